/*
 * A plain view that switches itself to a software layer at construction, so its drawing bypasses
 * hardware acceleration.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImaginaryLineView extends View {

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
