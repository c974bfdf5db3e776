/*
 * Shows one player's battle overview as a main summary card followed by five ability cards, all
 * driven by the query parameters of the URI that opened the screen. onCreate reads the user, role,
 * zone and match type, wires the top bar to a filter popup, builds the cards and then calls
 * refreshData. refreshData sends the season request and the detail request together, with no
 * ordering between their replies. The season reply fills seasonId and seasonName for the popup,
 * and the detail reply is spread over the cards by bindOverviewDetail. Confirming a filter
 * overwrites zoneId and matchType and calls refreshData again.
 */
package com.tencent.wegame.game_data.overview;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.protocol.GetBattleOverviewDetailProtocol;
import com.tencent.wegame.game_data.protocol.GetPlayerCurrentSeasonIdProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Detail screen for one player's battle overview. It is opened by a URI built with the
 * GlobalConfig.scheme scheme and the "overview_detail" authority, and it reads all of its inputs
 * from that URI's query parameters.
 */
public class PUBGBattleOverviewDetailActivity extends WGActivity {

    private static final String TAG = PUBGBattleOverviewDetailActivity.class.getSimpleName();

    /**
     * Sent with both requests; read once from the URI and never replaced afterwards.
     */
    private String userId;
    private String roleId;
    /**
     * Starts as the parsed zone_id parameter and is overwritten by each filter confirm;
     * requestOverviewDetail reads it at call time, so the next refresh uses the new value.
     */
    private int zoneId;
    private int matchType;
    /**
     * Holds the int default 0 until the season reply arrives, and is passed only into the
     * constructor of the filter popup.
     */
    private int seasonId;
    private String seasonName;

    private PUBGBattleOverviewMainCardView mainCardView;
    private PUBGFilterWindowHelper filterWindowHelper;
    /**
     * Filled in onCreate in the order of titleIds, so indices 0 to 4 are the win, battle,
     * survival, map and driving cards that bindOverviewDetail addresses by position.
     */
    private List<PUBGBattleOverviewAbilityCardView> abilityCardViews = new ArrayList<>();
    private TextView seasonTextView;

    /**
     * All arguments are strings because they only travel as query parameters; zone and match type
     * are parsed back to int in onCreate.
     */
    public static void start(Context context, String userId, String roleId, String zoneId, String zoneName,
                             String matchType, String matchName) {
        IntentUtils.openUri(context, buildDetailUri(context, userId, roleId, zoneId, zoneName, matchType, matchName));
    }

