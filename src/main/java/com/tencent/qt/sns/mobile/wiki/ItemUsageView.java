/*
 * Shows one weapon's usage statistics in a FrameLayout that inflates its own layout and binds its
 * child views through ButterKnife when it is built. Callers pick a text colour with setRank, which
 * also resets all six stat fields to "0", and then fill those fields from a WeaponInfo message
 * with setWeaponInfo. Calling setRank after setWeaponInfo would wipe the figures. Tapping the help
 * icon opens a popup of fixed usage notes, which is built on the first tap and reused after that.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.protocol.cfm_game_proxy_protos.WeaponInfo;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;

public class ItemUsageView extends FrameLayout {

    @BindView(R.id.tv_kill)
    TextView tvKill;

    @BindView(R.id.tv_death)
    TextView tvDeath;

    @BindView(R.id.tv_kd)
    TextView tvKD;

    @BindView(R.id.tv_shooting)
    TextView tvShooting;
    @BindView(R.id.tv_head_shoot_rate)
    TextView tvHeadShootRate;
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.tv_role)
    TextView tvRole;

    @BindView(R.id.iv_help)
    View iconHelp;

    /**
     * Built by showHelp on first use and then kept, so later taps show the same window.
     */
    private PopupWindow helpPopup;
    private int textColor;
    public ItemUsageView(Context context) {
        super(context);

        // Inflation and binding happen here, so every setter can rely on the bound fields being
        // non-null.
        init(context);
    }

    /**
     * Ranks 4 and 3 get their own colours, and every other value, including 0 or a negative, falls
     * back to common_color_4. The role label is not recoloured.
     */
    public void setRank(int rank) {
        if (rank == 4) {
            textColor = getResources().getColor(R.color.common_color_24);
        } else if (rank == 3) {
            textColor = getResources().getColor(R.color.common_color_22);
        }  else {
            textColor = getResources().getColor(R.color.common_color_4);
        }
        tvKill.setTextColor(textColor);
        tvDeath.setTextColor(textColor);
        tvKD.setTextColor(textColor);
        tvShooting.setTextColor(textColor);
        tvHeadShootRate.setTextColor(textColor);
        tvUsage.setTextColor(textColor);
        tvKill.setText("0");
        tvDeath.setText("0");
        tvKD.setText("0");
        tvShooting.setText("0");
        tvHeadShootRate.setText("0");
        tvUsage.setText("0");
    }

    public void setRole(String role) {
        // A null or empty role leaves the previous text in place.
        if (!TextUtils.isEmpty(role)) {
            tvRole.setText(role);
        }
    }

    /**
     * info must not be null. k_d is held in hundredths, so 153 shows as "1.53". Both rates are
     * whole percentages and use time gets a minutes suffix. "%.2f" follows the default locale, so
     * the decimal separator can vary by device.
     */
    public void setWeaponInfo(WeaponInfo info) {
        tvKill.setText("" + NumberUtils.toInt(info.kill));
        tvDeath.setText("" + NumberUtils.toInt(info.killed));
        tvKD.setText(String.format("%.2f", NumberUtils.toInt(info.k_d) / 100f));
        tvShooting.setText(String.format("%d%%", NumberUtils.toInt(info.hit_rate)));
        tvHeadShootRate.setText(String.format("%d%%", NumberUtils.toInt(info.head_shoot_rate)));
        tvUsage.setText(String.format("%d分钟", NumberUtils.toInt(info.use_time)));
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_weapon_usage, this);
        // Binding must come after inflation, because the looked-up ids only exist once the layout
        // is attached to this view.
        ButterKnife.bind(this, this);

        iconHelp.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showHelp();
            }
        });
    }

    public void showHelp() {
        if (helpPopup == null) {
            helpPopup = createHelpPopup();
        }
        // Places the popup directly below the icon, with its left edge 61dp to the left of the
        // icon.
        helpPopup.showAsDropDown(iconHelp, -1 * DisplayUtils.dipToPx(getContext(), 61f), 0);
    }

    private PopupWindow createHelpPopup() {
        TextView name = new TextView(getContext());
        name.setTextColor(getResources().getColor(R.color.white));
        name.setText("1. 超过30天未使用的武器，使用数据将被清空\n" +
                "2. 近战武器、投掷武器使用数据将在后续开放\n" +
                "3. 仅统计竞技模式下的使用数据");
        name.setBackgroundResource(R.drawable.usage_tips_bkg);

        name.setTextSize(13f);
        // Adds 5dp, converted to pixels, between lines and keeps the spacing multiplier at 1.
        name.setLineSpacing(DisplayUtils.dipToPx(getContext(), 5f), 1f);
        PopupWindow pop = new PopupWindow(name, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);

        return pop;
    }
}
