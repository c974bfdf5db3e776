/*
 * Shows one battle record that arrives through a link, and can render the same data into an
 * off-screen layout to share as an image. start builds a link whose data parameter holds a
 * URL-safe Base64 protobuf record. onCreate decodes that record, closes the screen if it cannot be
 * parsed, reads the role name, head image and guest flag, and then fills the content view.
 * fillBattleDetail serves both the on-screen view and the share layout, so both need the same
 * child view ids. Sharing waits for the head image to load, then measures and lays out the
 * detached view and captures it off the main thread.
 */
package com.tencent.wegame.game_data.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.BitmapUtil;
import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.ScreenUtil;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.analytics.StatHelper;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.share.ShareHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.common.utils.TimeFormatUtil;
import com.tencent.wegame.game_data.BattleDataUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.pb.BattleDetail;
import com.tencent.wegame.game_data.pb.PubgMatchType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class PUBGBattleDetailActivity extends WGActivity {

    /**
     * Parsed in onCreate and read by every fill; the rest of the class relies on it being set.
     */
    private BattleDetail battleDetail;
    /**
     * Role name and head image come from link parameters and are used only in the share layout.
     */
    private String roleName;
    private String headImageUrl;

    /**
     * battle must already be URL-safe Base64 of a serialized BattleDetail, since onCreate decodes
     * it with that flag.
     */
    public static void start(Context context, String battle, String roleName, String headImage, boolean guest) {
        IntentUtils.openUri(context, buildDetailUri(context, battle, roleName, headImage, guest));
    }

    private static String buildDetailUri(Context context, String battle, String roleName, String headImage, boolean
            guest) {
        Uri.Builder builder = new Uri.Builder();
        // appendQueryParameter encodes each value, and onCreate reads back these same four keys.
        // Guest mode is written as "1" or "0", and only "1" counts as guest.
        builder.scheme(GlobalConfig.scheme).authority("battle_detail")
                .appendQueryParameter("data", battle)
                .appendQueryParameter("role_name", roleName)
                .appendQueryParameter("head_image", headImage)
                .appendQueryParameter("guest_mode", guest ? "1" : "0");

        return builder.build().toString();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pubg_battle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        setTitle(getResources().getString(R.string.pubg_battle_detail_title));

        String base64String = getUriParam("data");
        byte[] bytes = Base64.decode(base64String, Base64.URL_SAFE);
        try {
            // If parsing fails, the screen finishes before any field or view is touched.
            battleDetail = WireProvider.getWire().parseFrom(bytes, BattleDetail.class);
        } catch (Exception e) {
            TLog.printStackTrace(e);
            // Without a battle record there is nothing to show.
            finish();
            return;
        }
        roleName = getUriParam("role_name");
        headImageUrl = getUriParam("head_image");
        // Role name and head image may be absent; they only feed sharing.
        boolean guestMode = "1".equals(getUriParam("guest_mode"));

        bindBattleDetail();

        // The share button is added only for non-guest views outside the global environment.
        if (!guestMode && !GlobalConfig.isGlobalEnv()) {
            View shareBtn = addTitleBarIcon(R.drawable.common_share_icon);
            shareBtn.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onClicked(View v) {
                    shareBattleDetail();
                }
            });
        }
    }

    private void bindBattleDetail() {
        View detailView = getContentView();
        fillBattleDetail(detailView);
    }

    private void shareBattleDetail() {
        StatHelper.reportEvent(this, "pubg_battle_detail_share_btn_clicked", new Properties());

        // Inflated with contentContainer only for its layout parameters (attach is false), so the
        // share layout never appears on screen.
        final ViewGroup shareView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout
                .layout_pubg_battle_detail_share, contentContainer, false);
        fillBattleDetail(shareView);
        ((TextView) shareView.findViewById(R.id.tv_role_name)).setText(roleName);
        // Capture runs on both outcomes of the image load, so a failed load still shares, just
        // without the avatar.
        WGImageLoader.loadImage(this, headImageUrl, new WGImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                ((ImageView) shareView.findViewById(R.id.iv_head_image_view)).setImageBitmap(bitmap);

                captureAndShare(shareView);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                captureAndShare(shareView);
            }
        });
    }

    private void captureAndShare(final View view) {
        // 先measure和layout
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // A detached view has no size. It is measured to exactly the screen width with an
        // unconstrained height, then laid out at that measured size; without this step the view
        // would be zero-sized when captured.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4096, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Capture and share run on a pool thread, and a null bitmap skips sharing silently.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.captureView(view);
                if (bitmap != null) {
                    ShareHelper.getInstance().forwardShare(PUBGBattleDetailActivity.this, "战绩详情", bitmap, true);
                }
            }
        });
    }

    private void fillBattleDetail(View detailView) {
        // Seconds are multiplied by 1000L so the product is computed as a long. For example,
        // 1,500,000,000 s becomes 1,500,000,000,000 ms, which int arithmetic would overflow.
        String text = TimeFormatUtil.formatRelativeTime(NumberUtils.toInt(battleDetail.battle_timestamp) * 1000L);
        TextView battleTimeView = (TextView) detailView.findViewById(R.id.tv_battle_time);
        battleTimeView.setText(text);

        TextView battleSummaryView = (TextView) detailView.findViewById(R.id.tv_battle_summary);
        battleSummaryView.setText(BattleDataUtils.getBattleTitle(this, battleDetail));

        // In the global environment the tag line shows the result description. Elsewhere it shows
        // the tag description, and the result description goes to tv_battle_result.
        String tagDesc = GlobalConfig.isGlobalEnv() ? StringUtils.asString(battleDetail.battle_result_desc) :
                StringUtils.asString
                (battleDetail.tag_desc);

        TextView tagDescView = (TextView) detailView.findViewById(R.id.tv_tag_desc);

        // Empty tag text hides the view rather than leaving a blank line.
        if (TextUtils.isEmpty(tagDesc)) {

            tagDescView.setVisibility(View.GONE);

        } else {
            tagDescView.setVisibility(View.VISIBLE);
            tagDescView.setText(tagDesc);
        }

        // 展示评分和评分变化
        TextView ratingView = (TextView) detailView.findViewById(R.id.tv_rating_value);
        ratingView.setText(NumberUtils.toDisplayString(battleDetail.rating));

        TextView resultDesc = (TextView) detailView.findViewById(R.id.tv_battle_result);
        if (!GlobalConfig.isGlobalEnv()) {
            resultDesc.setVisibility(View.VISIBLE);
            resultDesc.setText(StringUtils.asString(battleDetail.battle_result_desc));
        } else {
            resultDesc.setVisibility(View.GONE);
        }
            // A positive change shows "+n" and a negative one shows "-" with the absolute value
            // (-7 gives "-7"); zero hides the view. Each sign has its own colour.
            int ratingChange = NumberUtils.toInt(battleDetail.rating_change);
        TextView ratingChangeView = (TextView) detailView.findViewById(R.id.tv_rating_change);
        if (ratingChange > 0) {
            ratingChangeView.setVisibility(View.VISIBLE);
            ratingChangeView.setText("+" + ratingChange);
            ratingChangeView.setTextColor(0xFF32A618);
        } else if (ratingChange < 0) {
            ratingChangeView.setVisibility(View.VISIBLE);
            ratingChangeView.setText("-" + Math.abs(ratingChange));
            ratingChangeView.setTextColor(0xFFD7504F);
        } else {
            ratingChangeView.setVisibility(View.GONE);
        }

        // 展示标签
        ImageView tagView = (ImageView) detailView.findViewById(R.id.iv_battle_tag);
        // The tag image is hidden only when both tag and result ids are absent. The global
        // environment always uses the result image. Elsewhere the tag image wins when tag_id is
        // present, and the result image is used otherwise.
        if (battleDetail.tag_id == null &&
                battleDetail.battle_result_id == null) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            if (GlobalConfig.isGlobalEnv()) {
                WGImageLoader.displayImage(String.format(Locale.getDefault(),
                        "http://down.qq.com/qqtalk/mangodi18n/image/pubg/battle/battle_detail_result_%d.png",
                        NumberUtils.toInt(battleDetail.battle_result_id)), tagView);
            } else {
                if (battleDetail.tag_id != null) {
                    WGImageLoader.displayImage(String.format(Locale.getDefault(),
                            "http://down.qq.com/qqtalk/mangod/image/pubg/battle/battle_detail_tag_%d.png",
                            NumberUtils.toInt(battleDetail.tag_id)), tagView);
                } else {
                    WGImageLoader.displayImage(String.format(Locale.getDefault(),
                            "http://down.qq.com/qqtalk/mangod/image/pubg/battle/battle_detail_result_%d.png",
                            NumberUtils.toInt(battleDetail.battle_result_id)), tagView);
                }
            }

        }

        int matchType = 0;

        if (battleDetail.match_type != null) {
            matchType = NumberUtils.toInt(battleDetail.match_type.match_type);
        }

        // Solo and solo first-person matches change what the last three stat slots show.
        boolean soloMode = matchType == PubgMatchType.PUBG_MATCH_TYPE_SOLO.getValue()
                || matchType == PubgMatchType.PUBG_MATCH_TYPE_SOLO_FPP.getValue();

        // Nine slots in a fixed order. labels and values are built with the same nine positions,
        // so all three lists must change together.
        List<Integer> frontRowIds = new ArrayList<Integer>() {{
            add(R.id.layout_chicken_num);
            add(R.id.layout_top_ten_count);
            add(R.id.layout_kill_count);
            add(R.id.layout_k_d);
            add(R.id.layout_damage_dealt);
            add(R.id.layout_head_shot_count);

            add(R.id.layout_other_stat_item_1);
            add(R.id.layout_other_stat_item_2);
            add(R.id.layout_other_stat_item_3);
        }};

        // Only the first six slots get an icon here. The last three keep the icon from their
        // layout, because the loop sets an icon only while i < icons.length.
        int[] icons = new int[]{
                R.drawable.pubg_battle_detail_chicken_icon,
                R.drawable.pubg_battle_detail_top_en_icon,
                R.drawable.pubg_battle_detail_kill_icon,
                R.drawable.pubg_battle_detail_kd_icon,
                R.drawable.pubg_battle_detail_demage_icon,
                R.drawable.pubg_battle_detail_head_shot_icon,
        };

        Resources res = getResources();
        List<String> labels = new ArrayList<String>() {{
            add(res.getString(R.string.wording_win_num));
            add(res.getString(R.string.wording_top_ten_num));
            add(res.getString(R.string.wording_kill_num));
            add(res.getString(R.string.wording_kd_value));
            add(res.getString(R.string.wording_total_damage));
            add(res.getString(R.string.wording_head_shot_count));

            // Solo modes show heals, boosts and average survival. Team modes show rescues, assists
            // and knock-downs. Both branches add exactly three entries.
            if (soloMode) {
                add(res.getString(R.string.wording_heal_count));
                add(res.getString(R.string.wording_take_medicine));
                add(res.getString(R.string.wording_average_survival));
            } else {
                add(res.getString(R.string.wording_rescue_members));
                add(res.getString(R.string.wording_secondary_attack));
                add(res.getString(R.string.wording_knock_down));
            }
        }};

        List<String> values = new ArrayList<String>() {{
            add(NumberUtils.toDisplayString(battleDetail.chicken_num));
            add(NumberUtils.toDisplayString(battleDetail.top10s));
            add(NumberUtils.toDisplayString(battleDetail.kills));
            // kd is divided by 100 and damage by 10: kd 250 shows "2.50" and damage 1234 shows
            // "123.4". The separator follows the default locale.
            add(String.format(Locale.getDefault(), "%.2f", NumberUtils.toInt(battleDetail.kd) / 100F));
            add(String.format(Locale.getDefault(), "%.1f", NumberUtils.toInt(battleDetail.damage_dealt) / 10F));
            add(NumberUtils.toDisplayString(battleDetail.heads_shot_kills));

            if (soloMode) {
                add(NumberUtils.toDisplayString(battleDetail.heals));
                add(NumberUtils.toDisplayString(battleDetail.boosts));
                // per_time_survived is divided by 10, so 85 shows "8.5 mins".
                add(String.format(Locale.getDefault(), "%.1f mins", NumberUtils.toInt(battleDetail
                        .per_time_survived) / 10F));
            } else {
                add(NumberUtils.toDisplayString(battleDetail.help_bro));
                add(NumberUtils.toDisplayString(battleDetail.assists));
                add(NumberUtils.toDisplayString(battleDetail.dbnos));
            }
        }};

        // Each slot is made visible and filled from the same index of labels and values. Every
        // slot id must exist in both the screen layout and the share layout, or the cast view is
        // null.
        for (int i = 0; i < frontRowIds.size(); ++i) {
            ViewGroup layoutView = (ViewGroup) detailView.findViewById(frontRowIds.get(i));
            layoutView.setVisibility(View.VISIBLE);

            TextView textView = (TextView) layoutView.findViewById(R.id.tv_item_desc);
            textView.setText(labels.get(i));

            textView = (TextView) layoutView.findViewById(R.id.tv_item_value);
            textView.setText(values.get(i));

            if (i < icons.length) {
                ImageView imageView = (ImageView) layoutView.findViewById(R.id.iv_item_icon);
                imageView.setImageResource(icons[i]);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
