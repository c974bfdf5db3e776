/*
 * Shows a walking route from the user to a chosen netbar on a road map. start packs both points
 * into the intent as serializable NetbarItems. onCreate reads them back, sets up a RoadMapView
 * with a WalkRoutePlanner and asks the planner for a route. If either point is missing, the screen
 * closes with a toast.
 */
package com.tencent.gamehelper.ui.netbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.map.BaseMapActivity;
import com.tencent.gamehelper.map.RoadMapView;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.gamehelper.view.TGTToast;

public class WalkPlanActivity extends BaseMapActivity {

    private NetbarItem startPoint = null;
    private NetbarItem endPoint = null;

    private RoadMapView roadMapView;
    private WalkRoutePlanner routePlanner;

    public static void start(Context context, double lat, double lng, NetbarItem endPoint) {
        double latitude = lat;
        double longitude = lng;
        // prefer the last located position when one is known
        if (LocationRequester.lastLongitude != null) {
            latitude = LocationRequester.lastLatitude;
            longitude = LocationRequester.lastLongitude;
        }
        NetbarItem startPoint = new NetbarItem(latitude, longitude);
        Intent intent = new Intent(context, WalkPlanActivity.class);
        intent.putExtra("LOCATION_START_POINT", startPoint);
        intent.putExtra("LOCATION_END_POINT", endPoint);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get start & end point
        readPoints();
        setContentView(R.layout.activity_walk_plan);
        roadMapView = (RoadMapView) findViewById(R.id.map_view);
        routePlanner = new WalkRoutePlanner();
        roadMapView.setup(this, routePlanner);
        // plan & show route
        NetbarItem[] points = getPoints();
        // getPoints returns null unless both extras were present, and in that case the screen
        // finishes with a failure toast.
        if (points != null && points.length >= 2) {
            routePlanner.planRoute(points[0], points[1]);
            setTitle(R.string.netbar_walk);
        } else {
            finish();
            TGTToast.showToast("初始化导航数据失败！");
        }
    }

    private void readPoints() {
        startPoint = (NetbarItem) getIntent().getSerializableExtra("LOCATION_START_POINT");
        endPoint = (NetbarItem) getIntent().getSerializableExtra("LOCATION_END_POINT");
    }

    protected NetbarItem[] getPoints() {
        // Returns start then end, the order in which planRoute takes them.
        if (startPoint != null && endPoint != null) {
            NetbarItem[] points = new NetbarItem[]{startPoint, endPoint};
            return points;
        } else {
            return null;
        }
    }
}
