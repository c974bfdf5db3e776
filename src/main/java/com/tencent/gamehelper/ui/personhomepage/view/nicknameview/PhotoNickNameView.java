/*
 * Keeps a photo-style profile header in step with the cached contact of the page owner. bindViews
 * finds the views and posts the head-icon strip setup. It also schedules the first cached avatar
 * to load into the background image. onTitleVisibility fills the nickname, counters and signature
 * from the AppContactManager cache, then measures positions that onPanelSlide uses to fade the
 * layout and slide it up. Images picked and cropped through the ClipImagePicker are uploaded with
 * AddAvatarUpload, which refreshes the AvatarManager on success. Each of the three storage events
 * posts a fresh onTitleVisibility(false) until the view is detached.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nicknameview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.avatarupload.AddAvatarUpload;
import com.tencent.gamehelper.avatarupload.UploadCallback;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.personhomepage.AvatarManager;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.personhomepage.view.HeadIconHorizontalScrollView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.GroupNickNameGroup;
import com.tencent.skin.SkinThemeManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Header for the photo-style home page: a background image, a strip of head icons, the nickname,
 * the signature and three counters. It listens for app-contact storage events so the header is
 * rebound whenever the cached contact is added, changed or removed, until it is detached.
 */
public class PhotoNickNameView extends BaseNickNameView implements ProcListener {
    private GroupNickNameGroup nickNameGroup;
    private View photoNickLayout;
    private HeadIconHorizontalScrollView headIconView;
    private AccountMgr.PlatformAccountInfo platformAccount;
    private AvatarManager avatarManager;

    private ImageView bgImageView;

    /**
     * Holds every registration made in the constructor, so onDetachedFromWindow can drop them all
     * with one unregisterAll call.
     */
    private EventRegistry eventRegistry = new EventRegistry();

    public PhotoNickNameView(Context context, ViewGroup container, int viewType) {
        super(context, container, viewType);

        // Registration happens at construction, before any entity is bound, so an event can arrive
        // while entity is null; onTitleVisibility then does nothing because it checks entity
        // first.
        eventRegistry.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventRegistry.register(EventId.ON_STG_APPCONTACT_DEL, this);
    }

