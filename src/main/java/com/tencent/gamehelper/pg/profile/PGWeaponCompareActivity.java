/*
 * Side-by-side weapon comparison screen for this game, built on PUBGWeaponCompareActivity. It
 * supplies the weapon config singleton, colours the title and skins the back icon. After the
 * parent's onCreate, it also skins the nav bar and loads game info. launch2 passes its two strings
 * into the parent launcher's gameId and roleId slots. PGWeaponCompareSelectActivity calls it with
 * the two weapon ids being compared.
 */
package com.tencent.gamehelper.pg.profile;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.pubg.profile.PUBGWeaponCompareActivity;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

public class PGWeaponCompareActivity extends PUBGWeaponCompareActivity {
    public static void launch2(Context context, String gameId, String roleId) {
        launchActivity(context, gameId, roleId, PGWeaponCompareActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin is registered after super.onCreate, then game info is loaded.
        SkinThemeManager.getInstance().registerAttr(findViewById(R.id.nav_bar), new int[]{R.styleable.SkinTheme_title_background}, SkinSupportType.Background);
        loadGameInfo();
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
            // The back icon's image source is registered with the skin manager, so it follows skin
            // changes.
            SkinThemeManager.getInstance().registerAttr(ivBack, new int[]{R.styleable.SkinTheme_title_back}, SkinSupportType.Src);
        }
    }

    @Override
    protected WeaponProfileConfig getProfileConfig() {
        return PGWeaponProfileConfig.getInstance();
    }
}
