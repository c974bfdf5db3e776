/*
 * Shows certified netbars near the user in a paged list. Once the view exists it asks for location
 * permission. When permission is granted, a LocationRequester fixes the position and the list,
 * adapter and empty view are wired up for that spot; a failed fix closes the host activity. The
 * user can pick another address, which reloads or refreshes the list and saves the coordinates to
 * GlobalPrefs. A shared NetbarMessenger lets the adapter pass back the server's location text,
 * which this fragment shows in a header.
 */
package com.tencent.gamehelper.ui.netbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.circle.CircleLocationActivity;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.location.LocationCallback;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.gamehelper.view.pagerlistview.FlatListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

public class NetbarFragment extends BaseFragment implements View.OnClickListener, MsgListener {

    // data
    private NetbarMessenger messenger;
    // view
    private SwipeRefreshLayout refreshLayout;
    private FlatListView listView;
    private NetbarListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View rootView = inflater.inflate(R.layout.netbar_fragment, null);
        // The messenger is made here and handed to the adapter later, so it exists before
        // loadNetbars runs; this fragment registers on it for location messages.
        messenger = new NetbarMessenger();
        messenger.register(MsgId.NETBAR_LOCATION_GOT, this);

        rootView.findViewById(R.id.netbar_change).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestLocationPermission();
    }

    // override BaseFragment's method
    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        // show getting location
        LocationRequester locationRequester = new LocationRequester(getContext()).setCallback(new LocationCallback() {
            @Override
            public void onLocated(double latitude, double longitude) {
                if (getView() != null) {
                    loadNetbars(latitude, longitude);
                }
                hideProgress();
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                if (getActivity() != null) {
                    // A failed fix ends the screen; the activity check covers a fragment that is
                    // already detached.
                    getActivity().finish();
                }
                hideProgress();
            }
        });
        locationRequester.start();
        showProgress("正在获取定位...");
    }

    private void loadNetbars(double latitude, double longitude) {
        // Builds the list once per adapter; later location changes go through adapter.setLocation
        // and listView.refresh in onActivityResult instead.
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // init listview
        listView = (FlatListView) getView().findViewById(R.id.listview);
        listView.bindActivity(getActivity());
        adapter = new NetbarListAdapter(getActivity(), listView, messenger);
        adapter.setLocation(latitude, longitude);
        listView.setPagerAdapter(adapter);
        listView.setRefreshLayout(refreshLayout);
        final View emptyView = getView().findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        // The empty view first shows a loading state; once a page load finishes it switches to the
        // nothing-found state, with a tip saying no certified netbars are nearby.
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        listView.setPageLoadCallback(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText("您的附近没有认证网吧");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.netbar_change) {
            Intent intent = new Intent(getActivity(), CircleLocationActivity.class);
            // 30001 is the request code matched in onActivityResult.
            startActivityForResult(intent, 30001);
        }
    }

    @Override
    public void onMessage(MsgId id, Object object) {
        switch (id) {
            case NETBAR_LOCATION_GOT:
                // Messages may arrive off the UI thread, so the header is updated through
                // runOnUiThread and skipped when the view is gone by then.
                final String locationText = (String) object;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            ViewGroup locationLayout = (ViewGroup) getView().findViewById
                                    (R.id.netbar_location_layout);
                            // Only the first location text is shown here: once the layout is
                            // visible, later messages leave the text alone, and an address the
                            // user picks is written directly in onActivityResult.
                            if (locationLayout.getVisibility() == View.GONE) {
                                locationLayout.setVisibility(View.VISIBLE);
                                TextView locationView = (TextView) getView().findViewById(R.id.netbar_location);
                                locationView.setText(locationText);
                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    // get new address & location
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 30001:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getStringExtra("location");
                    // Missing extras give 0 for both coordinates.
                    double longitude = data.getDoubleExtra("longitude", 0);
                    double latitude = data.getDoubleExtra("latitude", 0);
                    // adapter is still null when no location fix has loaded the list yet, so the
                    // list is built now; otherwise the existing adapter is pointed at the new spot
                    // and refreshed.
                    if (adapter == null) {
                        loadNetbars(latitude, longitude);
                    } else {
                        adapter.setLocation(latitude, longitude);
                        listView.refresh();
                    }
                    TextView locationView = (TextView) getView().findViewById(R.id.netbar_location);
                    locationView.setText(address);
                    // Coordinates are stored as strings, so latitude 22.5 becomes "22.5".
                    GlobalPrefs.getInstance().putString("LAST_LOCATE_LATITUDE", "" + latitude);
                    GlobalPrefs.getInstance().putString("LAST_LOCATE_LONGITUDE", "" + longitude);
                }
                break;
        }
    }

}
