/*
 * Runs the nearby-players map screen. It checks role binding and network, asks for location
 * permission, and passes the device position to the map helper once a fix arrives. A
 * self-rescheduling Handler task polls RecommendUserRequest and stacks each result as a card in
 * inviteContainer, next to the invitation cards produced by EventRegistry events. An already-open
 * room, an accepted invitation and an auto-match each end in showEnterBattleDialog, whose button
 * or countdown enters the room and then finishes the activity. One CardHeightListener built in
 * initViews is shared by the tool view, card view, frame layout and PlayerActionListener, and the
 * activity relays permission, activity-result and picture events into it.
 */
package com.tencent.gamehelper.ui.region;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.map.BaseMapActivity;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.CurrentBlackBoxScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetMobaAssistsScene;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.ui.camera.CameraActivity;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.location.LocationCallback;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.gamehelper.ui.region.card.UpDownFrameLayout;
import com.tencent.gamehelper.ui.region.card.view.BaseBattleCardView;
import com.tencent.gamehelper.ui.region.component.RegionBattleInviteView;
import com.tencent.gamehelper.ui.region.component.RegionToolView;
import com.tencent.gamehelper.ui.region.model.ActivityResultData;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.RippleImageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.slideablecomponent.SlideableContainerLayout;
import com.tencent.honor_img.AuxiliaryConfig;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.json.JSONObject;

public class RegionMapActivity extends BaseMapActivity implements View.OnClickListener,ProcListener, MsgListener{
    private final static String TAG = "RegionMapActivity";
    private RegionToolView toolView;
    private MapView mapView;
    private UpDownFrameLayout upDownFrameLayout;
    private BaseBattleCardView battleCardView;
    /**
     * Created in initViews with eventCenter and mapView; locateFromIntent hands it the device
     * coordinates.
     */
    private PlayerActionListener mapHelper;
    /**
     * Shared message hub for the map components. Every child view wired in initViews gets this
     * same instance, and onDestroy unregisters the activity from it.
     */
    private CardHeightListener eventCenter;
    private EventRegistry eventRegistry;
    private RippleImageView rippleView;
    /**
     * At most one enter-room dialog is kept. showEnterBattleDialog dismisses any previous one
     * before building a new one, and the button and timer paths set this field back to null.
     */
    private Dialog dialog;
    /**
     * Counts down for the current dialog. It is replaced together with the dialog and cancelled on
     * dismiss and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Chooses what onCameraPermissionGot does: 1 opens CameraActivity and sends the mark message,
     * 2 (the default) sends only the avatar message, and any other value sends nothing. It is set
     * through setCameraPurpose.
     */
    private int cameraPurpose = 2;
    private SlideableContainerLayout inviteContainer;
    /**
     * Created in onCreate only after both checks pass, so it stays null when the activity finished
     * early; onDestroy checks for that.
     */
    private Handler handler;
    /**
     * Self-rescheduling poll. The first run is posted from onCreate, and each response decides
     * whether there is a next one. onMessage sets this field to null to stop the loop, which
     * is why onDestroy null-checks it.
     */
    private Runnable recommendTask = new Runnable() {
        @Override
        public void run() {
            // Each run builds a fresh request. RecommendUserRequest calls back only on a
            // successful response with a data object, so a failed poll schedules nothing and the
            // loop ends there.
            RecommendUserRequest recommendUserRequest = new RecommendUserRequest(new RecommendUserRequest.RecommendUserCallback() {
                @Override
                public void onRecommendLoaded(RecommendUserRequest.RecommendUserResult result) {
                    // Once the activity is finishing, the result is dropped and no next run is
                    // posted, which also ends the loop.
                    if (isFinishing()) {
                        TLog.i(TAG, "activity is destroyed");
                    } else {
                        showRecommendCard(result);
                        // nextTime is in seconds and is 0 when the key is absent; 0 or a negative
                        // value stops polling. Example: nextTime 15 posts the next run after 15 *
                        // 1000 = 15,000 ms.
                        if (result.nextTime > 0) {
                            handler.postDelayed(recommendTask, result.nextTime * 1000);
                        }
                    }
                }
            });
            recommendUserRequest.request();
        }
    };

