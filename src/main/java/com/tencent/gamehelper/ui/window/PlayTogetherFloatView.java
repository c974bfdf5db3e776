/*
 * A floating ball for a play-together room: it shows member avatars, can be dragged anywhere on
 * screen, opens the room on tap, and shows incoming chat messages in a bubble beside it. It builds
 * on FloatContent and uses the inherited context, view and floatWindow fields. createView inflates
 * the ball and the tips layout, and initFloatView sizes the ball and wires its touch and click
 * handlers. Dragging updates posX and posY, which updatePosition reuses to show the window.
 * onMessageAvailable moves work to the UI thread, where showMessage fills the bubble and starts a
 * 3-second hide timer, and computePopupPosition puts the bubble to the left or right of the ball.
 */
package com.tencent.gamehelper.ui.window;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.region.PlayTogetherFoatingViewHelper;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.List;

import org.json.JSONObject;

public class PlayTogetherFloatView extends FloatContent {
    /**
     * Screen size is read once in initFloatView and is not refreshed after a rotation.
     */
    private int screenWidth;
    private int screenHeight;
    private ComAvatarViewGroup avatarGroup;
    private ImageView leftAvatar;
    private ImageView rightAvatar;

    private View tipsView;
    private TextView tipsText;

    private int floatSize = 0;
    /**
     * Current window position in pixels; it is set to a default in initFloatView and overwritten
     * on every touch event.
     */
    private int posX = 0;
    private int posY = 0;

    /**
     * Stays 0 when the platform has no status bar height resource.
     */
    private int statusBarHeight = 0;

    /**
     * Set while a room entry request is in flight, so repeated taps show a notice instead of
     * sending more requests.
     */
    private volatile boolean entering;

    /**
     * 消息气泡
     */
    private PopupWindow msgPopup = null;

    /**
     * 房间交友的房间信息
     */
    private PlayTogetherFoatingViewHelper.RoomInfo roomInfo;

    public PlayTogetherFloatView(Context context) {
        super(context);
        // Runs after the superclass constructor because it uses the inherited context and view
        // fields.
        initFloatView();
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_playtogether_view, null);

        avatarGroup = (ComAvatarViewGroup) view.findViewById(R.id.user_head);
        avatarGroup.setAllClickable(false);

        leftAvatar = (ImageView) view.findViewById(R.id.left);
        rightAvatar = (ImageView) view.findViewById(R.id.right);

        initTipsView();

