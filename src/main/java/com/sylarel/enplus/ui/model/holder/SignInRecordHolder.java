/*
 * Binds one sign-in record to a time-line row. inflateView looks up the two connector lines and
 * three text views, and refreshView, which needs those fields, sets them from a ModelSignInRecord
 * passed as its first argument.
 */
package com.sylarel.enplus.ui.model.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelSignInRecord;

/**
 * One sign-in on the record list's time line: the time, the place and the remark. The line above
 * the dot is hidden for the day's first sign-in, the line below it for the day's last.
 */
public class SignInRecordHolder extends SweepViewHolder {

    private View topLine;
    private View bottomLine;
    private TextView timeText;
    private TextView addressText;
    private TextView remarkText;

    @Override
    protected int getResId() {
        return R.layout.item_sign_in_record;
    }

    @Override
    protected void inflateView() {
        topLine = view.findViewById(R.id.sign_in_record_top_line);
        bottomLine = view.findViewById(R.id.sign_in_record_bottom_line);
        timeText = view.findViewById(R.id.sign_in_record_time_tv);
        addressText = view.findViewById(R.id.sign_in_record_address_tv);
        remarkText = view.findViewById(R.id.sign_in_record_remark_tv);
    }

    @Override
    public void refreshView(Object... params) {
        // Any other input returns early and leaves the row showing its previous record.
        if (params == null || params.length == 0 || !(params[0] instanceof ModelSignInRecord)) {
            return;
        }
        ModelSignInRecord record = (ModelSignInRecord) params[0];
        // INVISIBLE rather than GONE keeps the line's space, so the row's layout does not shift.
        topLine.setVisibility(record.isFirst() ? View.INVISIBLE : View.VISIBLE);
        bottomLine.setVisibility(record.isLast() ? View.INVISIBLE : View.VISIBLE);
        // Only hour and minute of the sign-in time are shown, in 24-hour form, so 2:05 pm reads
        // 14:05.
        timeText.setText(DateUtils.formatDate(DateUtils.parseDateOrNow(record.getSinginTime()), "HH:mm"));
        addressText.setText(record.getAddress());
        remarkText.setText(record.getRemark());
        // GONE drops an empty or null remark from the layout, so the row takes no space for it.
        remarkText.setVisibility(TextUtils.isEmpty(record.getRemark()) ? View.GONE : View.VISIBLE);
    }
}
