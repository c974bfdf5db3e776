package com.tencent.gamehelper.ui.netbar;

import com.tencent.gamehelper.map.RoadMapView;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;

/**
 * Walking route to a netbar. Without a route service it is the direct way, with its length.
 */
public class WalkRoutePlanner implements RoadMapView.RoutePlanner {
    private RoadMapView mapView;

    @Override
    public void attach(RoadMapView mapView) {
        this.mapView = mapView;
    }

    public void planRoute(NetbarItem start, NetbarItem end) {
        if (mapView != null) {
            mapView.showRoute(start, end, start.distanceTo(end));
        }
    }
}
