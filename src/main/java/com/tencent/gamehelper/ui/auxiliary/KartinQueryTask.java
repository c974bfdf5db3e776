/*
 * Repeatedly runs the GSDK Kartin query for one role and forwards each result to the caller's
 * observer. query starts a request only when none is in flight and the task is not released. The
 * internal observer clears the in-flight flag, notifies the callback and posts timeoutRunnable on
 * the shared GameConfig handler after intervalMs, which calls query again. While paused, query
 * skips the request and only reschedules. release stops further scheduling and detaches the
 * observer. An interval of zero or less gives a single query.
 */
package com.tencent.gamehelper.ui.auxiliary;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Role;
import com.tencent.gsdk.GHObserver;
import com.tencent.gsdk.GSDKManager;
import com.tencent.gsdk.KartinRet;

public class KartinQueryTask {
    private long intervalMs;
    private GHObserver callback;
    private boolean queryInFlight = false;
    private boolean released = false;
    private boolean paused = false;
    private Role role;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            GameConfig.getInstance().getHandler().removeCallbacks(this);
            GameConfig.getInstance().getHandler().removeCallbacks(timeoutRunnable);
            if (!released) {
                query();
            }
        }
    };

    private final GHObserver kartinObserver = new GHObserver() {
        @Override
        public void OnQueryKartinNotify(KartinRet kartinRet) {
            queryInFlight = false;

            if (callback != null) {
                callback.OnQueryKartinNotify(kartinRet);
            }
            // 按间隔继续查询
            if (intervalMs > 0 && !released) {
                // Cancelling before posting keeps at most one pending run, so repeated
                // notifications never stack queries.
                GameConfig.getInstance().getHandler().removeCallbacks(timeoutRunnable);
                GameConfig.getInstance().getHandler().postDelayed(timeoutRunnable, intervalMs);
            }
        }
    };

    public KartinQueryTask(long intervalMs, GHObserver callback, Role role) {
        this.intervalMs = intervalMs;
        this.callback = callback;
        this.role = role;
    }

    public void start() {
        query();
    }

    public void setPaused(boolean paused) {
        if (this.paused != paused) {
            this.paused = paused;
            // Resuming queries at once instead of waiting for the next interval; pausing only
            // takes effect at the next query.
            if (!this.paused) {
                query();
            }
        }
    }

    private void query() {
        if (!queryInFlight && !released) {
            if (paused) {
                if (intervalMs > 0) {
                    GameConfig.getInstance().getHandler().removeCallbacks(timeoutRunnable);
                    GameConfig.getInstance().getHandler().postDelayed(timeoutRunnable, intervalMs);
                }
            } else {
                try {
                    queryInFlight = true;
                    if (role != null) {
                        GameConfig.getInstance().getHandler().removeCallbacks(timeoutRunnable);
                        // Account type 1 is passed to GSDK as 2 and any other value as 1, together
                        // with the role's open id.
                        GSDKManager.SetUserName(role.f_accountType == 1 ? 2 : 1, role.f_openId);
                        GSDKManager.AddObserver(kartinObserver);
                        GSDKManager.QueryKartin("" + System.currentTimeMillis());
                    }
                } catch (Exception ex) {
                    // Clearing the flag after a failure lets the next scheduled attempt run; with
                    // intervalMs of zero or less no retry is scheduled.
                    queryInFlight = false;
                    if (intervalMs > 0) {
                        GameConfig.getInstance().getHandler().removeCallbacks(timeoutRunnable);
                        GameConfig.getInstance().getHandler().postDelayed(timeoutRunnable, intervalMs);
                    }
                }
            }
        }
    }

    public void release() {
        released = true;
        GameConfig.getInstance().getHandler().removeCallbacks(timeoutRunnable);
        try {
            GSDKManager.RemoveObserver(kartinObserver);
        } catch (Exception ex) {
        }
    }
}
