// Data of the map SDK stand-ins (TencentLocationManager, TencentSearch): the short list of places they answer from, in place of
// Tencent's place service.
package com.tencent.map.geolocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {
    public static final class Place implements TencentPoi {
        public final String name;
        public final String address;
        public final String city;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String city, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("Harbour Rd Plaza", "1 Harbour Rd", "Shenzhen", 22.5436, 114.0583),
            new Place("Hill St Market", "8 Hill St", "Shenzhen", 22.5495, 114.0641),
            new Place("North Rd Square", "2 North Rd", "Guangzhou", 23.1288, 113.2640),
            new Place("Hubin Lake Park", "1 Hubin Rd", "Xiamen", 24.4890, 118.1100)));

    private StandInPlaces() {
    }

    /** The places of the city of the place nearest to a position (within 50 km), nearest first; empty when none is near. */
    public static List<Place> around(final double latitude, final double longitude) {
        List<Place> sorted = new ArrayList<>(PLACES);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(meters(latitude, longitude, a), meters(latitude, longitude, b));
            }
        });
        List<Place> city = new ArrayList<>();
        if (meters(latitude, longitude, sorted.get(0)) <= 50000) {
            for (Place p : sorted) {
                if (p.city.equals(sorted.get(0).city)) {
                    city.add(p);
                }
            }
        }
        return city;
    }

    private static double meters(double latitude, double longitude, Place p) {
        double dLat = Math.toRadians(p.latitude - latitude), dLng = Math.toRadians(p.longitude - longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(p.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
