/*
 * Asks the Tencent location manager for updates and drops them at the first report. A successful
 * fix (code 0 with a location) is stored in the static last coordinates and then passed to the
 * callback. Any other report goes to onFailed with its code and reason. Without a callback, a fix
 * is still stored.
 */
package com.tencent.gamehelper.ui.region.location;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * One-shot location request; the last fix is kept for screens that need a start point.
 */
public class LocationRequester implements TencentLocationListener {

    /**
     * Null until the first successful fix; shared by every requester and overwritten by each later
     * success.
     */
    public static Double lastLatitude;
    public static Double lastLongitude;

    private Context context;
    private LocationCallback callback;

    public LocationRequester(Context context) {
        // The application context is kept, so this object does not hold on to the caller's context
        // while it waits for a fix.
        this.context = context.getApplicationContext();
    }

    public LocationRequester setCallback(LocationCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        TencentLocationManager.getInstance(context).requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int code, String reason) {
        // Updates are removed before the result is handled, which turns the continuous request
        // into a single report.
        TencentLocationManager.getInstance(context).removeUpdates(this);
        if (code == 0 && location != null) {
            lastLatitude = location.getLatitude();
            lastLongitude = location.getLongitude();
            if (callback != null) {
                callback.onLocated(lastLatitude, lastLongitude);
            }
        } else if (callback != null) {
            callback.onFailed(code, reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
