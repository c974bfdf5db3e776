/*
 * Mutable box around an int, so several holders of one reference share its value.
 */
package com.tencent.gamehelper.ui.region.model;

public class IntValueHolder{
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
