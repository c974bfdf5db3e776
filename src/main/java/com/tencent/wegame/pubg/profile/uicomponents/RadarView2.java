/*
 * Wraps RadarView as a layout-engine component and plots two series on it. Each axis is scaled so
 * that the larger of the two weapons' values reaches 1, matching the max radar value of 1 set in
 * the constructor.
 */
package com.tencent.wegame.pubg.profile.uicomponents;

import android.content.Context;

import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.RadarView;
import com.tencent.layout.engine.node.ViewWrapper;

import java.util.List;

/**
 * Layout-engine component "RadarView": two weapons' stats (damage, rate, stability, magazine,
 * range) on one radar, each axis scaled to the larger of the two values.
 */
public class RadarView2 extends ViewWrapper {

    /**
     * Axis titles in plot order. Their count caps the number of axes at five.
     */
    private static final String[] TITLES = {"伤害", "射速", "稳定性", "弹容", "射程"};

    public RadarView2(Context context, String name) {
        super(new RadarView(context), name);
        ((RadarView) getInnerView()).setMaxRadarValue(1f);
    }

    public void setData(List<Float> weaponA, List<Float> weaponB) {
        // The shortest input sets the axis count. For example, lists of 5 and 4 values give 4
        // axes.
        int count = Math.min(TITLES.length, Math.min(weaponA.size(), weaponB.size()));
        String[] titles = new String[count];
        float[][] values = new float[2][count];
        for (int i = 0; i < count; i++) {
            titles[i] = TITLES[i];
            // Example: A 40 and B 50 give 0.8 and 1.0. When both values are 0, max is 0 and both
            // points are set to 0 rather than divided by it.
            float max = Math.max(weaponA.get(i), weaponB.get(i));
            values[0][i] = max > 0 ? weaponA.get(i) / max : 0;
            values[1][i] = max > 0 ? weaponB.get(i) / max : 0;
        }
        // The first series is drawn red and the second blue. The 0x44 alpha keeps the fills
        // translucent so both shapes stay visible.
        RadarView.RadarStyle styleA = new RadarView.RadarStyle().setStrokeColor(0xffd84e4e).setFillColor(0x44d84e4e);
        RadarView.RadarStyle styleB = new RadarView.RadarStyle().setStrokeColor(0xff108ed7).setFillColor(0x44108ed7);
        ((RadarView) getInnerView()).setDataValues(titles, values, new RadarView.RadarStyle[]{styleA, styleB});
    }
}
