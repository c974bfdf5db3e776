/*
 * Builds a player summary card in a match flow: avatar, name, level text and icon, a row of
 * achievement icons, a grid of data texts and an optional weapon panel. Construction inflates and
 * binds the layout, computes the width of one grid column, and hides the weapon panel and its
 * divider until setGunInfo gets a positive image id. Each setter clears or overwrites only its own
 * area, so the setters can be called in any order and again when the view is reused.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.util.List;

public class MobileBattleFlowUserInfoView extends FrameLayout {

    @BindView(R.id.iv_user_icon)
    RoundedImageView iv_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.icons_view)
    LinearLayout icons_view;
    @BindView(R.id.data_content)
    FrameLayout data_content;
    @BindView(R.id.divider_vertical)
    View divider_vertical;
    @BindView(R.id.gun_info_view)
    FrameLayout gun_info_view;
    @BindView(R.id.iv_gun)
    ImageView iv_gun;
    @BindView(R.id.tv_gun_name)
    TextView tv_gun_name;

    /**
     * Caps the number of children in icons_view, and any ace icon added first counts toward the
     * cap.
     */
    private static int maxAchievementIcons = 4;
    /**
     * Holds the width of one data-text column, half of the screen width minus 130dp; it is set
     * once in initView.
     */
    private int itemWidth;

    public MobileBattleFlowUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MobileBattleFlowUserInfoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mobile_battle_flow_user_info_view, this);
        ButterKnife.bind(this, this);
        // For example, if 130dp comes to 390px on a 1080px-wide screen, each column is (1080 -
        // 390) / 2 = 345px.
        int screenW = (int)DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 130);
        itemWidth = screenW / 2;
        gun_info_view.setVisibility(GONE);
        divider_vertical.setVisibility(GONE);
    }

    /**
     * Lays the texts out column by column in at most two absolutely positioned columns; old
     * children are removed first so the view can be refilled.
     */
    public void addDataTexts(List<String> array) {
        data_content.removeAllViews();
        if(array == null || array.size() == 0) {
            return;
        }

        int rowDivider = DisplayUtils.dpToPx(getContext(), 9);
        int itemMargin = DisplayUtils.dpToPx(getContext(), 12);
        // Each column holds three rows, or four when more than six texts arrive, so at most 6 or 8
        // texts show and the rest are dropped. For example, 7 texts with 4 rows put 4 in column 0
        // and 3 in column 1.
        int max_rows = 3;
        if(array.size() > 6) {
            max_rows = 4;
        }
        int col_index = 0;
        int row_index = 0;
        for (String str: array) {
            //每2列后退出
            if(col_index >= 2) {
                break;
            }
            //行数满后另起一列
            if(row_index >= max_rows) {
                col_index ++;
                row_index = 0;
            }

            TextView tv_str = createTextView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Each row sits 21dp below the previous one (a 9dp divider plus a 12dp margin), so row
            // 2 gets a top margin of 42dp.
            int viewTopMargin = rowDivider * row_index + itemMargin * row_index;
            layoutParams.topMargin = viewTopMargin;
            layoutParams.leftMargin = itemWidth * col_index;
            tv_str.setLayoutParams(layoutParams);

            // A null entry still takes a grid slot, as an empty text view.
            if(str != null) {
                tv_str.setText(str);
            }

            data_content.addView(tv_str);

            row_index ++;
        }
    }

    /**
     * An aceType of 1 or 2 adds an ace icon first. aceInfo is a comma-separated list of
     * achievement ids, each mapped to an icon, and unknown ids are skipped.
     */
    public void setAchievementIcons(String aceInfo, int aceType) {
        icons_view.removeAllViews();

        if(aceType == 1) {
            icons_view.addView(createIcon(R.drawable.mobile_ace_icon_big));
        } else if(aceType == 2) {
            icons_view.addView(createIcon(R.drawable.mobile_ace_silver_icon_big));
        }

        if(TextUtils.isEmpty(aceInfo)) { return; }
        String[] ids = TextUtils.split(aceInfo, ",");
        if(ids.length > 0) {
            int iconRes = -1;
            // The loop stops once icons_view holds maxAchievementIcons children, ace icon
            // included, so with an ace at most three achievement icons follow.
            for (int i = 0; i < ids.length && icons_view.getChildCount() < maxAchievementIcons; i++) {
                String it = ids[i];
                if(it.equals("2")) {
                    //屠夫
                    iconRes = R.drawable.mobile_battle_achievement_icon_butcher;
                } else if(it.equals("1")) {
                    //超神
                    iconRes = R.drawable.mobile_battle_achievement_icon_supergod;
                } else if(it.equals("14")) {
                    //绝境反杀
                    iconRes = R.drawable.mobile_battle_achievement_icon_hp10_kill3;
                } else if(it.equals("4") || it.equals("5") || it.equals("6")) {
                    //连续击杀
                    iconRes = R.drawable.mobile_battle_achievement_icon_continuekill;
                } else {
                    iconRes = -1;
                }
                if(iconRes != -1) {
                    icons_view.addView(createIcon(iconRes));
                }
            }

            if(icons_view.getChildCount() < 4 && aceType > 0) {

            }

        }

    }

    /**
     * Each icon keeps its drawable's own size and gets an 8dp left margin.
     */
    private ImageView createIcon(int  res) {
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams lp  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = DisplayUtils.dpToPx(getContext(), 8);
        lp.leftMargin = margin;

        iv.setLayoutParams(lp);
        iv.setImageResource(res);
        return iv;
    }

    /**
     * The level drives both the text (for example, 12 becomes "Lv12") and the rank icon URL. An
     * empty icon URL leaves the current avatar unchanged, and exceptions print their stack trace
     * and are swallowed.
     */
    public void setUserInfo(String iconUrl, String userName, int level) {
        try {
            tv_user_name.setText(userName);
            WGImageLoader.displayImage(BattleImageUrls.bigClassImageUrl(level),
                    iv_level, R.drawable.rank_level_default_icon);

            tv_level.setText(String.format("Lv%d", level));
            if (!TextUtils.isEmpty(iconUrl)) {
                WGImageLoader.loadImage(iconUrl, iv_user_icon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(getResources().getColor(R.color.common_color_1));
        return textView;
    }

    /**
     * A gunImg of zero or less hides the panel and divider. A positive id shows them and loads the
     * weapon image with a default icon, and an empty name keeps the previous text.
     */
    public void setGunInfo(String gunName, int gunImg) {
        if (gunImg > 0) {
            gun_info_view.setVisibility(VISIBLE);
            divider_vertical.setVisibility(VISIBLE);
            String gunUrl = BattleImageUrls.weaponImageUrl(gunImg);
            WGImageLoader.displayImage(gunUrl, iv_gun, R.drawable.gun_default_icon);
            if(!TextUtils.isEmpty(gunName)) {
                tv_gun_name.setText(gunName);
            }
        } else {
            gun_info_view.setVisibility(GONE);
            divider_vertical.setVisibility(GONE);
        }
    }
}
