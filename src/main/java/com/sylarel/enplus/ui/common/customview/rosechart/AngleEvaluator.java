/*
 * Interpolates linearly between two Float angles. For example, start 0, end 90 and fraction 0.5
 * give 45.
 */
package com.sylarel.enplus.ui.common.customview.rosechart;

import android.animation.TypeEvaluator;

/**
 * Animation估值器，用于控制startAngle的过度
 */
public class AngleEvaluator implements TypeEvaluator {

	@Override
	public Object evaluate(float fraction, Object startValue,
						   Object endValue) {
		return (Float) startValue + fraction
				* ((float) (Float) endValue - (float) (Float) startValue);
	}

}
