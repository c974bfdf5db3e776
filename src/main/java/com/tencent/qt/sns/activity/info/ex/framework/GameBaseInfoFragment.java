/*
 * Lazily loaded tab that shows a paged, pull-to-refresh list of info items with an optional
 * carousel header. Its arguments are built by newArguments or newSearchArguments and read back
 * into fields in onCreate. When the tab's content loads, setupView inflates the subclass layout
 * and wires the refresh, load-more and click listeners and the adapter, then the first request
 * runs. Each request creates a fresh InfoRequest from the stored class and sends the current
 * offset; on success it replaces or appends adapter items and updates nextOffset and hasMore.
 * Subclasses supply the layout, how a header view is inserted (onClickView) and how a clicked row
 * maps to an item (onItemClick3).
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.tencent.common.log.TLog;
import com.tencent.component.base.CFLazyTabFragment;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.util.StatsReporter;
import com.tencent.qt.sns.activity.info.ex.framework.wiki.InfoRequest;
import com.tencent.qt.sns.activity.info.ex.framework.wiki.ProxyResolver;
import com.tencent.qt.sns.activity.info.ex.framework.wiki.SearchRequest;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseAdapterView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.wegame.common.ui.CommonUiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏资讯的列表
 * 支持下拉刷新和上拉加载更多
 * 支持轮播区
 * @param <T> 列表视图类型
 */
public abstract class GameBaseInfoFragment<T extends SwipeRefreshBaseAdapterView> extends CFLazyTabFragment implements AdapterItemListener, CommonUiCallback {


//----------------------------------------------------------------------------------------------------------------------
public static Bundle newSearchArguments(int gameId, List<String> tags, InfoItemBuilder itemBuilder, Class<? extends ItemRenderer> holderClass, String url, String keyword) {
    // Stores the URL and keyword in the extra bundle and picks the list request class from the
    // URL. Search is enabled only for a non-empty keyword, because a non-null search class is what
    // makes setupView call initSearch.
    Bundle extra = new Bundle();
    InfoRequest.UrlBundle.putUrl(extra, url);
    SearchRequest.SearchUrlBundle.putSearchUrl(extra, keyword);
    return newArguments(gameId, tags, itemBuilder, ProxyResolver.resolveProxy(url), TextUtils.isEmpty(keyword) ? null : SearchRequest.class, holderClass, extra);
}

