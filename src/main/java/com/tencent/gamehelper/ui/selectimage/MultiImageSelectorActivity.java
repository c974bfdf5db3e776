/*
 * Reads the image picker options from the launching intent and hands them to a
 * MultiImageSelectorFragment shown in content_frame.
 */
package com.tencent.gamehelper.ui.selectimage;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class MultiImageSelectorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setTitle("选择图片");

        Intent intent = getIntent();
        // Defaults used when the intent leaves an extra unset: select mode 1, 9 images, camera
        // shown, 3 grid columns, category 0, no time shown, preview on, direct select off and GIFs
        // off.
        int mode = intent.getIntExtra("EXTRA_SELECT_MODE", 1);
        int maxNum = intent.getIntExtra("EXTRA_SELECT_COUNT", 9);
        boolean isShow = intent.getBooleanExtra("EXTRA_SHOW_CAMERA", true);
        final int mColumn = intent.getIntExtra("EXTRA_GRIDVIEW_COLUMN", 3);
        int singleCategory = intent.getIntExtra("EXTRA_SINGLE_CATEGORY", 0);
        String categoryPath = intent.getStringExtra("EXTRA_CATEGORY_PATH");
        boolean visibleShowTime = intent.getBooleanExtra("EXTRA_SHOW_TIME", false);
        boolean showPreview = intent.getBooleanExtra("EXTRA_SHOW_PREVIEW", true);
        boolean isDirectMode = intent.getBooleanExtra("EXTRA_IS_DIRECT_SELECT_MODE", false);
        boolean isGif = intent.getBooleanExtra("EXTRA_GIF", false);
        // A fragment object is built on every create, but arguments are set and the fragment is
        // added only when there is no saved state. On recreation, the fragment manager restores
        // the earlier fragment with the arguments it already had, so this new one is never used.
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        if (savedInstanceState == null) {
            // The extras are copied under the same keys, so the fragment reads the same names the
            // caller set.
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_SELECT_MODE", mode);
            bundle.putInt("EXTRA_SELECT_COUNT", maxNum);
            bundle.putBoolean("EXTRA_SHOW_CAMERA", isShow);
            bundle.putInt("EXTRA_GRIDVIEW_COLUMN", mColumn);
            bundle.putInt("EXTRA_SINGLE_CATEGORY", singleCategory);
            bundle.putString("EXTRA_CATEGORY_PATH", categoryPath);
            bundle.putBoolean("EXTRA_SHOW_TIME", visibleShowTime);
            bundle.putBoolean("EXTRA_SHOW_PREVIEW", showPreview);
            bundle.putBoolean("EXTRA_IS_DIRECT_SELECT_MODE", isDirectMode);
            bundle.putBoolean("EXTRA_GIF", isGif);
            fragment.setArguments(bundle);
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved. A
        // recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commitAllowingStateLoss();
        }

    }
}
