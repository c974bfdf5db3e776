/*
 * Declares the contract for turning the JSON sections of a battle record into lists of
 * BaseAdapterItemData rows. There is one method per section: summary, detail, recent, season,
 * rank, hero, equip and team. Every method except parseSummary also receives the summary object
 * and the current HomePageState alongside its own section.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

public interface BattleItemParser {

    List<BaseAdapterItemData> parseSummary(@NonNull JSONObject summaryData, HomePageState state);

    /**
     * The section object and summaryData are annotated non-null, while the state parameter carries
     * no such annotation.
     */
    List<BaseAdapterItemData> parseDetail(@NonNull JSONObject detailData, @NonNull JSONObject summaryData, HomePageState state);

    List<BaseAdapterItemData> parseRecent(@NonNull JSONObject recentData, @NonNull JSONObject summaryData, HomePageState state);

    List<BaseAdapterItemData> parseSeason(@NonNull JSONObject seasonData, @NonNull JSONObject summaryData, HomePageState state);

    List<BaseAdapterItemData> parseRank(@NonNull JSONObject rankData, @NonNull JSONObject summaryData, HomePageState state);

    List<BaseAdapterItemData> parseHero(@NonNull JSONObject heroData, @NonNull JSONObject summaryData, HomePageState state);

    List<BaseAdapterItemData> parseEquip(@NonNull JSONObject equipData, @NonNull JSONObject summaryData, HomePageState state);

    List<BaseAdapterItemData> parseTeam(@NonNull JSONObject teamData, @NonNull JSONObject summaryData, HomePageState state);

}
