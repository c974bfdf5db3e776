/*
 * Nickname header variant on home_page_nick_name_layout that adds a VIP mark, an avatar border
 * image and a custom nickname color. bindViews wires the shared views, the nickname area and the
 * VIP view to the base click handler. After each refresh, onDataBound fills the VIP mark, border
 * and color from the owner's contact, and applySkin sets a theme chosen by game id.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nicknameview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.utils.ResourceUtils;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.skin.SkinThemeManager;
import com.tencent.skin.ThemeResolver;

public class HomePageNickNameView extends BaseNickNameView {
	/**
	 * vip标志
	 */
	private ImageView vipView;

	/**
	 * Context of the inflated layout, captured in bindViews. Because the field has no initializer,
	 * the value set during the super constructor is kept.
	 */
	private Context context20;

	/**
	 * 构造器
	 */
	protected HomePageNickNameView() {
		super(null, null, 0);
	}

	@Override
	protected void bindViews(View view) {
		nickNameLayout = view.findViewById(R.id.home_page_nick_name_layout);
		nickNameLayout.setOnClickListener(this);
		avatarView = (ImageView) view.findViewById(R.id.home_page_avatar);
		//头像边框颜色
		int avatarColor = ResourceUtils.getColor2(viewType, R.color.home_page_avatar_border_common);
		if (avatarView instanceof CircleImageView) {
			CircleImageView imageView = (CircleImageView) avatarView;
			imageView.setBorderColor(avatarColor);
		}
		avatarView.setOnClickListener(this);
		avatarBorderView = (ImageView)view.findViewById(R.id.home_page_avatar_border);
		avatarNumView = (TextView) view.findViewById(R.id.avatar_num);
		nickNameView = (TextView) view.findViewById(R.id.nick_name);
		sexTag = view.findViewById(R.id.sex_tag);
		userLevelView = (ImageView) view.findViewById(R.id.user_level);
		followedNumView = (TextView) view.findViewById(R.id.followed_num);
		todayNumView = (TextView) view.findViewById(R.id.today_num);
		totalNumView = (TextView) view.findViewById(R.id.total_num);
		followedLayout = view.findViewById(R.id.followed_layout);
		followedLayout.setOnClickListener(this);
		todayNumLayout = view.findViewById(R.id.today_num_layout);
		todayNumLayout.setOnClickListener(this);
		totalNumLayout = view.findViewById(R.id.total_num_layout);
		totalNumLayout.setOnClickListener(this);
		remarkView = (ImageView) view.findViewById(R.id.remark);
		remarkView.setVisibility(View.GONE);

		vipView = (ImageView) view.findViewById(R.id.vip_view);
		// Starts hidden; onDataBound passes it to bindVipView after each refresh.
		vipView.setVisibility(View.GONE);
		vipView.setOnClickListener(this);
		context20 = view.getContext();
	}

	/**
	 * 设置多头像数量
	 */
	@Override
	public void setAvatarNum(int avatarNum) {
		if (avatarNumView != null) {
			// Shows the bare count, e.g. 3 as "3", instead of the base class's formatted string.
			avatarNumView.setText("" + avatarNum);
		}
	}

	@Override
	public void onDataBound() {
		AppContact contact = AppContactManager.getInstance().getAppContact(entity.ownerId);
		// A missing contact passes empty tips and avatar strings, so this call runs on every
		// refresh. The border and name color change only when present, so earlier values stay when
		// a later contact lacks them.
		ComNickNameGroup.bindVipView(context20,vipView, contact != null ? contact.f_vipTips : "", contact != null ? contact.f_avatar : "", false);
		if (contact != null && !TextUtils.isEmpty(contact.f_border)){
			ComAvatarViewGroup.bindAvatarImage(avatarBorderView, contact.f_border);
		}

		if (contact != null && !TextUtils.isEmpty(contact.f_nickNameColor)){
			int nameColor = JsonUtil.parseColor(contact.f_nickNameColor);
			nickNameView.setTextColor(nameColor);
			// The view is unregistered from the skin manager only after a custom color has been
			// set.
			SkinThemeManager.getInstance().unregisterView(nickNameView,context20);
		}

	}

	@Override
	public void applySkin(Context context, int gameId) {
		//设置主题
		int theme = ThemeResolver.getActivityThemeByGameId(gameId);
		SkinThemeManager.getInstance().setTheme(context, theme);
	}

	@Override
	public int getLayoutId() {
		return R.layout.home_page_nick_name_layout;
	}
}
