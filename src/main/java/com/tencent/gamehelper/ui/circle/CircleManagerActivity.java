/*
 * Shows and edits the settings of one circle, whose id arrives in the launching intent. onCreate
 * calls loadCircleInfo, which fetches the settings asynchronously, parses them into the
 * CircleManagerData held in circleData, and hands that to bindCircleInfo to fill the views and
 * attach listeners. Edits made in sub-screens come back through onActivityResult. Each edit is
 * written into circleData first and sent as a ModifyCircleScene, and the old value is restored if
 * the server rejects it. A new avatar travels from the clip picker through compression, upload
 * signing and COS upload, and ends in a final ModifyCircleScene.
 */
package com.tencent.gamehelper.ui.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.base.dialog.BottomDialog;
import com.tencent.common.util.BitmapUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.common.util.Md5Utils;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CheckSignManager;
import com.tencent.gamehelper.manager.CompressPicManager;
import com.tencent.gamehelper.manager.UploadFileManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.CompressImg;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.CircleSettingScene;
import com.tencent.gamehelper.netscene.LeaveCircleScene;
import com.tencent.gamehelper.netscene.ModifyCircleScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.ShieldMomentScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.ChatMembersActivity;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds circleData for its whole life. The click, check and menu listeners read circleData without
 * null checks. They are attached only in bindCircleInfo, and that runs only after a successful
 * parse has set circleData.
 */
