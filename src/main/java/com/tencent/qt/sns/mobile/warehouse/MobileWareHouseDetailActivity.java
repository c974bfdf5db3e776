/*
 * Opens a detail page for one warehouse item, carrying the item id, count, name and zone context
 * in a page URI. start builds that URI and initViews parses it back. The activity closes itself if
 * the id is not positive or the zone context is missing. Otherwise it hosts a
 * MobileWareHouseFragment built for that item and zone in ll_content, titled with the item name
 * when one is present.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.context.AppContextHolder;

public class MobileWareHouseDetailActivity extends TitleBarActivity {

    private long itemId;
    private String itemName;
    int itemNum;
    private UserMobileZoneContextEx zoneContext;

    public static void start(Context context, long itemId, int itemNum, String itemName, UserMobileZoneContextEx zoneContext) {
        String url = buildUri(zoneContext, itemId, itemNum, itemName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Numbers are written with NumberUtils.format and the zone fields are appended by
     * BattleDisplayUtils. parseIntent reads the same query names back.
     */
    protected static String buildUri(UserMobileZoneContextEx zoneContext, long itemId, int itemNum, String itemName) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.mobile_my_warehouse_detail))
                .appendQueryParameter("itemId", NumberUtils.format(itemId))
                .appendQueryParameter("itemName", itemName)
                .appendQueryParameter("itemNum", NumberUtils.format(itemNum));
        BattleDisplayUtils.appendMobileZoneParams(builder, zoneContext);
        return builder.build().toString();
    }

    @Override
    public void initViews() {
        super.initViews();
        parseIntent(getIntent());
        // If parsing throws before the id is read, itemId stays 0, so this check also closes the
        // page on malformed URIs.
        if (itemId <= 0) {
            finish();
        } else {
            if (zoneContext == null) {
                finish();
            } else {
                // With an empty name, the page keeps whatever title the base activity set.
                if (!TextUtils.isEmpty(itemName)) {
                    setTitle(itemName);
                }

                MobileWareHouseFragment fragment = new MobileWareHouseFragment();
                // itemId is narrowed to int for the fragment arguments, together with the count
                // and the zone context.
                fragment.setArguments(MobileWareHouseFragment.createArguments((int) itemId, itemNum, zoneContext));

                getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragment).commit();
            }
        }
    }


    /**
     * Both numbers go through NumberUtils.parseInt. Any exception is printed and leaves the fields
     * not yet read at their defaults, which initViews then rejects.
     */
    protected void parseIntent(Intent intent) {
        try {
            Uri uri = IntentUriParser.parse(intent);
            itemId = NumberUtils.parseInt(uri.getQueryParameter("itemId"));
            itemNum = NumberUtils.parseInt(uri.getQueryParameter("itemNum"));
            itemName = uri.getQueryParameter("itemName");
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cf_activity;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setBackIcon();
    }


}
