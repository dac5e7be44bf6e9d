/*
 * Builds its whole layout in code, a rounded white panel holding a centred title, a horizontal
 * progress bar and a right-aligned count, and sizes its window to four fifths of the screen width.
 * The caller sets the heading with setTitle and reports progress with setText as files finish; the
 * views exist from the constructor, so both work before or after the dialog is shown.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the progress of uploading several files: a title, a bar and "done/total".
 */
public class UploadDialog extends Dialog {

    private final TextView titleView;
    private final TextView countView;
    private final ProgressBar progressBar;

    public UploadDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside does not dismiss it; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        // The rounded corners only show because the window's own background is made transparent
        // below.
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The horizontal style attribute gives a determinate bar instead of the default spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = dp(context, 16);
        root.addView(progressBar, barParams);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countView.setTextColor(Color.parseColor("#FF666666"));
        countView.setGravity(Gravity.END);
        root.addView(countView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getWindow() != null) {
            // Removes the default window frame so only the rounded panel is seen.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 80% of the display width, e.g. 1080px gives 864px; height wraps the panel.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The dialog's own title bar is turned off, so the text goes to the view inside the panel
        // instead.
        titleView.setText(title);
    }

    /**
     * @param total how many files are to be uploaded
     * @param done  how many are uploaded
     */
    public void setText(String total, String done) {
        // Shows the strings exactly as given, e.g. "3/10", even when they are not numbers.
        countView.setText(done + "/" + total);
        try {
            int totalCount = Integer.parseInt(total);
            int doneCount = Integer.parseInt(done);
            // Max is at least 1, so a total of "0" does not leave a zero range; total "10" and
            // done "3" fill 30%. A string that does not parse, null included, throws
            // NumberFormatException and the bar drops to empty while the text still shows the raw
            // values.
            progressBar.setMax(Math.max(totalCount, 1));
            progressBar.setProgress(doneCount);
        } catch (NumberFormatException e) {
            progressBar.setProgress(0);
        }
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel, e.g. 20dp at density 2.625 is 52.5, giving 53.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
