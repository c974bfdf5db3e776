/*
 * Shows netbars around the user on a SimpleMapView: attach picks a position, either the one cached
 * in LocationRequester or a fresh fix, then loadNetbars requests netbars there, parses the reply
 * off the UI thread, and hands the list to showNetbars on the UI thread. The map view stored by
 * attach is used by every later step, so attach must come first.
 */
package com.tencent.gamehelper.ui.netbar;

import android.app.Activity;
import android.content.Context;

import com.tencent.gamehelper.map.MarkerItem;
import com.tencent.gamehelper.map.SimpleMapView;
import com.tencent.gamehelper.netscene.GetInternetBarsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;
import com.tencent.gamehelper.ui.region.location.LocationCallback;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.mapsdk.raster.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the netbars near the user on a map: the first page of /circle/getinternetbars around the
 * last known position (located first when there is none). A tapped netbar opens its details.
 */
public class NetbarMapHelper implements SimpleMapView.MapHelper {
    private SimpleMapView mapView;

    @Override
    public void attach(SimpleMapView mapView) {
        this.mapView = mapView;
        // Both cached coordinates must be present; otherwise a location request runs and loading
        // waits for its onLocated callback.
        if (LocationRequester.lastLatitude != null && LocationRequester.lastLongitude != null) {
            loadNetbars(LocationRequester.lastLatitude, LocationRequester.lastLongitude);
        } else {
            new LocationRequester(mapView.getContext()).setCallback(new LocationCallback() {
                @Override
                public void onLocated(double latitude, double longitude) {
                    loadNetbars(latitude, longitude);
                }
            }).start();
        }
    }

    private void loadNetbars(final double latitude, final double longitude) {
        GetInternetBarsScene scene = new GetInternetBarsScene(1, latitude, longitude);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject response, Object extra) {
                // Any error type, error code or missing response ends here and no markers are
                // drawn.
                if (errType != 0 || errCode != 0 || response == null) {
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                JSONArray array = data == null ? null : data.optJSONArray("list");
                final List<NetbarItem> items = new ArrayList<>();
                // A missing data or list yields an empty list, which still puts the user's own
                // marker on the map; entries that are not JSON objects are skipped.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        items.add(new NetbarItem(json));
                    }
                }
                Context context = mapView.getContext();
                // The callback may arrive off the UI thread, so drawing is posted to the activity;
                // if the map's context is not an Activity nothing is shown.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNetbars(latitude, longitude, items);
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void showNetbars(final double latitude, final double longitude, List<NetbarItem> items) {
        // The first MarkerItem is the user's position; the netbars are the other markers.
        mapView.showMarkers(new MarkerItem(latitude, longitude), items, new SimpleMapView.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(MarkerItem item) {
                NetbarItem netbar = (NetbarItem) item;
                NetbarDetailDialog dialog = new NetbarDetailDialog(mapView.getContext(), netbar.id, netbar.cleId);
                // The dialog gets the position the netbars were loaded around as the start of
                // navigation.
                dialog.setNavigationData(new LatLng(latitude, longitude));
                dialog.show();
            }
        });
    }
}
