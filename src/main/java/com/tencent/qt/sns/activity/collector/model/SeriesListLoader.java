/*
 * Loads the list of weapon series. It fetches the bundle's URL as a JSON list of Series and turns
 * each series into a list item by giving the ItemBuilder a SeriesItemInfo view of it. Each view
 * reads its series through its getters, and its picture comes from the series' first weapon. All
 * series come back as one page. A missing URL, a non-zero server code or a failed request each go
 * to onError.
 */
package com.tencent.qt.sns.activity.collector.model;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.ListResult;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.pojo.Series;
import com.tencent.qt.sns.activity.collector.pojo.Weapon;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesItemInfo;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;

import java.util.Collections;
import java.util.List;

/**
 * 系列列表加载器
 */
public class SeriesListLoader implements DataLoader {

    @Override
    public void load(final Context context, final Bundle bundle, final ItemBuilder builder, boolean b, final Object object, final ResultCallback<PageResult> pageResultCallback) {

        String url = BadgeUtil.getUrl(bundle, "");
        // With no URL the request is skipped, and onError(-1, "") is posted through
        // MainThreadHandler instead of being called directly.
        if (TextUtils.isEmpty(url)) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    pageResultCallback.onError(-1, "");
                }
            });
            return;
        }

        // The anonymous TypeToken subclass keeps the generic type ListResult<Series> for Gson.
        JsonRequest<ListResult<Series>> request = new JsonRequest<ListResult<Series>>(
                new TypeToken<ListResult<Series>>() {

                }.getType(), "collector"
        );
        request.send(new SimpleRequestParams(url), new ResultCallback<ListResult<Series>>() {
            @Override
            public void onSuccess(ListResult<Series> badgeTopicListResult) {
                int errorCode = badgeTopicListResult.getErrorCode();
                if (errorCode == 0) {
                    PageResult result = new PageResult();
                    result.hasMore = false;
                    result.extra = "";
                    result.items = CollectionUtils.map(badgeTopicListResult.getData(), new CollectionUtils.Mapper<Series, BaseListItem>() {
                        @Override
                        public BaseListItem map(final Series series) {

                            // A new, empty Weapon is used when the series has no weapons, so
                            // getPicUrl still has a weapon id to read. If the series has three
                            // weapons, the first one supplies the picture.
                            final Weapon tempWeapon = new Weapon();
                            List<Weapon> weaponList = series.getWeaponList();
                            final Weapon weaponItemInfo = !weaponList.isEmpty() ? weaponList.get(0) : tempWeapon;
                            // Each getter calls into series or the chosen weapon when it is
                            // invoked, rather than using values copied when the item was built.
                            return builder.createItem(context, bundle, new SeriesItemInfo() {
                                @Override
                                @NonNull
                                public String getIconUrl() {
                                    // The series id is returned as the icon URL value.
                                    return series.getId();
                                }

                                @Override
                                public boolean isRewardAvailable() {
                                    return series.hasReward();
                                }

                                @NonNull
                                @Override
                                public String getPicUrl() {
                                    // The picture URL is built by BattleImageUrls from the chosen
                                    // weapon's id.
                                    return BattleImageUrls.weaponImageUrl(weaponItemInfo.getWeaponId());
                                }

                                @NonNull
                                @Override
                                public String getTitle() {
                                    return series.getTitle();
                                }

                                @NonNull
                                @Override
                                public Pair<Integer, Integer> getProgress() {
                                    // The pair is (collected types, total types); for example, 3
                                    // collected out of 10 gives Pair(3, 10).
                                    return Pair.create(series.getCollectTypeNum(), series.getCollectTypeTotalNum());
                                }
                            });
                        }
                    });

                    // Removes every null item that createItem returned, so only items the builder
                    // produced are shown.
                    result.items.removeAll(Collections.singleton(null));
                    pageResultCallback.onSuccess(result);
                } else {
                    // A non-zero server code is passed on with the server's message.
                    pageResultCallback.onError(badgeTopicListResult.getErrorCode(), badgeTopicListResult.getErrorMsg());
                }
            }

            @Override
            public void onError(int i, String s) {
                pageResultCallback.onError(i, s);
            }
        });

    }
}
