/*
 * Describes a game-information tab. createFragment instantiates the configured
 * GameBaseInfoFragment subclass by reflection and gives it search arguments built from the info
 * type, a one-name list, the item builder, the renderer class, the info id and the extra key. The
 * fields have package or protected access and are assigned directly before getFragment runs.
 * Becoming visible reports a statistics event tagged with the tab type.
 */
package com.tencent.qt.sns.activity.info.ex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.common.util.StatUtil;
import com.tencent.component.base.CFFragment;
import com.tencent.qt.sns.activity.info.ex.framework.GameBaseInfoFragment;
import com.tencent.qt.sns.activity.info.ex.framework.InfoItemBuilder;
import com.tencent.qt.sns.activity.info.ex.framework.ItemRenderer;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;

import java.util.ArrayList;
import java.util.Properties;

public class GameInfoTab implements TabHost {
    public String type;
    protected Class<? extends GameBaseInfoFragment> fragmentClass;
    protected Class<? extends ItemRenderer> infoClass;
    protected String infoId;
    protected String extraKey;
    protected String eventId;
    protected String overrideName;
    protected int infoType;
    InfoItemBuilder itemBuilder = null;

    @Override
    public CFFragment getFragment() {
        return createFragment();
    }

    public GameBaseInfoFragment createFragment() {
        try {
            GameBaseInfoFragment fragment = fragmentClass.newInstance();
            // The anonymous ArrayList holds exactly one name: overrideName when it is set,
            // otherwise type.
            Bundle bn = GameBaseInfoFragment.newSearchArguments(infoType, new ArrayList<String>() {
                        {
                            if (overrideName!=null) {
                                add(overrideName);
                            } else {
                                add(type);
                            }
                        }
                    }, itemBuilder,
                    infoClass,
                    infoId, extraKey
            );
            fragment.setArguments(bn);
            return fragment;
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void setHostVisible(boolean visible) {
        // Reports only when shown and an event id exists. The property sent is type, even when
        // overrideName is set.
        if (visible && !TextUtils.isEmpty(eventId)) {
            Properties p = new Properties();
            p.put("type", type);
            StatUtil.reportEvent(eventId, p);
        }
    }
}
