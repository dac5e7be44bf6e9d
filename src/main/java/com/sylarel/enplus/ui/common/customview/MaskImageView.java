/*
 * An image view whose setMask dims its image to an image alpha of 80 out of 255, about 31% opaque,
 * or restores full opacity with 255.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MaskImageView extends AppCompatImageView {
    public MaskImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setMask(boolean mask) {
        setImageAlpha(mask ? 80 : 255);
    }


}
