/*
 * Places a view in a system overlay window through WindowManager and removes it again. Callers set
 * flags, UI visibility and content, then show the window at a size and position; updateLayout
 * moves or resizes it, and dismiss removes it and notifies a DismissListener. Two flags track
 * state: attached means show or reattach was accepted, and added means addView actually succeeded,
 * so a failed add still counts as attached until dismiss. With closeOnHome set, a broadcast
 * receiver dismisses the window when the home key closes system dialogs.
 */
package com.tencent.gamehelper.ui.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.common.log.TLog;
import com.tencent.common.util.LogUtil2;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.TGTToast;

public class FloatWindow {
    private Context context = null;
    private FloatContent content = null;
    private View view = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * True from an accepted show or reattach until dismiss; it stops the view from being added
     * twice.
     */
    public boolean attached = false;
    /**
     * True only after addView succeeded; removeView and updateViewLayout are called only while it
     * is set.
     */
    private boolean added;
    private boolean closeOnHome = false;
    private DismissListener dismissListener = null;

    public interface DismissListener {
        void onDismiss(FloatContent content, boolean pressBack);
    }

    public FloatWindow(Context context) {
        this.context = context;
        // Uses the application context's WindowManager, so the window is not tied to an activity.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The overlay type depends on the API level: SYSTEM_ALERT from 24, TOAST for 19 to 23, and
        // PHONE below that.
        if (Build.VERSION.SDK_INT >= 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT > 18) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Left-top gravity makes x and y offsets from the top-left corner of the screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        attached = false;
    }

    public void setFlags(int flags) {
        layoutParams.flags = flags;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Uses the content's view as the window view and links the content back to this window, so its
     * back-key handler can dismiss it.
     */
    public void setContent(FloatContent content) {
        this.content = content;
        this.view = content.getView();
        this.content.setFloatWindow(this);
    }

    public void setCloseOnHome(boolean closeOnHome) {
        this.closeOnHome = closeOnHome;
    }

    public void setSystemUiVisibility(int systemUiVisibility) {
        layoutParams.systemUiVisibility = systemUiVisibility;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Does nothing without a view or when already attached. attached is set before addView, so if
     * addView throws, later show calls still return early until dismiss resets the flags.
     */
    public void show(int width, int height, int x, int y) {
        if (view == null)
            return;
        if (attached) {
            return;
        }
        attached = true;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = x;
        layoutParams.y = y;
        // Permission is checked before the add so that a failure can be explained with a toast
        // when drawing overlays is not allowed; failures that happen with permission are only
        // logged.
        boolean hasPermission = PluginManager.canDrawOverlays(context);
        try {
            windowManager.addView(view, layoutParams);
            added = true;
        } catch (Throwable e) {
            TLog.e("FloatWindow", "", e);
            if (!hasPermission) {
                TGTToast.showToast(context.getString(R.string.permission_floatingwindow_drawoverlay));
            }
        }
        TLog.i("FloatWindow", "Window(" + windowManager.toString() + ") add view(" +
                ((view == null) ? "null" : view.toString()) + ")");
        // The receiver is registered even when addView failed, and dismiss unregisters it.
        if (closeOnHome) {
            context.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Reports whether the view is actually in the window manager, not just whether show was
     * called.
     */
    public boolean isShowing() {
        return added;
    }

    /** The window's last requested position. */
    public Point getPosition() {
        return new Point(layoutParams.x, layoutParams.y);
    }

    /**
     * Works like show but keeps the size and position already in layoutParams, so after a dismiss
     * the view returns to where it was.
     */
    public void reattach() {
        if (view == null)
            return;
        if (attached) {
            return;
        }
        attached = true;
        boolean hasPermission = PluginManager.canDrawOverlays(context);
        try {
            windowManager.addView(view, layoutParams);
            added = true;
        } catch (Throwable e) {
            TLog.e("FloatWindow", "", e);
            if (!hasPermission) {
                TGTToast.showToast(context.getString(R.string.permission_floatingwindow_drawoverlay));
            }
        }
        LogUtil2.log("FloatWindow", "Window(" + windowManager.toString() + ") re add view(" +
                ((view == null) ? "null" : view.toString()) + ")");
        if (closeOnHome) {
            context.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Ignored while detached. When attached but the add failed, the new values are only stored for
     * a later add.
     */
    public void updateLayout(int width, int height, int x, int y) {
        if (attached) {
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.x = x;
            layoutParams.y = y;
            if (added) {
                windowManager.updateViewLayout(view, layoutParams);
            }
        }
    }

    /**
     * Clears both flags before removing the view, so a repeated call, such as the back key's down
     * and up events, returns at once. The listener runs only on a real detach, and pressBack tells
     * a back press apart from other causes. Any error is logged rather than thrown.
     */
    public void dismiss(boolean pressBack) {
        try {
            if (attached) {
                boolean wasAdded = added;
                attached = false;
                added = false;
                if (wasAdded) {
                    windowManager.removeView(view);
                }
                LogUtil2.log("FloatWindow", "Window(" + windowManager.toString() + ") remove view(" +
                        ((view == null) ? "null" : view.toString()) + ")");
                if (closeOnHome) {
                    try {
                        // Unregistering can throw if the receiver is not registered; the error is
                        // logged and ignored so the listener still runs.
                        context.unregisterReceiver(homeKeyReceiver);
                    } catch (Exception e) {
                        TLog.e("FloatWindow", "", e);
                    }
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(content, pressBack);
                }
            }
        } catch (Throwable e) {
            TLog.e("FloatWindow", "", e);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Only the "homekey" reason triggers a dismiss, and other system-dialog closes are ignored;
     * dismiss(false) reports it as not a back press.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    Log.i("FloatWindow", "Press Home SearchKey, hide float window.");
                    dismiss(false);
                }
            }
        }
    };

}
