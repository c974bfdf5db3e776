/*
 * Displays one feed post with its comments, a like button, a forward button and a share menu. open
 * picks this activity or SingleMomentActivity2 from the "MOMENT_UI_TYPE" preference. onCreate, or
 * onRestoreInstanceState after recreation, stores the scene, game and feed ids. initViews then
 * builds a ContextWrapper from those ids plus the current user's game, role and profile, hands it
 * to FeedSingleAdapter, and requests the feed through MomentDetailScene. The network callback
 * parses the reply into feedItem, which the click, share and event handlers all read. Registry
 * events keep likes and comments current, and a local broadcast closes any other open instance
 * showing the same feed.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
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
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.SingleMomentActivity2;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.section.AttachSimpleView;
import com.tencent.gamehelper.ui.moment.section.PraiseImageView;
import com.tencent.gamehelper.ui.moment2.comment.UserInfo;
import com.tencent.gamehelper.ui.moment2.recycler.FeedSingleAdapter;
import com.tencent.gamehelper.ui.moment2.recycler.FeedSingleRecyclerView;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.UrlParamUtils;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleMomentActivity extends BaseActivity implements View.OnClickListener, MomentMarker, ProcListener
{
    /**
     * Log tag used with TLog.
     */
    static final String TAG = SingleMomentActivity.class.getSimpleName();

    private EventRegistry eventManager;
    private SwipeRefreshLayout refreshLayout;
    private FeedSingleRecyclerView recyclerView;
    private FeedSingleAdapter adapter;
    private PraiseImageView praiseView;
    private FeedItem feedItem;
    private ContextWrapper contextWrapper;
    private int scene;
    private int feedGameId;
    private long feedId;
    /**
     * Read only from the launching intent and not written by onSaveInstanceState, so a restored
     * instance keeps 0 and never auto-scrolls.
     */
    private int type;                   //type=1时自动滚动到评论列表
    /**
     * Filled on each save; onRestoreInstanceState replaces it with the bundle stored under
     * "SingleMomentActivity".
     */
    private Bundle stateBundle = new Bundle();
    /**
     * Main-looper handler used only to delay the scroll to the comment list.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the MomentDetailScene result; success requires both errType and errCode to be 0,
     * and view changes are posted with runOnUiThread.
     */
    private NetEndCallback netCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errorMsg, JSONObject responseObject, Object extra) {
            if (errType == 0 && errCode == 0) {
                try {
                    JSONObject itemsObject = responseObject.getJSONObject("data");
                    // feedItem is set here, before the UI runnable reads it; until then onClick
                    // returns early and the event handlers skip feed matching.
                    feedItem = FeedItem.initFromJson(itemsObject);
                    // The feed author's id is copied into the shared ContextWrapper for the
                    // adapter's use.
                    contextWrapper.friendUserId = feedItem.f_userId;
                    feedItem.parseFeedData(2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateLikeState(feedItem);
                            findViewById(R.id.more_menu).setVisibility(View.VISIBLE);
                            adapter.loadFeed(feedItem);
                            adapter.notifyDataSetChanged();
                            // selectItem is only logged and does not choose the scroll target.
                            int selectItem = adapter.getFeedItemCount();
                            TLog.d(TAG,"selectItem:" + selectItem);
                            // extra is the isrefresh value given to scene.setObject in loadFeed.
                            // It is false on the first load and true after pull-to-refresh or a
                            // reload from onActivityResult. Example: opened with type 1, the first
                            // load has extra false, so the list scrolls to position 1; a later
                            // refresh leaves the position alone.
                            boolean isFromMsg = (Boolean)extra;
                            if(type == 1 && !isFromMsg){
                                // The scroll is posted 50 ms later on the main looper instead of
                                // running inside this runnable.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToItem(recyclerView, 1);
                                    }
                                }, 50L);
                            }
                        }
                    });
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(errType==1 && errCode==-31007){
                //用户已删除该贴
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole content area is replaced by one centered text view, and the
                        // share menu is hidden so it cannot act on a missing feed.
                        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.single_moment_content);
                        viewGroup.removeAllViews();
                        TextView textView = new TextView(SingleMomentActivity.this);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        textView.setLayoutParams(params);
                        textView.setText(SingleMomentActivity.this.getResources().getString(R.string.moment_content_delete));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SingleMomentActivity.this.getResources().getDimension(R.dimen.textsize_23px));
                        viewGroup.addView(textView);
                        textView.setGravity(Gravity.CENTER);
                        findViewById(R.id.more_menu).setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    };
    /**
     * Pull-to-refresh reloads with isrefresh true, which stops the callback from auto-scrolling.
     */
    private PageStateListener pageListener = new PageLoadCallback() {
        @Override
        public void onRefresh() {
            loadFeed( true, true);
        }
    };

    /**
     * Works with the broadcast sent at the end of initViews.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int hashCode = intent.getIntExtra("KEY_HASHCODE", 0);
            long recvFeedId = intent.getLongExtra("feedId", 0);

            // The hash check excludes the sender. Example: instance A shows feed 42 and instance B
            // opens feed 42 and broadcasts; A sees a different hash and the same feed and
            // finishes, while B gets its own broadcast and ignores it.
            if (SingleMomentActivity.this.hashCode() != hashCode && recvFeedId == feedId)
            {
                finish();
            }
        }
    };

    /**
     * Uses the caller's intent and extras as they are; only the target class and, if needed, the
     * task flag are set.
     */
    public static void open(Context context, Intent intent) {
        if (context == null) return;
        // A preference value of 0 routes to SingleMomentActivity2; any other value opens this
        // class.
        if(GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE") == 0) {
            intent.setClass(context, SingleMomentActivity2.class);
        } else {
            intent.setClass(context, SingleMomentActivity.class);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * type 0 means the comment list is not auto-scrolled.
     */
    public static void open(Context context, int scene, int feedGameId, long feedId) {
        open(context, scene, feedGameId, feedId, 0);
    }

    /**
     * type 1 asks the first successful load to scroll to the comment list.
     */
    public static void open(Context context, int scene, int feedGameId, long feedId, int type) {
        if (context == null) return;
        Intent intent = null;
        if(GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE") == 0)
            intent = new Intent(context, SingleMomentActivity2.class);
        else
            intent = new Intent(context, SingleMomentActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("feedGameId", feedGameId);
        intent.putExtra("feedId", feedId);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, setup is left to onRestoreInstanceState, which calls initViews with the
        // saved ids, so the screen is not built twice. handleReply runs only on a fresh launch.
        if(savedInstanceState == null){
            Intent intent = this.getIntent();
            scene = intent.getIntExtra("scene", 0);
            feedGameId = intent.getIntExtra("feedGameId", 0);
            feedId = intent.getLongExtra("feedId", 0);
            type = intent.getIntExtra("type", 0);
            initViews();
            handleReply();
        }
    }

    private void initViews() {
        // Each instance runs initViews once, through onCreate or through restore, and this guard
        // keeps registration single.
        if(eventManager == null){
            eventManager = new EventRegistry();
            eventManager.register(EventId.ON_STG_FEED_LIKE_MOD, this);
            eventManager.register(EventId.ON_STG_COMMENT_LIKE_MOD, this);
            eventManager.register(EventId.ON_STG_FEED_ITEM_DEL,this);
            eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD,this);
            eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL,this);
        }
        // The layout is set here rather than in onCreate, so the restore path gets it too.
        setContentView(R.layout.activity_moment_single2);
        praiseView = (PraiseImageView)findViewById(R.id.praiseImageView);
        praiseView.setIcons(R.drawable.feed_big_like, R.drawable.feed_big_like_on);
        ImageView menuView = (ImageView) findViewById(R.id.more_menu);
        menuView.setImageDrawable(SkinManager.getDrawable(this, R.drawable.skin_info_share));
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(this);

        findViewById(R.id.activity_feed_attach_forward).setOnClickListener(this);
        findViewById(R.id.activity_feed_attach_comment).setOnClickListener(this);
        findViewById(R.id.activity_feed_attach_like_layout).setOnClickListener(this);

        recyclerView = (FeedSingleRecyclerView)findViewById(R.id.moment_recyclerview);
        recyclerView.setActivity(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        recyclerView.setRefreshLayout(refreshLayout);
        recyclerView.setPageView(pageListener);
        // Falls back to getCurrentGameId when no current game info is loaded.
        int gameId = 0;
        if(AccountMgr.getInstance().getCurrentGameInfo() == null){
            gameId = AccountMgr.getInstance().getCurrentGameId();
        }else{
            gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
        }
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // The platform account's user id is a string and is parsed to a long.
        long userId = JsonUtil.parseLong(platformAccountInfo.userId);

        String nickName = null;
        String userLevel = "";
        String vipTips = "";
        String vidUrl = "";
        String nickNameColor = "";
        // Profile fields come from the cached contact; without one, only the nickname comes from
        // the platform account and the other fields stay empty strings.
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        if (appContact != null) {
            nickName = appContact.f_nickname;
            userLevel = appContact.f_userLevel;
            vipTips = appContact.f_vipTips;
            vidUrl = UrlParamUtils.getUrlParam(appContact.f_avatar, "vid");
            nickNameColor = appContact.f_nickNameColor;
        } else {
            nickName = platformAccountInfo.nickName;
        }
        Role role = AccountMgr.getInstance().getCurrentRole();
        // Falls back to the main role for the game; with no role at all, roleId becomes 0.
        if(role == null){
            role = RoleManager.getInstance().getMainRoleByGameId(gameId);
        }
        contextWrapper = new ContextWrapper(this, recyclerView);
        contextWrapper.sourceType = 3;
        contextWrapper.scene = scene;
        contextWrapper.gameId = gameId;
        contextWrapper.userId = userId;
        // sceneGameId carries the user's game only for scene 0; every other scene sends 0.
        contextWrapper.sceneGameId = (contextWrapper.scene == 0) ? gameId : 0;
        contextWrapper.feedGameId = feedGameId;
        contextWrapper.feedId = feedId;
        contextWrapper.roleId = (role == null) ? 0 : role.f_roleId;
        contextWrapper.nickName = nickName;
        contextWrapper.userLevel = userLevel;
        contextWrapper.vipTips = vipTips;
        contextWrapper.vidUrl = vidUrl;
        contextWrapper.nickNameColor = nickNameColor;

        adapter = new FeedSingleAdapter(this, recyclerView, contextWrapper);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new FeedDividerDecoration(this));
        recyclerView.setAdapter(adapter);

        // The first load passes isrefresh false, which allows the type 1 auto-scroll.
        loadFeed(true, false);
        this.setTitle(getString(R.string.information_detail_title));

        // The receiver is registered before the broadcast goes out, so this instance also receives
        // its own message and the hash check discards it.
        IntentFilter filter = new IntentFilter("com.tencent.gamehelper.ui.moment2.SingleMomentActivity");
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(receiver, filter);

        Intent intentBro = new Intent();
        intentBro.setAction("com.tencent.gamehelper.ui.moment2.SingleMomentActivity");
        intentBro.putExtra("KEY_HASHCODE", hashCode());
        intentBro.putExtra("feedId", feedId);
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intentBro);
    }

    private void handleReply()
    {
        Intent intent = this.getIntent();
        // Reply mode opens the comment box aimed at the comment described by the "feedMsg" JSON.
        boolean isReply = intent.getBooleanExtra("reply", false);
        if(isReply){
            String feedMsg = intent.getStringExtra("feedMsg");

            // item stays null if feedMsg is not valid JSON, and then nothing is opened.
            JSONObject json;
            CommentItem item = null;
            long feedId = 0;
            try {
                json = new JSONObject(feedMsg);
                feedId = JsonUtil.getLong(json, "feedId");
                item = new CommentItem();
                item.feedId = feedId;
                // Reads contextWrapper, so initViews must run before handleReply, as onCreate
                // orders them.
                item.gameId = contextWrapper.feedGameId;
                item.commentId = JsonUtil.getLong(json, "commentId");
                item.rootCommentId = JsonUtil.getLong(json, "rootCommentId");
                item.user = UserInfo.initFromJson(json);
                item.replyUser = UserInfo.initFromReplyJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(item!=null){
                // Passes the comment being replied to, where the comment button in onClick passes
                // null.
                adapter.onCommentClick(feedId, item);
            }
        }
    }

    /**
     * isrefresh travels as the scene's object and comes back as the callback's extra; without
     * withCallback the response is not handled here.
     */
    private void loadFeed(boolean withCallback, boolean isrefresh) {
        // Does nothing until initViews has built contextWrapper.
        if (contextWrapper != null) {
            MomentDetailScene scene = new MomentDetailScene(contextWrapper.gameId, contextWrapper.userId, contextWrapper.roleId, contextWrapper.feedId);
            scene.setObject(isrefresh);
            if(withCallback) {
                scene.setCallback(netCallback);
            }
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored until the feed detail has loaded.
        if(feedItem == null) return;
        int viewId = v.getId();
        if (viewId == R.id.more_menu) {
            shareFeed(feedItem);
            EventReporter.reportMoreMenuClick();
        } else if (viewId == R.id.activity_feed_attach_forward) {
            SubmitMomentActivity.startForwardMoment(this, AttachSimpleView.getCoverIcon(feedItem),
                    AttachSimpleView.getFeedName(feedItem), AttachSimpleView.getFeedText(feedItem),
                    feedItem.f_feedId, 1);
        } else if (viewId == R.id.activity_feed_attach_comment) {
            adapter.onCommentClick(feedItem.f_feedId, null);
        } else if (viewId == R.id.activity_feed_attach_like_layout) {
            // Liking goes through the adapter listener held by the shared ContextWrapper.
            contextWrapper.adapterListener.onFeedLike(feedItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped so a failure while unregistering does not skip the rest of the cleanup.
        try {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(eventManager != null){
            eventManager.unregisterAll();
        }
        if(recyclerView != null) {
            recyclerView.attachAdapter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        stateBundle.putInt("scene", scene);
        stateBundle.putInt("feedGameId", feedGameId);
        stateBundle.putLong("feedId", feedId);
        bundle.putBundle("SingleMomentActivity", stateBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // With no stored bundle nothing is rebuilt.
            stateBundle = savedInstanceState.getBundle("SingleMomentActivity");
            if(stateBundle != null) {
                scene = stateBundle.getInt("scene");
                feedGameId = stateBundle.getInt("feedGameId");
                feedId = stateBundle.getLong("feedId");
                // On restore, initViews also reloads the feed and broadcasts again, so other
                // instances showing this feed close.
                initViews();
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object object) {
        switch(id)
        {
            case ON_STG_FEED_LIKE_MOD:
                // broadcastType 2 makes updateFeed refresh the like icon as well.
                updateFeed((FeedItem) object, 2);
                adapter.onTabLoadFailed(11);
                break;
            case ON_STG_COMMENT_LIKE_MOD:
                // Comment like changes are forwarded without checking which feed they belong to.
                Map<String, Object> map = (HashMap<String, Object>)object;
                long commentId = (Long) map.get("commentId");
                int type = (Integer) map.get("type");
                adapter.onCommentLiked(commentId, type);
                break;
            case ON_STG_FEED_COMMENT_ADD:
                Map<String, Object> map2 = (HashMap<String, Object>)object;
                FeedItem feed = (FeedItem)map2.get("feed");
                // Applied only once a feed is loaded and the event concerns that same feed.
                if (feedItem != null && feed != null && feed.f_feedId == feedItem.f_feedId) {
                    // broadcastType 3 merges the updated counts but leaves the like icon alone.
                    updateFeed(feed, 3);
                    CommentItem item = (CommentItem)map2.get("comment");
                    if (adapter != null) {
                        adapter.onCommentAdded(item);
                    }
                }
                break;
            case ON_STG_FEED_COMMENT_DEL:
                Map<String, Object> map3 = (HashMap<String, Object>)object;
                FeedItem feed3 = (FeedItem)map3.get("feed");
                if (feedItem != null && feed3 != null && feed3.f_feedId == feedItem.f_feedId) {
                    updateFeed(feed3, 3);
                    CommentItem item = (CommentItem)map3.get("comment");
                    if (adapter != null) {
                        adapter.onCommentRemoved(item);
                    }
                }
                break;
            case ON_STG_FEED_ITEM_DEL:
                // No break follows, but the fall-through reaches only default's break, so it has
                // no effect.
                long feedId = (Long)object;
                closeIfFeedDeleted(feedId);
            default:
                break;
        }
    }

    public void closeIfFeedDeleted(long feedId) {
        // The id must be positive and match the loaded feed, so deletions before the first load
        // never close the screen.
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
     * Takes the current copy from FeedManager instead of the event object, so a feed missing from
     * that cache changes nothing; the copy is merged into this feedItem with setAlter.
     */
    public void updateFeed(FeedItem feedItem, int broadcastType) {
        if (feedItem == null)
            return;
        final FeedItem cached = FeedManager.getInstance().getItemById(feedItem.f_feedId);
        if (cached == null)
            return;
        // The cached copy is re-parsed only when it is the feed shown here.
        if (SingleMomentActivity.this.feedItem != null && cached.f_feedId == SingleMomentActivity.this.feedItem.f_feedId) {
            cached.parseFeedData();
        }
        // Both the merge and the like-icon update run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SingleMomentActivity.this.feedItem != null) {
                    SingleMomentActivity.this.feedItem.setAlter(cached, broadcastType);
                    if (adapter != null && broadcastType == 2) {
                        updateLikeState(cached);
                    }
                }
            }
        });
    }

    public void updateLikeState(FeedItem feedItem) {
        if (feedItem != null) {
            // Only an f_isLike of 1 shows the liked icon; any other value shows it unliked.
            praiseView.setLiked(feedItem.f_isLike == 1);
        }
    }

    private void shareFeed(FeedItem feedItem) {
        if (feedItem == null)
            return;
        // Title is the feed name in square brackets followed by its text.
        String shareTitle = "[" + feedItem.f_name + "]" + feedItem.f_text;
        // Text is the post time as "MM-dd HH:mm", then the like total and the comment total,
        // separated by slashes.
        String shareText = TimeUtils.formatTime(feedItem.f_time, "MM-dd HH:mm") + " / " + feedItem.f_likeTotal + " 点赞 / " + feedItem.f_commentTotal + "评论";
        // Reads the field rather than the parameter; the only caller passes the field, so both are
        // the same feed.
        String imgUrl = FeedContentFactory.getThumbnailUrl(SingleMomentActivity.this.feedItem);
        ShareUtil.openShareDialog(this, feedItem.f_shareUrl, shareTitle, shareText, imgUrl, "");
        EventReporter.reportRawEvent(600, 23417);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 with RESULT_OK reloads the feed as a refresh, so there is no auto-scroll,
        // and refreshes the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadFeed(true, true);
            recyclerView.refresh();
        }
    }

    /**
     * 滑动到poi的位置
     */
    private static void scrollToItem(RecyclerView rv, int poi) {
        // With a LinearLayoutManager, a target at or above the first visible row and a target
        // below the last visible row both use scrollToPosition; a visible target is scrolled by
        // its top offset so it lands at the top of the list.
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            int lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            if (poi <= firstVisibleItem) {
                ((LinearLayoutManager) manager).scrollToPosition(poi);
            } else if (poi <= lastVisibleItem) {
                // getChildAt counts only attached rows, so the index is poi minus the first
                // visible position. Example: first visible 0 and poi 1 gives child 1; if its top
                // is 480 px, scrollBy(0, 480) brings it to the top.
                int top = rv.getChildAt(poi - firstVisibleItem).getTop();
                rv.scrollBy(0, top);
            } else {
                ((LinearLayoutManager) manager).scrollToPosition(poi);
            }
        } else {
            // Other layout managers fall back to a plain scrollToPosition.
            rv.scrollToPosition(poi);
        }
    }
}
