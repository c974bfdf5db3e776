package com.tencent.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks coming within 500 ms of the last accepted one, so a double tap
 * does not act twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    /**
     * Handles an accepted click. Subclasses implement this or {@link #onClicked}; each calls the
     * other by default.
     */
    protected void onSafeClick(View v) {
        onClicked(v);
    }

    protected void onClicked(View v) {
        onSafeClick(v);
    }
}
