/*
 * Base for views shown in a FloatWindow: subclasses build the view, and the constructor makes it
 * focusable and turns the back key into a dismiss of the owning window. setFloatWindow must be
 * called, as FloatWindow.setContent does, before a back key arrives. Battle role ids come either
 * from the caller or from a comma-separated preference.
 */
package com.tencent.gamehelper.ui.window;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.gamehelper.config2.GlobalPrefs;

public abstract class FloatContent {
    protected Context context = null;
    protected View view = null;
    protected FloatWindow floatWindow = null;
    protected long[] battleRoleIds = null;
    protected String tag = null;

    public FloatContent(Context context) {
        this.context = context;
        // createView runs inside this constructor, before subclass field initializers, so
        // implementations cannot rely on their own fields at this point.
        view = createView();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener sees both the down and up events of a back press; the second
                // dismiss does nothing because dismiss acts only while attached. Returning true
                // consumes both events.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    floatWindow.dismiss(true);
                    return true;
                }
                return false;
            }
        });
    }

    protected abstract View createView();

    public void setFloatWindow(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * A null or empty array falls back to the "battleRoleId" preference, so "12,34" becomes {12,
     * 34}; a non-numeric part makes Long.valueOf throw NumberFormatException. If the preference is
     * also empty, the field keeps the value passed in.
     */
    public void setBattleRoleIds(long[] battleRoleIds) {
        this.battleRoleIds = battleRoleIds;
        if (this.battleRoleIds == null || this.battleRoleIds.length <= 0) {
            String argStr = GlobalPrefs.getInstance().getString("battleRoleId");
            if (argStr != null && argStr.length() > 0) {
                String[] args = argStr.split(",");
                if (args != null && args.length > 0) {
                    this.battleRoleIds = new long[args.length];
                    for (int i = 0; i < args.length; i++) {
                        this.battleRoleIds[i] = Long.valueOf(args[i]);
                    }
                }
            }
        }
    }

    public View getView() {
        return view;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
