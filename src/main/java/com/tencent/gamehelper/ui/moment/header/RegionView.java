/*
 * Header that shows a line of region text and opens the region map. bindSuggest stores the
 * suggestion item and casts the key to ContextWrapper, and bindEmpty queues a BarrageListScene
 * with the callback field. The text arrives through onMessage. A REGION_GET_REGION_INFO message
 * carrying a tag number and a region name is formatted by buildRegionText and shown on the UI
 * thread. Clicks on the map mask or the navigation view open the region map.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.netscene.BarrageListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.RegionMapActivity;
import com.tencent.skin.SkinThemeManager;

import java.util.List;

public class RegionView extends BaseHeaderView implements View.OnClickListener, MsgListener {
    private Activity activity;

    private ContextWrapper contextWrapper;
    private SuggestItem suggestItem;
    private TextView regionTextView;
    private NetEndCallback callback;

    protected RegionView(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater.from(context).inflate(R.layout.moment_region_view_header2, this, true);
        regionTextView = (TextView) findViewById(R.id.region_info);
    }

    @Override
    public void bindSuggest(SuggestItem item, Object key) {
        suggestItem = item;
        // The key must be a ContextWrapper or null; any other type throws ClassCastException here.
        this.contextWrapper = (ContextWrapper) key;
    }

    @Override
    public void bindEmpty() {
        BarrageListScene barrage = new BarrageListScene(1);
        barrage.setCallback(callback);
        NetSceneQueue.getInstance().sendAsync(barrage);
    }

    /**
     * Empty, so this view never reports readiness to the factory's listener.
     */
    @Override
    public void setListener(HeaderViewFactory.HeaderReadyListener listener) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The map mask and the navigation view both lead to the same map screen.
        if (id == R.id.map_mask || id == R.id.region_nav) {
            RegionMapActivity.start(activity, 2);
        }
    }

    @Override
    public void onMessage(MsgId id, Object msg) {
        switch (id) {
            case REGION_GET_REGION_INFO: {
                List regionInfo = (List) msg;
                // The list must hold exactly two entries, an Integer tag followed by a String
                // name. Lists of other sizes are ignored, and other element types throw
                // ClassCastException in the casts below.
                if (regionInfo != null && regionInfo.size() == 2) {
                    // Example: a list of 12 and a name gives regionTag "12".
                    final String regionTag = "" + (Integer) regionInfo.get(0);
                    final String regionName = (String) regionInfo.get(1);
                    // Posting through runOnUiThread keeps the view update on the main thread,
                    // whichever thread delivers the message.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpannableStringBuilder text = buildRegionText(regionTag, regionName);
                            regionTextView.setVisibility(View.VISIBLE);
                            regionTextView.setText(text);
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    private SpannableStringBuilder buildRegionText(String regionTag, String regionName) {
        // Builds the region_info1 string formatted with the name, then the tag in the skin's text
        // color at 1.1 times size, then region_info2. The spans sit on info2 alone, so they run
        // from 0 to the tag's length.
        SpannableStringBuilder text = new SpannableStringBuilder("");
        String info1 = activity.getResources().getString(R.string.region_info1, regionName);
        SpannableStringBuilder info2 = new SpannableStringBuilder(regionTag + "");
        int style = SkinThemeManager.getInstance().getThemeColor((Context) activity, R.styleable.SkinTheme_com_text_color);
        info2.setSpan(new ForegroundColorSpan(style), 0, regionTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info2.setSpan(new RelativeSizeSpan(1.1f), 0, regionTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String info3 = activity.getResources().getString(R.string.region_info2);
        text.append(info1);
        text.append(info2);
        text.append(info3);
        return text;
    }
}
