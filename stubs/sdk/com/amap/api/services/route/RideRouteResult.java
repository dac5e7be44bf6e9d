/* Stand-in for the AMap search SDK's RideRouteResult: the answer of a cycling route request (never requested by the app). */
package com.amap.api.services.route;

public class RideRouteResult {
}
