/*
 * Search screen whose single ListView switches between a history-suggestion adapter and a results
 * adapter. Typing clears the results, shows up to three similar stored keys and schedules a
 * debounced search 1 s later, while the IME search action or a tapped history key searches at
 * once. requestSearch sends the current page's SearchInfoScene and stores the keyword. On the UI
 * thread, the response appends beans to results, indexes them by article id, and then requests
 * comment counts, which are written back into those beans. Scrolling to the footer loads the next
 * page until the server reports the last page. The flags loading, searching and autoSearching keep
 * these paths from overlapping.
 */
package com.tencent.gamehelper.ui.information;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.SearchKeyManager;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.SearchKey;
import com.tencent.gamehelper.netscene.CommentAmountScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SearchInfoScene;
import com.tencent.gamehelper.storage.SearchKeyStorage;
import com.tencent.gamehelper.ui.adapter.InformationAdapter;
import com.tencent.gamehelper.ui.information.adapter.SearchKeyAdapter;
import com.tencent.gamehelper.view.LoadingFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationSearchActivity extends BaseActivity implements View.OnClickListener {

    private InformationAdapter resultAdapter;
    private SearchKeyAdapter historyAdapter;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.listview)
    ListView mListView;
    private LoadingFooterView footerView;

    /**
     * TYPE_RESULT and TYPE_HISTORY are the values held in currentAdapterType, which only
     * setListAdapter sets.
     */
    public final int TYPE_RESULT = 1;

    public final int TYPE_HISTORY = 2;

    private int currentAdapterType;
    private StatePanel searchTipsController;
    /**
     * True from sending a search until its response is handled; while set, paging, IME searches,
     * history taps and scheduled searches are refused.
     */
    private boolean loading;
    /**
     * Set when the server reports the current page as the last one; only resetAndSearch clears it.
     */
    private boolean noMoreData;
    /**
     * 1-based page of the next request; it is raised before a paging request and lowered again if
     * that request fails.
     */
    private int page;
    /**
     * The same list object is handed to resultAdapter through ChannelPageData.infos, so edits here
     * appear after notifyDataSetChanged.
     */
    private List<InformationBean> results = new ArrayList<InformationBean>();
    private List<SearchKey> historyKeys = new ArrayList<>();
    // 自动填充搜索框输入时不自动搜索，搜完手动
    private boolean autoSearching;
    private Timer searchTimer;
    /**
     * True from scheduleSearch until the response is handled or an empty keyword ends the attempt;
     * the IME search action is ignored while it is set.
     */
    private boolean searching;
    /**
     * Lets comment counts find their bean by article id; resetAndSearch clears it, and a repeated
     * id keeps the bean added last.
     */
    private Map<String, InformationBean> beanByArticleId = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_search);
        initViews();
        setupAdapters();
    }

    private void initViews() {
        ButterKnife.bind(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        footerView = new LoadingFooterView(getApplicationContext());
        footerView.setVisibility(View.GONE);

        mEtSearch.addTextChangedListener(textWatcher);
        mEtSearch.setOnEditorActionListener(editorActionListener);

        // The StatePanel switches between showing the ListView content and the tips view for
        // empty, error and loading states.
        searchTipsController = new StatePanel(getApplicationContext(), (LinearLayout) findViewById(R.id.tips_view), mListView);
        searchTipsController.showContent();
        mListView.setOnScrollListener(scrollListener);
        // The footer stays in the list permanently; only its visibility marks a pending next-page
        // load.
        mListView.addFooterView(footerView);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    private void refreshHistory() {
        String keyword = mEtSearch.getText().toString();
        historyKeys.clear();
        int gameId = 0;
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        if (game != null) {
            gameId = game.f_gameId;
        }
        // Up to 3 stored keys similar to the current text, for the current game or for game id 0
        // when there is none.
        List<SearchKey> history = SearchKeyManager.getInstance().getSimilarKeys(keyword, 3, gameId);
        if (history != null && history.size() > 0) {
            historyKeys.addAll(history);
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void setupAdapters() {
        Channel channel = new Channel();
        channel.type = "text";
        channel.channelName = "";

        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        ChannelPageData data = new ChannelPageData();
        data.gameItem = game;
        data.infos = results;
        data.channel = channel;
        data.channelIndex = 0;
        data.loadedPages = 0;
        data.autoRefresh = true;
        resultAdapter = new InformationAdapter(this, data);
        historyAdapter = new SearchKeyAdapter(getApplicationContext(), historyKeys);
        historyAdapter.setListener(historyListener);
        // The screen opens on the history view; the results adapter is put in place only when a
        // response arrives.
        setListAdapter(historyAdapter);
        refreshHistory();
        if (historyKeys.size() == 0) {
            searchTipsController.showEmpty(getString(R.string.empty_history), true);
        }
        page = 1;
    }

    /**
     * Starts a new search from page 1, dropping the earlier results, the id index and the
     * last-page flag first.
     */
    private void resetAndSearch() {
        noMoreData = false;
        results.clear();
        beanByArticleId.clear();
        resultAdapter.notifyDataSetChanged();
        page = 1;
        requestSearch();
    }

    private void requestSearch() {
        String keyword = mEtSearch.getText().toString();
        // An empty keyword sends nothing and only clears searching.
        if (!TextUtils.isEmpty(keyword)) {
            loading = true;
            historyAdapter.showSearching();
            SearchInfoScene searchInfoScene = new SearchInfoScene(keyword, page);
            searchInfoScene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int flag, final int errCode, String errMsg, final JSONObject responseData, Object userData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // End and action for search
                            {
                                historyAdapter.hideSearching();
                                footerView.setVisibility(View.GONE);
                                loading = false;

                                // A response arriving after the box was cleared is dropped.
                                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                                    searching = false;
                                    return;
                                }

                                // The list switches to results only once a response arrives, so
                                // history stays visible while a search is in flight.
                                if (currentAdapterType != TYPE_RESULT) {
                                    setListAdapter(resultAdapter);
                                }

                                if (flag == 0 && errCode == 0) {
                                    handleSearchResponse(responseData);
                                } else {
                                    // A failed later page is requested again on the next scroll.
                                    if (page > 1) {
                                        // Example: a failed page 3 sets page back to 2, and the
                                        // next scroll to the footer raises it to 3 again.
                                        page--;
                                    }
                                    updateEmptyState();
                                }
                                searching = false;
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendAsync(searchInfoScene);

            // save history
            SearchKey key = new SearchKey();
            key.f_key = keyword;
            key.f_searchTime = System.currentTimeMillis();

            int gameId = 0;
            GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
            if (game != null) {
                gameId = game.f_gameId;
            }
            key.f_gameId = gameId;

            SearchKeyStorage.getInstance().addOrUpdate(key);
        } else {
            // Just cancel searching status
            searching = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                InformationSearchActivity.this.finish();
                break;
            case R.id.iv_cancel:
                // setText fires afterTextChanged, which clears results and puts the history
                // adapter back; with empty text, no search is scheduled.
                mEtSearch.setText("");
                results.clear();
                resultAdapter.notifyDataSetChanged();
                refreshHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Reads data.list, appends one bean per entry and records the last page, then chooses between
     * showing content and the empty tip.
     */
    private synchronized void handleSearchResponse(JSONObject responseData) {
        // 解析搜索数据
        JSONObject data = responseData.optJSONObject("data");
        if (data != null) {
            // 判断当前页数是否等于总页数
            if (data.optInt("totalPages", -1) == data.optInt("currPage", -1)) {
                noMoreData = true;
            }
            JSONArray list = data.optJSONArray("list");
            if (list != null && list.length() > 0) {
                int length = list.length();
                List<String> requestIds = new ArrayList<String>();
                InformationBean bean;
                List<InformationBean> nativeBeens = new ArrayList<>();
                for (int i = 0; i < length; ++i) {
                    JSONObject dataObj = list.optJSONObject(i);
                    String iCmtAticleId = dataObj.optString("iCmtAticleId");
                    int iCmtType = dataObj.optInt("iCmtType");
                    int sIsRedirect = dataObj.optInt("sIsRedirect", -1);
                    // sIsRedirect 为1时不拉取评论数
                    if (iCmtType == 1 && sIsRedirect != 1) {
                        requestIds.add(iCmtAticleId);
                    }
                    bean = new InformationBean(dataObj);
                    nativeBeens.add(bean);
                    // Every entry is indexed, including those whose count is not requested.
                    beanByArticleId.put(iCmtAticleId, bean);
                }
                // Pages accumulate here until resetAndSearch or a text change clears the list.
                results.addAll(nativeBeens);
                resultAdapter.notifyDataSetChanged();

                // 拉取评论数
                requestCommentCounts(requestIds);
            }
        }
        // A successful response that leaves results empty shows the try-another-keyword tip.
        if (results.size() > 0) {
            searchTipsController.showContent();
        } else {
            searchTipsController.showEmpty(getString(R.string.search_another_key), true);
        }
    }

    /**
     * Runs after a failed request: with no results it shows an error whose retry restarts from
     * page 1, otherwise the results already loaded stay on screen.
     */
    private synchronized void updateEmptyState() {
        if (results.size() == 0) {
            searchTipsController.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    requestSearch();
                    searchTipsController.showLoading();
                }
            });
        } else {
            searchTipsController.showContent();
        }
    }

    private void requestCommentCounts(List<String> ids) {
        // An empty id list sends no request.
        if (ids.size() >= 1) {
            int sourceValue = GlobalPrefs.getInstance().getInt("comment_source_value");
            String domain = GlobalPrefs.getInstance().getString("comment_read_domain");
            CommentAmountScene scene = new CommentAmountScene(ids, sourceValue, domain);
            scene.setCountCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject data, Object userData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errType == 0 && errCode == 0) {
                                applyCommentCounts(data);
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendRequest(scene);
        }
    }

    @SuppressLint("UseSparseArrays")
    private void applyCommentCounts(JSONObject countData) {
        if (countData == null) {
            return;
        }
        // The body's own errCode must also be 0, besides the transport result checked in the
        // callback.
        if (countData.optInt("errCode", -1) == 0) {
            JSONArray array = countData.optJSONArray("data");
            if (array != null && array.length() > 0) {
                InformationBean bean;
                String targetId;
                int commentNum;
                JSONObject singleData;
                int length = array.length();
                for (int i = 0; i < length; ++i) {
                    singleData = array.optJSONObject(i);
                    targetId = singleData.optString("targetid");
                    // An entry without commentnum stores -1 in the bean.
                    commentNum = singleData.optInt("commentnum", -1);
                    bean = beanByArticleId.get(targetId);
                    // Ids missing from the index, such as those from before a reset, are ignored.
                    if (bean != null) {
                        bean.f_commentNum = commentNum;
                    }
                }
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records which adapter is showing, for the response handler and the scroll listener.
     */
    private void setListAdapter(BaseAdapter adapter) {
        if (adapter instanceof InformationAdapter) {
            currentAdapterType = TYPE_RESULT;
        } else if (adapter instanceof SearchKeyAdapter) {
            currentAdapterType = TYPE_HISTORY;
        }
        mListView.setAdapter(adapter);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The footer is the last row, so reaching it means the last visible position equals
            // the result count; with 20 results, the footer sits at position 20.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == resultAdapter.getCount()) {
                if (currentAdapterType == TYPE_RESULT && !noMoreData && !loading) {
                    // to load data
                    footerView.setVisibility(View.VISIBLE);
                    // The page is raised before the request; the failure path lowers it again.
                    page++;
                    requestSearch();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean performed = false;
            // The search action is reported as handled even when no request is sent, so the
            // keyboard does not act on it further.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    // no request to server when it's searching.
                    if (!searching && !loading) {
                        resetAndSearch();
                    }
                }
                performed = true;
            }
            return performed;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including a programmatic setText, wipes the results and returns the list
            // to history.
            results.clear();
            // 清除资讯
            resultAdapter.notifyDataSetChanged();
            // 清除空View
            searchTipsController.showContent();
            // 添加历史记录
            setListAdapter(historyAdapter);
            refreshHistory();

            LogUtil2.d("search", "isAutoSearching ? " + autoSearching + " keyword " + s.toString());
            // Only non-empty text that did not come from a history tap schedules a search.
            if (s.length() > 0 && !autoSearching) {
                scheduleSearch();
            }
            autoSearching = false;
        }
    };

    private SearchKeyAdapter.SearchKeyActionListener historyListener = new SearchKeyAdapter.SearchKeyActionListener() {
        @Override
        public void onKeySelected(String key) {
            if (!TextUtils.isEmpty(key) && !loading) {
                // setText runs afterTextChanged before returning, so this flag makes that call
                // skip scheduling; resetAndSearch then searches at once.
                autoSearching = true;
                mEtSearch.setText(key);
                mEtSearch.setSelection(key.length());
                resetAndSearch();
            }
        }

        @Override
        public void onClearHistory() {
            searchTipsController.showEmpty(getString(R.string.empty_history), true);
        }
    };

    /**
     * Debounces typing: each call cancels the previous timer and schedules a new search 1000 ms
     * later, so typing a, b, c quickly gives one search 1 s after c.
     */
    private void scheduleSearch() {
        searching = true;
        // While a request is loading, the edit schedules nothing, and searching is cleared again.
        if (loading) {
            LogUtil2.d("search", "is loading data. request rejected");
            searching = false;
            return;
        }
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String s = format.format(date);
        LogUtil2.d("search", "name " + s);
        // Each Timer runs its own background thread, named with the time only for the log lines.
        searchTimer = new Timer(s);
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil2.d("search", "execute task name " + Thread.currentThread().getName());
                // The TimerTask runs on the timer thread, so the search and the list updates are
                // moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetAndSearch();
                    }
                });
            }
        }, 1000);
    }
}
