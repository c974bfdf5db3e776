/*
 * Plain holder for one radar chart, filled by RadarDataBuilder.buildRadarData. Each array is
 * indexed by axis, so nowLabels, nowValues, nowScaled and labels line up position by position.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

/**
 * Scaled arrays are set so that a value equal to its group's max becomes 15. The compare arrays
 * and compareTitle stay null without comparison data.
 */
public class RadarChartData {
    /**
     * 模式标题
     */
    public String title;


    /**
     * 当前数据的title
     */
    public String nowTitle;

    /**
     * 与谁比较
     */
    public String compareTitle;
    /**
     * 属性名
     */
    public String[] nowLabels;
    /**
     * 属性值
     */
    public float[] nowValues;
    /**
     * nowValues中的每一项按max缩放到15后的值
     */
    public float[] nowScaled;

    /**
     * 与......比较的数据
     */
    public float[] compareValues;

    /**
     * 与......比较的数据 ，缩放
     */
    public float[] compareScaled;

    /**
     * 每项属性的描述
     */
    public String[] labels;

    /**
     * 填充颜色和线的颜色
     */
    RadarView.RadarStyle[] seriesColors = {
            new RadarView.RadarStyle().setFillColor(-1427063960).setStrokeColor(-287734270),
            new RadarView.RadarStyle().setFillColor(1725816285).setStrokeColor(-289686597)
    };

}
