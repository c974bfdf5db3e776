/*
 * Binds a survival-mode teammate card: a subtitle line, the best weapon, and the member's avatar,
 * name, level, kills, survival time, seal grade and honor icons. Each setter stores its part and
 * calls refresh, so data can arrive in any order and onBind draws whatever is present. The gun
 * part and the member part are each skipped while their field is null. The seal grade is looked up
 * in a lowercase map that the constructor fills.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeHonorInfo;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.protocol.cfm_game_proxy_protos.GunInfo;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 生存模式队员卡片item
 */
public class SurvivalRoleItem extends CardItem {
    private GroupInfo.MemberInfo member;
    private GunInfo gun;
    /**
     * Maps a seal grade key in lowercase to its drawable id; initSealIcons fills it once, from the
     * constructor.
     */
    private HashMap<String, Integer> sealIcons = new HashMap<>();
    /**
     * A value of -1 means no score, which leaves the time part out of the subtitle.
     */
    private long score = -1L;
    private String headline;
    private String subline;

    public SurvivalRoleItem(Context context) {
        super(context, R.layout.layout_battle_survival_role);
        initSealIcons();
    }

    public void setMember(GroupInfo.MemberInfo member) {
        this.member = member;
        refresh();
    }

    public void setGun(GunInfo gun) {
        this.gun = gun;
        refresh();
    }

    public void setHeader(long score, String headline, String subline, String desc) {
        this.score = score;
        this.headline = headline;
        this.subline = subline;
        refresh();
    }

    private void initSealIcons() {
        sealIcons.put("a", R.drawable.seal_a_icon);
        sealIcons.put("b", R.drawable.seal_b_icon);
        sealIcons.put("c", R.drawable.seal_c_icon);
        sealIcons.put("s", R.drawable.seal_s_icon);
        sealIcons.put("ss", R.drawable.seal_ss_icon);
        sealIcons.put("sss", R.drawable.seal_sss_icon);
    }

    // 获取徽章的icon
    private int getSealIconRes() {
        // 小写
        String sealName = StringUtils.toText(member.team_honor);
        // An empty grade returns -1, the same marker as an unknown grade.
        if (TextUtils.isEmpty(sealName)) {
            return -1;
        }

        // Matching ignores case: "SS" and "ss" both give the ss seal, and any grade outside the
        // six keys gives -1.
        Integer iconRes = sealIcons.get(sealName.toLowerCase());
        return iconRes == null ? -1 : iconRes;
    }

    @Override
    protected void onBind(ViewHolder viewHolder, boolean lastRow) {
        super.onBind(viewHolder, lastRow);

        viewHolder.setText(R.id.tv_desc, buildSubtitle());

        if (gun != null) {
            // Weapon image chosen by icon id, with gun_default as the placeholder.
            WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(gun.gun_icon_id.intValue()),
                    (ImageView) viewHolder.findView(R.id.iv_gun), R.drawable.gun_default);
            viewHolder.setText(R.id.tv_gun_name, String.format("最佳武器：%s", StringUtils.toText(gun.gun_name)));
        }

        if (member != null) {
            String headUrl = StringUtils.toText(member.headurl);
            int level = NumberUtils.toInt(member.level);

            WGImageLoader.displayImage(headUrl, (ImageView) viewHolder.findView(R.id.head_icon), R.drawable.collector_head_icon_default);
            viewHolder.setText(R.id.tv_role_name, StringUtils.toText(member.nickname));
            WGImageLoader.displayImage(BattleImageUrls.bigClassImageUrl(level), (ImageView) viewHolder.findView(R.id.level_icon_view), R.drawable.rank_level_default_icon);
            viewHolder.setText(R.id.level_text_view, String.format("Lv%s", level));

            viewHolder.setText(R.id.tv_kill, NumberUtils.toText(member.kill_num));
            // survival_time is scaled by 100: 1250 is shown as "12.5min".
            viewHolder.setText(R.id.tv_survival_time, String.format("%.1fmin", NumberUtils.toInt(member.survival_time) / 100.0f));

            int iconRes = getSealIconRes();
            // The tag is hidden for -1, so a reused holder shows no seal from earlier data.
            if (iconRes != -1) {
                viewHolder.setImageResource(R.id.iv_tag, iconRes);
                viewHolder.setVisibility(R.id.iv_tag, View.VISIBLE);
            } else {
                viewHolder.setVisibility(R.id.iv_tag, View.GONE);
            }

            // Honors are bound only inside the member branch because bindHonors reads member.
            bindHonors(viewHolder);
        }
    }

    // headline | subline | score
    private String buildSubtitle() {
        // Parts are joined with " | ": headline A, subline B and score 90 give "A | B | " followed
        // by formatTime(90); an empty headline makes the line start with " | ".
        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(headline)) {
            desc.append(headline);
        }
        if (!TextUtils.isEmpty(subline)) {
            desc.append(String.format(" | %s", subline));
        }
        if (score != -1L) {
            desc.append(" | ");
            // The long score is narrowed to int before formatting.
            desc.append(BattleDisplayUtils.formatTime((int) score));
        }
        return desc.toString();
    }

    private void bindHonors(ViewHolder viewHolder) {
        // Resets the honor icons first, so only the honors in the current list end up at full
        // opacity.
        resetHonorAlphas(viewHolder);
        if (CollectionUtils.isEmpty(member.honorinfo_list)) {
            return;
        }

        // Each of five fixed honor names lights its own icon, iv_honor_1 to iv_honor_5; other
        // names are ignored, and a duplicate only sets the same alpha again.
        for (EscapeModeHonorInfo honor : member.honorinfo_list) {
            String honorName = StringUtils.toText(honor.honor_name);
            if ("和平使者".equals(honorName)) {
                viewHolder.findView(R.id.iv_honor_1).setAlpha(1.0f);
            }
            if ("消灭僵尸".equals(honorName)) {
                viewHolder.findView(R.id.iv_honor_2).setAlpha(1.0f);
            }
            if ("老司机".equals(honorName)) {
                viewHolder.findView(R.id.iv_honor_3).setAlpha(1.0f);
            }
            if ("落地成盒".equals(honorName)) {
                viewHolder.findView(R.id.iv_honor_4).setAlpha(1.0f);
            }
            if ("荒岛精英".equals(honorName)) {
                viewHolder.findView(R.id.iv_honor_5).setAlpha(1.0f);
            }
        }
    }
}
