/*
 * Fills a profile header from the page owner's cached AppContact. The header has an avatar,
 * nickname, a row of medals, an introduction line and three counters. onTitleVisibility does the
 * full binding and rebuilds the medal row each time; onTitleChanged rebinds only the nickname with
 * a title prefix. viewType 10014 shrinks the avatar and always hides the introduction. Nothing
 * here listens for contact changes, so the header stays as last bound until a caller invokes these
 * methods again.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nicknameview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;
import com.tencent.gamehelper.view.commonheader.ChatLeftNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;

public class SmobaNickNameView extends BaseNickNameView {

    private ComAvatarViewGroup avatarGroup;
    private ChatLeftNickNameGroup nickNameGroup;
    private LinearLayout medalContainer;

    public SmobaNickNameView(Context context, ViewGroup container, int viewType) {
        super(context, container, viewType);
    }

    @Override
    protected void bindViews(View itemView) {
        avatarGroup = (ComAvatarViewGroup) findViewById(R.id.common_avatar);
        nickNameGroup = (ChatLeftNickNameGroup) findViewById(R.id.common_nickname_view);

        followedLayout = findViewById(R.id.followed_layout);
        followedLayout.setOnClickListener(this);
        followedNumView = (TextView) findViewById(R.id.followed_num);

        todayNumLayout = findViewById(R.id.today_num_layout);
        todayNumLayout.setOnClickListener(this);
        todayNumView = (TextView) findViewById(R.id.today_num);

        totalNumLayout = findViewById(R.id.total_num_layout);
        totalNumLayout.setOnClickListener(this);
        totalNumView = (TextView) findViewById(R.id.total_num);

        medalContainer = (LinearLayout) findViewById(R.id.medal_container);

        // 点击头像
        avatarGroup.setAvatarClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the photo header: the owner opens private info, any other viewer
                // opens the head page at position 0, and nothing happens without an entity.
                if (entity != null) {
                    if (entity.ownerId == entity.viewerId) {
                        openPrivateInfo();
                    } else {
                        openHeadPage(0);
                    }
                }
            }
        });

        titleView = (TextView) findViewById(R.id.introduction);
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_nick_name_layout;
    }


    @Override
    public void onTitleChanged(String title) {
        // Returns without change when there is no entity, an id is negative, or the owner has no
        // cached contact.
        if (entity == null || entity.ownerId < 0 || entity.viewerId < 0) {
            return;
        }

        AppContact contact = AppContactManager.getInstance().getAppContact(entity.ownerId);
        if (contact != null) {
            CommonHeaderItem item = CommonHeaderItem.createItem(contact);
            applyHeaderItem(item);

            // 展示昵称
            String nickName = contact.f_nickname;
            if (!TextUtils.isEmpty(title)) {
                // A title "Boss" with nickname "Ann" gives "Boss(Ann)".
                nickName = title + "(" + nickName + ")";
            }

            nickNameGroup.setNickName(nickName);

            // 没有昵称颜色时使用默认的颜色
            if (TextUtils.isEmpty(item.color)) {
                TextView nicknameView = (TextView) nickNameGroup.findViewById(R.id.nickname);
                if (null != nicknameView) {
                    // Reads the colour resource directly through Resources, whereas
                    // onTitleVisibility resolves the same colour through SkinManager.
                    nicknameView.setTextColor(context.getResources().getColor(R.color.skin_comm_home_nick_name_color));
                }
            }
        }
    }

    @Override
    public void onTitleVisibility(boolean isTitleActivity) {
        if (entity != null) {
            // A VESTROLE page sets a fixed 60 dp avatar, binds the placeholder name with useRemark
            // off, and shows dashes in the counters. The avatar image, medal row and introduction
            // keep whatever they showed before.
            if (entity.pageType == HomePageBaseFragment.HomePageType.VESTROLE) {
                int width = DensityUtil.dp2px(getContext(), 60);
                int height = DensityUtil.dp2px(getContext(), 60);
                avatarGroup.setAvatarSize(width, height);

                CommonHeaderItem item = new CommonHeaderItem();
                item.useRemark = false;
                item.nickName = "游客";
                nickNameGroup.bind(getContext(), item);

                followedNumView.setText("-");
                todayNumView.setText("-");
                totalNumView.setText("-");
            } else if (entity.ownerId >= 0 && entity.viewerId >= 0) {
                AppContact contact = AppContactManager.getInstance().getAppContact(entity.ownerId);
                // A missing cached contact leaves the whole header unchanged.
                if (contact != null) {
                    CommonHeaderItem item = CommonHeaderItem.createItem(contact);
                    // viewType 10014 gives (int)(60*0.85f) = 51 dp with a border and
                    // (int)(60*0.9f) = 54 dp without one. Every other type uses 60 dp.
                    int avatarSize = 60;
                    if (viewType == 10014) {
                        if (item != null && !TextUtils.isEmpty(item.border)) {
                            avatarSize = (int) (avatarSize * 0.85f);
                        } else {
                            avatarSize = (int) (avatarSize * 0.9f);
                        }
                    }
                    // The avatar is bound before its size is set, so the computed size is applied
                    // after binding.
                    avatarGroup.bind(getContext(), item);
                    int width = DensityUtil.dp2px(getContext(), avatarSize);
                    int height = DensityUtil.dp2px(getContext(), avatarSize);
                    avatarGroup.setAvatarSize(width, height);
                    avatarGroup.setSexMargin(DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 2));

                    applyHeaderItem(item);

                    // 构造勋章
                    ArrayList<AppContact.MedalInfo> medals = contact.getMedalInfos();

                    // Clearing first keeps repeated binds from stacking duplicate medals. Each
                    // medal gets a 20 dp square with 2 dp on each side, so each takes 24 dp of row
                    // width.
                    medalContainer.removeAllViews();
                    if (medals != null && medals.size() > 0) {
                        for (int i = 0; i < medals.size(); i++) {
                            ImageView imageView = new ImageView(getContext());
                            // Declared final so each click listener captures its own medal rather
                            // than a shared variable.
                            final AppContact.MedalInfo medal = medals.get(i);
                            // 构造layoutparam
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 20));
                            params.leftMargin = DensityUtil.dp2px(getContext(), 2);
                            params.rightMargin = params.leftMargin;
                            imageView.setLayoutParams(params);

                            medalContainer.addView(imageView);
                            ImageLoader.getInstance().displayImage(medal.medalIcon, imageView);

                            // 点击图片
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A medal with an empty description does nothing when tapped.
                                    if (!TextUtils.isEmpty(medal.medalDesc)) {
                                        new VipToastPopup(getContext(), medal.medalDesc).show(v);
                                    }
                                }
                            });
                        }
                    }

                    // 展示昵称
                    String remark = RemarkManager.getInstance().getRemarkByUserId(contact.f_userId);
                    String nickName = contact.f_nickname;
                    // A stored remark is placed in front of the nickname, as in "Remark(Ann)";
                    // without a remark only the nickname shows.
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
                            // Resolves the default colour through SkinManager for the current skin
                            // when the contact item has no colour.
                            nicknameView.setTextColor(SkinManager.getColor(context, R.color.skin_comm_home_nick_name_color));
                        }
                    }

                    // viewType 为 10014 时不显示简介
                    if (viewType != 10014 && !TextUtils.isEmpty(contact.f_introduction)) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(contact.f_introduction);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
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
}
