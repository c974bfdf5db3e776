/*
 * Accumulates integer bit flags; addFlags ORs bits in, and nothing clears them.
 */
package com.tencent.qt.sns.base;

public class BitFlags {
    private int flags;

    public int getFlags() { return flags; }
    public void addFlags(int flags){
        this.flags |= flags;
    }
}