public class CircleManagerActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the CIRCLE_MANAGER_KEY extra, which gives -1 when the extra is
     * absent. Every scene in this class is built from this value, and parseCircleData copies it
     * into the parsed data.
     */
    private long circleId = 0;
    /**
     * Switches the screen between its loading, error and content states. It wraps the tips_layout
     * and content_layout views found in onCreate.
     */
    private StatePanel tipsHelper;

    @BindView(R.id.manager_back)
    View mBack;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.summary)
    TextView mDescription;
    @BindView(R.id.cicleid)
    TextView mCicleid;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.owner_name)
    TextView mOwnerName;
    @BindView(R.id.owner_avatar)
    ImageView mOwnerAvatar;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.head_frame)
    View mBlurBG;
    @BindView(R.id.location_arrow)
    ImageView mLocationArrow;
    @BindView(R.id.enter_arrow)
    ImageView mEnterArrow;
    @BindView(R.id.memberlist)
    LinearLayout mMemberList;
    @BindView(R.id.enter_text)
    TextView mEnterText;
    @BindView(R.id.setmembertext)
    TextView mSetMemberText;
    @BindView(R.id.block)
    CheckBox mBlock;
    @BindView(R.id.qrrcode_frame)
    View mQRcodeView; //二维码分享
    @BindView(R.id.circle_manager_frame)
    View mMangerFrame;
    @BindView(R.id.circle_share)
    Button mShare; //分享

    @BindView(R.id.manager_more)
    View mMore;

    @BindView(R.id.edit)
    TextView mEdit;

    @BindView(R.id.enter_frame)
    LinearLayout mEnterFrame;

    @BindView(R.id.location_frame)
    View mLocationFrame;

    /**
     * Stays null until the first successful load. It is then mutated in place by each edit, so a
     * request always carries the latest full state.
     */
    private CircleManagerData circleData;
    /**
     * Maps the server's verifyType (0, 1, 2) to the join-mode labels shown in mEnterText. The
     * LinkedHashMap keeps them in insertion order. A value outside these keys finds no label.
     */
    public static final LinkedHashMap<Integer, String> enterWayLabels = new LinkedHashMap<>();
    static {
        enterWayLabels.put(0, "允许任何人加入圈子");
        enterWayLabels.put(1, "需要管理员审批");
        enterWayLabels.put(2, "不允许任何人加入圈子");
    }

    /**
     * Key for the single entry of exitMenuItems. It shares the value 1 with ITEM_CHECK_IMAGE, but
     * the two live in separate maps and are matched in separate switches.
     */
    private final static int ITEM_EXIST_CIRCLE = 1;

    /**
     * Keys of photoMenuItems. showAvatarMenu's switch compares the selected position against them,
     * so changing a key here changes which action runs.
     */
    private final static int ITEM_CHECK_IMAGE = 1;
    private final static int ITEM_TAKE_PHOTO = 2;
    private final static int ITEM_SELECT_PHOTO_FROM_GALLERY = 3;
    private final LinkedHashMap<Integer, CharSequence> exitMenuItems = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, CharSequence> photoMenuItems = new LinkedHashMap<>();
    {
        // This initializer runs during construction, before onCreate. The label color is therefore
        // read through the application context from GameConfig. The span covers the whole text,
        // from 0 to its length.
        SpannableString spannableString = new SpannableString("退出圈子");
        spannableString.setSpan(new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().getColor(R.color.c9)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exitMenuItems.put(ITEM_EXIST_CIRCLE, spannableString);
        photoMenuItems.put(ITEM_CHECK_IMAGE, "查看大图");
        photoMenuItems.put(ITEM_TAKE_PHOTO, "拍照");
        photoMenuItems.put(ITEM_SELECT_PHOTO_FROM_GALLERY, "从手机相册选取");
    }


    /**
     * Request codes for the location, description and join-mode sub-screens. They stay apart from
     * the three codes that onActivityResult forwards to the image clipper.
     */
    private final int REQUEST_LOCATION_CODE = 30001;
    private final int REQUEST_EDIT_DESC = 30004;
    private final int REQUEST_CHANGE_WAY = 30005;

    public CircleManagerActivity() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_manager_layout);

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // A missing extra leaves circleId at -1, and the settings request is still sent with that
        // id.
        circleId = getIntent().getLongExtra("CIRCLE_MANAGER_KEY", -1);
        tipsHelper = new StatePanel(this,
                (LinearLayout) findViewById(R.id.tips_layout), (View) findViewById(R.id.content_layout));

        loadCircleInfo();

    }

    /**
     * Shows the loading state and sends CircleSettingScene asynchronously. On success it parses
     * the "data" object. If parsing returns null it toasts and closes the screen; otherwise it
     * shows content and binds. On any failure the error panel's click calls this method again,
     * building a new scene each time.
     */
    private void loadCircleInfo() {
        tipsHelper.showLoading();

        CircleSettingScene orgInfoScene = new CircleSettingScene(circleId);
        orgInfoScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int subType, final int errCode, String errMsg, JSONObject data, Object extraData) {
                // Drops the result once the activity is destroyed. The UI work is posted with
                // runOnUiThread so that views are touched on the main thread, whatever thread
                // delivers the callback.
                if (!isDestroyed_()) {
                    //解析数据，绑定到view。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All three must hold: zero errCode, zero subType and a non-null body.
                            // Anything else leads to the retryable error state.
                            if (errCode == 0 && subType == 0 && data != null) {
                                JSONObject info = data.optJSONObject("data");
                                // parseCircleData returns null only when the "data" object is
                                // missing. A present but sparse object still yields data with null
                                // strings and default flags.
                                circleData = parseCircleData(info);
                                if (circleData == null) {
                                    TGTToast.showToast("服务器数据异常");
                                    finish();
                                } else {
                                    tipsHelper.showContent();
                                    bindCircleInfo();
                                }
                            } else {
                                tipsHelper.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadCircleInfo();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(orgInfoScene);
    }

    /**
     * Runs after each successful load and is the only place that attaches the click and check
     * listeners. The owner gets editing affordances for the description, location, join mode and
     * avatar. Other users see read-only values.
     */
    private void bindCircleInfo() {
        mBack.setOnClickListener(clickListener);
        mQRcodeView.setOnClickListener(clickListener);


        // isMember is also true for admins and for users the server reports as inside the circle.
        // Anyone who is neither owner nor member gets an invisible More button with no listener.
        if (circleData.isOwner || circleData.isMember) {
            mMore.setOnClickListener(clickListener);
        } else {
            mMore.setVisibility(View.INVISIBLE);
        }

        //头像
        loadBlurredAvatar(circleData.mAvatar, mAvatar, mBlurBG);
        mAvatar.setOnClickListener(clickListener);


        //名字
        mName.setText(circleData.mCircleName);

        //描述
        mDescription.setText(circleData.mCircleDescription);
        if (circleData.isOwner) {
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setOnClickListener(clickListener);
        } else {
            mEdit.setVisibility(View.GONE);
        }

        //圈子id
        mCicleid.setText(circleData.mShowId);

        //位置
        mLocation.setText(circleData.mLocation);
        if (circleData.isOwner) {
            // The owner may set the location only while it is still blank. Once a location exists,
            // the arrow is hidden and the frame gets no listener, so the location cannot be
            // changed again here.
            if (TextUtils.isEmpty(("" + circleData.mLocation).trim())) {
                //可以修改
                mLocationFrame.setOnClickListener(clickListener);
                mLocationArrow.setVisibility(View.VISIBLE);
            } else {
                mLocationArrow.setVisibility(View.GONE);
            }
        } else {
            mLocationArrow.setVisibility(View.GONE);
        }

        //圈主头像和名字
        if (circleData.mOwner != null) {
            mOwnerName.setText(circleData.mOwner.f_nickname);
            ImageLoader.getInstance().displayImage(circleData.mOwner.f_avatar, mOwnerAvatar, ImageOptions.avatarOptions);
        }

        //显示管理员或成员
        if (circleData.isOwner) {
            mSetMemberText.setText("设置管理员");
        } else {
            mSetMemberText.setText("管理员");
        }
        mMangerFrame.setOnClickListener(clickListener);
        // With no admins, the avatar strip is hidden but keeps its space (INVISIBLE, not GONE).
        // The admin panel stays clickable either way.
        if (circleData.mAdminList != null && circleData.mAdminList.size() > 0) {
            mMemberList.setVisibility(View.VISIBLE);
            showAdminAvatars();
        } else {
            mMemberList.setVisibility(View.INVISIBLE);
        }

        //加入方式
        mEnterText.setText(enterWayLabels.get(circleData.mEnterWay));
        // Only the owner can open the join-mode picker. Others see the label without the arrow and
        // without a listener.
        if (circleData.isOwner) {
            mEnterArrow.setVisibility(View.VISIBLE);
            mEnterFrame.setOnClickListener(clickListener);
        } else {
            mEnterArrow.setVisibility(View.GONE);
        }

        //消息免打扰
        if (circleData.mBlock) {
            mBlock.setChecked(true);
        } else {
            mBlock.setChecked(false);
        }
        mBlock.setOnCheckedChangeListener(checkedListener);

        //分享
        mShare.setOnClickListener(clickListener);
    }

    /**
     * Shows at most three admin avatars. All three slots are hidden first, then filled in list
     * order. For example, with five admins, slots 1 to 3 show admins 0 to 2 and the rest are
     * ignored. With one admin, only slot 1 is visible.
     */
    private void showAdminAvatars() {
        ImageView avatar1 = (ImageView) mMemberList.findViewById(R.id.friend1);
        ImageView avatar2 = (ImageView) mMemberList.findViewById(R.id.friend2);
        ImageView avatar3 = (ImageView) mMemberList.findViewById(R.id.friend3);
        avatar1.setVisibility(View.GONE);
        avatar2.setVisibility(View.GONE);
        avatar3.setVisibility(View.GONE);

        for (int i = 0; i < this.circleData.mAdminList.size(); i++) {
            AppContact contact = circleData.mAdminList.get(i);
            ImageView avatarImg = null;
            if (i == 0) {
                avatarImg = avatar1;
            }
            if (i == 1) {
                avatarImg = avatar2;
            }
            if (i == 2) {
                avatarImg = avatar3;
            }
            if (avatarImg != null) {
                avatarImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(contact.f_avatar, avatarImg, ImageOptions.avatarOptions);
            }
        }
    }

    /**
     * A single listener shared by every clickable view. It dispatches on the view id, and ids it
     * does not list are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.manager_back) {
                //返回
                finish();
            } else if (id == R.id.manager_more) {
                //更多
                if (circleData.isOwner || circleData.isMember) {
                    showMoreMenu();
                }
            } else if (id == R.id.avatar) {
                // The owner gets the change-avatar menu. Everyone else goes straight to the
                // full-size viewer.
                if (circleData.isOwner) {
                    showAvatarMenu();
                } else {
                    showAvatar(circleData.mAvatar);
                }
            } else if (id == R.id.edit) {
                //编辑
                Intent intent = new Intent(CircleManagerActivity.this, CircleEditActivity.class);
                // The editor receives the currently displayed text and the maximum length as a
                // string, or an empty string when there is no data. The reply is handled under
                // REQUEST_EDIT_DESC.
                intent.putExtra("text", mDescription.getText().toString());
                    if (circleData != null) {
                        intent.putExtra("descMaxWc", circleData.mDescMaxWc + "");
                    } else {
                        intent.putExtra("descMaxWc", "");
                    }
                    startActivityForResult(intent, REQUEST_EDIT_DESC);
            } else if (id == R.id.location_frame) {
                //如果是圈主并且没有设置位置就去设置
                if (circleData.isOwner) {
                    openLocationPicker();
                }
            } else if (id == R.id.circle_manager_frame) {
                //管理员面板
                ChatMembersActivity.start(CircleManagerActivity.this, circleData.mCircleId, 3, circleData.isOwner);
            } else if (id == R.id.enter_frame) {
                //改变进入方式
                Intent intent = new Intent(CircleManagerActivity.this, CircleEnterWayActivity.class);
                // Passes the current mode so the picker can preselect it. The picker returns its
                // choice under the same extra key.
                intent.putExtra("CIRCLE_CURRENT_SELECT", circleData.mEnterWay);
                startActivityForResult(intent, REQUEST_CHANGE_WAY);
            } else if (id == R.id.circle_share) {
                //圈子分享
                JSONObject extra = new JSONObject();
                try {
                    // The share extra is a JSON string holding a fixed type value and a param
                    // object whose cleId is this circle's id. A JSON failure leaves the extra
                    // partly filled and the share still opens.
                    extra.put("type", 10026);
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("cleId", circleId);
                    extra.put("param", paramJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ShareUtil.openShareDialog(v.getContext(), circleData.mRecoUrl, circleData.mCircleName, circleData.mCircleDescription, circleData.mAvatar, extra.toString());
                // Reports the share click as an event, whether or not the user completes the
                // share.
                EventReporter.reportIfNotEmpty("610", "23514");
            } else if (id == R.id.qrrcode_frame) {
                //二维码分享
                if (circleData != null) {
                    // The QR screen is opened only when data exists. The event report runs in both
                    // cases.
                    CircleQRCodeActivity.start2(CircleManagerActivity.this, circleData.mRecoUrl);
                }
                EventReporter.reportIfNotEmpty("610", "23513");
            }
        }
    };

    /**
     * Sends 1 to shield moments or 0 to unshield them as soon as the box changes. It updates the
     * UI only on failure.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ShieldMomentScene shieldScene = new ShieldMomentScene(CircleManagerActivity.this.circleId, isChecked ? 1 : 0);
            shieldScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int subCode, int errCode, String errMsg, JSONObject data, Object extra) {
                    // On failure the box goes back to its previous state. The listener is detached
                    // around setChecked so that the revert does not send another request.
                    if (errCode != 0 || subCode != 0) {
                        if (!isDestroyed_()) {
                            TGTToast.showToast(errMsg + "");
                            // The previous state is the opposite of the requested one, because a
                            // check change always flips the value.
                            final boolean oldVal = !isChecked;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBlock.setOnCheckedChangeListener(null);
                                    mBlock.setChecked(oldVal);
                                    mBlock.setOnCheckedChangeListener(checkedListener);
                                }
                            });
                        }
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(shieldScene);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Opens the location picker. The result arrives under REQUEST_LOCATION_CODE and is applied
     * only if the owner confirmed.
     */
    private void openLocationPicker() {
        Intent intent = new Intent(this, CircleLocationActivity.class);
        startActivityForResult(intent, REQUEST_LOCATION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001: {
                if (resultCode == RESULT_OK) {
                    forwardClipResult(imageClipper, requestCode, resultCode, data);
                }
                break;
            }
            case 10002:
            case 10003:
                if (resultCode == RESULT_OK) {
                    forwardClipResult(imageClipper, requestCode, resultCode, data);
                }
                break;
            case REQUEST_LOCATION_CODE: {
                //重设位置
                if (resultCode == RESULT_OK) {
                    // Reads the address and coordinates from the picker. Missing coordinates
                    // default to 0.
                    final String address = data.getStringExtra("location");
                    final double longitude = data.getDoubleExtra("longitude", 0);
                    final double latitude = data.getDoubleExtra("latitude", 0);

                    //备份
                    final String oldLocation = circleData.mLocation;
                    final double oldLongitude = circleData.mLongitude;
                    final double oldLatitude = circleData.mLatitude;

                    circleData.mLocation = address;
                    circleData.mLongitude = longitude;
                    circleData.mLatitude = latitude;

                    showProgress("正在提交...");
                    // Each kind of change passes its own code with the full object: 1002 for the
                    // avatar, 1003 for the description, 1004 for the location and 1005 for the
                    // join mode.
                    ModifyCircleScene modifyCircleScene = new ModifyCircleScene(circleData, 1004);
                    modifyCircleScene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int subCode, final int errCode, final String errMsg, JSONObject data, Object extra) {
                            // The progress dialog is hidden before the destroyed check, so it is
                            // dismissed even when the UI update is skipped.
                            hideProgress();
                            if (!isDestroyed_()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (errCode == 0 && subCode == 0) {
                                            // On success the location is locked, as in
                                            // bindCircleInfo: the arrow hides and the frame's
                                            // listener is removed.
                                            mLocation.setText("" + circleData.mLocation);
                                            mLocationArrow.setVisibility(View.GONE);
                                            mLocationFrame.setOnClickListener(null);
                                        } else {
                                            //设置失败
                                            circleData.mLocation = oldLocation;
                                            circleData.mLongitude = oldLongitude;
                                            circleData.mLatitude = oldLatitude;
                                            TGTToast.showToast(errMsg + "");
                                        }
                                    }
                                });

                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(modifyCircleScene);
                }
                break;
            }
            case REQUEST_EDIT_DESC: {
                if (resultCode == RESULT_OK && data != null) {
                    //编辑描述
                    String text = data.getStringExtra("text");
                    // TextUtils.equals handles nulls. Returning the same text sends no request and
                    // shows no progress.
                    if (!TextUtils.equals(text, circleData.mCircleDescription)) {
                        //备份
                        final String oldDesc = circleData.mCircleDescription;

                        circleData.mCircleDescription = text;


                        showProgress("正在提交...");
                        ModifyCircleScene modifyCircleScene = new ModifyCircleScene(circleData, 1003);
                        modifyCircleScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int subCode, final int errCode, final String errMsg, JSONObject data, Object extra) {
                                hideProgress();
                                if (!isDestroyed_()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (errCode == 0 && subCode == 0) {
                                                // The view changes only after the server accepts the
                                                // edit. Until then the old description stays on
                                                // screen while circleData already holds the new one.
                                                mDescription.setText(circleData.mCircleDescription);
                                            } else {
                                                //设置失败
                                                circleData.mCircleDescription = oldDesc;
                                                TGTToast.showToast(errMsg + "");
                                            }
                                        }
                                    });

                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(modifyCircleScene);
                    }
                }
                break;
            }
            case REQUEST_CHANGE_WAY: {
                if (resultCode == RESULT_OK && data != null) {
                    final int oldWay = circleData.mEnterWay;
                    // A missing extra reads as 0, the first mode. No request is sent unless the
                    // result differs from the current mode.
                    int newVal = data.getIntExtra("CIRCLE_CURRENT_SELECT", 0);
                    if (oldWay != newVal) {
                        circleData.mEnterWay = newVal;

                        showProgress("正在提交...");
                        ModifyCircleScene modifyCircleScene = new ModifyCircleScene(circleData, 1005);
                        modifyCircleScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int subCode, final int errCode, final String errMsg, JSONObject data, Object extra) {
                                hideProgress();
                                if (!isDestroyed_()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (errCode == 0 && subCode == 0) {
                                                // The label is refreshed from enterWayLabels only on
                                                // success. On failure the old mode is written back
                                                // and the label never changed.
                                                mEnterText.setText(enterWayLabels.get(circleData.mEnterWay));
                                            } else {
                                                //设置失败
                                                circleData.mEnterWay = oldWay;
                                                TGTToast.showToast(errMsg + "");
                                            }
                                        }
                                    });

                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(modifyCircleScene);

                    }
                }
                break;
            }
        }
    }

    /**
     * Created during field initialization with this activity as its host. The result callback is
     * set just before each album pick or camera capture.
     */
    private ClipImagePicker imageClipper = new ClipImagePicker(this);
    /**
     * The result code is ignored. Any clipped path goes on to compression and upload, and an empty
     * path is dropped there.
     */
    private ClipImageCallback clipCallback = new ClipImageCallback() {
        @Override
        public void onClipResult(int code, String resultPath) {

            //上传图片
            compressAndUpload(resultPath);
        }
    };

    /**
     * Lets the clipper finish its own picker or camera request and then call the registered
     * callback. A null clipper skips this.
     */
    private void forwardClipResult(ClipImagePicker imageClipper, int requestCode, int resultCode, Intent data) {
        if (imageClipper != null) {
            imageClipper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The menu's only entry leaves the circle as the current user. On success the caller receives
     * RESULT_OK and the screen closes. On failure the server message is toasted. The event is
     * reported when the item is tapped, before the outcome is known.
     */
    private void showMoreMenu() {
        ActionSheetHelper.showMapActionSheet(this, exitMenuItems, new BottomDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case ITEM_EXIST_CIRCLE: {
                        showProgress("正在退出...");
                        // The current user id string is converted to a long for the request, next
                        // to this circle's id.
                        LeaveCircleScene leaveScene = new LeaveCircleScene(circleId, JsonUtil.toLong(CommonUtils.getCurrentUserId()), true);
                        leaveScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int subCode, int errCode, String errMsg, JSONObject data, Object extra) {
                                hideProgress();
                                if (errCode == 0 && subCode == 0) {
                                    TGTToast.showToast("退出圈子成功");
                                    setResult(RESULT_OK);
                                    CircleManagerActivity.this.finish();
                                } else {
                                    TGTToast.showToast(errMsg + "");
                                }
                                
                            }
                        });
                        SceneCenter.getInstance().sendAsync(leaveScene);

                        EventReporter.reportIfNotEmpty("610", "23515");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shown only to the owner. Viewing shows the current avatar. Taking a photo goes through the
     * camera permission request and continues in onCameraPermissionGot. The album path sets the
     * callback and picks at once. Any other position does nothing.
     */
    private void showAvatarMenu() {
        ActionSheetHelper.showMapActionSheet(this, photoMenuItems, new BottomDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case ITEM_CHECK_IMAGE:
                        showAvatar(circleData.mAvatar);
                        break;
                    case ITEM_TAKE_PHOTO: {
                        requestCameraPermission();
                        break;
                    }
                    case ITEM_SELECT_PHOTO_FROM_GALLERY: {
                        //选取照片
                        imageClipper.setResultCallback(clipCallback);
                        imageClipper.pickFromAlbum();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }



    /**
     * Opens the full-size viewer at index 0 with a one-item list. The item id is fixed at "0", and
     * the URL is concatenated into a string.
     */
    private void showAvatar(String avatarUrl) {
        ArrayList<ImgUri> imgUris = new ArrayList<>();
        ImgUri imgUri = new ImgUri("0", "" + avatarUrl);
        imgUris.add(imgUri);
        HeadPagerActivity.launchImg(this, 0, false, imgUris);
    }

    /**
     * Runs once camera permission is granted. It sets the same clip callback as the album path
     * before capturing, so both routes end in compressAndUpload.
     */
    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        imageClipper.setResultCallback(clipCallback);
        imageClipper.captureFromCamera();
    }


    /**
     * Builds the view model from the "data" object. isOwner holds when the owner's id matches the
     * current user. isMember holds when any admin matches, otherwise when isIn is 1. For example,
     * with current user "42", owner "7" and admins "9" and "42", the result is isOwner false and
     * isMember true.
     */
    private CircleManagerData parseCircleData(JSONObject netData) {
        if (netData == null) {
            return null;
        }

        String currentUserId = CommonUtils.getCurrentUserId();

        CircleManagerData circleManagerData = new CircleManagerData();
        circleManagerData.mCircleId = circleId;

        //解析圈子信息
        JSONObject json = netData.optJSONObject("cleInfo");
        // A missing cleInfo leaves the name, avatar, location and description null and the mode at
        // 0. showId falls back to the numeric circle id as a string.
        if (json != null) {
            circleManagerData.mCircleName = json.optString("name", "");
            circleManagerData.mAvatar = json.optString("icon", "");
            circleManagerData.mLocation = json.optString("location", "");
            circleManagerData.mCircleDescription = json.optString("desc", "");
            circleManagerData.mEnterWay = json.optInt("verifyType", 0);
            circleManagerData.mShowId = json.optString("showId", String.valueOf(circleId));

        }

        //解析圈主信息
        json = netData.optJSONObject("ownerInfo");
        if (json != null) {
            circleManagerData.mOwner = AppContact.initFromJson(json);
        }
        // Ids are compared as strings: the owner's f_userId is concatenated with "" and matched
        // against the id string from CommonUtils.
        if (circleManagerData.mOwner != null && TextUtils.equals(circleManagerData.mOwner.f_userId+"", currentUserId)) {
            circleManagerData.isOwner = true;
        }

        //解析管理员
        JSONArray array = netData.optJSONArray("adminInfos");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                AppContact contact = AppContact.initFromJson(obj);
                if (contact != null) {
                    circleManagerData.mAdminList.add(contact);
                    // Any admin whose id matches the current user marks the user as a member. A
                    // null entry in the array gives no contact and is skipped.
                    if (TextUtils.equals(contact.f_userId+"", currentUserId)) {
                        circleManagerData.isMember = true;
                    }

                }
            }
        }

        //解析是否屏蔽
        circleManagerData.mBlock = netData.optInt("shield", 0) == 1;

        // Admin status takes precedence. Otherwise membership comes from isIn, and its default of
        // -1 reads as not a member.
        if (!circleManagerData.isMember) {
            int isIn = netData.optInt("isIn", -1);
            circleManagerData.isMember = isIn == 1;
        }

        //二维码地址
        circleManagerData.mRecoUrl = netData.optString("recoUrl", "http://www.qq.com");
        //获取描述的最大数量
        circleManagerData.mDescMaxWc = netData.optString("descMaxWc", "");

        return circleManagerData;
    }


    /**
     * Shared by uploadImages, its sign callback and uploadPendingFiles. uploadImages clears it,
     * the sign callback may replace it with the signed list, and uploadPendingFiles uploads
     * whatever it then holds.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Rebuilt only when a non-empty sign arrives. Otherwise the previous client, null before any
     * upload, is passed to the upload manager.
     */
    private COSClient cosClient;
    /**
     * Compresses one image into cacheDir/userId/gameId/, creating the directory if needed. For
     * example, cache dir "/c", user 42 and game 7 give "/c/42/7/". If there is no cache dir,
     * nothing happens and no progress is shown. Otherwise progress shows here and is hidden on
     * every later failure path.
     */
    private void compressAndUpload(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }


        final long currentUserId = JsonUtil.toLong(CommonUtils.getCurrentUserId());
        final int currentGameId = AccountMgr.getInstance().getCurrentGameId();

        List<CompressImg> list = new ArrayList<>();
        CompressImg img = new CompressImg();
        img.position = 0;
        img.srcPath = path;
        list.add(img);

        String compressPath = BitmapFileUtils.getImageCacheDir();
        if (compressPath != null && !TextUtils.isEmpty(compressPath)) {
            final String outPath = compressPath + "/"+currentUserId+"/"+ currentGameId + "/";
            File outFile = new File(outPath);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }


            showProgress("正在提交...");
            CompressPicManager.getInstance().compressFromTim(list, outPath, new CompressPicManager.OnCompressListener() {
                @Override
                public void onSuccess(List<CompressImg> successList) {
                    //开始上传
                    uploadImages(successList, true);
                }

                @Override
                public void onFailed(List<CompressImg> list, int i, String errorMsg) {
                    hideProgress();
                    // Only failure codes 5 and 1 show the message. Other codes close the progress
                    // dialog silently.
                    if (i == 5) {
                        showToast(errorMsg);
                    } else if (i == 1) {
                        showToast(errorMsg);
                    }
                }
            }, true);
        }
    }

    /**
     * Creates one UploadFile per image, numbered by position. The file path is the compressed
     * output or the source, depending on compress. The destination is "/user/game/md5(path).jpg",
     * for example "/42/7/<md5>.jpg", so the same local path always maps to the same remote name.
     */
    private void uploadImages(List<CompressImg> successList, final boolean compress) {
        uploadFiles.clear();
        final long currentUserId = JsonUtil.toLong(CommonUtils.getCurrentUserId());
        final int currentGameId = AccountMgr.getInstance().getCurrentGameId();
        for (int i = 0; i < successList.size(); i++) {
            CompressImg img = successList.get(i);
            UploadFile uploadFile = new UploadFile();
            uploadFile.index = i;
            uploadFile.width = img.width;
            uploadFile.height = img.height;
            if (compress) {
                uploadFile.filePath = img.outPath;
            } else {
                uploadFile.filePath = img.srcPath;
            }
            uploadFile.destPath = "/" + currentUserId + "/" + currentGameId + "/" + Md5Utils.toMd5(uploadFile.filePath) + ".jpg";
            uploadFiles.add(uploadFile);
        }

        // Asks for an upload signature for the whole list. On success the returned list replaces
        // uploadFiles, and a non-empty sign creates a new COS client before uploading. A null list
        // just closes the progress dialog.
        CheckSignManager.getInstance().updateListSign(uploadFiles, currentUserId + "", currentGameId, 4, new CheckSignManager.UpdateSignListener() {
            @Override
            public void Success(List<UploadFile> uploadFiles, String sign) {
                if (uploadFiles != null) {
                    CircleManagerActivity.this.uploadFiles = uploadFiles;
                    if (sign != null && !TextUtils.isEmpty(sign)) {
                        COSClientConfig config = new COSClientConfig();
                        config.setEndPoint(COSEndPoint.COS_GZ);
                        cosClient = new COSClient(CircleManagerActivity.this, sign, config, SubmitMomentActivity.class.getName() + System.currentTimeMillis());
                    }
                    uploadPendingFiles();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                hideProgress();
                showToast(errMsg);
            }
        });

    }

    /**
     * Uploads every pending file from index 0. Only the first uploaded file becomes the avatar. An
     * empty list only closes the progress dialog.
     */
    private void uploadPendingFiles() {
        final long currentUserId = JsonUtil.toLong(CommonUtils.getCurrentUserId());
        final int currentGameId = AccountMgr.getInstance().getCurrentGameId();

        if (uploadFiles.size() > 0) {
            UploadFileManager.getInstance().upLoadFileList(cosClient, uploadFiles, 0, uploadFiles.size(), new UploadFileManager.OnUploadListener() {

                @Override
                public void uploadSuccess(final List<UploadFile> list) {
                    if (list.size() > 0) {
                        //修改头像
                        final String oldAvatar = circleData.mAvatar;
                        final String url = list.get(0).resourceUrl;
                        // A file URI for the local copy, so the header and blurred background can
                        // be shown from disk instead of fetching the new remote URL.
                        final String localUrl = Uri.fromFile(new File(list.get(0).filePath)).toString();
                        circleData.mAvatar = url;

                        ModifyCircleScene modifyCircleScene = new ModifyCircleScene(circleData, 1002);
                        modifyCircleScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int subCode, final int errCode, final String errMsg, JSONObject data, Object extra) {
                                if (!isDestroyed_()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress is hidden inside the posted runnable, so a
                                            // destroyed activity skips it along with the UI
                                            // update.
                                            hideProgress();
                                            if (errCode == 0 && subCode == 0) {
                                                loadBlurredAvatar(localUrl, mAvatar, mBlurBG);
                                            } else {
                                                TGTToast.showToast(errMsg + "");
                                                circleData.mAvatar = oldAvatar;
                                            }
                                        }
                                    });

                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(modifyCircleScene);
                    } else {
                        hideProgress();
                    }

                }

                @Override
                public void uploadFailed(List<UploadFile> arg0, int arg1, String arg2) {
                    hideProgress();
                    showToast(arg2);

                }

                // Handles an expired signature partway through an upload. The files that still
                // need uploading are signed again. The list is refilled in place with clear and
                // addAll, because that same list is passed back for the resumed upload. The
                // listener is this same object, so another expiry returns here.
                @Override
                public void signOutOfDate(final List<UploadFile> reSignList,
                                          final List<UploadFile> uploadComplete) {
                    final UploadFileManager.OnUploadListener listener = this;

                    CheckSignManager.getInstance().updateListSign(reSignList, currentUserId
                            + "", currentGameId, 1,
                            new CheckSignManager.UpdateSignListener() {

                                @Override
                                public void Success(List<UploadFile> uploadFiles,
                                                    String sign) {
                                    // A null list from the re-sign request ends the upload. Only
                                    // the progress dialog closes, and no message is shown.
                                    if (uploadFiles != null) {
                                        reSignList.clear();
                                        reSignList.addAll(uploadFiles);

                                        if (sign != null && !TextUtils.isEmpty(sign)) {
                                            COSClientConfig config = new COSClientConfig();
                                            config.setEndPoint(COSEndPoint.COS_GZ);
                                            cosClient = new COSClient(CircleManagerActivity.this, sign, config, SubmitMomentActivity.class.getName() + System.currentTimeMillis());
                                        }
                                        // Resumes with both the re-signed and the already uploaded
                                        // files. The total count is the sum of the two lists, so
                                        // the final success covers all files.
                                        UploadFileManager.getInstance().upLoadFileList(cosClient,
                                                reSignList, uploadComplete,
                                                2, reSignList.size()
                                                        + uploadComplete.size(), listener);
                                    } else {
                                        hideProgress();
                                    }

                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    hideProgress();
                                    showToast(errMsg);
                                }
                            });
                }
            });
        } else {
            hideProgress();
        }
    }



    /**
     * Loads an avatar into the view and sets a blurred copy as the background of blurBgView. The
     * view's tag holds the last URL that loaded successfully. An empty URL, or the same URL again,
     * returns at once, so repeated binds do not reload or re-blur.
     */
    public static void loadBlurredAvatar(final String url, final ImageView avatar, final View blurBgView) {

        String old = (String) avatar.getTag();
        if (TextUtils.isEmpty(url) || url.equals(old)) {
            return;
        }

        ImageLoader.getInstance().displayImage(url, avatar, ImageOptions.avatarOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Clearing the tag on failure means the next call with the same URL tries again
                // instead of being skipped.
                avatar.setTag(null);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                // Without a bitmap or a bitmap config nothing is blurred and the tag stays
                // unchanged, so a later call may retry.
                if (loadedImage == null || loadedImage.getConfig() == null) {
                    return;
                }
                // The tag is set only after a good load. This is what lets the early return in
                // this method skip repeats.
                avatar.setTag(url);
                // 模糊图片
                long time1 = System.currentTimeMillis();
                // Blurs with radius 18 using the application context. The elapsed time in
                // milliseconds is logged after the blur.
                Bitmap blurBitmap = BitmapUtil.blur(GameConfig.getInstance().getContext(),loadedImage,18);
                LogUtil2.d("datata", "time = "+ (System.currentTimeMillis() - time1));
                blurBgView.setBackground(new BitmapDrawable(blurBitmap));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * A mutable view model filled by parseCircleData and edited in place by each change. It is an
     * inner class, so each instance is tied to its activity. isOwner and isMember are worked out
     * on the client, not read from the server.
     */
    @SuppressWarnings("WeakerAccess")
    public class CircleManagerData implements Serializable {
        public long mCircleId;
        public String mAvatar;
        public String mCircleName;
        public String mLocation;
        /**
         * Set only from the location picker's result. Parsing leaves both coordinates at 0.0.
         */
        public double mLongitude;
        public double mLatitude;
        public String mCircleDescription;
        public AppContact mOwner;
        public List<AppContact> mAdminList = new ArrayList<>();
        /**
         * A key into enterWayLabels, read from verifyType with a default of 0.
         */
        public int mEnterWay;
        public boolean mBlock;
        public String mShowId;
        public String mRecoUrl;
        public String mDescMaxWc;


        public boolean isOwner;
        public boolean isMember;

        /**
         * Serializes all public fields to a JSON string with Gson. The "" prefix turns a null
         * result into the text "null".
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return ""+gson.toJson(this);
        }
    }
}
