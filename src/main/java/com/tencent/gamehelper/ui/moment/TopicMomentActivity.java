/*
 * Shows one topic's moments in a TopicMomentFragment and keeps only the most recently opened page
 * per topic. Each instance registers a local broadcast receiver on create and, on a fresh start,
 * broadcasts its own hashCode and topic id. Any other open instance showing the same topic
 * finishes when it receives that broadcast. The topic arrives either as a serialized TopicItem or
 * as separate id and name extras.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.momentnew.TopicMomentFragment;

public class TopicMomentActivity extends BaseActivity {

    private TopicItem topic;
    private TopicMomentFragment fragment;

    /**
     * The TopicItem travels as a Serializable extra under the "topic" key that parseIntent reads
     * back.
     */
    public static void start(Context context, TopicItem topicItem) {
        Intent intent = new Intent(context, TopicMomentActivity.class);
        intent.putExtra("topic", topicItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs on every creation; only the broadcast is limited to a fresh start.
        parseIntent();
        initContent2();

        // The receiver is registered before the broadcast is sent, so this instance also receives
        // its own message; the hashCode comparison keeps it from finishing itself.
        IntentFilter intentFilter = new IntentFilter(ACTION);
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(refreshReceiver, intentFilter);

        if (savedInstanceState == null) {
            Intent intent = new Intent();
            intent.setAction(ACTION);
            intent.putExtra(KEY_HASHCODE, hashCode());
            // topic is non-null here because parseIntent falls back to a new TopicItem.
            intent.putExtra(KEY_ID, topic.id);
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    private static final String ACTION = "com.tencent.gamehelper.ui.moment.TopicMomentActivity";
    private static final  String KEY_HASHCODE = "KEY_HASHCODE";
    private static final  String KEY_ID = "KEY_ID";
    // 同一话题只保留最新打开的页面
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int hashCode = intent.getIntExtra(KEY_HASHCODE, 0);
            long id = intent.getLongExtra(KEY_ID,0);
            // Finishes only when the sender is a different instance and the topic id matches. A
            // missing hash extra reads as 0.
            if (TopicMomentActivity.this.hashCode() != hashCode && id == topic.id) {
                finish();
            }
        }
    };

    private void parseIntent() {
        Intent intent = getIntent();
        topic = (TopicItem) intent.getSerializableExtra("topic");
        if (topic == null) {
            topic = new TopicItem();
            topic.id = intent.getLongExtra("id", 0);
            topic.name = intent.getStringExtra("name");
        }
    }

    private void initContent2() {
        setContentView(R.layout.activity_topic_moment_main);
        initActionBar();
        setTitle(topic.name);

        // After recreation the fragment manager restores the existing fragment, so a new fragment
        // is added only when none is found.
        fragment = (TopicMomentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        if (fragment != null) {
            return;
        }
        fragment = new TopicMomentFragment();
        Bundle data = new Bundle();
        data.putLong("topicid",topic.id);
        data.putString("topicname",topic.name);
        fragment.setArguments(data);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_view, fragment).commitAllowingStateLoss();
    }

    /**
     * May be called from any thread. The update is posted to the UI thread, and it is skipped when
     * no fragment exists yet.
     */
    public void applyQuery(final String sessionId) {
        if (fragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.setTopicNum(sessionId);
                }
            });
        }
    }

    private void initActionBar() {
        hideInternalActionBar();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // An exception while unregistering is only printed and does not interrupt destruction.
        try
        {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(refreshReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
