/*
 * Mutable holder for a single selected flag.
 */
package com.tencent.qt.sns.cfvoucher;

public class VoucherFlag {
    public boolean selected;
}
