/*
 * Two lookup tables, filled once when the class loads, turn ScalableType and PivotPoint constants
 * into fixed case numbers by indexing with each constant's ordinal. The ScalableType table numbers
 * 26 constants from 1 to 26 in the order written, and the PivotPoint table numbers 9 constants
 * from 1 to 9. Because ordinal() is read at load time, reordering either enum changes which slot
 * holds a number, but not the number each constant gets.
 */
package com.tencent.story.videoplayer.localscalablevideoview;

public final class ScalableTypeSwitchMap {

    /**
     * Sized from ScalableType.values(), so every ordinal is a valid index; any constant not
     * assigned below keeps 0, which matches none of the numbers 1 to 26.
     */
    public static final int[] $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType = new int[ScalableType.values().length];
    /**
     * Declared final without an initializer, so the static block must assign it exactly once
     * before class loading finishes; reading it by simple name before that assignment inside the
     * block would not compile.
     */
    public static final int[] $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint;

    static {
        // Example: ScalableType.NONE gets 1, so a lookup with NONE.ordinal() returns 1 no matter
        // where NONE sits in the enum.
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.NONE.ordinal()] = 1;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.FIT_XY.ordinal()] = 2;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.FIT_CENTER.ordinal()] = 3;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.FIT_START.ordinal()] = 4;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.FIT_END.ordinal()] = 5;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.LEFT_TOP.ordinal()] = 6;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.LEFT_CENTER.ordinal()] = 7;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.LEFT_BOTTOM.ordinal()] = 8;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER_TOP.ordinal()] = 9;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER.ordinal()] = 10;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER_BOTTOM.ordinal()] = 11;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.RIGHT_TOP.ordinal()] = 12;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.RIGHT_CENTER.ordinal()] = 13;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.RIGHT_BOTTOM.ordinal()] = 14;
        // The crop variants continue at 15 after the plain positional types 6 to 14, and run
        // through 23 in the same left, center, right order.
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.LEFT_TOP_CROP.ordinal()] = 15;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.LEFT_CENTER_CROP.ordinal()] = 16;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.LEFT_BOTTOM_CROP.ordinal()] = 17;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER_TOP_CROP.ordinal()] = 18;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER_CROP.ordinal()] = 19;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER_BOTTOM_CROP.ordinal()] = 20;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.RIGHT_TOP_CROP.ordinal()] = 21;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.RIGHT_CENTER_CROP.ordinal()] = 22;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.RIGHT_BOTTOM_CROP.ordinal()] = 23;
        // The three inside variants close the table at 24, 25 and 26.
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.START_INSIDE.ordinal()] = 24;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.CENTER_INSIDE.ordinal()] = 25;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$ScalableType[ScalableType.END_INSIDE.ordinal()] = 26;
        // Allocated here, after all ScalableType entries are written, and sized from
        // PivotPoint.values() so every PivotPoint ordinal fits.
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint = new int[PivotPoint.values().length];
        // PivotPoint numbering restarts at 1 and does not depend on the ScalableType table, so the
        // same number in the two tables names unrelated constants; for example, LEFT_TOP is 6
        // above but 1 here.
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.LEFT_TOP.ordinal()] = 1;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.LEFT_CENTER.ordinal()] = 2;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.LEFT_BOTTOM.ordinal()] = 3;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.CENTER_TOP.ordinal()] = 4;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.CENTER.ordinal()] = 5;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.CENTER_BOTTOM.ordinal()] = 6;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.RIGHT_TOP.ordinal()] = 7;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.RIGHT_CENTER.ordinal()] = 8;
        $SwitchMap$com$tencent$story$videoplayer$localscalablevideoview$PivotPoint[PivotPoint.RIGHT_BOTTOM.ordinal()] = 9;
    }
}
