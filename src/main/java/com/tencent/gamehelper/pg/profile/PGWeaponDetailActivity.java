package com.tencent.gamehelper.pg.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dynamicui.layout.widget.DynamicLinearLayout;
import com.tencent.dynamicui.layout.widget.DynamicTextView;
import com.tencent.dynamicui.layout.widget.DynamicView;
import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.pubg.profile.PUBGWeaponDetailActivity;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

/**
 * Weapon detail screen for this game on top of PUBGWeaponDetailActivity. It titles the page with
 * weaponId, skins the nav bar and back icon, and then loads game info. Its one title-bar icon
 * opens PGWeaponCompareSelectActivity for the current weapon. setupDetailSwitch turns the title
 * block into a show-or-hide toggle for the detail view. formatName cuts names to at most five
 * characters.
 */
public class PGWeaponDetailActivity extends PUBGWeaponDetailActivity {
    public static void launch(Context context, String weaponID) {
        launchActivity(context, weaponID, PGWeaponDetailActivity.class);
    }

    @Override
    protected WeaponProfileConfig getProfileConfig() {
        return PGWeaponProfileConfig.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the raw weaponId string held by the parent class.
        setTitle(weaponId);
        SkinThemeManager.getInstance().registerAttr(findViewById(R.id.nav_bar), new int[]{R.styleable.SkinTheme_title_background}, SkinSupportType.Background);
        loadGameInfo();
    }

    @Override
    protected void initTitleBarButtons() {
        View btn = addTitleBarIcon(R.drawable.common_weapon_compare_icon);
        btn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The current weapon's id is passed on, so the select screen starts from this
                // weapon.
                PGWeaponCompareSelectActivity.launch(PGWeaponDetailActivity.this, weaponId);
            }
        });
    }

    @Override
    protected void setupTitleText(TextView tvTitle) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.c31));
        }
    }

    @Override
    protected void setupDetailSwitch(final DynamicView backgroundTitleView, final DynamicTextView textTitleView, final DynamicView detailView) {
        // The arrow is looked up by name in the dynamic layout and cast to DynamicLinearLayout; if
        // the lookup returns null, the first click throws.
        final DynamicLinearLayout arrowView = (DynamicLinearLayout) dynamicLayout.findViewByName("ll_weapon_detail_switch_arrow");
        final Resources resources = getResources();
        backgroundTitleView.setOnClickListener(new View.OnClickListener() {
            // The toggle state lives in the listener and starts as collapsed. It only changes on a
            // click, so what shows before the first tap comes from the layout itself.
            boolean isExpand = false;

            @Override
            public void onClick(View v) {
                // The first tap sets isExpand to true: the arrow turns to 180°, the detail becomes
                // VISIBLE and the label offers "collapse". A second tap reverses all three, and
                // GONE also frees the detail's space.
                isExpand = !isExpand;
                arrowView.getView().setRotation(isExpand ? 180.0F : 0.0F);
                detailView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                textTitleView.setText(isExpand ? resources.getString(R.string.profile_collapse_detail) : resources.getString(R.string.profile_expand_detail));
            }
        });
    }

    @Override
    protected void setupBackIcon(ImageView ivBack) {
        if (ivBack != null) {
            SkinThemeManager.getInstance().registerAttr(ivBack, new int[]{R.styleable.SkinTheme_title_back}, SkinSupportType.Src);
        }
    }

    @Override
    protected String formatName(String homeTeamName) {
        String nameStr = "";

        // Null or empty input gives "". For longer input, "ABCDEFG" becomes "ABCDE", counting
        // UTF-16 chars, and names of five or fewer are returned unchanged.
        if (TextUtils.isEmpty(homeTeamName)) {
            nameStr = "";
        } else if (homeTeamName.length() > 5) {
            nameStr = homeTeamName.substring(0, 5);
        } else {
            nameStr = homeTeamName;
        }

        return nameStr;
    }
}
