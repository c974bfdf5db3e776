package com.tencent.gamehelper.pg.profile;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.pubg.profile.PUBGWeaponCompareSelectActivity;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

/**
 * Weapon-picking step before a comparison, built on PUBGWeaponCompareSelectActivity. This subclass
 * supplies the config singleton, a dark theme colour, title and back-icon styling and nav-bar
 * skinning, and loads game info after the parent's onCreate. startCompare forwards the chosen pair
 * to PGWeaponCompareActivity. PGWeaponDetailActivity calls launch with the current weapon's id in
 * the roleId position.
 */
public class PGWeaponCompareSelectActivity extends PUBGWeaponCompareSelectActivity {
    public static void launch(Context context, String roleId) {
        launchActivity(context, roleId, PGWeaponCompareSelectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            SkinThemeManager.getInstance().registerAttr(ivBack, new int[]{R.styleable.SkinTheme_title_back}, SkinSupportType.Src);
        }
    }

    @Override
    protected WeaponProfileConfig getProfileConfig() {
        return PGWeaponProfileConfig.getInstance();
    }

    @Override
    protected int getThemeColor() {
        // The colour is fully opaque (alpha 0xff) with RGB 0x333333, a dark grey.
        return 0xff333333;
    }

    @Override
    protected void startCompare(String lhsId, String rhsId) {
        // lhsId lands in launch2's gameId slot and rhsId in its roleId slot, in that order.
        PGWeaponCompareActivity.launch2(PGWeaponCompareSelectActivity.this, lhsId, rhsId);
    }
}
