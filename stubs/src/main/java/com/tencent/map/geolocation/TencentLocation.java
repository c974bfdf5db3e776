// Stand-in for the Tencent location SDK TencentLocation.
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getCity();

    List<TencentPoi> getPoiList();
}
