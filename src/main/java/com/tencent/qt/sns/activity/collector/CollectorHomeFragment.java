/*
 * Builds the collector home screen: a series list under three header views, which are a rank
 * summary, a badge strip and a section title. `parseArgs` takes the extended zone context from the
 * arguments, and that context drives every request. On a forced refresh, `requestData` also sends
 * two requests in parallel: a rank protocol call and a badge title list call. Each callback wraps
 * its result in a provider for its header adapter, or passes null on failure, and then refreshes.
 * The callbacks dereference `rankAdapter` and `badgeAdapter`, so `createHeaderViews` must have run
 * before a forced refresh.
 */
package com.tencent.qt.sns.activity.collector;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.ListResult;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.dslist.CallbackHandler;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.activity.collector.model.CollectorGetRankProtocol;
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;
import com.tencent.qt.sns.activity.collector.viewadapter.HomeBadgeSectionViewAdapter;
import com.tencent.qt.sns.activity.collector.viewadapter.HomeRankSectionViewAdapter;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 收藏家首页
 */
public class CollectorHomeFragment extends CFItemListFragment {
    private UserMobileZoneContextEx zoneContextEx;

    @Override
    protected boolean parseArgs(Bundle args) {
        // The base class parses first and fills `extras`. A missing extended zone context makes
        // the parse fail.
        boolean yes = super.parseArgs(args);
        if (yes) {
            UserMobileZoneContextEx zoneContextParsed = BattleDisplayUtils.getMobileZoneContextEx(extras);
            if (zoneContextParsed != null) {
                zoneContextEx = zoneContextParsed;
                yes = true;
            } else {
                yes = false;
            }
        }
        return yes;
    }

    private HomeRankSectionViewAdapter rankAdapter;
    private HomeBadgeSectionViewAdapter badgeAdapter;

    @NonNull
    @Override
    protected LinkedHashMap<String, View> createHeaderViews(ViewGroup parent) {
        // LinkedHashMap keeps insertion order, so the base class receives the headers as rank,
        // badge, then category_list_title.
        LinkedHashMap<String, View> headerViews = super.createHeaderViews(parent);

        rankAdapter = new HomeRankSectionViewAdapter(getHostContext());
        headerViews.put("rank", rankAdapter.createView(parent, true));

        badgeAdapter = new HomeBadgeSectionViewAdapter(getHostContext(), zoneContextEx);
        headerViews.put("badge", badgeAdapter.createView(parent, true));

        View categoryView = LayoutInflater.from(getHostContext()).inflate(R.layout.layout_collector_home_series_list_section_title, parent, false);
        headerViews.put("category_list_title", categoryView);

        return headerViews;
    }

    @Override
    protected void requestData(boolean forceRefresh) {
        super.requestData(forceRefresh);

        // Only a forced refresh reloads the two header sections. Other requests leave the headers
        // showing their last data.
        if (forceRefresh) {
            loadRank();
            loadBadges();
        }
    }

    private void loadRank() {
        // Success wraps the protocol result in `RankData`. Failure sets a null provider so the
        // rank section redraws without data.
        new CollectorGetRankProtocol().execute(
                new CollectorGetRankProtocol.Param(zoneContextEx, 1),
                new SuccessCallback<CollectorGetRankProtocol.Param>() {
                    @Override
                    public void onSuccess(CollectorGetRankProtocol.Param result) {
                        if (!isUnavailable()) {
                            rankAdapter.setRankProvider(new RankData(result));
                            refresh();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if (!isUnavailable()) {
                            rankAdapter.setRankProvider((HomeRankSectionViewAdapter.RankProvider)null);
                            refresh();
                        }
                    }
                });
    }

    private void loadBadges() {
        // The Gson TypeToken keeps the generic type ListResult<BadgeGroup> at runtime so the JSON
        // is deserialized into badge groups despite erasure.
        new JsonRequest<ListResult<BadgeGroup>>(new TypeToken<ListResult<BadgeGroup>>() {}.getType(), "collector").send(
                new SimpleRequestParams(BadgeUtil.getTitleListUrl(zoneContextEx)),
                new CallbackHandler<ListResult<BadgeGroup>>() {
                    @Override
                    public void handleSuccess(ListResult<BadgeGroup> data) {
                        if (!isUnavailable()) {
                            // Only error code 0 counts as success. Any other code clears the
                            // provider, the same as a transport error. The data list goes to
                            // `BadgeGroupPicsData`, whose constructor requires it to be non-null.
                            if (data.getErrorCode() == 0) {
                                badgeAdapter.setBadgeProvider(new BadgeGroupPicsData(data.getData()));
                            } else {
                                badgeAdapter.setBadgeProvider((HomeBadgeSectionViewAdapter.BadgeProvider)null);
                            }

                            refresh();
                        }
                    }

                    @Override
                    public void handleError(int errCode, String errMsg) {
                        if (!isUnavailable()) {
                            badgeAdapter.setBadgeProvider((HomeBadgeSectionViewAdapter.BadgeProvider)null);
                            refresh();
                        }
                    }
                });
    }

    /**
     * Adapts a rank protocol result to `RankProvider`. The constructor copies head URLs and skips
     * null entries, so a list [a, null, b] yields the URLs of a and b. `picUrls` is declared below
     * the constructor but initialized before its body runs, so it is non-null during the loop.
     */
    private static class RankData implements HomeRankSectionViewAdapter.RankProvider {
        @NonNull
        private final CollectorGetRankProtocol.Param param;

        public RankData(@NonNull CollectorGetRankProtocol.Param param) {
            this.param = param;
            for (CollectorGetRankProtocol.RankItem item : param.rankItemList) {
                if (item != null) {
                    picUrls.add(item.headUrl);
                }
            }
        }

        @Override
        public int getCollectionPoints() {
            // Requires `selfRankItem` to be present in the result.
            return param.selfRankItem.collectPointNum;
        }

        @Override
        public int getOverRankPercent() {
            return param.exceedPercentageIn100InAll;
        }

        @Override
        public int getFriendRank() {
            return param.rankInFriend;
        }

        private final List<String> picUrls = new ArrayList<>();
        @NonNull
        @Override
        public List<String> getHeadUrls() {
            return picUrls;
        }
    }

    /**
     * Turns badge groups into (picture URL, obtained by self) pairs in list order. For example,
     * groups [X obtained, Y not] give [(X, true), (Y, false)].
     */
    private static class BadgeGroupPicsData implements HomeBadgeSectionViewAdapter.BadgeProvider {
        @NonNull
        private final List<Pair<String,Boolean>> picItems = new ArrayList<>();

        private BadgeGroupPicsData(@NonNull List<BadgeGroup> badgeGroups) {
            for (BadgeGroup badgeGroup : badgeGroups) {
                picItems.add(Pair.create(badgeGroup.getPicUrl(), badgeGroup.hasGotByMyself()));
            }
        }

        @NonNull
        @Override
        public List<Pair<String, Boolean>> getBadges() {
            return picItems;
        }
    }
}
