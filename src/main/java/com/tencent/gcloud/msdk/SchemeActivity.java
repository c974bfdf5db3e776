/*
 * Entry activity for URIs whose scheme starts with "tencentmsdk". It decodes the URI query into
 * extras, marks them as coming from here, and launches the game's activity. It chooses either an
 * explicitly configured class or the package's launcher intent. The URI is also left in the static
 * SCHEME_URI for SchemeLifeCycleObserver.onStart to read and clear. Every path ends in finish(),
 * so this activity never stays on screen.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

public class SchemeActivity extends Activity {

    public static final String SCHEME = "tencentmsdk";
    public static final String FROM_MSDK_SCHEME_ACTIVITY = "fromShemeActivity";

    /**
     * Set only when a game intent is actually started. It is consumed and reset to null by
     * SchemeLifeCycleObserver.onStart.
     */
    public static Uri SCHEME_URI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MSDKLog.e("SchemeActivity is onStart");
        Intent intent = getIntent();
        if (intent == null) {
            MSDKLog.e("form scheme intent is null");
            finish();
        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                finish();
            } else {
                String scheme = uri.getScheme();
                MSDKLog.d("Uri from scheme is : " + scheme);
                // This is a prefix check, so a scheme such as "tencentmsdkx" also passes. A null
                // or empty scheme is rejected.
                if (!IT.isEmpty(scheme) && scheme.startsWith(SCHEME)) {
                    try {
                        Bundle bundle = SchemeLifeCycleObserver.parseUrl2Bundle(uri.getEncodedQuery());
                        // Extra marker that lets the launched activity tell this path apart from
                        // an ordinary launch.
                        bundle.putString(FROM_MSDK_SCHEME_ACTIVITY, "true");

                        String startActivity = IT.Meta.readFromAppLN(SchemeActivity.this, "MSDK_GAME_ACTIVITY_CLASS_NAME", "");
                        Intent gameIntent = null;
                        // A non-empty MSDK_GAME_ACTIVITY_CLASS_NAME setting is launched explicitly
                        // inside this package.
                        if (IT.isNonEmpty(startActivity)) {
                            MSDKLog.d("Use game's startActivity : " + startActivity);
                            gameIntent = new Intent();
                            gameIntent.setClassName(SchemeActivity.this, startActivity);
                        } else {
                            PackageManager packageManager = getPackageManager();
                            String packageName = getPackageName();
                            MSDKLog.d("Use packageName : " + packageName);
                            // This can be null when the package has no launcher activity. Nothing
                            // is then started and SCHEME_URI stays unset.
                            gameIntent = packageManager.getLaunchIntentForPackage(packageName);
                        }

                        if (gameIntent != null) {
                            gameIntent.putExtras(bundle);
                            // Stored before startActivity so that it is in place when the game
                            // activity's lifecycle runs.
                            SCHEME_URI = uri;
                            MSDKLog.d("SCHEME_URI is : " + uri.toString());
                            startActivity(gameIntent);
                        }
                        finish();
                    } catch (Exception e) {
                        // Any failure, such as a bad class name in startActivity, still closes
                        // this activity.
                        finish();
                        MSDKLog.e("SchemeActivity get startActivity catch error: " + e.getMessage());
                    }
                } else {
                    MSDKLog.e("scheme fail for Uri : " + scheme + ", SCHEME : " + SCHEME);
                    finish();
                }
            }
        }
    }
}
