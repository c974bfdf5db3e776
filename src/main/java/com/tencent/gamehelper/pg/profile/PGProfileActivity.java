/*
 * Opens the role-center screen for this game on top of CommonProfileActivity. The static launchers
 * build an explicit intent, one of them adding a game id extra. onCreate skins the nav bar and,
 * unless TitleBarHelper reports a custom height, fixes that bar at 44dp. The title and back-icon
 * hooks style the views passed in, and showMainFragment puts PGProfileMainFragment into the
 * container of the layout named by getLayoutId.
 */
package com.tencent.gamehelper.pg.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.profile.common.CommonProfileActivity;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.activity.TitleBarHelper;

/**
 * 和平精英角色中心入口
 */
public class PGProfileActivity extends CommonProfileActivity {
    public static void launch(Context context) {
        // A null context returns silently, so the caller gets neither an error nor a screen.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PGProfileActivity.class);
        context.startActivity(intent);
    }

    public static void launchForGame(Context context, int gameId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PGProfileActivity.class);
        // The key is spelled exactly as it stands and must match the key the receiving side reads
        // the game id with.
        intent.putExtra("PROFILE_GAMEID_EXTRAL", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This comes after super.onCreate because findViewById can only find nav_bar once the
        // content view is in place.
        SkinThemeManager.getInstance().registerAttr(findViewById(R.id.nav_bar), new int[]{R.styleable.SkinTheme_title_background}, SkinSupportType.Background);

        // 标题栏高度固定为 44dp
        if (!TitleBarHelper.hasCustomHeight()) {
            View navBar = findViewById(R.id.nav_bar);
            // This edits the existing layout params in place rather than setting new ones. For
            // example, on a screen with density 3, 44dp becomes about 132 px.
            navBar.getLayoutParams().height = DensityUtil.dip2px(this, 44.0F);
        }

        SkinThemeManager.getInstance().release(this);
    }

    @Override
    protected void setupTitleText(TextView tvTitle) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.c31));
        }
    }

    @Override
    protected void setupBackIcon(ImageView ivBack) {
        if (ivBack != null) {
            SkinThemeManager.getInstance().registerAttr(ivBack, new int[]{R.styleable.SkinTheme_title_back}, SkinSupportType.Src);
        }

    }

    @Override
    protected void showMainFragment() {
        // The field is assigned before the transaction so other code can reach the fragment. Each
        // call creates and adds a new fragment, and nothing here removes an earlier one.
        mainFragment = new PGProfileMainFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_fragment_container, mainFragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pubg_profile;
    }
}
