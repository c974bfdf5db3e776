/*
 * Shows a league's matches as a paged list in which consecutive matches of the same stage (sName)
 * share a single stage header. Pages are requested per league and per currently selected game, and
 * the JSON field data.list is parsed into MatchItem rows. Each page is also cached under type 6,
 * and loadCachedLeague reads that cache back. A MatchItem whose matchId is 0 is a loading footer;
 * every other row is a match whose button joins a live chat, books a reminder or cancels one,
 * depending on leagueStatus. Finished matches (status 2) get a horizontal strip of video
 * thumbnails that opens an article or a web page. The seenNames list is shared state across pages:
 * it is cleared on a first-page request and extended by each parse.
 */
package com.tencent.gamehelper.ui.league;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.LeagueManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.AlarmItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.League;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetEventMatchListScene;
import com.tencent.gamehelper.storage.AlarmStorage;
import com.tencent.gamehelper.storage.LeagueStorage;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.league.leagueview.CompeteRecyclerView;
import com.tencent.gamehelper.ui.league.leaguemodel.CompeteVideo;
import com.tencent.gamehelper.ui.league.leaguemodel.MatchItem;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PagedListAdapter;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事图表类adapter v2
 */
public class LeagueChartListAdapterV2 extends PagedListAdapter<MatchItem> implements View.OnClickListener {
    // 删除重复的header
    private List<String> seenNames = new ArrayList<>();

    /**
     * League whose matches are listed; it is part of every request and of the cache key.
     */
    private int leagueId;
    private Activity activity;
    /**
     * Both option sets use the same drawable for loading, an empty URI and failure, so an image
     * slot never stays blank: video thumbnails use one drawable and team logos use the other.
     */
    private DisplayImageOptions videoImageOptions;
    private DisplayImageOptions teamImageOptions;

    /**
     * Handed unchanged to every video strip on each bind, so it is null if setPagers has not been
     * called.
     */
    List<ParentViewPager> pagers;

    /**
     * The int argument is the league id.
     */
    protected LeagueChartListAdapterV2(Activity activity, int i) {
        super(activity);
        videoImageOptions = new DisplayImageOptions.Builder().showImageOnLoading
                (R.drawable.default_video_img).showImageForEmptyUri(R
                .drawable.default_video_img).showImageOnFail(R.drawable.default_video_img).build();
        teamImageOptions = new DisplayImageOptions.Builder().showImageOnLoading
                (R.drawable.default_team_img).showImageForEmptyUri(R
                .drawable.default_team_img).showImageOnFail(R.drawable.default_team_img).build();
        leagueId = i;
        this.activity = activity;
    }

    public void setPagers(List<ParentViewPager> pagers) {
        this.pagers = pagers;
    }

    @Override
    public DeprecatedNetScene buildFirstPageRequest() {
        // seenNames is cleared only when the first page is loaded from scratch (pageIndex 0), so
        // header de-duplication starts fresh there but carries over between later pages.
        if (pageIndex == 0) {
            // 清理
            seenNames.clear();
        }
        // The game id is read on every request rather than stored, so switching games affects the
        // next request without rebuilding the adapter.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        Integer integer = gameId;
        GetEventMatchListScene scene = new GetEventMatchListScene(gameId, leagueId, pageIndex);
        // The boxed game id travels with the scene; saveLeagueCache casts its object argument back
        // to int, so it expects this Integer.
        scene.setObject(integer);
        return scene;
    }

    @Override
    public DeprecatedNetScene buildNextPageRequest() {
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        Integer integer = gameId;
        GetEventMatchListScene scene = new GetEventMatchListScene(gameId, leagueId, nextPageIndex);
        scene.setObject(integer);
        return scene;
    }

