/*
 * Shows and edits the signed-in user's profile: nickname, sex, signature, account id, a grid of
 * avatar images and per-role avatars. Profile text comes from the locally cached contact record
 * and is rebuilt whenever contact or role storage events arrive; a role-group request is also sent
 * at start. Tapping a text field opens EditActivity with a type code, while adding an avatar or
 * tapping a role goes through the camera permission check, a photo menu and the crop picker, whose
 * result callback uploads the image. Which callback is bound, and the crop file path, are kept in
 * a nested bundle so a recreated activity can still finish a pending crop.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.avatarupload.AddAvatarUpload;
import com.tencent.gamehelper.avatarupload.AddRoleAvatarUpload;
import com.tencent.gamehelper.avatarupload.UploadCallback;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.RoleGroupScene;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.personhomepage.editor.EditActivity;
import com.tencent.gamehelper.ui.personhomepage.view.HeadIconGridView;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class CFPrivateInfoActivity extends BaseActivity implements View.OnClickListener, ProcListener {
    /**
     * Roles of the currently selected game, replaced on every refreshInfo.
     */
    private List<Role> roles;
    private String clickedRoleId;
    /**
     * True when the last photo flow started from the avatar grid, false when it started from a
     * role; onRestoreInstanceState uses it to decide which callback to rebind.
     */
    private boolean clickedHeadOrRole;
    private ClipImagePicker imageCropper;
    private HeadIconGridView headIconGridView;
    private AccountMgr.PlatformAccountInfo platformAccountInfo;
    private String nickname;
    private int sex;
    private String signature;
    private EventRegistry eventDispatcher;

    /**
     * Holds the crop file name, the head-or-role flag and the role id; it is written into the
     * outgoing state under one key and read again by forwardActivityResult.
     */
    private Bundle savedState = new Bundle();
    private ClipImageCallback headCropCallback;
    private ClipImageCallback roleCropCallback;

    public CFPrivateInfoActivity() {
        this.roles = new ArrayList<>();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker's pending output file name is saved so forwardActivityResult can restore it
        // if the activity is recreated while the camera or gallery screen is in front.
        if (this.imageCropper != null) {
            this.savedState.putString("KEY_CROP_IMAGE_RESULT_PATH", this.imageCropper.getFileName());
        }
        this.savedState.putBoolean("mClickHeadOrRole", this.clickedHeadOrRole);
        this.savedState.putString("mClickRoleId", this.clickedRoleId);
        // All values live in one nested bundle under a single key, and onRestoreInstanceState
        // reads them back from that same key.
        outState.putBundle("PrivateInfoActivity", this.savedState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.savedState = savedInstanceState.getBundle("PrivateInfoActivity");
            if (this.savedState != null) {
                this.clickedHeadOrRole = this.savedState.getBoolean("mClickHeadOrRole");
                ClipImageCallback avUploadCallback = null;
                // A restored activity has a fresh picker with no callback, so the one matching the
                // last tap is rebound: the shared avatar callback after a grid add, otherwise a
                // new role callback built from the saved role id.
                if (this.clickedHeadOrRole) {
                    avUploadCallback = this.getHeadCropCallback();
                } else {
                    this.clickedRoleId = this.savedState.getString("mClickRoleId");
                    avUploadCallback = this.createRoleCropCallback(this.clickedRoleId);
                }

                if (this.imageCropper != null) {
                    this.imageCropper.setResultCallback(avUploadCallback);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cf_private_info);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        // Six storage events are registered here, each leading to refreshInfo, and all of them are
        // released in onDestroy.
        this.eventDispatcher = new EventRegistry();
        this.eventDispatcher.register(EventId.ON_STG_APPCONTACT_ADD, this);
        this.eventDispatcher.register(EventId.ON_STG_APPCONTACT_MOD, this);
        this.eventDispatcher.register(EventId.ON_STG_APPCONTACT_DEL, this);
        this.eventDispatcher.register(EventId.ON_STG_ROLE_ADD, this);
        this.eventDispatcher.register(EventId.ON_STG_ROLE_MOD, this);
        this.eventDispatcher.register(EventId.ON_STG_ROLE_DEL, this);
        this.findViewById(R.id.name_item).setOnClickListener(this);
        this.findViewById(R.id.sex_item).setOnClickListener(this);
        this.findViewById(R.id.private_info_back).setOnClickListener(this);
        this.findViewById(R.id.mood_item).setOnClickListener(this);
        this.findViewById(R.id.role_manage).setOnClickListener(this);
        this.platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        this.headIconGridView = (HeadIconGridView)this.findViewById(R.id.headicon_view);
        // The grid needs the account info fetched on the line above, and refreshInfo below calls
        // its loadIcons, so setup must come first.
        this.headIconGridView.setup(this.platformAccountInfo.userId, this, this.headIconClickListener);
        this.imageCropper = new ClipImagePicker(this);
        this.imageCropper.setAspectRatio(2);
        // Cached local data fills the screen at once, then a role-group request goes out
        // asynchronously.
        this.refreshInfo();
        this.requestProfile();
        final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollview);
        // Scroll the page to the top after the first layout pass only
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before scrolling makes the jump to the top happen once, so
                // later layouts, such as refreshInfo updates, do not reset the user's scroll
                // position.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.name_item) {
            this.editName();
        } else if (id == R.id.sex_item) {
            this.editSex();
        } else if (id == R.id.private_info_back) {
            this.finish();
        } else if (id == R.id.mood_item) {
            this.editMood();
        } else if (id == R.id.icon) {
            // Only views tagged with a Role start a role avatar change; a missing or different tag
            // does nothing.
            Object tag = v.getTag();
            if (tag != null && (tag instanceof Role)) {
                Role role = (Role)tag;
                this.selectRole(role);
            }

        } else if (id == R.id.role_manage) {
            this.startActivity(new Intent(this, AccountManageActivity2.class));
        }
    }

    /**
     * Handles taps in the avatar grid: the add cell starts an avatar upload, and any other cell
     * opens the pager at that cell's position.
     */
    View.OnClickListener headIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CFPrivateInfoActivity.this.headIconGridView.isAddView(v)) {
                // Adding is allowed while the grid reports at most 10 icons, e.g. 10 icons still
                // opens the photo flow but 11 shows a toast instead. The flag is set before the
                // callback is bound so a restored activity rebinds the same one.
                if (CFPrivateInfoActivity.this.headIconGridView.getIconCount() <= 10) {
                    CFPrivateInfoActivity.this.clickedHeadOrRole = true;
                    CFPrivateInfoActivity.this.imageCropper.setResultCallback(CFPrivateInfoActivity.this.getHeadCropCallback());
                    // The photo menu appears only from onCameraPermissionGot, once permission is
                    // granted.
                    CFPrivateInfoActivity.this.requestCameraPermission();
                } else {
                    CFPrivateInfoActivity.this.showToast("头像数量已达上限！");
                }
            } else {
                int position = CFPrivateInfoActivity.this.headIconGridView.getPosition(v);
                CFPrivateInfoActivity.this.openHeadPager(position);
            }
        }
    };

    /**
     * The three edit methods open EditActivity with the same extras and differ only in title and
     * type code: 1 for name, 2 for sex, 3 for mood. Nickname, sex and signature are sent as
     * showAppContact last set them, so they keep their defaults (null, 0, null) if no contact
     * record has been found yet.
     */
    private void editName() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("userId", this.platformAccountInfo.userId);
        intent.putExtra("title", this.getResources().getString(R.string.private_name));
        intent.putExtra("type", 1);
        intent.putExtra("nickname", this.nickname);
        intent.putExtra("sex", this.sex);
        intent.putExtra("signature", this.signature);
        this.startActivity(intent);
    }

    private void editSex() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("userId", this.platformAccountInfo.userId);
        intent.putExtra("title", this.getResources().getString(R.string.private_sex));
        intent.putExtra("type", 2);
        intent.putExtra("nickname", this.nickname);
        intent.putExtra("sex", this.sex);
        intent.putExtra("signature", this.signature);
        this.startActivity(intent);
    }

    private void editMood() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("userId", this.platformAccountInfo.userId);
        intent.putExtra("title", this.getResources().getString(R.string.private_mood));
        intent.putExtra("type", 3);
        intent.putExtra("nickname", this.nickname);
        intent.putExtra("sex", this.sex);
        intent.putExtra("signature", this.signature);
        this.startActivity(intent);
    }

    /**
     * Sends any list item tap to the account management screen, whichever item was tapped.
     */
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(CFPrivateInfoActivity.this, AccountManageActivity2.class);
            CFPrivateInfoActivity.this.startActivity(intent);
        }
    };

    /**
     * Rebuilds from local caches: the contact fields, the avatar grid icons, and the role list for
     * the game id stored under key_current_selected_game_id.
     */
    private void refreshInfo() {
        this.showAppContact();
        this.headIconGridView.loadIcons();
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        this.roles = RoleManager.getInstance().getRolesByGameId(gameId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registrations made in onCreate so events stop reaching a destroyed
        // activity.
        this.eventDispatcher.unregisterAll();
    }

    /**
     * Starts a role avatar change. The role id is kept as a string because it goes into the saved
     * bundle; the upload callback parses it back to a long for the role card request.
     */
    public void selectRole(Role role) {
        this.clickedRoleId = String.valueOf(role.f_roleId);
        this.clickedHeadOrRole = false;
        this.imageCropper.setResultCallback(this.createRoleCropCallback(this.clickedRoleId));
        this.requestCameraPermission();
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // Shows the photo source menu bound to the picker, whose result callback was set before
        // the permission request.
        ActionSheetHelper.showPhotoMenu(this, this.imageCropper);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker; cancelled camera or gallery screens are
        // dropped here.
        if (resultCode == RESULT_OK) {
            this.forwardActivityResult(this.imageCropper, this.savedState, requestCode, resultCode, data);
        }
    }

    /**
     * Restores the output file name from the saved bundle before forwarding, because the picker
     * may be a fresh instance after recreation. Does nothing when no picker exists.
     */
    private void forwardActivityResult(ClipImagePicker imageCropper, Bundle savedState, int requestCode, int resultCode, Intent data) {
        if (imageCropper != null) {
            imageCropper.setFileName(savedState.getString("KEY_CROP_IMAGE_RESULT_PATH"));
            imageCropper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showAppContact() {
        // The user id string is parsed to a long for the contact lookup; when no contact is
        // cached, the views and the nickname, sex and signature fields keep their current values.
        AppContact myAppContact = AppContactManager.getInstance().getAppContact(NumberParser.parseLong(this.platformAccountInfo.userId));
        if (myAppContact != null) {
            TextView nickNameText = (TextView)this.findViewById(R.id.nick_name);
            TextView sexText = (TextView)this.findViewById(R.id.user_sex);
            TextView moodText = (TextView)this.findViewById(R.id.user_mood);
            TextView yyText = (TextView)this.findViewById(R.id.community_id_name);
            // An empty cached nickname falls back to the one stored in GlobalPrefs.
            if (TextUtils.isEmpty(myAppContact.f_nickname)) {
                this.nickname = GlobalPrefs.getInstance().getString("nickname");
            } else {
                this.nickname = myAppContact.f_nickname;
            }
            nickNameText.setText(this.nickname);
            this.sex = myAppContact.f_sex;
            String sexString = null;
            // Sex code 1 shows the male text, 2 the female text, and any other value, including 0,
            // the unknown text.
            switch (myAppContact.f_sex) {
                case 1:
                    sexString = this.getResources().getString(R.string.male);
                    break;
                case 2:
                    sexString = this.getResources().getString(R.string.female);
                    break;
                default:
                    sexString = this.getResources().getString(R.string.sex_unknown);
                    break;
            }

            sexText.setText(sexString);
            this.signature = myAppContact.f_signature;
            // Both an empty signature and the literal text null are shown as an empty string and
            // stored that way for the edit screen.
            if (TextUtils.isEmpty(this.signature) || this.signature.equals("null")) {
                this.signature = "";
            }
            moodText.setText(this.signature);
            // The community id row shows the contact's user id as text.
            yyText.setText(myAppContact.f_userId + "");
        }
    }

    private void requestProfile() {
        if (this.platformAccountInfo != null) {
            // Requests role groups for this user with 0 as the second argument, skipped when no
            // account info is present.
            RoleGroupScene roleGroupScene = new RoleGroupScene(NumberParser.parseLong(this.platformAccountInfo.userId), 0);
            NetSceneQueue.getInstance().sendAsync(roleGroupScene);
        }
    }

    private void openHeadPager(int position) {
        // Opens the full avatar pager at the tapped grid position, passing the user id as a
        // string.
        HeadPagerActivity.launchHead(this, "" + this.platformAccountInfo.userId, position);
    }

    private ClipImageCallback getHeadCropCallback() {
        // Created once and reused, since an avatar upload needs no per-tap data; the code passed
        // to onClipResult is captured for the success and failure reports.
        if (this.headCropCallback == null) {
            this.headCropCallback = new ClipImageCallback() {
                @Override
                public void onClipResult(final int code, String clippedImagePath) {
                    AddAvatarUpload task = new AddAvatarUpload(CFPrivateInfoActivity.this, clippedImagePath);
                    task.setCallback(new UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // A successful upload makes the grid request avatars again so the new
                            // image appears.
                            CFPrivateInfoActivity.this.headIconGridView.requestAvatars();

                            // Code 10001 goes to the album report and 10002 to the camera report;
                            // any other code reports nothing, the same as in onFailure.
                            if (code == 10001) {
                                EventReporter.reportAlbumUploadSuccess();
                            } else if (code == 10002) {
                                EventReporter.reportCameraUploadSuccess();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (code == 10001) {
                                EventReporter.reportAlbumUploadFailure();
                            } else if (code == 10002) {
                                EventReporter.reportCameraUploadFailure();
                            }
                        }

                        @Override
                        public void onResponse(JSONObject data) {

                        }
                    });
                    task.commit();
                }
            };
        }
        return this.headCropCallback;
    }

    private ClipImageCallback createRoleCropCallback(final String roleId) {
        // Unlike the avatar callback, a new one is built on each call because it captures the role
        // id; the newest is also kept in roleCropCallback.
        this.roleCropCallback = new ClipImageCallback() {
            @Override
            public void onClipResult(int i, String clippedImagePath) {
                AddRoleAvatarUpload task = new AddRoleAvatarUpload(CFPrivateInfoActivity.this, clippedImagePath, roleId);
                task.setCallback(new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // After a role avatar upload succeeds, a role card request for that role
                        // in the currently selected game is queued, with 3 as its last argument.
                        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
                        RoleCardScene netsence = new RoleCardScene(gameId, NumberParser.parseLong(roleId), 3);
                        NetSceneQueue.getInstance().sendAsync(netsence);
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onResponse(JSONObject data) {

                    }
                });
                task.commit();
            }
        };
        return this.roleCropCallback;
    }

    @Override
    public void eventProc(EventId eventId, Object param) {
        // Contact and role events both lead to a full refreshInfo, posted with runOnUiThread so
        // views are updated on the UI thread whichever thread delivers the event.
        switch (eventId) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CFPrivateInfoActivity.this.refreshInfo();
                    }
                });
                break;
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_DEL:
            case ON_STG_ROLE_MOD:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CFPrivateInfoActivity.this.refreshInfo();
                    }
                });
                break;
            default:
                break;
        }
    }
}
