package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * One entry of a stacked bar chart's legend: the series' position, colour and label.
 */
public class StackBarLegendBean implements Serializable {

    private int position;
    private int color;
    private String label;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
