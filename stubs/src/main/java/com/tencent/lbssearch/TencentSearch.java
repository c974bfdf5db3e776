// Stand-in for the Tencent LBS search SDK TencentSearch: a keyword suggestion finds the places of the stand-ins' short list
// (StandInPlaces) whose names hold the keyword (any case), answered on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.StandInPlaces;

import java.util.ArrayList;
import java.util.Locale;

public class TencentSearch {
    public TencentSearch(Context context) {
    }

    /**
     * Unlike the SDK, which sends the keyword to Tencent's web service over the network, this stub
     * never calls onFailure: it always answers onSuccess with status 200, even when nothing
     * matches.
     */
    public void suggestion(final SuggestionParam param, final HttpResponseListener listener) {
        final SuggestionResultObject result = new SuggestionResultObject();
        result.data = new ArrayList<>();
        String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim().toLowerCase(Locale.ROOT);
        for (StandInPlaces.Place p : StandInPlaces.PLACES) {
            if (!keyword.isEmpty() && p.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
                d.title = p.name;
                d.address = p.address;
                d.city = p.city;
                d.location = new SuggestionResultObject.Location();
                d.location.lat = (float) p.latitude;
                d.location.lng = (float) p.longitude;
                result.data.add(d);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }
}
