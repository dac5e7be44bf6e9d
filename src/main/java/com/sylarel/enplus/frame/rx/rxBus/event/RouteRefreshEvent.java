/*
 * Event carrying one route id; when built with null, getRouteId returns null because the setter
 * skips the assignment.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 列表：刷新单个路由类型的页面
 */

public class RouteRefreshEvent {
    private String routeId; // 路由类型（为null时不覆盖原值）
    public RouteRefreshEvent(String routeId) { setRouteId(routeId); }
    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        if (routeId != null)
        this.routeId = routeId;
    }
}
