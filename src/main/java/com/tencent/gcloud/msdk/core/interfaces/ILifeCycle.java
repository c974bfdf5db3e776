/*
 * Contract for observers that receive forwarded activity lifecycle events; the dispatchers in this
 * package pass onCreate a Bundle built from saved state merged with the launching intent's extras.
 */
package com.tencent.gcloud.msdk.core.interfaces;

import android.content.Intent;
import android.os.Bundle;

public interface ILifeCycle {
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onCreate(Bundle jsonData);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onDestroy();
	void onNewIntent(Intent data);
    void onSaveInstanceState(Bundle outState);
    void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults);
}
