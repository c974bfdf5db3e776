/*
 * Shows the header section of a feed item: the author's avatar and nickname, lock text for the
 * user's own posts, a row of medal icons, the user title, a score sign icon, and optional follow
 * and report buttons. init() must run before bindData(), because bindData reads the context
 * wrapper. The follow button sends an add-friend request asynchronously. On success it broadcasts
 * a follow-change event and hides the button if the view still shows the same item. Clicks on the
 * avatar or medals open the item's detail and record a click report. The report button calls the
 * adapter's delete callback. The view subscribes to MSG_TEST, but onMessage takes no action for
 * any id.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleSimpleView extends SectionView<FeedItem> implements View.OnClickListener, MsgListener {
    @BindView(R.id.feed_title_avatar)
    ComAvatarViewGroup mIvAvatar;
    @BindView(R.id.feed_title_name_layout)
    ComNickNameGroup mNickNameGroup;
    @BindView(R.id.tv_user_title)
    TextView mTvLock, mTvUserTitle;
    @BindView(R.id.feed_title_report)
    ImageView mIvReport;

    @BindView(R.id.feed_title_sign)
    ImageView mIvSign;

    @BindView(R.id.tv_subscribe)
    View tv_subscribe;

    @BindView(R.id.medal_container)
    LinearLayout medalContainer;

    /**
     * The FREQUENT-type loader is used only for the score sign icon; medal icons go through the
     * global ImageLoader.
     */
    private MyImageLoader imageLoader = null;

    private ContextWrapper contextWrapper;
    private FeedItem feedItem;
    private SubscriptionRegistry presenter;

    /**
     * Inflates the layout into this view and binds the fields; the avatar click listener is
     * attached later, in bindData.
     */
    public TitleSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_title_simple_view, this, true);
        ButterKnife.bind(this);
        mIvReport.setOnClickListener(this);
        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
    }

    /**
     * Must be called before bindData, which dereferences contextWrapper. bindData later sets the
     * nickname size again, with unit 1 instead of 5.
     */
    public void init(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        setMsgCenter(msgCenter);
        this.activity = activity;
        this.contextWrapper = contextWrapper;

        mNickNameGroup.setNickNameBold(true);
        mNickNameGroup.setNickNameSizeWithUnit(5, 16.0F);
        mNickNameGroup.setNickNameColor(0xFF333333);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        // A new registry wraps the given dispatcher on each call and routes MSG_TEST to onMessage.
        presenter = new SubscriptionRegistry(msgCenter);
        presenter.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void bindData(final FeedItem feedItem) {
        // A null item leaves the previous binding on screen unchanged.
        if (feedItem == null) {
            return;
        }
        this.feedItem = feedItem;
        mIvAvatar.bind(getContext(), CommonHeaderItem.createItem(feedItem));
        mIvAvatar.setOnClickListener(this);
        mNickNameGroup.bind(getContext(), CommonHeaderItem.createItem(feedItem));
        mNickNameGroup.setNickNameSizeWithUnit(1, 16.0F);

        // The lock text shows only when the viewer's userId equals the author's f_userId, that is,
        // on the user's own posts.
        if (contextWrapper.userId == this.feedItem.f_userId) {
            mTvLock.setVisibility(View.VISIBLE);
        } else {
            mTvLock.setVisibility(View.GONE);
        }

        mTvLock.setText(feedItem.f_secret);
        // The view may be reused for another item, so old medal icons are removed first; otherwise
        // they would pile up.
        medalContainer.removeAllViews();

        ArrayList<AppContact.MedalInfo> medalInfos = this.feedItem.getMedalInfos();
        if (medalInfos != null && medalInfos.size() > 0) {
            for (int i = 0; i < medalInfos.size(); i++) {
                AppContact.MedalInfo info = medalInfos.get(i);
                ImageView icon = new ImageView(getContext());
                // Each medal is an 18dp square with a 2dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 18.0F), DisplayUtils.dp2px(getContext(), 18.0F));
                params.rightMargin = DisplayUtils.dp2px(getContext(), 2.0F);
                medalContainer.addView(icon, params);
                ImageLoader.getInstance().displayImage(info.medalIcon, icon);
            }
            medalContainer.setOnClickListener(this);
        }

        if (!TextUtils.isEmpty(feedItem.f_userTitle)) {
            mTvUserTitle.setText(feedItem.f_userTitle);
            mTvUserTitle.setVisibility(View.VISIBLE);
        } else {
            mTvUserTitle.setVisibility(View.GONE);
        }

        if (feedItem.scoreForm != null && !TextUtils.isEmpty(feedItem.scoreForm.icon)) {
            mIvSign.setVisibility(VISIBLE);
            imageLoader.displayImage(feedItem.scoreForm.icon, mIvSign, ImageOptions.emptyOptions);
        } else {
            mIvSign.setVisibility(GONE);
            // Also clears the background, so a reused view keeps no image from an earlier bind.
            mIvSign.setBackgroundResource(0);
        }

        if (feedItem.f_isShowGZ == 1) {
            tv_subscribe.setVisibility(View.VISIBLE);
            // Created on the thread that calls bindData, so the success callback can post the
            // button update back to that thread.
            final Handler handler = new Handler();
            tv_subscribe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The author id is read at click time from the item that was bound, and it is
                    // sent as text.
                    final long f_userId = feedItem.f_userId;
                    DeprecatedNetScene dnetScene = new AddFriendScene("" + f_userId, -1L);
                    dnetScene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseObj, Object sceneData) {
                            // The response may arrive after the host Activity is destroyed; in
                            // that case no toast, event or view change happens.
                            Activity currentActivity = CommonUtils.findHostActivity(TitleSimpleView.this);
                            if (!ActivityStateUtil.isDestroyed(currentActivity)) {
                                if (errType == 0 && errCode == 0) {
                                    try {
                                        JSONObject jsonObj = new JSONObject();
                                        // The event payload is {"follow":1,"userId":id}, so other
                                        // screens can update their follow state for that user.
                                        jsonObj.put("follow", 1);
                                        jsonObj.put("userId", f_userId);
                                        EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_FOLLOW_USER_CHANGE, jsonObj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The flag is cleared on the item in every case, but
                                            // the button is hidden only if this view still shows
                                            // that item, because it may have been rebound while
                                            // the request was running.
                                            feedItem.f_isShowGZ = 0;
                                            if (TitleSimpleView.this.feedItem == feedItem) {
                                                tv_subscribe.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    TGTToast.showToast(getContext().getString(R.string.subscribe_success));
                                } else {
                                    TGTToast.showToast(errMsg);
                                }
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(dnetScene);
                }
            });
        } else {
            tv_subscribe.setVisibility(View.GONE);
        }

        // Source type 3 shows the report button and forces the follow button hidden, overriding
        // the earlier branch.
        if (contextWrapper.sourceType == 3) {
            mIvReport.setVisibility(View.VISIBLE);
            tv_subscribe.setVisibility(GONE);
        } else {
            mIvReport.setVisibility(View.GONE);
        }

        updateMedalLayout();
    }

    private void updateMedalLayout() {
        int gameId = GameConfig.getInstance().getGameId();
        // Only for game id 107, the nickname gets a 10dp top margin and the medal row 12dp; for
        // other games the layout's margins are left as they are.
        if (gameId == 107) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNickNameGroup.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 10.0F);
            mNickNameGroup.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams medalLayoutParams = (RelativeLayout.LayoutParams) medalContainer.getLayoutParams();
            medalLayoutParams.topMargin = DisplayUtils.dp2px(getContext(), 12.0F);
            medalContainer.setLayoutParams(medalLayoutParams);

        }
    }

    @Override
    public void onMessage(MsgId id, Object arg) {
        // No id has a case, so every message is ignored.
        switch (id) {
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vi = v.getId();
        // The avatar and the medal row both open the feed detail and report the click with the
        // scene, topic id and book id.
        if (vi == R.id.feed_title_avatar || vi == R.id.medal_container) {
            contextWrapper.adapterListener.onFeedDetail(feedItem);
            EventReporter.reportAvatarClick(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        } else if (vi == R.id.feed_title_report) {
            // The report button's click is passed to onFeedDelete.
            contextWrapper.adapterListener.onFeedDelete(feedItem);
        }
    }
}
