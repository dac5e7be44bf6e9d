/* Stand-in for the AMap search SDK's BusRouteResult: the answer of a bus route request (never requested by the app). */
package com.amap.api.services.route;

public class BusRouteResult {
}
