/*
 * Pages through the current game's leagues under the same base-adapter contract as the match list:
 * createRequest, isLastPage, parseItems and getView. Each row's buttons are rebuilt on every bind
 * from the item's buttonList. One shared click listener tells the buttons apart by view id and
 * finds the league through the tag.
 */
package com.tencent.gamehelper.ui.league;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GameEventListScene;
import com.tencent.gamehelper.ui.league.leaguemodel.LeagueItem;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The year's leagues (/game/getgameeventlist), page by page. Each row shows the league's buttons;
 * a button's view id is its menu's buttonId and its tag the row's LeagueItem.
 */
public class LeagueAdapter extends PagerListAdapter2<LeagueItem> {
    /**
     * One listener for every button of every row. Rows bound before setClickListener keep the old
     * value until they are bound again.
     */
    private View.OnClickListener clickListener;

    public LeagueAdapter(Activity activity) {
        super(activity);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // Same page mapping as the match list: pageIndex 1 is sent as 0.
        return new GameEventListScene(UserConfigManager.getInstance().getInt("key_current_selected_game_id"), pageIndex - 1);
    }

    @Override
    public boolean isLastPage(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // Paging stops when data or hasMore is missing, or when hasMore is false.
        return data == null || !data.optBoolean("hasMore");
    }

    @Override
    public List<LeagueItem> parseItems(JSONObject result) {
        List<LeagueItem> items = new ArrayList<>();
        JSONObject data = result.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        // A reply without data or list yields an empty page.
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new LeagueItem(list.optJSONObject(i)));
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_league, parent, false);
        }
        LeagueItem item = dataList.get(position);
        ImageLoader.getInstance().displayImage(item.icon, (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.league_icon));
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_title)).setText(item.title);
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_time)).setText(item.startTime + " - " + item.endTime);
        LinearLayout buttons = ViewCacheUtil.findCachedView(convertView, R.id.league_button_container);
        // The row may be recycled from another league, so its old buttons are removed before this
        // league's are added.
        buttons.removeAllViews();
        for (MenuInfo menu : item.buttonList) {
            // Inflated against the container without attaching, so it gets the container's layout
            // params; addView attaches it below.
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_league_button, buttons, false);
            // The listener reads the action from the view id and the league from the tag.
            button.setId(menu.buttonId);
            button.setText(menu.name);
            button.setTag(item);
            button.setOnClickListener(clickListener);
            buttons.addView(button);
        }
        return convertView;
    }
}