    @Override
    public void loadCachedLeague() {
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        // Type 6 matches the f_type written by saveLeagueCache, so this reads back the last page
        // that was saved for this game and league.
        League league = LeagueManager.getInstance().getLeagueItem(gameId, leagueId, 6);
        if (league != null) {
            String content = league.f_leagueInfo;
            try {
                // Parsing goes through parseItems, so cached rows also feed seenNames and get the
                // reserved status from stored alarms. A malformed cache is only logged and leaves
                // the list unchanged.
                List<MatchItem> matchItems = parseItems(new JSONObject(content));
                if (matchItems.size() > 0) {
                    items.addAll(matchItems);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addLoadingFooter() {
        // matchId 0 marks the footer sentinel. This check keeps a second footer from being added,
        // and getItemViewType and getView use the same rule.
        if (items.size() > 0 && items.get(items.size() - 1).matchId == 0) {
            // 底部已经添加了
            return;
        }

        // The sentinel has matchId 0 and an empty stage name, so it never shows a header and it is
        // inflated with the loading_foot layout.
        MatchItem loadingFooter = new MatchItem(0, "");
        items.add(loadingFooter);
        notifyDataSetChanged();
    }

    @Override
    public void removeLoadingFooter() {
        // An empty list has no footer to remove. Only the last item is checked, because
        // addLoadingFooter only ever appends.
        if (items.size() == 0) {
            return;
        }
        // 去掉底部的loading
        MatchItem lastItem = items.get(items.size() - 1);
        if (lastItem.matchId == 0) {
            items.remove(lastItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public void saveLeagueCache(JSONObject jsonObject, Object object) {
        // Unboxing throws if the object is not an Integer. That cast is outside the try block, so
        // such an exception is not caught here.
        int gameId = (int) object;
        try {
            League league = new League();
            league.f_gameId = gameId;
            league.f_leagueId = leagueId;
            // Cache type 6, paired with the lookup in loadCachedLeague.
            league.f_type = 6;
            league.f_leagueInfo = jsonObject.toString();
            LeagueStorage.getInstance().addOrUpdate(league);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLastPage(JSONObject jsonObject) {
        // hasMore starts as true, so a response without a data object is logged and reported as
        // not the last page. A data object without a hasMore key makes optBoolean return false,
        // which means last page.
        boolean hasMore = true;
        try {
            hasMore = jsonObject.getJSONObject("data").optBoolean("hasMore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !hasMore;
    }

    @Override
    public boolean isLastRefreshPage(JSONObject jsonObject) {
        // Same rule as isLastPage, applied to refresh responses.
        boolean hasMore = true;
        try {
            hasMore = jsonObject.getJSONObject("data").optBoolean("hasMore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !hasMore;
    }

    @Override
    public List<MatchItem> parseItems(JSONObject jsonObject) {
        List<MatchItem> matchItems = new ArrayList<>();
        try {
            // The try covers the whole loop, so a bad element stops parsing and the items built
            // before it are still returned.
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String sName = obj.optString("sName");
                // Only the most recently seen name is compared. Example: seenNames ends with
                // "Group A" and the page lists "Group A", "Group A", "Semi". The first two rows
                // get an empty header, "Semi" gets a header and is appended. A later "Group A"
                // after "Semi" would show its header again.
                boolean contains = seenNames.size() > 0 ? TextUtils.equals(seenNames.get(seenNames.size() - 1), sName) : false;
                MatchItem item;
                if (contains) {
                    item = new MatchItem(obj, "");
                } else {
                    item = new MatchItem(obj, sName);
                    seenNames.add(sName);
                }
                // A match in status 0 that already has a stored alarm of type 1 for its matchId is
                // shown as status 3, so the button offers cancellation instead of a second
                // booking.
                if (item.leagueStatus == 0 && AlarmStorage.getInstance().getAlarmItem(1, item.matchId) != null) {
                    // 显示为已预约状态
                    item.leagueStatus = 3;
                }
                matchItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchItems;
    }

    @Override
    public List<MatchItem> parseRefreshItems(JSONObject jsonObject) {
        List<MatchItem> matchItems = new ArrayList<>();
        try {
            // Unlike parseItems, any name repeated anywhere in the refresh page is shown only
            // once, not just a consecutive repeat. The LinkedHashSet keeps first-seen order for
            // the copy into the field.
            Set<String> seenNames = new LinkedHashSet<>();
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String sName = obj.optString("sName");
                MatchItem item;
                // The field seenNames is not consulted here. Names already shown in the current
                // list are handled by clearRepeatedHeader instead.
                if (seenNames.contains(sName)) {
                    item = new MatchItem(obj, "");
                } else {
                    item = new MatchItem(obj, sName);
                    seenNames.add(sName);
                }
                if (item.leagueStatus == 0 && AlarmStorage.getInstance().getAlarmItem(1, item.matchId) != null) {
                    // 显示为已预约状态
                    item.leagueStatus = 3;
                }
                matchItems.add(item);
            }
            // Reached only if the whole list parsed. After a parse error the names from the
            // partial page are not recorded.
            this.seenNames.addAll(seenNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchItems;
    }

    @Override
    public void clearRepeatedHeader(List<MatchItem> newItems) {
        // Collects the non-empty stage names of the incoming items. If the current first row
        // carries one of them, that row's header is blanked so the name is shown once, on the new
        // item.
        if (items.size() > 0) {
            Set<String> headers = new HashSet<>();
            for (MatchItem item : newItems) {
                if (!TextUtils.isEmpty(item.sName)) {
                    headers.add(item.sName);
                }
            }

            MatchItem item = items.get(0);
            if (!TextUtils.isEmpty(item.sName) && headers.contains(item.sName)) {
                item.sName = "";
            }
        }
        // The superclass step runs in every case, including when the list is empty.
        super.clearRepeatedHeader(newItems);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.team_button) {
            Object tag = view.getTag();
            // The tag set in getView is the row's MatchItem. Any other tag makes the click a
            // no-op.
            if (tag == null || !(tag instanceof MatchItem)) {
                return;
            }
            MatchItem item = (MatchItem) tag;
            // Status 1 joins the live chat, status 0 books a reminder and status 3 cancels it.
            // Status 2 never reaches here, because getView removes the listener for it.
            if (item.leagueStatus == 1) {
                // 进入直播聊天，需要绑定角色
                if (!RoleBindAlertActivity.checkRoleBound(AccountMgr.getInstance().getCurrentGameInfo().f_gameId, activity)) {
                    return;
                }
                Role role = AccountMgr.getInstance().getCurrentRole();
                LiveChatFragment.joinLiveGroup(context, new Intent(), item.videoGroupId, item.imageGroupId, role.f_roleId, "0");
            } else if (item.leagueStatus == 0) {
                // 预约提醒
                setAlarm(item);
            } else if (item.leagueStatus == 3) {
                // 取消预约提醒
                cancelAlarm(item);
            }
        } else if (id == R.id.iv_compete_video) {
            // 打开赛事视频具体信息
            Object tag = view.getTag();
            // Video thumbnails carry their CompeteVideo as tag, including the padding
            // placeholders.
            if (tag == null || !(tag instanceof CompeteVideo)) {
                return;
            }
            CompeteVideo video = (CompeteVideo) tag;
            // A positive infoId takes priority and opens the detail screen with a JSON parameter
            // {"iInfoId": id}. The game id defaults to -1 when no current game is set.
            if (video.infoId > 0) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("iInfoId", video.infoId);
                    Intent intent = new Intent(context, InformationDetailActivity.class);
                    intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", param.toString());
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    int iGameId = -1;
                    if (gameItem != null) {
                        iGameId = gameItem.f_gameId;
                    }
                    intent.putExtra("game_ID", iGameId);
                    intent.putExtra("KEY_HOMEPAGEFUNCTION_NAME", context.getString(R.string.information_detail_title));
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(video.url)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("key_webview_title", "");
                intent.putExtra("open_url", video.url);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 设置提醒
     */
    private void setAlarm(MatchItem item) {
        // Route type 10005 with a fragment class name and the two group ids is what gets stored
        // with the reminder. The put calls run before the existing-alarm check, so the object is
        // built even when it goes unused.
        HomePageFunction homePageFunction = new HomePageFunction();
        homePageFunction.routeType = 10005;
        homePageFunction.url = "com.tencent.gamehelper.ui.chat.LiveVideoChatFragment";
        homePageFunction.params = new JSONObject();
        try {
            homePageFunction.params.put("groupId", item.videoGroupId);
            homePageFunction.params.put("iGroupId", item.imageGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An alarm already on record is only logged, and execution still falls through to mark the
        // row reserved and show the success toast.
        AlarmItem saved = AlarmStorage.getInstance().getAlarmItem(1, item.matchId);
        if (saved != null) {
            TLog.d("LeagueChartListAdapterV2", "Alarm already exist.");
        } else {
            String title = context.getResources().getString(R.string.league_alarm_title);
            String msg = context.getResources().getString(R.string.league_alarm_content, item.teamaName, item.teambName);
            // The reminder window runs from leagueStamp to leagueStamp + 1.
            long alarmId = TimeUtils.scheduleHomeReminder(context, 0L, item.leagueStamp, item.leagueStamp + 1L,
                    0, title, msg, homePageFunction, false);
            // A non-positive id means scheduling failed. The method returns before changing the
            // status or showing the toast, so the button stays on "reserve".
            if (alarmId > 0) {
                saved = new AlarmItem();
                saved.f_alarmId = alarmId;
                saved.f_alarmType = 1;
                saved.f_linkId = item.matchId;
                AlarmStorage.getInstance().addOrUpdate(saved);
            } else {
                return;
            }
        }

        // The row switches to status 3, and notifyDataSetChanged redraws its button as
        // cancellable.
        item.leagueStatus = 3;

        notifyDataSetChanged();
        TGTToast.showToast(context.getResources().getString(R.string.league_alarm_success));
    }

    /**
     * 取消已经预约的提醒
     */
    private void cancelAlarm(MatchItem item) {
        // 先检查此赛事是否已经预约
        AlarmItem alarmItem = AlarmStorage.getInstance().getAlarmItem(1, item.matchId);
        // Without a stored alarm, only a log line is written and the row keeps status 3.
        if (alarmItem == null) {
            TLog.d("LeagueChartListAdapterV2", "Alarm not exist.");
        } else {
            // The system reminder is cancelled first, then the record is deleted. This keeps
            // parseItems from promoting the match back to status 3 on the next load.
            TimeUtils.cancelReminder(context, alarmItem.f_alarmId, 0L, 0L, 0, false);
            // 从db删除
            AlarmStorage.getInstance().del(alarmItem);
            TGTToast.showToast(context.getResources().getString(R.string.league_alarm_cancel));
            // 更新状态
            item.leagueStatus = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, footer and match, so the list only ever hands getView a convertView of
        // the same kind it is asked to draw.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MatchItem item = items.get(position);
        // Footer rows (matchId 0) are type 0 and every match is type 1. getView relies on this to
        // pick a layout only when convertView is null.
        return item.matchId == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchItem matchItem = items.get(position);
        int viewType = getItemViewType(position);
        // A recycled view is reused as is, which is correct only because getItemViewType keeps
        // footer and match views apart.
        if (convertView == null) {
            if (matchItem.matchId == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.loading_foot, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.league_chart_item_v2, null);
            }
        }
        if (viewType > 0) {
            View header = ViewCacheUtil.findCachedView(convertView, R.id.header);
            TextView step = ViewCacheUtil.findCachedView(convertView, R.id.step);
            TextView date = ViewCacheUtil.findCachedView(convertView, R.id.date);
            TextView time = ViewCacheUtil.findCachedView(convertView, R.id.time);
            ImageView teamaLogo = ViewCacheUtil.findCachedView(convertView, R.id.teama_logo);
            TextView teamaName = ViewCacheUtil.findCachedView(convertView, R.id.teama_name);
            ImageView teambLogo = ViewCacheUtil.findCachedView(convertView, R.id.teamb_logo);
            TextView teambName = ViewCacheUtil.findCachedView(convertView, R.id.teamb_name);
            TextView teamaScore = ViewCacheUtil.findCachedView(convertView, R.id.teama_score);
            TextView teambScore = ViewCacheUtil.findCachedView(convertView, R.id.teamb_score);
            TextView teamButton = ViewCacheUtil.findCachedView(convertView, R.id.team_button);
            View footer = ViewCacheUtil.findCachedView(convertView, R.id.footer);
            CompeteRecyclerView videoList = ViewCacheUtil.findCachedView(convertView, R.id.video_list);
            // Each bind hands the current pagers to the video strip.
            videoList.setParentViewPagers(pagers);

            // An empty sName hides the header. This is how parseItems, parseRefreshItems and
            // clearRepeatedHeader suppress repeated stage titles.
            if (TextUtils.isEmpty(matchItem.sName)) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                step.setText(matchItem.sName);
            }

            date.setText(matchItem.leagueDate);
            time.setText(matchItem.leagueTime);
            ImageLoader.getInstance().displayImage(matchItem.teamaLogo, teamaLogo, teamImageOptions);
            teamaName.setText(matchItem.teamaName);
            ImageLoader.getInstance().displayImage(matchItem.teambLogo, teambLogo, teamImageOptions);
            teambName.setText(matchItem.teambName);
            teamaScore.setText(matchItem.teamaScore + "");
            teambScore.setText(matchItem.teambScore + "");

            // Every branch sets text, colour, background and listener, so a recycled row never
            // keeps the previous match's button state.
            if (matchItem.leagueStatus == 1) {
                teamButton.setText(R.string.league_play);
                teamButton.setTextColor(ContextCompat.getColorStateList(context, R.color.c10_white_text_selector));
                teamButton.setBackgroundResource(R.drawable.league_chart_button_play_selector);
                teamButton.setOnClickListener(this);
            } else if (matchItem.leagueStatus == 2) {
                teamButton.setText(R.string.league_over);
                teamButton.setTextColor(ContextCompat.getColor(context, R.color.c5));
                teamButton.setBackgroundResource(R.drawable.league_chart_button_over_shape);
                teamButton.setOnClickListener(null);
            } else if (matchItem.leagueStatus == 3) {
                teamButton.setText(R.string.league_reserved);
                teamButton.setTextColor(ContextCompat.getColorStateList(context, R.color.c5_white_text_selector));
                teamButton.setBackgroundResource(R.drawable.league_chart_button_over_selector);
                teamButton.setOnClickListener(this);
            } else {
                // Any status other than 1, 2 or 3 lands here and looks bookable. The text colour
                // comes from the skin theme attribute instead of a fixed colour, and onClick
                // ignores statuses it does not know.
                teamButton.setText(R.string.league_reserve);
                SkinThemeManager.getInstance().registerAttr(teamButton, new int[]{ R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
                teamButton.setBackgroundResource(R.drawable.league_chart_button_reserve_selector);
                teamButton.setOnClickListener(this);
            }

            // The tag is reset on every bind, so a click always refers to the match currently
            // drawn in this row.
            teamButton.setTag(matchItem);

            List<CompeteVideo> competeVideos = new ArrayList<>();
            // Videos are parsed only for status 2. Other statuses get an empty list, which hides
            // the footer.
            if (matchItem.leagueStatus == 2 &&
                    matchItem.videoJson != null && !TextUtils.isEmpty(matchItem.videoJson)){
                try {
                    JSONArray jsonArray = new JSONArray(matchItem.videoJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        CompeteVideo video = new CompeteVideo();
                        video.url = json.optString("url");
                        video.title = json.optString("title");
                        video.icon = json.optString("icon");
                        // A missing iInfoId becomes -1, so onClick falls back to the url.
                        video.infoId = json.optInt("iInfoId", -1);
                        competeVideos.add(video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A video list that fails to parse partway still shows the videos parsed before the
            // error.
            if (competeVideos.size() <= 0) {
                footer.setVisibility(View.GONE);
            } else {
                footer.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and adapter are set on every bind of a finished
                // match.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                videoList.setLayoutManager(linearLayoutManager);
                CompeteVideoAdapter videoAdapter = new CompeteVideoAdapter(competeVideos);
                videoList.setAdapter(videoAdapter);
            }
        }
        return convertView;
    }


    /**
     * Feeds one match's thumbnails to its horizontal strip. Clicks go to the outer adapter's
     * onClick.
     */
    private class CompeteVideoAdapter extends RecyclerView.Adapter {

        private List<CompeteVideo> videos = new ArrayList<>();

        /**
         * The strip always holds at least this many cells. Example: one real video gets three
         * empty placeholders, for four cells; six videos get no padding.
         */
        private final int minItemCount = 4;

        /**
         * The given list is kept and extended in place, not copied. getView passes a new list on
         * each bind.
         */
        public CompeteVideoAdapter(List<CompeteVideo> data) {
            videos = data;
            if (data.size() < minItemCount) {
                int added = minItemCount - data.size();
                for (int i = 0; i < added; ++i) {
                    videos.add(new CompeteVideo());
                }
            }
        }

        public CompeteVideoViewHolder createVideoViewHolder(ViewGroup holder, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.league_compete_video_item_v2, holder, false);
            return new CompeteVideoViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoViewHolder(parent, viewType);
        }

        public void bindVideoViewHolder(CompeteVideoViewHolder holder, int position) {
            CompeteVideo video = videos.get(position);
            View itemView = holder.itemView;
            if (itemView != null) {
                // Only the last cell has its padding cleared.
                if (getItemCount() - 1 == position) {
                    itemView.setPadding(0, 0, 0, 0); //left,top,right,bottom
                }
                // 绑定数据
                itemView.setTag(video);
                // onClick handles these clicks only when the item view's id equals
                // R.id.iv_compete_video. It reads the tag to find the video.
                itemView.setOnClickListener(LeagueChartListAdapterV2.this);
            }
            // Placeholders have no icon, so the shadow and play overlay are hidden and no image is
            // requested for them.
            if (TextUtils.isEmpty(video.icon)) {
                holder.shadow.setVisibility(View.GONE);
                holder.playLogo.setVisibility(View.GONE);
            } else {
                holder.shadow.setVisibility(View.VISIBLE);
                holder.playLogo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(video.icon, holder.videoLogo, videoImageOptions);
            }
            if (TextUtils.isEmpty(video.title)) {
                holder.videoName.setVisibility(View.GONE);
            } else {
                holder.videoName.setVisibility(View.VISIBLE);
                holder.videoName.setText(video.title);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideoViewHolder((CompeteVideoViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    /**
     * Looks up the four child views once per inflated cell so that binding does not search the
     * view tree again.
     */
    public static class CompeteVideoViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView videoLogo;
        private ImageView playLogo;
        private TextView videoName;
        private View shadow;

        public CompeteVideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            videoLogo = (ImageView) itemView.findViewById(R.id.iv_video_logo);
            playLogo = (ImageView) itemView.findViewById(R.id.iv_play_logo);
            videoName = (TextView) itemView.findViewById(R.id.iv_video_name);
            shadow = (View) itemView.findViewById(R.id.shadow);
        }
    }
}
