/*
 * Seek bar that takes its progress as a decimal string scaled by 100, can recolor its filled part
 * and thumb, and can ignore touches.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;

import java.math.BigDecimal;

/**
 * @类描述 拖动条
 */

public class ModelTextSeekBarView extends AppCompatSeekBar {

    private boolean touchEnabled = true;

    public ModelTextSeekBarView(Context context) {
        super(context);
    }

    public ModelTextSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelTextSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts a fraction string to whole progress: "0.37" becomes 37 by multiplying by 100 and
     * truncating with intValue. Values above 100 become 100, negatives become 0, and any exception
     * falls back to 0; the finally block applies the result in every case.
     */
    public void setProgress(String progress) {
        int result = 0;
        try {
            BigDecimal decimal = DecimalUtils.multiplyDecimal(progress, "100");
            if (NumberUtils.compare(progress, "100") > 0) {
                result = 100;
            } else if (NumberUtils.compare(progress, "0") < 0) {
                result = 0;
            } else {
                result = decimal.intValue();
            }
        } catch (Exception e) {
            e.toString();
            result = 0;
        } finally {
            setProgress(result);
        }
    }

    public void setSeekBarColor(int color) {
        ((LayerDrawable) getProgressDrawable()).getDrawable(2).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC);
        Drawable thumb = getThumb();
        if (thumb != null) {
            thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();
    }

    public void setTouch(boolean b) {
        this.touchEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled leaves the event unconsumed, so drags do not move the
        // thumb.
        return touchEnabled ? super.onTouchEvent(event) : false;
    }
}
