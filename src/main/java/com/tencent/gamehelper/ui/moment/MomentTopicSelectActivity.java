/*
 * Lets the user pick a moment topic from a list or type a new one, and returns it to the caller.
 * The list starts from recently used topics kept in GlobalPrefs under MOMENT_TOPIC_LIST. If that
 * cache is empty, it falls back to the server's hot topics, and typing triggers a delayed server
 * search. Both server requests report to topicCallback, and the shared searching and searchKeyword
 * fields tie a search to its result. A chosen topic must be wrapped in # marks and pass a server
 * check; it is then stored in the cached list and returned as the "key" extra with RESULT_OK.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.CheckTopicScene;
import com.tencent.gamehelper.netscene.HotTopicListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.TopicSearchScene;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题列表
 */
public class MomentTopicSelectActivity extends BaseActivity {

    private EditText searchInput;
    private ListView topicListView;
    private TopicAdapter topicAdapter;

    // 是否在搜索中
    private boolean searching;
    // 当前搜索关键字
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.moment_topiclist_title);
        setContentView(R.layout.moment_toplist_layout);

        // initViews must run first, because loadTopics writes into topicAdapter, which initViews
        // creates.
        initViews();
        loadTopics();
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.input);
        CommonUtils.toggleViewSoftInput(searchInput, true);
        topicListView = (ListView) findViewById(R.id.list);
        topicAdapter = new TopicAdapter();
        topicListView.setAdapter(topicAdapter);
        topicListView
                .setOnItemClickListener(itemClickListener);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box drops the search results and shows the cached or hot topics
                // again. The searching flag is not touched here.
                if (s.length() == 0) {
                    topicAdapter.setTopics(null);
                    loadTopics();
                } else {
                    // While a search is in flight, any edit is undone and the box shows the
                    // searched keyword again. The watcher is removed around setText so that this
                    // change does not re-enter afterTextChanged.
                    if (searching && !TextUtils.isEmpty(searchKeyword)) {
                        searchInput.removeTextChangedListener(this);
                        searchInput.setText(searchKeyword);
                        searchInput.setSelection(searchKeyword.length());
                        searchInput.addTextChangedListener(this);
                    } else {
                        // Debounce: each edit cancels the pending search and schedules a new one
                        // 500 ms later. Typing "abc" quickly therefore sends one search, for
                        // "abc".
                        GameConfig.getInstance().getHandler().removeCallbacks(searchRunnable);
                        GameConfig.getInstance().getHandler().postDelayed(searchRunnable, 500);
                    }
                }
            }
        });
    }

    /**
     * 加载话题列表
     */
    private void loadTopics() {
        // The server is asked only when the cache gives nothing usable.
        if (!loadCachedTopics()) {
            requestTopicList();
        }
    }

    /**
     * 加载本地缓存话题列表, 有缓存时返回true
     */
    private boolean loadCachedTopics() {
        boolean hasCache = false;
        String str = GlobalPrefs.getInstance().getString("MOMENT_TOPIC_LIST");
        JSONArray jsonArray = null;
        try {
            // A stored value that does not parse as a JSON array leaves jsonArray null, and the
            // method then returns false.
            jsonArray = new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // hasCache depends only on the array length. A cache of ["", ""] returns true and shows an
        // empty list, with no server request.
        if (jsonArray != null && jsonArray.length() > 0) {
            hasCache = true;

            List<String> topics = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String topic = jsonArray.optString(i);
                if (!TextUtils.isEmpty(topic)) {
                    // Each entry is wrapped in #, so "abc" and "#abc" both become "#abc#". An
                    // entry that is already wrapped stays as it is.
                    if (!topic.startsWith("#")) {
                        topic = "#" + topic;
                    }
                    if (!topic.endsWith("#")) {
                        topic = topic + "#";
                    }
                    topics.add(topic);
                }
            }
            topicAdapter.setTopics(topics);
        }

        return hasCache;
    }

    /**
     * 去服务器拿话题列表
     */
    private void requestTopicList() {
        HotTopicListScene scene = new HotTopicListScene();
        scene.setCallback(topicCallback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 根据关键字去服务器搜话题
     *
     * @param keyword
     */
    private void searchTopics(String keyword) {
        // The keyword is stored before sending, because topicCallback reads it to put the typed
        // topic at the top of the results.
        searchKeyword = keyword;
        TopicSearchScene scene = new TopicSearchScene(keyword);
        scene.setCallback(topicCallback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Handles both the hot-list and the search responses. The result is applied inside
     * runOnUiThread because it changes the adapter and the list view.
     */
    private NetEndCallback topicCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int errCode, final int errSubCode, final String errorMsg, final JSONObject data, final Object reqData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The searched keyword is wrapped the same way as the topics, so "abc" becomes
                    // "#abc#". For a hot-list response the keyword is normally empty and nothing
                    // is added.
                    String inputKeyword = searchKeyword;
                    if (!TextUtils.isEmpty(inputKeyword)) {
                        if (!inputKeyword.startsWith("#")) {
                            inputKeyword = "#" + inputKeyword;
                        }
                        if (!inputKeyword.endsWith("#")) {
                            inputKeyword = inputKeyword + "#";
                        }
                    }

                    // Resetting these lets the next debounced search run. It also stops a later
                    // hot-list response from picking up an old keyword.
                    if (searching) {
                        searching = false;
                        searchKeyword = "";
                    }

                    // On a failed request the list is left as it was and only a toast is shown.
                    if (errCode == 0 && errSubCode == 0) {
                        List<String> topics = new ArrayList<>();
                        // 推荐话题的时候, 让推荐话题的第一项是搜索框中的内容
                        if (!TextUtils.isEmpty(inputKeyword)) {
                            topics.add(inputKeyword);
                        }

                        // If data or its list is missing, the list shows only the typed keyword,
                        // or nothing at all.
                        JSONObject jsonData = data.optJSONObject("data");
                        if (jsonData == null) {
                            topicAdapter.setTopics(topics);
                        } else {
                            JSONArray jsonArray = jsonData.optJSONArray("list");
                            if (jsonArray == null) {
                                topicAdapter.setTopics(topics);
                            } else {
                                String topic;
                                JSONObject topicJson;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    topicJson = jsonArray.optJSONObject(i);
                                    if (topicJson == null) {
                                        continue;
                                    }

                                    // Entries without a name are skipped. Names are wrapped in #
                                    // like every other topic.
                                    if (!TextUtils.isEmpty(topicJson.optString("name"))) {
                                        topic = topicJson.optString("name");
                                        if (!topic.startsWith("#")) {
                                            topic = "#" + topic;
                                        }
                                        if (!topic.endsWith("#")) {
                                            topic = topic + "#";
                                        }
                                        topics.add(topic);
                                    }
                                }
                                topicAdapter.setTopics(topics);
                            }
                        }
                    } else {
                        TGTToast.showToast(errorMsg + "");
                    }
                }
            });
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean ret = false;
            // Only the Done action is consumed, by returning true. Other actions return false and
            // keep their default handling.
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                if (KeyboardUtils.isKeyboardVisible(searchInput)) {
                    KeyboardUtils.hideKeyboard(searchInput);
                }

                if (searchInput.getText() == null) {
                    ret = true;
                    return ret;
                }

                String topic = searchInput.getText().toString();
                // An empty box is consumed without sending any request.
                if (TextUtils.isEmpty(topic)) {
                    ret = true;
                    return ret;
                }

                // 话题两端补上#
                if (!TextUtils.isEmpty(topic)) {
                    if (!topic.startsWith("#")) {
                        topic = "#" + topic;
                    }
                    if (!topic.endsWith("#")) {
                        topic = topic + "#";
                    }
                }
                checkAndSubmitTopic(topic);
                ret = true;
            }
            return ret;
        }
    };

    /**
     * Accepts only strings longer than 2 that start and end with #. "#a#" passes, but "#" or "##"
     * fails and shows the invalid-input toast. On a valid topic, a progress dialog stays up until
     * the server's check returns. Only a successful check saves the topic and finishes; otherwise
     * the server's message is shown.
     */
    private void checkAndSubmitTopic(final String topic) {
        if (!TextUtils.isEmpty(topic)) {
            if (topic.length() > 2 && topic.startsWith("#") && topic.endsWith("#")) {
                showProgress("请稍后...");
                CheckTopicScene checkTopicScene = new CheckTopicScene(topic, AccountMgr.getInstance().getCurrentGameId());
                checkTopicScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int code, int errorCode, String errorMsg, JSONObject data, Object response) {
                        hideProgress();
                        if (code == 0 && errorCode == 0) {
                            // The check is asynchronous, so the activity may already be gone when
                            // it returns. In that case nothing is saved or finished.
                            if (isDestroyed_()) {
                                return;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveTopicAndFinish(topic);
                                }
                            });
                        } else {
                            showToast(errorMsg + "");
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(checkTopicScene);
            } else {
                TGTToast.showToast("非法输入");
            }
        }
    }

    /**
     * Keeps at most 20 recent topics, newest first, and hands the topic back to the caller.
     * Example: with 20 cached topics, a new one is put in front and the oldest entry is dropped.
     */
    private void saveTopicAndFinish(final String topic) {
        String str = GlobalPrefs.getInstance().getString("MOMENT_TOPIC_LIST");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(str);
        } catch (JSONException e) {
            // A cache that is missing or does not parse starts as an empty list.
            jsonArray = new JSONArray();
        }

        //如果本地列表中不存在该话题, 让话题成为列表的第一项
        if (!containsTopic(topic, jsonArray)) {
            final JSONArray tmpJsonArray = new JSONArray();
            tmpJsonArray.put(topic + "");
            for (int index = 0; index < jsonArray.length(); index++) {
                tmpJsonArray.put(jsonArray.opt(index));
            }
            jsonArray = tmpJsonArray;
        }

        final JSONArray topicsJsonArray = new JSONArray();
        // The list is cut to its first 20 entries, so the entries dropped are those at the end.
        if (jsonArray.length() > 20) {
            for (int i = 0; i < 20; i++) {
                try {
                    topicsJsonArray.put(jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            jsonArray = topicsJsonArray;
        }
        GlobalPrefs.getInstance().putString("MOMENT_TOPIC_LIST", jsonArray.toString());

        Intent intent = new Intent();
        intent.putExtra("key", topic);
        MomentTopicSelectActivity.this.setResult(Activity.RESULT_OK, intent);
        MomentTopicSelectActivity.this.finish();
    }

    /**
     * Exact, case-sensitive string match against each cached entry.
     */
    private boolean containsTopic(String topic, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            String str = jsonArray.optString(i);
            if (TextUtils.equals(topic, str)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the topic from the row's tag, which getView sets to the shown text. getItem returns
     * null, so it cannot be used here.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view == null) {
                return;
            }
            if (view.getTag() == null) {
                return;
            }
            if (!(view.getTag() instanceof CharSequence)) {
                return;
            }
            CharSequence topic = (CharSequence) view.getTag();
            checkAndSubmitTopic(topic.toString());
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // While a search is in flight, a new delayed search does nothing. The watcher also
            // undoes edits during that time.
            if (!searching) {
                String keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    topicAdapter.setTopics(null);
                    loadTopics();
                } else {
                    searching = true;
                    searchTopics(keyword);
                }
            }
        }
    };

    /**
     * Holds its own list. setTopics copies the given topics into it, and passing null just empties
     * it.
     */
    private class TopicAdapter extends BaseAdapter {

        private List<String> topics;
        public TopicAdapter() {
            topics = new ArrayList<>();
        }

        public void setTopics(List<String> topics) {
            this.topics.clear();
            if (topics != null) {
                this.topics.addAll(topics);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are reused. The cast assumes the root of topic_list_item is a TextView,
                // and the tag keeps the shown text for item clicks.
                convertView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(
                        R.layout.topic_list_item, null);
            }
            TextView tv = (TextView) convertView;
            tv.setText(topics.get(position));
            convertView.setTag(tv.getText());
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending delayed search so that it cannot run against views after the
        // activity is destroyed.
        GameConfig.getInstance().getHandler().removeCallbacks(searchRunnable);
        super.onDestroy();
    }

}
