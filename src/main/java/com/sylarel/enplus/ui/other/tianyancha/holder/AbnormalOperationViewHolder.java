/*
 * Binds one abnormal-operation record, held as a string-keyed map, to a list row of six text
 * views: three describe when the company was put on the list and three describe its removal.
 * inflateView finds the views in the layout that getResId names. refreshView then fills each view
 * from one map key through ValueFormatter.valueOrDash. The fields are assigned only in
 * inflateView, so it must run before the first refresh.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * Description 经营异常
 */
public class AbnormalOperationViewHolder extends SweepViewHolder {
    private TextView putDateTv;
    private TextView putReasonTv;
    private TextView putDepartmentTv;
    private TextView removeDateTv;
    private TextView removeReasonTv;
    private TextView removeDepartmentTv;

    @Override
    protected void inflateView() {
        putDateTv = view.findViewById(R.id.abnormal_operation_info_tv1);
        putReasonTv = view.findViewById(R.id.abnormal_operation_info_tv2);
        putDepartmentTv = view.findViewById(R.id.abnormal_operation_info_tv3);
        removeDateTv = view.findViewById(R.id.abnormal_operation_info_tv4);
        removeReasonTv = view.findViewById(R.id.abnormal_operation_info_tv5);
        removeDepartmentTv = view.findViewById(R.id.abnormal_operation_info_tv6);
    }

    @Override
    public void refreshView(Object... data) {
        // With null or empty data the views keep whatever text they had, which on a reused row is
        // the previous record's.
        if (data != null && data.length > 0) {
            // data[0] must be a Map, because any other type fails this cast with a
            // ClassCastException.
            Map<String, Object> item = (Map<String, Object>) data[0];

            putDateTv.setText(ValueFormatter.valueOrDash(item.get("putDate")));
            putReasonTv.setText(ValueFormatter.valueOrDash(item.get("putReason")));
            putDepartmentTv.setText(ValueFormatter.valueOrDash(item.get("putDepartment")));
            removeDateTv.setText(ValueFormatter.valueOrDash(item.get("removeDate")));
            removeReasonTv.setText(ValueFormatter.valueOrDash(item.get("removeReason")));
            removeDepartmentTv.setText(ValueFormatter.valueOrDash(item.get("removeDepartment")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_abnormal_operation;
    }
}
