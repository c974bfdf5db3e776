/*
 * Shows recommended hero videos in a pull-to-refresh list, with an ad banner as the header and
 * titled sections laid out two videos per row. onContentViewCreated binds the list, adds the
 * banner and creates the adapter, and onLayoutInflated then builds the loaders in initData and
 * wires refresh and load-more. Two RecommendVideoDataLoader instances feed loaderCallback, which
 * fills the banner and a first-page section of up to six videos. A paged RecommendVideoLoader
 * feeds proxyCallback, which fills the general section and hasMore. Both paths edit the shared
 * sections list and pass it to RowAdapter, which flattens it into title rows and video-pair rows.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.CollectionUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.component.base.CFFragment;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.info.ex.framework.EmptyView;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.activity.user.hero.proxy.RecommendVideoDataLoader;
import com.tencent.qt.sns.activity.user.hero.proxy.RecommendVideoLoader;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.Downloader;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendHeroTimeFragment2 extends CFFragment {

    @BindView(R.id.lv_outer)
    protected SwipeRefreshListView mOuterView;

    private HeroAdsView adsView = null;
    private RowAdapter adapter = null;
    private RecommendVideoDataLoader loader = null;
    private RecommendVideoDataLoader backupLoader = null;
    private RecommendVideoLoader heroVideoProxy = null;

    private GameRole gameRole;

    private List<Section> sections;

    /**
     * Receives results from both data loaders; each method wraps its UI work in a Runnable handed
     * to postIfAlive instead of touching views directly.
     */
    private RecommendVideoDataLoader.VideoLoadListener loaderCallback = new RecommendVideoDataLoader.VideoLoadListener() {
        @Override
        public void onItemsLoaded(final Downloader.ResultCode resultCode, final List<HeroVideo.Item> items) {
            postIfAlive(new Runnable() {
                @Override
                public void run() {
                    // Only SUCCESS feeds the first-page section here; unlike onEntriesLoaded, a
                    // FROM_LOCAL result is ignored.
                    if (resultCode == Downloader.ResultCode.SUCCESS) {
                        showFirstPage(items);
                    }
                }
            });
        }

        @Override
        public void onEntriesLoaded(final int type, final Downloader.ResultCode resultCode, final List<RecommendVideoDataLoader.VideoEntry> entries) {
            postIfAlive(new Runnable() {
                @Override
                public void run() {
                    // Both FROM_LOCAL and SUCCESS results are accepted; every other result code
                    // drops the update.
                    if (!(resultCode == Downloader.ResultCode.FROM_LOCAL || resultCode == Downloader.ResultCode.SUCCESS)) {
                        return;
                    }
                    // Type 1 entries are dropped, so only type 0 entries with a non-null list
                    // reach the banner.
                    if (type == 1) {
                        return;
                    }

                    if (type == 0 && entries != null) {
                        // The banner gets its own list object rather than the one the loader
                        // passed in.
                        List<RecommendVideoDataLoader.VideoEntry> videoEntries = new ArrayList<>(entries);
                        adsView.setAds(videoEntries);
                    }
                }
            });
        }
    };

    /**
     * Handles each page of the paged loader. An empty result shows a no-videos tip if the load
     * succeeded, or a retry action that reloads from the first page if it failed with a network
     * error; either way hasMore is recorded and the list is forwarded.
     */
    private RecommendVideoLoader.LoadCallback proxyCallback = new RecommendVideoLoader.LoadCallback() {
        @Override
        public void onLoaded(boolean success, boolean isNetworkError, List<HeroVideo.Item> recommendVideos,
                             boolean hasMore) {
            if (CollectionUtils.isEmpty(recommendVideos)) {
                if (success) {
                    mOuterView.showTip("目前没有推荐的视频");
                } else if (!success && isNetworkError) {
                    mOuterView.addAction("网络连接错误，请检查设置", "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadVideos(false);
                        }
                    });

                }
            }
            // Stored before rendering, so canLoadMore answers from the latest page the next time
            // the list asks.
            RecommendHeroTimeFragment2.this.hasMore = hasMore;
            showRecommendVideos(recommendVideos);
        }
    };
    /**
     * Read by canLoadMore; it starts false, so load-more stays off until a page reports more data.
     */
    boolean hasMore = false;
    /**
     * Views of one video cell; each two-video row holds two of these, driven by RowHolder.
     */
    static class VideoItemHoder {
        @BindView(R.id.top)
        RelativeLayout top;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.list_textView1)
        TextView list_textView1;
        @BindView(R.id.imageViewLeft)
        RoundedImageView imageViewLeft;
        @BindView(R.id.ll_status)
        LinearLayout ll_status;
        @BindView(R.id.tv_game_name)
        TextView tv_game_name;
        @BindView(R.id.tv_time_desc)
        protected TextView tv_time_desc;
        @BindView(R.id.tv_title)
        protected TextView tv_title;


        protected View itemView;

        /**
         * Binding in the constructor means itemView must contain every id bound above.
         */
        public VideoItemHoder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);

        }

        /**
         * Fills the cell from item and sets both click targets; category is only passed on to the
         * player screen.
         */
        public void bind(final HeroVideo.Item item, final String category) {
            // A null item is the empty second cell of a section with an odd number of videos;
            // INVISIBLE keeps its space so the row still lays out as two columns.
            if (item == null) {
                this.itemView.setVisibility(View.INVISIBLE);
                return;
            } else {
                // Reset on every bind because a recycled row may have hidden this cell for an
                // earlier item.
                this.itemView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getUrl())) {
                ImageUtils.loadIcon(item.getUrl(), imageView);
            }
            ll_status.setVisibility(View.VISIBLE);
            list_textView1.setText(ImageUtils.formatCount(item.video_views));
            tv_title.setText(item.title);
            // game_time is shown as month and day only, in MM-dd form.
            tv_time_desc.setText(DateUtils2.formatTime(item.game_time, "MM-dd"));

            // With user info, avatar and name come from the uploader; without it, the avatar is
            // loaded from a null URL and the item's game_name is shown instead.
            User userinfo = item.userInfo;
            if (userinfo != null) {
                // Clear the recycled image before loading the avatar
                imageViewLeft.setImageDrawable(null);
                ImageUtils.loadIcon(userinfo.getHeadUrl(), imageViewLeft);
                tv_game_name.setText(userinfo.name);
            } else {
                ImageUtils.loadIcon(null, imageViewLeft);
                tv_game_name.setText(item.game_name);
            }
            // Tapping the avatar reports a stat event and opens that user's video page with the
            // item's uin, uuid and area_id.
            imageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemView == null) return;
                    StatUtil.reportEvent("火线_查看个人资料");
                    if (CfAccountHelper.getInstance().getAccountUin() == item.uin) {

                    }

                    UserHeroVideoActivity.start(itemView.getContext(), item.uin, item.uuid, item.area_id);

                }
            });

            // Tapping elsewhere in the cell opens the player for vid with this cell's category.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeroVideoActivity.start(itemView.getContext(), item.vid, category);
                }
            });

        }


    }

    /**
     * Title row of a section; binding hides the divider at list position 0, so only later titles
     * get a separator above them.
     */
    static class TitleHolder {

        @BindView(R.id.tv_type)
        protected TextView tv_type;
        @BindView(R.id.divider)
        protected View divider;

        View itemView;

        public TitleHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(Row item, int position) {
            tv_type.setText(item.category);
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One list row of two side-by-side cells, video1 on the left and video2 on the right, both
     * tagged with the row's category.
     */
    static class RowHolder {

        VideoItemHoder leftHolder, rightHolder;

        View rowView;

        public RowHolder(View view) {
            rowView = view;
            leftHolder = new VideoItemHoder(view.findViewById(R.id.video1));
            rightHolder = new VideoItemHoder(view.findViewById(R.id.video2));
        }

        public void bind(Row item, int position) {
            leftHolder.bind(item.video1, item.category);
            rightHolder.bind(item.video2, item.category);
        }
    }

    /**
     * Serves the flattened Row list with two view types: title rows (0) and two-video rows (1).
     */
    static class RowAdapter extends BaseAdapter {

        private List<Row> rows = new ArrayList<Row>();
        private GameRole gameRole;

        /**
         * Rebuilds rows from sections: each section adds one title row, then its videos paired two
         * per row. Five videos give a title plus (v0,v1), (v2,v3), (v4,null).
         */
        public void setData(final List<Section> sections) {
            // Runs on the main thread, so rows changes and notifyDataSetChanged happen where
            // getView reads rows; sections is read when the Runnable runs, not when setData is
            // called.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    rows.clear();
                    for (int i = 0; i < sections.size(); i++) {
                        Section section = sections.get(i);
                        Row head = new Row();
                        head.category = section.name;
                        head.isTitle = true;
                        rows.add(head);
                        for (int j = 0; j < section.videos.size(); j++) {
                            Row row = new Row();
                            row.video1 = section.videos.get(j);
                            row.category = section.name;
                            if (j + 1 < section.videos.size()) {
                                row.video2 = section.videos.get(j + 1);
                                // With the loop's own j++, each pass consumes two videos, or one
                                // when the last video has no partner.
                                j++;
                            }
                            rows.add(row);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            return rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is the id, so ids shift whenever setData rebuilds the list.
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two values getItemViewType returns, so ListView keeps separate recycle
            // pools and never hands a title view to a video row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return ((Row) getItem(position)).isTitle ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            int type = getItemViewType(position);
            Row item = (Row) getItem(position);
            TLog.d("RecommednHeroTime", "getView:" + position + " " + item);
            // Only new views are inflated; a recycled view of the same type already carries its
            // holder in the tag.
            if (view == null) {
                switch (type) {

                    case 0:
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_recommend_category_title, null);
                        view.setTag(new TitleHolder(view));
                        break;
                    case 1:
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_hero_video_recommend_row, null);
                        view.setTag(new RowHolder(view));
                        break;
                    default:
                        view = new EmptyView(viewGroup.getContext());
                        break;
                }
            }
            switch (type) {
                case 0:
                    ((TitleHolder) view.getTag()).bind(item, position);
                    break;
                case 1:
                    ((RowHolder) view.getTag()).bind(item, position);
                    break;
                default:
                    break;
            }
            return view;
        }
    }

    /**
     * One titled group of videos; name becomes the title row's text and the category of every row
     * built from it.
     */
    static class Section {
        String name;
        List<HeroVideo.Item> videos;
    }

    /**
     * Either a title (isTitle with category only) or a video pair whose video2 is null for the odd
     * last video of a section.
     */
    static class Row {
        private boolean isTitle;
        String category;
        HeroVideo.Item video1;
        HeroVideo.Item video2;

        @Override
        public String toString() {
            return "RowItem{ " +
                    "isTitle=" + isTitle +
                    ", cateGoryName='" + category + '\'' +
                    ",\n video1=" + video1 +
                    ",\n video2=" + video2 +
                    '}';
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_hero_time;
    }

    /**
     * Creates the adapter here; initData later writes adapter.gameRole, so this must run before
     * onLayoutInflated.
     */
    @Override
    protected void onContentViewCreated(View parent) {
        ButterKnife.bind(this, parent);

        adsView = new HeroAdsView(getActivity());
        mOuterView.addHeaderView2(adsView);

        adapter = new RowAdapter();
        mOuterView.setAdapter2(adapter);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        initData();
        // Pull-to-refresh reloads the paged recommendations from the first page and also refreshes
        // the first-page and banner data; load-more fetches only the next recommendation page.
        mOuterView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {
            @Override
            public void onRefresh2(SwipeRefreshBaseView swipeRefreshBaseView) {
                loadVideos(false);
                refreshData();
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView swipeRefreshBaseView) {
                loadVideos(true);
            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView swipeRefreshBaseView) {
                return hasMore;
            }
        });
        // The spinner shows from the start and is switched off in clearChildFragmentManager once
        // recommendations are rendered.
        mOuterView.setRefreshing(true);
        mOuterView.getListView().setOnItemClickListener(null);
    }

    private void initData() {
        // Needs a "game_role" argument; getArguments returning null here would throw.
        gameRole = (GameRole) getArguments().getSerializable("game_role");
        // Shared list edited by both showFirstPage and showRecommendVideos before each adapter
        // rebuild.
        sections = new ArrayList<>(2);
        // backupLoader fetches category two and loader category one in refreshData; both report to
        // loaderCallback.
        backupLoader = new RecommendVideoDataLoader();
        backupLoader.setListener(loaderCallback);

        loader = new RecommendVideoDataLoader();
        loader.setListener(loaderCallback);

        heroVideoProxy = new RecommendVideoLoader(AppContextHolder.getContext(), proxyCallback);

        adapter.gameRole = gameRole;
    }

    @Override
    public void onDestroy() {
        if (adsView != null) {
            adsView.stopAutoScroll();
        }
        super.onDestroy();
    }

    /**
     * Ends the refresh spinner and footer loading after a page is shown; it does nothing if
     * mOuterView is not bound.
     */
    private void clearChildFragmentManager() {
        if (mOuterView != null) {
            mOuterView.setRefreshing(false);
            mOuterView.setFooterLoading(false);
            mOuterView.onHide();
        }
    }

    /**
     * Results arrive in loaderCallback, which updates the first-page section and the banner.
     */
    private void refreshData() {
        if (loader != null) {
            loader.loadCategoryOne(true);
        }
        if (backupLoader != null) {
            backupLoader.loadCategoryTwo(true);
        }
    }

    /**
     * true fetches the next page and false restarts from the first; results arrive in
     * proxyCallback.
     */
    protected void loadVideos(boolean loadMore) {
        if (heroVideoProxy != null) {
            if (loadMore) {
                heroVideoProxy.loadMore();
            } else {
                heroVideoProxy.refresh();
            }
        }
    }

    /**
     * Puts the list into the 综合推荐 section by section count: with none it is added; with one, that
     * section takes the videos or a new one is appended after it, depending on the name check;
     * with two, the second is renamed and overwritten. Then the adapter is rebuilt and the loading
     * indicators end.
     */
    private void showRecommendVideos(final List<HeroVideo.Item> recommendVideos) {
        if (recommendVideos == null || sections == null) {
            return;
        }
        TLog.i("RecommendVideoLoader", "set data to UI, size：" + recommendVideos.size());
        // The section keeps its own list object, separate from the callback's list.
        List<HeroVideo.Item> list = new ArrayList<>(recommendVideos);
        if (sections.size() == 1) {
            if (sections.get(0).name == "综合推荐") {
                sections.get(0).videos = list;
            } else {
                Section section = new Section();
                section.name = "综合推荐";
                section.videos = list;
                sections.add(section);
            }
        } else if (sections.size() == 2) {
            sections.get(1).name = "综合推荐";
            sections.get(1).videos = list;
        } else if (sections.size() == 0) {
            Section section = new Section();
            section.name = "综合推荐";
            section.videos = list;
            sections.add(section);
        }

        adapter.setData(sections);
        mOuterView.setRefreshEnabled(true);
        clearChildFragmentManager();
    }

    /**
     * Keeps a 首页推荐 section of up to six videos at index 0: it replaces an existing first-page
     * section there, otherwise it is inserted before the others.
     */
    private void showFirstPage(final List<HeroVideo.Item> recommendVideos) {
        if (recommendVideos == null || recommendVideos.size() == 0) {
            return;
        }
        if (recommendVideos.size() > 6) {
            // Cuts the passed list in place through its subList view; ten items leave items 0 to
            // 5.
            recommendVideos.subList(6, recommendVideos.size()).clear();
        }
        Section section = new Section();
        section.name = "首页推荐";
        section.videos = recommendVideos;
        if (sections.size() == 0) {
            sections.add(section);
        } else if ("首页推荐".equals(sections.get(0).name)) {
            sections.set(0, section);
        } else {
            sections.add(0, section);
        }
        adapter.setData(sections);
    }

}
