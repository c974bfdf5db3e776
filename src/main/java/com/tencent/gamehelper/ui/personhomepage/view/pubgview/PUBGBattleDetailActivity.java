/*
 * Shows the statistics of one battle, parsed from a JSON string passed in the launching intent,
 * and can render the same statistics into a separate layout that is shared as an image. start
 * packs the JSON, role name and avatar URL into extras. onCreate parses them into a BattleDetail
 * held in a field and closes the screen if parsing fails. bindViews is the one binder used for
 * both the visible content and the share layout, so both layouts must carry the same view ids.
 * Sharing inflates the share layout and loads the avatar, then measures the view and renders it to
 * a bitmap on a background executor.
 */
package com.tencent.gamehelper.ui.personhomepage.view.pubgview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.BitmapUtil;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.TaskExecutor;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.analytics.StatHelper;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.share.ShareHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.common.utils.TimeFormatUtil;
import com.tencent.wegame.game_data.BattleDataUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.pb.BattleDetail;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.PubgMatchType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import okio.ByteString;

import org.json.JSONObject;

public class PUBGBattleDetailActivity extends WGActivity {
    /**
     * Built once by loadBattleDetail before any view binding; bindViews reads it for both the
     * screen and the share layout.
     */
    private BattleDetail battleDetail;
    /**
     * Also decides whether sharing is offered: an empty name means no share icon is added.
     */
    private String roleName;
    private String imageUrl;

