/*
 * Describes a tab that builds its page fragment by reflection from a stored class and reports a
 * statistics event whenever it becomes the visible tab. Callers fill the argument Bundle through
 * getArgs. Each getFragment call makes a new instance and hands it that same Bundle.
 */
package com.tencent.qt.sns.activity.info.ex;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.component.base.CFFragment;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;

import java.util.Properties;

public class FragmentTab<T extends CFFragment> implements TabHost<T> {
    private Class fragmentClass;
    private Bundle args = new Bundle();
    private String type;
    private String eventId;


    public FragmentTab(String type, Class fragmentClass, String eventId) {
        this.fragmentClass = fragmentClass;
        this.type = type;
        this.eventId = eventId;
    }

    public Bundle getArgs() {
        return args;
    }

    public String getType() {
        return type;
    }

    @Override
    public void setHostVisible(boolean visible) {
        // Reports only when the tab becomes visible and an event id was given. The tab type is the
        // single property sent.
        if (visible && !TextUtils.isEmpty(eventId)) {
            Properties p = new Properties();
            p.put("type", type);
            StatUtil.reportEvent(eventId, p);
        }
    }

    @Override
    public T getFragment() {
        try {
            // Needs an accessible no-argument constructor. If instantiation fails, the error is
            // logged and null is returned, which the caller must handle.
            T fragment = (T) fragmentClass.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (InstantiationException e) {
            TLog.e("FragmentTab", e.getMessage());
        } catch (IllegalAccessException e) {
            TLog.e("FragmentTab", e.getMessage());
        }
        return null;
    }
}
