/*
 * A chat row showing an incoming battle invitation card: mode name, hero icon, platform icon and
 * the level and win-rate requirement text. bindData relies on the views that initViews looks up.
 * It reads message.msgInfo and fills the card from the message's content JSON through
 * buildLimitText, then chooses a header from the message type and group id. A tap on the card
 * calls openBattleChat, which opens the battle group chat only when there is a current role and a
 * positive battleGroupId.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.view.RoundedBitmapDisplayer2;

import master.flame.danmaku.danmaku.util.TextParser;

import org.json.JSONObject;

public class BattleLeftItemView extends ChatItemView {
	private TextView modeText, levelText;
	private ImageView heroIcon, platformIcon;
	private View contentView;
	/**
	 * Kept for the click handler and requirement text; openBattleChat casts it to Activity, so it
	 * must be one.
	 */
	private Context context3;
	/**
	 * Rounded corners with a 10dp radius, cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().displayer(
			new RoundedBitmapDisplayer2(DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 10.0F), 2))
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();

	/**
	 * Reads the message field at click time, so a recycled row opens whatever message is bound
	 * when tapped.
	 */
	private OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			openBattleChat(context3, message.msgInfo);
		}
	};

	public BattleLeftItemView(Context context) {
		super(context);
		this.context3 = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_battle_left_view;
	}

	@Override
	protected void bindData() {
		if (message == null || message.msgInfo == null) {
			return;
		}

		MsgInfo msg = message.msgInfo;

		bindAvatar(CommonHeaderItem.createItem(msg), avatarGroup);

		contentView.setTag(msg);
		contentView.setOnClickListener(clickListener);
		contentView.setOnLongClickListener(longClickListener);

		// optString yields empty strings for missing keys, so absent fields show as empty text
		// rather than failing.
		JSONObject jsonObject = ChatMsgUtils.getContentJson(msg);
		if (jsonObject != null) {
			String icon = jsonObject.optString("icon");
			String requireWinRate = jsonObject.optString("requireWinRate");
			String modeName = jsonObject.optString("modeName");
			String requireLevelName = jsonObject.optString("requireLevelName");
			String requireLevelSuffix = jsonObject.optString("requireLevelSuffix");
			String requireWinRateSuffix = jsonObject.optString("requireWinRateSuffix");
			int platformType = jsonObject.optInt("platformType");

			modeText.setText(modeName);

			ImageLoader.getInstance().displayImage(icon, heroIcon, imageOptions);

			buildLimitText(context3, requireLevelName, requireWinRate, requireWinRateSuffix, requireLevelSuffix).parse(levelText);

			// Any other value, including a missing key (optInt gives 0), selects the battle_wx
			// icon.
			if (platformType == 1) {
				platformIcon.setImageResource(R.drawable.battle_qq);
			} else {
				platformIcon.setImageResource(R.drawable.battle_wx);
			}
		}

		// Types 0, 1, 4 and 5 keep the header. Outside a group (group id 0) bindHeader runs. In a
		// group only type 0 binds one: the admin header for role rank 5, otherwise the normal
		// header with the chat name colour. Every other type hides the info frame.
		if (msg.f_msgType == 0
				|| msg.f_msgType == 1
				|| msg.f_msgType == 4
				|| msg.f_msgType == 5) {

			if (msg.f_groupId == 0) {
				bindHeader(msg);
			} else {
				if (msg.f_msgType == 0) {
					if (message.msgInfo.f_fromRoleRank == 5) {
						bindAdminHeader(msg);
					} else {
						bindNormalHeader(msg);
						nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
					}
				}
			}
		} else {
			infoFrame.setVisibility(View.GONE);
			// The cast assumes the content view sits in a LinearLayout; zero margins let the card
			// sit flush once the header is hidden.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			contentView.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void initViews() {
		initHeaderViews();

		infoFrame = (LinearLayout) findViewById(R.id.info_frame);
		contentView = findViewById(R.id.content_view);

		heroIcon = (ImageView) findViewById(R.id.iv_hero);
		platformIcon = (ImageView) findViewById(R.id.iv_platform);

		modeText = (TextView) findViewById(R.id.tv_mode);
		levelText = (TextView) findViewById(R.id.tv_level);
	}


	/**
	 * Does nothing without a current role or parseable content, or when battleGroupId is not
	 * positive; a missing isInvite is passed as 0.
	 */
	public static void openBattleChat(Context context, MsgInfo msg) {
		Role role = AccountMgr.getInstance().getCurrentRole();
		JSONObject jsonObject = ChatMsgUtils.getContentJson(msg);
		if (role != null && jsonObject != null) {
			long battleGroupId = JsonUtil.getLong(jsonObject, "battleGroupId");
			if (battleGroupId > 0) {
				int isInvite = jsonObject.optInt("isInvite");
				OpenBlackChatFragment.launch((Activity) context,
						role.f_roleId,
						battleGroupId,
						null,
						null,
						isInvite,
						msg.f_createTime);
			}
		}
	}

	/**
	 * Builds the styled requirement line in four cases. Both level and win rate empty gives the
	 * grey battle_no_limit string. Otherwise a dark prefix is followed by the parts present,
	 * values in blue and labels and suffixes in grey. Example: level "Gold" with suffix "+", win
	 * rate "60" with suffix "%": prefix, Gold, +, the win-rate label, 60, %. Empty suffixes are
	 * skipped. The caller applies the result with parse(TextView).
	 */
	public static TextParser buildLimitText(Context context, String requireLevelName, String requireWinRate, String requireWinRateSuffix, String requireLevelSuffix) {
		TextParser textParser = new TextParser();

		// getDimension returns pixels as a float; the cast truncates it.
		int mTxtSize22 = (int) context.getResources().getDimension(R.dimen.textsize_18px);

		int mBlueColor = context.getResources().getColor(R.color.battle_limit_blue);
		int mGreyColor = context.getResources().getColor(R.color.c_a9a9a9);
		int mDarkColor = context.getResources().getColor(R.color.c_575757);

		if (TextUtils.isEmpty(requireLevelName) && TextUtils.isEmpty(requireWinRate)) {
			textParser.append(context.getString(R.string.battle_no_limit), mTxtSize22, mGreyColor, 0);
		} else if (TextUtils.isEmpty(requireLevelName)) {
			textParser.append("要求:", mTxtSize22, mDarkColor, 0);
			textParser.append("胜率", mTxtSize22, mGreyColor, 0);
			textParser.append(requireWinRate, mTxtSize22, mBlueColor, 0);
			if (!TextUtils.isEmpty(requireWinRateSuffix)) {
				textParser.append(requireWinRateSuffix, mTxtSize22, mGreyColor, 0);
			}
		} else if (TextUtils.isEmpty(requireWinRate)) {
			textParser.append("要求:", mTxtSize22, mDarkColor, 0);
			textParser.append(requireLevelName, mTxtSize22, mBlueColor, 0);
			if (!TextUtils.isEmpty(requireLevelSuffix)) {
				textParser.append(requireLevelSuffix, mTxtSize22, mGreyColor, 0);
			}
		} else {
			textParser.append("要求:", mTxtSize22, mDarkColor, 0);
			textParser.append(requireLevelName, mTxtSize22, mBlueColor, 0);
			if (!TextUtils.isEmpty(requireLevelSuffix)) {
				textParser.append(requireLevelSuffix, mTxtSize22, mGreyColor, 0);
			}
			textParser.append(",胜率 ", mTxtSize22, mGreyColor, 0);
			textParser.append(requireWinRate, mTxtSize22, mBlueColor, 0);
			if (!TextUtils.isEmpty(requireWinRateSuffix)) {
				textParser.append(requireWinRateSuffix, mTxtSize22, mGreyColor, 0);
			}
		}

		return textParser;
	}
}
