/*
 * Shows a gun image over a background inside a frame. The gun is pushed down by the title bar
 * height, and the background grows by the same amount so it still spans the gun area. showGunIcon
 * loads the image for a gun's icon id through the image loader.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.navbar.TitleBar;
import com.tencent.protocol.cfm_game_proxy_protos.GunInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class MobileBattleGunInfoView extends FrameLayout {
    private Context context;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_gun)
    ImageView iv_gun;

    public MobileBattleGunInfoView(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    public MobileBattleGunInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflate must come before bind, since the bound ids only exist once the layout is
        // attached to this frame.
        View contentView = inflate(context, R.layout.battle_gun_info_view, this);
        ButterKnife.bind(this, contentView);
        // Push the gun image below the title bar and stretch the background to match
        LayoutParams layoutParams = (LayoutParams) iv_gun.getLayoutParams();
        layoutParams.topMargin = TitleBar.getTitleHeightCompat(getContext());

        LayoutParams layoutParamsBg = (LayoutParams) iv_bg.getLayoutParams();
        // Uses the gun's layout-param height, not a measured size, so a fixed 200px gun under a
        // 48px title bar gets a 248px background. The params are edited before the first layout
        // pass, so no relayout request is needed.
        layoutParamsBg.height = layoutParams.height + TitleBar.getTitleHeightCompat(getContext());
    }

    public void showGunIcon(GunInfo gunInfo) {
        if (gunInfo != null) {
            // A null gun leaves whatever image was shown before.
            WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(gunInfo.gun_icon_id), iv_gun);
        }
    }
}
