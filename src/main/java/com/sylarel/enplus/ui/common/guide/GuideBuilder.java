package com.sylarel.enplus.ui.common.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link Guide}: the view to highlight, how the highlight looks, and the
 * {@link GuideView} pieces placed around it.
 */
public class GuideBuilder {

    View targetView;
    int targetViewId = View.NO_ID;
    /** Darkness of the mask, 0 to 255. */
    int alpha = 150;
    /** 0: rectangle, 1: circle. */
    int graphStyle;
    int corner;
    int padding;
    int exitAnimationId = -1;
    /** true: the highlight is dimmed like the rest (no hole in the mask). */
    boolean overlayTarget;
    /** true: touches go through to the screen below the mask. */
    boolean outsideTouchable;
    GuideBuilderListener listener;
    final List<GuideView> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** The view to highlight, looked up in the activity when the guide is shown. */
    public GuideBuilder setTargetViewId(int targetViewId) {
        this.targetViewId = targetViewId;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** 0: a rectangle, 1: a circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    /** Corner radius of a rectangular highlight, in pixels. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Room around the highlighted view, in pixels. */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setExitAnimationId(int animationId) {
        this.exitAnimationId = animationId;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder addComponent(GuideView component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideBuilderListener listener) {
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    /** Told when the guide appeared and when it went away. */
    public interface GuideBuilderListener {
        void onShown();

        void onDismiss();
    }
}
