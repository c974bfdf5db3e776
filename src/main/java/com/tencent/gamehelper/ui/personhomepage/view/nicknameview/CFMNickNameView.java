/*
 * Nickname header variant that inflates cfm_home_page_name_layout and binds the shared avatar,
 * count, sex and level views, leaving refresh and click handling to BaseNickNameView.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nicknameview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class CFMNickNameView extends BaseNickNameView {


	/**
	 * 构造器
	 */
	public CFMNickNameView(Context context, ViewGroup viewGroup, int viewType) {
		super(context, viewGroup, viewType);
	}

	@Override
	protected void bindViews(View view) {
		// Only the avatar and the three count areas get click listeners. No nickname layout,
		// border or VIP view is bound, so those fields stay null, and the remark icon is hidden.
		avatarView = (ImageView) view.findViewById(R.id.home_page_avatar);
		avatarView.setOnClickListener(this);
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
	}

	@Override
	public int getLayoutId() {
		return R.layout.cfm_home_page_name_layout;
	}
}
