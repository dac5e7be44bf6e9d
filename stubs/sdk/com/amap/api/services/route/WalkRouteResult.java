/* Stand-in for the AMap search SDK's WalkRouteResult: the answer of a walking route request (never requested by the app). */
package com.amap.api.services.route;

public class WalkRouteResult {
}
