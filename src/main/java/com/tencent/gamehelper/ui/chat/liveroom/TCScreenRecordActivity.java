/*
 * Streams the device screen to a push URL for a live room and runs the overlays used while the
 * user is in other apps. onCreate reads the stream settings from the intent, builds a floating
 * button with a popup menu, a floating camera view and a danmaku overlay, registers for chat
 * events and starts pushing. While the activity is stopped the overlays show; onResume removes
 * them. Chat events for this group are routed to either the floating view or the danmaku overlay.
 * onDestroy releases the overlays, stops the push, reports the group's roles through a network
 * scene and leaves the IM group.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.im.IMClient;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TCScreenRecordActivity extends BaseActivity implements View.OnClickListener, ProcListener {

    /**
     * The popup buttons mirror privateModeButton and cameraModeButton on the activity layout; both
     * pairs are updated together so either one shows the current state.
     */
    private ImageView privacyButton, cameraButton;
    private ImageView pbImage;
    /**
     * Tracks whether the pusher is paused by togglePrivacyMode.
     */
    private boolean isPrivacyOn = false;
    /**
     * Tracks whether the floating camera view is open; onResume clears it whenever it closes that
     * view.
     */
    private boolean isCameraOn = false;
    private ImageView privateModeButton, cameraModeButton;
    private long groupId;

    private TXLivePusher pusher;
    private TXLivePushConfig pushConfig;
    private FloatingView floatingView;
    private FloatingCameraView floatingCameraView;
    private DanmakuFloatingView danmakuFloatingView;
    private EventRegistry eventCenter;
    private View pbFrame;
    private TextView systemMsgText, freeGiftMsgText, chatMsgText;
    /**
     * Start as true, but onCreate replaces them with the values stored in GlobalPrefs, and onClick
     * writes each change back under the same keys.
     */
    private boolean showSystemMsg = true, showFreeGiftMsg = true, showChatMsg = true;
    private int clarityType;
    private String pushUrl;
    private int gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_record);

        findViewById(R.id.close).setOnClickListener(this);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }

        privateModeButton = (ImageView) findViewById(R.id.private_mode);
        privateModeButton.setOnClickListener(this);

        cameraModeButton = (ImageView) findViewById(R.id.camera);
        cameraModeButton.setOnClickListener(this);

        Intent intent = getIntent();
        // The intent must carry extras holding CLARITYTYPE and PUSHURL; the group and game ids
        // fall back to 0 when absent.
        clarityType = intent.getExtras().getInt("CLARITYTYPE");
        pushUrl = (intent.getExtras().getString("PUSHURL"));
        groupId = intent.getLongExtra("GROUPID", 0);
        gameId = intent.getIntExtra("GAMEID", 0);

        floatingView = new FloatingView(getApplicationContext(), R.layout.view_floating_default);
        floatingView.initPopup(R.layout.popup_layout);
        floatingCameraView = new FloatingCameraView(getApplicationContext());
        // These views live in the floating view's popup, not in the activity layout, so they are
        // looked up through getPopupContentView.
        privacyButton = (ImageView) floatingView.getPopupContentView().findViewById(R.id.btn_privacy);
        cameraButton = (ImageView) floatingView.getPopupContentView().findViewById(R.id.btn_camera);

        pbImage = (ImageView) floatingView.getPopupContentView().findViewById(R.id.pb);
        pbFrame = (View) floatingView.getPopupContentView().findViewById(R.id.pb_frame);
        systemMsgText = (TextView) floatingView.getPopupContentView().findViewById(R.id.pb_system_msg);
        freeGiftMsgText = (TextView) floatingView.getPopupContentView().findViewById(R.id.pb_free_gift_msg);
        chatMsgText = (TextView) floatingView.getPopupContentView().findViewById(R.id.pb_chat_msg);

        systemMsgText.setOnClickListener(this);
        freeGiftMsgText.setOnClickListener(this);
        chatMsgText.setOnClickListener(this);

        floatingView.setPopupClickListener(this);

        showSystemMsg = GlobalPrefs.getInstance().getBoolean("LIVEROOM_MSHOWSYSMSG", true);
        showFreeGiftMsg = GlobalPrefs.getInstance().getBoolean("LIVEROOM_MSHOWFREEGIFTMSG", true);
        showChatMsg = GlobalPrefs.getInstance().getBoolean("LIVEROOM_MSHOWCHATMSG", true);
        danmakuFloatingView = new DanmakuFloatingView(getApplicationContext(), R.layout.danmaku_floating_layout);
        danmakuFloatingView.setShowChatMsg(showChatMsg);
        danmakuFloatingView.setShowGiftMsg(showFreeGiftMsg);
        danmakuFloatingView.setShowSystemMsg(showSystemMsg);
        // Each label names the action a tap will take, so a shown message type offers blocking and
        // a hidden one offers showing.
        if (showChatMsg) {
            chatMsgText.setText("屏蔽聊天消息");
        } else {
            chatMsgText.setText("开启聊天消息");
        }

        if (showFreeGiftMsg) {
            freeGiftMsgText.setText("屏蔽免费礼物消息");
        } else {
            freeGiftMsgText.setText("开启免费礼物消息");
        }

        if (showSystemMsg) {
            systemMsgText.setText("屏蔽系统消息");
        } else {
            systemMsgText.setText("开启系统消息");
        }

        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_MSG_ADD, this);
        eventCenter.register(EventId.ON_CHAT_VIP_ENTER, this);

        startPushing();
    }

    /**
     * Builds the pusher and its config once, applies the clarity and pause settings to that
     * config, attaches the event listener and then starts screen capture and pushing to pushUrl.
     */
    protected void startPushing() {
        if (pusher == null) {
            pusher = new TXLivePusher(this);
            pushConfig = new TXLivePushConfig();
            if (HardwareEncodeChecker.isSupported())
                pushConfig.setHardwareAcceleration(1);
            else {
                pushConfig.setVideoResolution(0);
            }
        }

        // 清晰度即为码率，分别对应不同分辨率
        switch (clarityType) {
            case 900:
                pushConfig.setVideoResolution(0);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(clarityType);
                break;
            case 1200:
                pushConfig.setVideoResolution(1);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(clarityType);
                break;
            case 1600:
                pushConfig.setVideoResolution(2);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(clarityType);
                break;
            default:
                pushConfig.setVideoResolution(0);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(1000);
                break;
        }

        pushConfig.setCustomModeType(0);
        pushConfig.setPauseImg(300, 10);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The pause bitmap is decoded as ARGB_8888 and handed to the config, which the pusher uses
        // while it is paused, as in privacy mode.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.liveroom_pause_ver, options);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pusher.setConfig(pushConfig);

        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                // Only negative events are handled. Four codes open a one-button dialog whose
                // button finishes the activity. One of them, -1302, also toasts the event
                // description. Any other negative code toasts and finishes at once.
                if (event < 0) {
                    if(event == -1307) {
                        showConfirmDialog("网络异常，请检查网络", true);
                    } else if(event == -1301) {
                        showConfirmDialog("无法打开摄像头，需要摄像头权限，请在系统设置打开摄像头权限", true);
                    } else if(event == -1308) {
                        showConfirmDialog("无法进行录屏,需要录屏权限，请在系统设置打开录屏权限", true);
                    } else if(event == -1302) {
                        Toast.makeText(getApplicationContext(), param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
                        showConfirmDialog("无法打开麦克风，需要麦克风权限，请在系统设置打开麦克风权限", true);
                    } else {
                        Toast.makeText(getApplicationContext(), param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        // Screen capture starts before the push so that the stream has a source when it opens.
        pusher.startScreenCapture();

        pusher.startPusher(pushUrl);
    }

    private void stopPushing() {
        if (pusher != null) {
            pusher.stopScreenCapture();
            // Detaching the listener before stopPusher keeps events raised during shutdown from
            // opening dialogs or calling finish.
            pusher.setPushListener(null);
            pusher.stopPusher();
        }
    }


    @Override
    protected void onResume() {
        // 回到Activity移除Overlay显示
        super.onResume();
        // Back in the foreground, the overlays are removed so they do not sit over the activity.
        if (floatingView.isShown()) {
            floatingView.dismiss();
        }

        if (danmakuFloatingView != null && danmakuFloatingView.isShown()) {
            danmakuFloatingView.dismiss();
        }

        if (floatingCameraView != null && floatingCameraView.isShown()) {
            floatingCameraView.dismiss();
            // Closing the camera overlay here also resets both camera icons and isCameraOn, so the
            // next toggleCamera opens it again.
            cameraButton.setImageResource(R.drawable.camera_off);
            cameraModeButton.setImageResource(R.drawable.camera_off);
            isCameraOn = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 离开Activity显示Overlay
        if (!floatingView.isShown() && pusher != null) {
            floatingView.show();
            floatingView.setPopupClickListener(this);
        }

        // The danmaku overlay appears only while the pusher is still streaming.
        if (!danmakuFloatingView.isShown() && pusher.isPushing()) {
            danmakuFloatingView.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // activity销毁释放资源
        if (floatingView.isShown())
            floatingView.dismiss();
        // reset runs even when the view was not shown.
        floatingView.reset();

        if (floatingCameraView != null) {
            if (floatingCameraView.isShown()) {
                floatingCameraView.dismiss();
            }
            floatingCameraView.release();
        }

        if (danmakuFloatingView != null) {
            if (danmakuFloatingView.isShown()) {
                danmakuFloatingView.dismiss();
            }
            danmakuFloatingView.release();
        }

        // The push stops only after all overlays are released.
        stopPushing();

        List<RoleFriendShip> shipsList = RoleFriendShipManager.getInstance().getShipByContact(groupId);
        if (shipsList != null && shipsList.size() > 0) {
            // The role ids of the group are joined with '|', so ships for roles 11 and 22 produce
            // "11|22"; no scene is sent when the group has none.
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < shipsList.size(); i++) {
                stringBuilder.append(shipsList.get(i).f_belongToRoleId);
                if (i < shipsList.size() - 1) {
                    stringBuilder.append("|");
                }
            }
            SetGroupOnlineScene setGroupOnlineScene = new SetGroupOnlineScene(stringBuilder.toString(), groupId, 0, 0, gameId, 0L, 0);
            NetSceneQueue.getInstance().sendAsync(setGroupOnlineScene);
        }

        // The IM group id is the numeric groupId as a string.
        IMClient.getInstance().quitGroup("" + groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });

        if (eventCenter != null) {
            eventCenter.unregisterAll();
        }
    }

    /**
     * Builds a dialog the user cannot cancel. With one button, the left button reads OK, and
     * clicking it dismisses the dialog and finishes the activity. With two buttons, only the right
     * one is wired here, to the same dismiss-then-finish.
     */
    public void showConfirmDialog(String content, Boolean singleButton) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setMessage("" + content);
        dialog.setCancelable(false);

        if (singleButton) {
            dialog.setSingleButton(true);
            dialog.setLeftText("确定");
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            dialog.setSingleButton(false);
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        dialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Pauses or resumes the stream and updates the lock icon on the activity and the popup
     * together, then flips isPrivacyOn.
     */
    public void togglePrivacyMode() {
        if (isPrivacyOn) {
            TGTToast.showToast("隐私模式已关闭");
            privateModeButton.setImageResource(R.drawable.lock_off);
            privacyButton.setImageResource(R.drawable.lock_off);
            pusher.resumePusher();
        } else {
            TGTToast.showToast("隐私模式已开启");
            pusher.pausePusher();
            privateModeButton.setImageResource(R.drawable.lock_on);
            privacyButton.setImageResource(R.drawable.lock_on);
        }
        isPrivacyOn = !isPrivacyOn;
    }


    /**
     * Opens or closes the floating camera view. If open fails it shows a toast and returns before
     * flipping isCameraOn, so the state and the icons stay off.
     */
    public void toggleCamera() {
        if (isCameraOn) {
            cameraButton.setImageResource(R.drawable.camera_off);
            cameraModeButton.setImageResource(R.drawable.camera_off);
            floatingCameraView.dismiss();
        } else {
            if (!floatingCameraView.open()) {
                TGTToast.showToast("打开摄像头权限失败,请在系统设置打开摄像头权限");
                return;
            }
            cameraButton.setImageResource(R.drawable.camera_on);
            cameraModeButton.setImageResource(R.drawable.camera_on);
        }
        isCameraOn = !isCameraOn;
    }


    @Override
    public void onBackPressed() {
        // 点击后退按钮显示对话框，对话框按钮监听事件中关闭Activity
        showConfirmDialog("当前正在直播，是否退出直播？", false);
    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.close) {
            showConfirmDialog("当前正在直播，是否退出直播？", false);
        } else if (i == R.id.btn_return) {
            Toast.makeText(getApplicationContext(), "返回主界面", Toast.LENGTH_SHORT).show();

            // 返回主界面
            Intent intent = new Intent(getApplicationContext(), TCScreenRecordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

        } else if (i == R.id.private_mode || i == R.id.btn_privacy) {
            togglePrivacyMode();

        } else if (i == R.id.camera || i == R.id.btn_camera) {
            toggleCamera();

        } else if (i == R.id.pb) {
            // The pb button shows or hides the frame that holds the three message-filter labels
            // and swaps its own icon to match.
            if (pbFrame.getVisibility() == View.VISIBLE) {
                pbFrame.setVisibility(View.GONE);
                pbImage.setImageResource(R.drawable.liveroom_pingbi_open);
            } else {
                pbFrame.setVisibility(View.VISIBLE);
                pbImage.setImageResource(R.drawable.liveroom_pingbi_close);
            }
        } else if (i == R.id.pb_chat_msg) {
            // The label is set from the old value, before the flip, to name the next action; the
            // new value then goes to the danmaku overlay and to GlobalPrefs.
            if (!showChatMsg) {
                chatMsgText.setText("屏蔽聊天消息");
            } else {
                chatMsgText.setText("开启聊天消息");
            }
            showChatMsg = !showChatMsg;

            if (danmakuFloatingView != null) {
                danmakuFloatingView.setShowChatMsg(showChatMsg);
            }
            GlobalPrefs.getInstance().putBoolean("LIVEROOM_MSHOWCHATMSG", showChatMsg);

        } else if (i == R.id.pb_free_gift_msg) {
            if (!showFreeGiftMsg) {
                freeGiftMsgText.setText("屏蔽免费礼物消息");
            } else {
                freeGiftMsgText.setText("开启免费礼物消息");
            }
            showFreeGiftMsg = !showFreeGiftMsg;

            if (danmakuFloatingView != null) {
                danmakuFloatingView.setShowGiftMsg(showFreeGiftMsg);
            }
            GlobalPrefs.getInstance().putBoolean("LIVEROOM_MSHOWFREEGIFTMSG", showFreeGiftMsg);

        } else if (i == R.id.pb_system_msg) {
            if (!showSystemMsg) {
                systemMsgText.setText("屏蔽系统消息");
            } else {
                systemMsgText.setText("开启系统消息");
            }
            showSystemMsg = !showSystemMsg;

            if (danmakuFloatingView != null) {
                danmakuFloatingView.setShowSystemMsg(showSystemMsg);
            }

            GlobalPrefs.getInstance().putBoolean("LIVEROOM_MSHOWSYSMSG", showSystemMsg);
        }
    }

    @Override
    public void eventProc(EventId id, Object object) {
        switch (id) {
            case ON_STG_MSG_ADD:
                // The payload is a list. Messages from other groups are skipped.
                List<MsgInfo> msgInfos = (List<MsgInfo>) object;
                if (msgInfos != null && msgInfos.size() > 0) {
                    for (MsgInfo info : msgInfos) {
                        if (info.f_groupId == groupId) {
                            // The emoji check runs first, and the two checks exclude each other.
                            // Host and animated-emoji messages go to the floating view's queue;
                            // all other messages of the group go to the danmaku overlay. Without a
                            // floating view they also go to danmaku.
                            MsgInfo animMsg = null, hostMsg = null;
                            if (isAnimatedEmojiMsg(info, groupId)) {
                                animMsg = info;
                            } else if (isHostGroupMsg(info, groupId)) {
                                hostMsg = info;
                            }
                            if (hostMsg != null && floatingView != null) {
                                floatingView.enqueueMessage(hostMsg);
                            } else if (animMsg != null && floatingView != null) {
                                floatingView.enqueueMessage(animMsg);
                            } else if (danmakuFloatingView != null) {
                                danmakuFloatingView.addMessage(info);
                            }
                        } else {
                            continue;
                        }
                    }
                }
                break;
            case ON_CHAT_VIP_ENTER:
                if (object instanceof JSONObject) {
                    // A VIP-enter payload is parsed only when it is a JSONObject, and it reaches
                    // the danmaku overlay only if it belongs to this group and has type 41.
                    MsgInfo msgInfo = ChatMsgHelper.parseMsgInfo((JSONObject) object);
                    if (msgInfo != null && msgInfo.f_groupId == groupId && msgInfo.f_type == 41) {
                        danmakuFloatingView.addMessage(msgInfo);
                    }
                }
                break;
        }
    }

    /**
     * True for a non-null message of type 0 with a positive host type whose positive group id
     * equals groupId.
     */
    public static boolean isHostGroupMsg(MsgInfo msgInfo, long groupId) {
        return msgInfo != null && msgInfo.f_hostType > 0 && msgInfo.f_type == 0
                && msgInfo.f_groupId > 0 && msgInfo.f_groupId == groupId;
    }

    /**
     * True for a type-39 message of this group whose emoji links parse as a JSON array. The first
     * element of that array must itself be an array, and its item at index 3 must be a JSON object
     * string whose noAni is not 1.
     */
    public static boolean isAnimatedEmojiMsg(MsgInfo msgInfo, long groupId) {
        if (msgInfo != null && msgInfo.f_type == 39
                && msgInfo.f_groupId > 0 && msgInfo.f_groupId == groupId && !TextUtils.isEmpty(msgInfo.f_emojiLinks)) {
            int noAni = 0;
            try {
                JSONArray emojiArray = new JSONArray(msgInfo.f_emojiLinks);
                JSONArray array = emojiArray.getJSONArray(0);
                String link = array.getString(3);
                JSONObject object = new JSONObject(link);
                // A missing noAni, or any parse failure, leaves noAni at 0, so the message counts
                // as animated; for example, {"noAni":1} returns false and {} returns true.
                noAni = object.optInt("noAni", 0);
            } catch (JSONException e) { }

            return noAni != 1;
        }
        return false;
    }
}
