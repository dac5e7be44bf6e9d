/* Stand-in for the AMap location SDK's GeoFenceListener: told when a request to create fences finishes. */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> fences, int errorCode, String customId);
}
