/*
 * Pages through a league's matches. The base adapter calls createRequest for each page, then
 * isLastPage and parseItems on the reply, and getView binds rows from dataList. parseItems gives a
 * match a header name only when it starts a new group, and getView hides the header for the rest.
 * The game id is read from user config on every request, so a change of game takes effect on the
 * next page asked for.
 */
package com.tencent.gamehelper.ui.league;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetEventMatchListScene;
import com.tencent.gamehelper.ui.league.leaguemodel.MatchItem;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Match list of one league (/game/geteventmatchlist), page by page; a row's main content carries
 * its MatchItem as tag for the click listener.
 */
public class ChartAdapter extends PagerListAdapter2<MatchItem> {
    /**
     * League whose matches are requested; fixed at construction.
     */
    private int leagueId;
    private View.OnClickListener clickListener;

    public ChartAdapter(Activity activity, int leagueId) {
        super(activity);
        this.leagueId = leagueId;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public DeprecatedNetScene createRequest() {
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        // The scene gets pageIndex minus one: pageIndex 1, which parseItems treats as the first
        // page, is sent as 0.
        return new GetEventMatchListScene(gameId, leagueId, pageIndex - 1);
    }

    @Override
    public boolean isLastPage(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // A missing data object, or a hasMore that is missing or false, ends the paging.
        return data == null || !data.optBoolean("hasMore");
    }

    @Override
    public List<MatchItem> parseItems(JSONObject result) {
        List<MatchItem> items = new ArrayList<>();
        JSONObject data = result.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        // On the first page, or when nothing is loaded yet, lastName is null, so the first match
        // always gets its header.
        String lastName = dataList.isEmpty() || pageIndex == 1 ? null : dataList.get(dataList.size() - 1).sName;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            String sName = obj.optString("sName");
            // A group header shows only on the first match of its group.
            items.add(new MatchItem(obj, sName.equals(lastName) ? "" : sName));
            // lastName tracks the raw name, not the displayed one. Example: names A, A, B within a
            // page become headers "A", "", "B".
            lastName = sName;
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and every view below is set again so nothing from the previous match
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.league_chart_item_v2, parent, false);
        }
        MatchItem item = dataList.get(position);
        TextView step = ViewCacheUtil.findCachedView(convertView, R.id.step);
        // An empty name, which parseItems gives to the later matches of a group, hides the header.
        ViewCacheUtil.findCachedView(convertView, R.id.header).setVisibility(item.sName.isEmpty() ? View.GONE : View.VISIBLE);
        step.setText(item.sName);
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.date)).setText(item.leagueDate);
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.time)).setText(item.leagueTime);
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.teama_name)).setText(item.teamaName);
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.teamb_name)).setText(item.teambName);
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.teama_score)).setText(item.teamaScore + "");
        ((TextView) ViewCacheUtil.findCachedView(convertView, R.id.teamb_score)).setText(item.teambScore + "");
        ImageLoader.getInstance().displayImage(item.teamaLogo, (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.teama_logo));
        ImageLoader.getInstance().displayImage(item.teambLogo, (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.teamb_logo));
        View content = ViewCacheUtil.findCachedView(convertView, R.id.league_chart_main_content);
        // Tag and listener are set on every bind because the row may have shown another match; the
        // listener gets the MatchItem back through getTag.
        content.setTag(item);
        content.setOnClickListener(clickListener);
        return convertView;
    }
}
