// Stand-in for the Tencent location SDK TencentLocationManager: answers once with the device's last known position from the
// system LocationManager, with the city and places around it from the stand-ins' short list of places (StandInPlaces): the
// city of the nearest place and that city's places, nearest first (none near: city "" and no places). With no position the
// answer is error 404.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;
    private final Set<TencentLocationListener> listeners = new CopyOnWriteArraySet<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The manager of the application the context belongs to (a test's run starts a new application). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        TencentLocationManager fresh = new TencentLocationManager(context);
        if (instance == null || instance.context != fresh.context) {
            instance = fresh;
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                Location fix = lastKnown();
                if (fix == null) {
                    listener.onLocationChanged(null, 404, "no position known");
                } else {
                    listener.onLocationChanged(new Fix(fix.getLatitude(), fix.getLongitude()), 0, "OK");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final List<StandInPlaces.Place> places;

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.places = StandInPlaces.around(latitude, longitude);
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getCity() {
            return places.isEmpty() ? "" : places.get(0).city;
        }

        @Override
        public List<TencentPoi> getPoiList() {
            return new ArrayList<TencentPoi>(places);
        }
    }
}
