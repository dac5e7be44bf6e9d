package com.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;
import com.edmodo.cropper.util.Geometry;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.edge.EdgePair;

/**
 * This abstract class represents one of the handles used for touch
 * interaction with the crop window.
 */
abstract class BaseHandle {

    /**
     * Passed as the final argument to every moveEdge call from this class.
     */
    private static final float UNIT = 1.f;

    /**
     * The edges associated with this handle.
     */
    private Edge firstEdge;
    private Edge secondEdge;

    /**
     * A re-usable EdgePair instance used to return the edge
     * associated with the handle in order to avoid allocating a new pair
     * for every use.
     */
    private EdgePair edgePair;

    /**
     * Construct a new handle with the specified edge references.
     *
     * @param edge1 the first edge associated with this handle
     * @param edge2 the second edge associated with this handle
     */
    BaseHandle(Edge edge1, Edge edge2) {
        firstEdge = edge1;
        secondEdge = edge2;
        // This single pair is reused and reordered by selectEdgePair. Callers holding an earlier
        // result will see later reorderings.
        edgePair = new EdgePair(firstEdge, secondEdge);
    }

    /**
     * Moves each edge of the current edge pair towards the specified position.
     */
    void moveEdges(float x, float y, Rect imageRect, float snapRadius) {

        EdgePair edgePair = getEdgePair();
        Edge e1 = edgePair.first;
        Edge e2 = edgePair.second;

        // Either edge may be null, as with CenterHandle, so each is checked before moving.
        if (e1 != null) {
            e1.moveEdge(x, y, imageRect, snapRadius, UNIT);
        }
        if (e2 != null) {
            e2.moveEdge(x, y, imageRect, snapRadius, UNIT);
        }
    }

    /**
     * Return the edges currently associated with this Handle as an EdgePair.
     */
    EdgePair getEdgePair() {
        return edgePair;
    }

    /**
     * Orders the edges associated with this Handle depending on the distance
     * computed for the touched point.
     *
     * @param x            the x-position of the touch event
     * @param y            the y-position of the touch event
     * @param targetRadius the targeting radius of the event
     * @return the edges associated with this handle
     */
    EdgePair selectEdgePair(float x, float y, float targetRadius) {
        // Swap the order of the edges when the distance exceeds the radius.
        boolean closestEdgeIsVertical = computeDistance(x, y) > targetRadius;
        // A touch farther than targetRadius from the computed point puts secondEdge first.
        // Otherwise the constructor order is kept.
        if (closestEdgeIsVertical) {
            edgePair.first = secondEdge;
            edgePair.second = firstEdge;
        } else {
            edgePair.first = firstEdge;
            edgePair.second = secondEdge;
        }

        return edgePair;
    }

    abstract void moveEdgesLimited(float x, float y, float minSize,
                                   Rect imageRect, float snapRadius);

    /**
     * Compute the distance between the two points built from the specified
     * point and the current edge coordinates.
     */
    private float computeDistance(float x, float y) {
        // firstEdge is compared only with TOP or BOTTOM, and secondEdge only with LEFT or RIGHT.
        // With TOP and LEFT, this measures from the touch to the window's (RIGHT, BOTTOM) corner.
        // With both edges null, it measures the window diagonal.
        final float rectX = secondEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        final float rectY = firstEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        final float otherRectX = secondEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        final float othreRectY = firstEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();
        return Geometry.distanceFromPoint(rectX, rectY, otherRectX, othreRectY);
    }

}