    /**
     * loadBattleDetail reads these extras back under the same keys; info must be a JSON object
     * with the stats and change sub-objects that it expects.
     */
    public static void start(Context context, String info, String roleName, String imageUrl) {
        Intent intent = new Intent(context, PUBGBattleDetailActivity.class);
        intent.putExtra("data", info);
        intent.putExtra("roleName", roleName);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pubg_battle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        setTitle(getResources().getString(R.string.pubg_battle_detail_title));

        // Parsing must run before populateContent, because binding dereferences battleDetail; a
        // parse failure closes the screen instead of showing empty fields.
        if (!loadBattleDetail()) {
            finish();
        } else {
            populateContent();
            // The share image prints the role name, so the share icon is only added when a name is
            // present.
            if (!TextUtils.isEmpty(roleName)) {
                addTitleBarIcon(R.drawable.common_share_icon).setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onClicked(View view) {
                        buildShareView();
                    }
                });
            }
        }
    }

    /**
     * Returns true only if a BattleDetail was built. Values come from the intent extras first;
     * when data is empty it falls back to a JSON string under param_from_rn holding the same three
     * keys, which then also overwrite roleName and imageUrl.
     */
    private boolean loadBattleDetail() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        roleName = intent.getStringExtra("roleName");
        imageUrl = intent.getStringExtra("imageUrl");

        if(TextUtils.isEmpty(data)) {
            String fromMlBundle = intent.getStringExtra("param_from_rn");
            JSONObject object = null;
            // A null or malformed fallback string throws here and is swallowed, leaving object
            // null; data then stays empty, the parse below throws, and the method returns false.
            try{
                object = new JSONObject(fromMlBundle);
            } catch(Exception e){
            }

            if(object != null){
                data = object.optString("data");
                roleName = object.optString("roleName");
                imageUrl = object.optString("imageUrl");
            }
        }

        try {
            JSONObject jsonData = new JSONObject(data);
            BattleDetail.Builder builder = new BattleDetail.Builder();
            builder.season_id(jsonData.optInt("season_id"));
            builder.match_type(new MatchTypeInfo.Builder().match_type(jsonData.optInt("match_type")).build());
            builder.battle_timestamp(jsonData.optInt("time"));

            // Both sub-objects are required: if either is absent, optJSONObject yields null, the
            // next dereference throws, and the catch turns that into a false result. Missing
            // numeric keys inside them just default to 0.
            JSONObject statsJson = jsonData.optJSONObject("stats");
            JSONObject changeStatsJson = jsonData.optJSONObject("change");

            builder.battle_result_desc(ByteString.encodeUtf8(statsJson.optString("battle_result_desc")));
            builder.tag_desc(ByteString.encodeUtf8(statsJson.optString("tag_desc")));

            builder.rating_change(changeStatsJson.optInt("rating_change"));
            builder.rating(statsJson.optInt("rating"));
            builder.tag_id(statsJson.optInt("tag_id"));
            builder.battle_result_id(statsJson.optInt("battle_result_id"));
            builder.top10s(statsJson.optInt("top10s"));
            builder.kills(statsJson.optInt("kills"));
            builder.damage_dealt(statsJson.optInt("damage_dealt"));
            builder.heads_shot_kills(statsJson.optInt("heads_shot_kills"));
            builder.heals(statsJson.optInt("heals"));
            builder.boosts(statsJson.optInt("boosts"));
            builder.heads_shot_kills(statsJson.optInt("heads_shot_kills"));
            builder.assists(statsJson.optInt("assists"));
            builder.dbnos(statsJson.optInt("dbnos"));
            builder.per_time_survived(statsJson.optInt("per_time_survived"));
            // The JSON keys wins and revives feed chicken_num and help_bro.
            builder.chicken_num(statsJson.optInt("wins"));
            builder.help_bro(statsJson.optInt("revives"));
            // kd arrives as an integer scaled by 100; bindViews divides it back down for display.
            builder.kd(statsJson.optInt("kd", 0));
            battleDetail = builder.build();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    private void populateContent() {
        bindViews(getContentView());
    }

    /**
     * Records an analytics event, then builds an off-screen copy of the detail from the share
     * layout. contentContainer only supplies layout params, since attachToRoot is false.
     */
    private void buildShareView() {
        StatHelper.trackKVEvent(this, "pubg_battle_detail_share_btn_clicked", new Properties());

        final ViewGroup shareView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_pubg_battle_detail_share, contentContainer, false);
        bindViews(shareView);
        ((TextView)shareView.findViewById(R.id.tv_role_name)).setText(roleName);

        // Capture runs in both callbacks, so a failed avatar load still shares the image, only
        // without the head picture.
        WGImageLoader.loadImage(this, imageUrl, new WGImageLoader.LoadListener() {
            @Override
            public void onLoadSucceeded(String url, Bitmap bitmap) {
                ((ImageView)shareView.findViewById(R.id.iv_head_image_view)).setImageBitmap(bitmap);
                captureAndShare(shareView);
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                captureAndShare(shareView);
            }
        });
    }

    /**
     * The view is never attached to a window, so it must be measured and laid out by hand before
     * it can be drawn. The width is fixed to the screen width and the height is left to the
     * content.
     */
    private void captureAndShare(final View view) {
        // measure at screen width with an unbounded height before drawing to a bitmap
        view.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(this),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4096, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        // Only bitmap rendering and the share call run on the executor; measure and layout above
        // run first on the calling thread. A null bitmap ends quietly with nothing shared.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.createBitmapFromView(view);
                if (bitmap != null) {
                    // 开始分享处理
                    ShareHelper.getInstance().forwardShare(PUBGBattleDetailActivity.this, "战绩详情", bitmap, true);
                }
            }
        });
    }

    /**
     * Fills every stat view under rootView from battleDetail, so loadBattleDetail must have
     * succeeded first. The timestamp is in seconds, hence the multiply by 1000 before
     * relative-time formatting.
     */
    private void bindViews(View rootView) {
        ((TextView)rootView.findViewById(R.id.tv_battle_time)).setText(TimeFormatUtil.formatRelativeTime(NumberUtils.toInt(battleDetail.battle_timestamp)*1000L));
        ((TextView)rootView.findViewById(R.id.tv_battle_summary)).setText(BattleDataUtils.getBattleTitle(this, battleDetail));

        String battleResultDesc;
        // In the global environment the tag line shows the result description and the separate
        // result label is hidden. Otherwise the tag line shows tag_desc and the result label shows
        // the result description. Empty text hides the tag line.
        if (GlobalConfig.isGlobalEnv()) {
            battleResultDesc = StringUtils.fromByteString(battleDetail.battle_result_desc);
        } else {
            battleResultDesc = StringUtils.fromByteString(battleDetail.tag_desc);
        }

        TextView tv = (TextView) rootView.findViewById(R.id.tv_tag_desc);
        if (TextUtils.isEmpty(battleResultDesc)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(battleResultDesc);
        }

        ((TextView)rootView.findViewById(R.id.tv_rating_value)).setText(NumberUtils.toStringValue(battleDetail.rating));

        tv = (TextView) rootView.findViewById(R.id.tv_battle_result);
        if (!GlobalConfig.isGlobalEnv()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(StringUtils.fromByteString(battleDetail.battle_result_desc));
        } else {
            tv.setVisibility(View.GONE);
        }

        // A positive change gets a plus sign (12 shows as +12), a negative one a minus and its
        // absolute value (-7 shows as -7), each in its own text color; zero hides the label.
        int ratingChange = NumberUtils.toInt(battleDetail.rating_change);
        tv= (TextView) rootView.findViewById(R.id.tv_rating_change);
        if (ratingChange > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("+" + ratingChange);
            tv.setTextColor(0xFF32A618);
        } else if(ratingChange < 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("-" + Math.abs(ratingChange));
            tv.setTextColor(0xFFD7504F);
        } else {
            tv.setVisibility(View.GONE);
        }

        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_battle_tag);
        // The badge is hidden only when both ids are null. The global environment builds the image
        // address from the result id; elsewhere the tag id wins and the result id is the fallback.
        if (battleDetail.tag_id == null && battleDetail.battle_result_id == null) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            if (GlobalConfig.isGlobalEnv()) {
                WGImageLoader.displayImage(String.format(Locale.getDefault(), "http://static.example/i18n/image/pubg/battle/battle_detail_result_%d.png", NumberUtils.toInt(battleDetail.battle_result_id)), iv);
            } else {
                if (battleDetail.tag_id != null) {
                    WGImageLoader.displayImage(String.format(Locale.getDefault(), "http://static.example/image/pubg/battle/battle_detail_tag_%d.png", NumberUtils.toInt(battleDetail.tag_id)), iv);
                } else {
                    WGImageLoader.displayImage(String.format(Locale.getDefault(), "http://static.example/image/pubg/battle/battle_detail_result_%d.png", NumberUtils.toInt(battleDetail.battle_result_id)), iv);
                }
            }
        }

        // Stays 0 when match_type is absent.
        int matchType = 0;
        if (battleDetail.match_type != null) {
            matchType = NumberUtils.toInt(battleDetail.match_type.match_type);
        }
        // Solo and solo first-person matches fill the last three stat slots with heals, boosts and
        // survival time; other matches show revives, assists and knock-downs.
        boolean isSolo = (matchType == PubgMatchType.PUBG_MATCH_TYPE_SOLO.getValue()) || (matchType == PubgMatchType.PUBG_MATCH_TYPE_SOLO_FPP.getValue());
        // ids, strings and values are parallel nine-entry lists matched by index, so adding a slot
        // means adding to all three.
        List<Integer> ids = new ArrayList<Integer>() {
            {
                add(R.id.layout_chicken_num);
                add(R.id.layout_top_ten_count);
                add(R.id.layout_kill_count);
                add(R.id.layout_k_d);
                add(R.id.layout_damage_dealt);
                add(R.id.layout_head_shot_count);
                add(R.id.layout_other_stat_item_1);
                add(R.id.layout_other_stat_item_2);
                add(R.id.layout_other_stat_item_3);
            }
        };
        // Only the first six slots get icons here; the last three keep whatever the layout
        // defines.
        final int[] iconIds = {
                R.drawable.pubg_battle_detail_chicken_icon,
                R.drawable.pubg_battle_detail_top_en_icon,
                R.drawable.pubg_battle_detail_kill_icon,
                R.drawable.pubg_battle_detail_kd_icon,
                R.drawable.pubg_battle_detail_demage_icon,
                R.drawable.pubg_battle_detail_head_shot_icon
        };

        final Resources resources = getResources();
        List<String> strings = new ArrayList<String>() {
            {
                add(resources.getString(R.string.wording_win_num));
                add(resources.getString(R.string.wording_top_ten_num));
                add(resources.getString(R.string.wording_kill_num));
                add(resources.getString(R.string.wording_kd_value));
                add(resources.getString(R.string.wording_total_damage));
                add(resources.getString(R.string.wording_head_shot_count));

                if (isSolo) {
                    add(resources.getString(R.string.wording_heal_count));
                    add(resources.getString(R.string.wording_take_medicine));
                    add(resources.getString(R.string.wording_average_survival));
                } else {
                    add(resources.getString(R.string.wording_rescue_members));
                    add(resources.getString(R.string.wording_secondary_attack));
                    add(resources.getString(R.string.wording_knock_down));
                }
            }
        };

        List<String> values = new ArrayList<String>() {
            {
                add(NumberUtils.toStringValue(battleDetail.chicken_num));
                add(NumberUtils.toStringValue(battleDetail.top10s));
                add(NumberUtils.toStringValue(battleDetail.kills));
                // kd is stored times 100 and damage times 10, so kd 250 prints 2.50 and damage
                // 1234 prints 123.4, using the device locale's decimal separator.
                add(String.format(Locale.getDefault(), "%.2f", (float)NumberUtils.toInt(battleDetail.kd) / 100));
                add(String.format(Locale.getDefault(), "%.1f", (float)NumberUtils.toInt(battleDetail.damage_dealt) / 10));
                add(NumberUtils.toStringValue(battleDetail.heads_shot_kills));

                if (isSolo) {
                    add(NumberUtils.toStringValue(battleDetail.heals));
                    add(NumberUtils.toStringValue(battleDetail.boosts));
                    // Survival time is also stored times 10: a value of 185 prints as 18.5 mins.
                    add(String.format(Locale.getDefault(), "%.1f mins", (float)NumberUtils.toInt(battleDetail.per_time_survived) / 10));
                } else {
                    add(NumberUtils.toStringValue(battleDetail.help_bro));
                    add(NumberUtils.toStringValue(battleDetail.assists));
                    add(NumberUtils.toStringValue(battleDetail.dbnos));
                }
            }
        };

        for (int i = 0; i < ids.size(); i ++) {
            ViewGroup layout = (ViewGroup) rootView.findViewById(ids.get(i));
            layout.setVisibility(View.VISIBLE);

            ((TextView)layout.findViewById(R.id.tv_item_desc)).setText(strings.get(i));
            ((TextView)layout.findViewById(R.id.tv_item_value)).setText(values.get(i));
            // Guards against iconIds being shorter than ids.
            if (i < iconIds.length) {
                ((ImageView)layout.findViewById(R.id.iv_item_icon)).setImageResource(iconIds[i]);
            }
        }
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
