/*
 * Shows one feed post together with its comment list, first drawing any copy held by FeedManager
 * and then replacing it with the result of an asynchronous detail request. initViews needs scene,
 * feedGameId and feedId to be set first; it builds a ContextWrapper from the current account,
 * contact profile and role, binds the adapter, sends the request and broadcasts its own hash code
 * so that other open instances close. Like, comment and deletion events from EventRegistry update
 * the shared feedItem field and the adapter on the UI thread. Those three ids come from the intent
 * on first creation, or from the saved bundle when the activity is recreated.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.MomentDetailScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.moment2.comment.UserInfo;
import com.tencent.gamehelper.ui.share.ShareProps;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.UrlQueryCipher;
import com.tencent.gamehelper.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the share button, as the ProcListener for feed events, and as a
 * MomentMarker.
 */
public class SingleMomentActivity2 extends BaseActivity implements View.OnClickListener, ProcListener, MomentMarker{

    /**
     * Created in initViews, which registers the four feed events, and released in onDestroy
     * through unregisterAll.
     */
    private EventRegistry eventRegistry;

    private FeedPageListView listView;

    private MomentCommentAdapter adapter;

    /**
     * Null until the cache lookup or the detail response fills it; share and the event handlers
     * skip their work while it is null.
     */
    private FeedItem feedItem;

    private ContextWrapper contextWrapper;
    private CommentContext commentContext;

    private int scene;
    private int feedGameId;
    private long feedId;
    /**
     * Set only when the cache held the feed during initViews; it decides whether a deleted-feed
     * response wipes the page.
     */
    private Boolean feedCached = false;

    /**
     * Reused on every save and replaced by the saved bundle on restore.
     */
    private Bundle stateBundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this branch is skipped and onRestoreInstanceState builds the views
        // instead, so the reply input opens only on the first launch.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            scene = intent.getIntExtra("scene", 0);
            feedGameId = intent.getIntExtra("feedGameId", 0);
            feedId = intent.getLongExtra("feedId", 0);
            initViews();

