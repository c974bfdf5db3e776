package com.tencent.gamehelper.map;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of screens that show a map: the map views handed to initMapView follow the activity's
 * resume, pause and destroy.
 */
public class BaseMapActivity extends BaseActivity {
    private final List<MapView> mapViews = new ArrayList<>();

    public void initMapView(MapView mapView) {
        if (!mapViews.contains(mapView)) {
            mapViews.add(mapView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (MapView mapView : mapViews) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (MapView mapView : mapViews) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (MapView mapView : mapViews) {
            mapView.onDestroy();
        }
        mapViews.clear();
        super.onDestroy();
    }
}
