/*
 * Lists other attachments from maps, each row showing the "name" text and a file-type icon chosen
 * from the "extension" value.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 *  其他附件适配器
 */

public class OtherAttachmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Map<String, String>> items;

    private boolean enabled;

    public OtherAttachmentAdapter(Context context, List<Map<String, String>> items, boolean enabled) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        if(items == null) {
            return 0;
        }
        return items.size();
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

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_attachment_other, null, false);
            holder.logoImage = view.findViewById(R.id.attachment_other_item_logo_img);
            holder.contentText = view.findViewById(R.id.attachment_other_item_content_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, String> itemMap = getItemMap(index);
        holder.contentText.setText(StrUtils.objectToString((Object) itemMap.get("name")));
        // The icon comes from ResourceUtils.getFileTypeIcon for the extension. It is set as the
        // view's background, not as its image source.
        holder.logoImage.setBackgroundResource(ResourceUtils.getFileTypeIcon(StrUtils.objectToString((Object) itemMap.get("extension"))));
        return view;
    }

    class ViewHolder {

        private ImageView logoImage;

        private TextView contentText;

    }
}
