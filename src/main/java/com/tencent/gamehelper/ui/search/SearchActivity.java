/*
 * Runs a search screen in which typing refreshes up to three matching saved keys for the history
 * list and, after a one-second pause, starts a search; the keyboard search action starts it at
 * once. A search empties the shared resultList and suggestionList, fills suggestionList from local
 * contacts, then sends a SearchScene. Its reply is parsed on the UI thread into typed row objects
 * in resultList, which are merged with the suggestions and handed to SearchResultAdapter. The
 * searching flag and the disabled focus of the field allow only one request at a time. The history
 * and content lists swap visibility, and updateTips picks the state panel shown over them.
 */
package com.tencent.gamehelper.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.NetworkUtil;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.entity.ButtonItem;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.SearchKeyManager;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.SearchKey;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SearchScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.SearchKeyStorage;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.LoadingFooterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Opens this screen with enterFrom stored under the extra intent_enter_from. A null context
     * does nothing.
     */
    public static
    void start(Context context, int enterFrom) {
        if (context != null) {
            TLog.d(TAG, "enterFrom =" + enterFrom);
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("intent_enter_from", enterFrom);
            // A context that is not an Activity has no task of its own to launch into, so
            // FLAG_ACTIVITY_NEW_TASK is required there.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static final String TAG = "jdoe|" + SearchActivity.class.getSimpleName();

    @BindView(R.id.et_search)
    EditText mEtSearchView;
    @BindView(R.id.iv_clean)
    ImageView mCleanView;
    @BindView(R.id.tv_finish)
    TextView mFinishView;
    @BindView(R.id.middle_frame)
    View mMiddleFrame;
    @BindView(R.id.history_list_view)
    ListView mHistoryListView;
    @BindView(R.id.content_list_view)
    ListView mContentListView;

    // 进入上下文
    private int enterFrom;

    private SearchResultAdapter contentAdapter;
    private SearchHistoryExAdapter historyAdapter;
    private LoadingFooterView loadingFooter;
    private QuickSearchFooterView quickSearchFooter;
    /**
     * historyAdapter is built with this list; refreshSimilarKeys clears and refills this same
     * instance and then notifies the adapter, so the field must not be reassigned.
     */
    private List<SearchKey> similarKeys = new ArrayList<>();
    /**
     * Rows for contentAdapter: for each server column, a SearchColumnBean header followed by its
     * item beans, plus the local suggestions merged in by mergeSuggestions.
     */
    private List<Object> resultList;
    /**
     * Local matches from loadSuggestions: either empty, or one column header followed by one to
     * three contacts.
     */
    private List<Object> suggestionList;
    private StatePanel tipsView;

    /**
     * True from the moment a request is sent until its reply has been handled on the UI thread.
     */
    private boolean searching;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including deletions down to empty, so the history list always
            // matches the current text.
            refreshSimilarKeys();
            // Empty text shows history and schedules nothing; a search already queued still runs,
            // finds an empty key and only updates the tips.
            if (s.length() == 0) {
                showHistoryList();
            } else {
                // delay 1s then search
                MainThreadHandler.getInstance().removeCallbacks(searchRunnable);
                // Removing the queued runnable before posting restarts the 1000 ms wait on each
                // keystroke, so only text left unchanged for a full second is searched.
                MainThreadHandler.getInstance().postDelayed(searchRunnable, 1000);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // The search action is reported as handled even when the keyboard is hidden, so the
            // IME does not fall back to its default handling; every other action returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 软件盘处于打开状态才可以搜索
                if (KeyboardUtils.isKeyboardShown(mEtSearchView)) {
                    // Cancels any debounced run and searches right away.
                    MainThreadHandler.getInstance().removeCallbacks(searchRunnable);
                    MainThreadHandler.getInstance().post(searchRunnable);
                    KeyboardUtils.hideKeyboard(mEtSearchView);
                }
                handled = true;
            }
            return handled;
        }
    };

    private SearchHistoryExAdapter.OnHistoryActionListener historyItemListener = new SearchHistoryExAdapter.OnHistoryActionListener() {

        @Override
        public void onKeyClick(String key) {
            // An empty history key is ignored.
            if (!TextUtils.isEmpty(key)) {
                EventReporter.reportHistoryKeyClick();
                // setText fires textWatcher, which queues a debounced search for this key; the
                // content list is shown at once rather than waiting for that search.
                mEtSearchView.setText(key);
                mEtSearchView.setSelection(key.length());
                showContentList();
            }
        }

        @Override
        public void onClearHistory() {
            // After the history is cleared, the similar-key query runs again so the list reflects
            // what storage now holds.
            refreshSimilarKeys();
            showHistoryList();
        }
    };

    private QuickSearchFooterView.ItemClickListener footerClickListener = new QuickSearchFooterView.ItemClickListener() {
        @Override
        public void onItemClick(String gameId, String gameName) {
            EventReporter.reportQuickSearchClick(gameId);
            ChildSearchActivity.start(getBaseContext(), gameId, gameName);
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // While a request is in flight the run is dropped; the reply handler posts this
            // runnable again when the text has changed, so the latest text is still searched.
            if (!searching) {
                String key = mEtSearchView.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    updateTips();
                } else {
                    search(key);
                }
            }
        }
    };

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        // Order matters: initData creates the lists and reads enterFrom, initViews builds
        // historyAdapter and the other views, and refreshSimilarKeys then needs that adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initData();
        initViews();
        refreshSimilarKeys();
    }

    @Override
    protected
    void onDestroy() {
        // Drops any queued search so it cannot run against a destroyed activity.
        MainThreadHandler.getInstance().removeCallbacks(searchRunnable);
        contentAdapter.unregister();
        super.onDestroy();
    }

    private
    void initData() {
        if (getIntent() == null) {
            finish();
        } else {
            // Defaults to 1 when the extra is absent. The value 1 sends type news and appends
            // suggestions after the server rows; 2 sends type stranger and puts suggestions first.
            enterFrom = getIntent().getIntExtra("intent_enter_from", 1);
            resultList = new ArrayList<>();
            suggestionList = new ArrayList<>();
        }
    }

    private
    void initViews() {
        // search view
        mEtSearchView.addTextChangedListener(textWatcher);
        mEtSearchView.setOnEditorActionListener(editorActionListener);
        // history footer view
        quickSearchFooter = new QuickSearchFooterView(getBaseContext());
        quickSearchFooter.setListener(footerClickListener);
        mHistoryListView.addFooterView(quickSearchFooter);
        // history adapter
        historyAdapter = new SearchHistoryExAdapter(getApplicationContext(),
                SearchHistoryExAdapter.HISTORY_TYPE.HISTORY_TYPE_ALL, similarKeys);
        historyAdapter.setListener(historyItemListener);
        mHistoryListView.setAdapter(historyAdapter);
        // show tips layout & loadingFooter view
        tipsView = new StatePanel(getApplicationContext(),
                (LinearLayout) findViewById(R.id.tips_view), mMiddleFrame);

        // Starts hidden and is hidden again when each reply arrives.
        loadingFooter = new LoadingFooterView(getApplicationContext());
        loadingFooter.setVisibility(View.GONE);
        mContentListView.addFooterView(loadingFooter);
        // content list view & adapter
        contentAdapter = new SearchResultAdapter(this, SearchHistoryExAdapter.HISTORY_TYPE.HISTORY_TYPE_ALL);
        mContentListView.setAdapter(contentAdapter);
        contentAdapter.setActionListener(new SearchResultAdapter.OnSearchActionListener() {
            @Override
            public void onColumnMore(String gameId, String layout) {
                EventReporter.reportColumnMoreClick();
                String key = mEtSearchView.getText().toString();
                ChildSearchActivity.start(getBaseContext(), gameId, layout, key);
            }

            @Override
            public void onCategoryClick(String layout, String name) {
                // Saves the clicked name as a search key stamped with the current time and the
                // current game id (0 when there is no current game), so getSimilarKeys can offer
                // it in the history list later.
                if (!TextUtils.isEmpty(name)) {
                    EventReporter.reportResultItemClick();
                    // save to database
                    SearchKey key = new SearchKey();
                    key.f_key = name;
                    key.f_searchTime = System.currentTimeMillis();
                    GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                    key.f_gameId = currentGameInfo != null ? currentGameInfo.f_gameId : 0;
                    SearchKeyStorage.getInstance().addOrUpdate(key);
                }
            }
        });
        // clean view
        mCleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires textWatcher, which refreshes keys and shows history; this
                // handler then empties both lists and pushes the empty list to the adapter so no
                // stale rows remain.
                mEtSearchView.setText("");
                clearResults();
                contentAdapter.updateData("", resultList);
                refreshSimilarKeys();
                showHistoryList();
                updateTips();
            }
        });
        // finish view
        mFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private
    void showHistoryList() {
        // INVISIBLE rather than GONE keeps the list's layout space; visibility is only set when it
        // actually changes.
        if (mContentListView.getVisibility() != View.INVISIBLE) {
            mContentListView.setVisibility(View.INVISIBLE);
        }
        if (mHistoryListView.getVisibility() != View.VISIBLE) {
            mHistoryListView.setVisibility(View.VISIBLE);
        }
    }

    private
    void showContentList() {
        if (mContentListView.getVisibility() != View.VISIBLE) {
            mContentListView.setVisibility(View.VISIBLE);
        }
        if (mHistoryListView.getVisibility() != View.INVISIBLE) {
            mHistoryListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The method is used to refresh the similar keywords for the entered key.
     */
    private
    void refreshSimilarKeys() {
        // The current text and the current game id (0 when there is none) select up to three
        // stored keys; a null or empty result leaves the list empty.
        similarKeys.clear();
        String key = mEtSearchView.getText().toString();
        GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        List<SearchKey> temp = SearchKeyManager.getInstance().getSimilarKeys(key, 3,
                currentGameInfo != null ? currentGameInfo.f_gameId : 0);
        if (temp != null && temp.size() > 0) {
            similarKeys.addAll(temp);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public
    boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN, a touch whose y lies below the bottom edge of the search field in window
        // coordinates hides the keyboard. The event is still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float eventY = event.getY();
            int[] leftTopLocation = new int[2];
            mEtSearchView.getLocationInWindow(leftTopLocation);
            if (eventY > leftTopLocation[1] + mEtSearchView.getHeight()) {
                if (KeyboardUtils.isKeyboardShown(mEtSearchView)) {
                    // we want to hide keyboard.
                    KeyboardUtils.hideKeyboard(mEtSearchView);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private
    void loadSuggestions(String key) {

        Role mySelfRole = AccountMgr.getInstance().getCurrentRole();
        // With no current role and no gather game, no local suggestions are made at all.
        if (mySelfRole == null && !GameManager.getInstance().isGatherGame()) {
            TLog.e(TAG, "role is null, return");
            return;
        }

        List<Object> finalList = new ArrayList<>();
        SearchColumnBean columnBean;

        // Up to limit (3) contacts are collected across the sources in order, while matchSize
        // counts every match seen, so hasMore marks that more exist. Example: 2 app friends and 5
        // role friends give 2 + 1 = 3 rows, matchSize 7, hasMore true.
        int limit = 3;
        int matchSize = 0;
        /**
         * 1.查App好友
         */
        AppContact appMySelf = AppContactManager.getInstance().getMySelfContact();
        List<AppContact> appFriends = null;
        if (appMySelf != null) {
            appFriends = AppContactManager.getInstance().getAppFriendsByUserId(appMySelf.f_userId, key);
        }
        if (!CollectionUtils.isEmpty(appFriends)) {
            matchSize += appFriends.size();
            int j = limit - finalList.size();
            for (int i = 0; i < appFriends.size() && i < j; i++) {
                finalList.add(appFriends.get(i));
            }
        }

        // Once three rows are collected, the remaining sources are not queried and the header is
        // added with the rows; matchSize then counts only the sources already queried.
        int first = 3 - finalList.size();
        if (first == 0) { //本地找到三个就足够显示
            columnBean = new SearchColumnBean();
            columnBean.name = "好友/群";
            columnBean.type = "stranger";
            columnBean.hint = "搜索想要了解的内容";
            columnBean.hasMore = matchSize > 3;
            suggestionList.add(columnBean);
            suggestionList.addAll(finalList);
            return;
        }

        // Role-based sources are skipped when there is no role, which is possible only for a
        // gather game.
        if (mySelfRole != null) {
            /**
             * 2.查角色好友
             */
            List<Contact> pGroups = ContactManager.getInstance().getFriendsByRole(mySelfRole, key);
            if (!CollectionUtils.isEmpty(pGroups)) {
                matchSize += pGroups.size();
                int j = limit - finalList.size();
                for (int i = 0; i < pGroups.size() && i < j; i++) {
                    finalList.add(pGroups.get(i));
                }
            }
            first = 3 - finalList.size();
            if (first == 0) { //本地找到三个就足够显示
                columnBean = new SearchColumnBean();
                columnBean.name = "好友/群";
                columnBean.type = "stranger";
                columnBean.hint = "搜索想要了解的内容";
                columnBean.hasMore = matchSize > 3;
                suggestionList.add(columnBean);
                suggestionList.addAll(finalList);
                return;
            }

            /**
             * 3.查社交平台好友
             */
            List<?> snsFriendShips = SnsFriendShipManager.getInstance().getSnsFriendWithPlatformAccount(mySelfRole, key);
            if (!CollectionUtils.isEmpty(snsFriendShips)) {
                matchSize += snsFriendShips.size();
                int j = limit - finalList.size();
                for (int i = 0; i < snsFriendShips.size() && i < j; i++) {
                    finalList.add(snsFriendShips.get(i));
                }
                // This early stop happens only when this source returned matches.
                int second = limit - finalList.size();
                if (second == 0) { //本地找到三个就足够显示
                    columnBean = new SearchColumnBean();
                    columnBean.name = "好友/群";
                    columnBean.type = "stranger";
                    columnBean.hint = "搜索想要了解的内容";
                    columnBean.hasMore = matchSize > 3;
                    suggestionList.add(columnBean);
                    suggestionList.addAll(finalList);
                    return;
                }
            }

            /**
             * 4.查小群
             */
            List<Contact> smallGroups = ContactManager.getInstance().getSmallGroupByRole(mySelfRole, key);
            if (!CollectionUtils.isEmpty(smallGroups)) {
                matchSize += smallGroups.size();
                int j = limit - finalList.size();
                for (int i = 0; i < smallGroups.size() && i < j; i++) {
                    finalList.add(smallGroups.get(i));
                }
            }
        }
        // With one or two rows the header is still added. Example: one app friend and nothing else
        // gives a header plus one row with hasMore false; with no rows, suggestionList stays
        // empty.
        if (!finalList.isEmpty()) {
            columnBean = new SearchColumnBean();
            columnBean.name = "好友/群";
            columnBean.type = "stranger";
            columnBean.hint = "搜索想要了解的内容";
            columnBean.hasMore = matchSize > 3;
            suggestionList.add(columnBean);
            suggestionList.addAll(finalList);
        }
    }

    private
    void search(final String key) {
        // clear data
        clearResults();

        // load local suggestions
        loadSuggestions(key);

        // While the request runs, the field cannot take focus, so the key cannot change under it.
        // searching also makes searchRunnable skip new searches until the reply resets it.
        searching = true;
        mEtSearchView.setFocusable(false);
        mEtSearchView.setFocusableInTouchMode(false);
        historyAdapter.showSearchingItem();
        tipsView.showLoading();

        // Only enterFrom 1 asks the server for news; any other value asks for stranger.
        String type = enterFrom == 1 ? "news" : "stranger";
        SearchScene scene = new SearchScene(key, type);
        TLog.d(TAG, "SearchGetResultScene request, key = " + key);
        scene.setCallback(new NetEndCallback() {
            @Override
            public
            void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseObj, Object response) {
                // The callback may arrive off the main thread, so every view and list change is
                // moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public
                    void run() {
                        // The text is read before focus is restored, so it can be compared with
                        // the key this reply belongs to.
                        String raw = mEtSearchView.getText().toString();
                        historyAdapter.hideSearchingItem();
                        loadingFooter.setVisibility(View.GONE);
                        mEtSearchView.setFocusable(true);
                        mEtSearchView.setFocusableInTouchMode(true);
                        mEtSearchView.requestFocus();
                        searching = false;
                        // The response is applied only while the field still holds the key that
                        // was searched. A reply for older text is ignored and the current text is
                        // searched again.
                        if (!key.equals(raw)) {
                            if (!isFinishing()) {
                                MainThreadHandler.getInstance().removeCallbacks(searchRunnable);
                                MainThreadHandler.getInstance().post(searchRunnable);
                            }
                        } else {
                            showContentList();
                            // Success requires both flag and errCode to be 0. On failure
                            // resultList stays empty from clearResults, so updateTips shows the
                            // empty message.
                            if (flag == 0 && errCode == 0) {
                                TLog.d(TAG, "SearchGetResultScene rsp, data = " + responseObj.toString());
                                parseResult(key, responseObj);
                            } else {
                                TLog.e(TAG, "SearchGetResultScene rsp error, code =" + errCode + " msg=" + errMsg);
                            }
                            updateTips();
                        }
                    }
                });
            }
        });
        // Sent asynchronously; search returns at once and all further work happens in the callback
        // above.
        SceneCenter.getInstance().sendAsync(scene);
    }

    private
    void clearResults() {
        // Both lists are emptied so rows from an earlier search do not mix in, and so the user-id
        // duplicate check runs only against the current search.
        resultList.clear();
        suggestionList.clear();
    }

    /**
     * 合并 建议 列表和 结果 列表
     */
    private
    void mergeSuggestions() {
        // enterFrom 1 appends the suggestions after the server rows. For 2, iterating backwards
        // and inserting at 0 keeps their order at the front: suggestions [H, a, b] insert b, then
        // a, then H, giving [H, a, b, ...]. For any other value the suggestions are not shown.
        if (enterFrom == 1) {
            resultList.addAll(suggestionList);
        } else if (enterFrom == 2) {
            for (int i = suggestionList.size() - 1; i >= 0; i--) {
                resultList.add(0, suggestionList.get(i));
            }
        }
    }

    private synchronized
    void parseResult(String key, JSONObject responseObj) {
        // Each element of data is a column. Its header bean is added before the layout is checked,
        // so a column with no list or an unknown layout still shows its header.
        JSONArray data = responseObj.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject columnObj = data.optJSONObject(i);

                SearchColumnBean columnBean = new SearchColumnBean(columnObj);
                resultList.add(columnBean);

                String layout = columnObj.optString("layout");
                JSONArray list = columnObj.optJSONArray("list");
                if ("circle".equals(layout)) {
                    if (list == null) continue;
                    for (int j = 0; j < list.length(); j++) {
                        SearchSuggestBean suggestBean = new SearchSuggestBean(list.optJSONObject(j), layout);
                        resultList.add(suggestBean);
                    }
                } else if ("group".equals(layout)) {
                    if (list == null) continue;
                    for (int j = 0; j < list.length(); j++) {
                        SearchResultContentBean contentBean = new SearchResultContentBean(list.optJSONObject(j),
                                layout);
                        resultList.add(contentBean);
                    }
                } else if ("news".equals(layout)) {
                    if (list == null) continue;
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject jsonObj = list.optJSONObject(j);
                        // News items carry their content as a JSON string in param; an item whose
                        // param fails to parse is skipped and the loop goes on.
                        String param = jsonObj.optString("param");
                        try {
                            jsonObj = new JSONObject(param);
                            SearchInformationBean searchInfoBean = new SearchInformationBean(layout);
                            searchInfoBean.label = jsonObj.optString("channelType");
                            searchInfoBean.information = new InformationBean(jsonObj);
                            resultList.add(searchInfoBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("button".equals(layout)) {
                    if (list == null) continue;
                    // Buttons are paired two per ButtonItem. Example with 5: j = 1 pairs 0 and 1,
                    // j = 3 pairs 2 and 3, then the odd length adds 4 alone, giving three rows. A
                    // single button gives one row, and an empty list gives none.
                    if (list.length() == 1) {
                        resultList.add(new ButtonItem(list.optJSONObject(0), layout));
                    } else {
                        for (int j = 0; j < list.length(); j++) {
                            if ((j + 1) % 2 == 0) {
                                resultList.add(new ButtonItem(list.optJSONObject(j - 1), list.optJSONObject(j),
                                        layout));
                            }
                        }
                        if (list.length() % 2 == 1) {
                            resultList.add(new ButtonItem(list.optJSONObject(list.length() - 1), layout));
                        }
                    }
                } else if ("stranger".equals(layout)) {
                    if (list == null) continue;
                    // skip users that are already in the result list
                    for (int j = 0; j < list.length(); j++) {
                        SearchStrangerBean strangerBean = new SearchStrangerBean(list.optJSONObject(j), layout);
                        // A stranger is dropped when its contact is null, or when a Contact or
                        // AppContact with the same user id is already in resultList or
                        // suggestionList.
                        if (strangerBean.contact != null && !containsUser(strangerBean.contact.f_userId)) {
                            resultList.add(strangerBean);
                        }
                    }
                } else if ("live".equals(layout)) {
                    if (list == null) continue;
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject liveObj = list.optJSONObject(j);
                        // Items for which fromJson returns null are skipped.
                        SearchLiveBean liveBean = SearchLiveBean.fromJson(liveObj);
                        if (liveBean != null) {
                            resultList.add(liveBean);
                        }
                    }
                } else {
                    TLog.e(TAG, "server give wrong layout, layout=" + layout);
                }
            }
        }

        // Suggestions are merged only after parsing, so the stranger check above compares against
        // suggestionList and resultList while they are still separate.
        mergeSuggestions();
        // The key is passed along with the rows so the adapter receives the text the rows came
        // from.
        contentAdapter.updateData(key, resultList);
    }

    private
    boolean containsUser(long userId) {
        // A user counts as present when it appears in either list.
        return containsUser(resultList, userId) || containsUser(suggestionList, userId);
    }

    private
    boolean containsUser(List<Object> list, long userId) {
        // A user id of 0 never matches. Only Contact and AppContact rows are compared; other row
        // types are passed over.
        if (userId != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Contact) {
                    if (((Contact) list.get(i)).f_userId == userId) {
                        return true;
                    }
                }
                if (list.get(i) instanceof AppContact) {
                    if (((AppContact) list.get(i)).f_userId == userId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 展示Tips
     */
    private
    void updateTips() {
        // With no rows, empty text shows the plain content state, while a non-empty key shows an
        // empty message that depends on whether a network is available. Any rows show the content.
        if (resultList.isEmpty()) {
            if (TextUtils.isEmpty(mEtSearchView.getText().toString())) {
                tipsView.showContent();
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    tipsView.showEmpty("换个关键字试试？");
                } else {
                    tipsView.showEmpty("无网络，请打开网络设置");
                }
            }
        } else {
            tipsView.showContent();
        }
    }
}