        return view;
    }

    private void initTipsView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        tipsView = inflater.inflate(R.layout.play_together_room_tips, null);
        tipsText = (TextView)tipsView.findViewById(R.id.msg);

        // This listener never consumes an event, so touches on the bubble text keep their normal
        // handling.
        tipsText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                }
                return false;
            }
        });
    }

    private void initFloatView() {
        // 悬浮球的直径
        floatSize = DensityUtil.dp2px(context,71);

        // 屏幕宽高
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 状态栏的高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        // 悬浮球的初始位置
        posX = 0 + DensityUtil.dp2px(context,10);
        posY = statusBarHeight + DensityUtil.dp2px(context,40);
        // Fixes the button at floatSize square, so the view matches the size passed to
        // updateLayout and show.
        RelativeLayout startBtn = (RelativeLayout)view.findViewById(R.id.start_btn);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(floatSize, floatSize);
        startBtn.setLayoutParams(layoutParams);

        //如果是按钮，下面有监听事件，就默认不消费，这样就可以在按钮上添加事件。
        view.setOnTouchListener(new View.OnTouchListener() {

            int deltaX = 0;
            int deltaY = 0;
            int downX = 0;
            int downY = 0;

            long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event, including the first down, centers the ball under the finger. With
                // floatSize 142 px, rawX 500 gives posX 429, and rawY 400 with a 50 px status bar
                // gives posY 279.
                posX = (int)(event.getRawX() - (floatSize / 2));
                posY = (int)(event.getRawY() - (floatSize / 2) - statusBarHeight);
                floatWindow.updateLayout(floatSize, floatSize, posX, posY);


                boolean consumed = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int)event.getRawX();
                        downY = (int)event.getRawY();
                        downTime = System.currentTimeMillis();
                        deltaX = 0;
                        deltaY = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        long elapse = System.currentTimeMillis() - downTime;
                        TLog.i("PlayTogetherFloatView", "deltaX:" + deltaX + ", deltaY:" + deltaY);
                        // A touch of at most 200 ms that moved at most 100 px on each axis returns
                        // false so the click listener runs; anything longer or farther is consumed
                        // as a drag. The deltas change only on move and are reset on down.
                        if (elapse <=200 && deltaX <= 100 && deltaY <= 100) {
                            consumed = false;
                        } else {
                            consumed = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        deltaX = (int)Math.abs(event.getRawX() - downX);
                        deltaY = (int)Math.abs(event.getRawY() - downY);
                        break;
                    default:
                }

                return consumed;
            }
        });

        // 跳转逻辑
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.i("PlayTogetherFloatView", "onClick mRoomInfo  " + String.valueOf(roomInfo));
                // Tapping before setRoomInfo does nothing.
                if (roomInfo != null) {
                    synchronized (this) {
                        if(entering) {
                            TGTToast.showToast("正在进入开黑房间...");
                            return;
                        }

                        entering = true;
                    }

                    NearByBattleChatFragment.enterNearbyBattle(context, roomInfo.roleId, roomInfo.groupId, new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errorType, int retCode, String returnMsg, JSONObject recvData, Object scene) {
                            // The flag is cleared 1000 ms after any reply, success or failure, so
                            // a second entry attempt is blocked until then.
                            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (PlayTogetherFloatView.this) {
                                        entering = false;
                                    }
                                }
                            }, 1000);

                            // Only errorType 0 together with retCode 0 counts as success; any
                            // other pair is logged and shown as a failure toast.
                            if (errorType == 0 && retCode == 0) {
                            } else {
                                TLog.i("PlayTogetherFloatView", "retcode:" + retCode + ", returnmsg:" + returnMsg);
                                TGTToast.showToast("进入开黑房间失败，请重试...");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the bubble popup once and reuses it afterwards.
     */
    private void ensurePopup() {
        if (msgPopup == null) {
            // A view can have only one parent, so tipsView is detached before it becomes the popup
            // content.
            if (tipsView != null && tipsView.getParent() != null && tipsView.getParent() instanceof ViewGroup) {
                ((ViewGroup)tipsView.getParent()).removeView(tipsView);
            }

            msgPopup = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // setAttachedInDecor exists only from API 22, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                msgPopup.setAttachedInDecor(false);
            }
            msgPopup.setContentView(tipsView);
        }
    }

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides and dismisses on the UI thread even if this Runnable is run from another
            // thread.
            MainThreadHandler.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipsText.setVisibility(View.GONE);
                    dismissMsg();
                }
            });

            TLog.d("PlayTogetherFloatView", "dismiss msg");
        }
    };

    private void showMessage(CharSequence message) {
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(message);

        // Removing the pending hide first restarts the timer, so messages at 0 s and 2 s keep the
        // bubble until 5 s.
        MainThreadHandler.getInstance().removeCallbacks(dismissRunnable);
        MainThreadHandler.getInstance().postDelayed(dismissRunnable, 3000);
    }

    public void onMessageAvailable(final MsgInfo info) {
        // Runs before any filtering, so the popup exists even for messages that are dropped.
        ensurePopup();
        TLog.d("PlayTogetherFloatView", "onMessageAvailable:" + info + ", showing:" + floatWindow.isShowing());

        // Messages that begin with this fixed ready-report text are never shown.
        if (info.f_content != null && info.f_content.startsWith("报告，我准备好了")) {
            TLog.i("PlayTogetherFloatView", "ignore msg:" + info.f_content);
            return;
        }

        // Emoji are drawn at 18 dp to fit the bubble text.
        int textsize = DensityUtil.dp2px(context, 18);
        CharSequence text = EmojiSpanBuilder.formatMessage(info.f_content, info.f_emojiLinks, textsize, textsize);
        if (TextUtils.isEmpty(text)) {
            TLog.i("PlayTogetherFloatView", "empty msg");
            return;
        }

        MainThreadHandler.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A message that arrives while the ball is hidden is dropped, not queued.
                if (!floatWindow.isShowing()) {
                    TLog.i("PlayTogetherFloatView", "mView not active");
                    return;
                }

                showMessage(text);
                // Posting to the view delays positioning until after pending layout, so the widths
                // read in computePopupPosition are current. Any failure while showing is logged
                // and not thrown.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Point point = computePopupPosition();
                            msgPopup.showAtLocation(view, Gravity.START, point.x, point.y);

                        } catch (Throwable t) {
                            TLog.e("PlayTogetherFloatView", "", t);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the bubble's horizontal offset from the ball's x position. With a 1080 px screen and a
     * 142 px ball the split is 469, so a ball at x 600 places the bubble on the left at -(width +
     * 40 px at density 2), while a ball at x 100 places it at 142. y is always 0.
     */
    private Point computePopupPosition() {
        int margin = 0;

        int anchorViewWidth = view.getWidth();
        int anchorViewHeight = view.getHeight();
        int anchorX = floatWindow.getPosition().x;

        // Measures with unspecified specs to get the text's natural width before the popup is
        // shown.
        tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int paddingLeft = tipsText.getPaddingLeft();
        int paddingRight = tipsText.getPaddingRight();
        int popWidth = tipsText.getMeasuredWidth();
        int popupMeasuredWidth = popWidth + paddingLeft + paddingRight;
        int x;
        if ( anchorX > (screenWidth - anchorViewWidth) / 2) { // 显示在左侧
            x = -popupMeasuredWidth - margin - DensityUtil.dp2px(context, 20);

        } else {
            x = anchorViewWidth + margin;
        }

        int y = 0;
        TLog.i("PlayTogetherFloatView", "anchorX:" + anchorX + ", x:" + x + ", y:" + y + ", anchorViewWidth:" + anchorViewWidth
        +", mScreenWidth:" + screenWidth + ", popWidth:" + popWidth + ", paddingLeft:" + paddingLeft);
        return new Point(x, y);
    }

    /**
     * 更新房间成员的显示信息
     */
    public void updateMembers(List<Contact> contacts) {
        // Fewer than two contacts leaves every avatar unchanged.
        if (contacts == null || contacts.size() < 2) {
            TLog.i("PlayTogetherFloatView", "memeber not illegal");
            return;
        }

        for (Contact contact : contacts) {
            TLog.i("PlayTogetherFloatView", "updateMemberInfo f_hostType:" + contact.f_hostType + ", owner:" + RegionManager.isOwner(contact));
            // The owner drives the left image and others the right; f_hostType 1 selects the on
            // variant. Each non-owner also binds avatarGroup, so with several non-owners the last
            // one in the list is shown.
            if (RegionManager.isOwner(contact)) { // 房主
                if (contact.f_hostType == 1) {
                    leftAvatar.setImageResource(R.drawable.nearby_battle_left_on);
                } else {
                    leftAvatar.setImageResource(R.drawable.nearby_battle_left);
                }
            } else {
                if (contact.f_hostType == 1) {
                    rightAvatar.setImageResource(R.drawable.nearby_battle_right_on);
                } else {
                    rightAvatar.setImageResource(R.drawable.nearby_battle_right);
                }

                avatarGroup.bind(GameConfig.getInstance().getContext(), CommonHeaderItem.createItem(contact));
            }
        }
    }

    public void updatePosition() {
        PluginManager.getInstance();

        // Shows the window at the size and position left by the last drag or the initial defaults.
        floatWindow.show(floatSize, floatSize, posX, posY);
    }

    /**
     * 房间交友的房间信息
     */
    public void setRoomInfo(PlayTogetherFoatingViewHelper.RoomInfo roomInfo) {
        // A null value turns taps on the ball into no-ops.
        this.roomInfo = roomInfo;
    }

    /**
     * Safe to call when no bubble exists; exceptions from dismiss are logged and not rethrown.
     */
    public void dismissMsg() {
        try {
            if (msgPopup != null && msgPopup.isShowing()) {
                msgPopup.dismiss();
            }
        } catch (Exception e) {
            TLog.e("PlayTogetherFloatView", "", e);
        }
    }
}
