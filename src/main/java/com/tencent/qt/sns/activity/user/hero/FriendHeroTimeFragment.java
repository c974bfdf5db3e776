/*
 * Shows a friend's recorded hero-time videos in a pull-to-refresh list, paging through
 * FriendHeroTimeLoader. loadVideos must run first to create the loader. onLayoutInflated wires the
 * list to an adapter and to refresh and load-more requests. updateProfile stores the area and role
 * data that requestVideos needs before it asks the loader for a page. Results return through the
 * loader callback, which fills the adapter or offers a retry, and the TimeCallback listener hears
 * about first-page loads and the empty-view shortcut.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.component.base.CFFragment;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.hero.proxy.FriendHeroTimeLoader;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;

import java.util.List;

public class FriendHeroTimeFragment extends CFFragment {

    @BindView(R.id.lv_videos) protected SwipeRefreshListView mListView;

    /**
     * Set by loadVideos and passed to the loader's constructor; requestVideos later overrides the
     * loader's uin with the role's platform uin.
     */
    private long friendUin;
    private AccountRole.GameProfile profile;
    private GameRole gameRole;
    private FriendHeroVideoAdapter adapter = null;
    private FriendHeroTimeLoader videoProxy = null;

    TimeCallback listener;

    public void setListener(TimeCallback timeCallback) {
        listener = timeCallback;
    }

    public void loadVideos(final long uin) {
        friendUin = uin;
        videoProxy = new FriendHeroTimeLoader(friendUin, new FriendHeroTimeLoader.VideoListListener() {
            @Override
            public void onVideosLoaded(boolean result, boolean fromStart, List<HeroVideo> list) {
                // Both spinners stop before the result is inspected, so a failed load does not
                // leave them running.
                mListView.setRefreshing(false);
                mListView.setFooterLoading(false);
                if (result) {
                    // Only first-page results report the loader's read state to the listener;
                    // load-more pages do not.
                    if (fromStart && listener != null) {
                        listener.onLoadChanged(videoProxy.isReadInfoCurrent());
                    }
                    showVideos(list);
                } else {
                    // On failure a retry action is shown, and clicking it re-requests from the
                    // first page.
                    mListView.addAction("暂时没有拉到视频，请稍后再试", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestVideos(false);
                        }
                    });
                }
            }
        });
    }

    public void setLoading(boolean loading) {
        // Does nothing until loadVideos has created the loader.
        if (videoProxy != null) {
            videoProxy.setReadFlag(loading);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_hero_time;
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        adapter = new FriendHeroVideoAdapter(this.getActivity(), gameRole);
        // Pull-to-refresh restarts from the first page and load-more fetches the next one;
        // load-more is offered only while the loader reports more data.
        mListView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {
            @Override
            public void onRefresh2(SwipeRefreshBaseView baseView) {
                // 刷新数据
                requestVideos(false);
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView baseView) {
                // 加载更多
                requestVideos(true);
            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView view) {
                return videoProxy != null ? videoProxy.hasMoreData() : false;
            }
        });
        mListView.setAdapter2(adapter);
    }

    private void requestVideos(boolean isLoadMore) {
        // Needs both the loader from loadVideos and the profile from updateProfile; without either
        // it shows the no-videos tip instead of requesting. The area comes from the profile and
        // the uin from the role's platform profile, or -1 when that is absent.
        if (videoProxy != null && profile != null) {
            videoProxy.setAreaId(profile.getAreaId());
            AccountRole.PlatProfile platProfile = gameRole.getPlatProfile();
            long uin = platProfile != null ? platProfile.uin : -1;
            videoProxy.setUin(uin);
            if (isLoadMore) {
                videoProxy.loadMore();
            } else {
                videoProxy.refresh();
            }
        } else if (mListView != null) {
            mListView.showTip("您的好友还没有录制过火线时刻的视频呢");
        }
    }

    public void updateProfile(boolean isMine, GameRole gameRole, AccountRole.GameProfile gameProfile) {
        this.profile = gameProfile;
        this.gameRole = gameRole;
        if (adapter != null) {
            adapter.setGameRole(gameRole);
        }
        // Every profile update immediately reloads from the first page.
        requestVideos(false);
    }

    private void showVideos(List<HeroVideo> allVideos) {
        if (allVideos != null && adapter != null) {
            adapter.setItems(allVideos);
            adapter.notifyDataSetChanged();
        }
        // Runs even when the list is null, so the empty state is re-evaluated after every
        // successful load.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The list counts as empty when there is no loader or adapter, as well as when the adapter
        // holds no rows. The action's button asks the listener to select position 0.
        if (videoProxy == null || adapter == null || adapter.getCount() == 0) {
            // 没有数据时，去看看
            mListView.addAction("您的好友还没有录制过火线时刻的视频呢, 去推荐看看其他大神吧", "去看看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(0);
                    }
                }
            });
        } else {
            mListView.onHide();
        }
    }

    /**
     * onLoadChanged receives the loader's read state after a first-page load, and onItemSelected
     * is called with 0 from the empty-state action.
     */
    interface TimeCallback {
        void onLoadChanged(boolean isLoading);
        void onItemSelected(int pos);
    }
}
