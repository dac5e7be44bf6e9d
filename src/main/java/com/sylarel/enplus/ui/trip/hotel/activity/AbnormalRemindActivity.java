/*
 * Shows an alert screen for a message passed in the "msg" intent extra, and turns characters 11 to
 * 22 of it into a blue link. launch() puts the text into the intent, initView() copies it into
 * message, and initData() builds the spanned text from message, so initView has to run before
 * initData. onCreate closes the screen if message is still empty once the layout is set.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class AbnormalRemindActivity extends BaseActivity {

    @BindView(R.id.content)
    TextView content;

    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_abnormal_remind);
        if (TextUtils.isEmpty(message)) {
            finish();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as the
     * application context.
     */
    public static void launch(Context context, String notice) {
        Intent intent = new Intent(context, AbnormalRemindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg",notice);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("异常提醒");
        message = getIntent().getStringExtra("msg");
    }

    @Override
    public void initData() {
        SpannableString spannableString = new SpannableString(message);
        // Fixed range 11 to 23: only applied when the message is at least 23 characters long.
        if (spannableString.length() >= 23) {
            // This range must match the substring(11, 23) in AbnormalRemindClickListener;
            // LinkMovementMethod makes the TextView deliver taps to the span.
            spannableString.setSpan(new AbnormalRemindClickListener(this),11,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),11,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(spannableString);
    }


}
