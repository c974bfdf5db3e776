/*
 * Lets the signed-in user view and edit profile details and avatars. Profile text comes from the
 * cached AppContact for the platform user id, and the role list comes from RoleManager for the
 * selected game. refreshView rebinds both and runs again whenever one of the six registered
 * contact or role storage events fires. Name, sex and mood rows open EditActivity with a type
 * code. Avatar taps and role icon taps choose which ClipImageCallback the shared ClipImagePicker
 * reports to, ask for camera permission, and then show the photo menu. The click target and crop
 * path survive recreation through a nested saved-state bundle.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.common.util.JsonUtil;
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
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.personhomepage.editor.EditActivity;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrivateInfoActivity extends BaseActivity implements View.OnClickListener, ProcListener {

    /**
     * Read once in onCreate; the editors and the contact lookup use its userId.
     */
    private AccountMgr.PlatformAccountInfo platformAccount;

    private int sex;
    private String signature;
    private String nickname;

    // true:点击头像; false:点击Role头像
    private boolean clickedHeadOrRole;
    /**
     * Role id of the tapped role icon, kept as a string because it is passed that way to the role
     * upload and saved across recreation.
     */
    private String clickedRoleId;

    private ListView roleListView;
    /**
     * One picker serves the whole page; what its result does depends on the callback most recently
     * set on it.
     */
    private ClipImagePicker imageCropper;
    private ClipImageCallback headAvatarCallback;
    /**
     * Replaced on every getRoleAvatarCallback call because each instance captures a specific role
     * id.
     */
    private ClipImageCallback roleAvatarCallback;

    private AvatarManager avatarRefresher;
    /**
     * Holds values that must outlive recreation; onActivityResult reads the crop path back from
     * this same object.
     */
    private Bundle savedState = new Bundle();

    private RoundedImageView userAvatarView;
    private TextView defaultAvatarTips;

    private EventRegistry eventRegistry;

    /**
     * The adapter reads this field on every call, so refreshView can replace the list instance
     * outright.
     */
    private List<Role> roles = new ArrayList<>();

    public static void start(final Context context) {
        final Intent intent = new Intent(context, PrivateInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The crop path, click flag and role id go into the field bundle, which is nested under
        // one key so the same object later supplies the path to forwardCropResult.
        if (null != imageCropper) {
            savedState.putString("KEY_CROP_IMAGE_RESULT_PATH", imageCropper.getFileName());
        }
        savedState.putBoolean("mClickHeadOrRole", clickedHeadOrRole);
        savedState.putString("mClickRoleId", clickedRoleId);
        outState.putBundle("PrivateInfoActivity", savedState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // getBundle yields null when the key is absent, which the next check handles. onCreate
            // has already created imageCropper, so the matching callback can be re-attached: the
            // head path reuses the cached one, the role path rebuilds one from the saved role id.
            savedState = savedInstanceState.getBundle("PrivateInfoActivity");
            if (null != savedState) {
                clickedHeadOrRole = savedState.getBoolean("mClickHeadOrRole");
                ClipImageCallback cb = null;
                if (clickedHeadOrRole) {
                    cb = getHeadAvatarCallback();
                } else {
                    clickedRoleId = savedState.getString("mClickRoleId");
                    cb = getRoleAvatarCallback(clickedRoleId);
                }

                if (null != imageCropper) {
                    imageCropper.setResultCallback(cb);
                }
            }
        }
    }

    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_info);

        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }

        // Registered here and released in onDestroy through unregisterAll.
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_DEL, this);
        eventRegistry.register(EventId.ON_STG_ROLE_ADD, this);
        eventRegistry.register(EventId.ON_STG_ROLE_MOD, this);
        eventRegistry.register(EventId.ON_STG_ROLE_DEL, this);

        findViewById(R.id.name_item).setOnClickListener(this);
        findViewById(R.id.sex_item).setOnClickListener(this);
        findViewById(R.id.private_info_back).setOnClickListener(this);
        findViewById(R.id.mood_item).setOnClickListener(this);
        findViewById(R.id.edit_head_icon).setOnClickListener(this);
        roleListView = (ListView) findViewById(R.id.role_list);
        roleListView.setOnItemClickListener(roleItemClickListener);
        roleListView.setAdapter(roleAdapter);
        findViewById(R.id.role_manage).setOnClickListener(this);
        // Game ids 1001 and 107 keep the mood and community rows and hide the role list and
        // role-manage entry; every other id hides the mood and community rows instead.
        int gameId = AccountMgr.getInstance().getCurrentGameId();
        if (gameId != 1001 && gameId != 107) {
            findViewById(R.id.mood_item).setVisibility(View.GONE);
            findViewById(R.id.community_item).setVisibility(View.GONE);
            findViewById(R.id.community_item_div).setVisibility(View.GONE);
            findViewById(R.id.community_item_sex).setVisibility(View.GONE);
        } else {
            roleListView.setVisibility(View.GONE);
            findViewById(R.id.role_manage).setVisibility(View.GONE);
        }

        platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        imageCropper = new ClipImagePicker(PrivateInfoActivity.this);
        imageCropper.setAspectRatio(2);

        userAvatarView = (RoundedImageView) findViewById(R.id.user_avatar);
        defaultAvatarTips = (TextView) findViewById(R.id.default_avatar_tips);
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        if (info.loginType == 1)
            defaultAvatarTips.setText(R.string.first_time_login_qq_icon);
        else
            defaultAvatarTips.setText(R.string.first_time_login_wx_icon);
        userAvatarView.setOnClickListener(this);

        // Binds whatever is cached now; requestUserInfo then sends the server request, and the
        // page redraws whenever a registered storage event fires.
        refreshView();
        requestUserInfo();

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        // The listener removes itself after the first global layout pass, so only the initial
        // layout scrolls the page to the top.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.name_item) {
            openNameEditor();
        } else if (id == R.id.sex_item) {
            openSexEditor();
        } else if (id == R.id.private_info_back) {
            finish();
        } else if (id == R.id.mood_item) {
            openMoodEditor();
        } else if (id == R.id.icon) {
            // Role icons carry their Role as the tag set in the adapter's getView; a missing or
            // non-Role tag is ignored.
            Object tag = view.getTag();
            if (tag != null && tag instanceof Role) {
                selectRole((Role) tag);
            }
        } else if (id == R.id.role_manage) {
            Intent intent = new Intent(this, AccountManageActivity2.class);
            startActivity(intent);
        } else if (id == R.id.user_avatar || id == R.id.edit_head_icon) {
            // Marks the head path so a recreated activity re-attaches the head callback. The
            // callback is set before asking for permission because the photo menu opens only once
            // permission is granted.
            clickedHeadOrRole = true;
            imageCropper.setResultCallback(getHeadAvatarCallback());
            requestCameraPermission();
        }
    }

    /**
     * 启动姓名编辑界面
     */
    private void openNameEditor() {
        Intent intent = new Intent(PrivateInfoActivity.this, EditActivity.class);
        // Every editor gets the same profile values plus a type code: 1 for name, 2 for sex, 3 for
        // mood.
        intent.putExtra("userId", platformAccount.userId);
        intent.putExtra("title", getResources().getString(R.string.private_name));
        intent.putExtra("type", 1);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("signature", signature);
        startActivity(intent);
        // Only the name editor reports a click event.
        EventReporter.reportEditNameClicked();
    }

    /**
     * 启动性别编辑界面
     */
    private void openSexEditor() {
        Intent intent = new Intent(PrivateInfoActivity.this, EditActivity.class);
        intent.putExtra("userId", platformAccount.userId);
        intent.putExtra("title", getResources().getString(R.string.private_sex));
        intent.putExtra("type", 2);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("signature", signature);
        startActivity(intent);
    }

    /**
     * 启动心情编辑界面
     */
    private void openMoodEditor() {
        Intent intent = new Intent(PrivateInfoActivity.this, EditActivity.class);
        intent.putExtra("userId", platformAccount.userId);
        intent.putExtra("title", getResources().getString(R.string.private_mood));
        intent.putExtra("type", 3);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("signature", signature);
        startActivity(intent);
    }

    /**
     * 刷新个人信息界面
     */
    private void refreshView() {
        bindContactInfo();
        // Reads the game id from UserConfigManager, the same key the role upload callback uses,
        // rather than from AccountMgr as onCreate does.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        roles = RoleManager.getInstance().getRolesByGameId(gameId);
        // Needed after replacing the list so the ListView asks the adapter again.
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventRegistry.unregisterAll();
    }

    /**
     * Tapping anywhere on a role row opens account management; only the icon inside a row starts
     * the avatar flow.
     */
    private AdapterView.OnItemClickListener roleItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(PrivateInfoActivity.this, AccountManageActivity2.class);
            startActivity(intent);
        }
    };

    public void selectRole(Role role) {
        // Role path: remember the role id, clear the head flag, and install a callback bound to
        // this role before asking for permission.
        clickedRoleId = String.valueOf(role.f_roleId);
        clickedHeadOrRole = false;
        imageCropper.setResultCallback(getRoleAvatarCallback(clickedRoleId));
        requestCameraPermission();
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // The photo menu uses the picker, which now carries the callback chosen by the last head
        // or role tap.
        ActionSheetHelper.showPhotoMenu(this, imageCropper);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks return here, so the picker never sees them.
        if (resultCode != RESULT_OK) {
            return;
        }

        forwardCropResult(imageCropper, savedState, requestCode, resultCode, data);
    }

    private void forwardCropResult(ClipImagePicker cropper, Bundle savedState, int requestCode, int resultCode, Intent data) {
        if (null == cropper) {
            return;
        }

        // The picker's file name is reset from savedState before it handles the result, so a
        // result arriving in a recreated activity uses the path saved by onSaveInstanceState.
        cropper.setFileName(savedState.getString("KEY_CROP_IMAGE_RESULT_PATH"));
        cropper.onActivityResult(requestCode, resultCode, data);
    }

    private BaseAdapter roleAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; the ViewCacheUtil lookups
            // then resolve the child views on the reused row.
            if (null == convertView) {
                convertView = LayoutInflater.from(PrivateInfoActivity.this).inflate(R.layout.item_role_icon_edit, null);
            }
            Role role = (Role) getItem(position);
            TextView name = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.name);
            ImageView main = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.main);
            ImageView icon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.icon);
            name.setText(role.f_roleName);

            // The activity is the icon's click listener and the tag carries the role, which routes
            // taps to the R.id.icon branch of onClick and on to selectRole.
            icon.setOnClickListener(PrivateInfoActivity.this);
            icon.setTag(role);
            if (role.f_isMainRole) {
                main.setVisibility(View.VISIBLE);
            } else {
                main.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(role.f_roleIcon, icon);
            return convertView;
        }
    };

    private void bindContactInfo() {
        // With no cached contact for this user id, nothing is bound and the views and fields keep
        // their earlier values.
        AppContact appContact =
                AppContactManager.getInstance().getAppContact(JsonUtil.toLong(platformAccount.userId));
        if (null != appContact) {
            final TextView nickName = (TextView) findViewById(R.id.nick_name);
            final TextView userSex = (TextView) findViewById(R.id.user_sex);
            final TextView userMood = (TextView) findViewById(R.id.user_mood);
            final TextView communityIDName = (TextView) findViewById(R.id.community_id_name);

            // An empty nickname falls back to the "nickname" global preference.
            if (TextUtils.isEmpty(appContact.f_nickname)) {
                nickname = GlobalPrefs.getInstance().getString("nickname");
            } else {
                nickname = appContact.f_nickname;
            }
            nickName.setText(nickname);

            String szSex = null;
            // The raw value is kept in sex for the editors. Values 1 and 2 map to male and female;
            // any other value, including 0, shows unknown.
            sex = appContact.f_sex;
            switch (appContact.f_sex) {
                case 1:
                    szSex = getResources().getString(R.string.male);
                    break;
                case 2:
                    szSex = getResources().getString(R.string.female);
                    break;
                default:
                    szSex = getResources().getString(R.string.sex_unknown);
                    break;
            }
            userSex.setText(szSex);

            signature = appContact.f_signature;
            // A null, empty or literal "null" signature becomes "", so neither the view nor the
            // editors receive the text null.
            if (TextUtils.isEmpty(signature) || signature.equals("null")) {
                signature = "";
            }
            userMood.setText(signature);

            communityIDName.setText(appContact.f_userId + "");

            // The default-avatar tip is shown only when the change tag equals 1.
            if (1 == appContact.f_avaterChangeTag) {
                defaultAvatarTips.setVisibility(View.VISIBLE);
            } else {
                defaultAvatarTips.setVisibility(View.GONE);
            }

            CardImageLoader.getSharedLoader().displayImage(appContact.f_avatar, userAvatarView);
        }
    }

    private void requestUserInfo() {
        if (null != platformAccount) {
            // The AvatarManager made here is used by the head upload success callback to refresh
            // the avatar; it stays null when platformAccount is null.
            avatarRefresher = new AvatarManager(platformAccount.userId);

            GetUserInfoScene scene = new GetUserInfoScene(JsonUtil.toLong(platformAccount.userId));
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    private ClipImageCallback getHeadAvatarCallback() {
        // Built once and reused, since this callback captures no per-click data.
        if (null == headAvatarCallback) {
            headAvatarCallback = new ClipImageCallback() {
                @Override
                public void onClipResult(final int code, final String path) {
                    // Skips showing a second progress dialog if one is already up.
                    if (!isShowingProgress()) {
                        showProgress("正在上传头像,请稍等...");
                    }

                    AddAvatarUpload upload = new AddAvatarUpload(PrivateInfoActivity.this, path);
                    upload.setCallback(new UploadCallback() {
                        @Override
                        public void onSuccess() {
                            avatarRefresher.refresh();
                            hideProgress();
                            // Code 10001 reports a camera upload and 10002 an album upload,
                            // matching the reporter called; any other code reports nothing.
                            if (code == 10001) {
                                EventReporter.reportAvatarCameraUploadSuccess();
                            } else if (code == 10002) {
                                EventReporter.reportAvatarAlbumUploadSuccess();
                            }
                        }

                        @Override
                        public void onFailure() {
                            hideProgress();

                            if (code == 10001) {
                                EventReporter.reportAvatarCameraUploadFailure();
                            } else if (code == 10002) {
                                EventReporter.reportAvatarAlbumUploadFailure();
                            }
                        }

                        @Override
                        public void onResponse(JSONObject attachment) {
                            // A raw response also clears the progress dialog.
                            hideProgress();
                        }
                    });
                    upload.commit();
                }
            };
        }
        return headAvatarCallback;
    }

    private ClipImageCallback getRoleAvatarCallback(final String roleId) {
        // A new callback is made on each call so it captures roleId; it overwrites the field.
        roleAvatarCallback = new ClipImageCallback() {
            @Override
            public void onClipResult(final int code, final String path) {
                AddRoleAvatarUpload roleUpload = new AddRoleAvatarUpload(PrivateInfoActivity.this, path, roleId);
                roleUpload.setCallback(new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // After a successful upload a RoleCardScene is sent for the selected game
                        // and this role. Failures and raw responses are ignored, and no progress
                        // dialog is shown on this path.
                        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
                        RoleCardScene scene = new RoleCardScene(gameId
                                , JsonUtil.toLong(roleId)
                                , 3);
                        SceneCenter.getInstance().sendAsync(scene);
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onResponse(final JSONObject rspJson) {
                    }
                });
                roleUpload.commit();
            }
        };
        return roleAvatarCallback;
    }

    @Override
    public void eventProc(EventId id, Object param) {
        // All six events lead to a full refreshView, posted to the UI thread because it touches
        // views; any other event id falls through the switch with no action.
        switch (id) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
            break;
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_DEL:
            case ON_STG_ROLE_MOD: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
            break;
        }
    }
}
