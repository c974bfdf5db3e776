/*
 * Activity that adds nothing to BaseWXEntryActivity; its onCreate only calls the superclass.
 */
package com.tencent.qt.sns.wxapi;

import android.os.Bundle;

import com.tencent.gamehelper.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
