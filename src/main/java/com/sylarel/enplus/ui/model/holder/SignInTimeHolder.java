/*
 * Binds a date header row: inflateView finds the single date text view, and refreshView writes
 * into it the day of the sign-in time of the ModelSignInRecord given first.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelSignInRecord;

/**
 * Date header of the sign-in record list: the day the sign-ins below it were made.
 */
public class SignInTimeHolder extends SweepViewHolder {

    private TextView dateText;

    @Override
    protected int getResId() {
        return R.layout.item_sign_in_time;
    }

    @Override
    protected void inflateView() {
        dateText = view.findViewById(R.id.sign_in_time_date_tv);
    }

    @Override
    public void refreshView(Object... params) {
        // Other input leaves the header showing its previous date.
        if (params == null || params.length == 0 || !(params[0] instanceof ModelSignInRecord)) {
            return;
        }
        ModelSignInRecord record = (ModelSignInRecord) params[0];
        // The pattern yyyy-MM-dd keeps only the day, so all records of one day yield the same
        // header text.
        dateText.setText(DateUtils.formatDate(DateUtils.parseDateOrNow(record.getSinginTime()), "yyyy-MM-dd"));
    }
}
