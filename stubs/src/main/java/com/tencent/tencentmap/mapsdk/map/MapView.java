// Stand-in for the Tencent map SDK MapView: the map tiles come from Tencent's servers, which this stand-in cannot
// reach, so it is an empty container for what the app puts on the map.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lifecycle calls the SDK needs; the empty container holds no map resources to pause or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
