/*
 * Binds one serious-violation record, a map, to six text views. The first three hold the reason,
 * department and date for being put on the list, and the last three hold the same for removal.
 * Reasons and departments go through valueOrDash and both dates go through formatDate. There is no
 * title field, so all six views are info lines.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.formatDate;
import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 严重违法 分页 viewholder
 */
public class SeriousIllegalityViewHolder extends SweepViewHolder {
    
    private TextView putReasonView;
    private TextView putDepartmentView;
    private TextView putDateView;
    private TextView removeReasonView;
    private TextView removeDepartmentView;
    private TextView removeDateView;
    
    @Override
    protected void inflateView() {
        // The six IDs are numbered in the order refreshView sets them: one to three for the put
        // entry, and four to six for the removal.
        putReasonView = view.findViewById(R.id.serious_illegality_info_tv1);
        putDepartmentView = view.findViewById(R.id.serious_illegality_info_tv2);
        putDateView = view.findViewById(R.id.serious_illegality_info_tv3);
        removeReasonView = view.findViewById(R.id.serious_illegality_info_tv4);
        removeDepartmentView = view.findViewById(R.id.serious_illegality_info_tv5);
        removeDateView = view.findViewById(R.id.serious_illegality_info_tv6);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        putReasonView.setText(valueOrDash(data.get("putReason")));
        putDepartmentView.setText(valueOrDash(data.get("putDepartment")));
        // putDate and removeDate are raw map values handed to formatDate, not strings read with
        // valueOrDash.
        putDateView.setText(formatDate(data.get("putDate")));
        removeReasonView.setText(valueOrDash(data.get("removeReason")));
        removeDepartmentView.setText(valueOrDash(data.get("removeDepartment")));
        removeDateView.setText(formatDate(data.get("removeDate")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_serious_illegality;
    }
}
