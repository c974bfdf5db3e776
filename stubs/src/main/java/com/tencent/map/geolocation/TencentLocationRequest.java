// Stand-in for the Tencent location SDK TencentLocationRequest: the detail level asked for; this stand-in
// answers with position only.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
