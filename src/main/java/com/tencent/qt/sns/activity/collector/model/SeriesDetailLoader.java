/*
 * Loads the detail of one weapon series. It fetches the bundle's URL as a JSON list of Series and
 * uses only the first element. From it, it builds a SeriesDetail page whose items are the series'
 * weapons and whose extra fields hold the gift list, the collection counts, the comment id and the
 * title.
 */
package com.tencent.qt.sns.activity.collector.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.ListResult;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.pojo.Series;
import com.tencent.qt.sns.activity.collector.pojo.SeriesDetail;
import com.tencent.qt.sns.activity.collector.pojo.Weapon;

import java.util.Collections;

/**
 * 系列详情加载器
 */
public class SeriesDetailLoader implements DataLoader {

    /**
     * The boolean and Object arguments are not used, and the whole detail is returned as one page.
     */
    @Override
    public void load(final Context context, final Bundle arg, final ItemBuilder builder, boolean b, final Object param, final ResultCallback<PageResult> cb) {

        String url = BadgeUtil.getUrl(arg, "");
        if (TextUtils.isEmpty(url)) {
            // With no URL the request is skipped, and onError(-1, "") is posted through
            // MainThreadHandler instead of being called directly.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(-1, "");
                }
            });
            return;
        }

        // The anonymous TypeToken subclass keeps the generic type ListResult<Series> for Gson.
        JsonRequest<ListResult<Series>> request = new JsonRequest<ListResult<Series>>(
                new TypeToken<ListResult<Series>>() {

                }.getType(), "collector");
        request.send(new SimpleRequestParams(url), new ResultCallback<ListResult<Series>>() {

            public void onSuccess(ListResult<Series> response) {

                int errorCode = response.getErrorCode();
                if (errorCode == 0) {
                    // An empty or null data list, or a null first element, is reported as an error
                    // even though the server code was 0. In that case onError receives code 0 and
                    // the server's message.
                    if ( CollectionUtils.isEmpty(response.getData()) || response.getData().get(0) == null) {
                        cb.onError(response.getErrorCode(), response.getErrorMsg());
                    } else {

                        Series series = response.getData().get(0);
                        SeriesDetail result = new SeriesDetail();
                        result.hasMore = false;
                        result.extra = "";

                        // The name is fully qualified because
                        // com.tencent.qt.alg.util.CollectionUtils, imported above under the same
                        // simple name, is used for the isEmpty check.
                        result.items = com.tencent.common.util.CollectionUtils.map(series.getWeaponList(), new com.tencent.common.util.CollectionUtils.Mapper<Weapon, BaseListItem>() {
                            @Override
                            public BaseListItem map(Weapon weapon) {
                                return builder.createItem(context, arg, weapon);
                            }
                        });

                        result.gifts = series.getGiftList();
                        result.collectTypeNum = series.getCollectTypeNum();
                        result.collectTypeTotalNum = series.getCollectTypeTotalNum();
                        result.collectWeaponNum = series.getCollectWeaponNum();
                        result.totalCollectNum = series.getTotalCollectPointNum();
                        // The series' comment id becomes the id of the detail.
                        result.id = series.getCommentId();
                        result.title = series.getTitle();

                        // Removes every null item that createItem returned for a weapon.
                        result.items.removeAll(Collections.singleton(null));

                        cb.onSuccess(result);
                    }
                } else {
                    cb.onError(response.getErrorCode(),
                            response.getErrorMsg());
                }

            }

            public void onError(int status, String msg) {
                // A failure of the request itself is passed on unchanged.
                cb.onError(status, msg);
            }

        });
    }
}
