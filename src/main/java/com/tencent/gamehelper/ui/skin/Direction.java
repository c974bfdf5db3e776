package com.tencent.gamehelper.ui.skin;

/**
 * Side an effect applies to. NONE means no side.
 */
public enum Direction {
    /**左*/
    LEFT,
    /**上*/
    TOP,
    /**右*/
    RIGHT,
    /**下*/
    BOTTOM,
    /**无*/
    NONE,

}
