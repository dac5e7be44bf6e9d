/* Part of the cropper stand-in (internal): keeps a moved edge a minimum distance from the opposite one. */
package com.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

final class EdgeLimits {

    private EdgeLimits() {
    }

    /**
     * Pulls the edge back so the window is at least minSize long across it, without leaving the
     * image (the image limits minSize when it is smaller).
     */
    static void keepLength(Edge edge, float minSize, Rect imageRect) {
        switch (edge) {
            case LEFT:
                if (Edge.RIGHT.getCoordinate() - edge.getCoordinate() < minSize) {
                    edge.setCoordinate(Math.max(imageRect.left, Edge.RIGHT.getCoordinate() - minSize));
                }
                break;
            case RIGHT:
                if (edge.getCoordinate() - Edge.LEFT.getCoordinate() < minSize) {
                    edge.setCoordinate(Math.min(imageRect.right, Edge.LEFT.getCoordinate() + minSize));
                }
                break;
            case TOP:
                if (Edge.BOTTOM.getCoordinate() - edge.getCoordinate() < minSize) {
                    edge.setCoordinate(Math.max(imageRect.top, Edge.BOTTOM.getCoordinate() - minSize));
                }
                break;
            default:
                if (edge.getCoordinate() - Edge.TOP.getCoordinate() < minSize) {
                    edge.setCoordinate(Math.min(imageRect.bottom, Edge.TOP.getCoordinate() + minSize));
                }
                break;
        }
    }
}
