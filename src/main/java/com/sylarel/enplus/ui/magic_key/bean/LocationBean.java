package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;

/**
 * The last reported position of a seal barrel.
 */
public class LocationBean implements Serializable {

    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
