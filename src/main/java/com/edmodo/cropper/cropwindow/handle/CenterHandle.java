package com.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;
import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handle used for moving the whole crop window by its center.
 */
class CenterHandle extends BaseHandle {

    CenterHandle() {
        super(null, null);
    }

    /**
     * Moves the crop window so that its center lies on the given point, then
     * pulls it back where an edge lies outside the image bounds.
     */
    @Override
    void moveEdges(float x, float y, Rect imageRect, float snapRadius) {
        // The centre is the midpoint of opposite edges. For LEFT 100 and RIGHT 300, the centre X
        // is 200, so a touch at X 250 gives dx 50.
        float currentX = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
        float currentY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        float dx = x - currentX;
        float dy = y - currentY;

        // Move each of the coordinates to the new position maintaining the same
        // width and height.
        Edge.LEFT.offset(dx);
        Edge.TOP.offset(dy);
        Edge.RIGHT.offset(dx);
        Edge.BOTTOM.offset(dy);

        // Check to see if any coordinate is outside the image bounds.
        if (Edge.LEFT.isOutsideRect(imageRect, snapRadius)) {
            float snappedX = Edge.LEFT.getRectCoordinate(imageRect);
            Edge.RIGHT.offset(snappedX);
        } else if (Edge.RIGHT.isOutsideRect(imageRect, snapRadius)) {
            float snappedX = Edge.RIGHT.getRectCoordinate(imageRect);
            Edge.LEFT.offset(snappedX);
        }
        if (Edge.TOP.isOutsideRect(imageRect, snapRadius)) {
            float snappedY = Edge.TOP.getRectCoordinate(imageRect);
            Edge.BOTTOM.offset(snappedY);
        } else if (Edge.BOTTOM.isOutsideRect(imageRect, snapRadius)) {
            float snappedY = Edge.BOTTOM.getRectCoordinate(imageRect);
            Edge.TOP.offset(snappedY);
        }
    }

    /**
     * Moves the whole window; the minimum size is not applied.
     */
    @Override
    void moveEdgesLimited(float x, float y, float minSize, Rect imageRect, float snapRadius) {
        // minSize is ignored, since moving the window never changes its size.
        moveEdges(x, y, imageRect, snapRadius);
    }
}
