/* Stand-in for the cropper library's corner handle: moves a horizontal and a vertical edge together. */
package com.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

class CornerHandle extends BaseHandle {

    private final Edge horizontalEdge;
    private final Edge verticalEdge;

    /**
     * @param horizontalEdge TOP or BOTTOM
     * @param verticalEdge   LEFT or RIGHT
     */
    CornerHandle(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    @Override
    void moveEdgesLimited(float x, float y, float minSize, Rect imageRect, float snapRadius) {
        moveEdges(x, y, imageRect, snapRadius);
        EdgeLimits.keepLength(verticalEdge, minSize, imageRect);
        EdgeLimits.keepLength(horizontalEdge, minSize, imageRect);
    }
}
