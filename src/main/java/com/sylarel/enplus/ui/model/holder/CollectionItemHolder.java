/*
 * Binds a CollectionBean into a swipeable row showing its icon, name and creation date, and adds
 * one right-swipe action when the caller's show type is 2.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.CollectionBean;

public class CollectionItemHolder extends SweepViewHolder {

    private ImageView iconView;
    private TextView nameText;
    private TextView dateText;


    @Override
    protected int getResId() {
        return R.layout.item_collection;
    }

    @Override
    protected void inflateView() {
        iconView = view.findViewById(R.id.collect_item_icon_iv);
        nameText = view.findViewById(R.id.collect_item_name_tv);
        dateText = view.findViewById(R.id.collect_item_date_tv);
    }



    @Override
    public void refreshView(Object... datas) {
        // Callers must pass both the bean and an int show type, since datas[1] is read whenever
        // the list is non-empty.
        if(datas.length>0){

            CollectionBean collectionBean = (CollectionBean) datas[0];
            int showType = (int) datas[1];

            iconView.setImageResource(collectionBean.getIconResourceId());
            nameText.setText(collectionBean.getName());
            // Parses createTime with the full date-time pattern and formats it again with only the
            // day part, dropping the time of day.
            String time = DateUtils.formatDate(DateUtils.parseDateWithPattern(collectionBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd");
            dateText.setText(time);

            // Show type 2 adds an action with code 10001. Other types add nothing here.
            if(showType==2){

                ComEditAction comEditAction = new ComEditAction();
                comEditAction.setAction(10001);
                sweepView.addRightAction(comEditAction);
            }

        }
    }
}
