/* Stand-in for the cropper library's edge handle: moves the one edge it lies on. */
package com.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

class SideHandle extends BaseHandle {

    private final Edge edge;

    SideHandle(Edge edge) {
        // BaseHandle takes TOP/BOTTOM first and LEFT/RIGHT second.
        super(edge == Edge.TOP || edge == Edge.BOTTOM ? edge : null,
                edge == Edge.LEFT || edge == Edge.RIGHT ? edge : null);
        this.edge = edge;
    }

    @Override
    void moveEdgesLimited(float x, float y, float minSize, Rect imageRect, float snapRadius) {
        moveEdges(x, y, imageRect, snapRadius);
        EdgeLimits.keepLength(edge, minSize, imageRect);
    }
}
