/*
 * Shows the claim details of one red packet named by the PKG_MONEY_ID intent extra: the sender's
 * role card, how many shares were claimed, whether it expired, and a paged list of claimers.
 * onCreate binds the views and then sends two independent async requests, one for the packet info
 * and one for the first page of claim records. Their callbacks run on the UI thread and both
 * change the same empty-state and list views, so the final screen depends on which answer arrives
 * first. Scrolling to the footer fetches more pages using the lastIndex cursor the server returns.
 * A resend builds an order message to the recorded receiver, and a successful resend or a resend
 * broadcast closes the screen.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GetMoneyInfoScene;
import com.tencent.gamehelper.netscene.GetMoneyReceiverListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleInfosScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.view.LoadingFooterView;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于查看领取详情的Activity
 */
public class PkgReceiveDetailActivity extends BaseActivity implements View.OnClickListener {

    private String moneyId;    //红包id
    /**
     * Built on the same list instance as records, so new pages appear by appending to records and
     * calling notifyDataSetChanged.
     */
    private PkgDistributeAdapter adapter;
    private List<PkgRecordItem> records; //领取列表
    private Role currentRole; //当前角色
    private GameItem gameItem;//当前游戏
    /**
     * Paging cursor sent with each records request and replaced by the value each response
     * returns; the scroll listener treats 0 as no further pages, so a response without lastIndex
     * stops paging.
     */
    private int lastIndex = 0; //领取列表的位置, 用于上拉加载
    private long senderRoleId; //发送者角色ID
    private long senderUserId; //发送者用户id
    private int senderVest; //发送者 vest
    private int senderJumpType; //发送者 jumpType
    private long receiverId; //接收者id
    private long sendTime; //发送时间
    private String message; //留言
    /**
     * Bound to the main looper, so the delayed runnables in resend dismiss the dialog and show
     * toasts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when a records request starts and cleared in its callback; while it is set, the scroll
     * listener sends no second page request.
     */
    private boolean loadingRecords;  //当前正在刷新领取列表

