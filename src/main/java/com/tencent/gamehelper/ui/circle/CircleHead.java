/*
 * Header view for a circle page: it inflates its layout, binds child views with ButterKnife and
 * fills them from circle detail JSON. updateCircle records the id and the member and admin flags
 * and asks the top-feeds controller to load; bindDetail then shows the texts and picks one of two
 * modes. A positive barId shows the net bar ranking list, keeps the bar's coordinates and copies
 * the id into the shared ContextWrapper; otherwise the top-three list is shown. Clicks on the stat
 * areas open the member list, web pages, visit history or a walk plan, using the id and info from
 * the last updateCircle.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.ChatMembersActivity;
import com.tencent.gamehelper.ui.controller.TopFeedsControllerView;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.netbar.WalkPlanActivity;
import com.tencent.gamehelper.ui.netbar.adapter.NetbarRankAdapter;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;
import com.tencent.gamehelper.ui.netbar.model.PropsGroup;
import com.tencent.gamehelper.ui.personhomepage.VisitHistoryActivity;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.ViewList;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleHead extends LinearLayout implements View.OnClickListener {

    /**
     * Stays 0 until updateCircle runs, so taps made before that pass 0 to the screens they open.
     */
    private long currentCircleId;
    @BindView(R.id.online_member)
    MemberList memberList;
    @BindView(R.id.bg)
    public View circle_bg;
    @BindView(R.id.circle_head_img)
    CircleImageView circle_head_img;
    @BindView(R.id.top_list)
    TopList top_list;
    @BindView(R.id.circle_layout)
    public View circle_layout;
    @BindView(R.id.circle_filter_bar)
    CircleFilterBar circle_filter_bar;
    @BindView(R.id.circle_id)
    TextView circleId;
    @BindView(R.id.circle_name_txt)
    TextView circle_name_txt;
    @BindView(R.id.circle_member_num_txt)
    TextView circle_member_num_txt;
    @BindView(R.id.circle_active_level)
    TextView circle_active_level;
    @BindView(R.id.cicle_pv)
    TextView cicle_pv;
    @BindView(R.id.cicle_rank)
    TextView cicle_rank;
    @BindView(R.id.circle_location_txt)
    TextView circle_location_txt;

    @BindView(R.id.netbar_rank_list)
    ViewList mNetbarRankList;

    @BindView(R.id.top_feeds_controller)
    TopFeedsControllerView topFeedsController;

    private JSONObject circleInfo;
    /**
     * Stays null until updateCircle sets it, and is passed as it stands to memberList.
     */
    private Boolean isMember;
    private boolean isAdmin;
    private Context context;
    /**
     * Non-null only in net bar mode; the location tap opens a walk plan only when it is set.
     */
    private NetbarItem netbarItem;
    private ContextWrapper contextWrapper;

    private NetbarRankAdapter rankAdapter;
    /**
     * Reused across binds and cleared before each refill, so click positions index the same data
     * the adapter shows.
     */
    private List<PropsGroup> rankItems = new ArrayList<>();
    private ViewList.OnItemClickListener rankClickListener = new ViewList.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            PropsGroup props = rankItems.get(position);
            HomePageFunction function = new HomePageFunction(props.button);
            Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), function);
            EventReporter.reportIfNotEmpty("640", "23805");
        }
    };

    /**
     * Each constructor goes through initView, so views are bound however the header is created.
     */
    public CircleHead(Context context) {
        super(context);
        initView(context);
    }

    public CircleHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updateCircle(long circleId, JSONObject data) {
        // Null data is ignored, which keeps the previous id, flags and views.
        if (null != data) {
            currentCircleId = circleId;
            circleInfo = data;
            int role_id = circleInfo.optInt("isIn");
            isMember = role_id == 1;
            int admin = circleInfo.optInt("isAdmin");
            isAdmin = admin == 1;
            topFeedsController.loadFeeds(3, currentCircleId);
            bindDetail(data);
        }
    }

    /**
     * Can be called without updateCircle, in which case the stored id, flags and circleInfo are
     * left as they were.
     */
    public void bindDetail(JSONObject data) {
        CircleManagerActivity.loadBlurredAvatar(data.optString("icon"), circle_head_img, circle_bg);
        circle_name_txt.setText(data.optString("name"));
        circle_member_num_txt.setText(data.optString("userNum"));
        circle_active_level.setText(data.optString("activeNum"));
        cicle_pv.setText(data.optString("visitNum"));
        cicle_rank.setText(data.optString("rankNum"));
        String idStr = data.optString("showId");
        // The ID label is set only for a non-empty showId; otherwise it keeps its earlier text.
        if (!TextUtils.isEmpty(idStr)) {
            circleId.setText("ID: " + idStr);
        }
        String location = data.optString("location");
        if (!TextUtils.isEmpty(location)) {
            circle_location_txt.setText(location);
            circle_location_txt.setVisibility(View.VISIBLE);
        } else {
            circle_location_txt.setVisibility(View.GONE);
        }
        long netbarId = JsonUtil.getLong(data, "barId");
        if (netbarId > 0) {
            mNetbarRankList.setVisibility(VISIBLE);
            // The adapter and click listener are created only once, on the first net bar bind.
            if (rankAdapter == null) {
                mNetbarRankList.setOnItemClickListener(rankClickListener);
                rankAdapter = new NetbarRankAdapter(context);
                mNetbarRankList.setAdapter(rankAdapter);
            }
            top_list.setVisibility(GONE);
            // Reaches into the host activity's title bar to show the net bar icon that the
            // fragment may have hidden for lack of a barid.
            if (context instanceof Activity) {
                View view = ((Activity)context).findViewById(R.id.moment_title_bar);
                if (null != view) {
                    view.findViewById(R.id.menu_2nd).setVisibility(VISIBLE);
                }
            }
            netbarItem = new NetbarItem(netbarId);
            netbarItem.latitude = data.optDouble("latitude");
            netbarItem.longitude = data.optDouble("longitude");
        } else {
            mNetbarRankList.setVisibility(GONE);
            top_list.setVisibility(VISIBLE);
            netbarItem = null;
        }
        JSONArray rankList = data.optJSONArray("rankList");
        // barid is copied only when a wrapper was supplied. The ranking list's visibility then
        // depends on rankList, overriding the earlier VISIBLE, so an empty list hides it.
        if (contextWrapper != null && netbarId > 0) {
            contextWrapper.barid = netbarId;
            if (rankList != null && rankList.length() > 0) {
                mNetbarRankList.setVisibility(VISIBLE);
                rankItems.clear();
                for (int i = 0; i < rankList.length(); i++ ) {
                    PropsGroup group = PropsGroup.parse(rankList.optJSONObject(i));
                    rankItems.add(group);
                }
                if (rankAdapter != null) {
                    rankAdapter.setData(rankItems);
                }
            } else {
                mNetbarRankList.setVisibility(GONE);
            }

        } else {
            // 榜单
            top_list.showTopThree(rankList);
        }

        memberList.setData(data, isMember);
        topFeedsController.refresh();
    }

    private void initView(Context context) {
        this.context = context;
        // Binding must follow inflation, because the bound views are children of the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_circle_head, this, true);
        ButterKnife.bind(this);
        findViewById(R.id.circle_member_num_txt_layout).setOnClickListener(this);
        findViewById(R.id.circle_active_level_layout).setOnClickListener(this);
        findViewById(R.id.cicle_rank_layout).setOnClickListener(this);
        findViewById(R.id.cicle_pv_layout).setOnClickListener(this);
        findViewById(R.id.circle_location_txt).setOnClickListener(this);
    }

    public CircleFilterBar getFilterBar() {
        return circle_filter_bar;
    }

    public void setContextWrapper(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
    }

    /**
     * Has no body; the fragment calls it from onDestroyView.
     */
    public void release() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.circle_member_num_txt_layout) {
            ChatMembersActivity.start(getContext(), currentCircleId, 2, isAdmin);
            EventReporter.reportIfNotEmpty("610", "23509");
        } else if (id == R.id.circle_active_level_layout) {
            // The web pages open only once circleInfo is loaded, but the active-level tap is
            // reported either way.
            if (null != circleInfo) {
                WebViewActivity.open(getContext(), circleInfo.optString("activeUrl"), false);
            }
            EventReporter.reportIfNotEmpty("610", "23510");
        } else if (id == R.id.cicle_rank_layout) {
            if (null != circleInfo) {
                WebViewActivity.open(getContext(), circleInfo.optString("rankUrl"), false);
            }
        } else if (id == R.id.cicle_pv_layout) {
            // Opens this circle's visit history for the current user, whose id is converted to a
            // long first.
            VisitHistoryActivity.startWithClue(getContext(), JsonUtil.toLong(CommonUtils.getCurrentUserId()), 2, currentCircleId);
            EventReporter.reportIfNotEmpty("610", "23511");
        } else if (id == R.id.circle_location_txt) {
            // Uses the last saved coordinates as the walk start (WalkPlanActivity prefers a live
            // location when one is known). netbarItem is set only in net bar mode, so the walk
            // plan opens only then.
            String latitudeStr = GlobalPrefs.getInstance().getString("LAST_LOCATE_LATITUDE");
            String longitudeStr = GlobalPrefs.getInstance().getString("LAST_LOCATE_LONGITUDE");
            boolean saved = !TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr);
            if (null != netbarItem && (saved || LocationRequester.lastLongitude != null)) {
                double latitude = saved ? Double.parseDouble(latitudeStr) : 0;
                double longitude = saved ? Double.parseDouble(longitudeStr) : 0;
                WalkPlanActivity.start(context, latitude, longitude, netbarItem);
            }
        }
    }
}
