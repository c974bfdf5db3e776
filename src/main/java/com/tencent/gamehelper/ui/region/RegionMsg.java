/*
 * An enum with no constants, so it has no values to use.
 */
package com.tencent.gamehelper.ui.region;

public enum RegionMsg {
    ;
}
