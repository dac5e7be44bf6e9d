/*
 * Builds the whole layout in code each time alert is called. It makes a rounded white card with a
 * centred title, two grey detail lines and a button that dismisses the dialog. It then sizes the
 * window to four fifths of the screen width and shows it.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells why a sign-in was refused (for example out of the sign-in area): a title, two lines of
 * detail (where the phone is, how far away) and a button that closes it.
 */
public class AttendancePromptDialog extends Dialog {

    public AttendancePromptDialog(Context context) {
        super(context);
        // This must run before any content is set; alert sets the content only later, so the order
        // holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Shows the dialog with this title and these two detail lines. */
    public void alert(String title, String firstLine, String secondLine) {
        Context context = getContext();
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is smaller because the button below already has its own 44 dp height.
        root.setPadding(padding, padding, padding, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView titleView = text(context, title, 17, Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, matchWrap());
        TextView first = text(context, firstLine, 14, Color.parseColor("#FF666666"));
        first.setPadding(0, dp(12), 0, 0);
        root.addView(first, matchWrap());
        TextView second = text(context, secondLine, 14, Color.parseColor("#FF666666"));
        second.setPadding(0, dp(6), 0, dp(12));
        root.addView(second, matchWrap());

        TextView button = text(context, "我知道了", 16, Color.parseColor("#FF677EA3"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // Each alert call replaces the content view, so calling it again on the same dialog
        // rebuilds the card with the new texts.
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets only the rounded card show, not the dialog's
            // default frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The width uses integer pixels, e.g. 1080 * 4 / 5 = 864 px; the height follows the
            // content.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    /**
     * Converts dp to pixels for the screen density and rounds, e.g. 20 dp at density 3.0 gives 60
     * px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }
}
