/*
 * Shows attachments as a grid of square thumbnails built from maps with "type" and "url" keys. An
 * entry whose type is "add" is drawn as an action tile with an icon. Every other entry is loaded
 * as a rounded image from its url. deleteMode changes the add tile's icon and shows a delete badge
 * on real attachments, and showAll decides whether all entries or a fixed four are shown.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 *  附件适配器
 */

public class AttachmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Map<String, String>> items;

    /**
     * Read through isDeleteMode in getView; starts false.
     */
    private boolean deleteMode = false;
    /**
     * When false, getCount reports exactly four cells.
     */
    private boolean showAll = true;

    private RelativeLayout.LayoutParams layoutParams;

    private Context context;

    public AttachmentAdapter(Context context, List<Map<String, String>> items, boolean showAll) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.showAll = showAll;
        // A quarter of the screen width, scaled to 90%, minus 16 px. For a screen 1080 px wide:
        // 270.0 * 9 / 10 = 243, and 243 - 16 gives a side of 227 px.
        int width = (int) ((ScreenUtils.getScreenWidth() / 4.0) * 9 / 10) - 4 * 4;
        layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    @Override
    public int getCount() {
        if(items == null) {
            return 0;
        }
        // With showAll false the count is 4, whatever the size of the list.
        return showAll ? items.size() : 4;
    }

    public Map<String, String> getItemMap(int index) {
        return items.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getItemMap(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public boolean isDeleteMode(){
        return this.deleteMode;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_bill_attachment, null, false);
            holder.imageView = view.findViewById(R.id.bill_attachment_item_img);
            holder.deleteIcon = view.findViewById(R.id.bill_attachment_item_delete_img);
            holder.imageView.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, String> itemMap = getItemMap(index);
        String type = StrUtils.objectToString((Object) itemMap.get("type"));
        // The "add" tile shows a local icon, and the icon changes with deleteMode. Other entries
        // load from "url" with corner radius 5 and a placeholder image.
        if("add".equals(type)) {
            ImageLoader.loadImage(context, isDeleteMode() ? R.mipmap.a03_quxiaoshanchu : R.mipmap.item_add_icon, holder.imageView);
        } else {
            ImageLoader.loadRoundedImage("file".equals(type) ? context : context, StrUtils.objectToString((Object) itemMap.get("url")), R.mipmap.default_no_picture, holder.imageView, 5);
        }

        // The delete badge is shown only on real attachments in delete mode. It is set to GONE in
        // every other case, so a recycled cell never keeps a stale badge.
        if(isDeleteMode() && !"add".equals(type)) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {

        private ImageView imageView;

        private ImageView deleteIcon;

    }
}
