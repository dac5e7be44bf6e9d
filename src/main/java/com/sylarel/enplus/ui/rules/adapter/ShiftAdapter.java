/*
 * Binds a list of string-keyed maps to rows in item_shift_layout, treating a map whose nodeType is
 * "1" as a folder and any other value as a file. Folder rows show a selection image and, when
 * hasChildren is "000", a more button; both controls report the row's position to the
 * OnItemActionListener. File rows hide those controls and take an icon from ResourceUtils based on
 * the extension of fileName. Row views are cached in a ViewHolder kept as the view's tag.
 */
package com.sylarel.enplus.ui.rules.adapter;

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

public class ShiftAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String,Object>> data;
    private LayoutInflater inflater;
    /**
     * Public and also settable through setListener. Clicks check it for null only when they
     * happen, so it can be set after rows are bound.
     */
    public OnItemActionListener listener;

    public ShiftAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(data == null){
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder2 = null;
        View v = null;
        if (convertView == null) {
            holder2 = new ViewHolder();
            v = inflater.inflate(R.layout.item_shift_layout, null);
            holder2.selectIv = v.findViewById(R.id.select_iv);
            holder2.avatarIv = v.findViewById(R.id.avatar_iv);
            holder2.moreIv = v.findViewById(R.id.more_iv);
            holder2.nameTv = v.findViewById(R.id.name_tv);
            v.setTag(holder2);
        }else {
            holder2 = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        Map<String,Object> item = data.get(position);
        // Calling equals on the literal keeps a missing nodeType from throwing, and such rows fall
        // into the file branch.
        if(!"1".equals(StrUtils.getString(item.get("nodeType")))) {
            //说明是文件
            holder2.selectIv.setVisibility(View.GONE);
            holder2.moreIv.setVisibility(View.GONE);
            // A missing fileName is passed on to the extension lookup as whatever StrUtils
            // returns for null.
            String fileName = StrUtils.getString(item.get("fileName"));
            int fileType =ResourceUtils.getFileIconRes(getFileExtension(fileName));
            holder2.avatarIv.setImageResource(fileType);
        }else {
            // Reset to the unselected image on every bind, because the click below changes it and
            // a recycled row would otherwise keep the selected look.
            holder2.selectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
            //hasChildren为000时显示 更多图标
            if("000".equals(StrUtils.getString(item.get("hasChildren")))) {
                holder2.moreIv.setVisibility(View.VISIBLE);
                // The listener is reattached on each bind so the captured position matches the
                // row's current item.
                holder2.moreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onMoreClick(position);
                        }
                    }
                });
            }else{
                holder2.moreIv.setVisibility(View.GONE);
            }
            holder2.selectIv.setVisibility(View.VISIBLE);
            holder2.avatarIv.setImageResource(R.mipmap.wjj);
            holder2.selectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only sets the selected image and nothing here switches it back, so
                    // the selection persists until the row is bound again.
                    v.setBackgroundResource(R.mipmap.a00_04_duox2);
                    if(listener != null) {
                        listener.onSelect(position);
                    }
                }
            });
        }
        holder2.nameTv.setText(StrUtils.getString(item.get("text")));
        return v;
    }

    private String getFileExtension(String fileName) {
        // The dot must come after the first character: "a.pdf" gives "pdf" and "x.tar.gz" gives
        // "gz", while ".hidden" or a name without a dot gives an empty extension.
        int index = fileName.lastIndexOf(".");
        String type = "";
        if (index > 0) {
            type = fileName.substring(index + 1);
        }
        return type;
    }


    class ViewHolder {
        private ImageView selectIv;
        private ImageView avatarIv;
        private ImageView moreIv;
        private TextView nameTv;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onSelect(int position);
        void onMoreClick(int position);
    }
}
