/*
 * Shows a theme's picked photos in a grid of at most nine cells, with an add cell after the photos
 * while fewer than nine are present. Clicks go through PhotoAddListener and PhotoDeleteListener to
 * the registered PhotoActionListener. A long press on a photo switches the whole grid into select
 * mode, in which each photo shows its delete button.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.company_circle.bean.ThemeFileBean;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter{

    private final int TYPE_PHOTO = 0;
    private final int TYPE_ADD = 1;
    /**
     * Nine is both the cell limit and the count at which the add cell disappears.
     */
    private final int MAX_COUNT = 9;

    private Context context;
    private LayoutInflater inflater;

    private List<ThemeFileBean> files;
    private boolean selectMode = false;

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Rebinds every cell so each delete button picks up the new visibility.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public PhotoAdapter(Context context, List<ThemeFileBean> files){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.files = files;
    }


    /**
     * Package-private so the click listener classes in this package can read it when a click is
     * handled; clicks do nothing while it is null.
     */
    PhotoActionListener listener;
    public void setListener(PhotoActionListener listener){
        this.listener = listener;
    }
    public interface PhotoActionListener{
        void onPhotoClick(int position);
        void onAddClick();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 4 files: positions 0 to 3 are photos and position 4 is the add cell. With 9
        // or more files every cell is a photo.
        if(files == null || files.isEmpty()) return TYPE_ADD;
        else if(files.size() >= MAX_COUNT) return TYPE_PHOTO;
        else{
            if(position < files.size()) return TYPE_PHOTO;
            return TYPE_ADD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types share one layout; inflating with a null parent means the layout root's own
        // layout params are not applied.
        View view = inflater.inflate(R.layout.item_theme_photo, null);
        if(viewType == TYPE_ADD){
            return new PhotoAddViewHolder(view);
        }else {
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PhotoViewHolder){
            PhotoViewHolder photoViewHolder = ((PhotoViewHolder)holder);
            ImageLoader.loadRoundedImage(context, files.get(position).getFilePath(),
                    R.mipmap.default_no_picture, photoViewHolder.photoImage, 5);
            // INVISIBLE rather than GONE keeps the cell size the same in both modes.
            photoViewHolder.deleteButton.setVisibility(selectMode?View.VISIBLE:View.INVISIBLE);
            // The listener keeps the position from this bind, not the one at click time.
            photoViewHolder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null){
                        //长按才显示删除按钮
                        setSelectMode(true);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }else if(holder instanceof PhotoAddViewHolder){
            ((PhotoAddViewHolder)holder).addImage.setImageResource(R.mipmap.a03_tianjtp);
            holder.itemView.setOnClickListener(new PhotoAddListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Matches getItemViewType: 1 cell for no files, otherwise files plus the add cell, capped
        // at 9, so files beyond the ninth are never shown.
        if (files == null || files.isEmpty()) return 1;
        else if (files.size() >= MAX_COUNT) return MAX_COUNT;
        else return files.size()+1;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView photoImage;
        ImageView deleteButton;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.theme_photo_iv);
            deleteButton = itemView.findViewById(R.id.theme_photo_delete_iv);
        }
    }
    class PhotoAddViewHolder extends RecyclerView.ViewHolder{
        ImageView addImage;
        public PhotoAddViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.theme_photo_iv);
        }
    }

}
