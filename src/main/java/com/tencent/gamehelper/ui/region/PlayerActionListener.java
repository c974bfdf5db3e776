/*
 * Loads the players near a stored location through UserListScene and parses data.list from the
 * reply into PlayerItems. On the UI thread it then replaces the MapView's children with one avatar
 * per player, placed relative to the map center. It listens on the shared CardHeightListener for
 * filter changes and return-to-center messages. Both of these call locate again with the stored
 * coordinates, and player lists and taps are sent back through the same center. Until locate has
 * run once, latitude and longitude are 0.
 */
package com.tencent.gamehelper.ui.region;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UserListScene;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Map side of the nearby-battle screen: loads the players around a location
 * (/near/getuserlist), puts their avatars on the map around the user and reports the players
 * (REGION_PLAYER_CHANGED) and a tapped one (REGION_PLAYER_CLICKED). A filter change or "back to
 * my position" reloads them.
 */
public class PlayerActionListener implements MsgListener {

    private final Activity activity;
    private final CardHeightListener region;
    private final MapView mapView;
    /**
     * Players from the last completed load. showPlayers replaces the whole list, and each marker's
     * click handler reads it.
     */
    private final List<PlayerItem> players = new ArrayList<>();
    /**
     * Coordinates, filter and region area of the last locate call, reused by every reload that
     * onMessage triggers.
     */
    private double latitude;
    private double longitude;
    private JSONObject filter;
    private JSONArray regionArea;

    public PlayerActionListener(Activity activity, CardHeightListener region, MapView mapView) {
        this.activity = activity;
        this.region = region;
        this.mapView = mapView;
        // Registration happens in the constructor, so the instance receives these two messages
        // from the moment it exists.
        region.register(MsgId.REGION_FILTER_CHANGE, this);
        region.register(MsgId.REGION_RETURN_MAP_CENTER, this);
    }

    /**
     * Centers on the location and loads the players there; filter and regionArea may be null.
     */
    public void locate(double latitude, double longitude, JSONObject filter, JSONArray regionArea) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.filter = filter;
        this.regionArea = regionArea;
        // A missing platform account sends an empty userId rather than skipping the request.
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        String userId = account == null ? "" : account.userId;
        UserListScene scene = new UserListScene(userId, latitude, longitude, latitude, longitude, filter, regionArea);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject json, Object o) {
                // Parsing happens on the callback's thread, and only the view work is posted to
                // the UI thread. Any non-zero code or a missing data object drops the reply and
                // leaves the current markers in place.
                JSONObject data = json == null ? null : json.optJSONObject("data");
                if (retCode != 0 || errCode != 0 || data == null) {
                    return;
                }
                JSONArray list = data.optJSONArray("list");
                final List<PlayerItem> loaded = new ArrayList<>();
                // A missing list gives an empty result, which clears all markers. Null entries are
                // skipped.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        loaded.add(new PlayerItem(item));
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlayers(loaded);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void onMessage(MsgId id, Object data) {
        switch (id) {
            case REGION_FILTER_CHANGE:
                // Data that is not a Bundle, or a filter string that does not parse, reloads with
                // a null filter. A Bundle without the key parses "{}" into an empty filter.
                JSONObject newFilter = null;
                if (data instanceof Bundle) {
                    try {
                        newFilter = new JSONObject(((Bundle) data).getString("filter", "{}"));
                    } catch (JSONException e) {
                        newFilter = null;
                    }
                }
                // locate stores the new filter, so a later REGION_RETURN_MAP_CENTER keeps it.
                locate(latitude, longitude, newFilter, regionArea);
                break;
            case REGION_RETURN_MAP_CENTER:
                locate(latitude, longitude, filter, regionArea);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a finishing activity. Otherwise it swaps in the new players and removes
     * every child view of the map. It then scales degree offsets to pixels so the farthest player,
     * on either axis, sits one marker size inside the shorter half-side of the map.
     */
    private void showPlayers(List<PlayerItem> loaded) {
        if (activity.isFinishing()) {
            return;
        }
        players.clear();
        players.addAll(loaded);
        mapView.removeAllViews();
        // maxSpan is the largest latitude or longitude offset of any player from the center. With
        // no players, or with all of them at the center, it stays 0 and scale becomes 0, which
        // stacks every marker on the center.
        double maxSpan = 0;
        for (PlayerItem player : players) {
            maxSpan = Math.max(maxSpan, Math.max(Math.abs(player.latitude - latitude), Math.abs(player.longitude - longitude)));
        }
        int size = DensityUtil.dp2px(activity, 40);
        // the farthest player ends up near the edge of the map
        double half = Math.min(mapView.getWidth(), mapView.getHeight()) / 2.0 - size;
        // Example: a 1000×800 px map with 80 px markers gives half = 400 - 80 = 320. With maxSpan
        // 0.01 degrees, scale = 320 / 0.01 = 32000 px per degree.
        double scale = maxSpan > 0 ? half / maxSpan : 0;
        for (final PlayerItem player : players) {
            ImageView marker = new ImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // Continuing the example, a player 0.005 east and 0.0025 north lands at leftMargin 500
            // + 160 - 40 = 620 and topMargin 400 - 80 - 40 = 280. Latitude is subtracted because
            // screen y grows downward, and subtracting size/2 centers the marker on its point.
            params.leftMargin = (int) (mapView.getWidth() / 2.0 + (player.longitude - longitude) * scale - size / 2.0);
            params.topMargin = (int) (mapView.getHeight() / 2.0 - (player.latitude - latitude) * scale - size / 2.0);
            mapView.addView(marker, params);
            ImageLoader.getInstance().displayImage(player.avatar, marker, ImageOptions.avatarOptions);
            // A tap sets selected to 1 on this player and 0 on all others. It then sends the whole
            // list before the clicked player, so listeners see the updated selection first.
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (PlayerItem item : players) {
                        item.selected = item == player ? 1 : 0;
                    }
                    region.sendMsg(MsgId.REGION_PLAYER_CHANGED, new ArrayList<>(players));
                    region.sendMsg(MsgId.REGION_PLAYER_CLICKED, player);
                }
            });
        }
        // Receivers get a new list, so changes they make to it do not touch players, but the
        // PlayerItem objects themselves are shared.
        region.sendMsg(MsgId.REGION_PLAYER_CHANGED, new ArrayList<>(players));
    }
}
