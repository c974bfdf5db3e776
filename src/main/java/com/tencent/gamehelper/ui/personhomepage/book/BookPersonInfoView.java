/*
 * Builds the profile header of a personal homepage: a background image, a nickname group, a
 * horizontal strip of avatar icons and three counters that open visit history. Contact data comes
 * from AppContactManager and is rebound whenever contact-storage add, modify or delete events
 * arrive, or when the host fragment calls onTitleVisibility. The host also drives onPanelSlide,
 * which fades the header and moves it up as the panel opens, using an offset measured after
 * layout. Picking the add icon hands off to an AddIconListener; the clip callback then uploads the
 * cropped image and refreshes the avatar list on the user's own page.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.personhomepage.VisitHistoryActivity;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.GroupNickNameGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookPersonInfoView extends FrameLayout implements View.OnClickListener, ProcListener,
        HomePageBaseFragment.PanelSlideListener,HomePageBaseFragment.TitleListener {

    /**
     * The three counter fields and their layouts are filled in bindAppContact; the layouts are the
     * click targets handled in onClick.
     */
    protected TextView followedNum;
    protected TextView totalNum;
    protected TextView todayNum;
    protected TextView moodDesc;
    protected View todayNumLayout;
    protected View totalNumLayout;
    protected View followedLayout;
    private ImageView bgImageView;
    private View photoNickLayout;
    private GroupNickNameGroup nicknameGroup;
    private BookHeadIconHorizontalScrollView headIconScrollView;

    private Context context;
    private long userId;
    /**
     * Distance the header travels up when the panel is fully open. It is recomputed after layout
     * because heights read 0 before measurement.
     */
    private int headerOffset;

    private ClipImagePicker clipImageHelper;
    private ClipImageCallback clipActionListener;

    private View.OnClickListener iconClickListener;
    private EventRegistry eventCenter;
    /**
     * Created only when the page belongs to the signed-in user, so it stays null on other users'
     * pages and the upload callback skips the refresh there.
     */
    private AvatarManager visitRecorder;

    /**
     * The layout is inflated against parent only for its layout params (attachToRoot is false) and
     * then added to this frame. Events are registered before initViews, so an event can arrive
     * before the first bind; the posted handler copes with that.
     */
    public BookPersonInfoView(Context context, ViewGroup parent, long userId) {
        super(context);
        this.context = context;
        this.userId = userId;
        View root = LayoutInflater.from(context).inflate(R.layout.photo_nick_name_layout, parent, false);
        addView(root);
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_DEL, this);
        initViews(root);
    }

    protected void initViews(View root) {
        nicknameGroup = (GroupNickNameGroup) findViewById(R.id.common_nickname_view);
        TextView nickName = (TextView) nicknameGroup.findViewById(R.id.nickname);
        if (nickName != null) {
            nickName.getPaint().setFakeBoldText(true);
        }

        photoNickLayout = findViewById(R.id.photo_nick_layout);

        followedLayout = findViewById(R.id.followed_layout);
        followedLayout.setOnClickListener(this);
        followedNum = (TextView) findViewById(R.id.followed_num);

        todayNumLayout = findViewById(R.id.today_num_layout);
        todayNumLayout.setOnClickListener(this);
        todayNum = (TextView) findViewById(R.id.today_num);

        totalNumLayout = findViewById(R.id.total_num_layout);
        totalNumLayout.setOnClickListener(this);
        totalNum = (TextView) findViewById(R.id.total_num);

        headIconScrollView = (BookHeadIconHorizontalScrollView) findViewById(R.id.nick_headicon_view);
        // Deferred with post so the icon strip is set up and the nickname view is bolded once the
        // view is attached and the group has created its child views.
        post(new Runnable() {
            @Override
            public void run() {
                headIconScrollView.init(userId + "", getContext(), getIconClickListener());
                if (isSelf()) {
                    visitRecorder = new AvatarManager(String.valueOf(userId));
                }
                TextView tv = nicknameGroup.getNickNameView();
                if(tv != null){
                    tv.getPaint().setFakeBoldText(true);
                }
            }
        });

        // The context is cast to Activity, so the view must be built with an Activity context.
        // Aspect ratio 2 makes the picker crop a frame twice as wide as it is tall.
        clipImageHelper = new ClipImagePicker((Activity) context);
        clipImageHelper.setResultCallback(getClipActionListener());
        clipImageHelper.setAspectRatio(2);
        bgImageView = (ImageView) findViewById(R.id.bg_imageview);
        bgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf()) {
                    openPrivateInfo();
                    EventReporter.reportSelfBackgroundClick();
                } else {
                    // Another user's page opens the head pager at the icon currently checked in
                    // the strip, so the pager starts on the avatar being shown as the background.
                    openHeadPager(headIconScrollView.getCheckedIndex());
                    EventReporter.reportOtherBackgroundClick(String.valueOf(userId));
                }
            }
        });
        // Waits 100 ms so that photoNickLayout has been laid out; otherwise its height, and so
        // headerOffset, would be 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBackground();
                updateHeaderOffset();
            }
        }, 100);
        moodDesc = (TextView) findViewById(R.id.common_mood_desc);
    }

    protected void openPrivateInfo() {
        Intent intent = new Intent(context, PrivateInfoActivity.class);
        context.startActivity(intent);
    }

    protected void openHeadPager(int position) {
        HeadPagerActivity.launchHead(context, "" + userId, position);
    }

    /**
     * True only when this page's userId equals the signed-in account's id.
     */
    private boolean isSelf() {
        return AccountMgr.getInstance().getMyselfUserId() == userId;
    }

    /**
     * Only the first avatar in the array is used, and its originUrl is preferred over smallUrl. An
     * empty array or two empty URLs leave the background unchanged, and a JSON error is printed
     * and ignored.
     */
    private void loadBackground(){
        JSONArray appContactAvatars = AppContactManager.getInstance().getAppContactAvatars(userId);
        if (appContactAvatars.length() > 0) {
            try {
                JSONObject appContactAvatar = appContactAvatars.getJSONObject(0);
                String url = appContactAvatar.optString("smallUrl", "");
                String originUrl = appContactAvatar.optString("originUrl", "");
                if (!TextUtils.isEmpty(originUrl)) {
                    ImageLoader.getInstance().displayImage(originUrl, bgImageView);
                } else if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(url, bgImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private AddIconListener addIconListener;
    public void setAddIconListener(AddIconListener listener) {
        addIconListener = listener;
    }

    /**
     * A non-empty title is shown in front of the nickname in parentheses, e.g. title "Boss" with
     * nickname "Ann" gives "Boss(Ann)". An empty title leaves the nickname alone, and with no
     * cached contact nothing changes.
     */
    @Override
    public void onTitleChanged(String title) {
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        if (appContact != null) {
            bindHeader(CommonHeaderItem.createItem(appContact));

            String finalName = appContact.f_nickname;
            if (!TextUtils.isEmpty(title)) {
                finalName = title + "(" + finalName + ")";
            }
            nicknameGroup.setNickName(finalName);
        }
    }

    /**
     * The visible flag is not read: every call with a non-negative userId rebinds the cached
     * contact. It then measures the header again 50 ms later, because the new text may change its
     * height.
     */
    @Override
    public void onTitleVisibility(boolean visible) {
        if (userId >= 0) {
            bindAppContact(AppContactManager.getInstance().getAppContact(userId));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateHeaderOffset();
                }
            }, 50);
        }
    }

    private void updateHeaderOffset() {
        // Example: with a 600 px layout and a 150 px header dimension, the offset is 450 px. The
        // header then slides up by as much as 450 px.
        headerOffset = photoNickLayout.getHeight() - getResources().getDimensionPixelSize(R.dimen.smoba_home_header_height);
    }

    /**
     * A null contact leaves every view untouched. A remark, when present, is put in front of the
     * nickname, e.g. "Mom(Ann)".
     */
    private void bindAppContact(AppContact appContact) {
        if (appContact != null) {
            bindHeader(CommonHeaderItem.createItem(appContact));
            String remarkName = RemarkManager.getInstance().getRemarkByUserId(appContact.f_userId);
            String nickname = appContact.f_nickname;
            String finalName = nickname;
            if (!TextUtils.isEmpty(remarkName)) {
                finalName = remarkName + "(" + nickname + ")";
            }
            nicknameGroup.setNickName(finalName);

            followedNum.setText(String.valueOf(appContact.f_followed));
            todayNum.setText(String.valueOf(appContact.f_todayNum));
            totalNum.setText(String.valueOf(appContact.f_totalNum));

            // A signature equal to the literal text "null" counts as empty. In that case a stock
            // line is shown, and the wording depends on whether the page is the user's own.
            if (!TextUtils.isEmpty(appContact.f_signature) && !"null".equals(appContact.f_signature)) {
                moodDesc.setVisibility(VISIBLE);
                moodDesc.setText(appContact.f_signature);
            } else {
                if (!isSelf()) {
                    moodDesc.setText("TA未写签名");
                } else {
                    moodDesc.setText("我还没有写签名的习惯哟");
                }
            }
            // The selected icon item is looked up before the strip refreshes and is passed to it.
            // The background is then loaded from whichever item is checked after the refresh.
            BookHeadIconHorizontalScrollView.HeadIconItem headIconItem = headIconScrollView.findSelectedItem();
            headIconScrollView.refresh(headIconItem);
            loadHeadIcon(headIconScrollView.getCheckedItem());
        }
    }

    private void bindHeader(CommonHeaderItem item) {
        // Forces the nickname group to show remark and nickname together before binding, for both
        // bind paths.
        item.isDisplayRemarkAndNickName = true;
        nicknameGroup.bind(getContext(), item);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Up to an offset of 0.98 the header fades and slides together. For example, 0.5 with
        // headerOffset 450 gives alpha 0.5 and translationY -225. From 0.98 up it is hidden, and
        // the translation stays at its last value.
        if (slideOffset < 0.98F) {
            photoNickLayout.setAlpha(1.0F - slideOffset);
            photoNickLayout.setTranslationY(-slideOffset * headerOffset);
        } else {
            photoNickLayout.setAlpha(0);
        }
    }

    /**
     * Same preference as loadBackground: the original URL first, then the small one. A null item
     * or two empty URLs change nothing.
     */
    private void loadHeadIcon(BookHeadIconHorizontalScrollView.HeadIconItem headIconItem) {
        if (headIconItem != null) {
            if (!TextUtils.isEmpty(headIconItem.originUrl)) {
                ImageLoader.getInstance().displayImage(headIconItem.originUrl, bgImageView);
            } else if (!TextUtils.isEmpty(headIconItem.smallUrl)) {
                ImageLoader.getInstance().displayImage(headIconItem.smallUrl, bgImageView);
            }
        }
    }

    /**
     * Created lazily, once, and kept in clipActionListener, so the instance given to the picker in
     * initViews is the one used for every crop.
     */
    private ClipImageCallback getClipActionListener() {
        if (clipActionListener == null) {
            clipActionListener = new ClipImageCallback() {
                @Override
                public void onClipResult(final int code, String path) {
                    // Each crop result starts its own upload of the cropped file at path. The
                    // result code only chooses which success or failure counter to report, and
                    // codes other than the two checked report nothing.
                    AddAvatarUpload addAvatarUpload = new AddAvatarUpload(context, path);
                    addAvatarUpload.setCallback(new UploadCallback() {
                        @Override
                        public void onSuccess() {
                            if (code == 10001) {
                                EventReporter.reportFirstSourceUploadSuccess();
                            } else if (code == 10002) {
                                EventReporter.reportSecondSourceUploadSuccess();
                            }
                            // The refresh runs only on the user's own page, where visitRecorder
                            // was created.
                            if (visitRecorder != null) {
                                visitRecorder.refresh();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (code == 10001) {
                                EventReporter.reportFirstSourceUploadFailure();
                            } else if (code == 10002) {
                                EventReporter.reportSecondSourceUploadFailure();
                            }
                        }

                        @Override
                        public void onResponse(JSONObject jaImgUrl) {

                        }
                    });
                    addAvatarUpload.commit();
                }
            };
        }
        return clipActionListener;
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL: {
                // Posted, so the rebind runs on this view's message queue and not inside the event
                // dispatch. The add, modify and delete events are all handled alike.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onTitleVisibility(false);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Blocked contacts (f_isBlack == 1) make every click here do nothing, including the
        // counters and the VIP tip.
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        if(appContact != null && appContact.f_isBlack == 1){
            return;
        }

        AccountMgr.getInstance().getMyselfUserId();
        boolean isSelf= isSelf();

        int resId = v.getId();
        if (resId == R.id.home_page_avatar) {
            if (isSelf) {
                openPrivateInfo();
            } else {
                openHeadPager(0);
            }
        } else if (resId == R.id.followed_layout) {
            // Visit history opens in mode 0 for the followed counter and in mode 1 for both the
            // today and total counters. Only the reported events differ.
            VisitHistoryActivity.start(context, userId, 0);
            if(!isSelf){
                EventReporter.reportEvent(560, 22804);
            }
        } else if (resId == R.id.today_num_layout) {
            VisitHistoryActivity.start(context, userId, 1);
        } else if (resId == R.id.total_num_layout) {
            VisitHistoryActivity.start(context, userId, 1);
            if(isSelf){
                EventReporter.reportEvent(550, 22702);
            }else{
                EventReporter.reportEvent(560, 22805);
            }
        } else if(resId == R.id.vip_view){
            // The VIP popup appears only when the contact is cached and has non-empty tip text,
            // and it is anchored to the clicked view.
            if(appContact != null && !TextUtils.isEmpty(appContact.f_vipTips)){
                VipToastPopup vipToastPopup = new VipToastPopup(context, appContact.f_vipTips);
                vipToastPopup.show(v);
            }
        }
    }

    /**
     * Created once and passed to the icon strip in the posted init. It handles the add icon and
     * ordinary avatar icons separately.
     */
    private View.OnClickListener getIconClickListener() {
        if (iconClickListener == null) {
            iconClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headIconScrollView.isAddIcon(v)) {//添加头像
                        // Adding is allowed while the strip holds at most 10 items; at 11 or more
                        // a toast reports that the limit is reached. The add request also needs a
                        // BaseActivity context and a registered listener, or it is dropped with no
                        // message.
                        if (headIconScrollView.getItemCount() <= 10) {
                            if (context instanceof BaseActivity) {
                                if(addIconListener != null){
                                    addIconListener.onAddIcon();
                                }
                            }
                        } else {
                            TGTToast.showToast(GameConfig.getInstance().getContext(),"头像数量已达上限！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Clears every check first so that only the clicked icon stays checked.
                        // Its tag item, when present, then becomes the background, original URL
                        // first.
                        headIconScrollView.clearChecked();
                        if (v instanceof BookHeadIconHorizontalScrollView.IconView) {
                            ((BookHeadIconHorizontalScrollView.IconView) v).setChecked(true);
                        }
                        Object obj = v.getTag();
                        if (obj instanceof BookHeadIconHorizontalScrollView.HeadIconItem) {
                            BookHeadIconHorizontalScrollView.HeadIconItem item = (BookHeadIconHorizontalScrollView.HeadIconItem) obj;
                            if (!TextUtils.isEmpty(item.originUrl)) {
                                ImageLoader.getInstance().displayImage(item.originUrl, bgImageView);
                            } else if (!TextUtils.isEmpty(item.smallUrl)) {
                                ImageLoader.getInstance().displayImage(item.smallUrl, bgImageView);
                            }
                        }
                    }
                }
            };
        }
        return iconClickListener;
    }

    /**
     * Implemented by the host to start adding an avatar when the add icon is tapped. The view only
     * signals the tap and does nothing more itself.
     */
    public interface AddIconListener {
        void onAddIcon();
    }

}
