package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.RadarView;

/**
 * Five-or-more axis ability radar of a role card: each axis shows its title with its value, and
 * the role's point on it lies at scale (0 to 1) of the radius.
 */
public class SmobaAbilityDetailView extends RadarView {

    public SmobaAbilityDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxRadarValue(1f);
    }

    public void setData(String[] texts, String[] values, float[] scales) {
        String[] titles = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            titles[i] = texts[i] + " " + values[i];
        }
        setDataValues(titles, new float[][]{scales}, new RadarStyle[]{new RadarStyle().setStrokeColor(0xffc39054).setFillColor(0x66c39054)});
    }
}
