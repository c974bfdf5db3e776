/*
 * Shows an article: its HTML body, fetched by id, is written to a local file and loaded into a web
 * view that heads a comment list, with an optional video player above. The article id arrives via
 * a serialized bean, a share-chat JSON config or a homepage JSON parameter. Comments come from one
 * of two backends chosen by isNew and feed an overlay list that a Handler scrolls every 1.5
 * seconds, paging as it drains. Like, collect and comment requests update fields on the UI thread
 * and mirror counts into InfoCacheStorage; teardown saves the play position and reports reading
 * time.
 */
package com.tencent.gamehelper.ui.information;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.LiveComment;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCollectionScene;
import com.tencent.gamehelper.netscene.AddLikeScene;
import com.tencent.gamehelper.netscene.CommentAmountScene;
import com.tencent.gamehelper.netscene.CommentRequest;
import com.tencent.gamehelper.netscene.CommentTimelineScene;
import com.tencent.gamehelper.netscene.DelCollectionScene;
import com.tencent.gamehelper.netscene.GameDetailScene;
import com.tencent.gamehelper.netscene.HotCommentScene;
import com.tencent.gamehelper.netscene.InfoCommentsScene;
import com.tencent.gamehelper.netscene.InfoHotAndMyCommentsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.PostInfoCommentScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.ConfigVideoStorage;
import com.tencent.gamehelper.storage.InfoCacheStorage;
import com.tencent.gamehelper.storage.InfoCommentStorage;
import com.tencent.gamehelper.ui.information.adapter.LiveCommentAdapter;
import com.tencent.gamehelper.ui.information.comment.CommentListView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.ui.share.ShareProps;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.ui.skin.Direction;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.LiveShareListener;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.vicontroller.PlayerLifecycleListener;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.ShareUIListener;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.JsCommonApi;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.gamehelper.webview.WebViewRequest;
import com.tencent.gamehelper.webview.WebViewUtil;
import com.tencent.mars.xlog.Log;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;
import com.tencent.wegame.common.utils.NetTools;

import com.tencent.gamehelper.statistics.EventReporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情页
 * 
 */
public class InformationDetailActivity extends BaseActivity implements OnClickListener, ProcListener
{

	/**
	 * One listener instance is reused by every share() call; its action is switched between the
	 * video and info variants right before each dialog is shown.
	 */
	private ShareUIListener shareListener = new ShareUIListener();

	/**
	 * 资讯ID
	 */
	private long infoId;

	/**
	 * 详情页标题
	 */
	private String title;

	/**
	 * 详情页副标题
	 */
	private String subContent;

	/**
	 * Filled from the detail response field sImageAbbrAddrMiddle and only consumed when building
	 * the share properties.
	 */
	private String imageUrl;

	/**
	 * 是否含有视频
	 */
	private boolean videoShown;

	/**
	 * 是否收藏
	 */
	private boolean collected;

	/**
	 * 是否喜欢
	 */
	private boolean liked;

	/**
	 * 是否收藏文字变化
	 */
	private TextView collectText;

	/**
	 * Stays null unless initVideo found a playable video, which is why every lifecycle method
	 * checks it before use.
	 */
	private PlayerView playerView;

	/**
	 * 是否保持屏幕常亮
	 */
	private boolean keepScreenOn;

	/**
	 * 页面状态
	 */
	private StatePanel statePanel;

	/**
	 * Root layout used both as the keyboard-detection anchor for the global layout listener and as
	 * the coordinate reference for the like animation.
	 */
	private LinearLayout rootView;

	/**
	 * Its text watcher is removed and nulled in onDestroy; both submit paths read and trim its
	 * text.
	 */
	private EditText commentInput;

	/**
	 * 评论View
	 */
	private View commentView;

	/**
	 * Enabled by the text watcher only for non-empty input when commenting is allowed; submit
	 * paths disable it until the network callback answers.
	 */
	private Button submitButton;

	/**
	 * Its image is switched between the checked and unchecked skin attributes by updateLikeView
	 * and playLikeAnimation.
	 */
	private ImageView goodIcon;

	/**
	 * 显示评论数的TextView
	 */
	private TextView commentAmountText;

	/**
	 * 显示"评论"字样的ImageView
	 */
	private ImageView commentIcon;

	/**
	 * Shows likeCount formatted by JsonUtil.formatCount; written from updateLikeView and the
	 * like-success callback.
	 */
	private TextView goodAmountText;

	/**
	 * The web view layout is added as a header of this list, so article and comments scroll as one
	 * view.
	 */
	private CommentListView commentList;

	/**
	 * Adjusted by one in the like and unlike callbacks and overwritten by updateLikeView, which
	 * also mirrors it into goodAmountText.
	 */
	private int likeCount;

	/**
	 * Only tested for non-null in onActivityResult before results are forwarded to the share SDK.
	 */
	private Tencent tencent;

	/**
	 * Together with infoId and isNew this is the lookup key into InfoCacheStorage for cached like
	 * and comment counts.
	 */
	private int channelType;

	/**
	 * True when the bean's channel id is -2; passed into the share properties and makes the share
	 * dialog call report(5).
	 */
	private boolean isSpecialChannel;

	/** 当前游戏 */
	private GameItem currentGame;

	/**
	 * 评论TargetID
	 */
	private String targetId;

	/**
	 * Read once in initViews from RoleManager.checkFunctionLimit(7); when false the text watcher
	 * wipes any typed input.
	 */
	private boolean canComment;

	/**
	 * Registered in onCreate for five event ids handled in eventProc and released with
	 * unregisterAll in onDestroy.
	 */
	private EventRegistry eventManager;

    /**
     * Header view of commentList; configured by initWebView, fed by loadInnerHtml, and detached
     * and destroyed in onDestroy.
     */
    private InfoDetailCalScrollWebView webView;

	/**
	 * 事件ID
	 */
	private int eventId;

	/**
	 * 模块ID
	 */
	private int modId;

	/**
	 * 状态上报页面地址
	 */
	private String pageUrl;

	/**
	 * 评论上传来源
	 */
	private int commentSource;

	/**
	 * 评论上报域名
	 */
	private String commentDomain;

	/**
	 * 是否来自banner
	 */
	private boolean fromBanner;

	/** 是否来自分享链接进来的信息ID */
	private boolean fromShareChat;

	/**
	 * 文章详细内容
	 */
	private String articleContent;

	/**
	 * 位置信息
	 */
	private int clickPosition;

	/**
	 * 是否为外部评论
	 */
	private boolean isOutComment;

	/**
	 * Last positive player position captured in onStop; persisted as the seek point in onDestroy
	 * and reported divided by 1000 in reportStayTime.
	 */
	private long playPosition;

	/**
	 * 评论是否是新版本，1为是
	 */
	private int isNew;

	/**
	 * Backing list of the overlay. The scroller removes index 0 on each tick, and fill paths put
	 * two blank entries at the head when the list is empty and the overlay is not showing.
	 */
	private List<LiveComment> liveComments = new ArrayList<LiveComment>();

	private LiveCommentSwitch liveCommentSwitch;

	/**
	 * Starts at 1 and is incremented after each parsed page by parseComments and
	 * handleHotComments, so the next request asks for the following page.
	 */
	private int commentPage = 1;

	private LiveCommentAdapter liveCommentAdapter;

	/**
	 * Set when startLiveCommentScroll starts the loop and cleared when the scroller stops; it
	 * gates restarting and decides how a freshly posted comment is inserted.
	 */
	private boolean liveCommentsShown = false;

	/**
	 * Reflects the persisted switch, forced false for outside comments; refreshCommentList and
	 * startLiveCommentScroll do nothing while it is false.
	 */
	private boolean liveCommentsEnabled = true;

	/**
	 * -1 means unknown; any negative value hides the comment bar, and the submit paths treat a
	 * negative value as zero before adding one.
	 */
	private int commentAmount = -1;

