/*
 * Lists people who can be picked for an approval, one BillSelectPersonBean per row. Selectable
 * beans get a select switch, and beans with children get a more icon. Only the switch handles
 * taps: it goes through SelectPersonClickListener, which reports the bean to the
 * OnPersonSelectListener set here. The pressed switch marks the bean whose id equals selectedId,
 * which is set only in the constructor.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.BillSelectPersonBean;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

import java.util.List;

/**
 * 审批的选人适配器
 **/
public class BillSelectPersonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BillSelectPersonBean> persons;
    private String selectedId;
    /**
     * Read directly by SelectPersonClickListener, so it must be set before a switch is tapped.
     */
    public OnPersonSelectListener listener;

    public BillSelectPersonAdapter(Context context, List<BillSelectPersonBean> persons, String selectedId) {
        inflater = LayoutInflater.from(context);
        this.persons = persons;
        this.selectedId = selectedId;
    }

    /**
     * Replaces the list reference only; rows change once the caller calls notifyDataSetChanged.
     */
    public void setData(List<BillSelectPersonBean> persons){
        this.persons = persons;
    }

    @Override
    public int getCount() {
        // The size of a non-null list, and 0 for a null list; an empty list also gives 0.
        return persons == null ? 0 : (persons.size() > 0 ? persons.size() : 0);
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
            convertView = inflater.inflate(R.layout.item_bill_common_ds, null);
            viewHolder.selectImg = convertView.findViewById(R.id.bill_common_ds_item_select_img);
            viewHolder.moreImg = convertView.findViewById(R.id.bill_common_ds_item_more_img);
            viewHolder.contentText = convertView.findViewById(R.id.bill_common_ds_item_content_txt);
            viewHolder.topLine = convertView.findViewById(R.id.bill_common_ds_item_top_line);
            viewHolder.selectLayout = convertView.findViewById(R.id.bill_common_ds_item_select_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BillSelectPersonBean bean = persons.get(position);
        viewHolder.contentText.setOriginalText(bean.getText());
        // The divider above the first row is hidden, and recycled rows need it made visible again.
        if (position == 0)
            viewHolder.topLine.setVisibility(View.GONE);
        else
            viewHolder.topLine.setVisibility(View.VISIBLE);

        // Non-selectable beans hide the switch, but it still gets a click listener below.
        if (bean.isSelectAble() == true) {
            if(isSelected(bean)) {
                viewHolder.selectImg.setBackgroundResource(R.mipmap.skin_multi_select_switch_pressed);
            } else {
                viewHolder.selectImg.setBackgroundResource(R.mipmap.skin_multi_select_switch_normal);
            }
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImg.setVisibility(View.GONE);
        }
        if (bean.isHasChildren() == true) {
            viewHolder.moreImg.setBackgroundResource(R.mipmap.a00_04_xyd);
            viewHolder.moreImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreImg.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the switch to this position's bean, since the recycled
        // view may have shown another bean before.
        viewHolder.selectImg.setOnClickListener(new SelectPersonClickListener(this, bean));

        return convertView;
    }

    /**
     * Matches a single selection by id. A null or empty selectedId selects nothing; selectedId "a"
     * presses only the bean whose getId() is "a".
     */
    private boolean isSelected(BillSelectPersonBean bean) {
        return selectedId != null
                && !"".equals(selectedId)
                && bean !=null
                && selectedId.equals(bean.getId());
    }

    class ViewHolder {
        private ImageView selectImg;
        private ImageView moreImg;
        private FoldTextView contentText;
        private View topLine;
        private LinearLayout selectLayout;
    }

    public void setOnPersonSelectListener(OnPersonSelectListener listener){
        this.listener = listener;
    }

    public interface OnPersonSelectListener{
        void onSelect(BillSelectPersonBean bean);
    }
}
