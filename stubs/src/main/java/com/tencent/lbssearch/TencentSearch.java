// Stand-in for the Tencent LBS search SDK TencentSearch: searches run on Tencent's place service, which this stand-in cannot reach; each
// answers a failure.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;

public class TencentSearch {
    public TencentSearch(Context context) {
    }

    public void suggestion(final SuggestionParam param, final HttpResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(-1, "place search not reachable (" + param + ")", null);
            }
        });
    }
}