	private TextWatcher commentWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Example: typing "a" with canComment true enables submit; with canComment false the
			// input is cleared, which re-enters this method with empty text, disables submit
			// again, and shows the limit toast once.
			if (!TextUtils.isEmpty(commentInput.getText().toString()))
			{
				if (canComment)
				{
					// Clears any compound drawables on the input once real text is present.
					commentInput.setCompoundDrawables(null, null, null, null);
					submitButton.setEnabled(true);
				} else
				{
					submitButton.setEnabled(false);
					commentInput.setText("");
					showToast(getResources().getString(R.string.function_limit));
				}
			} else
			{
				submitButton.setEnabled(false);
			}
		}
	};

	/**
	 * 资讯频道ID
	 */
	private long channelId = -1;

	/**
	 * ui停留时间
	 */
	private long stayTime = 0;

	/**
	 * 页面恢复时间
	 */
	private long resumeTime = 0;

	/**
	 * 阅读进度
	 */
	private float readPercent = 0;

	/**
	 * docId through taskId are copied from the detail response and only used as report properties;
	 * appending "" in reports turns a missing value into the text "null".
	 */
	private String docId;

	private String pageType;

	private String recommendAlgId;

	private String recommendId;

	private String taskId;

	/**
	 * Created in initViews and initialised on each launch path; its comment mode changes what the
	 * comment-count button and submit button do.
	 */
	private CommentPanel commentPanel;

	/**
	 * Shown only while the soft keyboard is up; touching it hides the keyboard.
	 */
	private View shadowView;

	/**
	 * Hidden for outside comments, while the keyboard is up and in comment mode; its background
	 * reflects liveCommentsEnabled through skin attributes.
	 */
	private ImageButton liveCommentToggleButton;

	/**
	 * Set from data.hasMore by parseComments and to true by handleHotComments after a non-empty
	 * page; the scroller requests more only while it is true.
	 */
	private boolean hasMoreComments = true;

	/**
	 * Volatile because it is set on the main thread by the scroller but cleared in
	 * requestComments' callback, which runs without being posted to the UI thread; it stops
	 * duplicate page requests.
	 */
	private volatile boolean loadingComments;

	private ListView liveCommentList;

	/**
	 * Created on the main looper the first time the scroll loop starts, so it is null until then;
	 * onDestroy clears its queue.
	 */
	private Handler commentHandler;

	/**
	 * Each run with more than three entries drops the head; if seven or fewer remain and more
	 * pages exist, the next page is requested. Example: 10 entries become 9, no request; three
	 * ticks later 7 remain and a request is sent. With one to three entries it idles, and the
	 * fourth idle run stops the loop.
	 */
	Runnable liveCommentScroller = new Runnable()
	{
		// Counts idle runs; since the runnable is a single instance the count carries across
		// restarts and is reset to 0 only when the loop stops.
		int tick;

		@Override
		public void run()
		{
			// 向上滑动
			if (liveComments.size() > 0)
			{
				if (liveComments.size() > 3)
				{
					liveComments.remove(0);
					// Requests the next page ahead of the list running out, picking the backend by
					// isNew; loadingComments is cleared by the callbacks.
					if (liveComments.size() <= 7 && hasMoreComments && !loadingComments)
					{
						loadingComments = true;
						if (isNew == 1)
						{
							requestComments();
						} else
						{
							requestHotComments();
						}

					}
					liveCommentAdapter.updateComments(liveComments);
					// Reposting itself keeps the loop alive; it ends only in the stop branches or
					// when onDestroy clears the handler queue.
					commentHandler.postDelayed(this, 1500);
				} else
				{
					// Trace: tick goes 1, 2, 3 with a repost each time, then 4 exceeds 3, so the
					// loop stops about 4.5 seconds after the list first drops to three or fewer.
					tick++;
					if (tick > 3)
					{
						tick = 0;
						commentHandler.removeCallbacksAndMessages(null);
						liveCommentList.setVisibility(View.GONE);
						liveCommentsShown = false;
						// Clearing the list and the shown flag lets a later fetch start a fresh
						// cycle with new head placeholders.
						liveComments.clear();
					} else
					{
						commentHandler.postDelayed(this, 1500);
					}
				}
			} else
			{
				// An empty list stops at once without the idle wait.
				if (commentHandler != null)
				{
					commentHandler.removeCallbacksAndMessages(null);
					liveCommentList.setVisibility(View.GONE);
					liveCommentsShown = false;
				}
			}
		}
	};

	/**
	 * File name that loadInnerHtml writes the article HTML to before loading it by file URL.
	 */
	private final String innerHtmlName = "inner.html";

	/**
	 * 启动资讯详情
	 * 
	 * @param context
	 * @param dataBean
	 *            资讯
	 * @param channel
	 * @param targetId
	 */
	public static void start(Context context, InformationBean dataBean, long channel, String targetId, int commentAmount, String title)
	{
		// Puts the bean, channel, target id, comment amount and title under the extra keys read
		// back in initViews, initCommentAmount, requestDetail and share; the new-task flag allows
		// a non-activity context to start it.
		if (context != null)
		{
			Intent intent = new Intent(context, InformationDetailActivity.class);
			intent.putExtra("information_detail_bean", dataBean);
			intent.putExtra("information_detail_type", channel);
			intent.putExtra("information_comment_target_id", targetId);
			intent.putExtra("information_comment_amount", commentAmount);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("information_detail_title", title);
			context.startActivity(intent);
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window format is set before the content view is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		currentGame = AccountMgr.getInstance().getCurrentGameInfo();
		// Hardware acceleration is requested before setContentView; a failure is only printed so
		// the screen still opens.
		try
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		setContentView(R.layout.information_detail);
		initViews();
		// Event listeners are registered only after initViews, so handlers in eventProc can rely
		// on the views and webView being created.
		eventManager = new EventRegistry();
		eventManager.register(EventId.ON_UNRSS_COLUMN_SUCCESS, this);
		eventManager.register(EventId.ON_RSS_COLUMN_SUCCESS, this);
		eventManager.register(EventId.ON_CLOSE_INFORMATION_DETAIL, this);
		eventManager.register(EventId.ON_ACCOUNT_SWITCH, this);
		eventManager.register(EventId.ON_JS_POST_EVENT, this);
	}

	@SuppressLint("SimpleDateFormat")
	private void initViews()
	{
		commentList = (CommentListView) findViewById(R.id.list_view);
		View webViewLayout = LayoutInflater.from(this).inflate(R.layout.information_detail_webview, null);
        webView = (InfoDetailCalScrollWebView) webViewLayout.findViewById(R.id.webView);
        commentList.addHeaderView(webViewLayout);
        commentInput = (EditText) findViewById(R.id.tgt_information_et_comment);
		commentInput.addTextChangedListener(commentWatcher);

		shadowView = findViewById(R.id.tgt_information_detail_shadowview);
		liveCommentToggleButton = (ImageButton) findViewById(R.id.open_close_live_comment_btn);
		liveCommentToggleButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.tgt_information_btn_submit);
		submitButton.setOnClickListener(this);
		commentAmountText = (TextView) findViewById(R.id.tgt_information_tv_comment_amount);
		commentIcon = (ImageView) findViewById(R.id.iv_comment);
		rootView = (LinearLayout) findViewById(R.id.tgt_information_detail_rootview);
		// Runs on every layout pass to swap the comment bar between its keyboard and normal
		// states.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		commentView = findViewById(R.id.tgt_information_detail_comment_view);
		goodIcon = (ImageView) findViewById(R.id.tgt_information_iv_good_up);
		goodAmountText = (TextView) findViewById(R.id.tgt_information_tv_good_amount);

		liveCommentList = (ListView) findViewById(R.id.live_comments_list);
		liveCommentAdapter = new LiveCommentAdapter(this);
		liveCommentList.setAdapter(liveCommentAdapter);

		findViewById(R.id.tgt_information_comment_amount_view).setOnClickListener(this);
		findViewById(R.id.tgt_information_comment_good_view).setOnClickListener(this);

		// Wraps the tips layout and content scroll view; it shows loading now and content once
		// handleDetail succeeds.
		statePanel = new StatePanel(this, (LinearLayout) findViewById(R.id.webview_tips_layout),
				(View) findViewById(R.id.tgt_content_scrollview));
		// Returning false lets the touch continue after the keyboard is hidden; any failure from
		// the input manager is ignored.
		findViewById(R.id.tgt_information_detail_shadowview).setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				try
				{
					InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
					{
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				} catch (Exception ex)
				{
				}
				return false;
			}
		});
		statePanel.showLoading();
		setTitle(getString(R.string.information_detail_title));
		View menuView = findViewById(R.id.more_menu);
		menuView.setVisibility(View.GONE);
		menuView.setOnClickListener(this);
		initWebView();
		canComment = RoleManager.getInstance().checkFunctionLimit(7);
		tencent = ShareUtil.getInstance().getTencent();
		Intent intent = getIntent();
		fromShareChat = intent.getBooleanExtra("KEY_SHARE_INFO_FROM_CHAT", false);
		clickPosition = intent.getIntExtra("KEY_INFORMATION_CLICK_POSITION", 0);
		// The bean is absent on the share-chat path and may be absent on the homepage path, so
		// everything read from it is guarded.
		InformationBean itemBean = (InformationBean) intent.getSerializableExtra("information_detail_bean");
		if (itemBean != null)
		{
			channelId = itemBean.f_channelId;
			// A channel id of -2 marks the special channel used by share().
			isSpecialChannel = (itemBean.f_channelId == -2);
			channelType = itemBean.f_channelType;
			boolean isVideo = (itemBean.f_isVideo == 1) ? true : false;
			infoId = itemBean.f_infoId;
			isOutComment = (itemBean.f_isOutCom == 1) ? true : false;
			// Starting video from the bean lets playback begin before the detail response;
			// handleDetail calls initVideo again only while videoShown is false.
			this.initVideo(isVideo, itemBean.f_sVid, itemBean.f_title, itemBean.f_playTimes, itemBean.f_isUrl, itemBean.f_playUrl);
		}

		// Runs after the bean is read because it depends on isOutComment.
		updateLiveCommentToggle();

		commentPanel = new CommentPanel();
		if (!fromShareChat)
		{
			eventId = intent.getIntExtra("eventId", 0);
			modId = intent.getIntExtra("modId", 0);
			// 从首页功能入口进入
			if (intent.getExtras() != null && intent.getExtras().containsKey("KEY_HOMEPAGEFUNCTION_PARAM"))
			{
				commentView.setVisibility(View.GONE);
				int gameId = intent.getIntExtra("game_ID", -1);
				String title = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_NAME");
				if (!TextUtils.isEmpty(title))
				{
					setTitle(title);
				}
				parseHomepageParams();
				EventReporter.reportAdClick("KEY_HOMEPAGEFUNCTION_NAME", gameId);
				commentPanel.init(this, webView, commentList, commentInput, submitButton, commentIcon, commentAmountText, targetId, infoId, eventId, modId, this.title);
				return;
			}
			// Normal entry: target id comes from the intent while comment source and domain come
			// from GlobalPrefs.
			targetId = intent.getStringExtra("information_comment_target_id");
			commentSource = GlobalPrefs.getInstance().getInt("comment_source_value");
			commentDomain = GlobalPrefs.getInstance().getString("comment_read_domain");
			initCommentAmount(intent, itemBean);
			if (itemBean != null)
			{
				isNew = itemBean.f_isNew;
				infoId = itemBean.f_infoId;
				// requestDetail also triggers refreshCommentList, so comments load in parallel
				// with the article.
				requestDetail(infoId);
			}
			commentPanel.init(this, webView, commentList, commentInput, submitButton, commentIcon, commentAmountText, targetId, infoId, eventId, modId, title);
		} else
		{
			// Share-chat entry: everything comes from a JSON config string; a missing config
			// finishes the screen.
			String info = intent.getStringExtra("KEY_SHARE_INFO_CONFIG");
			if (TextUtils.isEmpty(info))
			{
				finish();
				return;
			}
			try
			{
				JSONObject json = new JSONObject(info);
				// infoId falls back to -1 when the key is absent.
				infoId = JsonUtil.getLongOrDefault(json, "infoId", -1L);
				targetId = json.optString("targetId");
				modId = json.optInt("modId");
				eventId = json.optInt("eventId");
				commentSource = json.optInt("source");
				commentDomain = json.optString("domain");
				isNew = json.optInt("isNew");
				// optInt yields 0 for a missing key, so an absent count shows "0" with the bar
				// visible; only an explicit negative value hides it.
				int tempCommentAmount = json.optInt("commentAmount");
				if (tempCommentAmount >= 0)
				{
					commentView.setVisibility(View.VISIBLE);
					commentAmountText.setText(JsonUtil.formatCount(tempCommentAmount));
					commentAmount = tempCommentAmount;
				} else
				{
					commentView.setVisibility(View.GONE);
				}
				requestDetail(infoId);

				commentPanel.init(this, webView, commentList, commentInput, submitButton, commentIcon, commentAmountText, targetId, infoId, eventId, modId, title);

			} catch (JSONException e)
			{
				e.printStackTrace();
				// A malformed config finishes the screen instead of leaving it loading.
				finish();
			}
		}
	}

	private void initVideo(boolean isVideo, String sVid, String sTitle, String iPlayTimes, boolean isUrl, String playUrl)
	{
		// Playable when the video flag is set and either a vid exists for source 0 or a play URL
		// exists for source 1 (isUrl). The screen is kept on, the action bar hidden, and a saved
		// seek position restored; autoplay and the autoplay report happen only on Wi-Fi.
		if ((isVideo && !isUrl && !TextUtils.isEmpty(sVid)) || (isVideo && isUrl && !TextUtils.isEmpty(playUrl)))
		{
			int source = 0;
			if (isUrl)
			{
				source = 1;
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().hide();
			}
			findViewById(R.id.frame_video).setVisibility(View.VISIBLE);
			// The stored seek point is keyed by source, vid and play URL; onDestroy writes the
			// last position back through the same storage.
			ConfigVideo configVideo = ConfigVideoStorage.getInstance().getItem(0, source, sVid, playUrl);
			long seekTo = 0;
			if (configVideo != null)
			{
				seekTo = configVideo.f_seekTo;
			}
			playerView = (PlayerView) findViewById(R.id.iplayer_view);
			playerView.setStatusBarPadding(true);
			playerView.attachActivity(this);
			playerView.setVideoId(sVid).setTitle(sTitle).setPlayUrl(playUrl).setSource(source).setVideoType(0).setQuality("shd")
					.setSeekTo(seekTo);
			playerView.startPlayer();
			playerView.checkNetworkAndPlay();

			collectText = (TextView) findViewById(R.id.tv_icollect);
			collectText.setOnClickListener(this);
			TextView ishare = (TextView) findViewById(R.id.tv_ishare);
			ishare.setOnClickListener(this);
			TextView iplayed = (TextView) findViewById(R.id.tv_iplayed);
			iplayed.setOnClickListener(this);
			if (!TextUtils.isEmpty(iPlayTimes))
			{
				iplayed.setText(iPlayTimes);
			} else
			{
				iplayed.setVisibility(View.GONE);
			}
			setVideoListeners();
			// videoShown stops handleDetail from initialising the player twice; keepScreenOn later
			// clears the window flag and marks reports as type 1.
			videoShown = true;
			keepScreenOn = true;
			if (NetTools.getInstance().isWifiConnected())
			{
				playerView.play();
				reportVideoPlay(1);
				InformationUtils.sendInfoRequest(infoId);
			}
		} else
		{
			findViewById(R.id.frame_video).setVisibility(View.GONE);
		}
	}

	private void updateLiveCommentToggle()
	{
		if (liveCommentSwitch == null)
		{
			liveCommentSwitch = new LiveCommentSwitch();
		}
		liveCommentsEnabled = !liveCommentSwitch.isCommentClosed();
		if (isOutComment)
		{
			liveCommentsEnabled = false;
			liveCommentToggleButton.setVisibility(View.GONE);
		} else
		{
			liveCommentToggleButton.setVisibility(View.VISIBLE);
		}
		if (!liveCommentsEnabled)
		{
			SkinThemeManager.getInstance().registerAttr(liveCommentToggleButton,
					new int[] { R.styleable.SkinTheme_info_live_comment_toggle_off }, SkinSupportType.Background);
		} else
		{
			SkinThemeManager.getInstance().registerAttr(liveCommentToggleButton,
					new int[] { R.styleable.SkinTheme_info_live_comment_toggle }, SkinSupportType.Background);
		}
	}

	private void requestHotComments()
	{
		CommentTimelineScene scene = new CommentTimelineScene(targetId, commentPage, commentSource, commentDomain);
		scene.setNetCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							handleHotComments(json);
							startLiveCommentScroll();
						}
						loadingComments = false;
					}
				});

			}
		});
		SceneCenter.getInstance().sendRequest(scene);
	}

	private void requestNewComments()
	{
		HotCommentScene scene = new HotCommentScene(targetId, commentSource, commentDomain);
		scene.setNetCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							handleNewComments(json);
							startLiveCommentScroll();
						}
					}
				});

			}
		});
		SceneCenter.getInstance().sendRequest(scene);
	}

	private void parseHomepageParams()
	{
		String param = getIntent().getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
		try
		{
			JSONObject json = new JSONObject(param);
			infoId = JsonUtil.getLongOrDefault(json, "iInfoId", -1);
			commentSource = json.optInt("commentSource");
			commentDomain = json.optString("commentDomain", "");
			isNew = json.optInt("isNew");
			targetId = getIntent().getStringExtra("information_comment_target_id");

			int index = json.optInt("iInfoPos");
			this.clickPosition = index;

			if (TextUtils.isEmpty(commentDomain) || commentSource == 0)
			{
				JSONObject gameInfo = new JSONObject(currentGame.f_param);
				if (gameInfo.has("commentDomain"))
				{
					commentDomain = gameInfo.optString("commentDomain");
				}
				if (gameInfo.has("commentSource"))
				{
					commentSource = gameInfo.optInt("commentSource");
				}
			}
			// Example: a bare host name becomes the same host prefixed with the http scheme, while
			// values already starting with http or https are kept.
			commentDomain = commentDomain.startsWith("http://") || commentDomain.startsWith("https://") ? commentDomain : "http://" + commentDomain;

			if (infoId == -1)
			{
				showToast("参数异常，请稍后重试");
				finish();
			} else
			{
				fromBanner = true;
				requestWebDetail(infoId);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void handleCommentNum(JSONObject json)
	{
		if (json != null)
		{
			int errCode = json.optInt("errCode", -1);
			if (errCode == 0)
			{
				JSONArray data = json.optJSONArray("data");
				if (data != null && data.length() > 0)
				{
					JSONObject obj = data.optJSONObject(0);
					int comments = obj.optInt("commentnum");
					commentAmountText.setText(JsonUtil.formatCount(comments));
					commentView.setVisibility(View.VISIBLE);
					commentAmount = comments;

					// 更新缓存
					InformationBean temp = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
					if (temp != null)
					{
						temp.f_commentNum = commentAmount;
						InfoCacheStorage.getInstance().update(temp);
					}
				}
			}
		}
	}

	private void handleHotComments(JSONObject json)
	{
		JSONObject data = json.optJSONObject("data");
		if (data != null)
		{
			JSONArray comments = data.optJSONArray("commentid");
			if (comments != null && comments.length() > 0)
			{
				int count = comments.length();
				final List<LiveComment> parsedLiveComments = new ArrayList<LiveComment>();
				for (int i = 0; i < count; i++)
				{
					JSONObject commentJson = comments.optJSONObject(i);
					Comment comment = new Comment(commentJson);
					comment.f_isHotComment = false;
					// 从本地缓存中找到用户的最新数据
					Comment localComment = InfoCommentStorage.getInstance().getCommentByCommentId(comment.f_commentId);
					if (localComment != null)
					{
						comment.f_roleIcon = localComment.f_roleIcon;
					}
					String userIcon = TextUtils.isEmpty(comment.f_roleIcon) ? comment.f_userIcon : comment.f_roleIcon;
					LiveComment liveComment = new LiveComment(comment.f_content, userIcon, new ImageView(this), comment.f_support,
							comment.f_supportColor);
					parsedLiveComments.add(liveComment);
				}
				commentPage++;
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Example: with a hidden, empty overlay and 5 parsed comments the list
						// becomes 7 entries, two blanks first.
						if (!liveCommentsShown && liveComments.size() <= 0)
						{
							LiveComment dummyComment = new LiveComment(-1, "", "", null, "", 0);
							liveComments.add(dummyComment);
							liveComments.add(dummyComment);
						}
						for (LiveComment comment : parsedLiveComments)
						{
							ImageLoader.getInstance().displayImage(comment.avatar, comment.imageView, ImageOptions.avatarOptions);
						}
						liveComments.addAll(parsedLiveComments);
						if (liveCommentAdapter != null)
						{
							liveCommentAdapter.updateComments(liveComments);
						}
					}
				});
				hasMoreComments = true;
			}
		}
	}

	private void handleNewComments(JSONObject json)
	{
		JSONObject data = json.optJSONObject("data");
		if (data != null)
		{
			JSONArray comments = data.optJSONArray("commentid");
			if (comments != null && comments.length() > 0)
			{
				int count = comments.length();
				final List<LiveComment> parsedLiveComments = new ArrayList<LiveComment>();
				for (int i = 0; i < count; i++)
				{
					JSONObject commentJson = comments.optJSONObject(i);
					Comment comment = new Comment(commentJson);
					comment.f_isHotComment = true;
					// 从本地缓存中找到用户的最新数据
					Comment localComment = InfoCommentStorage.getInstance().getCommentByCommentId(comment.f_commentId);
					if (localComment != null)
					{
						comment.f_roleIcon = localComment.f_roleIcon;
					}
					String userIcon = null;
					if (TextUtils.isEmpty(comment.f_roleIcon))
					{
						userIcon = comment.f_userIcon;
					} else
					{
						userIcon = comment.f_roleIcon;
					}
					LiveComment liveComment = new LiveComment(comment.f_content, userIcon, new ImageView(this), comment.f_support,
							comment.f_supportColor);
					ImageLoader.getInstance().displayImage(userIcon, liveComment.imageView, ImageOptions.avatarOptions);
					parsedLiveComments.add(liveComment);
				}
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (!liveCommentsShown && liveComments.size() <= 0)
						{
							LiveComment dummyComment = new LiveComment(-1, "", "", null, "", 0);
							liveComments.add(dummyComment);
							liveComments.add(dummyComment);
						}
						for (LiveComment comment : parsedLiveComments)
						{
							ImageLoader.getInstance().displayImage(comment.avatar, comment.imageView, ImageOptions.avatarOptions);
						}
						liveComments.addAll(parsedLiveComments);
						if (liveCommentAdapter != null)
						{
							liveCommentAdapter.updateComments(liveComments);
						}
					}
				});
			}
		}
	}

	private void requestCommentsFirstPage()
	{
		InfoHotAndMyCommentsScene scene = new InfoHotAndMyCommentsScene(infoId);
		scene.setFrom(1);
		scene.setCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				if (errType == 0 && errCode == 0)
				{
					parseHotComments(json);
					startLiveCommentScroll();
				}
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
	}

	private void requestComments()
	{
		InfoCommentsScene scene = new InfoCommentsScene(infoId, commentPage);
		scene.setFrom(1);
		scene.setCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				if (errType == 0 && errCode == 0)
				{
					parseComments(json);
					startLiveCommentScroll();
				}
				loadingComments = false;
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
	}

	private List<Comment> parseComments(JSONObject response)
	{
		final List<Comment> result = new ArrayList<Comment>();
		if (response != null)
		{
			JSONObject data = response.optJSONObject("data");
			if (data == null)
			{
				return result;
			}
			hasMoreComments = data.optBoolean("hasMore");
			commentPage++;
			JSONArray jsonArray = data.optJSONArray("commentInfos");
			if (jsonArray != null && jsonArray.length() > 0)
			{
				final List<LiveComment> dataList = new ArrayList<LiveComment>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					Comment comment = Comment.parseComment(jsonObject);
					comment.f_targetId = targetId;
					result.add(comment);
					LiveComment liveComment = new LiveComment(comment.f_content, comment.f_userIcon, new ImageView(this), comment.f_support,
							comment.f_supportColor);
					dataList.add(liveComment);
				}
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (!liveCommentsShown && liveComments.size() == 0)
						{
							LiveComment dummyComment = new LiveComment(-1, "", "", null, "", 0);
							liveComments.add(dummyComment);
							liveComments.add(dummyComment);
						}
						for (LiveComment comment : dataList)
						{
							ImageLoader.getInstance().displayImage(comment.avatar, comment.imageView, ImageOptions.avatarOptions);
						}
						liveComments.addAll(dataList);
						if (liveCommentAdapter != null)
						{
							liveCommentAdapter.updateComments(liveComments);
						}
					}
				});
				InfoCommentStorage.getInstance().addOrUpdateList(result);
			}
		}

		return result;
	}

	private List<Comment> parseHotComments(JSONObject response)
	{
		final List<Comment> result = new ArrayList<Comment>();
		if (response != null)
		{
			JSONObject data = response.optJSONObject("data");
			if (data == null)
				return result;
			final List<LiveComment> dataList = new ArrayList<LiveComment>();
			JSONArray hotCommentArray = data.optJSONArray("hotCommentInfos");
			if (hotCommentArray != null && hotCommentArray.length() > 0)
			{
				for (int i = 0; i < hotCommentArray.length(); i++)
				{
					JSONObject jsonObject = hotCommentArray.optJSONObject(i);
					Comment comment = Comment.parseComment(jsonObject);
					comment.f_targetId = targetId;
					comment.f_isHotComment = true;
					result.add(comment);
					LiveComment liveComment = new LiveComment(comment.f_content, comment.f_userIcon, new ImageView(this), comment.f_support,
							comment.f_supportColor);
					dataList.add(liveComment);
				}
			}

			if (dataList.size() > 0)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (!liveCommentsShown && liveComments.size() == 0)
						{
							LiveComment dummyComment = new LiveComment(-1, "", "", null, "", 0);
							liveComments.add(dummyComment);
							liveComments.add(dummyComment);
						}
						for (LiveComment comment : dataList)
						{
							ImageLoader.getInstance().displayImage(comment.avatar, comment.imageView, ImageOptions.avatarOptions);
						}
						liveComments.addAll(dataList);
						if (liveCommentAdapter != null)
						{
							liveCommentAdapter.updateComments(liveComments);
						}
					}
				});
			}

		}
		if (result.size() > 0)
		{
			InfoCommentStorage.getInstance().addOrUpdateList(result);
		}

		return result;
	}

	@Override
	public void onClick(View view)
	{
		int nId = view.getId();
		if (nId == R.id.tgt_information_comment_amount_view)
		{
			// In comment mode the count button toggles between article and comments; otherwise it
			// opens the comment screen with request code 1, handled in onActivityResult.
			if (commentPanel != null && commentPanel.isCommentMode())
			{
				commentPanel.toggleArticle();
			} else
			{
				Intent intent = new Intent(this, InformationCommentActivity.class);
				intent.putExtra("information_comment_target_id", targetId);
				intent.putExtra("information_detail_title", title + "");
				intent.putExtra("KEY_INFORMATION_INFO_ID", infoId);
				intent.putExtra("KEY_COMMENT_NEW", isNew);
				// Banner and share-chat entries took source and domain from JSON instead of
				// GlobalPrefs, so they are passed explicitly.
				if (fromBanner || fromShareChat)
				{
					intent.putExtra("comment_source_value", commentSource);
					intent.putExtra("comment_read_domain", commentDomain);
					intent.putExtra("fromBanner", true);
				}
				startActivityForResult(intent, 1);
			}
		} else if (nId == R.id.tgt_information_btn_submit)
		{
			int gameId = currentGame != null ? currentGame.f_gameId : 0;
			// Submits only when the role-bound check passes; a reply in comment mode goes through
			// commentPanel, otherwise the backend is chosen by isNew.
			if (RoleBindAlertActivity.checkRoleBound(gameId, this))
			{
				if (commentPanel != null && commentPanel.isCommentMode() && commentPanel.replying)
				{
					commentPanel.sendComment();
				} else
				{
					if (isNew == 1)
					{
						submitComment();
					} else
					{
						submitCommentLegacy();
					}
				}
			}
		} else if (nId == R.id.more_menu)
		{
			// Builds a two-item popup: a collect toggle whose text and icon reflect collected, and
			// share.
			final PopupHelper popup = new PopupHelper(getApplicationContext(), R.layout.pop_list_function_layout);
			int margin = DensityUtil.dpToPx(getApplicationContext(), 10);

			int functionId = R.id.function1;
			popup.setChildText(functionId, collected ? "取消收藏" : "收藏");
			Drawable collectDrawable = SkinManager.getDrawable(this, R.drawable.skin_info_collect);
			Drawable uncollectDrawable = SkinManager.getDrawable(this, R.drawable.skin_info_notcollect);
			
			popup.setChildDrawable(functionId, collected ? collectDrawable : uncollectDrawable, margin, Direction.LEFT);
			popup.setChildPadding(functionId, margin, Direction.LEFT);
			popup.setChildPadding(functionId, margin, Direction.RIGHT);
			popup.setChildClickListener(functionId, new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					popup.dismiss();
					if (collected)
					{
						uncollect();
					} else
					{
						collect();
					}
				}
			});
			Drawable shareDrawable = SkinManager.getDrawable(getApplicationContext(), R.drawable.skin_info_share);

			functionId = R.id.function2;
			popup.setChildDrawable(functionId, shareDrawable, margin, Direction.LEFT);
			popup.setChildPadding(functionId, margin, Direction.LEFT);
			popup.setChildPadding(functionId, margin, Direction.RIGHT);
			popup.setChildText(functionId, "分享");
			popup.setChildClickListener(functionId, new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					popup.dismiss();
					share(false);
				}
			});
			popup.showAtOffset(view, 0, DensityUtil.dpToPx(getApplicationContext(), 5));
		} else if (nId == R.id.open_close_live_comment_btn)
		{
			// The closed state before the toggle is captured so updateLiveCommentVisibility can
			// tell a reopen from a plain refresh.
			boolean localCloseState = liveCommentSwitch.isCommentClosed();
			if (liveCommentsEnabled)
			{
				liveCommentsEnabled = false;
				liveCommentSwitch.closeComments();
			} else
			{
				liveCommentsEnabled = true;
				liveCommentSwitch.openComments();
			}
			updateLiveCommentVisibility(localCloseState);
		} else if (nId == R.id.tgt_information_comment_good_view)
		{
			// Sends 0 to remove and 1 to add a like. Callbacks run off the UI thread, update the
			// count, and write it into the cached bean, creating one keyed by infoId, channel type
			// and isNew when absent.
			if (liked)
			{
				AddLikeScene scene = new AddLikeScene(infoId, 0);
				scene.setCallback(new NetEndCallback()
				{
					@Override
					public void onNetEnd(int errType, int errCode, String errMsg, JSONObject json, Object userData)
					{
						if (errType == 0 && errCode == 0)
						{
							liked = false;
							likeCount--;
							InformationBean information = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
							if (information != null)
							{
								information.f_isLiked = 0;
								information.f_likedCount = likeCount;
								InfoCacheStorage.getInstance().update(information);
							} else
							{
								information = new InformationBean();
								information.f_infoId = infoId;
								information.f_channelType = channelType;
								information.f_isNew = isNew;
								information.f_isLiked = 0;
								information.f_likedCount = likeCount;
								InfoCacheStorage.getInstance().add(information);
							}
							// updateLikeView posts itself to the UI thread, so calling it from
							// this callback is allowed.
							updateLikeView(false, likeCount);
						}
					}
				});
				SceneCenter.getInstance().sendAsync(scene);
				EventReporter.reportInfoView("22601", infoId, null);
			} else
			{
				AddLikeScene scene = new AddLikeScene(infoId, 1);
				scene.setCallback(new NetEndCallback()
				{
					@Override
					public void onNetEnd(int errType, int errCode, String errMsg, JSONObject json, Object userData)
					{
						if (errType == 0 && errCode == 0)
						{
							liked = true;
							likeCount++;
							InformationBean information = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
							if (information != null)
							{
								information.f_isLiked = 1;
								information.f_likedCount = likeCount;
								InfoCacheStorage.getInstance().update(information);
							} else
							{
								information = new InformationBean();
								information.f_infoId = infoId;
								information.f_channelType = channelType;
								information.f_isNew = isNew;
								information.f_isLiked = 1;
								information.f_likedCount = likeCount;
								InfoCacheStorage.getInstance().add(information);
							}

							// Setting the icon and count touches views, so it is posted to the UI
							// thread; the animation also switches the icon to the checked skin.
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									playLikeAnimation();

									goodAmountText.setText(JsonUtil.formatCount(likeCount));
								}
							});
						}
					}
				});
				SceneCenter.getInstance().sendAsync(scene);
				EventReporter.reportInfoView("22600", infoId, null);
			}
		} else if (nId == R.id.tv_icollect)
		{
			if (collected)
			{
				uncollect();
			} else
			{
				collect();
			}
		} else if (nId == R.id.tv_ishare)
		{
			share(false);
		}
	}

	private void playLikeAnimation()
	{
		ImageView imageView = (ImageView) findViewById(R.id.tgt_information_iv_good_up);
		SkinThemeManager.getInstance().registerAttr(imageView, new int[] { R.styleable.SkinTheme_info_detail_good_check },
				SkinSupportType.Src);
		Rect r1 = new Rect();
		rootView.getGlobalVisibleRect(r1);
		// 整个内容布局的矩形框，用来计算坐标偏移

		Rect r2 = new Rect();
		imageView.getGlobalVisibleRect(r2);
		// 赞图标的矩形框

		int startX = r2.left;
		int startY = r2.top - r1.top;

		final View downImgView = findViewById(R.id.tgt_information_iv_good_down);
		downImgView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) downImgView.getLayoutParams();
		lp.leftMargin = startX;
		lp.topMargin = startY;
		downImgView.setLayoutParams(lp);

		ObjectAnimator animatorY = ObjectAnimator.ofFloat(downImgView, "y", startY, startY - 500);
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(downImgView, "x", startX, startX + 400);
		ObjectAnimator animatorR = ObjectAnimator.ofFloat(downImgView, "rotation", 0f, 45f);
		AnimatorSet set = new AnimatorSet();
		set.play(animatorY).with(animatorX).with(animatorR);

		set.setDuration(3000);
		set.start();

		set.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				downImgView.setVisibility(View.GONE);
			}
		});
	}

	private void share(boolean fromVideo)
	{
		String share_title = getIntent().getStringExtra("information_detail_title");
		share_title = TextUtils.isEmpty(share_title) ? title : share_title;
		ShareProps shareProps = InformationUtils.buildShareProps(this, infoId, targetId, false, keepScreenOn, isNew, commentAmount,
				share_title, subContent, imageUrl, isSpecialChannel, clickPosition, commentSource, commentDomain, eventId, modId);

		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setWebShareParams(shareProps.shareTypes, shareProps.title, shareProps.description, shareProps.url, shareProps.imagePaths, shareProps.extras);
		if (fromVideo)
		{
			shareListener.setAction(ShareUtil.ShareAction.SHARE_ACTION_VIDEO);
		} else
		{
			shareListener.setAction(ShareUtil.ShareAction.SHARE_ACTION_INFO);
		}
		shareDialog.setMyShareUIListener(shareListener);
		shareDialog.show();
		shareDialog.setInfoId(infoId);
		if (isSpecialChannel)
		{
			shareDialog.report(5);
		}
		Bundle extras = new Bundle();
		extras.putLong("iInfoId", infoId);
		EventReporter.reportInfoShare21700(shareProps.url, shareProps.title, shareProps.description, extras);
	}

	private void collect()
	{
		AddCollectionScene scene = new AddCollectionScene(infoId);
		scene.setCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, final String errMsg, JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							collected = true;
							if (collectText != null)
							{
								collectText.setSelected(true);
								collectText.setText(getString(R.string.uncollect));
							}
							TGTToast.showToast(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT);
							EventReporter.reportInfoView("22606", infoId, null);
						} else
						{
							TGTToast.showToast(getApplicationContext(), errMsg + "", Toast.LENGTH_SHORT);
						}
					}
				});

			}
		});
		SceneCenter.getInstance().sendAsync(scene);
	}

	private void uncollect()
	{
		DelCollectionScene scene = new DelCollectionScene(infoId);
		scene.setCallback(new NetEndCallback()
		{

			@Override
			public void onNetEnd(final int errType, final int errCode, final String errMsg, JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							collected = false;
							if (collectText != null)
							{
								collectText.setSelected(false);
								collectText.setText(getString(R.string.collect));
							}
							TGTToast.showToast(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT);
							EventReporter.reportInfoView("22607", infoId, null);
						} else
						{
							TGTToast.showToast(getApplicationContext(), errMsg + "", Toast.LENGTH_SHORT);
						}
					}
				});
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == 100)
		{
			if (isNew == 1)
			{
				commentAmount++;
				commentAmountText.setText(JsonUtil.formatCount(commentAmount));
			} else
			{
				requestCommentNum();
			}
		}
		if (tencent != null && resultCode != 100 && resultCode != -100)
		{
			Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.getInstance().new ShareUiListener());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private OnGlobalLayoutListener layoutListener = new OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			View decorView = findViewById(android.R.id.content);
			if (isKeyboardShown(decorView))
			{
				shadowView.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
				liveCommentToggleButton.setVisibility(View.GONE);
				findViewById(R.id.tgt_information_comment_amount_view).setVisibility(View.GONE);
				findViewById(R.id.tgt_information_comment_good_view).setVisibility(View.GONE);
			} else
			{
				shadowView.setVisibility(View.GONE);
				submitButton.setVisibility(View.GONE);
				// Hidden for outside comments and in comment mode, without showing it first: a flip each layout asks for the next one.
				liveCommentToggleButton.setVisibility(isOutComment || (commentPanel != null && commentPanel.isCommentMode()) ? View.GONE : View.VISIBLE);
				findViewById(R.id.tgt_information_comment_amount_view).setVisibility(View.VISIBLE);
				findViewById(R.id.tgt_information_comment_good_view).setVisibility(View.VISIBLE);
			}
			if (commentPanel != null && commentPanel.isCommentMode())
			{
				liveCommentToggleButton.setVisibility(View.GONE);
				commentPanel.checkKeyboardState(decorView);
			}
		}
	};

	private boolean isKeyboardShown(View rootView)
	{
		final int softKeyboardHeight = 100;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		int heightDiff = dm.heightPixels - r.bottom;
		return heightDiff > softKeyboardHeight * dm.density;
	}

	private void refreshLikeState()
	{
		InformationBean tmp = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
		if (tmp != null)
		{
			updateLikeView((tmp.f_isLiked == 1) ? true : false, tmp.f_likedCount);
		} else
		{
			updateLikeView(false, 0);
		}
	}

	private void initCommentAmount(Intent intent, InformationBean itemBean)
	{
		int amount = -1;
		long infoId = 0;
		if (itemBean != null)
		{
			infoId = itemBean.f_infoId;
		}

		InformationBean temp = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
		if (temp != null)
		{
			amount = temp.f_commentNum;
		} else
		{

			if (intent.hasExtra("information_comment_amount"))
			{
				amount = intent.getIntExtra("information_comment_amount", -1);
			} else if (itemBean != null)
			{
				amount = itemBean.f_commentNum;
			}

			if (amount == -1)
			{
				if (itemBean != null)
				{
					amount = itemBean.f_commentNum;
				}
			}
		}
		// A negative result hides the comment bar and leaves commentAmount unchanged.
		if (amount >= 0)
		{
			commentView.setVisibility(View.VISIBLE);
			commentAmountText.setText(JsonUtil.formatCount(amount));
			commentAmount = amount;
		} else
		{
			commentView.setVisibility(View.GONE);
		}
	}

	private void submitCommentLegacy()
	{
		final String content = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content))
		{
			showToast("请输入评论内容！");
			return;
		}

		submitButton.setEnabled(false);
		CommentRequest request = new CommentRequest(targetId, content, commentSource);
		request.setNetCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							handleSubmitSuccess(json);
						} else
						{
							submitButton.setEnabled(true);
							showCommentError(errCode);
							hideKeyboard();
							EventReporter.reportReturnEvent(errCode, errMsg, eventId + 31, modId);
						}
					}
				});

			}
		});
		// Sent through the cookie-carrying request path, unlike the new backend's sendAsync.
		SceneCenter.getInstance().sendCookieRequest(request);
		EventReporter.reportDetailEvent(targetId + "", content + "", (eventId + 28) + "", title + "");
	}

	private void submitComment()
	{
		final String content = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content))
		{
			showToast("请输入评论内容！");
			return;
		}

		submitButton.setEnabled(false);
		long roleId = 0;
		Role currentRole = AccountMgr.getInstance().getCurrentRole();
		if (currentRole != null)
		{
			roleId = currentRole.f_roleId;
		}

		PostInfoCommentScene scene = new PostInfoCommentScene(infoId, roleId, content);
		scene.setCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						hideKeyboard();
						if (errType == 0 && errCode == 0)
						{
							if (json != null)
							{
								JSONObject data = json.optJSONObject("data");
								if (data != null)
								{
									Comment comment = new Comment();
									comment.f_isNew = isNew;
									comment.f_iInfoId = infoId;
									comment.f_targetId = targetId;
									comment.f_content = content;
									comment.f_commentId = data.optString("commentId");
									comment.f_support = data.optString("support");
									comment.f_supportColor = data.optInt("supportColor");
									comment.f_type = 2;
									// Local time is shifted by the stored long_time_stamp offset
									// so the comment time lines up with server time.
									long timeStamp = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
									comment.f_commentTime = timeStamp;
									AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
									if (mySelfContact != null)
									{
										comment.f_userId = mySelfContact.f_userId + "";
										comment.f_userIcon = mySelfContact.f_avatar;
										comment.f_sex = mySelfContact.f_sex;
										comment.f_userName = mySelfContact.f_nickname;
										comment.medalInfos = mySelfContact.getMedalInfos();
										comment.f_userExtInfo = mySelfContact.f_userExtInfo;
									}
									Role currentRole = AccountMgr.getInstance().getCurrentRole();
									if (currentRole != null)
									{
										comment.f_roleId = currentRole.f_roleId;
										comment.f_areaName = currentRole.f_areaName;
										comment.f_serverName = currentRole.f_serverName;
										comment.f_roleJob = currentRole.f_roleJob;
										comment.f_roleName = currentRole.f_roleName;
										comment.f_roleDesc = currentRole.f_roleDesc;
									}
									LiveComment liveComment = new LiveComment(comment.f_content, comment.f_userIcon, 1, new ImageView(
											InformationDetailActivity.this), comment.f_support, comment.f_supportColor);
									ImageLoader.getInstance().displayImage(comment.f_userIcon, liveComment.imageView, ImageOptions.avatarOptions);
									// While showing, the new comment is appended if fewer than
									// three entries exist, else inserted at index 3. Example: 5
									// entries, it becomes the fourth. When hidden and empty, two
									// blanks precede it and scrolling starts.
									if (liveCommentsShown)
									{
										if (liveComments.size() > 0)
										{
											if (liveComments.size() < 3)
											{
												liveComments.add(liveComment);
											} else
											{
												liveComments.add(3, liveComment);
											}
											if (liveCommentAdapter != null)
											{
												liveCommentAdapter.updateComments(liveComments);
											}
										}
									} else
									{
										if (liveComments.size() <= 0)
										{
											LiveComment dummyComment = new LiveComment(-1, "", "", null, "", 0);
											liveComments.add(dummyComment);
											dummyComment = new LiveComment(-1, "", "", null, "", 0);
											liveComments.add(dummyComment);
											liveComments.add(liveComment);
											if (liveCommentAdapter != null)
											{
												liveCommentAdapter.updateComments(liveComments);
											}
											startLiveCommentScroll();
										}
									}

									commentInput.setText("");
									// Example: unknown -1 becomes 1; 4 becomes 5.
									commentAmount = commentAmount >= 0 ? (commentAmount + 1) : 1;
									commentAmountText.setText(JsonUtil.formatCount(commentAmount));
									showToast("评论成功！");
									// 缓存评论
									InfoCommentStorage.getInstance().add(comment);
									// 更新缓存
									InformationBean temp = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
									if (temp != null)
									{
										temp.f_commentNum = commentAmount;
										InfoCacheStorage.getInstance().update(temp);
									}
									EventReporter.reportDetailEventWithId(eventId + 30, modId, infoId,
											temp != null && temp.f_title != null ? temp.f_title : "", content);
									if (commentPanel != null && commentPanel.isCommentMode())
									{
										commentPanel.addLocalComment(json, content);
									}
								}
							}
						} else
						{
							// For error code -30415 the data field holds a type that
							// showCommentError maps to a message; other errors toast the server
							// text.
							if (errCode == -30415)
							{
								int type = json.optInt("data");
								showCommentError(type);
							} else
							{
								TGTToast.showToast(errMsg);
							}
							submitButton.setEnabled(true);
							EventReporter.reportReturnEvent(errCode, errMsg, eventId + 31, modId);
						}
					}
				});
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
		EventReporter.reportDetailEvent(targetId + "", content + "", (eventId + 28) + "", title + "");
	}

	private void requestDetail(long infoId)
	{
		refreshLikeState();
		int gameId = currentGame != null ? currentGame.f_gameId : 0;
		GameDetailScene getDetailScene = new GameDetailScene(infoId, gameId, clickPosition, eventId);
		InformationBean informationBean = (InformationBean) getIntent().getSerializableExtra("information_detail_bean");
		if (informationBean != null)
		{
			Map<String, Object> recommendMap = new HashMap<String, Object>();
			recommendMap.put("algoType", informationBean.f_recommendedAlgId + "");
			recommendMap.put("recommendId", informationBean.f_recommendedId + "");
			recommendMap.put("taskId", informationBean.f_taskId + "");
			Intent intent = getIntent();
			// type is the channel value that start() stored under information_detail_type.
			long type = intent.getLongExtra("information_detail_type", 0);
			int pos1 = intent.getIntExtra("KEY_INFORMATION_CHANNEL", 0);
			int pos2 = intent.getIntExtra("KEY_INFORMATION_SUB_CHANNEL", 0);
			recommendMap.put("pos1", pos1);
			recommendMap.put("pos2", pos2);
			recommendMap.put("type", type);
			getDetailScene.addParams(recommendMap);
		}
		getDetailScene.setCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							handleDetail(json);
						} else
						{
							statePanel.showError(new OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									statePanel.showLoading();
									// The retry reads the field, so a changed infoId is used.
									requestDetail(InformationDetailActivity.this.infoId);
								}
							});
						}
					}
				});
			}
		});

		pageUrl = getDetailScene.getUrl();
		SceneCenter.getInstance().sendAsync(getDetailScene);

		refreshCommentList();
	}

	private void refreshCommentList()
	{
		if (liveCommentsEnabled)
		{
			liveComments.clear();
			if (liveCommentAdapter != null)
			{
				liveCommentAdapter.updateComments(liveComments);
			}
			if (isNew == 1)
			{
				requestCommentsFirstPage();
				requestComments();
			} else
			{
				requestNewComments();
				requestHotComments();
			}
		}

	}

	private void updateLiveCommentVisibility(boolean localCloseState)
	{
		if (!liveCommentsEnabled)
		{
			SkinThemeManager.getInstance().registerAttr(liveCommentToggleButton,
					new int[] { R.styleable.SkinTheme_info_live_comment_toggle_off }, SkinSupportType.Background);
			if (liveCommentList != null)
			{
				liveCommentList.setVisibility(View.GONE);
			}
		} else
		{
			SkinThemeManager.getInstance().registerAttr(liveCommentToggleButton,
					new int[] { R.styleable.SkinTheme_info_live_comment_toggle }, SkinSupportType.Background);
			if (!localCloseState)
			{
				if (liveCommentList != null)
				{
					liveCommentList.setVisibility(View.VISIBLE);
				}
			}
		}
		if (liveCommentsEnabled && localCloseState)
		{
			refreshCommentList();
		}

	}

	private void requestWebDetail(long infoId)
	{
		int gameId = currentGame != null ? currentGame.f_gameId : 0;

		GameDetailScene getDetailScene = new GameDetailScene(infoId, gameId, clickPosition, eventId);
		getDetailScene.setCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							handleDetailResponse(json);
						} else
						{
							statePanel.showError(new OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									statePanel.showLoading();
									requestWebDetail(InformationDetailActivity.this.infoId);
								}
							});
						}
					}
				});
			}
		});
		pageUrl = getDetailScene.getUrl();
		SceneCenter.getInstance().sendAsync(getDetailScene);
	}

	private void requestCommentNum()
	{
		if (TextUtils.isEmpty(this.targetId))
		{
			return;
		}
		CommentAmountScene scene = new CommentAmountScene(targetId, commentSource, commentDomain);
		scene.setNetCallback(new NetEndCallback()
		{
			@Override
			public void onNetEnd(final int errType, final int errCode, String errMsg, final JSONObject json, Object userData)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (errType == 0 && errCode == 0)
						{
							handleCommentNum(json);
						}
					}
				});
			}
		});
		SceneCenter.getInstance().sendRequest(scene);
	}

	@SuppressLint("SimpleDateFormat")
	private void handleDetail(JSONObject json)
	{
		if (json != null)
		{
			JSONObject data = json.optJSONObject("data");
			if (data != null)
			{
				docId = data.optString("docid");
				pageType = data.optString("pageType");
				recommendAlgId = data.optString("iRecommendedAlgID");
				recommendId = data.optString("iRecommendedID");
				taskId = data.optString("taskId");
				title = data.optString("sTitle");
				subContent = data.optString("sSubContent");
				imageUrl = data.optString("sImageAbbrAddrMiddle");
				collected = (data.optInt("collection") == 1) ? true : false;
				liked = (data.optInt("like") == 1) ? true : false;
				likeCount = data.optInt("likes");
				if (data.has("isNew"))
				{
					isNew = data.optInt("isNew");
				}
				if (isNew == 1)
				{
					commentAmount = data.optInt("comments");
					commentAmountText.setText(JsonUtil.formatCount(commentAmount));
					if (commentAmount >= 0)
					{
						commentView.setVisibility(View.VISIBLE);
					} else
					{
						commentView.setVisibility(View.GONE);
					}
				}
				String sVid = data.optString("sVid");
				String iPlayTimes = data.optString("iTotalPlayText");
				boolean isVideo = (data.optInt("sIsVideo") == 1) ? true : false;
				boolean isUrl = (data.optInt("sIsUrl") == 1) ? true : false;
				String playUrl = data.optString("playUrl");
				if (!videoShown)
				{
					initVideo(isVideo, sVid, title, iPlayTimes, isUrl, playUrl);
				}
				if (collectText != null)
				{
					collectText.setSelected(collected);
					if (collected)
					{
						collectText.setText(getString(R.string.uncollect));
					} else
					{
						collectText.setText(getString(R.string.collect));
					}
				}
				this.updateLikeView(liked, likeCount);
				isOutComment = (data.optInt("isOutCom", 1) == 1) ? true : false;
				updateLiveCommentToggle();
				updateLiveCommentVisibility(false);

				// Read after the visibility updates above, so comment mode follows this response's
				// comment bar state.
				boolean isCommentMode = !isOutComment && commentView.getVisibility() != View.GONE;
				commentPanel.setCommentMode(isCommentMode);
				articleContent = data.optString("sContent");

				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						// Content is shown before trying to start the overlay, because
						// startLiveCommentScroll requires the content state; comments that arrived
						// earlier start scrolling here.
						loadInnerHtml();
						statePanel.showContent();
						startLiveCommentScroll();
					}
				});

				// Paired with endDetailTimer in onDestroy using the same eventId offset.
				EventReporter.startDetailTimer(eventId + 37, title + "", pageUrl + "",
						"InformationDetailActivity", infoId + "");
			}
		}
	}

	private void loadInnerHtml()
	{
		try
		{

			if (!TextUtils.isEmpty(articleContent))
			{
				BitmapFileUtils.writeText(innerHtmlName, articleContent, true);
				String newUrl = "file:///" + BitmapFileUtils.getFilePath(innerHtmlName, true);
				webView.loadUrl(newUrl);
			}
		} catch (Exception e1)
		{
			try
			{
				webView.loadDataWithBaseURL("innnerHtml.html", articleContent, "text/html", "utf-8", null);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			e1.printStackTrace();
		}
	}

	private void updateLikeView(final boolean liked, final int likeCount)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (liked)
				{
					goodIcon.setVisibility(View.VISIBLE);
					SkinThemeManager.getInstance().registerAttr(goodIcon, new int[] { R.styleable.SkinTheme_info_detail_good_check },
							SkinSupportType.Src);
				} else
				{
					goodIcon.setVisibility(View.VISIBLE);
					SkinThemeManager.getInstance().registerAttr(goodIcon, new int[] { R.styleable.SkinTheme_info_detail_good },
							SkinSupportType.Src);
				}
				InformationDetailActivity.this.likeCount = likeCount;
				goodAmountText.setText(JsonUtil.formatCount(InformationDetailActivity.this.likeCount));
			}
		});

	}

	private void startLiveCommentScroll()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (liveComments != null && liveComments.size() > 0 && !liveCommentsShown && statePanel.isShowingContentState()
						&& liveCommentsEnabled)
				{
					liveCommentsShown = true;
					liveCommentList.setVisibility(View.VISIBLE);
					commentHandler = new Handler(Looper.getMainLooper());
					if (liveCommentScroller != null)
					{
						commentHandler.postDelayed(liveCommentScroller, 1500);
					}
				}
			}
		});
	}

	@Override
	public void eventProc(EventId eventId, final Object o)
	{
		switch (eventId)
		{
		case ON_RSS_COLUMN_SUCCESS:
		{
			if (!ActivityStateUtil.isActivityFinishing(this))
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final String callback = GlobalPrefs.getInstance().getString("KEY_RSS_COLUMN_CALLBACK");
						if (!TextUtils.isEmpty(callback) && webView != null) {
							// Runs the stored function by loading a javascript: URL.
							webView.loadUrl("javascript:" + callback + "()");
						}
					}
				});

			}
		}
			break;
		case ON_UNRSS_COLUMN_SUCCESS:
		{
			if (!ActivityStateUtil.isActivityFinishing(this))
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						final String callback = GlobalPrefs.getInstance().getString("KEY_UNRSS_COLUMN_CALLBACK");
						if (!TextUtils.isEmpty(callback) && webView != null)
						{
							webView.loadUrl("javascript:" + callback + "()");
						}
					}
				});
			}
		}
			break;
		case ON_CLOSE_INFORMATION_DETAIL:
			finish();
			break;
		case ON_ACCOUNT_SWITCH:
		if (!ActivityStateUtil.isActivityFinishing(this))
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setWebAccount();
					loadInnerHtml();
				}
			});
		}
			break;
		case ON_JS_POST_EVENT:
			if (!ActivityStateUtil.isActivityFinishing(this) && o != null && o instanceof String)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							JSONObject json = new JSONObject((String) o);
							String name = json.optString("name");
							if ("collectInfo".equals(name))
							{
								JSONObject param = json.optJSONObject("param");
								// Only messages for this article's iInfoId are applied.
								if (param != null && JsonUtil.getLong(param, "iInfoId") == infoId)
								{
									collected = (param.optInt("collect") == 1) ? true : false;
									if (collectText != null)
									{
										collectText.setSelected(collected);
										if (collected)
										{
											collectText.setText(getString(R.string.uncollect));
										} else
										{
											collectText.setText(getString(R.string.collect));
										}
									}
								}
							} else if ("thumbInfo".equals(name))
							{
								JSONObject param = json.optJSONObject("param");
								if (param != null && JsonUtil.getLong(param, "iInfoId") == infoId)
								{
									liked = (param.optInt("thumb") == 1) ? true : false;
									// Example: thumb 1 with count 5 gives 6; thumb 0 with count 0
									// stays 0 instead of going negative.
									likeCount = liked ? (likeCount + 1) : (likeCount > 0 ? (likeCount - 1) : likeCount);
									updateLikeView(liked, likeCount);
								}
							}
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}

	protected void handleDetailResponse(JSONObject json)
	{
		if (json == null)
		{
			showToast("数据异常，请稍候再试");
			finish();
			return;
		}
		JSONObject data = json.optJSONObject("data");
		if (data == null)
		{
			showToast("数据异常，请稍候再试");
			return;
		}
		// 是否含有跳转地址，如果含有，跳转到H5页面，展示网页，当前页面finish掉
		int isRedirect = data.optInt("sIsRedirect");
		if (isRedirect == 1)
		{
			commentView.setVisibility(View.GONE);
			Intent intent = new Intent(this, WebViewActivity.class);
			String url = data.optString("sRedirectAddress");
			String icon = data.optString("sImageAbbrAddrMiddle");
			String summary = data.optString("sSubContent");
			intent.putExtra("KEY_WEBVIEW_FROM_INFORMATION", true);
			String title;
			// The homepage entry's name takes priority over the response title.
			if (getIntent().hasExtra("KEY_HOMEPAGEFUNCTION_NAME"))
			{
				title = getIntent().getStringExtra("KEY_HOMEPAGEFUNCTION_NAME");
			} else
			{
				title = data.optString("sTitle");
			}

			// An empty summary falls back to the title.
			summary = summary == null || summary.equals("") ? title : summary;
			intent.putExtra("key_webview_title", title);
			intent.putExtra("open_url", url);
			intent.putExtra("icon", icon);
			intent.putExtra("summary", summary);
			intent.putExtra("infoId", infoId);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
			finish();
		} else
		{
			targetId = data.optString("iCmtAticleId");
			int iCmtType = data.optInt("iCmtType", -1);
			// Comments are shown when the type is 1 and a target id exists or the new backend is
			// in use; only the legacy backend needs a separate count request.
			if (iCmtType == 1 && (!TextUtils.isEmpty(targetId) || isNew == 1))
			{
				commentView.setVisibility(View.VISIBLE);
				if (isNew == 0)
				{
					requestCommentNum();
				}

			} else
			{
				commentView.setVisibility(View.GONE);
			}
            refreshCommentList();
			handleDetail(json);
		}
	}

	private void handleSubmitSuccess(final JSONObject json)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				commentInput.setText("");
				commentAmount = commentAmount < 0 ? 1 : (commentAmount + 1);
				commentAmountText.setText(JsonUtil.formatCount(commentAmount));
				hideKeyboard();
				showToast("评论成功！");

				JSONObject data = json.optJSONObject("data");
				try
				{
					data.put("targetid", targetId);
					data.put("id", data.optString("commentid", ""));
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				Comment comment = new Comment(data);
				AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
				if (account != null)
				{
					GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
					if (gameItem != null)
					{
						RoleManager rm = RoleManager.getInstance();
						Role role = rm.getMainRoleByGameId(gameItem.f_gameId);
						if (role != null)
						{
							comment.f_userId = account.userId;
							comment.f_roleIcon = role.f_roleIcon;
							comment.f_roleId = role.f_roleId;
							comment.f_roleJob = role.f_roleJob;
							comment.f_roleLevel = role.f_stringLevel;
							comment.f_roleName = role.f_roleName;
							comment.f_roleDesc = role.f_roleDesc;
						}
					}
				}
				LiveComment liveComment = new LiveComment(comment.f_content, comment.f_roleIcon, 1, new ImageView(InformationDetailActivity.this),
						comment.f_support, comment.f_supportColor);
				ImageLoader.getInstance().displayImage(comment.f_roleIcon, liveComment.imageView, ImageOptions.avatarOptions);
				if (liveCommentsShown)
				{
					if (liveCommentsEnabled && liveComments.size() > 0)
					{
						if (liveComments.size() < 3)
						{
							liveComments.add(liveComment);
						} else
						{
							liveComments.add(3, liveComment);
						}
						if (liveCommentAdapter != null)
						{
							liveCommentAdapter.updateComments(liveComments);
						}

					}
				} else
				{
					if (liveComments.size() <= 0)
					{
						if (liveCommentsEnabled)
						{
							LiveComment dummyComment = new LiveComment(-1, "", "", null, "", 0);
							liveComments.add(dummyComment);
							dummyComment = new LiveComment(-1, "", "", null, "", 0);
							liveComments.add(dummyComment);
							liveComments.add(liveComment);
							if (liveCommentAdapter != null)
							{
								liveCommentAdapter.updateComments(liveComments);
							}
							startLiveCommentScroll();
						}
					}
				}

				InfoCommentStorage.getInstance().add(comment);
				// 更新缓存
				InformationBean temp = InfoCacheStorage.getInstance().getItemByInfoId(infoId, channelType, isNew);
				if (temp != null)
				{
					temp.f_commentNum = commentAmount;
					InfoCacheStorage.getInstance().update(temp);
				}
			}
		});
	}

	public static void showCommentError(int type)
	{
		switch (type)
		{
		case 7:
			TGTToast.showToast("评论系统开小差啦，请稍后再试！");
			break;
		case 8:
			TGTToast.showToast("登录信息失效啦，请重新登录！");
			break;
		case 9:
			TGTToast.showToast("由于您的不当行为，您已被关进小黑屋！");
			break;
		case 12:
			TGTToast.showToast("发的太快咯，请等等再发吧！");
			break;
		case 14:
			TGTToast.showToast("请不要发表重复的内容哦！ ");
			break;
		case 100:
			TGTToast.showToast("评论系统开小差啦，请稍后再试！");
			break;
		default:
			TGTToast.showToast("评论系统开小差啦，请稍后再试！ ");
			break;
		}
	}

	private void hideKeyboard()
	{
		View view = this.getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onBackPressed()
	{
		View frameVideoView = findViewById(R.id.video_full_id);
		if (frameVideoView != null)
		{
			playerView.exitFullScreen();
		} else if (this.webView != null && this.webView.canGoBack())
		{
			webView.goBack();
		} else
		{
			if (webView != null)
			{
				webView.loadUrl("");
			}
			Intent intent = getIntent();
			int pos1 = intent.getIntExtra("KEY_INFORMATION_CHANNEL", 0);
			int pos2 = intent.getIntExtra("KEY_INFORMATION_SUB_CHANNEL", 0);
			EventReporter.reportBannerClick(title + "", pageUrl, infoId, eventId + 38, modId,
					keepScreenOn ? 1 : 0, fromBanner ? 1 : 0, pos1, pos2, clickPosition);
			try
			{
				super.onBackPressed();
			} catch (Exception e)
			{
				finish();
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		stayTime += System.currentTimeMillis() - resumeTime;
        if(webView.getX5WebViewExtension() == null){
            try
            {
                webView.getClass().getMethod("onPause").invoke(webView, (Object[])null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		if (playerView != null && (playerView.isComplete() || playerView.isPlaying()))
		{
			playerView.onPause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumeTime = System.currentTimeMillis();
        if(webView.getX5WebViewExtension() == null){
            try
            {
                webView.getClass().getMethod("onResume").invoke(webView, (Object[])null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		if (playerView != null && (playerView.isComplete() || playerView.isPlaying()))
		{
			playerView.onResume();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (playerView != null && (playerView.isComplete() || playerView.isPlaying()))
		{
			long position = playerView.getCurrentPosition();
			playPosition = position > 0 ? position : playPosition;
			playerView.setSeekTo(playPosition);
			playerView.pause();
		}
	}

	@Override
	protected void onDestroy()
	{
        if(webView != null){
            try {
                webView.stopLoading();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

		commentInput.removeTextChangedListener(commentWatcher);
		commentWatcher = null;
		EventReporter.endAdExposure();
		EventReporter.endDetailTimer(eventId + 37);
		if (commentHandler != null)
			commentHandler.removeCallbacksAndMessages(null);
		try
		{
			if (playerView != null)
			{
				playerView.pause();
				playerView.release();
				// Only a positive position is saved, so a video never played keeps its old stored
				// seek point.
				if (playPosition > 0)
				{
					ConfigVideo configVideo = playerView.getConfig();
					if (configVideo != null)
					{
						configVideo.f_seekTo = playPosition;
						ConfigVideoStorage.getInstance().addOrUpdate(configVideo);
					}
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if (keepScreenOn)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		eventManager.unregisterAll();
		reportStayTime();

		super.onDestroy();
	}

	private void setVideoListeners()
	{
		playerView.setErrorHandler(new LiveShareListener()
		{
			@Override
			public void onShare()
			{
				InformationDetailActivity.this.share(true);
			}
		});
		playerView.setLayoutListener(new PlayerLifecycleListener()
		{
			@Override
			public void onRelease()
			{

			}

			@Override
			public void onReady()
			{
				reportVideoPlay(0);
			}
		});
	}

	private void reportStayTime()
	{
		Properties properties = EventReporter.newProperties("540");
		properties.put("detailid", infoId);
		properties.put("detailtitle", title + "");
		properties.put("channelId", channelId);
		properties.put("stayTime", stayTime / 1000 + 1);
		DecimalFormat decimalFormat = new DecimalFormat(".0");
		String reducePercent = decimalFormat.format(readPercent);
		properties.put("readPercent", reducePercent);
		properties.put("docid", docId + "");
		properties.put("pageType", pageType + "");
		properties.put("iRecommendedAlgID", recommendAlgId + "");
		properties.put("iRecommendedID", recommendId + "");
		properties.put("taskId", taskId + "");
		properties.put("type", keepScreenOn ? 1 : 0);
		if (playerView != null)
		{
			properties.put("CurrentPlayTime", playPosition / 1000);
		}
		StatService.trackCustomKVEvent(GameConfig.getInstance().getContext(), "22619", properties);
	}

	private void reportVideoPlay(int autoPlay)
	{
		Properties properties = new Properties();
		properties.put("detailid", infoId);
		properties.put("detailtitle", title + "");
		properties.put("docid", docId + "");
		properties.put("autoPlay", autoPlay);
		properties.put("isList", 0);
		EventReporter.reportPropertiesEvent148400(properties);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		if (Build.VERSION.SDK_INT >= 19)
		{
			int flag = getApplicationInfo().flags;
			if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			{
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage)
			{
				if (AppConfig.isDebugMode)
				{
					String message = consoleMessage.message();
					int lineNumber = consoleMessage.lineNumber();
					String sourceId = consoleMessage.sourceId();
					TLog.d("WebConsoleMessage", String.format("[%s] sourceID: %s lineNumber: %d message: %s", consoleMessage.message(), sourceId, lineNumber, message));
				}
				return super.onConsoleMessage(consoleMessage);
			}

			@Override
			public boolean onJsAlert(WebView webView, String s, String s2, JsResult jsResult)
			{
				// Returning true once finishing consumes the alert so no dialog opens on a closing
				// window.
				return isFinishing() || super.onJsAlert(webView, s, s2, jsResult);
			}

		});

		webView.setWebViewClient(new WebViewClient()
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// http and https links open in an external viewer and are consumed; other schemes,
				// including the local file URL, load in place.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
				{
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException ex)
					{
						LogUtil2.warn("TGT", "default browser is uninstalled!");
					}
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Visible bottom as a percent of scaled content height. Example: height 1000,
				// scroll 500, content 3000 at scale 1 gives 1500 * 100 / 3000 = 50.
				readPercent = (webView.getHeight() + webView.getWebScrollY()) * 100.0f / (webView.getContentHeight() * webView.getScale());
				Log.d("InformationDetailActivity", "contentHeight:" + webView.getContentHeight());
				webView.startHeightPolling();
			}

			@Override
			public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				statePanel.showError(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The blank load clears the failed page; the failing URL is reloaded 200
						// ms later and content shown again.
						view.loadUrl("");
						view.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								webView.loadUrl(failingUrl);
								statePanel.showContent();
							}
						}, 200);
					}
				});
			}
		});
		// Download links are handed to ACTION_VIEW; a missing handler is only logged.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String s1, String s2, String s3, long l)
			{
				try
				{
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException ex)
				{
					LogUtil2.warn("TGT", "default browser is uninstalled!");
				}
			}
		});
		webView.setScrollListener(new InfoDetailCalScrollWebView.ScrollCallback() {
			@Override
			public void onReachBottom(int nowX, int nowY, int oldX, int oldY) {
				// Reaching the bottom pins readPercent at 100, and onScrolling stops recalculating
				// once it is 100.
				readPercent = 100;
			}

			@Override
			public void onReachTop(int nowX, int nowY, int oldX, int oldY) {

			}

			@Override
			public void onScrolling(int nowX, int nowY, int oldX, int oldY) {
				if (readPercent == 100) {
					return;
				}
				readPercent = (webView.getHeight() + webView.getWebScrollY()) * 100.0f / (webView.getContentHeight() * webView.getScale());
			}
		});
		// These interface names are removed here and again after the bridge is added in
		// addJsInterface.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		WebSettings webSettings = webView.getSettings();
		// HTTP caching is off, while file access stays on because loadInnerHtml loads a file URL;
		// file URLs are denied access to other files and origins.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(false);

		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		String appCachePath = getDir("appcache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
		webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 将UA中的CoolPad标识替换为Xiaomi
		String oldUserAgent = webSettings.getUserAgentString();
		if (oldUserAgent.contains("CoolPad"))
		{
			webSettings.setUserAgent(oldUserAgent.replaceAll("CoolPad", "Xiaomi"));
		}
		if (oldUserAgent.contains("coolpad"))
		{
			webSettings.setUserAgent(oldUserAgent.replaceAll("coolpad", "xiaomi"));
		}
		if (oldUserAgent.contains("COOLPAD"))
		{
			webSettings.setUserAgent(oldUserAgent.replaceAll("COOLPAD", "XIAOMI"));
		}
		webSettings.setUserAgent(webSettings.getUserAgentString() + ";" + "GameHelper");
		if (webView.getX5WebViewExtension() != null)
		{
			TLog.d("TGT", "CoreVersion_FromSDK::" + webView.getX5WebViewExtension().getQQBrowserVersion());
		} else
		{
			TLog.d("TGT", "CoreVersion");
		}
		// Cookies are synced before the bridge is attached and before any content loads.
		setWebAccount();
		WebViewRequest webViewRequest = new WebViewRequest();
		webViewRequest.activity = this;
		webViewRequest.role = AccountMgr.getInstance().getCurrentRole();
		JsCommonApi jsCommonApi = new JsCommonApi(webView);
		jsCommonApi.initWrapper(webViewRequest);
		addJsInterface(jsCommonApi);
	}

	private void setWebAccount()
	{
		Role role = AccountMgr.getInstance().getCurrentRole();
		if (role != null)
		{
			WebViewUtil.syncLoginCookies(role.f_uin, role.f_accountType); // 同步登录态
		} else
		{
			AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
			if (info != null)
			{
				WebViewUtil.syncLoginCookies(info.uin, info.loginType);
			}
		}
	}

	private void addJsInterface(JsCommonApi api)
	{
		final String interfaceName = "JsCommonApi";
		webView.addJavascriptInterface(api, interfaceName);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}
}
