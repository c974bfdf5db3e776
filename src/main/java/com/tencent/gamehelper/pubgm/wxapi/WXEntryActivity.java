/*
 * Entry activity that takes all its behaviour from BaseWXEntryActivity and only calls the parent
 * onCreate.
 */
package com.tencent.gamehelper.pubgm.wxapi;

import android.os.Bundle;

import com.tencent.gamehelper.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