    /**
     * 新建fragment
     * @param gameId gameId
     * @param tags 子频道标记
     * @param itemBuilder 子item构造工厂
     * @param getProxyClazz 列表数据代理
     * @param slideViewHolderClazz Slide视图构造工厂，nullable
     * @param extra 额外参数
     * @return 创建的参数bundle
     */
    public static Bundle newArguments(int gameId, List<String> tags, InfoItemBuilder itemBuilder, Class<? extends InfoRequest> getProxyClazz, Class<? extends SearchRequest> searchProxyClazz, Class<? extends ItemRenderer> slideViewHolderClazz, Bundle extra) {
        Bundle bundle = null;
        try {
            // A null tag list becomes empty, and the list is copied into an ArrayList because the
            // bundle stores only that type. The keys used here must match the ones parseArguments
            // reads.
            tags = tags == null ? new ArrayList<String>() : tags;
            bundle = new Bundle();
            bundle.putInt("gameId", gameId);
            bundle.putStringArrayList("channels", new ArrayList<>(tags));
            bundle.putParcelable("infoItemBuilder", itemBuilder);
            bundle.putSerializable("getInfoItemListProxyClazz", getProxyClazz);
            bundle.putSerializable("searchInfoItemListProxyClazz", searchProxyClazz);
            bundle.putSerializable("slideViewHolderClazz", slideViewHolderClazz);
            bundle.putBundle("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields a null bundle, which parseArguments then meets as missing
            // arguments.
            bundle = null;
        }

        return bundle;
    }

//======================================================================================================================

    protected void logDebug(String text) {
        // Prefixes each message with the game id and channel list, e.g. "[12|[a, b]] text".
        TLog.d(getLogTag(), String.format("[%s|%s] %s", gameId, channels, text));
    }

    protected void logInfo(String text) {
        TLog.i(getLogTag(), String.format("[%s|%s] %s", gameId, channels, text));
    }

    protected String getLogTag() {
        return String.format("%s|%s", "info", getClass().getSimpleName());
    }

//======================================================================================================================

    @Override
    protected void onLoadContent(View contentView) {
        // The view must be set up before the first request, because request callbacks use listView
        // and adapter.
        setupView(inflateContentStub(getLayoutId()));
        requestItems(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed in onCreate, before onLoadContent needs gameId, channels and the
        // request classes.
        parseArguments();
    }

    /**
     * 设置视图（使用可能的子类布局文件）
     */
    protected void setupView(View contentView) {
        // Nothing is wired when there is no content view or the fragment is already destroyed.
        if(contentView==null || isDestroyed_())
            return;

        // The subclass layout must contain a view with id list_view of type T.
        listView = (T) contentView.findViewById(R.id.list_view);

        if(searchProxyClass!=null)
            initSearch();

        // 子类扩展
        initViews();
        // The carousel is created only when a renderer class was passed in the arguments. It is
        // added before initExtras runs and before the adapter is attached at the end.
        if (slideViewHolderClazz != null)
            initSlideHolder();

        initExtras();

        listView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {
            @Override
            public void onRefresh2(SwipeRefreshBaseView view) {
                logDebug("[onPullDownToRefresh]");
                requestItems(true);
                onPullDown(view);
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView view) {
                logDebug("[onPullUpToRefresh]");
                requestItems(false);
                onPullUp(view);
            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView view) {
                // Load more is offered only while the last successful response reported more data.
                return hasMore;
            }
        });
        // The adapter is sized with the builder's type count, so every view type the builder can
        // produce must be counted there.
        adapter = new InfoAdapter(getContext(), itemBuilder.getTypeCount());
        ((AbsListView) listView.getContentView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDestroyed_())
                    return;

                // The subclass maps the clicked row to its data object; anything that isn't a
                // BaseInfoItem is ignored.
                Object obj = onItemClick3(parent, view, position, id);
                if(obj instanceof BaseInfoItem) {
                    BaseInfoItem item = (BaseInfoItem)obj;
                    logDebug(String.format("[onItemClick] item=%s", item));
                    // Each click is reported twice, by report id and through the stats reporter
                    // with channels and report fields, before the item handles the click itself.
                    Reporter.report(item.getReportId(), gameId);
                    StatsReporter.report(gameId, channels, item.getReportTitle(), item.getType(), item.getReportUrl(), item.getReportExtra());
                    item.onClick(getContext());
                }
            }
        });
        ((AbsListView) listView.getContentView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDestroyed_())
                    return false;

                Object obj = onItemClick3(parent, view, position, id);
                if(obj instanceof BaseInfoItem) {
                    BaseInfoItem item = (BaseInfoItem)obj;
                    logDebug(String.format("[onItemClick] item=%s", item));
                    Reporter.report(item.getReportId(), gameId);
                    StatsReporter.report(gameId, channels, item.getReportTitle(), item.getType(), item.getReportUrl(), item.getReportExtra());
                    item.onLongClick(getContext(), position);
                }
                // Returning true consumes the long press, so the list does not also deliver a
                // normal click for it.
                return true;
            }
        });
        listView.setAdapter2(adapter);

    }

    /**
     * 重新刷新
     */
    protected void onPullDown(SwipeRefreshBaseView<T> view) {
    }

    /**
     * 加载更多
     */
    protected void onPullUp(SwipeRefreshBaseView<T> view){}

    /**
     * Same effect as a pull-down: reloads from offset 0 and runs the onPullDown hook.
     */
    public void refresh() {
        requestItems(true);
        onPullDown(listView);
    }

    public InfoAdapter getAdapter() {
        return adapter;
    }

    public void notifyDataChanged() {
        // Does nothing until setupView has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 初始化扩展
     */
    protected void initExtras() {
    }

    protected void initSearch() {
    }

    /**
     * 子类重写
     * 初始化视图控件
     */
    protected void initViews() {
    }

    /**
     * 返回布局资源id
     */
    protected abstract int getLayoutId();

    protected void parseArguments() {
        try {
            Bundle intentBundle = getArguments();
            // A missing arguments bundle throws here and is only logged, leaving every field at
            // its default; gameId defaults to 0.
            gameId = intentBundle.getInt("gameId", 0);

            ArrayList<String> channels = intentBundle.getStringArrayList("channels");
            // Keeps the initial empty list when no channels were passed.
            if (channels != null) {
                this.channels = channels;
            }
            itemBuilder = intentBundle.getParcelable("infoItemBuilder");
            listProxyClass = (Class<? extends InfoRequest>) intentBundle.getSerializable("getInfoItemListProxyClazz");
            searchProxyClass = (Class<? extends SearchRequest>) intentBundle.getSerializable("searchInfoItemListProxyClazz");
            slideViewHolderClazz = (Class<? extends ItemRenderer>) intentBundle.getSerializable("slideViewHolderClazz");
            extraBundle = intentBundle.getBundle("extra");

            logInfo(String.format("[parseArgs] gameId=%s, channels=%s, itemBuilder=%s, getProxyClazz=%s, searchProxyClazz=%s, slideViewHolderClazz=%s, extra=%s",
                    gameId, this.channels, itemBuilder, listProxyClass, searchProxyClass, slideViewHolderClazz, extraBundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void collectItems(List<BaseInfoItem> infoItemList) {
        // Feeds every loaded item to the collector when one is set; otherwise does nothing.
        if (itemCollector == null || infoItemList == null) {
            return;
        }

        for (BaseInfoItem item : infoItemList) {
            itemCollector.onItemReady(item);
        }
    }

    private ItemRenderer createSlideHolder() {
        ItemRenderer renderer = null;
        if (slideViewHolderClazz == null) {
            return null;
        }
        try {
            // Reflection needs an accessible no-argument constructor. On failure the error is
            // printed and null is returned, which leaves the fragment without a carousel.
            renderer = slideViewHolderClazz.newInstance();
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return renderer;
    }

    protected void initSlideHolder() {
        if (isDestroyed_()) {
            return;
        }
        slideHolder = createSlideHolder();
        if (slideHolder != null) {
            // The renderer builds its view with the list's content view as parent. onClickView
            // then places it; the subclasses here add it as a header.
            View slideView = slideHolder.createView(getContext(), (ViewGroup) listView.getContentView());
            if (slideView != null) {
                onClickView(slideView);
            }
        }
    }

    protected void bindSlideItems(List<BaseInfoItem> infoItemList) {
        if (slideHolder != null) {
            // Items are bound before the channel keys.
            slideHolder.bindItems(infoItemList);
            slideHolder.bindKeys(channels);
        }
    }

    protected void requestItems(final boolean fromBeginning) {
        logInfo(String.format("[requestInfoItemList] fromBeginning=%s", fromBeginning));
        // No request is made after destruction. The callbacks check this again because the
        // fragment can be destroyed while a request is in flight.
        if (isDestroyed_())
            return;

        InfoRequest<InfoRequest.Param> requester = createProxy(gameId, channels);
        if (requester != null) {
            // A refresh always starts at offset 0; loading more continues from the cursor returned
            // by the previous success.
            requester.execute(new InfoRequest.Param(fromBeginning ? 0 : nextOffset, extraBundle), itemBuilder,
                    new InfoRequest.Callback2<InfoRequest.Param>() {
                        @Override
                        public void onSuccess(InfoRequest.Param result) {
                            if (isDestroyed_())
                                return;
                            onItemsLoaded(fromBeginning, result);
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {
                            if (isDestroyed_())
                                return;
                            // On failure only the refresh indicator stops. hasMore and nextOffset
                            // keep their previous values, so a later load-more retries the same
                            // offset.
                            onRequestFinished(fromBeginning);
                        }
                    });
        }
    }

    /**
     * 生成代理器
     */
    protected InfoRequest<InfoRequest.Param> createProxy(int gameId, List<String> channels) {
        try {
            InfoRequest<InfoRequest.Param> res = listProxyClass.newInstance();
            // Each call builds a new request object, passing gameId through setCursor and the
            // channels as tags. When the class can't be instantiated, null is returned and
            // requestItems then does nothing.
            res.setCursor(gameId);
            res.setTags(channels);
            return res;
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onItemsLoaded(boolean fromBeginning, InfoRequest.Param result) {
        listView.setRefreshing(false);
        hasMore = result.hasMore;
        nextOffset = result.nextCursor;
        // Example: a refresh returning nextCursor 20 and hasMore true replaces all rows and the
        // carousel. The next load-more sends offset 20 and appends rows, leaving the carousel
        // untouched.
        if (fromBeginning) {
            collectItems(result.itemList);
            adapter.setItems(result.itemList);
            bindSlideItems(result.slideList);
        } else {
            collectItems(result.itemList);
            adapter.addItems(result.itemList);
        }
    }

    protected void onRequestFinished(boolean fromBeginning) {
        listView.setRefreshing(false);
    }

//----------------------------------------------------------------------------------------------------------------------

    /**
     * 请求当前列表的哪个offset开始
     */
    protected int nextOffset;

    /**
     * 是否还有更多
     */
    protected boolean hasMore;

    protected int gameId;

    /**
     * Starts as an empty list and is replaced only by a non-null list from the arguments.
     */
    protected List<String> channels = new ArrayList<>();

    protected InfoItemBuilder itemBuilder;

    protected Class<? extends InfoRequest> listProxyClass;

    protected Class<? extends SearchRequest> searchProxyClass;

    /**
     * Optional collector told about each loaded item; when it is null, collectItems skips the
     * loop.
     */
    protected ItemListener itemCollector;

    /**
     * Carousel renderer class from the arguments; null means no carousel.
     */
    protected Class<? extends ItemRenderer> slideViewHolderClazz;

    protected T listView;

    protected InfoAdapter adapter;

    /**
     * Created from slideViewHolderClazz in initSlideHolder; receives the slide list on each
     * refresh.
     */
    protected ItemRenderer slideHolder;

    /**
     * Passed unchanged into every request's Param.
     */
    protected Bundle extraBundle;
}
