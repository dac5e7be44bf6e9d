/*
 * Lists name and value pairs taken from each item's "name" and "extra_data" entries, and aligns
 * the values by giving every title the same width. The constructor measures every name once with a
 * 9dp Paint and keeps the widest, and getView applies that width, rounded up, to each row's title
 * view.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * 二维码界面appearance adapter
 */

public class QrInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String,Object>> items;

    /**
     * Stays 0 for a null or empty list; it is measured with a separate Paint at 9dp, not with the
     * title view's own paint.
     */
    private float maxTitleWidth;

    public QrInfoAdapter(Context context, List<Map<String,Object>> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Names are measured only here, so items added to the list later do not widen the title
        // column.
        if (items != null) {
            Paint paint = new Paint();
            paint.setTextSize(DensityUtils.dpToPx(context, 9.0F));
            for (Map<String,Object> item: items) {
                String name = StrUtils.objectToString(item.get("name"));
                float width = measureTextWidth(paint, name);
                if (width > maxTitleWidth) {
                    maxTitleWidth = width;
                }
            }
        }
    }

    public float measureTextWidth(Paint paint, String str){
        return paint.measureText(str);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QrItemHolder holder;
        if (convertView == null) {
            holder = new QrItemHolder();
            convertView = inflater.inflate(R.layout.item_model_qr_code, null);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.valueView = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (QrItemHolder) convertView.getTag();
        }
        Map<String,Object> item = items.get(position);
        if (item != null) {
            // Rounded up so that a width such as 52.3 px becomes 53 rather than being cut to 52 by
            // the cast.
            holder.titleView.setWidth((int)Math.ceil(maxTitleWidth));

            holder.titleView.setText(StrUtils.objectToString(item.get("name")));
            holder.valueView.setText(StrUtils.objectToString(item.get("extra_data")));

        }
        return convertView;
    }

    /**
     * Holds the two text views so that a recycled row skips findViewById.
     */
    class QrItemHolder {
        TextView titleView;
        TextView valueView;
    }
}
