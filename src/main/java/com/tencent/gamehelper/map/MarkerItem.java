package com.tencent.gamehelper.map;

import java.io.Serializable;

/**
 * A point shown on a map. Serializable so screens can pass it in intents.
 */
public class MarkerItem implements Serializable {
    public double latitude;
    public double longitude;

    public MarkerItem() {
    }

    public MarkerItem(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle distance to another point, in metres. */
    public double distanceTo(MarkerItem other) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(other.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
