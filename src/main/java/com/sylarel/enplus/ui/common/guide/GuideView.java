package com.sylarel.enplus.ui.common.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One piece of a guide overlay (a picture and text pointing at the highlighted view), placed
 * beside the highlight.
 */
public interface GuideView {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    /** The view of this piece. */
    View createView(LayoutInflater inflater);

    /** Which side of the highlight it sits on: one of the ANCHOR_ values. */
    int getType();

    /** How it lines up along that side: one of the FIT_ values. */
    int getSize();

    /** Extra shift to the right, in dp. */
    int getOffsetX();

    /** Extra shift down, in dp. */
    int getOffsetY();
}
