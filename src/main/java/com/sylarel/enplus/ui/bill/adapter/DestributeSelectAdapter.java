/*
 * Plain BaseAdapter that shows DestributeData entries as rows with an avatar, a name and a rank
 * name. getView reuses rows through a SelectHolder kept in the view tag. It loads the avatar with
 * ImageLoader.loadLetterAvatar, giving it both the logo URL and the name. The list is held by
 * reference and the adapter never notifies on its own, so callers must refresh it after they
 * change the list.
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
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.bean.DestributeData;

import java.util.List;

public class DestributeSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DestributeData> items;

    public DestributeSelectAdapter(Context context, List<DestributeData> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        SelectHolder holder = null;
        // Child views are looked up only for newly inflated rows; recycled rows already carry
        // their SelectHolder tag.
        if(view == null) {
            holder = new SelectHolder();
            view = inflater.inflate(R.layout.item_destridute_select, null);
            holder.headImg = view.findViewById(R.id.destribute_select_item_head_img);
            holder.nameTxt = view.findViewById(R.id.destribute_select_item_name_txt);
            holder.postTxt = view.findViewById(R.id.destribute_select_item_post_txt);

            view.setTag(holder);
        }else {
            holder = (SelectHolder)view.getTag();
        }

        DestributeData data = items.get(index);


        // 设置内容
        holder.nameTxt.setText(data.getName());
        holder.postTxt.setText(data.getRankName());

        ImageLoader.loadLetterAvatar(context, data.getUserLogo(), data.getName(), holder.headImg);
        return view;
    }

    class SelectHolder {
        private ImageView headImg;
        private TextView nameTxt;
        private TextView postTxt;
    }
}
