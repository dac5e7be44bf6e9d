package com.sylarel.enplus.ui.theme.customView;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Draws a view's background as a rounded rectangle of one colour with an optional outline; a
 * radius of half the height makes a pill or, for a square view, a circle.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setIsRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    /** Applies the colours, radius and outline to the view's background. */
    public void setBgSelector() {
        background.setColor(backgroundColor);
        float radius = radiusHalfHeight && view.getHeight() > 0 ? view.getHeight() / 2f : cornerRadius;
        background.setCornerRadius(radius);
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }
}
