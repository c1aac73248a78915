// Stand-in for AMap's search SDK (com.amap.api.services.route.BusRouteResult).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusRouteResult {
    private final RouteSearch.BusRouteQuery query;
    private final List<BusPath> paths;

    BusRouteResult(RouteSearch.BusRouteQuery query, List<BusPath> paths) {
        this.query = query;
        this.paths = paths;
    }

    public RouteSearch.BusRouteQuery getBusQuery() { return query; }
    public LatLonPoint getStartPos() { return query.getFromAndTo().getFrom(); }
    public LatLonPoint getTargetPos() { return query.getFromAndTo().getTo(); }
    /**
     * This stub always holds one straight path, where the SDK can return several.
     */
    public List<BusPath> getPaths() { return paths; }
}
