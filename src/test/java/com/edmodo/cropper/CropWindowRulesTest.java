package com.edmodo.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.handle.Handle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop window's rules: an edge follows the finger within the image, snaps to its sides and
 * keeps the window a minimum size; a corner moves two edges, a side one; the centre handle moves
 * the whole window without changing its size; and the view crops what lies in the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropWindowRulesTest {

    private static final Rect IMAGE = new Rect(0, 0, 400, 300);
    private static final float SNAP = 3f;

    private static void assertWindow(float left, float top, float right, float bottom) {
        String window = Edge.LEFT.getCoordinate() + "," + Edge.TOP.getCoordinate() + ","
                + Edge.RIGHT.getCoordinate() + "," + Edge.BOTTOM.getCoordinate();
        assertEquals(left + "," + top + "," + right + "," + bottom, window);
    }

    /**
     * An edge goes where the finger is, lands on the image's side when within the snap radius,
     * never leaves the image and stops short of the opposite edge by the minimum length; side
     * and corner handles move only their edges, and the limited move keeps a minimum size.
     */
    @Test
    public void edgesMoveWithinTheImage() {
        Edge.setWindow(40, 30, 360, 270);
        Edge.LEFT.moveEdge(100, 999, IMAGE, SNAP, 1f);
        assertEquals(100f, Edge.LEFT.getCoordinate(), 0f);
        Edge.LEFT.moveEdge(2, 0, IMAGE, SNAP, 1f);
        assertEquals(0f, Edge.LEFT.getCoordinate(), 0f);
        Edge.LEFT.moveEdge(-50, 0, IMAGE, SNAP, 1f);
        assertEquals(0f, Edge.LEFT.getCoordinate(), 0f);
        Edge.LEFT.moveEdge(390, 0, IMAGE, SNAP, 1f);
        assertEquals(360f - Edge.MIN_CROP_LENGTH_PX, Edge.LEFT.getCoordinate(), 0f);
        Edge.BOTTOM.moveEdge(0, 350, IMAGE, SNAP, 1f);
        assertEquals(300f, Edge.BOTTOM.getCoordinate(), 0f);
        Edge.TOP.moveEdge(0, 299, IMAGE, SNAP, 1f);
        assertEquals(300f - Edge.MIN_CROP_LENGTH_PX, Edge.TOP.getCoordinate(), 0f);

        Edge.setWindow(40, 30, 360, 270);
        Handle.RIGHT.moveEdges(200, 5, IMAGE, SNAP);
        assertWindow(40, 30, 200, 270);
        Handle.BOTTOM_RIGHT.moveEdges(250, 200, IMAGE, SNAP);
        assertWindow(40, 30, 250, 200);
        Handle.TOP_LEFT.moveEdges(500, -20, IMAGE, SNAP);
        assertWindow(250 - Edge.MIN_CROP_LENGTH_PX, 0, 250, 200);

        Edge.setWindow(40, 30, 360, 270);
        Handle.LEFT.moveEdgesLimited(330, 0, 100, IMAGE, SNAP);
        assertWindow(260, 30, 360, 270);
        Handle.TOP_RIGHT.moveEdgesLimited(280, 250, 100, IMAGE, SNAP);
        assertWindow(260, 170, 360, 270);
    }

    /**
     * The centre handle puts the window's centre under the finger with its size unchanged; a
     * window pushed past a side of the image is put back against that side, still as large.
     */
    @Test
    public void centreHandleMovesTheWholeWindow() {
        Edge.setWindow(100, 100, 200, 160);
        Handle.CENTER.moveEdges(250, 200, IMAGE, SNAP);
        assertWindow(200, 170, 300, 230);
        Handle.CENTER.moveEdges(20, 200, IMAGE, SNAP);
        assertWindow(0, 170, 100, 230);
        Handle.CENTER.moveEdges(390, 290, IMAGE, SNAP);
        assertWindow(300, 240, 400, 300);
        Handle.CENTER.moveEdges(198, 150, IMAGE, SNAP);
        assertWindow(148, 120, 248, 180);
    }

    /** A touch takes the corner within reach, else the side, else the centre inside; else none. */
    @Test
    public void touchTakesTheNearestHandle() {
        Edge.setWindow(40, 30, 360, 270);
        assertEquals(Handle.TOP_LEFT, Handle.pressedHandle(45, 35, 24));
        assertEquals(Handle.BOTTOM_RIGHT, Handle.pressedHandle(370, 280, 24));
        assertEquals(Handle.LEFT, Handle.pressedHandle(50, 150, 24));
        assertEquals(Handle.BOTTOM, Handle.pressedHandle(200, 260, 24));
        assertEquals(Handle.CENTER, Handle.pressedHandle(200, 150, 24));
        assertNull(Handle.pressedHandle(10, 150, 24));
    }

    /**
     * The view: the window starts 10% inside the fitted image; a corner dragged keeps its
     * distance from the finger, the centre dragged past the side stops there, and the crop is
     * the bitmap's part under the window at the bitmap's own resolution.
     */
    @Test
    public void viewCropsWhatLiesInTheWindow() {
        int[] pixels = new int[800 * 600];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(i % 800 / 4, i / 800 / 4, 0);
        }
        Bitmap photo = Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888);
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(view);
        view.setImageBitmap(photo);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        assertEquals(IMAGE, view.getImageRect());
        assertWindow(40, 30, 360, 270);

        drag(view, 45, 35, 105, 95);
        assertWindow(100, 90, 360, 270);
        drag(view, 230, 180, 330, 180);
        assertWindow(140, 90, 400, 270);

        Bitmap crop = view.getCroppedImage();
        assertEquals(520, crop.getWidth());
        assertEquals(360, crop.getHeight());
        assertEquals(Color.rgb(70, 45, 0), crop.getPixel(0, 0));
        assertEquals(photo.getPixel(799, 539), crop.getPixel(519, 359));
    }

    private static void drag(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 5, y + (toY - y) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
