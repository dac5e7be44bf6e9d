/*
 * Stand-in for the cropper library's CropImageView: shows a bitmap fitted to the view with a
 * crop window over it. The window starts 10% inside the image; its corners, sides and centre can
 * be dragged (Handle, Edge), it stays within the image and at least Edge.MIN_CROP_LENGTH_PX
 * across, and getCroppedImage() cuts the window's part out of the bitmap at full resolution.
 */
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.handle.Handle;

public class CropImageView extends ImageView {

    /** Fraction of the image left outside each side of a new crop window. */
    private static final float INITIAL_MARGIN = 0.1f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float snapRadius;
    private final float targetRadius;
    private final float cornerLength;

    private Bitmap bitmap;
    private final Rect imageRect = new Rect();
    private boolean windowPlaced;
    private Handle pressedHandle;
    private float touchOffsetX;
    private float touchOffsetY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        snapRadius = 3 * d;
        targetRadius = 24 * d;
        cornerLength = 20 * d;
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * d);
        borderPaint.setColor(Color.argb(170, 255, 255, 255));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(5 * d);
        cornerPaint.setColor(Color.WHITE);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(1 * d);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        shadePaint.setColor(Color.argb(180, 0, 0, 0));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        windowPlaced = false;
        super.setImageBitmap(bm);
        placeWindow();
        invalidate();
    }

    /** The bitmap shown, or null. */
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        windowPlaced = false;
        placeWindow();
    }

    /** Where the fitted image lies in the view, in view pixels. */
    public Rect getImageRect() {
        return new Rect(imageRect);
    }

    /** Fits the image to the view and puts a fresh window 10% inside it. */
    private void placeWindow() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availW / bitmap.getWidth(), availH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (availW - w) / 2;
        float top = getPaddingTop() + (availH - h) / 2;
        imageRect.set(Math.round(left), Math.round(top), Math.round(left + w), Math.round(top + h));
        float mx = imageRect.width() * INITIAL_MARGIN;
        float my = imageRect.height() * INITIAL_MARGIN;
        Edge.setWindow(imageRect.left + mx, imageRect.top + my, imageRect.right - mx, imageRect.bottom - my);
        windowPlaced = true;
    }

    /** The crop window in the bitmap's own pixels. */
    public RectF getActualCropRect() {
        if (bitmap == null || imageRect.width() == 0 || imageRect.height() == 0) return new RectF();
        float sx = bitmap.getWidth() / (float) imageRect.width();
        float sy = bitmap.getHeight() / (float) imageRect.height();
        float left = Math.max(0, (Edge.LEFT.getCoordinate() - imageRect.left) * sx);
        float top = Math.max(0, (Edge.TOP.getCoordinate() - imageRect.top) * sy);
        float right = Math.min(bitmap.getWidth(), (Edge.RIGHT.getCoordinate() - imageRect.left) * sx);
        float bottom = Math.min(bitmap.getHeight(), (Edge.BOTTOM.getCoordinate() - imageRect.top) * sy);
        return new RectF(left, top, right, bottom);
    }

    /** The part of the bitmap inside the crop window (the whole bitmap before the view is laid out); null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        if (!windowPlaced) return bitmap;
        RectF r = getActualCropRect();
        int x = Math.round(r.left);
        int y = Math.round(r.top);
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(r.width())));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(r.height())));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !windowPlaced) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = Handle.pressedHandle(x, y, targetRadius);
                if (pressedHandle == null) return false;
                // The handle keeps its distance from the finger, so it does not jump to it.
                float[] p = pressedHandle.getPoint();
                touchOffsetX = pressedHandle == Handle.TOP || pressedHandle == Handle.BOTTOM ? 0 : p[0] - x;
                touchOffsetY = pressedHandle == Handle.LEFT || pressedHandle == Handle.RIGHT ? 0 : p[1] - y;
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == null) return false;
                pressedHandle.moveEdges(x + touchOffsetX, y + touchOffsetY, imageRect, snapRadius);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedHandle == null) return false;
                pressedHandle = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                return pressedHandle != null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!windowPlaced) return;
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Shade the image outside the window.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, shadePaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, imageRect.right, b, shadePaint);
        // Thirds while a handle is held.
        if (pressedHandle != null) {
            float w3 = (r - l) / 3;
            float h3 = (b - t) / 3;
            canvas.drawLine(l + w3, t, l + w3, b, guidelinePaint);
            canvas.drawLine(l + 2 * w3, t, l + 2 * w3, b, guidelinePaint);
            canvas.drawLine(l, t + h3, r, t + h3, guidelinePaint);
            canvas.drawLine(l, t + 2 * h3, r, t + 2 * h3, guidelinePaint);
        }
        canvas.drawRect(l, t, r, b, borderPaint);
        float c = cornerLength;
        canvas.drawLine(l, t, l + c, t, cornerPaint);
        canvas.drawLine(l, t, l, t + c, cornerPaint);
        canvas.drawLine(r, t, r - c, t, cornerPaint);
        canvas.drawLine(r, t, r, t + c, cornerPaint);
        canvas.drawLine(l, b, l + c, b, cornerPaint);
        canvas.drawLine(l, b, l, b - c, cornerPaint);
        canvas.drawLine(r, b, r - c, b, cornerPaint);
        canvas.drawLine(r, b, r, b - c, cornerPaint);
    }
}
