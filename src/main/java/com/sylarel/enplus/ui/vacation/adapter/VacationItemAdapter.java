/*
 * List adapter for a menu of vacation items. Each row shows an icon taken from the bean's resource
 * id and the item name, and the divider is hidden on the first row only.
 */
package com.sylarel.enplus.ui.vacation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.vacation.bean.VacationItemBean;

import java.util.List;

public class VacationItemAdapter extends BaseAdapter {

    private List<VacationItemBean> items;
    private Context context;

    private LayoutInflater inflater;

    public VacationItemAdapter(Context context, List<VacationItemBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return items != null ? (items.size() <= 0 ? 0 : items.size()) : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Views are looked up once per inflated row and kept in the holder stored in the tag.
            convertView = inflater.inflate(R.layout.activity_hr_information_item, null);
            viewHolder.icon = convertView.findViewById(R.id.hr_information_name_iv);
            viewHolder.nameText = convertView.findViewById(R.id.hr_information_name_tv);
            viewHolder.divider = convertView.findViewById(R.id.hr_information_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VacationItemBean item = items.get(position);
        int iconId = item.getResourceId();

        // The bean's resource id is loaded as a drawable, so it must name a drawable or mipmap
        // resource.
        viewHolder.icon.setBackground(ResourceUtils.getDrawable(context, iconId));
        viewHolder.nameText.setText(item.getName());
        // Visibility is set both ways on every bind, so a recycled first row that moves down gets
        // its divider back.
        viewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Caches the icon, name and divider views of a row.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private View divider;
    }
}
