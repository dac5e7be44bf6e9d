/*
 * A form view with a title line and a tap-to-toggle receipt flag, whose submit value is the string
 * "1" or "0".
 */
package com.sylarel.enplus.ui.mailbox.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.BaseCommonView;
import com.sylarel.enplus.ui.model.bean.CheckInfo;

/**
 * 简要说明：回执Flag View
 */

public class ReceiptFlagView extends BaseCommonView {

    private TextView contentText; // 文本内容
    private TextView flagText;
    private ImageView flagImage;
    /**
     * Starts at "0" each time the view is created, with whatever image the layout sets.
     */
    private String flagValue = "0";


    public ReceiptFlagView(Context context, String title) {
        super(context);
        // contentText is bound in inflateView, which must have run by the time this line executes.
        contentText.setText(title);
    }

    @Override
    public int getResId() {
        return R.layout.receipt_flag_dialog_view;
    }

    @Override
    public CheckInfo checkViewData() {
        // Returns a fresh CheckInfo with nothing set on it, whatever the flag holds.
        return new CheckInfo();
    }

    @Override
    public Object getSubmitData() {
        return flagValue;
    }

    @Override
    public void inflateView() {
        contentText =   (TextView)  view.findViewById(R.id.receipt_content_tv);
        flagText =      (TextView)  view.findViewById(R.id.receipt_flag_tv);
        flagImage =     (ImageView) view.findViewById(R.id.receipt_flag_iv);

        flagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two states and swaps the icon to match: "1" shows
                // xuanzf and "0" shows xuanzf1.
                if ("1".equals(flagValue)) {
                    flagImage.setImageResource(R.mipmap.a00_04_xuanzf1);
                    flagValue = "0";
                } else {
                    flagImage.setImageResource(R.mipmap.a00_04_xuanzf);
                    flagValue = "1";
                }
            }
        });

    }


}