    @Override
    protected void bindViews(View itemView) {
        nickNameGroup = (GroupNickNameGroup) findViewById(R.id.common_nickname_view);
        photoNickLayout = findViewById(R.id.photo_nick_layout);

        followedLayout = findViewById(R.id.followed_layout);
        followedLayout.setOnClickListener(this);
        followedNumView = (TextView) findViewById(R.id.followed_num);

        todayNumLayout = findViewById(R.id.today_num_layout);
        todayNumLayout.setOnClickListener(this);
        todayNumView = (TextView) findViewById(R.id.today_num);

        totalNumLayout = findViewById(R.id.total_num_layout);
        totalNumLayout.setOnClickListener(this);
        totalNumView = (TextView) findViewById(R.id.total_num);

        // Read once here and used only as the head-icon strip's user id when entity is still null
        // at the time the posted runnable runs.
        platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();

        headIconView = (HeadIconHorizontalScrollView) findViewById(R.id.nick_headicon_view);
        // Posting defers this block to the view's message queue, after the current binding work.
        // The strip is keyed by the owner id, or by the platform account's userId if no entity is
        // bound yet. avatarManager is only created when entity.isSameId() holds, so the
        // upload-success refresh below happens only in that case.
        post(new Runnable() {
            @Override
            public void run() {
                headIconView.setup(entity == null ? platformAccount.userId : entity.ownerId + "", getContext(), getHeadIconClickListener());
                if (entity != null && entity.isSameId()) {
                    avatarManager = new AvatarManager(String.valueOf(entity.ownerId));
                }

                TextView nicknameView = nickNameGroup.getNickNameView();
                if (null != nicknameView) {
                    nicknameView.getPaint().setFakeBoldText(true);
                }
            }
        });

        // The cast requires the view's context to be an Activity, otherwise construction fails
        // with a ClassCastException. The picker is given an aspect ratio of 2 and reports crops to
        // the shared callback.
        clipImagePicker = new ClipImagePicker((Activity) context);
        clipImagePicker.setResultCallback(getClipImageCallback());
        clipImagePicker.setAspectRatio(2);

        bgImageView = (ImageView) findViewById(R.id.bg_imageview);
        // The owner viewing their own page opens PrivateInfoActivity; any other viewer opens the
        // head page at position 0. Nothing happens while entity is null.
        bgImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null) {
                    if (entity.ownerId == entity.viewerId) {
                        openPrivateInfo();
                    } else {
                        // 查看头像
                        openHeadPage(0);
                    }
                }
            }
        });

        // This runs 100 ms later. loadAppContactAvatar reads entity.ownerId directly, so entity
        // must be bound by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAppContactAvatar();
            }
        }, 100);

        titleView = (TextView) findViewById(R.id.common_mood_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_nick_name_layout;
    }

    @Override
    protected void openPrivateInfo() {
        Intent intent = new Intent(context, PrivateInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the first entry of the cached avatar array is used, and originUrl is preferred over
     * smallUrl. An empty array, or an entry with both URLs empty, leaves the background untouched.
     * JSON errors from getJSONObject are caught and printed.
     */
    private void loadAppContactAvatar() {
        JSONArray avatars = AppContactManager.getInstance().getAppContactAvatars(entity.ownerId);
        if (avatars.length() > 0) {
            try {
                JSONObject json = avatars.getJSONObject(0);
                String smallUrl = json.optString("smallUrl", "");
                String originUrl = json.optString("originUrl", "");
                if (!TextUtils.isEmpty(originUrl)) {
                    ImageLoader.getInstance().displayImage(originUrl, bgImageView);
                } else if (!TextUtils.isEmpty(smallUrl)) {
                    ImageLoader.getInstance().displayImage(smallUrl, bgImageView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // A negative owner or viewer id returns early. A missing cached contact also leaves the
        // header as it was.
        if (entity == null || entity.ownerId < 0 || entity.viewerId < 0) {
            return;
        }

        AppContact contact = AppContactManager.getInstance().getAppContact(entity.ownerId);
        if (contact != null) {
            CommonHeaderItem item = CommonHeaderItem.createItem(contact);
            applyHeaderItem(item);

            // 展示昵称
            String nickName = contact.f_nickname;
            // With title "Boss" and nickname "Ann" this shows "Boss(Ann)"; an empty or null title
            // shows "Ann" alone.
            if (!TextUtils.isEmpty(title)) {
                nickName = title + "(" + nickName + ")";
            }

            nickNameGroup.setNickName(nickName);

            // 没有昵称颜色时使用默认的颜色
            if (TextUtils.isEmpty(item.color)) {
                TextView nicknameView = (TextView) nickNameGroup.findViewById(R.id.nickname);
                if (null != nicknameView) {
                    int resId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_nick_name_color);
                    nicknameView.setTextColor(context.getResources().getColor(resId));
                }
            }
        }
    }

    @Override
    public void onTitleVisibility(boolean showRemarkName) {
        if (entity != null) {
            // A VESTROLE page first shows the placeholder name with a dash in each counter. Only
            // when sequence is positive and ownerId is 0 does it look up a contact by role id and
            // bind it over those placeholders.
            if (entity.pageType == HomePageBaseFragment.HomePageType.VESTROLE) {
                CommonHeaderItem item = new CommonHeaderItem();
                item.nickName = "游客";
                nickNameGroup.bind(getContext(), item);

                followedNumView.setText("-");
                todayNumView.setText("-");
                totalNumView.setText("-");

                if (entity.sequence > 0 && entity.ownerId == 0) {
                    AppContact contact = AppContact.readByRoleId(entity.sequence);
                    if (contact != null) {
                        bindContact(contact);
                    }
                }
            } else if (entity.ownerId >= 0 && entity.viewerId >= 0) {
                AppContact contact = AppContactManager.getInstance().getAppContact(entity.ownerId);
                bindContact(contact);

                // Positions are read 50 ms after rebinding rather than immediately. This gives the
                // changed text and images a chance to be laid out before their bounds are taken.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calculateLayoutPositions();
                    }
                }, 50);
            }
        }
    }

    /**
     * These values are written only by calculateLayoutPositions. scrollDistance is read by
     * onPanelSlide and stays 0 until the first calculation, so an earlier slide fades the layout
     * without moving it.
     */
    private float headerCenterX;
    private float headerCenterY;
    private float nickCenterX;
    private float nickCenterY;
    private int scrollDistance;

    private void calculateLayoutPositions() {
        HomePageBaseFragment.ViewProvider provider = callback.getTabListener();
        if (provider != null && provider.getView() != null) {
            // These view coordinates are added before the sum is stored in a float field.
            headerCenterX = (provider.getView().getRight() + provider.getView().getLeft()) / 2;
            headerCenterY = (provider.getView().getTop() + provider.getView().getBottom()) / 2;
        }

        // 昵称中心点的坐标
        nickCenterX = (nickNameGroup.getLeft() + nickNameGroup.getRight()) / 2;
        nickCenterY = (nickNameGroup.getTop() + nickNameGroup.getBottom()) / 2;
        // The distance the layout moves up at full slide. For example, a 600 px layout minus a 200
        // px header dimension gives 400 px.
        scrollDistance = photoNickLayout.getHeight() - this.getResources().getDimensionPixelSize(R.dimen.smoba_home_header_height);
    }

    /**
     * Shows a stored remark in front of the nickname, as in "Remark(Ann)". A null contact changes
     * nothing.
     */
    private void bindContact(AppContact contact) {
        if (contact != null) {
            CommonHeaderItem item = CommonHeaderItem.createItem(contact);
            applyHeaderItem(item);

            // 展示昵称
            String remark = RemarkManager.getInstance().getRemarkByUserId(contact.f_userId);
            String nickName = contact.f_nickname;
            if (!TextUtils.isEmpty(remark)) {
                nickName = remark + "(" + nickName + ")";
            }
            nickNameGroup.setNickName(nickName);

            followedNumView.setText(String.valueOf(contact.f_followed));
            todayNumView.setText(String.valueOf(contact.f_todayNum));
            totalNumView.setText(String.valueOf(contact.f_totalNum));

            // 没有昵称颜色时使用默认的颜色
            if (TextUtils.isEmpty(item.color)) {
                TextView nicknameView = (TextView) nickNameGroup.findViewById(R.id.nickname);
                if (null != nicknameView) {
                    int resId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_nick_name_color);
                    nicknameView.setTextColor(context.getResources().getColor(resId));
                }
            }

            // The literal string "null" counts as no signature. A visitor sees "TA未写签名" and the
            // owner sees "我还没有写签名的习惯哟".
            if (TextUtils.isEmpty(contact.f_signature) || "null".equals(contact.f_signature)) {
                if (this.entity != null && this.entity.ownerId != this.entity.viewerId) {
                    titleView.setText("TA未写签名");
                } else {
                    titleView.setText("我还没有写签名的习惯哟");
                }
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(contact.f_signature);
            }

            // Reloads the strip while keeping the current selection, then shows the selected icon
            // in the background. Whichever of this and the delayed loadAppContactAvatar runs last
            // decides the background image.
            HeadIconHorizontalScrollView.HeadIconScrollItem headIcon = headIconView.getSelectedIconItem();
            headIconView.loadIcons(headIcon);
            loadHeadIcon(headIconView.getSelectedIcon());
        }
    }

    /**
     * Changes the item passed in before binding it. Callers set the nickname text afterwards with
     * setNickName.
     */
    private void applyHeaderItem(CommonHeaderItem item) {
        // 使用备注
        item.isDisplayRemarkAndNickName = true;
        nickNameGroup.bind(getContext(), item);
    }

    @Override
    public void onPanelSlide(View itemView, float slideOffset) {
        super.onPanelSlide(itemView, slideOffset);

        // At offset 0.5 with scrollDistance 400, alpha is 0.5 and translationY is -200. From 0.98
        // upward, alpha is forced to 0 and translationY keeps the last value set below 0.98.
        if (slideOffset < 0.98f) {
            photoNickLayout.setAlpha(1 - slideOffset);
            photoNickLayout.setTranslationY(-slideOffset * scrollDistance);
        } else {
            photoNickLayout.setAlpha(0);
        }

        if (headerCenterX > 0) {

        }
    }

    /**
     * A null icon or an icon with both URLs empty leaves the background unchanged.
     */
    private void loadHeadIcon(HeadIconHorizontalScrollView.HeadIconScrollItem icon) {
        if (icon != null) {
            if (!TextUtils.isEmpty(icon.originUrl)) {
                // 载入原图
                ImageLoader.getInstance().displayImage(icon.originUrl, bgImageView);
            } else if (!TextUtils.isEmpty(icon.smallUrl)) {
                ImageLoader.getInstance().displayImage(icon.smallUrl, bgImageView);
            }
        }
    }

    private ClipImagePicker clipImagePicker;
    private ClipImageCallback clipImageCallback;

    /**
     * Created once and reused, so the picker and any later callers share one callback. source
     * values 10001 and 10002 choose which report is sent; any other source uploads without
     * reporting.
     */
    private ClipImageCallback getClipImageCallback() {
        if (clipImageCallback == null) {
            clipImageCallback = new ClipImageCallback() {
                @Override
                public void onClipResult(int source, String path) {
                    AddAvatarUpload upload = new AddAvatarUpload(context, path);
                    upload.setCallback(new UploadCallback() {
                        @Override
                        public void onSuccess() {
                            if (source == 10001) {
                                EventReporter.reportUserEvent21511();
                            } else if (source == 10002) {
                                EventReporter.reportUserEvent21508();
                            }
                            // Only pages where avatarManager was created, when entity.isSameId()
                            // held, refresh after an upload.
                            if (avatarManager != null) {
                                avatarManager.refresh();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (source == 10001) {
                                EventReporter.reportUserEvent21512();
                            } else if (source == 10002) {
                                EventReporter.reportUserEvent21509();
                            }
                        }

                        @Override
                        public void onResponse(JSONObject o) {

                        }
                    });
                    // commit starts the upload; the outcome arrives later through onSuccess or
                    // onFailure.
                    upload.commit();
                }
            };
        }

        return clipImageCallback;
    }

    @Override
    public void eventProc(EventId id, Object param) {
        // The three storage events share one handler. The rebind is posted to the view's queue
        // instead of running here, and the false argument has no effect because onTitleVisibility
        // does not read its parameter in this class.
        switch (id) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL: {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onTitleVisibility(false);
                    }
                });
            }
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the view stops receiving contact storage events, so later changes no longer
        // rebind the header.
        eventRegistry.unregisterAll();
    }

    public void showAvatarMenu() {
        // Uses the picker created in bindViews, so it needs bindViews to have run first.
        ActionSheetHelper.showPhotoMenu(context, clipImagePicker);
    }

    public void forwardCropResult(Bundle extras, int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with an existing picker is handled. The crop path from extras is
        // set as the picker's file name before the result is passed on.
        if (resultCode == Activity.RESULT_OK && clipImagePicker != null) {
            String path = extras.getString("KEY_CROP_IMAGE_RESULT_PATH");
            clipImagePicker.setFileName(path);
            clipImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private OnClickListener headIconClickListener;

    /**
     * Built lazily and reused by the strip. Tapping the add view checks the icon limit and then
     * asks for camera permission only if the context is a BaseActivity and the fragment is a
     * HomePageFragmentV2. On the owner's own page, tapping an icon selects it and shows its image.
     * Any other viewer opens the head page at the tapped icon's position.
     */
    private OnClickListener getHeadIconClickListener() {
        if (headIconClickListener == null) {
            headIconClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconView.isAddView(v)) {
                        // add
                        if (headIconView.getIconCount() > 10) {
                            TGTToast.showToast(GameConfig.getInstance().getContext(), "头像数量已达上限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        // 弹出打开相机
                        if (context != null && context instanceof BaseActivity) {
                            if (callback != null) {
                                HomePageBaseFragment fragment = callback.getFragment();
                                if (fragment != null) {
                                    if (fragment instanceof HomePageFragmentV2) {
                                        HomePageFragmentV2 homePageFragmentV2 = (HomePageFragmentV2) fragment;
                                        homePageFragmentV2.requestCameraPermission();
                                    }
                                }
                            }
                        }
                    } else {
                        if (entity != null && entity.ownerId == entity.viewerId) {
                            // 设置选中
                            headIconView.clearSelection();
                            if (v instanceof HeadIconHorizontalScrollView.IconView) {
                                ((HeadIconHorizontalScrollView.IconView) v).setIconSelected(true);
                            }

                            Object tag = v.getTag();
                            if (tag instanceof HeadIconHorizontalScrollView.HeadIconScrollItem) {
                                HeadIconHorizontalScrollView.HeadIconScrollItem item = (HeadIconHorizontalScrollView.HeadIconScrollItem) tag;
                                if (!TextUtils.isEmpty(item.originUrl)) {
                                    // 载入原图
                                    ImageLoader.getInstance().displayImage(item.originUrl, bgImageView);
                                } else if (!TextUtils.isEmpty(item.smallUrl)) {
                                    ImageLoader.getInstance().displayImage(item.smallUrl, bgImageView);
                                }
                            }
                        } else {
                            int position = headIconView.getPosition(v);
                            openHeadPage(position);
                        }
                    }
                }
            };
        }
        return headIconClickListener;
    }
}
