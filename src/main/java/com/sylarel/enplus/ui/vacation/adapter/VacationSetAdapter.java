/*
 * List adapter for the user's vacation types. Each map supplies the name under vacName and an icon
 * chosen by vacType. A duration text is built by VacationRecordFormatter from the map and
 * vacationSets.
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
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;
import com.sylarel.enplus.ui.vacation.util.VacationRecordFormatter;

import java.util.ArrayList;
import java.util.Map;

public class VacationSetAdapter extends BaseAdapter {

    private ArrayList<Map<String, String>> dataList;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Vacation settings passed to the formatter for every row, so the duration text depends on
     * them as well as on the row.
     */
    private ArrayList<VacationSetBean> vacationSets;

    public VacationSetAdapter(Context context, ArrayList<Map<String, String>> dataList, ArrayList<VacationSetBean> vacationSets) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.vacationSets = vacationSets;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return dataList != null ? (dataList.size() <= 0 ? 0 : dataList.size()) : 0;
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
            convertView = inflater.inflate(R.layout.my_vacation_list_item, null);
            viewHolder.icon = convertView.findViewById(R.id.sign_exception_iv);
            viewHolder.nameText = convertView.findViewById(R.id.sign_exception_name_tv);
            viewHolder.durationText = convertView.findViewById(R.id.sign_exception_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> data = dataList.get(position);
        // The icon resource is resolved through the context's resources on every bind.
        viewHolder.icon.setBackground(context.getResources().getDrawable(getIconResource(data)));
        viewHolder.nameText.setText(StrUtils.toStr(data.get("vacName")));
        viewHolder.durationText.setText(VacationRecordFormatter.formatVacationTime(data, vacationSets));

        return convertView;
    }

    /**
     * vacType "1" and "2" get their own icons, and any other value, including a missing key, gets
     * the general icon. Only a null map returns 0.
     */
    private int getIconResource(Map<String, String> data) {
        int resourceId = 0;
        if (data != null) {
            String vacType = data.get("vacType");
            if ("1".equals(vacType)) { //年假
                resourceId = R.mipmap.vacation_year_icon;
            } else if ("2".equals(vacType)) {  //调休
                resourceId = R.mipmap.vacation_diaoxiu_icon;
            } else resourceId = R.mipmap.vacation_other_icon;
        }
        return resourceId;
    }

    /**
     * Caches the icon, name and duration views of a row.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView durationText;
    }
}
