/*
 * Animates a view by rotating it about its own center while moving it between two pixel offsets.
 * The constructor stores raw values and their types. initialize turns them into pixels once the
 * view and parent sizes are known. applyTransformation then rebuilds the matrix on each frame from
 * those resolved fields, so initialize has to run before any frame is applied.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateTranslateAnimation extends Animation {
	private float fromDegrees;
	private float toDegrees;
	private float startX;
	private float endX;
	private int startXType = ABSOLUTE;
	private int endXType = ABSOLUTE;
	private float startXValue = 0.0f;
	private float endXValue = 0.0f;
	private float startY;
	private float endY;
	private int startYType = ABSOLUTE;
	private int endYType = ABSOLUTE;
	private float startYValue = 0.0f;
	private float endYValue = 0.0f;
	private float pivotX;
	private float pivotY;
	private int pivotXType = ABSOLUTE;
	private int pivotYType = ABSOLUTE;
	private float pivotXValue = 0.0f;
	private float pivotYValue = 0.0f;

	/**
	 * The X and Y offsets are taken as absolute pixels. The angle moves linearly from fromDegrees
	 * to toDeGrees.
	 */
	public RotateTranslateAnimation(float startX, float endX, float startY, float endY, float fromDegrees, float toDeGrees) {
		this.startXValue = startX;
		this.endXValue = endX;
		this.startYValue = startY;
		this.endYValue = endY;
		this.startXType = ABSOLUTE;
		this.endXType = ABSOLUTE;
		this.startYType = ABSOLUTE;
		this.endYType = ABSOLUTE;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDeGrees;
		/** 让旋转中心在自己图片的中心 */
		pivotXValue = 0.5f;
		pivotXType = RELATIVE_TO_SELF;
		pivotYValue = 0.5f;
		pivotYType = RELATIVE_TO_SELF;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, 0 to 90 degrees at interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		// 先旋转
		if (pivotX == 0.0f && pivotY == 0.0f) {
			// This branch runs only when both resolved pivots are zero, as for a zero-size view,
			// because each pivot is half of the view's own size.
			t.getMatrix().setRotate(degrees);
		} else {
			t.getMatrix().setRotate(degrees, pivotX, pivotY);
		}
		// 又平移
		float sx = startX;
		float sy = startY;
		// An axis is interpolated only when its endpoints differ. For example, start 0, end 200 at
		// time 0.25 gives 50. Otherwise the start value is used as it is.
		if (startX != endX) {
			sx = startX + (endX - startX) * interpolatedTime;
		}
		if (startY != endY) {
			sy = startY + (endY - startY) * interpolatedTime;
		}
		// postTranslate applies after the rotation, so the offset is not rotated with the view.
		t.getMatrix().postTranslate(sx, sy);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// With ABSOLUTE, resolveSize returns the value unchanged. With RELATIVE_TO_SELF it scales
		// by the view size, so a pivot of 0.5 on a 100px width gives 50.
		startX = resolveSize(startXType, startXValue, width, parentWidth);
		endX = resolveSize(endXType, endXValue, width, parentWidth);
		startY = resolveSize(startYType, startYValue, height, parentHeight);
		endY = resolveSize(endYType, endYValue, height, parentHeight);
		pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
		pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
	}
}
