/*
 * A search screen limited to one category passed in the launch intent. Edits to the box restart a
 * one-second timer on the main thread handler. When it fires, searchRunnable clears the results
 * and calls search. For the "stranger" category, search first fills rows from local friends and
 * groups, then sends a paged SearchByTypeScene request. Its response is applied on the UI thread
 * only if the box still holds the searched keyword; handleSearchResult then turns the JSON list
 * into row beans chosen by its layout string. Rows are appended to the shared resultItems list and
 * pushed to the adapter. The isSearching flag and the locked input box allow one request at a
 * time, and updateEmptyState picks the state panel from the list and the box text.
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.entity.ButtonItem;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.SearchKey;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SearchByTypeScene;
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

public class ChildSearchActivity extends BaseActivity {

    private static final String TAG = "searchdev|" + ChildSearchActivity.class.getSimpleName();

    /**
     * Extra keys written by start and read back in initIntent.
     */
    private static final String INTENT_SEARCH_TYPE = "intent_search_type";

    private static final String INTENT_SEARCH_HINT = "intent_search_hint";

    private static final String INTENT_SEARCH_KEY = "intent_search_key";

    @BindView(R.id.iv_back)
    ImageView mBackView;

    @BindView(R.id.iv_child_clean)
    ImageView mChildCleanView;

    @BindView(R.id.lv_child_content)
    ListView mChildContentListView;

    @BindView(R.id.et_child_search)
    EditText mChildSearchView;

    //StatePanel
    private StatePanel tipsView;

    // 存储搜索类别
    private String searchType;

    // 搜索框提示文字
    private String searchHint;

    // 外部填充search key
    private String searchKey;

    //当前已经搜索的页数,为显示加载更多用
    private int page;

    //没有更多数据
    private boolean noMoreData;

    // 结果列表items
    private List<Object> resultItems;

    // 搜索中标识
    private boolean isSearching;

    /**
     * The single adapter for every result row, created in initViews; onDestroy unregisters it, so
     * it must exist before the activity is destroyed.
     */
    private SearchResultAdapter historyAdapter;

    /**
     * Added as the list footer and hidden at creation; every network response hides it again.
     */
    private LoadingFooterView footerView;

    /**
     * 通过intent传入
     */
    public static void start(Context context, String type, String hint) {
        // Passes a null key, so the box starts empty and no search runs until the user types.
        start(context, type, hint, null);
    }

    public static void start(Context context, String type, String hint, String key) {
        // Without a context or a category nothing is launched; the call only logs.
        if (context == null || type == null) {
            TLog.e(TAG, "content or type is null");
            return;
        }

        Intent intent = new Intent(context, ChildSearchActivity.class);
        intent.putExtra(INTENT_SEARCH_TYPE, type);
        intent.putExtra(INTENT_SEARCH_HINT, hint);
        intent.putExtra(INTENT_SEARCH_KEY, key);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_search);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // initIntent runs first because initViews reads searchHint, searchKey and resultItems.
        initIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timed search so searchRunnable cannot run after the activity is gone.
        MainThreadHandler.getHandler().removeCallbacks(searchRunnable);
        historyAdapter.unregister();
        super.onDestroy();
    }

    private void initIntent() {
        if (getIntent() == null) {
            finish();
            return;
        }

        // Resets paging and creates the result list that every later step appends to; hint and key
        // may be null, for example when started through the three-argument start.
        page = 0;
        noMoreData = false;
        resultItems = new ArrayList<>();
        searchType = getIntent().getStringExtra(INTENT_SEARCH_TYPE);
        searchHint = getIntent().getStringExtra(INTENT_SEARCH_HINT);
        searchKey = getIntent().getStringExtra(INTENT_SEARCH_KEY);
    }

    private void initViews() {
        mChildSearchView.addTextChangedListener(textWatcher);
        mChildSearchView.setHint(searchHint);
        mChildSearchView.setOnEditorActionListener(editorActionListener);

        //内容
        historyAdapter = new SearchResultAdapter(this, SearchHistoryExAdapter.HISTORY_TYPE.HISTORY_TYPE_CHILD);
        // Clicking a category row stores its key as a search history entry with the current time
        // and game id; rows with an empty key are ignored entirely, including the event report.
        mChildContentListView.setAdapter(historyAdapter);
        historyAdapter.setActionListener(new SearchResultAdapter.OnSearchActionListener() {
            @Override
            public void onCategoryClick(String type, String key) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                EventReporter.reportEventType23610(type);

                //添加到关键字存储列表
                SearchKey searchKey = new SearchKey();
                searchKey.f_key = key;
                searchKey.f_searchTime = System.currentTimeMillis();
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                // Falls back to game id 0 when there is no current game info.
                searchKey.f_gameId = gameItem != null ? gameItem.f_gameId : 0;
                SearchKeyStorage.getInstance().addOrUpdate(searchKey);
            }

            @Override
            public void onColumnMore(String type, String name) {
                //do nothing
            }
        });
        mChildContentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //状态panel
        tipsView = new StatePanel(getApplicationContext(), (LinearLayout)findViewById(R.id.tips_view), mChildContentListView);

        //底部加载更多view
        footerView = new LoadingFooterView(getApplicationContext());
        // The list footer starts hidden.
        footerView.setVisibility(View.GONE);
        mChildContentListView.addFooterView(footerView);

        //设置默认搜索词
        if (!TextUtils.isEmpty(searchKey)) {
            // setText fires the text watcher, which schedules searchRunnable one second later;
            // that is how a key passed in the intent gets searched. The cursor is moved to the end
            // of the text.
            mChildSearchView.setText(searchKey);
            mChildSearchView.setSelection(searchKey.length());
        }

        // The list is still empty here, so with a preset key this first shows the
        // try-another-keyword or no-network message. The loading panel just below then replaces it
        // until the first response.
        updateEmptyState();

        //立即搜索
        if (!TextUtils.isEmpty(searchKey)) {
            tipsView.showLoading();
        }

        //点击清除
        mChildCleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box also triggers the watcher's clearing branch. That branch does
                // not cancel a pending timed search; if one fires with the empty box it only
                // refreshes the empty state.
                mChildSearchView.setText("");
                clearResults();
                historyAdapter.updateData("", resultItems);

                updateEmptyState();
            }
        });

        //点击关闭
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Every edit resets paging. Empty text clears the rows at once. Non-empty text cancels and
     * re-posts the one-second search. For example, typing "abc" quickly re-posts three times, and
     * only one search runs, about a second after the "c".
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            page = 0;
            noMoreData = false;
            if (editable.length() == 0) {
                //change default result
                clearResults();
                historyAdapter.updateData("", resultItems);
            } else {
                //需要考虑输入过快  输入型提示调用时的网络请求控制问题
                MainThreadHandler.getHandler().removeCallbacks(searchRunnable);
                // The delay is 1 * 1000 = 1000 ms.
                MainThreadHandler.getHandler().postDelayed(searchRunnable, 1 * 1000);
            }
        }
    };

    /**
     * The IME search key replaces any pending timed search with an immediate one and hides the
     * keyboard. This happens only while the keyboard is visible; the action is consumed either
     * way.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (KeyboardUtils.isKeyboardVisible(mChildSearchView)) {
                    MainThreadHandler.getHandler().removeCallbacks(searchRunnable);
                    MainThreadHandler.getHandler().post(searchRunnable);
                    KeyboardUtils.hideKeyboard(mChildSearchView);
                }

                handled = true;
            }

            return handled;
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // A trigger that arrives while a request is in flight is dropped, not queued.
            if (isSearching) {
                return;
            }

            String text = mChildSearchView.getText().toString();
            if (!TextUtils.isEmpty(text) && !isSearching) {
                // Each triggered search starts from an empty list and the first page.
                page = 0;
                noMoreData = false;
                clearResults();
                search(text);
            } else {
                // With empty text there is nothing to search, so only the state panel is
                // refreshed.
                updateEmptyState();
            }
        }
    };

    /**
     * On a touch-down below the bottom edge of the search box, the keyboard is hidden; the event
     * is always passed on as normal. For example, if the box top is at 100 px with height 120, its
     * bottom is 220, so a touch at y=300 hides the keyboard and one at y=150 does not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //软键盘处理
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            //获取输入框坐标
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            mChildSearchView.getLocationInWindow(leftTop);
            int bottom = leftTop[1] + mChildSearchView.getHeight();

            if (y > bottom && KeyboardUtils.isKeyboardVisible(mChildSearchView)) {
                KeyboardUtils.hideKeyboard(mChildSearchView);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 通过本地数据获取数据
     */
    private void loadLocalResults(String searchKey) {
        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role, local results are only searched for a gather game, and then only
        // community friends, since the first three sources need the role.
        if (role == null && !GameManager.getInstance().isGatherGame()) {
            TLog.e(TAG, "role is null, return");
            return;
        }

        //游戏好友
        if (role != null) {
            List contactList = ContactManager.getInstance().getFriendsByRole(role, searchKey);
            if (!CollectionUtils.isEmpty(contactList)) {
                //栏目
                SearchColumnBean columnBean = new SearchColumnBean();
                columnBean.name = "游戏好友";
                columnBean.type = "stranger";
                columnBean.hint = "搜索想要了解的内容";
                columnBean.hasMore = false;
                resultItems.add(columnBean);

                for (int i = 0; i < contactList.size(); i++) {
                    resultItems.add(contactList.get(i));
                }
            }

            //qq好友
            List qqContacts = SnsFriendShipManager.getInstance().getSnsFriendWithPlatformAccount(role, searchKey);
            if (!CollectionUtils.isEmpty(qqContacts)) {
                //栏目
                SearchColumnBean columnBean = new SearchColumnBean();
                columnBean.name = "QQ好友";
                columnBean.type = "stranger";
                columnBean.hint = "搜索想要了解的内容";
                columnBean.hasMore = false;
                resultItems.add(columnBean);

                for (int i = 0; i < qqContacts.size(); i++) {
                    resultItems.add(qqContacts.get(i));
                }
            }

            //群
            List smallGroups = ContactManager.getInstance().getSmallGroupByRole(role, searchKey);
            if (!CollectionUtils.isEmpty(smallGroups)) {
                //栏目
                SearchColumnBean columnBean = new SearchColumnBean();
                columnBean.name = "群组";
                columnBean.type = "stranger";
                columnBean.hint = "搜索想要了解的内容";
                columnBean.hasMore = false;
                resultItems.add(columnBean);

                for (int i = 0; i < smallGroups.size(); i++) {
                    resultItems.add(smallGroups.get(i));
                }
            }
        }

        //应用好友
        AppContact appContact = AppContactManager.getInstance().getMySelfContact();
        // Community friends are looked up under the signed-in user's own id.
        List appFriends = AppContactManager.getInstance().getAppFriendsByUserId(appContact.f_userId, searchKey);
        if (!CollectionUtils.isEmpty(appFriends)) {
            //栏目
            SearchColumnBean columnBean = new SearchColumnBean();
            columnBean.name = "社区好友";
            columnBean.type = "stranger";
            columnBean.hint = "搜索想要了解的内容";
            columnBean.hasMore = false;
            resultItems.add(columnBean);

            for (int i = 0; i < appFriends.size(); i++) {
                resultItems.add(appFriends.get(i));
            }
        }
    }

    /**
     * Sends one page request for keyword. On the first page of a "stranger" search, local matches
     * are shown before the network call. Then the box is locked until the callback unlocks it.
     */
    private void search(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        //stranger类型首先在本地搜索
        if ("stranger".equals(searchType) && page == 0) {
            loadLocalResults(keyword);
            historyAdapter.updateData(keyword, resultItems);
        }

        //标记搜索中并禁用输入框
        isSearching = true;
        // Making the box unfocusable blocks typing while the request is pending; the callback
        // restores focus.
        mChildSearchView.setFocusable(false);
        mChildSearchView.setFocusableInTouchMode(false);

        if (page == 0) {
            tipsView.showLoading();
        }

        // Pre-increment means the first request asks for page 1 and leaves page at 1, which
        // handleSearchResult uses to detect the first page.
        SearchByTypeScene netScene = new SearchByTypeScene(++page, searchType, keyword);
        TLog.d(TAG, "SearchGetResultByTypeScene request, page = " + page + " type=" + searchType + " key=" + keyword);
        netScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int returnCode, final int responseCode, final String errorMsg, final JSONObject jsonObject, final Object tag) {
                // Views and resultItems are touched only on the UI thread, whatever thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlocking happens before the stale check, so the box is re-enabled even
                        // when the response is discarded.
                        footerView.setVisibility(View.GONE);
                        isSearching = false;
                        mChildSearchView.setFocusable(true);
                        mChildSearchView.setFocusableInTouchMode(true);
                        mChildSearchView.requestFocus();

                        String key = mChildSearchView.getText().toString();
                        // If the text changed since the request, for example after the clear
                        // button emptied the box, the response is discarded. It is not merged, and
                        // the state panel is not refreshed.
                        if (!keyword.equals(key)) {
                            return;
                        }

                        if (returnCode == 0 && responseCode == 0) {
                            TLog.d(TAG, "SearchGetResultByTypeScene rsp, data = " + jsonObject.toString());
                            handleSearchResult(keyword, jsonObject);  //处理结果
                        } else {
                            TLog.e(TAG, "SearchGetResultByTypeScene rsp error, code =" + responseCode + " msg=" + errorMsg);
                            // On a failed request, the page count is reset so the next search
                            // starts from the first page again.
                            page = 0;   //当出现网络错误的时候重置已经搜索的页数为0，重新搜索
                            noMoreData = true;  //不在显示加载更多
                        }

                        // Runs after both success and failure, choosing content, empty or
                        // no-network display.
                        updateEmptyState();
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(netScene);
    }

    private void clearResults() {
        resultItems.clear();
    }

    /**
     * Reads data.layout and data.list from the response. When data is missing or the list is
     * empty, paging is reset and marked finished, but the adapter is still refreshed, so local
     * "stranger" rows added earlier stay visible.
     */
    private synchronized void handleSearchResult(String searchKey, JSONObject content) {
        JSONObject data = content.optJSONObject("data");
        if (data == null) {
            page = 0;
            noMoreData = true;

            // 更新界面
            historyAdapter.updateData(searchKey, resultItems);
            return;
        }

        // 解析layout
        String layout = data.optString("layout");

        // 解析msgbody
        JSONArray list = data.optJSONArray("list");
        if (list == null || list.length() == 0) {
            page = 0;
            noMoreData = true;

            // 更新界面
            historyAdapter.updateData(searchKey, resultItems);
            return;
        }

        // On the first page of a "stranger" search, a column header built from data comes after
        // any local columns and before the network rows.
        if (page == 1 && "stranger".equals(searchType)) {
            //新增栏目
            SearchColumnBean columnBean = new SearchColumnBean(data);
            resultItems.add(columnBean);
        }

        //circle Item
        if ("circle".equals(layout)) {
            // Each layout maps every list entry to one row bean type. An unrecognised layout adds
            // nothing, but the adapter is still updated at the end.
            for (int i = 0; i < list.length(); i++) {
                SearchSuggestBean searchSuggestBean = new SearchSuggestBean(list.optJSONObject(i), layout);
                resultItems.add(searchSuggestBean);
            }
        } else if ("group".equals(layout)) {
            for (int i = 0; i < list.length(); i++) {
                SearchResultContentBean searchResultContentBean = new SearchResultContentBean(list.optJSONObject(i), layout);
                resultItems.add(searchResultContentBean);
            }
        } else if ("news".equals(layout)) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.optJSONObject(i);
                // For "news", each entry carries its content as a JSON string in param. A parse
                // failure skips only that entry.
                String param = object.optString("param");
                try {
                    JSONObject paramObject = new JSONObject(param);
                    SearchInformationBean informationBean = new SearchInformationBean(layout);
                    informationBean.label = paramObject.optString("channelType");
                    informationBean.information = new InformationBean(paramObject);
                    resultItems.add(informationBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("button".equals(layout)) {
            // Buttons are packed two per row. For example, with 5 entries, i=1 pairs 0 and 1, and
            // i=3 pairs 2 and 3. The odd remainder, entry 4, then gets a row of its own, giving 3
            // rows. A single entry gives one one-button row.
            int i = 0;

            if (list.length() == 1) {
                resultItems.add(new ButtonItem(list.optJSONObject(i), layout));
            } else {
                for (i = 0; i < list.length(); i++) { // two button in one line
                    if ((i + 1) % 2 == 0) {
                        JSONObject left = list.optJSONObject(i - 1);
                        JSONObject right = list.optJSONObject(i);
                        resultItems.add(new ButtonItem(left, right, layout));
                    }
                }
                if (list.length() % 2 == 1) {
                    JSONObject left = list.optJSONObject(list.length() - 1);
                    resultItems.add(new ButtonItem(left, layout));
                }
            }
        } else if ("stranger".equals(layout)) {
            for (int i = 0; i < list.length(); i++) {
                // Network strangers without a contact, or whose user id already appears among the
                // local Contact or AppContact rows, are skipped.
                SearchStrangerBean strangerBean = new SearchStrangerBean(list.optJSONObject(i), layout);
                //检查是否已包含
                if (strangerBean.contact != null && !hasUserInList(strangerBean.contact.f_userId)) {
                    resultItems.add(strangerBean);
                }
            }
        } else if ("live".equals(layout)) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.optJSONObject(i);
                // fromJson may return null, and such entries are left out.
                SearchLiveBean liveBean = SearchLiveBean.fromJson(obj);
                if (liveBean != null) {
                    resultItems.add(liveBean);
                }
            }
        }

        // The adapter always receives the whole accumulated list together with the keyword.
        historyAdapter.updateData(searchKey, resultItems);
    }

    //根据uerId判断对象是否已经在列表
    private boolean hasUserInList(long userId) {
        boolean has = false;

        if (userId != 0) {
            for (int i = 0; i < resultItems.size(); i++) {
                if (resultItems.get(i) instanceof Contact && ((Contact) resultItems.get(i)).f_userId == userId) {
                    has = true;
                    break;
                }
                if (resultItems.get(i) instanceof AppContact && ((AppContact) resultItems.get(i)).f_userId == userId) {
                    has = true;
                    break;
                }
            }
        }

        return has;
    }

    /**
     * An empty list with an empty box shows the default empty panel. An empty list with text shows
     * "try another keyword" when the network is up, or the no-network hint when it is not. Any
     * rows show the content.
     */
    private void updateEmptyState() {
        if (resultItems.isEmpty()) {
            if (TextUtils.isEmpty(mChildSearchView.getText().toString())) {
                tipsView.showEmpty();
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