    @BindView(R.id.pkg_empty_view)
    View mEmptyView;
    @BindView(R.id.pkg_expire_empty_view)
    View mExpireEmptyView;
    @BindView(R.id.pkg_expire_withdraw_view)
    View mExpireWithdrawView;
    @BindView(R.id.iv_pkg_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_pkg_state)
    ImageView mIvPkgState;
    @BindView(R.id.iv_pkg_ping)
    ImageView mIvPing;
    @BindView(R.id.tv_pkg_area)
    TextView mTvArea;
    @BindView(R.id.tv_pkg_distribute)
    TextView mTvDistribute;
    @BindView(R.id.tv_pkg_level)
    TextView mTvLevel;
    @BindView(R.id.tv_pkg_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_pkg_rolename)
    TextView mTvName;
    @BindView(R.id.tv_pkg_server)
    TextView mTvServer;
    @BindView(R.id.tv_pkg_tips_append)
    TextView mTvTipsAppend;
    @BindView(R.id.tv_pkg_tips_sent)
    TextView mTvTipsSent;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_pkg_use_tips)
    TextView mTvUseTips;
    @BindView(R.id.tv_pkg_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.tv_pkg_tips_resend)
    TextView mTvTipsResend;
    @BindView(R.id.tv_pkg_expire_left)
    TextView mTvExpireLeft;
    @BindView(R.id.pkg_expire_divider)
    View mExpireDivider;
    @BindView(R.id.tv_pkg_expire_right)
    TextView mTvExpireRight;
    @BindView(R.id.tv_pkg_send_again)
    TextView mTvResend;
    @BindView(R.id.tv_pkg_job)
    TextView mTvJob;
    @BindView(R.id.lv_pkg_receive)
    ListView mLvReceive;
    @BindView(R.id.tv_pkg_sent_tips)
    TextView mTvSentTips;

    private LoadingFooterView footerView;    //上拉加载

    private String orderId; //订单号
    /**
     * Written by the detail callback and read by the records callback to decide whether the
     * not-yet-claimed empty view may appear; it is false until the detail answer arrives.
     */
    private boolean expired;  //当前红包是否已过期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_receive_detail);

        initViews();

        // initData may call finish() when the money id extra is missing; finish() does not end
        // onCreate, so the report below still runs in that case.
        initData();

        if (currentRole != null) {
            EventReporter.reportDetailShow(currentRole.f_gameId, currentRole.f_roleId);
        }
    }

    private void initViews() {
        // Installed before ButterKnife.bind and the findViewById calls below, so views in the
        // custom action bar are attached by the time they are looked up.
        getSupportActionBar().setCustomView(R.layout.pkg_action_bar_layout);

        ButterKnife.bind(this);

        findViewById(R.id.pkg_sub_title).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(this);
        mTvTipsResend.setOnClickListener(this);
        mTvTipsSent.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        mTvResend.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);

        // The footer starts hidden; the scroll listener shows it while the next page loads, and
        // the records callback hides it again.
        footerView = new LoadingFooterView(getApplicationContext());
        footerView.setVisibility(View.GONE);
        // Added here, before initData calls setAdapter, so the footer follows every item and sits
        // at position adapter.getCount(), which the scroll listener checks.
        mLvReceive.addFooterView(footerView);
        mLvReceive.setOnScrollListener(scrollListener);

        //如果是从记录界面进入领取详情，要隐藏“记录”按钮
        boolean fromRecord = getIntent().getBooleanExtra("FROM_RECORD", false);
        if (fromRecord) {
            findViewById(R.id.pkg_function).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pkg_function).setOnClickListener(this);
        }

        // Registered here and unregistered in onDestroy; the receiver closes this screen when a
        // resend-success broadcast arrives.
        IntentFilter filter = new IntentFilter("ACTION_PKG_RESEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(resendReceiver, filter);
    }

    private void initData() {
        // Reset so the first records request asks for the start of the list.
        lastIndex = 0;

        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        currentRole = AccountMgr.getInstance().getCurrentRole();

        records = new ArrayList<>();
        adapter = new PkgDistributeAdapter(this, records);
        mLvReceive.setAdapter(adapter);

        // Builds the usage tip in three parts: a formatted prefix with the game's currency name,
        // then a tappable two-character link, then a fixed ending.
        mTvUseTips.setText(getString(R.string.pkg_use_tips, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
        SpannableString spannableString = new SpannableString("提取");

        // Tapping the span opens PkgPickActivity, the same screen the withdraw button opens.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PkgReceiveDetailActivity.this, PkgPickActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both spans cover characters 0 to 2, which is the whole two-character link text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d65645")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUseTips.append(spannableString);
        mTvUseTips.append(getString(R.string.pkg_use_tips_end));
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
        // taps.
        mTvUseTips.setMovementMethod(LinkMovementMethod.getInstance());

        Intent intent = getIntent();
        // Both requests go out at once and are not ordered; each returns quietly when no current
        // game or role is known, and the screen then keeps its layout defaults.
        if (intent.hasExtra("PKG_MONEY_ID")) {
            moneyId = intent.getStringExtra("PKG_MONEY_ID");
            requestDetail();
            requestRecords();
        } else {
            showToast("参数错误");
            finish();
        }

    }

    /**
     * 请求红包信息
     */
    private void requestDetail() {
        if (gameItem == null || currentRole == null) return;
        GetMoneyInfoScene scene = new GetMoneyInfoScene(currentRole.f_roleId, gameItem.f_gameId, moneyId);
        scene.setCallback(detailCallback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 请求领取记录
     */
    private void requestRecords() {
        if (gameItem == null || currentRole == null) return;
        // lastIndex is read when the request is sent: 0 for the first page, then whatever the
        // previous response returned.
        loadingRecords = true;
        GetMoneyReceiverListScene scene = new GetMoneyReceiverListScene(currentRole.f_roleId, gameItem.f_gameId, moneyId, lastIndex);
        scene.setCallback(recordsCallback);
        SceneCenter.getInstance().sendAsync(scene);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_pkg_tips_sent) {
            Intent intent = new Intent(this, PkgRecordActivity.class);
            //启动记录界面，显示已发送
            intent.putExtra("PKG_RECORD_TYPE", 2);
            startActivity(intent);
        } else if (id == R.id.pkg_function) {
            // Opens the record screen without the PKG_RECORD_TYPE extra that the sent-tips link
            // passes.
            startActivity(new Intent(this, PkgRecordActivity.class));

            if (currentRole != null) {
                EventReporter.reportRecordClick(currentRole.f_gameId, currentRole.f_roleId);
            }
        } else if (id == R.id.tv_pkg_tips_resend || id == R.id.tv_pkg_send_again) {
            // true allows one contact refresh from the server if the receiver is not cached yet.
            resend(true);

            if (currentRole != null) {
                EventReporter.reportResendClick(currentRole.f_gameId, currentRole.f_roleId);
            }
        } else if (id == R.id.tv_pkg_withdraw) {
            startActivity(new Intent(this, PkgPickActivity.class));
        } else if (id == R.id.iv_pkg_avatar) {
            //查看该用户名片
            ComAvatarViewGroup.openProfile(this, CommonHeaderItem.createItem(senderUserId, senderRoleId, senderVest, senderJumpType));
        }
    }

    /**
     * 重发给当前红包接收人
     */
    private void resend(boolean updateRole) {

        // receiverId, orderId, message and senderRoleId all come from the detail response; until
        // it arrives they hold 0 or null.
        Contact contact = ContactManager.getInstance().getContact(receiverId);
        // On the first pass with an unknown contact, role info for the receiver is fetched, then
        // resend runs once more with updateRole false whatever the response code, so a contact the
        // server cannot supply stops at the null check below instead of looping.
        if (contact == null && updateRole) {
            RoleInfosScene scene = new RoleInfosScene(receiverId, null);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int code, int errCode, final String errMsg, JSONObject data, Object userData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resend(false);
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
            return;
        }

        if (contact == null) {
            return;
        }
        // Contacts with f_groupType of 0 or less go through the chat-message send; all others use
        // the role friendship path in the else branch.
        if (contact.f_groupType <= 0) {
            // The role is looked up by the sender's role id; if that lookup or the self contact is
            // null, the method returns without any feedback to the user.
            Role receiverRole = RoleManager.getInstance().getRoleByRoleId(senderRoleId);
            AppContact mine = AppContactManager.getInstance().getMySelfContact();
            if (receiverRole == null || mine == null) return;

            AppContact receiver = null;

            // An app-level receiver contact is needed only when f_vest is not 1 and the user id is
            // positive; otherwise receiver stays null and is passed as null.
            if (contact.f_vest != 1 && contact.f_userId > 0) {
                receiver = AppContactManager.getInstance().getAppContact(contact.f_userId);
                if (receiver == null) {
                    return;
                }
            }

            // Not cancelable, so the user cannot dismiss it while the send is in flight.
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.setTips("正在发送，请稍候...");
            dialog.setCancelable(false);
            dialog.show();

            // Start time for the minimum-display delay: if the send returns after 200 ms, the
            // dismissal is posted 300 ms later; if it takes more than 500 ms, the delay is
            // negative and the runnable runs as soon as the looper reaches it.
            final long now = System.currentTimeMillis();
            //发送消息
            ChatMsgHelper.sendOrderChatMsg(mine, receiverRole, receiver, contact, receiverRole.f_gameId, orderId, message,
                    true, moneyId, new NetEndCallback() {
                        @Override
                        public void onNetEnd(final int code, final int errCode, final String errMsg, JSONObject data, Object userData) {
                            //延迟，保证等待框至少显示500ms
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    // On success the screen closes; on failure the server message
                                    // is shown, and "" + turns a null message into the text null.
                                    if (code == 0 && errCode == 0) {
                                        showToast("重发成功！");
                                        finish();
                                    } else {
                                        showToast("" + errMsg);
                                    }
                                }
                            }, 500 - (System.currentTimeMillis() - now));

                        }
                    });

        } else {
            // This path needs a friendship record between the sender role and the receiver;
            // without one it returns before any dialog is shown.
            RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(senderRoleId, receiverId);
            if (roleFriendShip == null) return;

            Role role = RoleManager.getInstance().getRoleByRoleId(senderRoleId);

            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.setTips("正在发送，请稍候...");
            dialog.setCancelable(false);
            dialog.show();

            final long now = System.currentTimeMillis();
            // Same dialog, minimum-display delay and result handling as the chat-message branch,
            // but sent as an order message over the friendship.
            ChatMsgHelper.sendOrderMsg(contact, role, roleFriendShip, orderId, message, true, moneyId, new NetEndCallback() {
                @Override
                public void onNetEnd(final int code, final int errCode, final String errMsg, JSONObject data, Object userData) {
                    //延迟，保证等待框至少显示500ms
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (code == 0 && errCode == 0) {
                                showToast("重发成功！");
                                finish();
                            } else {
                                showToast("" + errMsg);
                            }
                        }
                    }, 500 - (System.currentTimeMillis() - now));

                }
            });
        }
    }

    /**
     * Handles the packet info answer and also fills the sender and order fields that the avatar
     * click and resend read later, so those actions use zero or null values until this succeeds.
     */
    private NetEndCallback detailCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int code, final int errCode, final String errMsg, final JSONObject data, Object userData) {
            // Network callbacks may arrive off the UI thread, so every view update here is posted
            // to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    if (code == 0 && errCode == 0) {

                        if (data == null) {
                            return;
                        }
                        // Expected shape: data.data holds an info object for the packet and a
                        // senderInfo object for the sending role; each part is handled only if
                        // present.
                        JSONObject dataJson = data.optJSONObject("data");

                        if (dataJson != null) {
                            JSONObject info = dataJson.optJSONObject("info");
                            JSONObject senderInfo = dataJson.optJSONObject("senderInfo");
                            int total = 0;
                            int successed = 0;

                            if (info != null) {
                                sendTime = JsonUtil.optLong(info, "sendTime");
                                receiverId = JsonUtil.optLong(info, "receiver");
                                orderId = info.optString("orderId");
                                message = info.optString("message");
                                total = info.optInt("number");
                                // successed is read from leftNum, the count still unclaimed: with
                                // number 10 and leftNum 3, the summary below shows 7 of 10
                                // claimed.
                                successed = info.optInt("leftNum");
                                int leftCurrency = info.optInt("leftCurrency");

                                mTvDistribute.setText(getString(R.string.pkg_distribute_info, total - successed, total));
                                mTvMsg.setText(message);

                                // The receiver type is passed to the adapter as its selection, and
                                // the value 3 also shows the ping icon.
                                int flag = info.optInt("receiverType");
                                adapter.setSelected(flag);

                                if (flag == 3) {
                                    mIvPing.setVisibility(View.VISIBLE);
                                } else {
                                    mIvPing.setVisibility(View.GONE);
                                }

                                boolean isMe = false;


                                // isMe compares the platform account's user id with senderUserId
                                // as strings; only then is the remaining currency appended and the
                                // withdraw area allowed.
                                AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                                if (accountInfo != null && accountInfo.userId.equals(info.optString("senderUserId"))) {
                                    mTvDistribute.append("，剩余" + leftCurrency + PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId));
                                    isMe = true;
                                }

                                expired = info.optBoolean("isExpire");
                                String currencyName = PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);

                                // An expired packet hides the normal empty view; if no share was
                                // claimed (leftNum equals number), the list is replaced by the
                                // expired empty view, and only the sender sees the withdraw area.
                                if (expired) {
                                    //已过期

                                    mTvDistribute.append("，已过期");

                                    mIvPkgState.setImageResource(R.drawable.pkg_expire_logo);
                                    mIvPkgState.setVisibility(View.VISIBLE);

                                    mTvExpireLeft.setText(getString(R.string.pkg_not_distribute, currencyName, leftCurrency + currencyName));

                                    mEmptyView.setVisibility(View.GONE);
                                    // Depends on which answer comes first: if records have not
                                    // arrived yet, the tips are hidden here, and the records
                                    // callback shows them again once it finds entries.
                                    if (records.size() == 0) {
                                        mTvUseTips.setVisibility(View.GONE);
                                    }

                                    if (successed == total) {
                                        mLvReceive.setVisibility(View.GONE);
                                        mExpireEmptyView.setVisibility(View.VISIBLE);
                                        if (isMe) {
                                            mExpireWithdrawView.setVisibility(View.VISIBLE);
                                        }
                                    } else if (successed > 0) {
                                        if (isMe) {
                                            //仅发送者自己可以提取剩余部分
                                            mExpireDivider.setVisibility(View.VISIBLE);
                                            mExpireWithdrawView.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else if (successed == 0) {
                                    mTvDistribute.setText(getString(R.string.pkg_distribute_finished, total, total, info.optInt("currency"), currencyName, info.optString("duration")));
                                    mIvPkgState.setImageResource(R.drawable.pkg_none_left);
                                    mIvPkgState.setVisibility(View.VISIBLE);
                                }
                            }
                            if (senderInfo != null) {
                                String senderRoleName = senderInfo.optString("roleName");
                                mTvName.setText(senderRoleName);
                                mTvLevel.setText("Lv" + senderInfo.optString("level"));
                                mTvJob.setText(senderInfo.optString("roleJob"));
                                ImageLoader.getInstance().displayImage(senderInfo.optString("roleIcon"), mIvAvatar);
                                String serverName = senderInfo.optString("serverName", "");
                                mTvServer.setText(serverName);

                                String areaName = senderInfo.optString("areaName", "");
                                mTvArea.setText(areaName);

                                // The area is hidden when it repeats the server name; because both
                                // default to empty strings, two missing fields also count as
                                // equal.
                                if (serverName.equals(areaName)) {
                                    mTvArea.setVisibility(View.GONE);
                                } else {
                                    mTvArea.setVisibility(View.VISIBLE);
                                }

                                // These ids feed the avatar click; senderRoleId also feeds resend
                                // and the ownership checks just below.
                                senderRoleId = JsonUtil.optLong(senderInfo, "roleId");
                                senderUserId = JsonUtil.optLong(senderInfo, "userId");
                                senderVest = senderInfo.optInt("vest");
                                senderJumpType = senderInfo.optInt("jumpType");


                                // Three cases follow: the current role sent it, another role of
                                // this account sent it, or someone else sent it.
                                if (currentRole != null && currentRole.f_roleId == senderRoleId) {
                                    //发送者是自己

                                    //有剩余且未过期时可重发
                                    if (successed > 0 && !info.optBoolean("isExpire")) {
                                        mTvResend.setVisibility(View.VISIBLE);
                                    }

                                    mTvTitle.setText(getString(R.string.pkg_mine));

                                } else if (RoleManager.getInstance().containsRole(senderRoleId)) {
                                    //发送者是当前用户的另一个角色
                                    //如果红包当前可用，并且尚未发送
                                    if (!expired && sendTime == 0) {
                                        // Reuses the expire/withdraw block as a notice that names
                                        // the sender role; the list becomes INVISIBLE rather than
                                        // GONE, so it keeps its space.
                                        mExpireWithdrawView.setVisibility(View.VISIBLE);
                                        mTvExpireLeft.setText(getString(R.string.pkg_switch_to_resend, senderRoleName));
                                        mTvWithdraw.setVisibility(View.GONE);
                                        mTvExpireRight.setVisibility(View.GONE);
                                        mEmptyView.setVisibility(View.GONE);
                                        mLvReceive.setVisibility(View.INVISIBLE);
                                        mTvDistribute.append("，未发送");
                                        mTvTitle.setText(getString(R.string.pkg_record));
                                    } else if (!expired && successed == total) {
                                        // When no share is claimed and the packet is still valid,
                                        // the resend link is hidden and the append tip gets the
                                        // send-again text instead.
                                        mTvTipsResend.setVisibility(View.GONE);
                                        mTvTipsAppend.append(getString(R.string.pkg_send_again));
                                    }

                                } else {
                                    //非自己
                                    mTvTitle.setText(getString(R.string.pkg_record));
                                    // Disabled instead of hidden; the listener stays attached, but
                                    // a disabled view does not deliver clicks.
                                    mTvTipsResend.setEnabled(false);
                                }


                            }
                        }

                    } else {
                        // On failure only the server message is shown, and the views keep their
                        // layout defaults.
                        showToast("" + errMsg);
                    }

                }
            });
        }
    };

    /**
     * Appends one page of claim records; it does not check code or errCode, so a failed request
     * adds nothing and falls through to the empty-state logic.
     */
    private NetEndCallback recordsCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int code, int errCode, String errMsg, final JSONObject data, Object userData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so a later scroll can request again even when this response
                    // carries no data.
                    loadingRecords = false;
                    footerView.setVisibility(View.GONE);

                    if (data != null) {
                        JSONObject dataJson = data.optJSONObject("data");
                        if (dataJson != null) {
                            // The new cursor replaces the old one before the items are added; a
                            // missing lastIndex reads as 0 and ends paging.
                            lastIndex = dataJson.optInt("lastIndex");
                            JSONArray list = dataJson.optJSONArray("list");
                            if (list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.optJSONObject(i);
                                    // Each JSON entry becomes a PkgRecordItem; items are appended
                                    // and never replaced, so pages pile up in the order the server
                                    // sends them.
                                    PkgRecordItem pkgRecordItem = new PkgRecordItem(item);
                                    records.add(pkgRecordItem);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Runs after every response: with entries, the list and usage tips appear;
                    // with none, the list hides, and unless the detail answer already marked the
                    // packet expired, the not-claimed empty view appears with the currency name.
                    if (records.size() > 0) {
                        mLvReceive.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mTvUseTips.setVisibility(View.VISIBLE);
                    } else {
                        mLvReceive.setVisibility(View.GONE);
                        if (!expired) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mTvSentTips.setText(getString(R.string.pkg_no_gotten_tips, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
                        }
                    }
                }
            });
        }
    };

    //上拉加载
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Asks for the next page only when the server gave a nonzero cursor, no request is
            // pending, and the last visible row is the footer, whose position equals the adapter
            // count: with 20 records, reaching position 20 loads more.
            if (lastIndex > 0 && view.getLastVisiblePosition() == adapter.getCount() && !loadingRecords) {
                footerView.setVisibility(View.VISIBLE);
                requestRecords();
            } else if (lastIndex == 0) {
                //已加载全部数据
                footerView.setFooterVisibility(View.GONE);
            }
        }

        // Paging is driven only by scroll state changes, so this stays empty.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    // 重发成功后关闭当前页面
    private PkgResendReceiver resendReceiver = new PkgResendReceiver() {
        @Override
        public void handleIntent(Intent intent) {
            // Any resend-success broadcast closes this screen; the intent's contents are not
            // checked.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resendReceiver);
    }
}
