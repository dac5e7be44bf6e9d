/* Stand-in for NewbieGuide's RelativeGuide (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** A layout placed beside a highlighted area: to its left, above, to its right or below it. */
public class RelativeGuide {

    private final int layout;
    private final int gravity;

    /**
     * @param layout  the layout resource to show
     * @param gravity {@link Gravity#LEFT}, {@link Gravity#TOP}, {@link Gravity#RIGHT} or
     *                {@link Gravity#BOTTOM}: the side of the highlighted area it goes on
     */
    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    /**
     * Inflates the layout with the margins that put it on its side of {@code rect}, for adding to
     * {@code parent}, a FrameLayout of the given size covering the window.
     */
    public View getGuideLayout(FrameLayout parent, RectF rect, int width, int height) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        switch (gravity) {
            case Gravity.LEFT:
                params.gravity = Gravity.RIGHT;
                params.rightMargin = (int) (width - rect.left);
                params.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) (height - rect.top);
                params.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                params.leftMargin = (int) rect.right;
                params.topMargin = (int) rect.top;
                break;
            case Gravity.BOTTOM:
            default:
                params.topMargin = (int) rect.bottom;
                params.leftMargin = (int) rect.left;
                break;
        }
        view.setLayoutParams(params);
        return view;
    }
}
