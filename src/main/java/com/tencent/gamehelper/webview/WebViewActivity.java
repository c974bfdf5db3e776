/*
 * Hosts one WebViewFragment in R.id.fragment_container and routes back presses to it. open and
 * openForResult build the same intent through buildIntent, which carries the URL as "open_url" and
 * an optional "NEED_PROXY" flag. onCreate reads "isFullscreen" before super.onCreate, because
 * window features must be requested before content is set. On recreation it reuses the restored
 * fragment instead of adding another; subclasses can supply a different fragment through
 * createFragment.
 */
package com.tencent.gamehelper.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class WebViewActivity extends BaseActivity {
    /**
     * Held as a BackPressHandler so onBackPressed can ask the fragment first. It stays null when
     * the restored fragment does not implement the interface.
     */
    BackPressHandler webViewFragment;
    private boolean isFullscreen = false;    //是否全屏模式

    public static void open(Context context, String url, boolean needProxy) {
        Intent intent = buildIntent(context, url, needProxy);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static Intent buildIntent(Context context, String url, boolean needProxy) {
        // A null context or empty URL yields null, and both callers then start nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("open_url", url);
        intent.putExtra("isBack", true);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (needProxy) {
            intent.putExtra("NEED_PROXY", true);
        }
        return intent;
    }

    public static void openForResult(Context context, String url, boolean needProxy, int requestCode) {
        Intent intent = buildIntent(context, url, needProxy);
        if (intent != null) {
            // Only an Activity can receive a result. Other contexts get a plain start, and
            // requestCode is not used.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_content);
        if (isFullscreen) {
            hideInternalActionBar();
        }
        if (savedInstanceState == null) {
            WebViewFragment fragment = createFragment();
            webViewFragment = fragment;
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (restored instanceof BackPressHandler) {
                webViewFragment = (BackPressHandler) restored;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment != null) {
            boolean handled = webViewFragment.handleBack();
            // When the fragment did not consume the press, default handling runs; if that throws,
            // the activity just finishes.
            if (!handled) {
                try {
                    super.onBackPressed();
                }catch (Exception e2){
                    finish();
                }
            }
        } else {
            try {
                super.onBackPressed();
            }catch (Exception e2){
                finish();
            }
        }
    }

    /**
     * 初始化全屏方式
     */
    private void initFullscreen() {
        Intent intent = getIntent();
        if(intent != null) {
            isFullscreen = intent.getBooleanExtra("isFullscreen", false);
        }
        if (isFullscreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);    //设置全屏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected WebViewFragment createFragment() {
        return new WebViewFragment();
    }

    /**
     * handleBack returns true when the implementer consumed the back press itself.
     */
    public interface BackPressHandler {
        boolean handleBack();
    }
}
