/*
 * Fills one court hearing notice row from the map in data[0]: case reason, case number, the first
 * plaintiff, the first defendant and the start date. The party fields hold lists of maps, each
 * with a name key, and each list is read in its own try block. A failure in one list therefore
 * leaves the other list and the date unaffected. The date goes through ValueFormatter.formatDate
 * and the rest through valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.List;
import java.util.Map;

/**
 * Description 开庭公告
 */
public class HoldCourtNoticeViewHolder extends SweepViewHolder {
    private TextView nameTv;
    private TextView reasonTv;
    private TextView plaintiffTv;
    private TextView defendantTv;
    private TextView startDateTv;

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.hold_court_notice_name_tv);
        reasonTv = view.findViewById(R.id.hold_court_notice_info_tv1);
        plaintiffTv = view.findViewById(R.id.hold_court_notice_info_tv2);
        defendantTv = view.findViewById(R.id.hold_court_notice_info_tv3);
        startDateTv = view.findViewById(R.id.hold_court_notice_info_tv4);
    }

    @Override
    public void refreshView(Object... data) {
        if (data != null && data.length > 0) {
            Map<String, Object> item = (Map<String, Object>) data[0];

            // The name view carries the case reason, and reasonTv carries the case number.
            nameTv.setText(ValueFormatter.valueOrDash(item.get("caseReason")));
            reasonTv.setText(ValueFormatter.valueOrDash(item.get("caseNo")));
            try {
                // A missing plaintiff key gives null, and list.size() then throws. A value that is
                // not a List fails the cast, and an element that is not a Map fails at get. All
                // three cases reach the catch and show a dash.
                List<Map<String, Object>> list = (List<Map<String, Object>>) item.get("plaintiff");
                // An empty list shows a dash, so a recycled row never keeps an earlier plaintiff
                // name.
                if (list.size() > 0) {
                    plaintiffTv.setText(ValueFormatter.valueOrDash(list.get(0).get("name")));
                } else {
                    plaintiffTv.setText("-");
                }
            } catch (Exception e) {
                plaintiffTv.setText("-");
            }
            try {
                List<Map<String, Object>> list = (List<Map<String, Object>>) item.get("defendant");
                // Same rule as the plaintiff: only the first defendant is shown, an empty list
                // shows a dash, and a bad shape shows a dash.
                if (list.size() > 0) {
                    defendantTv.setText(ValueFormatter.valueOrDash(list.get(0).get("name")));
                } else {
                    defendantTv.setText("-");
                }
            } catch (Exception e) {
                defendantTv.setText("-");
            }
            // The date is set after both try blocks, so it is shown even when the party lists are
            // malformed.
            startDateTv.setText(ValueFormatter.formatDate(item.get("startDate")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_hold_court_notice;
    }
}
