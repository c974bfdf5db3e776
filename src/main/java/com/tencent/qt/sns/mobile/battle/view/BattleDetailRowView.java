/*
 * Builds and fills one row of a per-player battle result list, reusing row views through a holder
 * kept in the view's tag. getView either reuses the ViewHolder found in the tag or inflates the
 * row layout and caches its children, then always calls bindData. bindData writes rank, name,
 * level, own-player marker and avatar into the shared currentHolder field. It then calls
 * fillColumns, which replaces the trailing cells of the content row with stat cells chosen by the
 * constructor's layoutType and game mode. Because currentHolder is one field, bindData only
 * affects the row last passed through getView.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.BattleMemberInfo;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BattleDetailRowView {
    /**
     * isOtherOpenId is stored as showRank and decides whether the rank area is shown; openid is
     * compared with each member's openId to show the own-player tag icon.
     */
    public BattleDetailRowView(Context context, int mode, int layoutType, boolean isOtherOpenId, String openid) {
        this.context = context;
        this.mode = mode;
        this.layoutType = layoutType;
        showRank = isOtherOpenId;
        currentUserId = openid;
    }

    /**
     * A view is reused only when its tag is a ViewHolder; a null convertView or any other tag
     * leads to a fresh inflate, and the new holder is stored as the tag so later reuse skips the
     * findViewById lookups.
     */
    public View getView(View convertView, BattleMemberInfo info) {
        if (null != convertView && null != convertView.getTag() && convertView.getTag() instanceof ViewHolder)
            currentHolder = (ViewHolder) convertView.getTag();
        else {
            currentHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.mobile_battle_flow_detail_list_item, null);
            currentHolder.rankTagIcon = (ImageView) convertView
                    .findViewById(R.id.iv_rank_tag);
            currentHolder.userIcon = (ImageView) convertView
                    .findViewById(R.id.iv_user_icon);
            currentHolder.levelIcon = (ImageView) convertView
                    .findViewById(R.id.iv_level);
            currentHolder.userName = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            currentHolder.levelText = (TextView) convertView
                    .findViewById(R.id.tv_level);
            currentHolder.rankNum = (TextView) convertView
                    .findViewById(R.id.tv_rank_num);
            currentHolder.contentView = (LinearLayout) convertView
                    .findViewById(R.id.content_view);
            currentHolder.rankView = convertView
                    .findViewById(R.id.rank_view);
            currentHolder.tagIcon = (ImageView) convertView
                    .findViewById(R.id.iv_tag);
            convertView.setTag(currentHolder);
        }
        bindData(info);
        return convertView;
    }

    /**
     * Does nothing when info is null or getView has not yet set currentHolder, so it must follow a
     * getView call for the target row.
     */
    public void bindData(BattleMemberInfo info) {
        if (null != info && null != currentHolder) {
            if(showRank) {
                currentHolder.rankView.setVisibility(View.VISIBLE);
                // Every branch below sets both text colour and tag visibility, which matters
                // because a recycled row may still carry the previous member's medal state. Ranks
                // 1 to 3 get medal drawables and white text, and any other value, e.g. 7, gets
                // dark text and a hidden tag that still keeps its space.
                int rankNum = NumberUtils.parseNumber(info.rank);
                currentHolder.rankNum.setTextColor(Color.parseColor("#ffffff"));
                currentHolder.rankTagIcon.setVisibility(View.VISIBLE);
                if (rankNum == 1) {
                    currentHolder.rankTagIcon.setBackgroundResource(R.drawable.mobile_rank_1);
                } else if (rankNum == 2) {
                    currentHolder.rankTagIcon.setBackgroundResource(R.drawable.mobile_rank_2);
                } else if (rankNum == 3) {
                    currentHolder.rankTagIcon.setBackgroundResource(R.drawable.mobile_rank_3);
                } else {
                    currentHolder.rankNum.setTextColor(Color.parseColor("#3f3f3f"));
                    currentHolder.rankTagIcon.setVisibility(View.INVISIBLE);
                }
                currentHolder.rankNum.setText(NumberUtils.formatNumber(info.rank));
            } else {
                // GONE rather than INVISIBLE, so the row gives up the rank area's space when ranks
                // are not shown.
                currentHolder.rankView.setVisibility(View.GONE);
            }
            try {
                // The avatar URL arrives URL-encoded and is decoded as UTF-8; the catch below
                // covers only the checked exception for an unsupported charset name.
                String headUrl = URLDecoder.decode(info.headUrl, "utf-8");

                currentHolder.tagIcon.setVisibility(View.INVISIBLE);
                currentHolder.userName.setText(info.nickname);

                // The level string is parsed for the badge image URL and again for the label, e.g.
                // level "15" shows "Lv15".
                WGImageLoader.displayImage(BattleImageUrls
                        .bigClassImageUrl(NumberUtils.parseNumber(info.level)), currentHolder.levelIcon);
                currentHolder.levelText.setText(String.format("Lv%d", NumberUtils.parseNumber(info.level)));
                // Only the row whose openId equals the viewer's id gets the tag; an empty openId
                // never matches.
                if (!TextUtils.isEmpty(info.openId) && info.openId.equals(currentUserId)) {
                    currentHolder.tagIcon.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.tagIcon.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(headUrl)) {
                    WGImageLoader.displayImage(headUrl, currentHolder.userIcon);
                } else {
                    // Clearing the image when the URL is empty keeps a recycled row from showing
                    // the previous player's avatar.
                    currentHolder.userIcon.setImageDrawable(null);
                }

                fillColumns(currentHolder.contentView, info);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Precondition: the content layout's first two children are fixed parts of the row and are
     * kept. Every later child was added by an earlier bind and is removed, so repeated binds of a
     * recycled row never stack cells. An unmatched mode or layoutType adds no cells.
     */
    private void fillColumns(ViewGroup layout, BattleMemberInfo info) {
        layout.removeViews(2, layout.getChildCount() - 2);

        if (layoutType == 0) {
            if (mode == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue() || mode == jmp_mode_type.JMP_MODE_PERSON_PVP.getValue()) {
                // PvP modes show kills over deaths, e.g. killNum 12 and killedNum 5 give "12/5",
                // followed by the weapon image with the gun icon as placeholder.
                layout.addView(createTextColumn(3, String.format("%d/%d", info.killNum, info.killedNum)));
                layout.addView(createImageColumn(BattleImageUrls.weaponImageUrl(info.weaponIconId), R.drawable.gun_default_icon));
            } else if (mode == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue() ||
                    mode == jmp_mode_type.JMP_MODE_PERSON_PVP_NOGUN.getValue()) {
                // The NOGUN PvP modes put an empty weight-1 cell first, then the kill/death text
                // in a fixed 80 dp cell, the same width createImageColumn uses, so the text sits
                // where the weapon image would be.
                layout.addView(createTextColumn(1, ""));
                layout.addView(createWideTextColumn(DisplayUtils.dpToPx(context, 80), String.format("%d/%d", info.killNum, info.killedNum)));
            } else if (mode == jmp_mode_type.JMP_MODE_BIO_MODE.getValue() ||
                    mode == jmp_mode_type.JMP_MODE_BIO_LEADER.getValue() ||
                    mode == jmp_mode_type.JMP_MODE_HIDE_AND_SEEK.getValue()) {
                // BIO_MODE, BIO_LEADER and HIDE_AND_SEEK show score, WORD_BOSS shows damageValue
                // and CHANLLAGE shows score, each followed by the weapon image.
                layout.addView(createTextColumn(3, String.format("%d", info.score)));
                layout.addView(createImageColumn(BattleImageUrls.weaponImageUrl(info.weaponIconId), R.drawable.gun_default_icon));
            } else if (mode == jmp_mode_type.JMP_MODE_WORD_BOSS.getValue()) {
                layout.addView(createTextColumn(3, String.format("%d", info.damageValue)));
                layout.addView(createImageColumn(BattleImageUrls.weaponImageUrl(info.weaponIconId), R.drawable.gun_default_icon));
            } else if (mode == jmp_mode_type.JMP_MODE_CHANLLAGE.getValue()) {
                layout.addView(createTextColumn(3, String.format("%d", info.score)));
                layout.addView(createImageColumn(BattleImageUrls.weaponImageUrl(info.weaponIconId), R.drawable.gun_default_icon));
            }
        } else if (layoutType == 1) {
            if (mode == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue() ||
                    mode == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue() ||
                    mode == jmp_mode_type.JMP_MODE_PERSON_PVP.getValue() ||
                    mode == jmp_mode_type.JMP_MODE_PERSON_PVP_NOGUN.getValue()) {
                // aceType 1 and 2 pick two different ace icons; any other value gives an empty
                // cell of the same weight so the following cells stay aligned.
                if (info.aceType == 1) {
                    layout.addView(createIconColumn(1, "", R.drawable.mobile_ace_icon));
                } else if (info.aceType == 2) {
                    layout.addView(createIconColumn(1, "", R.drawable.mobile_ace_silver_icon));
                } else {
                    layout.addView(createTextColumn(1, ""));
                }
                // Example: kd 150 becomes 1.5f and shows "1.5".
                layout.addView(createTextColumn(1, String.format("%.1f", info.kd / 100f)));//KD*100
                layout.addView(createTextColumn(1, String.format("%d", info.headshotNum)));
            } else if (mode == jmp_mode_type.JMP_MODE_BIO_MODE.getValue()) {
                layout.addView(createTextColumn(5, String.format("%d", info.damageValue)));
                layout.addView(createTextColumn(3, String.format("%d", info.zombieInfectHumanCnt)));
                layout.addView(createTextColumn(3, String.format("%d", info.killZombieByMeleeCnt)));
            } else if (mode == jmp_mode_type.JMP_MODE_CHANLLAGE.getValue()) {
                layout.addView(createTextColumn(5, String.format("%d", info.damageValue)));
                // "%d%%" prints the number followed by a literal percent sign, e.g. 42 gives
                // "42%".
                layout.addView(createTextColumn(3, String.format("%d%%", info.totalTakenDamagePercent)));
            } else if (mode == jmp_mode_type.JMP_MODE_BIO_LEADER.getValue()) {
                layout.addView(createTextColumn(3, String.format("%d", info.killNum)));
                layout.addView(createTextColumn(5, String.format("%d", info.damageValue)));
                layout.addView(createTextColumn(3, String.format("%d%%", info.totalTakenDamagePercent)));
            } else if (mode == jmp_mode_type.JMP_MODE_HIDE_AND_SEEK.getValue()) {
                layout.addView(createTextColumn(1, String.format("%d", info.ctKillCnt)));
                layout.addView(createTextColumn(1, String.format("%d", info.tKillCnt)));
                layout.addView(createTextColumn(1, String.format("%d", info.winRoundCnt)));
            } else if (mode == jmp_mode_type.JMP_MODE_WORD_BOSS.getValue()) {
                layout.addView(createTextColumn(5, String.format("%d", info.weakPointDamageCnt)));
                layout.addView(createTextColumn(3, String.format("%d%%", info.totalTakenDamagePercent)));
            }
        }
    }

    /**
     * The cell's share of the row width comes from weight via
     * BattleDisplayUtils.createWeightedLayoutParams.
     */
    private TextView createTextColumn(int weight, String txt) {
        TextView textView = createTextView(txt);
        textView.setLayoutParams(BattleDisplayUtils.createWeightedLayoutParams(weight));

        return textView;
    }

    private TextView createWideTextColumn(int width, String txt) {
        TextView textView = createTextView(txt);
        textView.setLayoutParams(BattleDisplayUtils.createFixedWidthLayoutParams(width));

        return textView;
    }

    /**
     * All text cells share 12 dip, single-line, centred text in common_color_1; a null txt leaves
     * the text unset.
     */
    private TextView createTextView(String txt) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(context.getResources().getColor(R.color.common_color_1));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        if (null != txt) {
            textView.setText(txt);
        }

        return textView;
    }

    /**
     * A defaultImageId of -1 means no placeholder, and an empty iconUrl skips the loader, so the
     * callers here, which pass "", show only the drawable.
     */
    private ImageView createIconColumn(int weight, String iconUrl, int defaultImageId) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(BattleDisplayUtils.createWeightedLayoutParams(weight));

        if (defaultImageId != -1) {
            imageView.setImageResource(defaultImageId);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            WGImageLoader.displayImage(iconUrl, imageView);
        }

        return imageView;
    }

    /**
     * Fixed 80 by 24 dp centred cell; the placeholder is set first, and the loader is asked for
     * iconUrl only when it is non-empty.
     */
    private ImageView createImageColumn(String iconUrl, int defaultImageId) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 80), DisplayUtils.dpToPx(context, 24));
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        if (defaultImageId != -1) {
            imageView.setImageResource(defaultImageId);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            WGImageLoader.displayImage(iconUrl, imageView);
        }

        return imageView;
    }

    static class ViewHolder {
        ImageView tagIcon;
        ImageView rankTagIcon;
        ImageView userIcon;
        ImageView levelIcon;
        TextView userName;
        TextView levelText;
        LinearLayout contentView;
        View rankView;
        TextView rankNum;
    }

    /**
     * Holder of the row last handled by getView; bindData writes into it.
     */
    private ViewHolder currentHolder = null;
    private Context context;
    private int mode;
    private int layoutType;
    private boolean showRank;
    private String currentUserId;
}