    /**
     * Launches this screen from the given activity, putting the from value into the intent extras.
     */
    public static void start(final Activity activity, int from){
        Intent intent = new Intent(activity, RegionMapActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_map);

        // Without a bound role the screen closes at once, and none of the setup below runs.
        if (!RoleBindAlertActivity.checkRoleBound(20001, this)) {
            finish();
            return;
        }

        // With no network a toast is shown and the activity finishes, so views, handler and the
        // recommend poll are never set up.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            TGTToast.showToast("请打开网络后重试");
            finish();
        } else {
            getSupportActionBar().hide();
            initViews();
            requestLocationPermission();
            TLog.i(TAG, "request permission");
            // Asks the server whether the user is already in a room, which may open the enter-room
            // dialog straight away.
            requestInvitedBattleInfo();

            // A SetMobaAssistsScene(true) is sent, without a callback, only when
            // AuxiliaryConfig.playTogether is false.
            if (!AuxiliaryConfig.playTogether) {
                SetMobaAssistsScene scene = new SetMobaAssistsScene(true);
                SceneCenter.getInstance().sendAsync(scene);
            }

            handler = new Handler();
            // The first poll delay is read in milliseconds from GlobalPrefs, 3000 ms when unset.
            // Later delays come from each response's nextTime.
            long time = GlobalPrefs.getInstance().getLong("RECOMMEND_USER_INTERVAL", 3000L);

            handler.postDelayed(recommendTask, time);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.e(TAG, "onresume");
        // RegionManager is disabled each time the screen comes to the front; showEnterBattleDialog
        // disables it again.
        RegionManager.getInstance().setEnabled(false);
    }

