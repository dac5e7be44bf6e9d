/*
 * Lays a draggable four-sided selection over an attached ImageView and can crop the selected
 * region into a rectangular bitmap using a perspective warp. attachTo schedules init on the UI
 * thread, and init sizes this view to the image and places the four corners and four edge
 * midpoints. Dragging a corner moves that corner and updates its two neighbouring midpoints.
 * Dragging a midpoint shifts both corners of its edge. On release, the corners are put back in
 * top-left, top-right, bottom-right, bottom-left order, each angle is checked, and the listener
 * receives the arrays that onDraw, extractBitmap and the getters also read.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylarel.enplus.tools.ResourceUtils;

public class ChooseArea extends View {
    private int viewWidth, viewHeight;
    private static Paint fillPaint, cornerPaint, outlinePaint;
    private Point[] corners = null; //四个角的点
    /**
     * midPoints[i] lies on the edge from corners[i-1] to corners[i], wrapping around, so
     * midPoints[0] is on the left edge between corners[3] and corners[0], and midPoints[1] is on
     * the top edge.
     */
    private Point[] midPoints = null; // 上下左右四个中点
    /**
     * Handle being dragged: 0 to 3 means that corner, 4 to 7 means midPoints[activeIndex - 4], and
     * -1 means no drag.
     */
    private int activeIndex = -1;
    /**
     * Pixel radius around a handle that counts as a hit; init sets it to 50dp.
     */
    private int touchRadius;
    private ImageView attachView = null;
    /**
     * Recomputed by normalizeCorners on every ACTION_UP; it stays true until the first release.
     */
    public boolean valid = true;    // 所有的角是否都在合适的位置
    /**
     * Corners of this view's own rectangle. onDraw shades the bands between them and the
     * selection, and isUnset reads them, since they stay null until init runs.
     */
    private Point topLeft, topRight, bottomLeft, bottomRight;
    // 位置改变监听器
    private LocationChangeListener listener;

    public ChooseArea(Context context) {
        super(context);
    }

    public ChooseArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws on null and does nothing if the same view is attached again. The posted work runs
     * later on the UI thread, so the image's width and height are read then, not at call time.
     * onAreaReady fires only after the points exist.
     */
    public void attachTo(ImageView view) {
        if (view == null)
            throw new IllegalStateException("you must set the attach view !");
        else if (attachView == view)
            return;
        attachView = view;
        post(new Runnable() {
            public void run() {
                init();
                if (listener != null)
                    listener.onAreaReady();
                postInvalidate();
            }
        });
    }

    /**
     * Must run before any touch or draw uses the point arrays, which are null until then.
     */
    private void init() {
        touchRadius = dpToPx(50);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(10);
        fillPaint.setAlpha(80);

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeWidth(8);
        cornerPaint.setColor(Color.argb(100, 0, 221, 255));

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setColor(Color.argb(100, 0, 221, 255));

        // These become the clamp limits for touches and midpoint drags, and the basis of every
        // initial point.
        viewWidth = attachView.getWidth();
        viewHeight = attachView.getHeight();

        int offsetX = 0;
        int offsetY = 0;
        int location[] = new int[2];
        attachView.getLocationInWindow(location);   // 获得特定view在窗口中的坐标
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(viewWidth, viewHeight);
        params.setMargins(location[0], 0, location[0]+params.width, params.height);
        // Gives this view the image's width and height as FrameLayout layout params.
        setLayoutParams(new FrameLayout.LayoutParams(params));

        // 四个顶点的位置
        topLeft = new Point(offsetX, offsetY);
        topRight = new Point(viewWidth + offsetX, offsetY);
        bottomRight = new Point(viewWidth + offsetX, viewHeight + offsetY);
        bottomLeft = new Point(offsetX, viewHeight + offsetY);

        // 四周的初始点的位置
        int off = Math.min(viewWidth, viewHeight) / 8;
        corners = new Point[4];
        corners[0] = new Point(offsetX + off, offsetY + off);
        corners[1] = new Point(viewWidth + offsetX - off, offsetY + off);
        corners[2] = new Point(viewWidth + offsetX - off, viewHeight + offsetY - off);
        corners[3] = new Point(offsetX + off, viewHeight + offsetY - off);
        // 这四个点为每边中间的点
        midPoints = new Point[4];
        midPoints[0] = new Point(offsetX + off, viewHeight / 2 + offsetY);
        midPoints[1] = new Point(viewWidth / 2 + offsetX, offsetY + off);
        midPoints[2] = new Point(viewWidth + offsetX - off, viewHeight / 2 + offsetY);
        midPoints[3] = new Point(viewWidth / 2 + offsetX, viewHeight + offsetY - off);

    }

    /**
     * True only before init has assigned the frame points.
     */
    public boolean isUnset() {
        return topLeft == null && topRight == null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event itself is changed, so every branch below sees coordinates inside 0..viewWidth
        // and 0..viewHeight.
        clampToBounds(event, viewWidth, viewHeight);    // 将触摸点限制在视图范围内
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                int tempActiveIndex = findTouchedPoint(event.getX(), event.getY());
                // Returning false on a missed ACTION_DOWN means the rest of that gesture is not
                // delivered to this view, so a touch away from every handle falls through to views
                // underneath.
                if (tempActiveIndex == -1) {
                    return false;
                }
                activeIndex = tempActiveIndex;
                break;
            // A second finger going down or up cancels the current drag.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                activeIndex = -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if(activeIndex == -1)
                    return false;
                // Example: dragging corners[1] recomputes midPoints[1], the top edge shared with
                // corners[0], and midPoints[2], the right edge shared with corners[2].
                if(activeIndex < 4) {
                    corners[activeIndex].x = (int) event.getX();
                    corners[activeIndex].y = (int) event.getY();

                    int preIndex = activeIndex-1;   // 对应角的上一个角
                    if(preIndex == -1)
                        preIndex = 3;
                    // 对应角两边中点的坐标
                    midPoints[activeIndex].x = (corners[activeIndex].x + corners[preIndex].x)/2;
                    midPoints[activeIndex].y = (corners[activeIndex].y + corners[preIndex].y)/2;

                    int nextIndex = activeIndex+1;  // 对应角的下一个角
                    if(nextIndex > 3)
                        nextIndex = 0;
                    midPoints[nextIndex].x = (corners[activeIndex].x + corners[nextIndex].x)/2;
                    midPoints[nextIndex].y = (corners[activeIndex].y + corners[nextIndex].y)/2;
                }
                else
                {
                    // Midpoint k moves corners[k] and corners[k-1], wrapping to 3, which are the
                    // two ends of its edge. For example, dragging midPoints[1] moves corners[0]
                    // and corners[1] by the same offset.
                    int tempindex = activeIndex - 4;    // 对应的中点的下标
                    // 当前Move位置对与中点的的偏移量
                    int tempX = (int)event.getX() - midPoints[tempindex].x;
                    int tempY = (int)event.getY() - midPoints[tempindex].y;
                    int tempPoint = tempindex-1;
                    if(tempPoint < 0)
                        tempPoint = 3;
                    // 限制偏移量，使两个角都留在视图范围内
                    tempX = Math.max(-Math.min(corners[tempindex].x, corners[tempPoint].x),
                            Math.min(viewWidth - Math.max(corners[tempindex].x, corners[tempPoint].x), tempX));
                    tempY = Math.max(-Math.min(corners[tempindex].y, corners[tempPoint].y),
                            Math.min(viewHeight - Math.max(corners[tempindex].y, corners[tempPoint].y), tempY));
                    // 修改对应的角的位置
                    corners[tempindex].x += tempX;
                    corners[tempindex].y += tempY;
                    // 修改上一个角的位置
                    corners[tempPoint].x += tempX;
                    corners[tempPoint].y += tempY;
                    // 更新所有对边的中点
                    midPoints[0].x = (corners[3].x + corners[0].x) / 2;
                    midPoints[0].y = (corners[3].y + corners[0].y) / 2;
                    midPoints[1].x = (corners[0].x + corners[1].x) / 2;
                    midPoints[1].y = (corners[0].y + corners[1].y) / 2;
                    midPoints[2].x = (corners[1].x + corners[2].x) / 2;
                    midPoints[2].y = (corners[1].y + corners[2].y) / 2;
                    midPoints[3].x = (corners[2].x + corners[3].x) / 2;
                    midPoints[3].y = (corners[2].y + corners[3].y) / 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The corners are reordered and validated before the listener runs. The listener
                // gets the live arrays, not copies.
                normalizeCorners();
                activeIndex = -1;
                if(listener != null)
                    listener.onCornersChanged(corners, midPoints);
                break;
            default:
                // Any other action, such as ACTION_CANCEL, returns false without a redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private void clampToBounds(MotionEvent event, int viewWidth, int viewHeight) {
        float x = event.getX();
        float y = event.getY();
        if (x < 0) x = 0;
        else if (x > viewWidth) x = viewWidth;
        if (y < 0) y = 0;
        else if (y > viewHeight) y = viewHeight;
        event.setLocation(x, y);
    }

    /**
     * @return index of point that's touched, or -1 no point is touched.
     */
    private int findTouchedPoint(float x, float y) {
        if(corners == null)
            return -1;
        if(corners.length == 0)
            return -1;

        double nearTouch;
        // Corners are tested before midpoints, so when both are within touchRadius the corner
        // wins. A midpoint hit is returned as its index plus 4.
        for (int index = 0; index < 4; index++) {
            nearTouch = (Math.sqrt((corners[index].x - x)
                    * (corners[index].x - x) + (corners[index].y - y)
                    * (corners[index].y - y))) - touchRadius;
            if (nearTouch <= 0)
                return index;
        }

        for (int index = 0; index < 4; index++) {
            float distanceX = midPoints[index].x - x;
            float distanceY = midPoints[index].y - y;
            nearTouch = (Math.sqrt(distanceX*distanceX + distanceY*distanceY)) - touchRadius;
            if (nearTouch <= 0)
                return index+4;
        }
        return -1;
    }

    /**
     * 纠正所有点的位置，因为点的坐标会变。
     */
    private void normalizeCorners() {
        // The checks run in a fixed sequence, and each one sees the result of the swaps before it.
        // For example, if corner 0 has been dragged right of corner 1, the two swap, and then the
        // B/C test uses the new corners[1].
        boolean change = false;
        // 原A点的X坐标大于B点的X坐标
        if (corners[0].x > corners[1].x) {
            change = true;
            swapCorners(0, 1);
        }
        // B点的Y坐标大于C点的，确保左上，右上，右下，左下的排列
        if (corners[1].y > corners[2].y) {
            change = true;
            swapCorners(1, 2);
        }
        // C的X坐标小于D的
        if (corners[2].x < corners[3].x) {
            change = true;
            swapCorners(2, 3);
        }
        // D点的Y坐标小于A点的
        if (corners[3].y < corners[0].y) {
            change = true;
            swapCorners(3, 0);
        }
        if(change)
        {
            // Midpoints are rebuilt only when a swap changed which corner sits at which index.
            midPoints[0].x = (corners[3].x + corners[0].x) / 2;
            midPoints[0].y = (corners[3].y + corners[0].y) / 2;
            midPoints[1].x = (corners[0].x + corners[1].x) / 2;
            midPoints[1].y = (corners[0].y + corners[1].y) / 2;
            midPoints[2].x = (corners[1].x + corners[2].x) / 2;
            midPoints[2].y = (corners[1].y + corners[2].y) / 2;
            midPoints[3].x = (corners[2].x + corners[3].x) / 2;
            midPoints[3].y = (corners[2].y + corners[3].y) / 2;
        }

        // 计算所有边
        final double AB = distance(corners[0], corners[1]);
        final double BC = distance(corners[1], corners[2]);
        final double CD = distance(corners[2], corners[3]);
        final double DA = distance(corners[3], corners[0]);
        // 计算对角线
        final double AC = distance(corners[0], corners[2]);
        final double BD = distance(corners[1], corners[3]);

        // Any one angle outside the allowed range turns valid false.
        valid = true;   // 先假设所有角都合适
        valid &= isRightAngle(AB, BC, AC);  // ABC为一角
        valid &= isRightAngle(BC, CD, BD);  // BCD
        valid &= isRightAngle(CD, DA, AC);  // CDA
        valid &= isRightAngle(DA, AB, BD);  // DAB

    }

    private void swapCorners(int index1, int index2) {
        // Copies values into new Point objects rather than swapping references, so each swapped
        // slot holds a fresh Point.
        Point point1 = new Point(corners[index1]);
        corners[index1] = new Point(corners[index2]);
        corners[index2] = new Point(point1);
    }

    private double distance(Point p1, Point p2) {
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    private boolean isRightAngle(double AB, double BC, double AC) {
        // 夹角一角的余玄值的公式为：cos = （AB平方+BC平方-AC平方）/（2 * AB * BC）
        double c = Math.abs((AB * AB + BC * BC - AC * AC) / (2 * AB * BC));
        // c是夹角的余玄值，当夹角为直角时余玄值为0，当夹角为45度时，余玄值为0.707
        // 因此当0<=c<=0.707是认为它是直角
        if (c > 0.707) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(corners == null)
            return;

        // QuadL[0] is the band between the view's top edge and the selection's top edge. The
        // others follow clockwise, so filling all four dims everything outside the selection.
        Path QuadL[] = new Path[4];
        QuadL[0] = makePath(topLeft, topRight, corners[1], corners[0]);
        QuadL[1] = makePath(topRight, bottomRight, corners[2], corners[1]);
        QuadL[2] = makePath(bottomRight, bottomLeft, corners[3], corners[2]);
        QuadL[3] = makePath(bottomLeft, topLeft, corners[0], corners[3]);

        for(int i = 0; i < 4; i++)
            canvas.drawPath(QuadL[i], fillPaint);

        // After the outline, each corner and midpoint gets a 10dp circle.
        canvas.drawPath(makePath(corners[0], corners[1], corners[2], corners[3]), outlinePaint);
        for (int index = 0; index < 4; index++)
        {
            canvas.drawCircle(corners[index].x, corners[index].y, dpToPx(10), cornerPaint);
            canvas.drawCircle(midPoints[index].x, midPoints[index].y, dpToPx(10), cornerPaint);
Log.i("gwq", "i = " + index + "cornersX = " + corners[index].x + "cornersY = " + corners[index].y);
Log.i("gwq", "i = " + index + "midX = " + midPoints[index].x + "midY = " + midPoints[index].y);
        }
    }

    private Path makePath(Point... points) {
        // Moves to the first point, draws lines through the rest, and closes back to the first
        // point.
        Path path = new Path();
        path.moveTo(points[0].x, points[0].y);
        for (int index = 1; index < points.length; index++) {
            path.lineTo(points[index].x, points[index].y);
        }
        path.close();
        return path;
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel. Example: 50dp at density 2.75 gives 137.5 + 0.5, which
        // truncates to 138 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Bitmap extractBitmap() {
        // 求出四个角的外接矩形，再把选中的四边形透视变换成矩形
        int leftX = corners[0].x;
        int topY = corners[0].y;
        int low_X = corners[0].x;
        int low_Y = corners[0].y;
        for (int index = 1; index < corners.length; index++) {
            final Point point = corners[index];
            if (leftX > point.x)
                leftX = point.x;
            else if (low_X < point.x)
                low_X = point.x;
            if (topY > point.y)
                topY = point.y;
            else if (low_Y < point.y)
                low_Y = point.y;
        }
        int width = low_X - leftX;
        int height = low_Y - topY;

        // Source points are relative to the bounding box. They are listed in corner order, so they
        // line up with destination corners (0,0), (w,0), (w,h), (0,h). This relies on the
        // top-left, top-right, bottom-right, bottom-left order that normalizeCorners restores.
        float[] srcPoints = new float[] {
                corners[0].x - leftX, corners[0].y - topY,
                corners[1].x - leftX, corners[1].y - topY,
                corners[2].x - leftX, corners[2].y - topY,
                corners[3].x - leftX, corners[3].y - topY
        };
        float[] dstPoints = new float[8];
        dstPoints[0] = dstPoints[1] = dstPoints[3] = dstPoints[6] = 0f;
        dstPoints[2] = dstPoints[4] = width;
        dstPoints[5] = dstPoints[7] = height;

        // Corners sharing one x or one y give a zero width or height, which Bitmap.createBitmap
        // rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Bitmap source = ResourceUtils.createBitmapFromView(attachView);
        // The snapshot of the attached view is cropped to the bounding box so its origin matches
        // that of srcPoints.
        source = Bitmap.createBitmap(source, leftX, topY, width, height);
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        canvas.drawBitmap(source, matrix, null);

        return bitmap;
    }

    /**
     * Copies coordinates into the existing Point objects. Both arrays must hold at least four
     * points, and init must already have run.
     */
    public void setPoints(Point[] corners, Point[] midpoints) {
        for (int index = 0; index < this.corners.length; index++) {
            this.corners[index].x = corners[index].x;
            this.corners[index].y = corners[index].y;
            this.midPoints[index].x = midpoints[index].x;
            this.midPoints[index].y = midpoints[index].y;
        }
        invalidate();
    }

    /**
     * Returns the live array, so changes a caller makes show up on the next draw.
     */
    public Point[] getCorners() {
        return corners;
    }

    public Point[] getMidPoints() {
        return midPoints;
    }

    public void setLocationChangeListener(LocationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onAreaReady fires once init has built the points. onCornersChanged fires after each finger
     * release.
     */
    public interface LocationChangeListener {
        void onAreaReady();
        void onCornersChanged(Point[] corners, Point[] midPoints);
    }
}
