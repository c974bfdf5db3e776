/*
 * Hosts a BaseBattleCardFragment built from the intent extras and owns the CardHeightListener that
 * the fragment's card view talks to. It turns permission callbacks, activity results and two
 * EventRegistry events into MsgId messages on that center. cameraPurpose, set before the
 * permission is requested, decides which message a camera grant sends.
 */
package com.tencent.gamehelper.ui.region.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.ui.camera.CameraActivity;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.model.ActivityResultData;

/**
 * Shows the battle card of one player outside the map; camera and picture results reach the
 * card through this screen's message center, as on the map screen, and so do the picture
 * browser's mark-picture events.
 */
public class BattleCardActivity extends BaseActivity implements ProcListener {

    /**
     * One message center per screen. getRegion hands it to the fragment's card view.
     */
    private final CardHeightListener eventCenter = new CardHeightListener();
    private final EventRegistry eventRegistry = new EventRegistry();
    /**
     * Stays 0 until setCameraPurpose is called. Only 1 and 2 trigger anything when the permission
     * arrives.
     */
    private int cameraPurpose;

    public static void start(Context context, long userId) {
        // Uses roleId 0 and leaves the invite button shown.
        launch(context, userId, 0, false);
    }

    public static void launch(Context context, long userId, long roleId) {
        launch(context, userId, roleId, false);
    }

    /**
     * hideInvite hides the invite button, e.g. when opened from the battle room itself.
     */
    public static void launch(Context context, long userId, long roleId, boolean hideInvite) {
        Intent intent = new Intent(context, BattleCardActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("roleId", roleId);
        intent.putExtra("hideInvite", hideInvite);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs the container's id to place the fragment in it.
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        // After recreation the FragmentManager restores the fragment, so adding it again would
        // stack a second card.
        if (savedInstanceState == null) {
            BaseBattleCardFragment fragment = new BaseBattleCardFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
        // Registered here and released in onDestroy through unregisterAll.
        eventRegistry.register(EventId.ON_MARK_PIC_DEL, this);
        eventRegistry.register(EventId.ON_MARK_PIC_ADD, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventRegistry.unregisterAll();
    }

    @Override
    public void eventProc(EventId id, Object data) {
        // Both events are forwarded with null data.
        if (id == EventId.ON_MARK_PIC_DEL) {
            eventCenter.sendMsg(MsgId.REGION_MARK_PIC_DEL, null);
        } else if (id == EventId.ON_MARK_PIC_ADD) {
            eventCenter.sendMsg(MsgId.REGION_MARK_PIC_ADD, null);
        }
    }

    public CardHeightListener getRegion() {
        return eventCenter;
    }

    public void setCameraPurpose(int purpose) {
        cameraPurpose = purpose;
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // Purpose 1 opens the camera and also reports the grant. Purpose 2 only reports it. Any
        // other value does nothing beyond the base class.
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
        // A denial shows the shared denied-permission tip for the camera.
        PermissionHelper.showDeniedTip(this, "相机");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        // No picture data is read from this result; only the platform userId is sent. Without an
        // account, nothing is sent.
        if (requestCode == 8080) {
            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
            if (info != null) {
                eventCenter.sendMsg(MsgId.REGION_CAMERA_PIC_URL_GOT, info.userId);
            }
        } else if (requestCode == 10001 || requestCode == 10002 || requestCode == 10003) {
            // The three request codes share one message. The wrapper keeps the code and the intent
            // so the receiver can tell them apart.
            ActivityResultData resultData = new ActivityResultData();
            resultData.requestCode = requestCode;
            resultData.resultCode = resultCode;
            resultData.data = data;
            eventCenter.sendMsg(MsgId.REGION_HANDLE_CLIP_RESULT, resultData);
        } else if (requestCode == 1 && data != null && data.getStringExtra("imgUri") != null) {
            eventCenter.sendMsg(MsgId.REGION_LOCAL_PIC_PATH, data.getStringExtra("imgUri"));
        }
    }
}
