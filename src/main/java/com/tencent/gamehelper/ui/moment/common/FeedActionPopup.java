/*
 * Shows a full-screen bottom action sheet for one feed item and runs the chosen action. initView
 * inflates the layout once and routes every button to onClick. show stores the item, sets each
 * row's visibility from the current account, the item's flags and contextWrapper, then places the
 * window. onClick dismisses the window and then hands the item to contextWrapper.adapterListener,
 * opens another screen or dialog, or sends an asynchronous scene whose callback toasts the result
 * and updates the item's f_recommand or f_canAdd. The callbacks read the feedItem field, so a
 * later show call changes which item they update.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.ConvertUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedRightManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.FeedRightBean;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RecommendMomentScene2;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.SetClassifyHelper;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

public class FeedActionPopup implements View.OnClickListener{
    static final String TAG = FeedActionPopup.class.getSimpleName();
    protected Activity activity;
    protected ContextWrapper contextWrapper;

    protected PopupWindow popupWindow;
    protected View contentView;
    protected FeedItem feedItem;

    public FeedActionPopup(Activity activity, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;

        initView();
    }

    protected void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.feed_action_layout, null);
        contentView.findViewById(R.id.add_friend).setOnClickListener(this);
        contentView.findViewById(R.id.report).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.empty_view).setOnClickListener(this);
        contentView.findViewById(R.id.delete).setOnClickListener(this);
        contentView.findViewById(R.id.admin_sticky).setOnClickListener(this);
        contentView.findViewById(R.id.sort).setOnClickListener(this);
        contentView.findViewById(R.id.recomment).setOnClickListener(this);

        // -1 is MATCH_PARENT on both sides, so the window covers the whole screen, and empty_view
        // is the area that closes it when tapped. Color 0 gives a fully transparent background.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Does nothing without an activity or when the content frame has no child, because the window
     * is anchored to that first child.
     */
    public void show(FeedItem feedItem) {
        if (activity == null) {
            return;
        }
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);

        ViewGroup root = (ViewGroup) container.getChildAt(0);
        if (root == null) {
            return;
        }

        this.feedItem = feedItem;
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        int self = 0;
        int canSet = View.GONE;
        int canRecomment = View.GONE;
        if (platformAccountInfo != null) {
            // self is 1 only when the item's author id equals the logged-in user id. Later this
            // hides the add-friend row on the user's own items.
            self = feedItem.f_userId == ConvertUtil.parseLong(platformAccountInfo.userId)?1:0;

            // Label and recommend rights are looked up only when momentIncomeType is 1. In every
            // other case, and with no account, both rows stay hidden.
            if (contextWrapper.momentIncomeType == 1) {
                FeedRightBean feedRightBean = FeedRightManager.getInstance().getFeedRightBean(ConvertUtil.parseLong(platformAccountInfo.userId));
                if (feedRightBean != null) {
                    canSet = feedRightBean.hasLabRight() ? View.VISIBLE : View.GONE;
                    canRecomment = feedRightBean.hasRecommRight() ? View.VISIBLE : View.GONE;
                }
            }
        }

        // The recommend row toggles. An item with f_recommand 1 offers the cancel caption, and any
        // other value offers the recommend caption.
        if (feedItem.f_recommand == 1) {
            ((TextView)contentView.findViewById(R.id.recomment)).setText("取消推荐");
        } else {
            ((TextView)contentView.findViewById(R.id.recomment)).setText("推荐");
        }
        contentView.findViewById(R.id.recomment).setVisibility(canRecomment);
        contentView.findViewById(R.id.recomment_divider).setVisibility(canRecomment);

        contentView.findViewById(R.id.sort).setVisibility(canSet);
        contentView.findViewById(R.id.sort_divider).setVisibility(canSet);

        // f_canAdd 0 hides add friend. Any other value shows it unless the item is the user's own.
        int canAdd  = this.feedItem.f_canAdd == 0 ? View.GONE : View.VISIBLE;
        if (self != 0) {
            canAdd = View.GONE;
        }
        contentView.findViewById(R.id.add_friend).setVisibility(canAdd);
        contentView.findViewById(R.id.add_friend_divider).setVisibility(canAdd);

        int isAdmin = contextWrapper.isAdmin ? View.VISIBLE : View.GONE;
        contentView.findViewById(R.id.admin_sticky).setVisibility(isAdmin);
        contentView.findViewById(R.id.admin_sticky_divider).setVisibility(isAdmin);

        boolean canDelete = false;
        // Admins and the author (contextWrapper.userId) get delete, and everyone else gets report.
        // Exactly one of those two rows is visible.
        if (contextWrapper.isAdmin || contextWrapper.userId == feedItem.f_userId) {
            canDelete = true;
        }

        contentView.findViewById(R.id.delete).setVisibility(canDelete ? View.VISIBLE : View.GONE);

        contentView.findViewById(R.id.report).setVisibility(canDelete ? View.GONE : View.VISIBLE);

        Rect homeContentRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(homeContentRect);


        // Decor height 1920 and visible frame bottom 1800 give offSetY 120, which lifts the
        // bottom-anchored window by 120 pixels.
        int windowVisibleHeight = homeContentRect.bottom;
        int contentHeight = activity.getWindow().getDecorView().getHeight();

        // keep the popup above the part of the decor view that lies below the visible frame
        int offSetY = contentHeight - windowVisibleHeight;
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, offSetY);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every handled button dismisses the window. Add friend and report also send a statistics
        // event with the report scene, topic id and book id.
        if (id == R.id.add_friend) {
            addFriend();

            popupWindow.dismiss();
            EventReporter.reportAddFriendClick(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        } else if (id == R.id.admin_sticky) {
            popupWindow.dismiss();
            contextWrapper.adapterListener.onFeedReport(feedItem);
        } else if (id == R.id.delete) {
            popupWindow.dismiss();
            contextWrapper.adapterListener.onFeedComment(feedItem);
        } else if (id == R.id.report) {
            ReportActivity.open(activity, String.valueOf(feedItem.f_userId), 6, String.valueOf(feedItem.f_feedId));
            popupWindow.dismiss();
            EventReporter.reportReportClick(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        } else if (id == R.id.empty_view || id == R.id.cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.sort) {
            SetClassifyHelper.showSetClassifyDialog(activity, 1, feedItem.f_feedId, feedItem.parseLables());
            popupWindow.dismiss();
        } else if (id == R.id.recomment) {
            // Sends the opposite of the current state, so a recommended item is un-recommended.
            if (feedItem.f_recommand == 1) {
                sendRecommend(false);
            } else {
                sendRecommend(true);
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Needs a logged-in platform account; without one nothing is sent and no toast appears. The
     * request carries the user id, the current game id, the feed id and the requested state.
     */
    private void sendRecommend(boolean isRecommend) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (platformAccountInfo != null) {
            RecommendMomentScene2 recommendMomentScene = new RecommendMomentScene2(ConvertUtil.parseLong(platformAccountInfo.userId), AccountMgr.getInstance().getCurrentGameId(), feedItem.f_feedId, isRecommend);
            recommendMomentScene.setCallback(this.recommendCallback);
            SceneCenter.getInstance().sendAsync(recommendMomentScene);
        }
    }

    private void addFriend() {
        // Sends an add-friend request for the item's author, using the id as a string.
        AddFriendScene addFriendScene = new AddFriendScene("" + feedItem.f_userId, -1L);
        addFriendScene.setCallback(this.addFriendCallback);
        SceneCenter.getInstance().sendAsync(addFriendScene);
    }

    /**
     * On success, flips the stored item's f_recommand and toasts which way it went, so the next
     * show offers the other caption. On failure, toasts the server message and leaves the flag
     * unchanged.
     */
    private NetEndCallback recommendCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errorMsg, JSONObject responseJson, Object reqParam) {
            if (errType == 0 && errCode == 0) {
                // successful
                if (feedItem != null) {
                    if (feedItem.f_recommand == 1) {
                        TGTToast.showToast("已取消推荐");
                        feedItem.f_recommand = 0;
                    } else {
                        TGTToast.showToast("推荐成功");
                        feedItem.f_recommand = 1;
                    }
                }
            }
            // failed
            else {
                TGTToast.showToast(errorMsg);
            }
        }
    };

    /**
     * On success, clears f_canAdd so the next show hides the add-friend row for this item. On
     * failure, only the server message is shown.
     */
    private NetEndCallback addFriendCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errorMsg, JSONObject responseJson, Object reqParam) {
            if (errType == 0 && errCode == 0) {
                // successful
                if (feedItem != null) {
                    feedItem.f_canAdd = 0;
                }
                TGTToast.showToast("已添加为社区好友");
            }
            // failed
            else {
                TGTToast.showToast(errorMsg);
            }
        }
    };
}
