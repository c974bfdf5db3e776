/*
 * Plain holder for an activity result's request code, result code and returned Intent.
 */
package com.tencent.gamehelper.ui.region.model;

import android.content.Intent;

public class ActivityResultData {
    public int requestCode;
    public int resultCode;
    public Intent data;
}
