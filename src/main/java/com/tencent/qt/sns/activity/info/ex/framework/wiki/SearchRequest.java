/*
 * A base for search requests whose only helper stores a search URL in a Bundle, under a key
 * separate from UrlBundle's, returning that bundle or null.
 */
package com.tencent.qt.sns.activity.info.ex.framework.wiki;

import android.os.Bundle;

public abstract class SearchRequest<T extends InfoRequest.Param>  extends InfoRequest<T> {

    public static class SearchUrlBundle {
        private static final String KEY = "searchUrl";

        public static Bundle putSearchUrl(Bundle bundle, String url) {
            if (bundle == null) {
                return null;
            }
            bundle.putString(KEY, url);
            return bundle;
        }
    }
}
