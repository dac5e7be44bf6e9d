/* Stand-in for NewbieGuide's OnHighlightDrewListener (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Draws extra decoration (a border, ...) around a highlighted area once it is cleared. */
public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
