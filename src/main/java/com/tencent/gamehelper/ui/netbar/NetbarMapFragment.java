/*
 * Shows nearby netbars on a map: once the view exists it sets up the SimpleMapView with a
 * NetbarMapHelper and asks for location permission.
 */
package com.tencent.gamehelper.ui.netbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.map.BaseMapActivity;
import com.tencent.gamehelper.map.SimpleMapView;

public class NetbarMapFragment extends BaseFragment {

    private SimpleMapView mapView;
    private NetbarMapHelper mapHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View rootView = inflater.inflate(R.layout.netbar_map_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = (SimpleMapView) getView().findViewById(R.id.map_view);
        mapHelper = new NetbarMapHelper();
        // The host must be a BaseMapActivity, as NetbarActivity is, or this cast throws a
        // ClassCastException.
        mapView.setup((BaseMapActivity) getActivity(), mapHelper);

        // get user position
        requestLocationPermission();
    }

}
