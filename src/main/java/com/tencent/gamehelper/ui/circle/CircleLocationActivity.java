/*
 * Lets the user pick a place and returns it to the caller. The place comes either from points of
 * interest near the device's current position or from keyword suggestions. Once permission is
 * granted, startLocating asks for a position, and onLocationChanged stops updates and fills the
 * list. Typing stops locating and runs a suggestion search whose results replace the list, while
 * clearing the input goes back to locating. Both sources feed one LocationAdapter holding mixed
 * TencentPoi and SuggestionData items, and the confirm button turns the row at selectedIndex into
 * location, longitude, latitude and city extras.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;
import java.util.List;

public class CircleLocationActivity extends BaseActivity implements TencentLocationListener {

    @BindView(R.id.content_layout)
    View mContentLayout;

    @BindView(R.id.input)
    EditText mInput;

    @BindView(R.id.list)
    ListView mListView;

    @BindView(R.id.tips_layout)
    LinearLayout mTipsLayout;
    private LocationAdapter poiAdapter = new LocationAdapter();
    /**
     * Row of the chosen item, or -1 for none. getItem returns null for -1, which the confirm
     * button treats as nothing selected.
     */
    private int selectedIndex = -1;
    /**
     * Last result from onLocationChanged, stored even when it is null or carries an error. The
     * confirm button reads its city for POI items.
     */
    private TencentLocation currentLocation;
    private TencentSearch searcher;
    /**
     * Built over mTipsLayout and mContentLayout in onCreate. Its showLoading, showError, showEmpty
     * and showContent calls mark each stage of locating and searching.
     */
    private StatePanel tipsController;

    public CircleLocationActivity() {
        // Created in the constructor, before onCreate, and reused for every suggestion request.
        this.searcher = new TencentSearch(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.circle_location_layout);
        ButterKnife.bind(this);
        setTitle("地理位置");
        TextView functionView = getFunctionView();
        if (functionView != null) {
            functionView.setVisibility(View.VISIBLE);
            functionView.setText("确定");
            functionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no selection, or an index past the end of the list, getItem yields null
                    // and the user is asked to choose first.
                    if (poiAdapter.getItem(selectedIndex) == null) {
                        TGTToast.showToast("请选择有效地理位置");
                        return;
                    }
                    Intent intent = new Intent();
                    Object item = poiAdapter.getItem(selectedIndex);
                    // A POI comes from the device position, so its city is taken from
                    // currentLocation, while a suggestion carries its own city.
                    if (item instanceof TencentPoi) {
                        TencentPoi tencentPoi = (TencentPoi) item;
                        intent.putExtra("location", tencentPoi.getName());
                        intent.putExtra("longitude", tencentPoi.getLongitude());
                        intent.putExtra("latitude", tencentPoi.getLatitude());
                        intent.putExtra("city", currentLocation.getCity());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (item instanceof SuggestionResultObject.SuggestionData) {
                        SuggestionResultObject.SuggestionData data = (SuggestionResultObject.SuggestionData) item;
                        intent.putExtra("location", data.title);
                        // Suggestion coordinates are cast to double so both branches store the
                        // same extra types for the caller to read.
                        intent.putExtra("longitude", (double) data.location.lng);
                        intent.putExtra("latitude", (double) data.location.lat);
                        intent.putExtra("city", data.city);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        mListView.setAdapter(poiAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the already selected row does nothing. A new row triggers a redraw so
                // getView moves the check mark.
                if (position != selectedIndex) {
                    selectedIndex = position;
                    poiAdapter.notifyDataSetChanged();
                }
            }
        });
        tipsController = new StatePanel(this, mTipsLayout, mContentLayout);
        // Locating starts from onLocationPermissionGot, so the loading state lasts until
        // permission is granted and a position arrives, or until the user types.
        tipsController.showLoading();
        requestLocationPermission();
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String keyword = editable.toString().trim();
                    // An input that is blank after trimming restarts locating, which brings back
                    // the nearby POI list.
                    if (TextUtils.isEmpty(keyword)) {
                        stopLocating();
                        startLocating();
                        return;
                    }
                    // Locating stops before searching so a position arriving late cannot replace
                    // the suggestions with POIs.
                    stopLocating();
                    searchSuggestions(keyword);
                }
            }
        });
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        // Starts the first location request once permission is granted.
        startLocating();
    }

    @Override
    public void onLocationPermissionDenied() {
        super.onLocationPermissionDenied();
        // Denial, whether one-time or permanent, only shows a tip naming the location permission;
        // locating is not started.
        PermissionHelper.showPermissionDeniedTip(this, "位置");
    }

    @Override
    public void onLocationPermissionDeniedForever() {
        super.onLocationPermissionDeniedForever();
        PermissionHelper.showPermissionDeniedTip(this, "位置");
    }

    private void startLocating() {
        // Removing any earlier registration first means the text watcher and the retry button each
        // restart from a single request.
        stopLocating();
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(4);
        // The manager comes from the GameConfig context, and this activity stays registered as the
        // listener until stopLocating removes it.
        TencentLocationManager.getInstance(GameConfig.getInstance().getContext()).requestLocationUpdates(request, this);
        tipsController.showLoading();
    }

    private void searchSuggestions(final String keyword) {
        this.searcher.suggestion(new SuggestionParam().keyword("" + keyword), new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                // Responses can arrive out of order, so one whose keyword no longer matches the
                // trimmed input is dropped. For example, typing "ca" then "caf" ignores a late
                // reply for "ca".
                if (!keyword.equals(mInput.getText().toString().trim())) {
                    return;
                }
                SuggestionResultObject suggestionResultObject = (SuggestionResultObject) object;
                // A missing or empty data list leaves the previous items and state unchanged.
                if (suggestionResultObject.data != null && suggestionResultObject.data.size() > 0) {
                    poiAdapter.setItems(suggestionResultObject.data);
                    tipsController.showContent();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // "" + responseString shows "null" when no message is given.
                TGTToast.showToast("" + responseString);
            }
        });
    }

    private void stopLocating() {
        TencentLocationManager.getInstance(GameConfig.getInstance().getContext()).removeUpdates(this);
    }

    @Override
    protected void onDestroy() {
        // Stops updates before teardown so the location manager no longer calls back into this
        // activity.
        stopLocating();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Stores the result before checking the error, so currentLocation always reflects the
        // latest callback.
        this.currentLocation = tencentLocation;
        // Updates stop after the first callback, so the list shows one snapshot until locating is
        // started again.
        stopLocating();
        if (error != 0 || tencentLocation == null) {
            poiAdapter.setItems(null);
            // On error the list is emptied, which also resets the selection, and clicking the
            // error view retries locating.
            tipsController.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLocating();
                }
            });
        } else if (tencentLocation.getPoiList() == null || tencentLocation.getPoiList().size() <= 0) {
            // No POIs shows the empty state without clearing the adapter's current items.
            tipsController.showEmpty();
        } else {
            poiAdapter.setItems(tencentLocation.getPoiList());
            tipsController.showContent();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    private class LocationAdapter extends BaseAdapter {
        /**
         * Holds TencentPoi and SuggestionData objects, which getView and the confirm button tell
         * apart with instanceof.
         */
        private List<Object> items = new ArrayList();

        @Override
        public long getItemId(int position) {
            return 0;
        }

        LocationAdapter() {
        }

        public void setItems(List list) {
            // Resets the selection because the old index would point at an unrelated row of the
            // new list.
            selectedIndex = -1;
            this.items.clear();
            if (list != null) {
                this.items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Any index outside 0 to size-1, including -1, yields null instead of throwing.
            return (position < 0 || position > this.items.size() - 1) ? null : this.items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (convertView == null) {
                // Inflates a new row, without a parent, only when no recycled row is given;
                // otherwise the old row is reused.
                itemView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.circle_location_item, null);
            } else {
                itemView = convertView;
            }
            TextView nameView = (TextView) itemView.findViewById(R.id.name);
            TextView descriptionView = (TextView) itemView.findViewById(R.id.description);
            ImageView selectView = (ImageView) itemView.findViewById(R.id.select);
            Object item = this.items.get(position);
            if (item instanceof TencentPoi) {
                TencentPoi tencentPoi = (TencentPoi) item;
                nameView.setText("" + tencentPoi.getName());
                descriptionView.setText("" + tencentPoi.getAddress());
            } else if (item instanceof SuggestionResultObject.SuggestionData) {
                SuggestionResultObject.SuggestionData data = (SuggestionResultObject.SuggestionData) item;
                nameView.setText("" + data.title);
                descriptionView.setText("" + data.address);
            }
            // Visibility is set in both branches because a recycled row keeps the mark from its
            // previous position.
            if (position != selectedIndex) {
                selectView.setVisibility(View.INVISIBLE);
            } else {
                selectView.setVisibility(View.VISIBLE);
            }
            return itemView;
        }
    }
}
