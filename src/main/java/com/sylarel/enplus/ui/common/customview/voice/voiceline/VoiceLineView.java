package com.sylarel.enplus.ui.common.customview.voice.voiceline;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class VoiceLineView extends android.view.View {

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
