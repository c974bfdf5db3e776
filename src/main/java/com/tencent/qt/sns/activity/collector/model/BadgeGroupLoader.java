/*
 * Loads badge groups for a list screen. It reads a URL from the bundle, fetches it as a JSON list
 * of BadgeGroup, turns each group into a list item through the ItemBuilder, and hands a single
 * PageResult or an error to the callback. The same bundle goes to BadgeUtil.getUrl and to every
 * createItem call.
 */
package com.tencent.qt.sns.activity.collector.model;

import android.content.Context;
import android.os.Bundle;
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
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;

import java.util.Collections;

/**
 * 勋章 加载器
 */

public class BadgeGroupLoader implements DataLoader {

    /**
     * The boolean and Object arguments are not used, and every successful load returns the whole
     * list as one page.
     */
    @Override
    public void load(final Context context, final Bundle bundle, final ItemBuilder builder, boolean b, final Object o, final ResultCallback<PageResult> pageResultCallback) {

        String url = BadgeUtil.getUrl(bundle, "");
        if (TextUtils.isEmpty(url)) {
            // With no URL the request is skipped. onError(-1, "") is posted through
            // MainThreadHandler instead of being called directly, so the callback runs after load
            // has returned.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    pageResultCallback.onError(-1, "");
                }
            });
            return;
        }

        // The anonymous TypeToken subclass keeps the full generic type ListResult<BadgeGroup>, so
        // Gson can parse the list elements as BadgeGroup.
        JsonRequest<ListResult<BadgeGroup>> request = new JsonRequest<ListResult<BadgeGroup>>(
                new TypeToken<ListResult<BadgeGroup>>() {

                }.getType(), "collector"
        );
        request.send(new SimpleRequestParams(url), new ResultCallback<ListResult<BadgeGroup>>() {
            @Override
            public void onSuccess(ListResult<BadgeGroup> badgeTopicListResult) {
                int errorCode = badgeTopicListResult.getErrorCode();
                // Only server code 0 counts as success; any other code is passed on together with
                // the server's message.
                if (errorCode == 0) {
                    PageResult result = new PageResult();
                    // hasMore is false, so the list never asks for a second page.
                    result.hasMore = false;
                    result.extra = "";
                    result.items = CollectionUtils.map(badgeTopicListResult.getData(), new CollectionUtils.Mapper<BadgeGroup, BaseListItem>() {
                        @Override
                        public BaseListItem map(BadgeGroup topic) {
                            return builder.createItem(context, bundle, topic);
                        }
                    });

                    // Removes every null entry that createItem returned, so the result holds only
                    // items the builder produced.
                    result.items.removeAll(Collections.singleton(null));
                    pageResultCallback.onSuccess(result);
                } else {
                    pageResultCallback.onError(badgeTopicListResult.getErrorCode(), badgeTopicListResult.getErrorMsg());
                }
            }

            @Override
            public void onError(int i, String s) {
                // A failure of the request itself reaches the caller with its status and message
                // unchanged.
                pageResultCallback.onError(i, s);
            }
        });

    }
}
