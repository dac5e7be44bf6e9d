/*
 * Shows attachment photos followed by an optional add cell, with at most maxCount cells in all.
 * getItemCount and getItemViewType together decide whether a trailing add cell exists.
 * onBindViewHolder loads each photo from the session's download base plus the photo's url. It also
 * wires the three click listener classes, which report back through PhotoActionListener.
 * deleteMode is shared with those listeners: a long press or setDeleteMode turns it on, which
 * shows the delete icons and makes photo taps be ignored.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;

import java.util.List;

public class RemarkPhotoAdapter extends RecyclerView.Adapter{

    /**
     * Read directly by the three Photo click listener classes and the long-press handler; while it
     * is null, taps and long presses do nothing.
     */
    PhotoActionListener actionListener;
    boolean deleteMode = false;
    private boolean addVisible;
    public boolean isAddVisible() {
        return addVisible;
    }

    /**
     * No refresh follows, so the add icon changes only when the add cell is next bound.
     */
    public void setAddVisible(boolean addVisible) {
        this.addVisible = addVisible;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public void setActionListener(PhotoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * No refresh follows; the new limit is used the next time the RecyclerView asks for the count
     * or view types.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The list is kept by reference and not copied, so setPhotos and addPhoto change the caller's
     * list, which must not be null.
     */
    public RemarkPhotoAdapter(Context context, List<AttachmentBean> photos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
    }

    public void setPhotos(List<AttachmentBean> list) {
        // Clearing first means a null argument leaves the adapter with just the add cell.
        photos.clear();
        if (list != null)
            photos.addAll(list);
        notifyDataSetChanged();
    }

    public void addPhoto(AttachmentBean bean) {
        photos.add(bean);
        notifyDataSetChanged();
    }

    private List<AttachmentBean> photos;
    private Context context;
    private LayoutInflater inflater;
    private int TYPE_PHOTO = 0;
    private int TYPE_ADD = 1;
    private int maxCount = 9;

    @Override
    public int getItemViewType(int position) {
        // Example with maxCount 9: 3 photos give photo, photo, photo, add; 9 or more photos give
        // only photo types; a null or empty list gives the single add cell.
        if (photos == null || photos.isEmpty()) {
            return TYPE_ADD;
        }else if (photos.size() < maxCount) {
            if (position < photos.size())
                return TYPE_PHOTO;
            else
                return TYPE_ADD; //没有充满时，添加一个填充器
        }
        return TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder type decides how a row is
        // bound.
        View inflate = inflater.inflate(R.layout.item_theme_photo, null);
        if (viewType == TYPE_ADD) {
            return new AddViewHolder(inflate);
        }
        return new PhotoViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            String url =  UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + photos.get(position).getUrl();
            ImageLoader.loadRoundedImage(context, url, R.mipmap.default_no_picture, photoViewHolder.photoView, 5);
            photoViewHolder.deleteIcon.setVisibility(deleteMode ? View.VISIBLE : View.INVISIBLE);

            // Enters delete mode only when a listener is set, and rebinds every row so all delete
            // icons appear; returning false leaves the long press unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionListener != null) {
                        deleteMode = true;
                        notifyDataSetChanged();
                    }
                    return false;
                }
            });
            // Positions are captured here; setPhotos, addPhoto and setDeleteMode all call
            // notifyDataSetChanged, so rows get fresh positions after those changes.
            holder.itemView.setOnClickListener(new PhotoItemClickListener(this, position));
            photoViewHolder.deleteIcon.setOnClickListener(new PhotoDeleteClickListener(this, position));
            return;
        }
        if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // addIcon is the layout's photo image view, so the add image is set on each bind.
            addViewHolder.addIcon.setImageResource(R.mipmap.a03_tianjtp);
            // Hides the add icon when maxCount is 0 or adding is switched off, and shows it again
            // otherwise so a recycled holder is restored.
            if (maxCount == 0 || !isAddVisible()) {
                addViewHolder.addIcon.setVisibility(View.GONE);
            } else {
                addViewHolder.addIcon.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new PhotoAddClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Examples with maxCount 9: a null or empty list gives 1, 4 photos give 5, and 9 or 12
        // photos give 9, so photos past maxCount are not shown.
        int count = 1;
        if (photos != null) {
            if (photos.isEmpty())
                count = 1;
            else if (photos.size() < maxCount)
                count = photos.size() + 1;
            else
                count = maxCount;
        }
        return count;
    }

    /**
     * Implemented by the host; positions index the photos list.
     */
    public interface PhotoActionListener{
        void onItemClick(int position);

        void onDeleteClick(int position);

        void onAddClick();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView photoView;
        ImageView deleteIcon;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.theme_photo_iv);
            deleteIcon = itemView.findViewById(R.id.theme_photo_delete_iv);
        }
    }
    class AddViewHolder extends RecyclerView.ViewHolder {

        ImageView addIcon;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.theme_photo_iv);
        }
    }
}
