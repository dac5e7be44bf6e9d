/* Stand-in for NewbieGuide's HighLight (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** One view a guide page leaves clear of its dimmed background. */
public class HighLight {

    /** The outline of the cleared area. */
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape == null ? Shape.RECTANGLE : shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    public Shape getShape() {
        return shape;
    }

    /** Corner radius of a {@link Shape#ROUND_RECTANGLE}, in pixels. */
    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    /**
     * The view's area, grown by the padding, in the coordinates of {@code parent} (a view that
     * covers the window); null when there is no view or it is not on screen.
     */
    public RectF getRectF(View parent) {
        if (view == null || view.getWindowToken() == null) {
            return null;
        }
        int[] viewPos = new int[2];
        int[] parentPos = new int[2];
        view.getLocationInWindow(viewPos);
        parent.getLocationInWindow(parentPos);
        float left = viewPos[0] - parentPos[0];
        float top = viewPos[1] - parentPos[1];
        return new RectF(left - padding, top - padding,
                left + view.getWidth() + padding, top + view.getHeight() + padding);
    }
}
