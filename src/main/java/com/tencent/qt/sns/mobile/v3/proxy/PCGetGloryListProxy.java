/*
 * A list DataLoader that fetches pages of glory items over a JSON HTTP request. load takes the
 * area from the bundle's zone context and builds the URL from the start offset and a fixed count
 * of 20. Each GloryItem is turned into a list item through the supplied ItemBuilder. The
 * PageResult's extra carries the next start offset, and hasMore compares the items reached with
 * the server's total. Every failure is reported through callback.onError.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.CallbackHandler;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.item.GloryItem;
import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class PCGetGloryListProxy implements DataLoader {

    @Override
    public void load(final Context context, final Bundle bundle, final ItemBuilder builder, boolean isReverse, Object offset, final ResultCallback<PageResult> callback) {
        final int areaId = BadgeUtil.getZoneContext(bundle).areaId;
        // A null offset means the first page and starts at 0. Otherwise it is cast to Integer,
        // matching the Integer stored in pageResult.extra below.
        final int start = offset != null ? (Integer) offset : 0;
        final int count = 20;
        final String url = CfBattleHelper.buildSnapListUrl(start, count, areaId);
        // When no URL can be built, the error (-1, empty message) is posted to the main thread
        // instead of being called from inside load.
        if (TextUtils.isEmpty(url)) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1, "");
                }
            });
            return;
        }

        // The anonymous TypeToken subclass keeps the generic type GloryResult at runtime so the
        // JSON can be mapped to it.
        Type type = new TypeToken<GloryResult>() {
        }.getType();
        new JsonRequest<GloryResult>(type, "Battle").send(new SimpleRequestParams(url), new CallbackHandler<GloryResult>() {
            @Override
            public void handleSuccess(@NonNull GloryResult response) {
                // ret 0 means success; any other ret is passed to onError with the server's msg.
                if (response.getRet() == 0) {
                    PageResult pageResult = new PageResult();
                    List<GloryItem> glorys = response.getList();
                    int list_size = 0;
                    if (glorys != null) {
                        list_size = glorys.size();
                    }
                    // hasMore is based on the server-echoed start plus the received count, not on
                    // the request's start. Example: start 40, 20 items, total 75 gives 60 < 75, so
                    // hasMore is true and extra is 60. Start 60, 15 items gives 75, so hasMore is
                    // false.
                    pageResult.hasMore = response.getStart() + list_size < response.getTotal_num();
                    pageResult.extra = list_size + response.getStart();
                    // Each GloryItem goes through builder.createItem with the same context and
                    // bundle; any nulls it returns are removed next.
                    pageResult.items = com.tencent.common.util.CollectionUtils.map(glorys, new com.tencent.common.util.CollectionUtils.Mapper<GloryItem, BaseListItem>() {
                        @Override
                        public BaseListItem map(GloryItem object) {
                            return builder.createItem(context, bundle, object);
                        }
                    });
                    if (!CollectionUtils.isEmpty(pageResult.items)) {
                        // Removes every null entry, not just the first; the guard skips a null or
                        // empty list.
                        pageResult.items.removeAll(Collections.singleton(null));
                    }
                    callback.onSuccess(pageResult);
                } else {
                    callback.onError(response.getRet(), response.getMsg());
                }
            }

            @Override
            public void handleError(int errCode, String errMsg) {
                // Transport and parse errors are forwarded with the code and message unchanged.
                callback.onError(errCode, errMsg);
            }
        });

    }


    /**
     * A JSON bean whose field names, including total_num, mirror the keys Gson maps by name.
     */
    public static class GloryResult implements NonProguard {

        private int ret;
        /**
         * total_num is the total item count and start the offset of this page, both as sent by the
         * server; together they drive hasMore and the next offset.
         */
        private int total_num;
        private int start;

        private String msg;

        private List<GloryItem> list;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getRet() {
            return ret;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public List<GloryItem> getList() {
            return list;
        }

        public void setList(List<GloryItem> list) {
            this.list = list;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
