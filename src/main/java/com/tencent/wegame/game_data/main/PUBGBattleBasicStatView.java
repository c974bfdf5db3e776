/*
 * Compound view showing a player's role header and season totals: wins, top-ten finishes, kills,
 * battles and play time. Construction inflates the layout, caches the child views and hides the
 * container. bindPlayer then sets the role, wires a click that opens the overview activity, and
 * requests the summary; the success callback fills the counters through showSummary. Only show()
 * makes the view visible, so the owner decides when it appears. The summary protocol object is
 * created once and reused across binds.
 */
package com.tencent.wegame.game_data.main;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;
import com.tencent.wegame.game_data.BattleDataUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.OverviewBattleActivity;
import com.tencent.wegame.game_data.protocol.GetPlayerBattleSummaryProtocol;

public class PUBGBattleBasicStatView extends RelativeLayout {

    private static final String LOG_TAG = PUBGBattleBasicStatView.class.getSimpleName();

    private ViewGroup overviewLayout;
    private TextView chickenCountView;
    private TextView topTenCountView;
    private TextView killCountView;
    private TextView totalBattleCountView;
    private TextView roleNameView;
    private TextView durationView;
    private RoundedImageView headImageView;
    private ImageView seasonImageView;

    /**
     * Created on the first bind that has a role id, then reused for later requests.
     */
    private GetPlayerBattleSummaryProtocol summaryProtocol;

    public PUBGBattleBasicStatView(Context context) {
        super(context);
        initViews();
    }

    public PUBGBattleBasicStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PUBGBattleBasicStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every stat block reuses one item layout, so tv_item_desc and tv_item_value are looked up
     * inside each block's group; a lookup from the root would always find the first block's
     * children.
     */
    private void initViews() {
        final Resources res = getContext().getResources();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pubg_basic_stat, this);

        headImageView = (RoundedImageView) findViewById(R.id.iv_head_image_view);
        seasonImageView = (ImageView)findViewById(R.id.iv_battle_season);
        durationView = (TextView) findViewById(R.id.tv_game_duration);

        overviewLayout = (ViewGroup) findViewById(R.id.layout_basic_overview);
        ViewGroup eatChickenCount = (ViewGroup) overviewLayout.findViewById(R.id.layout_eat_chicken_count);
        TextView itemDescView = (TextView) eatChickenCount.findViewById(R.id.tv_item_desc);
        itemDescView.setText(res.getString(R.string.total_chicken_eaten_count));
        chickenCountView = (TextView) eatChickenCount.findViewById(R.id.tv_item_value);
        ViewGroup topTenCount = (ViewGroup) overviewLayout.findViewById(R.id.layout_top_ten_count);
        itemDescView = (TextView) topTenCount.findViewById(R.id.tv_item_desc);
        itemDescView.setText(res.getString(R.string.total_top_ten_count));
        topTenCountView = (TextView) topTenCount.findViewById(R.id.tv_item_value);
        ViewGroup killCount = (ViewGroup) overviewLayout.findViewById(R.id.layout_kill_count);
        itemDescView = (TextView) killCount.findViewById(R.id.tv_item_desc);
        itemDescView.setText(res.getString(R.string.total_kill_count));
        killCountView = (TextView) killCount.findViewById(R.id.tv_item_value);
        ViewGroup battleCount = (ViewGroup) overviewLayout.findViewById(R.id.layout_total_count);
        itemDescView = (TextView) battleCount.findViewById(R.id.tv_item_desc);
        itemDescView.setText(res.getString(R.string.total_battle_count));
        totalBattleCountView = (TextView) battleCount.findViewById(R.id.tv_item_value);

        roleNameView = (TextView) findViewById(R.id.tv_role_name);

        // Starts hidden, and nothing here reverses that except show().
        hide();
    }

    /**
     * 绑定角色信息，并拉取战绩汇总
     */
    public void bindPlayer(boolean forceUpdate, final String uuid, final String runeId, String runeName, final String iconUrl) {
        // An empty runeId collapses the overview area, shows the default head image and makes no
        // request. forceUpdate is passed straight to the protocol.
        Resources res = getContext().getResources();

        if (!TextUtils.isEmpty(runeId)) {
            overviewLayout.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a click opens the overview for the latest
            // uuid and role.
            overviewLayout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onClicked(View v) {
                    OverviewBattleActivity.start(getContext(), uuid, runeId);
                }
            });
            WGImageLoader.displayImage(iconUrl, headImageView);
            roleNameView.setText(runeName);

            if (summaryProtocol == null) {
                summaryProtocol = new GetPlayerBattleSummaryProtocol();
            }
            GetPlayerBattleSummaryProtocol.GetPlayerBattleSummaryParam param = new GetPlayerBattleSummaryProtocol.GetPlayerBattleSummaryParam(uuid, runeId);
            summaryProtocol.request(forceUpdate, param, new SuccessCallback<GetPlayerBattleSummaryProtocol.Result>() {
                @Override
                public void onSuccess(GetPlayerBattleSummaryProtocol.Result result) {
                    showSummary(result);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // A failure only logs, so the counters keep whatever they showed before.
                    String msg = "GetPlayerBattleSummaryProtocol.onFail:code=" + errCode + ", msg=" + errMsg;
                    TLog.e(LOG_TAG, msg);
                }
            });
        } else {
            overviewLayout.setVisibility(View.GONE);
            headImageView.setImageResource(R.drawable.common_default_header);
        }
    }

    /**
     * A null result or a missing summary leaves the previous values in place. The season image
     * becomes visible only after a successful summary.
     */
    private void showSummary(GetPlayerBattleSummaryProtocol.Result result) {
        if (result != null && result.battleSummary != null) {
            durationView.setText(formatDuration(result.battleSummary.total_time));
            chickenCountView.setText(NumberUtils.toDisplayString(result.battleSummary.total_chicken_num));
            topTenCountView.setText(NumberUtils.toDisplayString(result.battleSummary.total_top10s));
            killCountView.setText(NumberUtils.toDisplayString(result.battleSummary.total_kills));
            totalBattleCountView.setText(NumberUtils.toDisplayString(result.battleSummary.total_num));

            seasonImageView.setVisibility(View.VISIBLE);
            WGImageLoader.displayImage(BattleDataUtils.getSeasonImageUrl(NumberUtils.toInt(result.battleSummary.curr_season_id)), seasonImageView);
        }
    }

    /**
     * Below 100 minutes the value is shown as whole minutes; from 100 up it is shown as hours with
     * one decimal. For example, 95 gives "95mins" and 150 gives "2.5h" (150/60). Null gives
     * "0mins". The format call uses the default locale, so the decimal separator follows the
     * device.
     */
    private String formatDuration(Integer durationInMins) {
        if (durationInMins == null) {
            return "0mins";
        } else if (durationInMins >= 100) {
            return String.format("%.1fh", durationInMins / 60D);
        } else {
            return NumberUtils.toDisplayString(durationInMins) + "mins";
        }
    }

    public void show() {
        // The inflated layout must contain a view with id container.
        findViewById(R.id.container).setVisibility(View.VISIBLE);
    }

    public void hide() {
        findViewById(R.id.container).setVisibility(View.GONE);
    }
}
