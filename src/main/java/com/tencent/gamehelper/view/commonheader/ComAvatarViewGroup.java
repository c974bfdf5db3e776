/*
 * Shows a user's avatar with an optional frame image, a sex badge and a role-corner badge, and
 * opens a profile page when the avatar is tapped. bind fills everything from a CommonHeaderItem:
 * the avatar image loads directly, while the frame goes through bindAvatarImage, which loads the
 * frame bitmap, sizes it to the avatar view's width and, once loaded, hides the sex badge unless
 * the frame URL's sex parameter marks a male. The sex view's tag carries that result, and setSex
 * obeys it, so the frame's load decides whether the badge may show. A tap reads the bound item
 * from a keyed tag on the avatar view.
 */
package com.tencent.gamehelper.view.commonheader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.Map;

/**
 * 头像视图(包含头像，性别，头像边框)
 */
public class ComAvatarViewGroup extends RelativeLayout implements View.OnClickListener, CommonHeaderBinder {

    /**
     * Optional hook run on avatar tap after the profile opens; when set, it takes the place of the
     * default business report.
     */
    public interface OnAvatarClickListener {
        public void onAvatarClick();
    }

    protected ImageView avatarView;
    protected ImageView borderView;
    private OnAvatarClickListener listener;
    protected ImageView sexView;
    protected ImageView roleCornerView;
    /**
     * Set by bind and used by onClick to open the profile; it stays null until bind runs with
     * non-null arguments.
     */
    protected Context context;

    public ComAvatarViewGroup(Context context) {
        this(context, null);
    }

    public ComAvatarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComAvatarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and initViews run inside the constructor, before any subclass field
        // initializers, so overrides must not depend on subclass fields and the layout must
        // provide every view id that initViews looks up.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    @Override
    public void bind(Context context, CommonHeaderItem item) {
        // With either argument null nothing changes, so the views keep what an earlier bind set.
        if (context == null || item == null) {
            return;
        }
        // 绑定头像
        loadAvatar(item.avatar);
        // The keyed tag marks a clickable avatar for onClick; clearing it to null on the other
        // branch matters because a reused view would otherwise keep an earlier item's tag and stay
        // clickable.
        if (item.isAvatarClickable)
        {
           avatarView.setTag(R.id.com_avatar_click, item);
        }
        else
        {
            avatarView.setTag(R.id.com_avatar_click, null);
        }
        // Saved for onClick, which starts the profile screens from it.
        this.context = context;
        // 绑定头像框
        loadAvatar(item.border, this);
        // The frame has just been bound with the frame view as the image target, the avatar view
        // as the width reference and this view receiving the height. That call reset the sex
        // view's tag to true, so setSex here follows item.sex until the frame finishes loading and
        // may hide the badge again.
        setSex(item.sex);
        // The role-corner badge is only bound for gather games; a non-empty corner URL hides the
        // sex badge shown just above.
        if (GameManager.getInstance().isGatherGame()) {
            setRoleCorner(item.fromRoleCorner);
        }
    }

    protected void initViews()
    {
        avatarView = findViewById(R.id.avatar);
        // The avatar starts with this view as its listener; setAvatarClickable(false) or
        // setAvatarClickListener removes or replaces it, which also stops the built-in profile
        // jump.
        avatarView.setOnClickListener(this);
        borderView = findViewById(R.id.avatar_border);
        sexView = findViewById(R.id.sex_state);
        roleCornerView = findViewById(R.id.iv_role_corner);
    }

    public void setAllClickable(boolean clickable) {
        setClickable(clickable);
        borderView.setClickable(clickable);
        avatarView.setClickable(clickable);
        sexView.setClickable(clickable);
    }

    public int getLayoutId() {
        return R.layout.common_avatar_view;
    }

    private void loadAvatar(String url) {
        if (avatarView != null) {
            avatarView.setVisibility(VISIBLE);
            // The avatar loads through the shared universal-image-loader instance with avatar
            // options, unlike the frame, which goes through MyImageLoader.
            ImageLoader.getInstance().displayImage(url, avatarView, ImageOptions.avatarOptions);
        }
    }

    public void setAvatarClickable(boolean clickable) {
        if (avatarView != null) {
            if (clickable) {
                avatarView.setOnClickListener(this);
            } else {
                avatarView.setOnClickListener(null);
            }
        }
    }

    public void setAvatarClickListener(View.OnClickListener l) {
       setAvatarClickListener(l, null);
    }

    /**
     * Replaces this view as the avatar's listener, so onClick no longer runs; a non-null o goes
     * into the avatar's plain tag, separate from the keyed tag onClick reads.
     */
    public void setAvatarClickListener(View.OnClickListener l, Object o) {
        if (avatarView != null) {
            avatarView.setOnClickListener(l);
            if (o != null) {
                avatarView.setTag(o);
            }
        }
    }

