/*
 * Shows a grid of square, rounded image thumbnails from a list of path strings. A path may be a
 * local file under external storage or an http URL. Any other path is treated as relative to the
 * logged-in user's attachment image URL.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ScreenUtils;

import java.util.List;

/**
 *  附件图片适配器
 */

public class AttachmentImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> paths;

    private RelativeLayout.LayoutParams layoutParams;

    private Context context;

    public AttachmentImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
        // Same side-length formula as the other attachment grid, but without a rule to center the
        // image in its parent.
        int width = (int) ((ScreenUtils.getScreenWidth() / 4.0) * 9 / 10) - 4 * 4;
        layoutParams = new RelativeLayout.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        if(paths == null) {
            return 0;
        }
        return paths.size();
    }

    public String getPath(int index) {
        return paths.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getPath(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_bill_attachment, null, false);
            holder.imageView = view.findViewById(R.id.bill_attachment_item_img);
            holder.imageView.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String path = getPath(index);
        //判断图片的路径是网络还是本地
        if(!path.startsWith(""+Environment.getExternalStorageDirectory()) && !path.startsWith("http")){
            // A relative path gets the session's base URL prefixed, so "a/b.jpg" becomes the base
            // URL followed by "a/b.jpg". Paths must not be null, since startsWith is called on
            // them.
            path = UserSession.getUserInfo().getAttachmentImgUrl() + path;
        }
        ImageLoader.loadRoundedImage(context,  path , R.mipmap.default_no_picture, holder.imageView, 5);
        return view;
    }

    class ViewHolder {

        private ImageView imageView;

    }
}
