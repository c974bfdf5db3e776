/*
 * Bottom action bar of a person home page. It shows or hides send-message, add-friend,
 * add-game-friend, unblacklist and a share tip, based on the fragment's HomePageState and role
 * model, and sends clicks to the presenter, chat or a share dialog. setFragment must be called
 * before setPresenter, because setPresenter reads the fragment at once to lay out the buttons. The
 * fragment's HomePageListener callbacks rerun the same visibility logic. When the share tip
 * appears, a QR image file is prepared for sharing, and loadQrCode replaces it with a downloaded
 * image cached on disk and recorded in GlobalPrefs.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.BitmapUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.AppFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeBottomView extends LinearLayout implements View.OnClickListener, HomePageBaseFragment.HomePageListener
{
    /**
     * gameId and openId are set in prepareQrCode and reused by the image listener, so both build
     * the same prefs key.
     */
    private int gameId;
    private String openId;
    private String qrCodePath;
    private String qrCodeUrl;
    /**
     * File URI of the QR image attached when sharing. It points at the default image until a
     * download completes.
     */
    private Uri qrCodeUri;

    protected HomePageBaseFragment fragment;
    protected BaseHomePagePresenter presenter;
    /**
     * Subclasses must assign these views in initViews; the visibility methods dereference them
     * without null checks.
     */
    protected View bottomContainer;
    protected View tipView;
    protected View sendMsgView;
    protected View addFriendView;
    protected View blacklistView;
    protected View addGameFriendView;

    public BaseHomeBottomView(Context context)
    {
        this(context, null);
    }

    public BaseHomeBottomView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BaseHomeBottomView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the layout a child of this LinearLayout. getLayoutId and
        // initViews run from this base constructor, before subclass field initializers, so they
        // cannot rely on subclass fields.
        inflater.inflate(getLayoutId(), this, true);
        initViews();
    }

    public void setFragment(HomePageBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    public void setPresenter(BaseHomePagePresenter presenter)
    {
        this.presenter = presenter;
        // Depends on setFragment having been called first, because fragment is dereferenced here.
        updateViewByType(fragment.getHomePageInfo());
    }

    protected void updateViewByType(HomePageState homepageState)
    {
        // A contact on the local blacklist hides the whole bar, whatever the page type.
        if (AppContactManager.getInstance().isBlack(homepageState.ownerId))
        {
            bottomContainer.setVisibility(View.GONE);
        }
        else
        {
            switch (homepageState.pageType)
            {
                case APPFRIEND:
                {
                    blacklistView.setVisibility(View.GONE);
                    updateGameFriendVisibility();
                }
                break;
                case STRANGER:
                {
                    List<AppFriendShip> appFriendShipByUserId = AppFriendShipManager.getInstance().getAppFriendShipByUserId(homepageState.viewerId);
                    // When a stranger has no stored relationship, a record is stored with owner as
                    // user, viewer as belongsTo and type 1. A later getShip for the same pair then
                    // finds it and adds nothing.
                    if (AppFriendShipManager.getInstance().getShip(homepageState.ownerId, homepageState.viewerId) == null)
                    {
                        AppFriendShip appFriendShip = new AppFriendShip();
                        appFriendShip.f_userId = homepageState.ownerId;
                        appFriendShip.f_belongToUserId = homepageState.viewerId;
                        appFriendShip.f_type = 1;
                        AppFriendShipStorage.getInstance().addOrUpdate(appFriendShip);
                    }

                    blacklistView.setVisibility(View.GONE);
                    updateGameFriendVisibility();
                }
                break;
                case BLACKLIST:
                {
                    blacklistView.setVisibility(View.VISIBLE);
                    updateGameFriendVisibility();
                }
                break;
                case VESTROLE:
                {
                    // blacklistView is not touched here; updateButtonsVisibility sets it from
                    // isAppBlacklist.
                    updateGameFriendVisibility();
                }
                break;
                case MYSELF:
                {
                    // Own page: the bar and every button are hidden without consulting the role
                    // model.
                    bottomContainer.setVisibility(View.GONE);
                    addGameFriendView.setVisibility(View.GONE);
                    sendMsgView.setVisibility(View.GONE);
                    addFriendView.setVisibility(View.GONE);
                    blacklistView.setVisibility(View.GONE);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the add-game-friend permission from the fragment's role model. It is false while no
     * role model is loaded.
     */
    private void updateGameFriendVisibility()
    {
        boolean canAddGameFriend = false;
        RoleModel roleModel = fragment.getRoleModel();
        if (roleModel != null)
        {
            canAddGameFriend = roleModel.mCanAddGameFriend;
        }

        updateButtonsVisibility(canAddGameFriend);
    }

    /**
     * Sets each button's visibility, then shows bottomContainer only if one of the five children
     * ended visible. When owner and viewer are the same user nothing changes, so the bar keeps its
     * previous state.
     */
    private void updateButtonsVisibility(boolean canAddGameFriend)
    {
        HomePageState homepageState = fragment.getHomePageInfo();
        if (homepageState.ownerId != homepageState.viewerId)
        {
            if (AppContactManager.getInstance().isBlack(homepageState.ownerId))
            {
                bottomContainer.setVisibility(View.GONE);
            }
            else
            {
                if (homepageState.pageType == HomePageBaseFragment.HomePageType.VESTROLE)
                {
                    // This page type never offers add-friend. Send-message follows isLoading: it
                    // is visible only while isLoading is true.
                    addFriendView.setVisibility(View.GONE);
                    if (AppFriendShipManager.getInstance().isAppBlacklist(homepageState.ownerId, homepageState.viewerId))
                    {
                        blacklistView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        blacklistView.setVisibility(View.GONE);
                        if (homepageState.isLoading)
                        {
                            sendMsgView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            sendMsgView.setVisibility(View.GONE);
                        }
                    }

                    tipView.setVisibility(View.GONE);
                    // The share tip appears only when neither send-message nor unblacklist is
                    // visible and timestamp is zero or negative. Example: not blacklisted,
                    // isLoading false, timestamp 0 gives a visible tip and prepares the QR code.
                    if (sendMsgView.getVisibility() != View.VISIBLE && blacklistView.getVisibility() != View.VISIBLE && homepageState.ownerId != homepageState.viewerId && homepageState.timestamp <= 0)
                    {
                        prepareQrCode();
                        tipView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    tipView.setVisibility(View.GONE);
                    // For other page types, an app blacklist entry hides every action except the
                    // unblacklist button.
                    if (AppFriendShipManager.getInstance().isAppBlacklist(homepageState.ownerId, homepageState.viewerId))
                    {
                        sendMsgView.setVisibility(View.GONE);
                        addFriendView.setVisibility(View.GONE);
                        addGameFriendView.setVisibility(View.GONE);
                        blacklistView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        blacklistView.setVisibility(View.GONE);
                        if (homepageState.isFriend)
                        {
                            addFriendView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            addFriendView.setVisibility(View.GONE);
                        }

                        if (homepageState.isLoading)
                        {
                            sendMsgView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            sendMsgView.setVisibility(View.GONE);
                        }

                        // add-friend is visible exactly when isFriend is true, and this requires
                        // !isFriend, so the two friend buttons never show together.
                        if (canAddGameFriend && !homepageState.isFriend)
                        {
                            addGameFriendView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            addGameFriendView.setVisibility(View.GONE);
                        }
                    }
                }

                // Example: all five children GONE gives a GONE container, so no empty bar is left
                // on screen.
                if (sendMsgView.getVisibility() == View.VISIBLE
                    || addFriendView.getVisibility() == View.VISIBLE
                    || addGameFriendView.getVisibility() == View.VISIBLE
                    || blacklistView.getVisibility() == View.VISIBLE
                    || tipView.getVisibility() == View.VISIBLE)
                {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    bottomContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each call writes the bundled default QR drawable to a file and points qrCodeUri at it. A
     * game-specific cached file replaces it if the prefs key is set and the file decodes.
     * Otherwise the presenter is asked to reload all data.
     */
    private void prepareQrCode()
    {
        gameId = GameConfig.getInstance().getGameId();
        openId = GameConfig.getInstance().getOriginalChannel();
        // The game id plus original channel names the file. The same pair forms the prefs key here
        // and in the image listener, so the formats must stay in sync.
        String qrCodeName = "twodimensioncode_" + gameId + "_" + openId + ".png";
        String defQrCodeName = "twodimensioncode_default.png";
        String defQrCodePath = BitmapFileUtils.getFilePath(defQrCodeName);
        qrCodePath = BitmapFileUtils.getFilePath(qrCodeName);
        // If no path can be built, the method stops before writing the default image, and
        // qrCodeUri keeps its previous value.
        if (qrCodePath == null)
        {
            return;
        }

        Bitmap defQrCodeBitmap = BitmapUtil.drawableToBitmap(GameConfig.getInstance().getContext().getResources().getDrawable(R.drawable.default_two_dimension_code));
        if (defQrCodeBitmap != null && !TextUtils.isEmpty(defQrCodePath))
        {
            BitmapFileUtils.saveBitmap(defQrCodeBitmap, defQrCodePath, Bitmap.CompressFormat.PNG);
            qrCodeUri = Uri.fromFile(new File(defQrCodePath));
        }

        String key = "two_dimension_code_img_" + gameId + "_" + openId;
        // The prefs key holds the URL saved after a successful download. If it is set but the file
        // no longer decodes, data is reloaded as if nothing were cached.
        if (!TextUtils.isEmpty(GlobalPrefs.getInstance().getString(key)))
        {
            Bitmap bitmap = BitmapFileUtils.loadBitmap(qrCodePath);
            if (bitmap == null)
            {
                presenter.reloadAll();
            }
            else
            {
                qrCodeUri = Uri.fromFile(new File(qrCodePath));
            }
        }
        else
        {
            presenter.reloadAll();
        }
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.send_msg_btn)
        {
            onSendMsgClick();
        }
        else if (id == R.id.add_friend_btn)
        {
            onAddFriendClick();
        }
        else if (id == R.id.del_blacklist_btn)
        {
            onDelBlacklistClick();
        }
        else if (id == R.id.add_game_friend_btn)
        {
            onAddGameFriendClick();
        }
        else if (id == R.id.share_app_btn)
        {
            int[] shareTypes = {1, 2, 3, 4};
            String title = GameConfig.getInstance().getContext().getString(R.string.app_name);
            String summary = GameConfig.getInstance().getContext().getString(R.string.share_summery,title);
            String channelId = GameConfig.getInstance().getChannel();
            int gameId = GameConfig.getInstance().getGameId();
            String url = GameConfig.getInstance().getContext().getString(R.string.share_link_url, gameId, channelId);
            ArrayList<String> images = new ArrayList<String>();
            // The QR image is attached only if its file exists on disk; otherwise the share goes
            // out with no image.
            if (qrCodeUri != null && qrCodeUri.getPath() != null)
            {
                File file = new File(qrCodeUri.getPath());
                if (file.exists())
                {
                    images.add(qrCodeUri.getPath());
                }
            }

            Activity activity = CommonUtils.findHostActivity(this);
            final ShareDialog dialog = new ShareDialog(activity, -1l);
            Bundle extra = new Bundle();
            // Flags the share as a QR-code share in the dialog's extra bundle.
            extra.putBoolean("isQRCodeShare", true);
            dialog.setWebShareParams(shareTypes, title, summary, url, images, extra);
            dialog.show();
            EventReporter.reportInfoShare21700(url, title, summary, (Bundle) null);
            EventReporter.reportEvent22910();
        }
    }

    protected void onSendMsgClick()
    {
        // Returns early when the fragment is missing or no longer attached to an activity.
        if (fragment == null || fragment.getActivity() == null)
        {
            return;
        }

        RoleModel roleModel = fragment.getRoleModel();
        HomePageState homepageState = fragment.getHomePageInfo();
        long userId = homepageState.ownerId;
        // Without a role model, the page's sequence value is used as the target role id.
        long roleId = (roleModel == null) ? homepageState.sequence : roleModel.f_roleId;
        // For any pageSize other than 10014 the chat opens directly. For 10014 it opens only if
        // RoleBindAlertActivity.checkRoleBound returns true.
        if (homepageState == null || homepageState.pageSize != 10014
        || RoleBindAlertActivity.checkRoleBound(homepageState.pageSize, getContext()))
        {
            Role role = AccountMgr.getInstance().getCurrentRole();
            long currRoleId = role != null ? role.f_roleId : 0L;
            long my_userId = JsonUtil.toLong(CommonUtils.getCurrentUserId());
            // In a gather game where both user ids are positive, the viewer has no current role
            // and the target role id is positive, the target role id is zeroed. Example: my_userId
            // 5, userId 7, currRoleId 0, roleId 42 gives roleId 0.
            roleId = GameManager.getInstance().isGatherGame() && my_userId > 0 && userId > 0 && currRoleId == 0 && roleId > 0 ? 0 : roleId;
            ChatActivity.startChat(fragment.getActivity(), userId, roleId, my_userId, currRoleId, true, null);
            // After the chat starts, the host is finished 500 ms later on the global handler.
            GameConfig.getInstance().getHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    fragment.finishHost();
                }
            }, 500);
        }
    }

    protected void onAddGameFriendClick()
    {
        Role role = AccountMgr.getInstance().getCurrentRole();
        RoleModel roleModel = fragment.getRoleModel();
        boolean isRegular = roleModel != null && roleModel.mCanAddGameFriend;
        long oppositeRoleId = isRegular ? roleModel.f_roleId : 0;
        // Role ids are sent only when the role model allows adding game friends; otherwise both
        // are 0. The viewer's side is also 0 when there is no current role. The request then goes
        // through presenter.addToBlacklist.
        long roleId = isRegular ? (role != null ? role.f_roleId : 0) : 0;
        presenter.addToBlacklist(oppositeRoleId, roleId, "正在添加游戏好友");
    }

    protected void onAddFriendClick()
    {
        Role role = AccountMgr.getInstance().getCurrentRole();
        RoleModel roleModel = fragment.getRoleModel();
        boolean isRegular = roleModel != null && roleModel.mCanAddGameFriend;
        long oppositeRoleId = isRegular ? roleModel.f_roleId : 0;
        long roleId = isRegular ? (role != null ? role.f_roleId : 0) : 0;
        HomePageState homepageState = fragment.getHomePageInfo();
        // Uses the same role-id rule as onAddGameFriendClick, plus the page owner's user id.
        presenter.setUserFriendRemark(homepageState.ownerId, oppositeRoleId, roleId, "正在添加好友");
    }

    protected void onDelBlacklistClick()
    {
        final HomePageState homepageState = fragment.getHomePageInfo();
        // The state is captured when the dialog opens. Only the right button dismisses the dialog
        // and asks the presenter to remove the owner from the blacklist.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setRightTextColor(R.color.r_btn_black_orange);
        dialog.setTitle("取消黑名单");
        dialog.setMessage(getResources().getText(R.string.cancel_blacklist_content));
        dialog.setRightClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                presenter.delBlacklist(homepageState.ownerId, "取消黑名单");
            }
        });
        dialog.show(fragment.getFragManager(), "del_blacklist");
    }

    @Override
    public void onHomePageInfoChanged(HomePageState homepageState)
    {
        // An info change reads the permission again from the role model.
        updateGameFriendVisibility();
    }

    @Override
    public void onHomePageInfoUpdated(HomePageState homePageState, boolean canAddGameFriend)
    {
        // An info update supplies the permission flag directly, bypassing the role model.
        updateButtonsVisibility(canAddGameFriend);
    }

    /**
     * Only a completed load does anything. Failed or cancelled loads leave qrCodeUri on the
     * default image.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener()
    {
        @Override
        public void onLoadingStarted(String s, View view)
        {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason)
        {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap)
        {
            // The bitmap is saved only if prepareQrCode produced a path. Storing the URL under the
            // shared key lets a later prepareQrCode use the cached file.
            if (bitmap != null && qrCodePath != null)
            {
                BitmapFileUtils.saveBitmap(bitmap, qrCodePath, Bitmap.CompressFormat.PNG);
                String key = "two_dimension_code_img_" + gameId + "_" + openId;
                GlobalPrefs.getInstance().putString(key, qrCodeUrl);
                qrCodeUri = Uri.fromFile(new File(qrCodePath));
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view)
        {

        }
    };

    public void loadQrCode(String url)
    {
        // The URL is stored before the asynchronous load so the listener can persist it. A second
        // call before the first completes overwrites the URL.
        qrCodeUrl = url;
        ImageLoader.getInstance().loadImage(url, ImageOptions.qrCodeOptions, imageLoadingListener);
    }
}
