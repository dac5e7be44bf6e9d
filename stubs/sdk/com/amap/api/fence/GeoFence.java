/* Stand-in for the AMap location SDK's GeoFence: a fence area and the result codes of creating one. */
package com.amap.api.fence;

public class GeoFence {

    /** The fences were created. */
    public static final int ADDGEOFENCE_SUCCESS = 0;

    private String fenceId;
    private String customId;

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
