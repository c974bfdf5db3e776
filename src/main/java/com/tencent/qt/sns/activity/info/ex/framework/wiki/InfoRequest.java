/*
 * Defines the contract and shared types for info requests. Callers create a Param holding a cursor
 * and a Bundle of extras, then call execute with an item builder and a Callback2. Subclasses fill
 * the Param's output fields and report through the callback. The request's own cursor and tags are
 * used only to prefix log lines. UrlBundle stores and reads the request URL inside the Bundle.
 */
package com.tencent.qt.sns.activity.info.ex.framework.wiki;

import android.os.Bundle;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.activity.info.ex.framework.BaseInfoItem;
import com.tencent.qt.sns.activity.info.ex.framework.InfoItemBuilder;

import java.util.HashMap;
import java.util.List;

public abstract class InfoRequest<T extends InfoRequest.Param> {
    /**
     * Separate from Param.cursor; it only appears in log prefixes and is never sent with a
     * request.
     */
    protected int cursor;
    protected List<String> tags;

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public abstract void execute(T param, InfoItemBuilder builder, Callback2<T> callback);

    /**
     * For example, a WeaponWikiListProxy instance logs under "info|WeaponWikiListProxy".
     */
    protected String getLogTag() {
        return String.format("%s|%s", "info", this.getClass().getSimpleName());
    }

    protected void logDebug(String msg) {
        TLog.d(getLogTag(), String.format("[%s|%s] %s", cursor, tags, msg));
    }

    protected void logInfo(String msg) {
        TLog.i(getLogTag(), String.format("[%s|%s] %s", cursor, tags, msg));
    }

    protected void logError(String msg) {
        TLog.e(getLogTag(), String.format("[%s|%s] %s", cursor, tags, msg));
    }

    public static class ResultState {
        /**
         * Starts at -1 so a request counts as failed until parsing explicitly sets 0.
         */
        public int result = -1;
        public String errMsg = null;
    }

    public static class Param extends ResultState {
        /**
         * Serves as input to the request, while the non-final fields below are outputs filled by
         * parsing.
         */
        public final int cursor;
        public final Bundle extra;

        public List<BaseInfoItem> slideList;
        public List<BaseInfoItem> itemList;
        public boolean hasMore;
        public int nextCursor;
        public HashMap<String, Object> resultMap;

        public Param(int cursor, Bundle extra) {
            this.cursor = cursor;
            this.extra = extra;
        }

        /**
         * Prints list sizes rather than contents, which keeps log lines short.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Param{");
            sb.append("cursor=").append(cursor);
            sb.append(", extra=").append(extra);
            sb.append(", #slideList=").append(slideList == null ? null : slideList.size());
            sb.append(", #itemList=").append(itemList == null ? null : itemList.size());
            sb.append(", hasMore=").append(hasMore);
            sb.append(", nextCursor=").append(nextCursor);
            sb.append(", result=").append(result);
            sb.append(", errMsg=").append(errMsg);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class UrlBundle {
        private static final String KEY = "getUrl";

        /**
         * A null bundle returns null even when a default is given; the default applies only when
         * the key is absent.
         */
        public static String getUrl(Bundle bundle, String _default) {
            if (bundle == null) {
                return null;
            }
            String url = bundle.getString(KEY);
            return url != null ? url : _default;
        }

        /**
         * Returns the same bundle so calls can be chained; a null bundle is left untouched and
         * null is returned.
         */
        public static Bundle putUrl(Bundle bundle, String url) {
            if (bundle == null) {
                return null;
            }
            bundle.putString(KEY, url);
            return bundle;
        }
    }

    public static abstract class Callback2<Result> {
        public abstract void onSuccess(Result result);

        public abstract void onFailure(int ret, String errmsg);
    }
}
