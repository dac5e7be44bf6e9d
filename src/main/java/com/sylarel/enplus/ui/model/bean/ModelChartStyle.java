package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * Display settings of a board chart.
 */
public class ModelChartStyle implements Serializable {

    private String angle; // rotation of the axis labels, in degrees

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }
}
