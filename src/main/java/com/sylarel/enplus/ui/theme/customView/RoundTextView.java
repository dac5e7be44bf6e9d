/*
 * Hands itself to a RoundViewDelegate, which builds a GradientDrawable and installs it as this
 * view's background whenever a style setter is called.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view on a rounded background (badges, tags); the background is set through
 * {@link #getDelegate()}.
 */
public class RoundTextView extends AppCompatTextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The height is only known after layout, so a half-height radius is recomputed here;
        // before that, the delegate falls back to cornerRadius because getHeight() is still 0.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setBgSelector();
        }
    }
}
