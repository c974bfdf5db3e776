/*
 * Abstract receiver for activity results, with a destroy hook that does nothing unless a subclass
 * overrides it.
 */
package com.tencent.gcloud.msdk.core.interfaces;

import android.content.Intent;

public abstract class IActivityEventHandler {

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onDestroy() {}
}
