/*
 * Shows a section divider in a bill form, with a title and a description taken from the
 * view_bill_divide layout. The constructor inflates that layout, then setTitleAndDesc fills or
 * hides each text and setGravity aligns both together.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;

public class BillDivideView extends LinearLayout {

    private Context context;

    private TextView titleView;
    private TextView descView;

    public BillDivideView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_bill_divide, this);
        titleView = findViewById(R.id.bill_divide_title_tv);
        descView = findViewById(R.id.bill_divide_desc_tv);
    }

    public void setTitleAndDesc(String title, String desc) {
        // A null or empty title or description hides that view. The else branch only sets text and
        // never makes the view visible again.
        if (title == null || "".equals(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (desc == null || "".equals(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
        }
    }

    public void setGravity(String gravity) {
        // Returns early if either view is missing or the code is null. "000" keeps the layout's
        // gravity, "001" centres both views, and "002" or any other string aligns them right.
        if(titleView == null || descView == null || gravity == null) {
            return;
        }

        switch (gravity) {
            case "000":
                break;
            case "001":
                titleView.setGravity(Gravity.CENTER);
                descView.setGravity(Gravity.CENTER);
                break;
            case "002":
            default:
                titleView.setGravity(Gravity.RIGHT);
                descView.setGravity(Gravity.RIGHT);
                break;
        }
    }
}
