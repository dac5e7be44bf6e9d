package com.sylarel.enplus.ui.common.customview.charting.animation;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    public enum EasingOption {
        Linear,
        EaseInOutQuad;

        /** Maps the animation's time fraction (0-1) to its progress (0-1). */
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInOutQuad:
                    return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
                default:
                    return t;
            }
        }
    }
}
