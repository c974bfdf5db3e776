/*
 * Builds a dialog from one JSON result and the game id of the message it came from. onCreate
 * inflates the layout, initViews wires the views and plays a short scale-in animation, and
 * initDatas fills the views from the JSON, choosing by its "get" code between a failure text and a
 * ticket that shows a message and an amount. Clicks close the dialog, open the receive-detail
 * screen or open the sender's profile; the latter two act only when the currently selected game's
 * id equals the message game id. The PlayerController created in initViews is started only for
 * "get" code 2 and is stopped in onStop.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import org.json.JSONObject;

/**
 * 拆<br>
 */

public class PkgOpenDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept apart from getContext() because it is used to build the alert, start activities and
     * check for ChatActivity, which the themed dialog context would not be.
     */
    private Context mContext;
    private TextView mTvNone;
    private TextView mTvMsg;
    private TextView mTvMoney;
    private TextView mTvCurrency;
    private TextView mTvLucky;
    private ImageView mIvAvatar;
    private ImageView mIvPing;
    private TextView mTvArea;
    private TextView mTvServer;
    private TextView mTvName;
    private TextView mTvLevel;
    private TextView mTvJob;
    /**
     * Container of message, amount and currency; shown for "get" codes 1 and 2, hidden for 0 and
     * 3.
     */
    private View mTicketView;
    /**
     * Drives the animation on the pkg_open_background layout; created in initViews, started only
     * for "get" 2, stopped in onStop.
     */
    private PlayerController mPkgFlyController;
    /**
     * May be null, in which case initDatas shows a toast and dismisses the dialog before filling
     * any view.
     */
    private JSONObject mData;
    /**
     * Compared with the current game's f_gameId to decide whether the detail and profile clicks
     * are allowed.
     */
    private int mMsgGameId;

    /**
     * Only stores its arguments; views are looked up later, in onCreate.
     */
    public PkgOpenDialog(Context context, JSONObject data, int msgGameId) {
        super(context, R.style.pkg_loading_dialog);
        mData = data;
        mContext = context;
        mMsgGameId = msgGameId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_pkg);
        // initViews must run first: initDatas writes into the fields it assigns and may start
        // mPkgFlyController, which would still be null.
        initViews();
        initDatas();
        // Reports the config's selected game id together with the roleId read from the data.
        EventReporter.reportRoleEvent21815(UserConfigManager.getInstance().getInt("key_current_selected_game_id"), JsonUtil.getLong(mData, "roleId"));
    }

    private void initViews() {
        mTicketView = findViewById(R.id.pkg_ticket_view);
        mTvNone = (TextView) findViewById(R.id.tv_pkg_failed);
        mTvMsg = (TextView) findViewById(R.id.tv_pkg_msg);
        mTvMoney = (TextView) findViewById(R.id.tv_pkg_money);
        mTvCurrency = (TextView) findViewById(R.id.tv_pkg_currency);
        mTvLucky = (TextView) findViewById(R.id.pkg_friend_lucky);
        // initDatas removes this listener again when the data is null.
        mTvLucky.setOnClickListener(this);
        mTvArea = (TextView) findViewById(R.id.tv_pkg_area);
        mTvServer = (TextView) findViewById(R.id.tv_pkg_server);
        mTvName = (TextView) findViewById(R.id.tv_pkg_rolename);
        mTvLevel = (TextView) findViewById(R.id.tv_pkg_level);
        mTvJob = (TextView) findViewById(R.id.tv_pkg_job);
        mIvAvatar = (ImageView) findViewById(R.id.iv_pkg_avatar);
        mIvAvatar.setOnClickListener(this);
        mIvPing = (ImageView) findViewById(R.id.iv_pkg_ping);

        findViewById(R.id.pkg_close).setOnClickListener(this);

        PkgFlyLayout flyLayout = (PkgFlyLayout) findViewById(R.id.pkg_open_background);
        // The layout gets a reference back to this dialog before the controller is built around
        // it.
        flyLayout.setDialog(this);
        mPkgFlyController = new PlayerController(getContext(), flyLayout);

        RelativeLayout mContentView = (RelativeLayout) findViewById(R.id.pkg_open_content);
        AnimatorSet animatorSet = new AnimatorSet();
        // Three phases run one after another: 0.4 to 1.01 in 160 ms, 1.01 to 0.98 in 130 ms, 0.98
        // to 1.0 in 140 ms, so the content pops slightly past full size and settles over 430 ms in
        // total.
        animatorSet.playSequentially(ObjectAnimator.ofPropertyValuesHolder(mContentView, PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.01f), PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.01f)).setDuration(160),
                ObjectAnimator.ofPropertyValuesHolder(mContentView, PropertyValuesHolder.ofFloat("scaleX", 1.01f, 0.98f), PropertyValuesHolder.ofFloat("scaleY", 1.01f, 0.98f)).setDuration(130),
                ObjectAnimator.ofPropertyValuesHolder(mContentView, PropertyValuesHolder.ofFloat("scaleX", 0.98f, 1.00f), PropertyValuesHolder.ofFloat("scaleY", 0.98f, 1.00f)).setDuration(140));
        // Set on the AnimatorSet, the interpolator applies to each of the three child animators,
        // so every phase decelerates.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    private void initDatas() {
        // Without data nothing can be shown; returning here keeps every later step from reading a
        // null object.
        if (mData == null) {
            TGTToast.showToast(getContext(), "link 为空", 0);
            mTvLucky.setOnClickListener(null);
            dismiss();
            return;
        }
        // A missing or non-numeric "get" yields -1 and hits the default branch, leaving both the
        // ticket and the failure text as the layout defines them.
        switch (mData.optInt("get", -1)) {
            // Codes 3 and 0 both hide the ticket and show a failure text formatted with the
            // current game's currency name; only the string resource differs.
            case 3:
                mTicketView.setVisibility(View.GONE);
                mTvNone.setVisibility(View.VISIBLE);
                mTvNone.setText(getContext().getString(R.string.pkg_out_of_date, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
                break;
            case 0:
                mTicketView.setVisibility(View.GONE);
                mTvNone.setVisibility(View.VISIBLE);
                mTvNone.setText(getContext().getString(R.string.pkg_none_left, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
                break;
            case 1:
                mTicketView.setVisibility(View.VISIBLE);
                mTvNone.setVisibility(View.GONE);
                mTvCurrency.setText(PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId));
                mTvMsg.setText(mData.optString("message"));
                // optInt turns a missing "packet" into 0, so the amount reads "0" rather than
                // empty.
                mTvMoney.setText(mData.optInt("packet")+"");
                break;
            case 2:
                // Code 2 is code 1 plus the started animation.
                mPkgFlyController.start();
                mTicketView.setVisibility(View.VISIBLE);
                mTvNone.setVisibility(View.GONE);
                mTvCurrency.setText(PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId));
                mTvMsg.setText(mData.optString("message"));
                mTvMoney.setText(mData.optInt("packet")+"");
                break;
            default:
                break;
        }
        // These fields are filled for every code, including the failure cases.
        mTvArea.setText(mData.optString("areaName"));
        mTvServer.setText(mData.optString("serverName"));
        mTvJob.setText(mData.optString("desc"));
        mTvLevel.setVisibility(View.GONE);
        mTvName.setText(mData.optString("name"));
        // Set once more here so the currency label is filled whatever the code was.
        mTvCurrency.setText(PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId));
        // receiverType 3 shows the ping icon and the "see lucky" label; any other value, or none,
        // hides the icon and shows the detail label.
        if (mData.optInt("receiverType", -1) == 3) {
            mIvPing.setVisibility(View.VISIBLE);
            mTvLucky.setText(mContext.getString(R.string.pkg_see_luckey));
        } else {
            mIvPing.setVisibility(View.GONE);
            mTvLucky.setText(mContext.getString(R.string.pkg_see_detail));
        }
        // The avatar is loaded asynchronously from the "icon" URL string.
        ImageLoader.getInstance().displayImage(mData.optString("icon"), mIvAvatar);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the close button, the lucky/detail label and the avatar, told apart
        // by view id.
        int i = v.getId();
        if (i == R.id.pkg_close) {
            dismiss();
        } else if (i == R.id.pkg_friend_lucky) { // 看看大伙的手气
            // 只能看当前游戏的红包详情
            GameItem currentGameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // With no current game the click is ignored and the dialog stays open.
            if (currentGameItem == null) {
                return;
            }
            // For another game's message an alert is shown and this dialog is dismissed; the alert
            // is a separate dialog and stays on screen.
            if (currentGameItem.f_gameId != mMsgGameId) {
                new AlertDialog.Builder(mContext)
                        .setMessage("该红包不是当前游戏红包，请切换到对应的游戏查看红包详情")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                dismiss();
            } else {
                // The detail screen gets the receiver type, the money id and the sender's role id
                // as extras.
                Intent intent = new Intent(mContext, PkgReceiveDetailActivity.class);
                intent.putExtra("PKG_TYPE", mData.optInt("receiverType"));
                intent.putExtra("PKG_MONEY_ID", mData.optString("moneyId"));
                intent.putExtra("PKG_SEND_ROLE_ID", JsonUtil.getLong(mData, "roleId"));
                // Started for a result with request code 3000 when hosted by ChatActivity; from
                // any other context it is a plain start without a result.
                if (mContext instanceof ChatActivity) {
                    ((ChatActivity) mContext).startActivityForResult(intent, 3000);
                } else {
                    mContext.startActivity(intent);
                }
                EventReporter.reportRoleEvent21816(UserConfigManager.getInstance().getInt("key_current_selected_game_id"), JsonUtil.getLong(mData, "roleId"));
                dismiss();
            }
        } else if (i == R.id.iv_pkg_avatar && mData != null) { // 点击用户头像
            GameItem currentGameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Unlike the detail click, a game mismatch here returns silently with no alert and no
            // dismissal.
            if (currentGameItem == null || currentGameItem.f_gameId != mMsgGameId) {
                return;
            }
            long roleId = JsonUtil.getLong(mData, "roleId");
            // The profile target is built from userId, roleId, vest and jumpType of the data.
            CommonHeaderItem item = CommonHeaderItem.createItem(JsonUtil.getLong(mData, "userId"),
                    roleId, mData.optInt("vest"), mData.optInt("jumpType"));
            ComAvatarViewGroup.openProfile(mContext, item);
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped here whether or not it was started, so the animation does not outlive the
        // visible dialog.
        mPkgFlyController.stop();
    }
}
