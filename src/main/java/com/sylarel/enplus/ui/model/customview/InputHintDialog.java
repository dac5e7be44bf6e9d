/*
 * Builds a white, vertical dialog in code with a centered title, the hint body and a close button,
 * sized to four fifths of the screen width. The hint is kept in a field so setHintText works
 * before or after onCreate. Called before, the text waits in hint and onCreate applies it. Called
 * after, it goes straight to the view. Tapping the button or outside the dialog dismisses it.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;

/**
 * Shows a field's input hint (what to fill in and how) in full, with a button to close it. The
 * text may be set before or after the dialog is shown.
 */
public class InputHintDialog extends Dialog {

    private TextView hintText;
    private CharSequence hint;

    public InputHintDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One 16dp value sets the outer padding, the gap above and below the hint, and, halved,
        // the button's top padding. The root has no bottom padding, so the button's own bottom
        // padding closes off the dialog.
        int padding = ScreenUtils.dpToPx(16f);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(padding, padding, padding, 0);

        TextView titleText = new TextView(getContext());
        titleText.setText("填写说明");
        titleText.setTextSize(16);
        titleText.setTextColor(0xFF333333);
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText);

        hintText = new TextView(getContext());
        hintText.setTextSize(14);
        hintText.setTextColor(0xFF666666);
        hintText.setPadding(0, padding, 0, padding);
        // Applies a hint that setHintText stored before this view existed.
        hintText.setText(hint);
        root.addView(hintText);

        TextView sureText = new TextView(getContext());
        sureText.setText("我知道了");
        sureText.setTextSize(15);
        sureText.setTextColor(0xFF3F86F7);
        sureText.setGravity(Gravity.CENTER);
        sureText.setPadding(0, padding / 2, 0, padding);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(sureText);

        setContentView(root, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    public void setHintText(CharSequence hint) {
        this.hint = hint;
        // hintText stays null until onCreate runs, so before that only the field is updated.
        if (hintText != null) {
            hintText.setText(hint);
        }
    }
}
