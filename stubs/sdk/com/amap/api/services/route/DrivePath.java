/* Stand-in for the AMap search SDK's DrivePath: one planned driving route. */
package com.amap.api.services.route;

import java.util.List;

/**
 * Set once through the constructor; the steps list is kept as given, not copied.
 */
public class DrivePath {

    private final int strategy;
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    public DrivePath(int strategy, float distance, long duration, List<DriveStep> steps) {
        this.strategy = strategy;
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public int getStrategy() {
        return strategy;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