    /**
     * The query keys here must match the names onCreate passes to getUriParam, or the screen opens
     * with missing values.
     */
    private static String buildDetailUri(
            Context context, String userId, String roleId, String zoneId, String zoneName,
            String matchType, String matchName) {
        return new Uri.Builder()
                .scheme(GlobalConfig.scheme)
                .authority("overview_detail")
                .appendQueryParameter("user_id", userId)
                .appendQueryParameter("role_id", roleId)
                .appendQueryParameter("zone_id", zoneId)
                .appendQueryParameter("zone_name", zoneName)
                .appendQueryParameter("match_type", matchType)
                .appendQueryParameter("match_name", matchName)
                .build().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pubg_overview_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle(getResources().getString(R.string.pubg_battle_overview_detail));

        userId = getUriParam("user_id");
        roleId = getUriParam("role_id");
        zoneId = NumberUtils.parseInt(getUriParam("zone_id"));
        matchType = NumberUtils.parseInt(getUriParam("match_type"));

        // The mode, zone and season labels and the filter arrow all live inside this bar, and the
        // whole bar is the tap target for the filter.
        final View topBar = findViewById(R.id.rl_top_bar);

        // Match and zone names are only displayed; the requests use the numeric ids.
        final TextView modeText = (TextView) topBar.findViewById(R.id.tv_battle_mode);
        modeText.setText(getUriParam("match_name"));
        final TextView zoneText = (TextView) topBar.findViewById(R.id.tv_battle_zone);
        zoneText.setText(getUriParam("zone_name"));
        seasonTextView = (TextView) topBar.findViewById(R.id.tv_battle_season);

        final TextView filterEntry = (TextView) topBar.findViewById(R.id.tv_filter_entry);
        // Each tap flips the arrow up first; onConfirm and onCancel are the places that flip it
        // back down.
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.yellow_up_arrow), null);
                // The popup is built once on the first tap, so it carries the seasonId and
                // seasonName held at that moment, and the same listener is reused for later taps.
                if (filterWindowHelper == null) {
                    filterWindowHelper = new PUBGFilterWindowHelper(PUBGBattleOverviewDetailActivity.this, topBar, userId, roleId, seasonId, seasonName,
                            PUBGFilterWindowHelper.FilterType.FILTER_TYPE_SELF);
                    filterWindowHelper.setOnFilterSelectedListener(
                            new PUBGFilterWindowHelper.OnFilterSelectedListener() {
                                @Override
                                public void onConfirm(int selectedZoneId, int selectedMatchType,
                                                      String zoneName, String matchName) {
                                    filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            getResources().getDrawable(R.drawable.yellow_down_arrow), null);
                                    modeText.setText(matchName);
                                    zoneText.setText(zoneName);
                                    // Writes the activity fields, not locals, because
                                    // requestOverviewDetail reads these fields when refreshData
                                    // runs just below.
                                    PUBGBattleOverviewDetailActivity.this.zoneId = selectedZoneId;
                                    PUBGBattleOverviewDetailActivity.this.matchType = selectedMatchType;

                                    // Reloads both the season and the detail data for the new
                                    // filter.
                                    refreshData();
                                }

                                @Override
                                public void onCancel() {
                                    filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            getResources().getDrawable(R.drawable.yellow_down_arrow), null);
                                }
                            });
                }
                // A second tap on the bar while the popup is open closes it instead of reopening
                // it.
                if (filterWindowHelper.isShowing()) {
                    filterWindowHelper.dismiss();
                } else {
                    // Moves the popup's selection to the current zone and match so it reflects the
                    // last confirmed filter.
                    filterWindowHelper.setSelection(zoneId, matchType);
                    filterWindowHelper.show();
                }
            }
        });

        LinearLayout cardContainer =
                (LinearLayout) findViewById(R.id.card_container);
        mainCardView = new PUBGBattleOverviewMainCardView(this);
        mainCardView.setBackgroundImage(R.drawable.pubg_bg_total_rank);
        cardContainer.addView(mainCardView);

        // Taps outside the top bar close the popup; the null check covers taps made before the
        // popup was first created.
        cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterWindowHelper != null) {
                    filterWindowHelper.dismiss();
                }
            }
        });
        getTitleBarView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterWindowHelper != null) {
                    filterWindowHelper.dismiss();
                }
            }
        });

        // titleIds and bgIds are parallel arrays: entry i gives card i its title and background.
        // Adding a card needs an entry in both and a matching setAbilities block in
        // bindOverviewDetail.
        int[] titleIds = new int[] {
                R.string.overview_card_title_eat_chicken_ability,
                R.string.overview_card_title_battle_ability,
                R.string.overview_card_title_survival_ability,
                R.string.overview_card_title_search_map_ability,
                R.string.overview_card_title_drive_ability};
        int[] bgIds = new int[] {
                R.drawable.pubg_bg_eat_chicken_ability,
                R.drawable.pubg_bg_battle_ability,
                R.drawable.pubg_bg_survival_ability,
                R.drawable.pubg_bg_search_map_ability,
                R.drawable.pubg_bg_drive_ability};
        Resources resources = getResources();
        for (int i = 0; i < titleIds.length; ++i) {
            PUBGBattleOverviewAbilityCardView cardView = new PUBGBattleOverviewAbilityCardView(this);
            cardView.setTitle(resources.getString(titleIds[i]));
            cardView.setBackgroundRes(bgIds[i]);
            abilityCardViews.add(cardView);
            cardContainer.addView(cardView);
        }
        // Runs after the cards exist, because the reply callbacks write straight into them.
        refreshData();
    }

    /**
     * Both protocol objects are created on first use and reused on every refresh.
     */
    private GetPlayerCurrentSeasonIdProtocol seasonIdProtocol;
    private GetBattleOverviewDetailProtocol overviewDetailProtocol;

    /**
     * The two requests are independent; either reply may arrive first.
     */
    private void refreshData() {
        requestSeasonId();
        requestOverviewDetail();
    }

    private void requestOverviewDetail() {
        if (overviewDetailProtocol == null) {
            overviewDetailProtocol = new GetBattleOverviewDetailProtocol();
        }
        overviewDetailProtocol.request(true, new GetBattleOverviewDetailProtocol.GetBattleOverviewDetailParam(userId, roleId, zoneId, matchType), new SuccessCallback<GetBattleOverviewDetailProtocol.Result>() {
            @Override
            public void onSuccess(GetBattleOverviewDetailProtocol.Result resultObj) {
                final GetBattleOverviewDetailProtocol.Result result = resultObj;

                bindOverviewDetail(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only logs, so the cards keep whatever they showed before.
                TLog.d(TAG, "GetBattleOverviewDetailProtocol.onFail:code=" + code + ", msg=" + msg);
            }
        });
    }

    private void requestSeasonId() {
        if (seasonIdProtocol == null) {
            seasonIdProtocol = new GetPlayerCurrentSeasonIdProtocol();
        }
        seasonIdProtocol.request(true, new GetPlayerCurrentSeasonIdProtocol.SeasonIdParam(userId, roleId), new SuccessCallback<GetPlayerCurrentSeasonIdProtocol.Result>() {
            @Override
            public void onSuccess(GetPlayerCurrentSeasonIdProtocol.Result result) {
                // Stores the season for a filter popup created later and shows its name in the top
                // bar.
                seasonId = NumberUtils.toInt(Integer.valueOf(result.seasonId));
                seasonName = result.seasonName;
                seasonTextView.setText(result.seasonName);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the season label keeps its layout default and seasonId stays as it
                // was.
                TLog.e(TAG, "GetPlayerCurrentSeasonIdProtocol.onFail:code=" + code + ",msg=" + msg);
            }
        });
    }

    /**
     * Fans one detail reply out to the main card and the five ability cards.
     */
    private void bindOverviewDetail(
            final GetBattleOverviewDetailProtocol.Result result) {
        // Both objects are dereferenced throughout below, so a reply lacking either binds nothing.
        if (result.matches == null || result.matches.overview_battle_detail == null) {
            return;
        }

        // When zone_id is absent an empty zone name is passed, and the main card still appends its
        // ranking wording after it.
        mainCardView.bindStats(result.matches.rating_rank, result.matches.rating,
                result.matches.overview_battle_detail.best_rating,
                result.matches.kills, result.matches.chicken_num, result.matches.total_num,
                result.matches.zone_id == null ? "" : StringUtils.toSafeString(result.matches.zone_id.zone_name));
        mainCardView.bindRatingTrend(result.matches.rating_rank_trend, result.matches.rating_trend);

        // Declared final so the anonymous list subclasses below can capture it.
        final Resources res = getResources();

        // Each list is built as an anonymous ArrayList subclass whose initializer block calls add,
        // which is why result and res must be final. Only items given a trend value receive one;
        // the rest pass null.
        abilityCardViews.get(0).setAbilities(
                new ArrayList<PUBGBattleOverviewAbilityCardView.AbilityItem>() {
                    {
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.total_num),
                                res.getString(R.string.wording_battle_num), null));
                        // The rate arrives scaled by 100: a raw 1234 becomes 12.34f and prints as
                        // "12.34%". Locale.getDefault() sets the decimal mark, so some locales
                        // print "12,34%".
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.2f%%",
                                        NumberUtils.toInt(result.matches.chicken_rate) / 100f),
                                res.getString(R.string.wording_win_rate), result.matches.chicken_rate_trend));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.top10s),
                                res.getString(R.string.total_top_ten_count), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.2f%%",
                                        NumberUtils.toInt(result.matches.top10s_rate) / 100f),
                                res.getString(R.string.rank_column_top10rate), result.matches.top10_rate_trend));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.overview_battle_detail.win_points),
                                res.getString(R.string.pubg_chicken_score), null));
                    }
                });
        // Ratios arrive scaled by 100 as well: a raw kd of 250 prints as "2.50".
        abilityCardViews.get(1).setAbilities(
                new ArrayList<PUBGBattleOverviewAbilityCardView.AbilityItem>() {
                    {
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.2f",
                                        NumberUtils.toInt(result.matches.kd) / 100f),
                                res.getString(R.string.pubg_average_kd_value), result.matches.kd_trend));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.2f",
                                        NumberUtils.toInt(result.matches.per_kills) / 100f),
                                res.getString(R.string.rank_column_per_kills), result.matches.per_kills_trend));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.2f",
                                        NumberUtils.toInt(result.matches.per_damage) / 100f),
                                res.getString(R.string.wording_average_damage), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.overview_battle_detail.most_kills),
                                res.getString(R.string.pubg_max_kill_count), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.overview_battle_detail.heads_shot_kills),
                                res.getString(R.string.wording_head_shot_count), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.2f%%",
                                        NumberUtils.toInt(result.matches.heads_shot_rate) / 100f),
                                res.getString(R.string.wording_headshot_rate), null));
                        // The display string of longest_kill gets a fixed "m" suffix.
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.overview_battle_detail.longest_kill
                                ) + "m",
                                res.getString(R.string.pubg_max_kill_distance), null));
                    }
                });
        // Survival times arrive in tenths of a minute: a raw 215 prints as "21.5mins".
        abilityCardViews.get(2).setAbilities(
                new ArrayList<PUBGBattleOverviewAbilityCardView.AbilityItem>() {
                    {
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.1f",
                                        NumberUtils.toInt(
                                                result.matches.overview_battle_detail.per_time_survived) / 10f
                                ) + "mins",
                                res.getString(R.string.wording_average_survival), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.overview_battle_detail.heals
                                ),
                                res.getString(R.string.wording_heal_count), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(result.matches.overview_battle_detail.boosts
                                ),
                                res.getString(R.string.wording_take_medicine), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.1f",
                                        NumberUtils.toInt(
                                                result.matches.overview_battle_detail.longest_time_survived) / 10f
                                ) + "mins", res.getString(R.string.pubg_max_survival_time), null
                                ));
                    }
                });
        // Distances arrive in tenths of a kilometre: a raw 37 prints as "3.7km".
        abilityCardViews.get(3).setAbilities(
                new ArrayList<PUBGBattleOverviewAbilityCardView.AbilityItem>() {
                    {
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.1f",
                                        NumberUtils.toInt(
                                                result.matches.overview_battle_detail.per_walk_distance
                                        ) / 10f) + "km", res.getString(R.string.pubg_average_walk_distance
                        ),
                                null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.1f",
                                        NumberUtils.toInt(
                                                result.matches.overview_battle_detail.per_idlingwalk_distance
                                        ) / 10f) + "km", res.getString(R.string.pubg_average_migration
                        ),
                                null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.1f",
                                        NumberUtils.toInt(
                                                result.matches.overview_battle_detail.move_distance
                                        ) / 10f) + "km", res.getString(R.string.pubg_total_migration
                        ),
                                null));
                    }
                });
        // The driving card combines two counts with an average distance in the same
        // tenths-of-a-kilometre form.
        abilityCardViews.get(4).setAbilities(
                new ArrayList<PUBGBattleOverviewAbilityCardView.AbilityItem>() {
                    {
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(
                                        result.matches.overview_battle_detail.vehicle_destroys
                                ), res.getString(R.string.pubg_destroy_car_count), null
                        ));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                NumberUtils.toDisplayString(
                                        result.matches.overview_battle_detail.road_kills
                                ), res.getString(R.string.pubg_road_kill_count), null));
                        add(new PUBGBattleOverviewAbilityCardView.AbilityItem(
                                String.format(Locale.getDefault(), "%.1f",
                                        NumberUtils.toInt(
                                                result.matches.overview_battle_detail.per_ride_distance
                                        ) / 10f) + "km", res.getString(R.string.pubg_average_drive_distance
                        ),
                        null));
                    }
                });
    }

}