    public void setSex(int sex) {
        if (sexView != null) {
            // 标记为false时不显示性别图标
            Object tag = sexView.getTag();
            // A false Boolean tag, left by bindAvatarImage after a frame loaded for a non-male
            // URL, hides the badge whatever the sex; otherwise 1 shows the male icon, 2 the female
            // icon, and any other value hides it.
            if (tag != null && tag instanceof Boolean && !(boolean) tag)
            {
                sexView.setVisibility(View.GONE);
            }
            else if (sex == 1) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setBackgroundResource(R.drawable.contact_male);
            } else if (sex == 2) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setBackgroundResource(R.drawable.contact_female);
            } else {
                sexView.setVisibility(View.GONE);
            }
        }
    }

    public void setRoleCorner(String url) {
        // A non-empty URL shows the corner badge and hides the sex badge; an empty one only hides
        // the corner badge and leaves the sex badge as it was.
        if (!TextUtils.isEmpty(url)) {
            WGImageLoader.displayImage(url, roleCornerView);
            roleCornerView.setVisibility(View.VISIBLE);
            sexView.setVisibility(GONE);
        } else {
            roleCornerView.setVisibility(View.GONE);
        }
    }

    public void setBorderVisibility(int visibility) {
        if (borderView != null) {
            borderView.setVisibility(visibility);
        }
    }

    /**
     * Binds the given URL into the frame view, using the avatar view as the width reference and
     * this view as the height receiver.
     */
    public void loadAvatar(String avatarUrl, ComAvatarViewGroup avatarViewGroup) {
        bindAvatarImage(borderView, avatarView, sexView, avatarUrl, avatarViewGroup);
    }

    /**
     * 加载图片并按图片比例调整视图高度
     *
     * @param imageView    显示图片的视图
     * @param borderView   宽度参照的视图
     * @param sexView      性别图标
     * @param avatarUrl    图片地址，其中的sex参数决定是否显示性别图标
     * @param avatarHandler 高度回调
     */
    public static void bindAvatarImage(ImageView imageView, ImageView borderView, ImageView sexView, String avatarUrl, final ComAvatarViewGroup avatarHandler) {
        if (imageView == null) {
            return;
        }
        //url中解析性别
        int sex = 0;
        // Example: a query with sex=1 gives isMale true; a missing or non-numeric sex parameter
        // leaves sex at 0, which counts as not male.
        Map<String, String> params = CommonUtils.parseQueryParams(avatarUrl);
        String sexString = params.get("sex");
        if (sexString != null) {
            try {
                sex = Integer.parseInt(sexString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        final boolean isMale = ComAvatarViewGroup.isMale(sex);
        // The target is hidden and the sex badge re-allowed before loading, so an image from an
        // earlier bind does not show while the new one loads or when the URL is empty.
        imageView.setVisibility(View.GONE);
        if (sexView != null) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setTag(true);
        }

        // An empty URL also clears the tag, so a load still running for an earlier URL is dropped
        // when it completes.
        if (avatarUrl == null || TextUtils.isEmpty(avatarUrl)) {
            imageView.setVisibility(View.GONE);
            imageView.setTag(null);
            return;
        }
        MyImageLoader loader = MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.STEADY);
        if (loader == null) {
            return;
        }
        // The URL is kept as the view's tag so the completion check below drops results for a URL
        // the view no longer shows, as when the view is rebound before an earlier load finishes.
        imageView.setTag(avatarUrl);
        loader.loadImage(avatarUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Object object = imageView.getTag();
                if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                    return;
                }
                if (object == null || !(object instanceof String) || !TextUtils.equals(imageUri, (String) object)) {
                    return;
                }

                if (loadedImage != null) {
                    int bitmapWidth = loadedImage.getWidth();
                    int bitmapHeight = loadedImage.getHeight();

                    ViewGroup.LayoutParams currentParams = imageView.getLayoutParams();
                    if (currentParams != null) {
                        // 保持和参照视图一样宽
                        if (borderView != null && borderView.getLayoutParams() != null) {
                            ViewGroup.LayoutParams borderParams = borderView.getLayoutParams();
                            currentParams.width = borderParams.width;
                            // The height keeps the bitmap's aspect ratio at the reference width,
                            // in integer math: a 200 x 100 bitmap against a 120 px reference gives
                            // 100 * 120 / 200 = 60 px.
                            currentParams.height = bitmapHeight * currentParams.width / bitmapWidth;
                        }
                        else {
                            // Without a reference view, the target's own current width is used.
                            currentParams.height = bitmapHeight * currentParams.width / bitmapWidth;
                        }
                        if (avatarHandler != null) {
                            // The computed height goes to setBorderHeight, which does nothing in
                            // this class; subclasses can override it to follow the frame.
                            avatarHandler.setBorderHeight(currentParams.height);
                        }
                        imageView.setLayoutParams(currentParams);
                        imageView.setImageBitmap(loadedImage);
                        imageView.setVisibility(View.VISIBLE);
                        if (sexView != null) {
                            // The badge stays only for a male URL; otherwise the tag becomes false
                            // so later setSex calls keep it hidden.
                            if (isMale) {
                                sexView.setVisibility(View.VISIBLE);
                                sexView.setTag(true);
                            } else {
                                sexView.setVisibility(View.GONE);
                                sexView.setTag(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static void bindAvatarImage(ImageView imageView, ImageView sexView, String avatarUrl) {
        bindAvatarImage(imageView, null, sexView, avatarUrl, null);
    }

    public static void bindAvatarImage(ImageView imageView, String avatarUrl) {
        bindAvatarImage(imageView, null, null, avatarUrl, null);
    }

    /**
     * Empty hook that bindAvatarImage calls with the loaded frame's height; override it to react
     * to that height.
     */
    public void setBorderHeight(int height) {

    }

    public void setAvatarSize(int width, int height) {
        if (avatarView != null) {
            ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
            if (layoutParams != null) {
                if (borderView != null && borderView.getLayoutParams() != null) {
                    // The frame scales by the same factor as the avatar width, so it keeps framing
                    // the avatar: a 50 px avatar with a 70 x 70 frame resized to width 100 gives
                    // factor 2.0 and a 140 x 140 frame. The avatar's current layout width must be
                    // a positive pixel size for the factor to hold.
                    double widthRatio = width * 1.0 / layoutParams.width;
                    ViewGroup.LayoutParams params = borderView.getLayoutParams();
                    params.width = (int) (params.width * widthRatio);
                    params.height = (int) (params.height * widthRatio);
                    borderView.setLayoutParams(params);
                }

                layoutParams.width = width;
                layoutParams.height = height;
                avatarView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setSexMargin(int margin, int bottom){
        if (sexView != null){
            // The cast needs the sex view's layout params to be RelativeLayout params.
            RelativeLayout.LayoutParams params = (LayoutParams) sexView.getLayoutParams();
            if (params != null){
                params.bottomMargin = bottom;
                params.rightMargin = margin;
                sexView.setLayoutParams(params);
            }
        }
    }

    public void setSexVisibility(int visibility) {
        if (sexView != null) {
            sexView.setVisibility(visibility);
        }
    }

    public void setSexResource(int resId) {
        if (sexView != null) {
            sexView.setImageResource(resId);
        }
    }

    public void setAvatarCornerRadius(int radius) {
        if (avatarView instanceof CircleImageView) {
            ((CircleImageView)avatarView).setBorderColor(radius);
        }
    }

    /**
     * Sex code 1 means male in this class; openProfile applies the same check to a profile's vest
     * value.
     */
    public static boolean isMale(int sex) {
        return sex == 1;
    }

    @Override
    public void onClick(View v) {
        // Only taps whose keyed tag holds a CommonHeaderItem act, so items bound with
        // isAvatarClickable false do nothing. The profile opens first; after it, either the custom
        // listener or the default business handler runs, never both.
        if (v.getId() == R.id.avatar) {
            Object tag = v.getTag(R.id.com_avatar_click);
            if (tag != null && tag instanceof CommonHeaderItem) {
                CommonHeaderItem item = (CommonHeaderItem) tag;
                openProfile(context, item);
                // 有设置监听器处理
                if (listener != null) {
                    listener.onAvatarClick();
                }
                else {
                    // 没有设置监听器的默认处理
                    onBusinessClick(item.businessId);
                }
            }
        }
    }

    private void onBusinessClick(int businessId) {
        // Only business id 1 reports an event; other ids do nothing.
        switch (businessId)
        {
            case 1:
                EventReporter.reportEvent23417();
                break;
        }
    }

    public void setOnAvatarClickListener(OnAvatarClickListener l) {
        listener = l;
    }

    /*************************************
     *
     * 头像点击跳转profile
     *
     * ***********************************/
    public static void openProfile(Context context, CommonHeaderItem data) {
        if (data == null) {
            return;
        }

        // An Application context is refused with only a log line and no navigation.
        if (context instanceof Application) {
            TLog.d("ComAvatarViewGroup", "not accept applicationContext");
            return;
        }

        AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        // Stays 0 when no platform account is available and is only used for the moment-page jump.
        long currentUserId = 0;
        if (platformAccount != null) {
            currentUserId = JsonUtil.toLong(platformAccount.userId);
        }
        // jumpType 1 opens the moment page instead of a profile and needs an Activity context;
        // with any other context nothing opens.
        if (data.jumpType == 1) {
            if (context instanceof Activity) {
                MomentNavigator.openMoment((Activity) context, currentUserId, data.userId, 0, data.jumpType);
            }
            return;
        }
        // A user whose vest is not 1 and whose user id is positive opens the user homepage; every
        // other case opens the role homepage by role id.
        if (!isMale(data.vest) && data.userId > 0) {
            long roleId = data.roleId;

            // 不是当前游戏的角色时roleId置为0
            GameItem myCurrentItem = AccountMgr.getInstance().getCurrentGameInfo();
            // The role id is only forwarded when the item's game matches the current game: gameId
            // 20 while the current game is 30, or gameId 0, sends roleId 0.
            if (data.gameId <= 0 || myCurrentItem == null || data.gameId != myCurrentItem.f_gameId) {
                roleId = 0;
            }

            HomePageActivity.startWithTab(context, data.userId, roleId, data.toTab);
        } else {
            HomePageActivity.startRoleHomePage(context, data.roleId,
                    data.roleName, data.avatar, data.newOriginalRoleId);
        }
    }
}
