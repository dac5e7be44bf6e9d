/* Stand-in for the AMap search SDK's DriveStep: one leg of a driving route. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Fixed at construction; getDuration returns the long seconds widened to float, so very large
 * values lose precision.
 */
public class DriveStep {

    private final String instruction;
    private final String road;
    private final String action;
    private final float distance;
    private final long duration;
    private final List<LatLonPoint> polyline;

    public DriveStep(String instruction, String road, String action, float distance, long duration,
                     List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.road = road;
        this.action = action;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    public String getAction() {
        return action;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    /** The points the leg passes, in order. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
