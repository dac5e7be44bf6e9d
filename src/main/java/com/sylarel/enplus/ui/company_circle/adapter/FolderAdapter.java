/*
 * BaseAdapter for a list of photo folders. Each row shows the folder name, its photo count
 * followed by 张, a check mark if selected, and the first photo as a thumbnail through ImageLoader.
 * updateFolders swaps the list reference and refreshes the list. Rows are recycled through a
 * FolderViewHolder stored in the view's tag.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.company_circle.bean.PhotoFloder;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    Context context;
    List<PhotoFloder> folders;
    int thumbSize;

    public FolderAdapter(Context context, List<PhotoFloder> folders) {
        this.folders = folders;
        this.context = context;
        // 90 dp converted to pixels for the device's density.
        thumbSize = ScreenUtils.dpToPx(context , 90.0F);
    }

    public void updateFolders(List<PhotoFloder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        // Null or empty lists give null; otherwise an out-of-range position throws from List.get.
        if (folders == null || folders.size() == 0) {
            return null;
        }

        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //增加item的布局，view优化
        FolderViewHolder holder ;
        // A new row is built and tagged with its holder only when there is no recycled view; a
        // recycled view reuses its tag.
        if (convertView == null) {
            holder = new FolderViewHolder();
            // A null parent means the row's root layout params are not taken from the ListView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_floder_layout, null);
            holder.thumbView = itemView.findViewById(R.id.imageview_floder_img);
            holder.nameView = itemView.findViewById(R.id.textview_floder_name);
            holder.countView = itemView.findViewById(R.id.textview_photo_num);
            holder.checkView = itemView.findViewById(R.id.imageview_floder_select);

            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        // Reset first so a recycled row never keeps the previous folder's thumbnail when this
        // folder has no photos or is null.
        holder.thumbView.setImageResource(R.drawable.nim_default_img_failed);

        PhotoFloder folder = folders.get(position);
        // A null entry returns early, so the name, count and check mark may still show a recycled
        // row's old values.
        if (folder == null) {
            return convertView;
        }

        if (folder.isSelected()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        holder.nameView.setText(folder.getName());

        // An empty or null photo list shows "0张" and skips the image load, leaving the
        // placeholder.
        if (folder.getPhotoList() == null || folder.getPhotoList().size() == 0) {
            holder.countView.setText(0 + "张");
            return convertView;
        }

        holder.countView.setText(folder.getPhotoList().size() + "张");
        ImageLoader.loadImageWithPlaceholder(context, folder.getPhotoList().get(0).getPath() , R.drawable.nim_default_img_failed, holder.thumbView);

        return convertView;
    }

    private class FolderViewHolder{
        private ImageView thumbView;
        private TextView nameView;
        private TextView countView;
        private ImageView checkView;
    }
}