    /**
     * Queries the current room. When data holds an opposite contact plus a positive groupId and
     * roleId, it builds a prompt with the name in colour c3 and opens the dialog with a 3-second
     * countdown. Any error, missing data or non-positive id shows nothing.
     */
    private void requestInvitedBattleInfo() {
        CurrentBlackBoxScene scene = new CurrentBlackBoxScene();
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, final JSONObject json, Object o) {
                if (retCode == 0 && errCode == 0 && json != null) {
                    // The dialog is built inside runOnUiThread, which puts it on the main thread
                    // whichever thread delivers onNetEnd.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonData = json.optJSONObject("data");
                            if (jsonData == null) {
                                return;
                            }
                            long groupId = JsonUtil.optLong(jsonData, "groupId");
                            long inRoleId = JsonUtil.optLong(jsonData, "roleId");
                            Contact contact = Contact.parseContact(jsonData.optJSONObject("opposite"));
                            if (contact != null && groupId > 0 && inRoleId > 0) {
                                // A null name would make the SpannableString below throw, so it is
                                // replaced by an empty string.
                                if (contact.f_userName == null) {
                                    contact.f_userName = "";
                                }
                                SpannableStringBuilder spannableString = new SpannableStringBuilder("正在进入与");
                                SpannableString sb = new SpannableString(contact.f_userName);
                                sb.setSpan(new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().getColor(R.color.c3)),
                                        0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.append(sb);
                                spannableString.append("的开黑房间");
                                showEnterBattleDialog(spannableString, contact, groupId, inRoleId, 3);
                            }
                        }
                    });

                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Shows a non-cancelable dialog with the contact's avatar, the given text and a seconds
     * countdown. The button or the timer's end enters the nearby room through
     * NearByBattleChatFragment, and the activity finishes when that call reports back, whatever
     * its result codes.
     */
    private void showEnterBattleDialog(final CharSequence sequence, final Contact contact,
                                       final long groupId, final long roleId, final long delaySecond) {
        // Nothing happens for null text, a null contact or a destroyed activity.
        if (sequence == null || contact == null || isDestroyed_()) {
            return;
        }
        RegionManager.getInstance().setEnabled(false);
        // The earlier timer and dialog are torn down first, so an old countdown cannot still fire
        // and enter another room.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (contact.f_userName == null) {
            contact.f_userName = "";
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new Dialog(this, R.style.smoba_dialog);
        dialog.setContentView(R.layout.region_box_layout);
        // Back does not close it. Here it closes only by the button, the countdown end or a later
        // call replacing it.
        dialog.setCancelable(false);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        TextView btn = (TextView) dialog.findViewById(R.id.btn);
        ComAvatarViewGroup view = (ComAvatarViewGroup) dialog.findViewById(R.id.avatarframe);
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        // The first text shows the full delay; for example, delaySecond 5 shows 5s until the first
        // tick.
        builder.append("(倒计时" + delaySecond + "s)");
        msg.setText(builder);
        btn.setText("进入开黑");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the listener set below, which cancels the timer so onFinish
                // cannot enter the room a second time.
                dialog.dismiss();
                dialog = null;
                NearByBattleChatFragment.enterNearbyBattle(RegionMapActivity.this, roleId, groupId, new NetEndCallback() {
                    @Override
                    public void onNetEnd(int i, int i1, String s, JSONObject jsonObject, Object o) {
                        RegionMapActivity.this.finish();
                    }
                });
            }
        });
        view.setAvatarSize(DensityUtil.dp2px(GameConfig.getInstance().getContext(), 64), DensityUtil.dp2px(GameConfig.getInstance().getContext(), 64));
        CommonHeaderItem item = CommonHeaderItem.createItem(contact);
        view.bind(GameConfig.getInstance().getContext(), item);
        dialog.show();
        // Cancels whatever timer the field holds at the moment of dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        // Total length is delaySecond seconds with a tick every second; for example, 3 gives a
        // 3000 ms timer.
        countDownTimer = new CountDownTimer(1000 * delaySecond, 1000) {

            @Override
            public void onTick(final long l) {
                if (!isDestroyed_()) {
                    if (dialog != null) {
                        TextView msgView = (TextView) dialog.findViewById(R.id.msg);
                        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
                        // Remaining milliseconds are divided and truncated, so 2,999 ms left shows
                        // 2.
                        builder.append("(倒计时" + (int) (l / 1000.0) + "s)");
                        msgView.setText(builder);
                    }
                }
            }

            @Override
            public void onFinish() {
                // If the activity is already destroyed when the time runs out, nothing happens and
                // no room is entered.
                if (!isDestroyed_()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                    NearByBattleChatFragment.enterNearbyBattle(RegionMapActivity.this, roleId, groupId, new NetEndCallback() {
                        @Override
                        public void onNetEnd(int i, int i1, String s, JSONObject jsonObject, Object o) {
                            RegionMapActivity.this.finish();
                        }
                    });

                }
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();

        LocationRequester locationRequester = new LocationRequester(this);
        locationRequester.setCallback(new LocationCallback() {
            @Override
            public void onLocated(double latitude, double longitude) {
                // The coordinates go into this activity's own intent, and locateFromIntent reads
                // them back from there.
                Intent intent = getIntent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                locateFromIntent();
                hideProgress();
            }

            @Override
            public void onFailed(int errCode, String reason) {
                super.onFailed(errCode, reason);
                TLog.i(TAG, "requestFailed, reason:" + reason);
                // A failed fix logs the reason and finishes the activity.
                finish();
                hideProgress();
            }
        }).start();

        TLog.i(TAG, "start get permission");
        // Progress is shown after start(), and each of the two callbacks hides it.
        showProgress("正在获取定位...");
    }

    @Override
    public void onLocationPermissionDenied() {
        super.onLocationPermissionDenied();


    }

    @Override
    public void onLocationPermissionDeniedForever() {
        super.onLocationPermissionDeniedForever();

    }



    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        if (cameraPurpose == 1) {
            CameraActivity.start(this);
            eventCenter.sendMsg(MsgId.REGION_MARK_CAMERA_PERMISSION_GOT, cameraPurpose);
        } else if (cameraPurpose == 2) {
            eventCenter.sendMsg(MsgId.REGION_AVATAR_CAMERA_PERMISSION_GOT, cameraPurpose);
        }
    }

    @Override
    public void onCameraPermissionDenied() {
        super.onCameraPermissionDenied();
        // A denial shows a tip naming the camera; the forever-denied case below adds nothing
        // beyond the base class.
        PermissionHelper.showDeniedTip(this, "相机");
    }

    @Override
    public void onCameraPermissionDeniedForever() {
        super.onCameraPermissionDeniedForever();
    }

    public void setCameraPurpose(int purpose) {
        cameraPurpose = purpose;
    }

    /**
     * The order matters: eventCenter must exist before it is handed to toolView, battleCardView
     * and upDownFrameLayout. Registering the activity with it lets onMessage stop the recommend
     * poll.
     */
    private void initViews() {
        eventRegistry = new EventRegistry();
        // These five events arrive in eventProc, and onDestroy removes them with unregisterAll.
        eventRegistry.register(EventId.ON_REGION_RECEIVE_INVITATION, this);
        eventRegistry.register(EventId.ON_REGION_AGREED_INVITATION, this);
        eventRegistry.register(EventId.ON_MARK_PIC_DEL, this);
        eventRegistry.register(EventId.ON_MARK_PIC_ADD, this);
        eventRegistry.register(EventId.ON_BATTLE_AUTO_MATCH, this);

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_list).setOnClickListener(this);
        rippleView = (RippleImageView) findViewById(R.id.rippleView);
        mapView = (MapView) findViewById(R.id.map);
        initMapView(mapView);
        toolView = (RegionToolView) findViewById(R.id.region_tool_view);

        inviteContainer = (SlideableContainerLayout) findViewById(R.id.region_top_invite_container);
        // Card stack geometry, converted from dp to px: origin 74 dp down, a 2 dp gap and a 5 dp
        // card offset.
        inviteContainer.setOrigin(0, DensityUtil.dp2px(getApplicationContext(), 74));
        inviteContainer.setGap(DensityUtil.dp2px(getApplicationContext(), 2));
        inviteContainer.setCardOffset(DensityUtil.dp2px(getApplicationContext(), 5));

        upDownFrameLayout = (UpDownFrameLayout) findViewById(R.id.up_down_frame_layout);
        // Clears the layout so its only child is the card view created here.
        upDownFrameLayout.removeAllViews();
        battleCardView = BaseBattleCardView.create(this);
        upDownFrameLayout.addView(battleCardView);
        upDownFrameLayout.setCardView(battleCardView);
        rippleView.start();
        eventCenter = new CardHeightListener();
        mapHelper = new PlayerActionListener(this, eventCenter, mapView);
        eventCenter.register(MsgId.REGION_PLAYER_CLICKED, this);
        toolView.setRegionListener(eventCenter);
        toolView.loadToolConfig();
        battleCardView.bindRegion(eventCenter);
        upDownFrameLayout.setRegionListener(eventCenter);

        // Removes the nearby filter preference on entry; onDestroy removes it again on exit.
        clearNearbyFilter();
    }

    private void locateFromIntent() {
        Intent data = getIntent();
        // Both extras are needed. They are only present once onLocated has stored them.
        if (data.hasExtra("latitude") && data.hasExtra("longitude")) {
            double lat = data.getDoubleExtra("latitude", 0);
            double lng = data.getDoubleExtra("longitude", 0);
            mapHelper.locate(lat, lng, null, null);
            // After locating, a long toast names the main role of the current game when both the
            // game and the role exist.
            showMainRoleToast();
        }
    }

    private void showMainRoleToast() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            Role mainRole = RoleManager.getInstance().getMainRoleByGameId(gameItem.f_gameId);
            if (mainRole != null) {
                TGTToast.showToast(getResources().getString(R.string.region_role_toast, mainRole.f_roleName), Toast.LENGTH_LONG);
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_list) {
            // The list button shows or hides the stacked invite cards.
            inviteContainer.toggleStack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run keeps a poll from firing after destroy. The null checks cover
        // an early finish in onCreate and the field cleared by onMessage.
        if (recommendTask != null && handler != null) {
            handler.removeCallbacks(recommendTask);
        }

        // Any Throwable in this block is logged instead of leaving onDestroy; a throw skips the
        // steps after it.
        try {
            if (eventRegistry != null)
                eventRegistry.unregisterAll();

            if (rippleView != null) {
                rippleView.stop();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            //干掉开黑帮推荐的筛选
            clearNearbyFilter();
            // Pairs with the register call in initViews.
            eventCenter.unregister(MsgId.REGION_PLAYER_CLICKED, this);

        } catch (Throwable e) {
            TLog.e(TAG, "", e);
        }

    }

    @Override
    public void eventProc(EventId id, final Object data) {
        switch (id) {
            case ON_REGION_RECEIVE_INVITATION:
                if (!ActivityStateUtil.isDestroyed(RegionMapActivity.this) && data instanceof MsgInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = getApplicationContext();
                            MsgInfo msgInfo = (MsgInfo) data;
                            // Each invitation becomes a 61 dp high card in the top stack and is
                            // counted as receive_invitation.
                            RegionBattleInviteView view = new RegionBattleInviteView(RegionMapActivity.this);
                            view.showInvite(msgInfo);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 61)));
                            inviteContainer.addCard(view);
                            StatUtil.trackEvent("receive_invitation");
                        }
                    });
                }
                break;
            case ON_REGION_AGREED_INVITATION:
                if (!ActivityStateUtil.isDestroyed(RegionMapActivity.this) && data instanceof MsgInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = ChatMsgUtils.getContentJson((MsgInfo) data);
                            if (json != null) {
                                // The contact, groupId and inRoleId all come from the param object
                                // of the message content; here the role key is inRoleId.
                                JSONObject jsonData = json.optJSONObject("param");
                                if (jsonData == null) {
                                    return;
                                }
                                Contact contact = Contact.parseContact(jsonData);
                                long groupId = JsonUtil.optLong(jsonData, "groupId");
                                long inRoleId = JsonUtil.optLong(jsonData, "inRoleId");
                                if (contact != null && groupId > 0 && inRoleId > 0) {
                                    SpannableStringBuilder spannableString = new SpannableStringBuilder("");
                                    SpannableString sb = new SpannableString(contact.f_userName);
                                    sb.setSpan(new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().getColor(R.color.c3)),
                                            0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.append(sb);
                                    spannableString.append("同意了你的邀请\n正在进入开黑房间");
                                    // Accepted invitations use a 5-second countdown, while an
                                    // already-open room uses 3.
                                    showEnterBattleDialog(spannableString, contact, groupId, inRoleId, 5);
                                    StatUtil.trackEvent("invitation_accepted");
                                }
                            }
                        }
                    });
                }
                break;
            case ON_BATTLE_AUTO_MATCH:
                if (!ActivityStateUtil.isDestroyed(RegionMapActivity.this) && data instanceof MsgInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = ChatMsgUtils.getContentJson((MsgInfo) data);
                            if (json != null) {
                                JSONObject jsonData = json.optJSONObject("param");
                                if (jsonData == null) {
                                    return;
                                }
                                Contact contact = Contact.parseContact(jsonData);
                                long groupId = JsonUtil.optLong(jsonData, "groupId");
                                // Auto-match reads the role from roleId, not from inRoleId as in
                                // the accepted-invitation case.
                                long inRoleId = JsonUtil.optLong(jsonData, "roleId");
                                if (contact != null && groupId > 0 && inRoleId > 0) {
                                    String nickName = contact.f_userName;
                                    SpannableStringBuilder spannableString = new SpannableStringBuilder("");
                                    String finder = "小秘书帮你找到了理想对象";
                                    SpannableString sb = new SpannableString(finder + nickName);
                                    sb.setSpan(new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources()
                                                    .getColor(R.color.c3)),
                                            finder.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.append(sb);
                                    spannableString.append("\n正在进入开黑房间");
                                    showEnterBattleDialog(spannableString, contact, groupId, inRoleId, 5);
                                } else {
                                    // Non-positive ids are logged, and in debug mode they are also
                                    // shown as a toast.
                                    TLog.w(TAG, "groupId:" + groupId + ", inRoleId:" + inRoleId);
                                    if (AppConfig.isDebugMode) {
                                        TGTToast.showToast("illegal param:" + groupId + ", inRoleId:" + inRoleId);
                                    }
                                }
                            }

                        }
                    });

                }
                break;
            case ON_MARK_PIC_DEL:
                if (eventCenter != null) {
                    eventCenter.sendMsg(MsgId.REGION_MARK_PIC_DEL, null);
                }
                break;
            case ON_MARK_PIC_ADD:
                if (eventCenter != null) {
                    eventCenter.sendMsg(MsgId.REGION_MARK_PIC_ADD, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds a recommend card in mode 1 with the server's countDown, only when the activity is alive
     * and the result holds a user. It reuses the receive_invitation stat event.
     */
    private void showRecommendCard(final RecommendUserRequest.RecommendUserResult result) {
        if (!ActivityStateUtil.isDestroyed(RegionMapActivity.this) && result != null && result.recommendUser != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context context = getApplicationContext();
                    RegionBattleInviteView view = new RegionBattleInviteView(RegionMapActivity.this);
                    CommonHeaderItem item = CommonHeaderItem.createItem(result.recommendUser);
                    view.setMode(1);
                    view.showRecommend(item, result.recommendUser, result.countDown);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dp2px(context, 61)));
                    inviteContainer.addCard(view);
                    StatUtil.trackEvent("receive_invitation");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8080 with an OK result sends the platform userId to eventCenter; the imgUrl
        // extra is only logged.
        if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            TLog.d(TAG, "url=" + data.getStringExtra("imgUrl"));
            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
            if (info != null) {
                eventCenter.sendMsg(MsgId.REGION_CAMERA_PIC_URL_GOT, info.userId);
            }
        }

        // Clip results for request codes 10001 to 10003 are wrapped with their code and intent in
        // ActivityResultData and sent on. Request code 1 sends the imgUri extra when it is
        // present. Non-OK results are ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001 || requestCode == 10002
                    || requestCode == 10003) {
                ActivityResultData resultData = new ActivityResultData();
                resultData.requestCode = requestCode;
                resultData.resultCode = resultCode;
                resultData.data = data;
                eventCenter.sendMsg(MsgId.REGION_HANDLE_CLIP_RESULT, resultData);
            }
            if (requestCode == 1) {
                if (data != null) {
                    String local = data.getStringExtra("imgUri");
                    if (local != null) {
                        eventCenter.sendMsg(MsgId.REGION_LOCAL_PIC_PATH, local);
                    }
                }
            }
        }
    }

    /**
     * Deletes the NEARBY_BATTLE_OPERATE_FILTER key from GlobalPrefs.
     */
    private void clearNearbyFilter() {
        GlobalPrefs.getInstance().remove("NEARBY_BATTLE_OPERATE_FILTER");
    }

    @Override
    public void onMessage(MsgId id, Object o) {
        switch (id) {
            case REGION_PLAYER_CLICKED:
                //当前头像被点击了，取消掉推荐的请求
                if (recommendTask != null) {
                    handler.removeCallbacks(recommendTask);
                    recommendTask = null;
                    TLog.i(TAG, "user click player head, cancel recommend user task");
                }

                break;
            default:
                break;
        }
    }
}
