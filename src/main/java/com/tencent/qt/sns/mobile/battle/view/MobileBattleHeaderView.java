/*
 * Builds a white header with two tappable areas, firearms and total battle, plus an image of the
 * best gun. Each area gets the common item background and forwards taps to an optional listener.
 * showBestFirearm loads the gun image by its unboxed icon id, with a default gun drawable as
 * placeholder.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.GunInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class MobileBattleHeaderView extends LinearLayout {

    /**
     * Can be called any time after construction, since the click handlers read the field at tap
     * time; passing null turns taps into no-ops.
     */
    public void setListener(OnBattleHeaderClickListener listener) {
        this.listener = listener;
    }

    public interface OnBattleHeaderClickListener {
        void onFirearmsClick();

        void onTotalBattleClick();
    }

    /**
     * Null until setListener is called; each click handler checks it before use.
     */
    private OnBattleHeaderClickListener listener;

    @BindView(R.id.iv_best_firearm)
    ImageView iv_best_firearm;
    @BindView(R.id.firearms_view)
    View firearms_view;
    @BindView(R.id.total_battle_view)
    View total_battle_view;

    public MobileBattleHeaderView(Context context) {
        super(context);
        initView();
    }

    public MobileBattleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mobile_battle_header_view, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        ButterKnife.bind(this, this);

        // Backgrounds are set after bind because the two areas are only reachable through the
        // bound fields.
        firearms_view.setBackgroundResource(R.drawable.common_item_bg);
        total_battle_view.setBackgroundResource(R.drawable.common_item_bg);

        firearms_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFirearmsClick();
                }
            }
        });

        total_battle_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTotalBattleClick();
                }
            }
        });
    }

    public void showBestFirearm(GunInfo bestFirearm) {
        // A null gun leaves the current image unchanged.
        if (bestFirearm != null) {
            WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(NumberUtils.unbox(bestFirearm.gun_icon_id)), iv_best_firearm,
                    R.drawable.gun_default_icon);
        }
    }
}
