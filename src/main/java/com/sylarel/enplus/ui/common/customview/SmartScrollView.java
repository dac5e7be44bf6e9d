package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells when it has been scrolled to its top or to its bottom (e.g. to load the
 * next page of a report table).
 */
public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener scrollChangedListener;
    private boolean scrolledToTop = true;
    private boolean scrolledToBottom;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        boolean top = t <= 0;
        boolean bottom = child != null && t + getHeight() >= child.getMeasuredHeight();
        if (scrollChangedListener != null) {
            // Each edge is reported once when it is reached, not on every pixel after it.
            if (top && !scrolledToTop) {
                scrollChangedListener.onScrolledToTop();
            } else if (bottom && !scrolledToBottom) {
                scrollChangedListener.onScrolledToBottom();
            }
        }
        scrolledToTop = top;
        scrolledToBottom = bottom;
    }

    public interface ISmartScrollChangedListener {
        /** Scrolled to the top. */
        void onScrolledToTop();

        /** Scrolled to the bottom. */
        void onScrolledToBottom();
    }
}
