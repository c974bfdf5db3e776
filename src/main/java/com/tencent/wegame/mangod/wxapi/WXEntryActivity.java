/*
 * Entry activity that only defers to BaseWXEntryActivity and adds no behaviour of its own.
 */
package com.tencent.wegame.mangod.wxapi;

import android.os.Bundle;

import com.tencent.gamehelper.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
