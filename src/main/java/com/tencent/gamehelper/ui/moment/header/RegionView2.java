/*
 * Header that shows a user total and an area name for the device's current location, and opens the
 * region map from its navigation view. bindEmpty starts a LocationRequester. Once it reports
 * coordinates, a UserTotalScene is queued with the callback field. Its handler reads the total and
 * address from the response and shows the formatted text on the UI thread. The text view stays
 * hidden until a successful response arrives, and a failed request shows its error message as a
 * toast.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.UserTotalScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.region.RegionMapActivity;
import com.tencent.gamehelper.ui.region.location.LocationCallback;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinThemeManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionView2 extends BaseHeaderView implements View.OnClickListener {
    private Activity activity;
    private ContextWrapper contextWrapper;
    private SuggestItem suggestItem;
    private TextView regionTextView;

    private LocationRequester regionHelper;

    public RegionView2(Activity context) {
        super(context);

        this.activity = context;
        View root = LayoutInflater.from(context).inflate(R.layout.moment_region_view_header2, this, true);

        regionTextView = (TextView) findViewById(R.id.region_info);
        // Hidden until the first successful response fills it, so a failed or pending lookup shows
        // no text.
        regionTextView.setVisibility(View.GONE);
        View viewNav = root.findViewById(R.id.region_nav);
        // Only the navigation view gets this click listener.
        viewNav.setOnClickListener(this);
    }

    @Override
    public void bindSuggest(SuggestItem item, Object key) {
        suggestItem = item;
        // The key must be a ContextWrapper or null, or the cast throws ClassCastException.
        this.contextWrapper = (ContextWrapper) key;
    }

    @Override
    public void bindEmpty() {
        // Each call creates and starts a new requester, so calling bindEmpty twice issues two
        // location lookups and can send two requests.
        regionHelper = new LocationRequester(activity);
        regionHelper.setCallback(new LocationCallback() {
            @Override
            public void onLocated(double latitude, double longitude) {
                // The coordinates go straight into the request, and the callback field below
                // handles the response.
                UserTotalScene scene = new UserTotalScene(latitude, longitude);
                scene.setCallback(callback);
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        }).start();
    }

    @Override
    public void setListener(HeaderViewFactory.HeaderReadyListener listener) {

    }

    /**
     * Set by a field initializer during construction, so it is in place before bindEmpty can run.
     */
    private NetEndCallback callback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object extra) {
            // Success needs both flag and errCode to be 0; any other pair goes to the toast
            // branch.
            if (flag == 0 && errCode == 0) {
                try {
                    // A response without a data object throws JSONException, which is caught below
                    // and leaves the text hidden.
                    JSONObject data = responseJson.getJSONObject("data");
                    int totalUser = data.optInt("total");
                    String regionName = data.optString("addr");
                    // optInt and optString default to 0 and an empty string, so a missing total
                    // shows as "0".
                    final SpannableStringBuilder text = buildRegionText(totalUser + "", regionName);

                    // The update is skipped if the activity reference is null, although the text
                    // is built either way.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                regionTextView.setVisibility(View.VISIBLE);
                                regionTextView.setText(text);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                TGTToast.showToast( errMsg);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.region_nav) {
            RegionMapActivity.start(activity, 2);
        }
    }

    private SpannableStringBuilder buildRegionText(String regionTag, String regionName) {
        SpannableStringBuilder text = new SpannableStringBuilder("");
        // A null or empty name becomes an empty string before formatting.
        if (TextUtils.isEmpty(regionName)) {
            regionName = "";
        }
        String info1 = activity.getResources().getString(R.string.region_info1, regionName);
        text.append(info1);
        // Example: a total of 25 gives info2 "25", and both spans run from 0 to 2, covering the
        // whole number.
        SpannableStringBuilder info2 = new SpannableStringBuilder(regionTag + "");
        int style = SkinThemeManager.getInstance().getThemeColor((Context) activity, R.styleable.SkinTheme_com_text_color);
        info2.setSpan(new ForegroundColorSpan(style), 0, regionTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info2.setSpan(new RelativeSizeSpan(1.1f), 0, regionTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(info2);
        String info3 = activity.getResources().getString(R.string.region_info2);
        text.append(info3);
        return text;
    }
}
