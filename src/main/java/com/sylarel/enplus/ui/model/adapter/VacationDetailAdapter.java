/*
 * Lists the maps of dataList in a BaseAdapter, each row showing the map's "name" entry and its
 * "value" entry formatted by one ModelFieldBean shared by all rows. getView reuses a
 * VacationDetailViewHolder kept in the view tag. For field type "4" the value passes through
 * DecimalUtils.formatMoneyString and StringUtils.getModifyTextValue and gets the bean's suffix.
 * Other values go through formatStringWithScale with the bean's getReserverDecimal.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.List;
import java.util.Map;

public class VacationDetailAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String,Object>> dataList;
    private LayoutInflater inflater;
    private ModelFieldBean fieldBean;

    public VacationDetailAdapter(Context context, List<Map<String, Object>> dataList,ModelFieldBean fieldBean) {
        this.context = context;
        this.dataList = dataList;
        this.fieldBean = fieldBean;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(dataList==null){
            return 0;
        }
        if(dataList.size()<=0){
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return null and 0 for every row; getView reads dataList directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VacationDetailViewHolder holder;
        if(view==null){
            holder=new VacationDetailViewHolder();
            view=inflater.inflate(R.layout.activity_vacation_detail_item,null);
            holder.dayText= (TextView) view.findViewById(R.id.vacation_detail_item_day);
            holder.validityText= (TextView) view.findViewById(R.id.vacation_detail_item_validity);
            view.setTag(holder);
        }else {
            holder= (VacationDetailViewHolder) view.getTag();
        }
        Map<String,Object> map = dataList.get(i);
        holder.dayText.setText(StrUtils.objToString(map.get("name")));
        // The type test reads fieldBean, not the row, so every row takes the same branch.
        if("4".equals(fieldBean.getFieldType())){
            // The suffix is appended after getModifyTextValue and only in this branch; the other
            // branch shows no suffix.
            String str = StringUtils.getModifyTextValue(fieldBean,DecimalUtils.formatMoneyString(StrUtils.objToString(map.get("value")))) + fieldBean.getSuffix();
            holder.validityText.setText(str);
        }else {
            // The scale comes from getReserverDecimal, so every row is formatted to the same
            // scale.
            String str = DecimalUtils.formatStringWithScale(StrUtils.objToString(map.get("value")),fieldBean.getReserverDecimal());
            holder.validityText.setText(str);
        }
        return view;
    }

    class VacationDetailViewHolder{
        private TextView dayText;
        private TextView validityText;
    }


}