            handleReplyIntent();
        }

    }

    private void initViews() {
        // The null check stops a second initViews call on the same instance from registering the
        // events again.
        if(eventRegistry == null){
            eventRegistry = new EventRegistry();
            eventRegistry.register(EventId.ON_STG_FEED_LIKE_MOD, this);
            eventRegistry.register(EventId.ON_STG_FEED_ITEM_DEL, this);
            eventRegistry.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
            eventRegistry.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        }

        setContentView(R.layout.activity_moment_single);

        ImageView ivShare = (ImageView) findViewById(R.id.more_menu);
        ivShare.setImageDrawable(SkinManager.getDrawable(this, R.drawable.skin_info_share));
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);

        listView = (FeedPageListView) findViewById(R.id.moment_listview);

        listView.setActivity(SingleMomentActivity2.this);

        int gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // The platform account keeps userId as a string; it is parsed to a long for the contact
        // lookup and the request.
        long userId = JsonUtil.toLong(accountInfo.userId);

        // Until a cached contact is found, the nickname comes from the platform account and every
        // other profile field stays empty.
        String nickName = accountInfo.nickName;
        String avatar = "";
        String userLevel = ""; // 玩家等级
        String vipTips = ""; // 玩家称号
        String vidUrl = "";
        String nickNameColor = "";
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        if(appContact != null){
            nickName = appContact.f_nickname;
            avatar = appContact.f_avatar;
            userLevel = appContact.f_userLevel;
            vipTips = appContact.f_vipTips;
            // vidUrl is the "vid" query parameter read from the contact's avatar URL.
            vidUrl = UrlQueryCipher.getQueryParam(appContact.f_avatar, "vid");
            nickNameColor = appContact.f_nickNameColor;
        }

        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role, the main role of the current game is used; roleId becomes 0 if
        // neither exists.
        if(role == null) {
            role = RoleManager.getInstance().getMainRoleByGameId(gameId);
        }

        contextWrapper = new ContextWrapper(this, listView);

        // 设置参数
        contextWrapper.sourceType = 3;
        contextWrapper.scene = scene;
        contextWrapper.gameId = gameId;
        contextWrapper.userId = userId;
        // sceneGameId carries the game id only when scene is 0, the intent default; for any other
        // scene it is 0.
        contextWrapper.sceneGameId = contextWrapper.scene == 0 ? gameId : 0;
        contextWrapper.feedGameId = feedGameId;
        contextWrapper.feedId = feedId;
        contextWrapper.roleId = role == null ? 0 : role.f_roleId;
        contextWrapper.nickName = nickName;
        contextWrapper.avatar = avatar;
        contextWrapper.userLevel = userLevel;
        contextWrapper.vipTips = vipTips;
        contextWrapper.vidUrl = vidUrl;
        contextWrapper.nickNameColor = nickNameColor;

        commentContext = new CommentContext();

        adapter = new MomentCommentAdapter(this, listView, contextWrapper);

        // A cached feed lets the post appear before the network replies, and feedCached records
        // that it did.
        feedItem = FeedManager.getInstance().getItemById(feedId);
        if(feedItem != null){
            feedCached = true;
            contextWrapper.friendUserId = feedItem.f_userId;
            feedItem.parseFeedData();
            adapter.setFeed(feedItem);
        }

        // 展示评论内容
        listView.bindAdapter(adapter);

        // 加载单条feed数据
        loadDetail(true);

        this.setTitle(getString(R.string.information_detail_title));

        // The receiver is registered before the broadcast goes out, so this instance also receives
        // its own hash code and ignores it, while other instances finish.
        IntentFilter intentFilter = new IntentFilter("com.tencent.gamehelper.ui.moment.SingleMomentActivity2");
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(finishReceiver, intentFilter);

        Intent intent = new Intent();
        intent.setAction("com.tencent.gamehelper.ui.moment.SingleMomentActivity2");
        intent.putExtra("KEY_HASHCODE", this.hashCode());
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);

    }

    //评论页回复评论入口
    private void handleReplyIntent() {
        Intent intent = getIntent();
        // The "feedMsg" JSON supplies feedId, userId and commentId, plus the user fields read by
        // the UserInfo factories.
        boolean isReply = intent.getBooleanExtra("reply", false);
        if(isReply){
            long feedId = 0;
            long feedUserId = 0;
            String feedMsg = intent.getStringExtra("feedMsg");
            CommentItem commentItem = null;

            // If the JSON cannot be parsed, commentItem stays null and the reply input below is
            // skipped.
            try{
                JSONObject jsonObject = new JSONObject(feedMsg);
                feedId = JsonUtil.optLong(jsonObject, "feedId");
                feedUserId = JsonUtil.optLong(jsonObject, "userId");

                commentItem = new CommentItem();
                commentItem.commentId = JsonUtil.optLong(jsonObject, "commentId");
                commentItem.user = UserInfo.initFromJson(jsonObject);
                commentItem.replyUser = UserInfo.initFromReplyJson(jsonObject);
            }catch (JSONException e) {
                e.printStackTrace();
            }

            if(commentItem != null){
                // Relies on initViews having already created commentContext and contextWrapper,
                // which is why onCreate calls this method second; the reply then reaches the same
                // comment listener the list uses.
                commentContext.setFeedAndOwner(feedId, feedUserId);
                commentContext.listener = contextWrapper.commentListener;
                new CommentActionHelper(this, commentContext).showReplyInput(feedId, commentItem);
            }
        }
    }

    /**
     * With isRefresh false the request is still sent but carries no callback, so its result is
     * never applied here.
     */
    private void loadDetail(boolean isRefresh){
        if(contextWrapper != null){
            MomentDetailScene momentDetailScene = new MomentDetailScene(contextWrapper.gameId,
                    contextWrapper.userId, contextWrapper.roleId, contextWrapper.feedId);
            if(isRefresh){
                momentDetailScene.setCallback(netSceneCallback);
            }
            SceneCenter.getInstance().sendAsync(momentDetailScene);
        }
    }

    /**
     * UI work is posted through runOnUiThread, while feedItem and friendUserId are assigned
     * directly on the thread that delivers the result.
     */
    private NetEndCallback netSceneCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject jsonObject, Object userData) {
            // Only errType 0 with errCode 0 counts as success; the post is read from the "data"
            // object and parsed in mode 2.
            if (errType == 0 && errCode == 0) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    feedItem = FeedItem.initFromJson(data);

                    contextWrapper.friendUserId = feedItem.f_userId;

                    feedItem.parseFeedData(2);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setFeed(feedItem);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (errType == 1 && errCode == -31007) { // 动态被删除
                if (!feedCached) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the content container and fills it with one centred TextView
                            // at full size, with its text size given in pixels from a dimen
                            // resource.
                            ViewGroup frameLayout = (ViewGroup) findViewById(R.id.single_moment_content);
                            frameLayout.removeAllViews();
                            TextView textView = new TextView(SingleMomentActivity2.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            textView.setLayoutParams(params);
                            textView.setText(getResources().getString(R.string.moment_content_delete));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_23px));
                            frameLayout.addView(textView);
                            textView.setGravity(Gravity.CENTER);
                        }
                    });

                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Shares the current feedItem; before any data has loaded, the tap does nothing.
        if (v.getId() == R.id.more_menu) {
            share(feedItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering sits inside a try block so that a failure here cannot stop the event and
        // list cleanup below.
        try {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(eventRegistry != null){
            eventRegistry.unregisterAll();
        }
        if(listView != null){
            listView.attachAdapter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three ids go into a nested bundle under the class name, and onRestoreInstanceState
        // reads them back under the same keys.
        stateBundle.putInt("scene", scene);
        stateBundle.putInt("feedGameId", feedGameId);
        stateBundle.putLong("feedId", feedId);
        outState.putBundle("SingleMomentActivity2", stateBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A restore rebuilds the views from the saved ids in place of the onCreate branch, but the
        // reply intent is not handled again.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            stateBundle = savedInstanceState.getBundle("SingleMomentActivity2");
            if (stateBundle != null) {
                scene = stateBundle.getInt("scene");
                feedGameId = stateBundle.getInt("feedGameId");
                feedId = stateBundle.getLong("feedId");
                initViews();
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object object) {
        switch (id) {
            // Like changes carry the FeedItem itself, with no id check here; updateFeed looks the
            // item up again in FeedManager and applies it with mode 2.
            case ON_STG_FEED_LIKE_MOD: {
                updateFeed((FeedItem) object, 2);
            }
            break;
            // Comment events carry a map holding "feed" and either "comment" or "commentId"; they
            // are applied only when the event's feed id matches the shown feed, in mode 3.
            case ON_STG_FEED_COMMENT_ADD: {
                Map<String, Object> map = (HashMap<String, Object>) object;
                FeedItem eventFeedItem = (FeedItem) map.get("feed");
                if (feedItem != null && eventFeedItem.f_feedId == feedItem.f_feedId) {
                    updateFeed(eventFeedItem, 3);
                    CommentItem commentItem = (CommentItem) map.get("comment");
                    if(adapter != null){
                        adapter.addPendingComment(commentItem);
                    }
                }
            }
            break;
            case ON_STG_FEED_COMMENT_DEL: {
                Map<String, Object> map = (HashMap<String, Object>) object;
                FeedItem eventFeedItem = (FeedItem) map.get("feed");
                if (feedItem != null && eventFeedItem.f_feedId == feedItem.f_feedId) {
                    updateFeed(eventFeedItem, 3);
                    // The map value is unboxed to a long, so it must be present and be a Long.
                    long commentId = (Long) map.get("commentId");
                    if(adapter != null){
                        adapter.removePendingComment(commentId);
                    }
                }
            }
            break;
            case ON_STG_FEED_ITEM_DEL: {
                // The delete event carries the removed feed id as a Long.
                onFeedDeleted((Long)object);
            }
            break;
            default:
                break;
        }
    }

    /**
     * An intent without KEY_HASHCODE reads as 0, and any hash code other than this instance's
     * closes it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int hascode = intent.getIntExtra("KEY_HASHCODE", 0);
            if (SingleMomentActivity2.this.hashCode() != hascode) {
                finish();
            }
        }
    };

    /**
     * 监听当前feed是否被删除
     */
    public void onFeedDeleted(Long feedId) {
        // Closes only for a positive id that matches the loaded feed, and posts finish to the UI
        // thread because events may arrive on another thread.
        if (feedId > 0 && feedItem != null && feedId == feedItem.f_feedId) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Reads the newest cached copy of the event's feed from FeedManager rather than the event
     * object, parses it in the given mode when its id matches, then merges it into the shown item
     * through setAlter on the UI thread and passes the result to the adapter. It does nothing if
     * the event item is null, the cache lacks it, or no feed is shown. The local feedItem shadows
     * the field, which is reached through this.feedItem.
     */
    public void updateFeed(final FeedItem eventFeedItem, final int eventId) {
        if (eventFeedItem != null) {
            final FeedItem feedItem = FeedManager.getInstance().getItemById(eventFeedItem.f_feedId);
            if (feedItem != null && this.feedItem != null) {
                if (feedItem.f_feedId == this.feedItem.f_feedId) {
                    feedItem.parseFeedData(eventId);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SingleMomentActivity2.this.feedItem.setAlter(feedItem, eventId);
                        if (adapter != null) {
                            adapter.updateFeed(SingleMomentActivity2.this.feedItem, eventId);
                        }
                    }
                });
            }
        }
    }

    private void share(FeedItem feedItem){
        if(feedItem != null){
            // These four share types are passed through ShareProps to the dialog unchanged.
            int[] shareTypes = {1, 2, 3, 4};
            // The title is "[name]text", and the description joins the formatted time with the
            // counts, for example "<time> / 12 点赞 / 4评论" for 12 likes and 4 comments.
            String title = "[" + feedItem.f_name + "]" + feedItem.f_text;
            String updateTime = TimeUtils.formatTime(feedItem.f_time, "MM-dd HH:mm");
            String shareContent = updateTime + " / " + feedItem.f_likeTotal +
                    " 点赞 / " + feedItem.f_commentTotal + "评论";
            // The thumbnail is taken from the field, and the image list stays empty when no
            // thumbnail URL exists.
            String thumbnail = FeedContentFactory.getThumbnailUrl(this.feedItem);
            ArrayList<String> imagePath = new ArrayList<String>();
            if(!TextUtils.isEmpty(thumbnail)){
                imagePath.add(thumbnail);
            }
            Bundle extras = new Bundle();
            ShareProps shareProps = new ShareProps();
            shareProps.setWebShare(shareTypes, title, shareContent, feedItem.f_shareUrl, imagePath, extras);

            //web分享
            ShareDialog shareDialog = new ShareDialog(this);
            // The dialog receives the values back from ShareProps exactly as setWebShare stored
            // them.
            shareDialog.setWebShareParams(shareProps.shareTypes, shareProps.title, shareProps.description,
                    shareProps.url, shareProps.imagePaths, shareProps.extras);
            shareDialog.show();

            //上报
            EventReporter.reportRawEvent(600, 23417);
        }
    }

}
