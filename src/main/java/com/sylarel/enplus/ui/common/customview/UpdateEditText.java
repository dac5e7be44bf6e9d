package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An input holding a recognised value the user may correct (e.g. an invoice field read by OCR):
 * when it gets the focus, the cursor goes to the end of the value.
 */
public class UpdateEditText extends AppCompatEditText {

    public UpdateEditText(Context context) {
        super(context);
    }

    public UpdateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getText() != null) {
            setSelection(getText().length());
        }
    }
}
