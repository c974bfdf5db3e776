/*
 * Shows one user's hero-time videos in a pull-to-refresh list, with a header describing that user.
 * The host calls setUser and setZoneClickable before the layout is inflated, because
 * onLayoutInflated builds the adapter with area, adds the header and registers refreshListener. A
 * refresh calls loadVideos(false), which restarts paging at a zero cursor. Load-more calls
 * loadVideos(true) with the endSec/endUsec cursor from the last response and appends to videos
 * until totalNum is reached or a page comes back empty. After a non-empty result, loadUserInfo
 * shows the total and queries the profile asynchronously, and bindUserInfo then fills the header.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.CollectionUtils;
import com.tencent.component.base.CFFragment;
import com.tencent.qt.base.protocol.member.herotime.VideoInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.activity.user.hero.proxy.ProxyStub;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.db.user.UserInfoQuery;
import com.tencent.qt.sns.mobile.v3.proxy.CFHeroTimeVideoProtocol;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class UserHeroTimeFragment extends CFFragment {
    /**
     * Filled by ButterKnife in onContentViewCreated and null before that, which showLoginRequired
     * checks for.
     */
    @BindView(R.id.lv_videos)
    protected SwipeRefreshListView mVideoLv;
    /**
     * Inflated in onLayoutInflated; it must exist before any load callback calls setHeaderVisible.
     */
    View headerView;
    private long uin = -1L; // 0表示clear，-1表示未初始化，其他表示uin，
    /**
     * Required for both the profile query and the header click; while it is null, neither happens.
     */
    private String userUuid = null;
    /**
     * Cleared by setUser and set only when the profile query returns a user whose uuid matches
     * userUuid.
     */
    private User user = null;
    private boolean headerHidden = false;
    private boolean pendingFlag = false;
    /**
     * When false, header taps are ignored; UserHeroVideoActivity sets it false for the owner.
     */
    private boolean zoneClickable = true;
    private RoundedImageView headIcon;
    private TextView tipsView;
    private TextView nameView;
    private TextView countView;
    private TextView operateButton;
    private TextView fansView;
    private RelativeLayout topLayout;
    private boolean unusedFlag = false;
    private ProxyStub proxy = new ProxyStub();
    private HeroVideoAdapter adapter;
    /**
     * Read when the adapter is created and when the guest page is opened, so it must be set
     * through setUser first.
     */
    private int area;

    /**
     * Paging cursor from the last response, sent back on load-more and replaced by a zero cursor
     * on refresh.
     */
    private int endSec;

    private int endUsec;
    /**
     * Server's total video count. Load-more stops once videos holds this many, and the header
     * displays it.
     */
    private int totalNum;

    public void showLoginRequired() {
        // Acts only when the account helper reports the current login as unsupported.
        if (!CfAccountHelper.getInstance().isSupported()) {
            if (mVideoLv != null) {
                mVideoLv.setVisibility(View.GONE);
                mVideoLv.showTip("微信登录状态下，无法查看用户火线时刻");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_hero_time;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // Binding here fills mVideoLv before onLayoutInflated uses it.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        // Uses area as it stands at inflation time.
        adapter = new HeroVideoAdapter(getContext(), area);
        // Inflated without a parent because the ListView attaches it as a header below.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hero_time_user_info, null);
        headIcon = (RoundedImageView) headerView.findViewById(R.id.head_icon);
        tipsView = (TextView) headerView.findViewById(R.id.tv_name_descrption);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        countView = (TextView) headerView.findViewById(R.id.tv_total_count);
        operateButton = (TextView) headerView.findViewById(R.id.btn_operate);
        fansView = (TextView) headerView.findViewById(R.id.tv_fans);
        topLayout = (RelativeLayout) headerView.findViewById(R.id.rl_top);

        operateButton.setVisibility(View.GONE);
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!zoneClickable) {
                    return;
                }
                if (userUuid != null) {
                    GuestHomeHelper.openGuestHomePage(getActivity(),
                            UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext(userUuid,
                                    area)).build(), 10011);
                }
            }
        });
        // The header is added before the adapter is set, an order that older ListView versions
        // require.
        mVideoLv.getListView().addHeaderView(headerView);
        mVideoLv.setAdapter2(adapter);
        mVideoLv.setListener(refreshListener);
        setZoneClickable(zoneClickable);
    }

    public void setUser(long uin, String userUuid, int area, boolean forceOwner) {
        this.uin = uin;
        // Keeps only the low 32 bits: uin 0x100000005 gives lowUin 5.
        this.lowUin = this.uin & 0xffffffffL;
        this.userUuid = userUuid;
        // Dropping the old profile keeps the previous user's details from being shown for the new
        // uuid.
        this.user = null;
        this.forceOwner = forceOwner;
        this.area = area;
    }

    public void setZoneClickable(boolean zoneClickable) {
        this.zoneClickable = zoneClickable;
    }

    SwipeRefreshBaseView.RefreshLoadListener refreshListener = new SwipeRefreshBaseView.RefreshLoadListener() {
        @Override
        public void onRefresh2(SwipeRefreshBaseView mPullRefreshListView) {
            loadVideos(false);
        }

        @Override
        public void onLoadMore(SwipeRefreshBaseView mPullRefreshListView) {
            // Load-more runs only while canLoadMore holds.
            if (canLoadMore(mPullRefreshListView)) {
                loadVideos(true);
            }
        }

        @Override
        public boolean canLoadMore(SwipeRefreshBaseView mPullRefreshListView) {
            // Example: 20 loaded of totalNum 35 with hasMore true allows another page, while 35 of
            // 35 or an empty last page stops paging. totalNum is 0 before the first response, so
            // load-more is refused until then.
            boolean doMoreData = videos.size() < totalNum;
            return hasMore && doMoreData;
        }
    };
    private boolean hasMore = true;
    private long lowUin;
    private List<HeroVideo.Item> videos = new ArrayList<>();

    private void loadVideos(final boolean isLoadMore) {
        // A uin of 0 never reaches the server; the list shows the record-guide action instead.
        if (uin == 0) {
            clearChildFragmentManager();
        } else {
            final CFHeroTimeVideoProtocol protocl = new CFHeroTimeVideoProtocol();
            final CFHeroTimeVideoProtocol.Param param = new CFHeroTimeVideoProtocol.Param();
            param.isSelf = forceOwner;
            param.uin = uin;
            // isLoadMore travels in the request as enabled, and the callback reads it back to tell
            // a refresh from an appended page.
            param.enabled = isLoadMore;

            // A zero cursor asks for the first page, and the saved cursor continues after the last
            // page received.
            if (isLoadMore) {
                param.endSec = endSec;
                param.endUsec = endUsec;
            } else {
                param.endSec = 0;
                param.endUsec = 0;
            }

            protocl.execute(param, new SuccessCallback<CFHeroTimeVideoProtocol.Result>() {
                @Override
                public void onSuccess(CFHeroTimeVideoProtocol.Result result) {
                    // The cursor and total are saved before merging, so the next load-more
                    // continues from this response.
                    UserHeroTimeFragment.this.endSec = result.endSec;
                    UserHeroTimeFragment.this.endUsec = result.endUsec;
                    UserHeroTimeFragment.this.totalNum = result.totalNum;
                    List<HeroVideo.Item> items = new ArrayList<>();
                    List<VideoInfo> videoInfoList = result.videoInfoList;
                    for (VideoInfo info : videoInfoList) {
                        items.add(HeroVideo.fromVideoInfo(info));
                    }
                    // A refresh replaces the list and allows paging again, while an appended page
                    // keeps what was already loaded.
                    if (!param.enabled) {
                        videos.clear();
                        hasMore = true;
                    }
                    // An empty page ends paging even if videos is still below totalNum.
                    if (CollectionUtils.isEmpty(videoInfoList)) {
                        hasMore = false;
                        mVideoLv.setFooterLoading(false);
                    }
                    videos.addAll(items);
                    // The adapter is given the fragment's own list object, the one later pages are
                    // appended to.
                    adapter.setItems(UserHeroTimeFragment.this.videos);
                    adapter.notifyDataSetChanged();

                    // With no videos at all, the record-guide action is shown in place of the
                    // header info.
                    if (CollectionUtils.isEmpty(videos)) {
                        mVideoLv.setRefreshing(false);
                        clearChildFragmentManager();
                    } else {
                        mVideoLv.onHide();
                        mVideoLv.setRefreshing(false);
                        loadUserInfo();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorDesc) {
                    // On failure the count is hidden, the header is shown unless headerHidden is
                    // set, and the retry action starts a full refresh.
                    countView.setVisibility(View.GONE);
                    setHeaderVisible(true);
                    mVideoLv.setRefreshing(false);
                    mVideoLv.addAction("加载数据失败了，请重试", "刷新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadVideos(false);
                        }
                    });
                }
            }, !isLoadMore);

        }
    }

    /**
     * Puts an empty-state action into the list whose button opens the record guide page.
     */
    private void clearChildFragmentManager() {
        mVideoLv.addAction("你还没有录制过火线时刻的视频呢，\n快来看看教程吧！", "查看如何录制火线时刻", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordGuide();
            }
        });
    }

    private void loadUserInfo() {
        // The list and header show at once, with the count filled here, while the profile arrives
        // later through bindUserInfo.
        mVideoLv.setVisibility(View.VISIBLE);
        setHeaderVisible(false);
        if (userUuid != null) {
            new UserInfoQuery().queryUser(userUuid, new UserInfoQuery.UserQueryCallback() {
                @Override
                public void onResult(List<User> users) {
                    // The callback can arrive after the fragment is destroyed, and in that case
                    // the header views are left alone.
                    if (isDestroyed_())
                        return;

                    if (!CollectionUtils.isEmpty(users)) {
                        // Only a result matching the current userUuid is taken, so a late reply
                        // for a user replaced by setUser is ignored.
                        if (userUuid.equals(users.get(0).uuid)) {
                            user = users.get(0);
                        }
                    }

                    // Runs even without a match, which resets the header to an empty name and the
                    // default signature.
                    bindUserInfo();
                }
            });
        }

        countView.setVisibility(View.VISIBLE);
        SpannableStringBuilder sb = new SpannableStringBuilder("共计 ");
        // The span covers only the number: with the three-character prefix, totalNum 12 colors
        // indices 3 to 5.
        int start = sb.length();
        sb.append("" + totalNum);
        int end = sb.length();
        sb.append(" 部视频");
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6437")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countView.setText(sb);

    }

    String defaultSignature = "这家伙很懒，没留下签名";

    private void bindUserInfo() {
        if (user != null) {
            nameView.setText(user.name);
            ImageUtils.loadIcon(user.getHeadUrl(), headIcon);
            tipsView.setText(TextUtils.isEmpty(user.userTips) ? defaultSignature : user.userTips);
        } else {
            tipsView.setText(defaultSignature);
            nameView.setText("");
        }
    }

    /**
     * When headerHidden is false, both arguments leave the header visible; only true combined with
     * headerHidden hides it.
     */
    private void setHeaderVisible(boolean visible) {
        if (visible) {
            if (headerHidden) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    private boolean forceOwner = false;

    private void openRecordGuide() {
        // Failures to open the web view are printed and otherwise ignored.
        try {
            ActivityLauncher.openWebView(getActivity(), "http://guide.example/act/hero-time/index.htm");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
