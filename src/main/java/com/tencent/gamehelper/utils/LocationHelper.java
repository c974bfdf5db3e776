/*
 * Makes a one-shot location request. requestLocation posts to a handler on the looper from
 * DeviceInfo, stores the callback and registers this object for updates. The first
 * onLocationChanged then reports either coordinates or failure and unregisters. Only one callback
 * is held, so a later request replaces an earlier one.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.os.Handler;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationHelper implements TencentLocationListener {
    private LocationCallback callback;
    private Context context;

    public interface LocationCallback {
        void onFailure();

        void onLocationReceived(double d, double d2);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    public LocationHelper(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained by this
        // helper.
        this.context = context.getApplicationContext();
    }

    public void requestLocation(final LocationCallback callback) {
        new Handler(DeviceInfo.getInstance().getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationHelper.this.callback = callback;
                    TencentLocationRequest request = TencentLocationRequest.create();
                    TencentLocationManager.getInstance(LocationHelper.this.context).requestLocationUpdates(request, LocationHelper.this);
                } catch (Throwable t) {
                    TLog.e("LocationHelper", "", t);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    @Override
    public void onLocationChanged(TencentLocation location, int code, String reason) {
        // Code 0 is success, and any other code goes to onFailure. Updates are removed after
        // either branch, so at most one result is delivered per registration.
        if (code == 0) {
            double latitude = location.getLatitude();
            double logitude = location.getLongitude();
            if (this.callback != null) {
                this.callback.onLocationReceived(latitude, logitude);
            }
        } else if (this.callback != null) {
            this.callback.onFailure();
        }
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        TencentLocationManager.getInstance(this.context).removeUpdates(this);
    }
}
