/*
 * RecyclerView adapter for an image attachment grid whose items are string maps. With addable set,
 * an add cell follows the images unless the list already holds maxCount items; without it, at most
 * four images are shown. Image cells load their URL through Glide with a centre crop and rounded
 * corners. They forward taps to ImgLookListener, forward long presses to the ImgListener, and show
 * a delete marker in delete mode. The package-level listener and deleteMode fields are shared with
 * ImgAddListener and ImgLookListener.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ImgAttachmentAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private LayoutInflater inflater;
    private List<Map<String, String>> items;
    private Activity activity;
    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    private final int typeImg = 100001;
    private final int typeAdd = 100002;
    /**
     * Turns on the trailing add cell and allows delete markers to show.
     */
    private boolean addable = false;
    private boolean selectable;
    /**
     * When true, holders created afterwards size their views to 70 dp squares; holders created
     * earlier keep their size.
     */
    private boolean largeImage;
    /**
     * Package-visible so ImgAddListener can read it; it only changes what is drawn while addable
     * is true.
     */
    boolean deleteMode;
    /**
     * The most images allowed while addable; at this count the add cell disappears.
     */
    private int maxCount = 999;
    /**
     * Each bind appends its image view here, and rebinding a recycled holder appends the same view
     * again. Entries therefore repeat until clearImageViews is called.
     */
    private List<ImageView> imageViews;

    /**
     * Read directly by ImgAddListener and ImgLookListener; while it is null, taps and long presses
     * do nothing.
     */
    ImgListener listener;

    public ImgAttachmentAdapter(Activity activity, List<Map<String, String>> items, boolean addable) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.addable = addable;
        imageViews = new ArrayList<>();
    }



    public void setListener(ImgListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify, so call notifyDataSetChanged for the add cell to appear or disappear.
     */
    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLargeImage(boolean b) {
        this.largeImage = b;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Redraws every cell so the delete markers and the add cell icon switch together.
     */
    public void toggleDeleteMode() {
        deleteMode = !deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Example: with addable set and no images, getItemCount is 1, and 1 - 1 is 0, so delete mode
     * is turned off. With two images it stays as it was. The cells are redrawn in either case.
     */
    public  void resetDeleteMode() {
        if(addable) {
            if((getItemCount()-1) <= 0) {
                deleteMode = false;
            }
        }
        notifyDataSetChanged();
    }


    public List<ImageView> getImageViews() {
        return imageViews;
    }
    public void clearImageViews(){
        if (imageViews != null && !imageViews.isEmpty()){
            imageViews.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is always the last position. Example: with addable, maxCount 9 and 3 items,
        // getItemCount is 4, so position 3 is typeAdd and positions 0 to 2 are typeImg. With 9
        // items there is no add cell.
        if(addable
                && items.size() < maxCount                              // 限制数量
                && position >= getItemCount()-1) {
            return typeAdd;
        }
        return typeImg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both types inflate the same layout; the holder class decides which child views are used.
        View view = inflater.inflate(R.layout.item_img_attachment, parent, false);
        if(viewType ==typeAdd) {
            return new AddHolder(view);
        } else {
            return new ImgHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ImgHolder) {
            final ImgHolder imgHolder = (ImgHolder)holder;
            final Map<String, String> map = items.get(position);
            String imgUrl = AttachmentUtils.getAttachmentUrl(map);
            loadImage(imgUrl, imgHolder.imageView);


            // Both listeners are created on every bind and read the holder's current adapter
            // position when they fire, so moves made after binding are respected.
            imgHolder.itemView.setOnClickListener(new ImgLookListener(this, holder));
            imgHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null) {
                        listener.longClick(holder.getAdapterPosition());
                    }
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver the normal click afterwards.
                    return false;
                }
            });
            // 带code为已上传
            if(selectable && map != null) {
                if(map.containsKey("code")
                        && ! TextUtils.isEmpty(map.get("code"))) {
                    imgHolder.uploadTxt.setVisibility(View.GONE);
                } else {
                    imgHolder.uploadTxt.setVisibility(View.VISIBLE);
                }
            }

            imageViews.add(imgHolder.imageView);

            // Delete markers need both addable and deleteMode.
            if(addable
                    && deleteMode) {
                imgHolder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                imgHolder.deleteBtn.setVisibility(View.GONE);
            }
        } else {
            AddHolder addHolder = (AddHolder)holder;
            // The add cell's icon switches between cancel-delete and add according to delete mode,
            // falling back to the no-picture image.
            ImageLoader.loadRoundedImage( activity, addable && deleteMode ? R.mipmap.a03_quxiaoshanchu : R.mipmap.item_add_icon, R.mipmap.default_no_picture, addHolder.imageView, 3 );
            addHolder.itemView.setOnClickListener(new ImgAddListener(this));
        }

    }

    /**
     * @desc 有 url 时取 url, 否则取 localurl
     */
    private String getImageUrl(Map<String, String> map) {
        // Any non-null url value wins, even an empty one; otherwise the localurl value is
        // returned, which may itself be null.
        String url = null;
        if(map.get("url") != null ) {
            url = "url";
        } else {
            url = "localurl";
        }
        return map.get(url);
    }

    private void loadImage(String imgUrl, ImageView imageView) {

        // The request is tied to the application context rather than the activity. A thumbnail at
        // 1% size shows first while the full image loads, and the no-picture image covers both
        // loading and failure.
        com.bumptech.glide.Glide.with(activity.getApplicationContext())
                .load(imgUrl)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dipToPx(activity, 5.0F)))
                        .placeholder(R.mipmap.default_no_picture)
                        .error(R.mipmap.default_no_picture))
                .thumbnail(0.01f)
                .into(imageView);

    }

    public boolean isDeleteMode() {
        return deleteMode;
    }


    @Override
    public int getItemCount() {
        // Example with addable and maxCount 9: 3 items give 4 cells and 9 items give 9. Without
        // addable, 6 items give 4 cells and 2 items give 2.
        if(addable) {
            if(items.size() == maxCount) {
                return items == null ? 0 : items.size();
            } else {
                return items == null ? 1 : items.size()+1;
            }
        } else {
            // 没有 数量>4 时 取 4
            if(items == null) {
                return 0;
            }
            if(items.size() > 4) {
                return 4;
            }else {
                return items.size();
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves from or onto the add cell's position are ignored, so it stays last.
        if(fromPosition < items.size()) {
            if(toPosition >= items.size()) {
                return ;
            }
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 100;
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Holder for the add cell; only its image view is used.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public AddHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_img_attachment_iv);
            if(largeImage) {
                imageView.getLayoutParams().width = DensityUtils.dipToPx(activity, 70);
                imageView.getLayoutParams().height = DensityUtils.dipToPx(activity, 70);
            }
        }
    }

    /**
     * Holder for an image cell, with its upload label and delete marker.
     */
    class ImgHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView uploadTxt;
        ImageView deleteBtn;

        public ImgHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_img_attachment_iv);
            uploadTxt = view.findViewById(R.id.item_upload_tv);
            deleteBtn = view.findViewById(R.id.item_img_delete);
            if(largeImage) {
                uploadTxt.getLayoutParams().width = DensityUtils.dipToPx(activity, 70);
                uploadTxt.getLayoutParams().height = DensityUtils.dipToPx(activity, 70);
                imageView.getLayoutParams().width = DensityUtils.dipToPx(activity, 70);
                imageView.getLayoutParams().height = DensityUtils.dipToPx(activity, 70);
            }
        }
    }



    /**
     * addImg is raised by ImgAddListener, lookImg by ImgLookListener, and longClick by the
     * long-press handler in onBindViewHolder.
     */
    public interface ImgListener {
        void addImg();              // 添加
        void deleteImg(List<Integer> removeIndex);              // 删除选择列表
        void lookImg(int index);    // 查看图片大图
        void longClick(int position);
    }


}
