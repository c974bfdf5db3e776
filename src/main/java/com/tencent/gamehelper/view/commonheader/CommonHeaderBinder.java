/*
 * Defines the contract for views that fill themselves from a CommonHeaderItem, given a Context.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;

import com.tencent.gamehelper.entity.CommonHeaderItem;

public interface CommonHeaderBinder {
    void bind(Context context, CommonHeaderItem item);
}
