/*
 * Serves as a React Native module named Mta. onResume and onPause forward the current activity to
 * MtaHelper. The three trace methods only write the event name and its properties to the debug
 * log.
 */
package com.tencent.rn.interfaces;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.common.log.TLog;
import com.tencent.common.util.MtaHelper;

public class MtaModule extends ReactContextBaseJavaModule {
    static final String TAG = MtaModule.class.getSimpleName();
    public MtaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Mta";
    }

    @ReactMethod
    public void onResume() {
        // Passes whatever getCurrentActivity returns, which is null when no activity is attached
        // to the React context.
        MtaHelper.onResume(getCurrentActivity());
    }

    @ReactMethod
    public void onPause() {
        MtaHelper.onPause(getCurrentActivity());
    }

    @ReactMethod
    public void traceEventStart(String event, ReadableMap properties) {
        // Only logs; the properties map is turned into text by string concatenation.
        TLog.d(TAG, "traceEventStart:" + event + ", " + properties);
    }

    @ReactMethod
    public void traceEventEnd(String event, ReadableMap properties) {
        TLog.d(TAG, "traceEventEnd:" + event + ", " + properties);
    }

    @ReactMethod
    public void traceEvent(String event, ReadableMap properties) {
        TLog.d(TAG, "traceEvent:" + event + ", " + properties);
    }
}
