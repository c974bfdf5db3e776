/*
 * Renders one live-room text message: the sender's avatar and header, emoji-formatted text in a
 * bubble coloured by the kind of sender, and a send-status indicator. initViews looks up the views
 * and shrinks the header badges. bindData runs on each bind and resets the row's click listener
 * before deciding whether a failed send may open the resend dialog.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.CustomDialogFragment;

public class LiveRoomTextChatItemView extends ChatItemView
{
	private TextView textView;

	private CircleImageView avatarView;

	private ProgressBar sendingBar;

	private ImageView errorIcon;

	public LiveRoomTextChatItemView(Context context)
	{
		super(context);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.chat_liveroom_chat_view;
	}

	@Override
	protected void bindData()
	{
		if(message == null || message.msgInfo == null){
			return;
		}

		MsgInfo msgInfo = message.msgInfo;

		CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
		bindAvatar(headerItem, avatarGroup);

		// Inline emoji are drawn as 15dp squares; formatMessage combines the text with
		// f_emojiLinks, and the + "" hands it a String even when f_content is null.
		int emojiWidth = DensityUtil.dp2px(getContext(), 15);
		int emojiHeight = DensityUtil.dp2px(getContext(), 15);
		CharSequence charSequence = EmojiSpanBuilder.formatMessage(msgInfo.f_content + "", msgInfo.f_emojiLinks, emojiWidth, emojiHeight);
		textView.setText(charSequence);
		// The message rides on the text view's tag so the shared longClickListener knows which
		// message was pressed.
		textView.setTag(msgInfo);
		textView.setOnLongClickListener(longClickListener);

		// There are three styles: rank 5 uses the admin header with dark text on the official
		// bubble, the sender's own messages get white text on their own bubble, and all others get
		// dark text on the regular bubble.
		if(msgInfo.f_fromRoleRank == 5){
			bindAdminHeader(msgInfo);
			
			textView.setTextColor(0xff0e0e0e);
			textView.setBackgroundResource(R.drawable.liveroom_official_msg_content_bg);
		}else{
			bindNormalHeader(msgInfo);
			nickNameGroup.setNickNameColor(-1);
			
			if(message.isSelf){
				textView.setTextColor(0xffffffff);
				textView.setBackgroundResource(R.drawable.liveroom_mymsg_content_bg);
			}else{
				textView.setTextColor(0xff0e0e0e);
				textView.setBackgroundResource(R.drawable.liveroom_msg_content_bg);
			}
		}

		// Cleared on every bind so that a handler set for an earlier status-2 message does not
		// stay on this view.
		setOnClickListener(null);

		// Status 0 hides both indicators, 1 shows the progress bar, and 2 shows the error icon and
		// makes the whole row clickable; any other value leaves both indicators as the previous
		// bind set them.
		if (msgInfo.f_status == 0)
		{
			sendingBar.setVisibility(View.GONE);
			errorIcon.setVisibility(View.GONE);
		}
		else if (msgInfo.f_status == 1)
		{
			sendingBar.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.GONE);
		}
		else if (msgInfo.f_status == 2)
		{
			sendingBar.setVisibility(View.GONE);
			errorIcon.setVisibility(View.VISIBLE);
			setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A confirm dialog with no title; its right button dismisses it and, for
					// f_msgType 0, calls ChatMsgHelper.markReadAndReport on the message.
					final CustomDialogFragment dialog = new CustomDialogFragment();
					dialog.setTitleVisibility(View.GONE);
					dialog.setRightText("重新发送");
					dialog.setRightTextColor(R.color.r_btn_orange_orange);
					dialog.setMessage("是否重新发送该消息？");
					dialog.setRightClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
							if (message.msgInfo.f_msgType == 0){
								ChatMsgHelper.markReadAndReport(message.msgInfo);
							}
						}
					});

					// The dialog is shown only when the view's host activity is a
					// FragmentActivity, because it needs that activity's support fragment manager;
					// otherwise the tap does nothing.
					Activity activity = CommonUtils.findHostActivity(v);
					if (activity != null && activity instanceof FragmentActivity){
						dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "send_text_again");
					}
				}
			});
		}
	}

	@Override
	protected void initViews()
	{
		initHeaderViews();

		avatarView = (CircleImageView) findViewById(R.id.avatar);
		avatarView.setBorderColor(0x00000000);

		ImageView avatarBorderView = (ImageView)findViewById(R.id.avatar_border);
		ImageView sexView = (ImageView) findViewById(R.id.sex_state);
		ImageView relationTypeView = (ImageView) findViewById(R.id.avatar_relationType);
		ImageView teamTypeView = (ImageView) findViewById(R.id.avatar_teamType);
		textView = (TextView) findViewById(R.id.chat_text);
		infoFrame = (LinearLayout) findViewById(R.id.info_frame);
		sendingBar = (ProgressBar) findViewById(R.id.loading);
		errorIcon = (ImageView) findViewById(R.id.error);

		nickNameGroup.setNickNameSize(12.6f);
		roleDescGroup.setRoleDescViewSize(10f);
		nickNameGroup.setNickNameColor(0xffffffff);
		roleDescGroup.setRoleDescColor(0xffffffff);

		// Uses the same compact badge sizes as the live-room image item; an exception leaves the
		// remaining views at their layout values.
		try
		{
			avatarView.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 30);
			avatarView.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 30);
			avatarBorderView.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 30);
			avatarBorderView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			sexView.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9);
			sexView.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9);
			relationTypeView.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 12.75f);
			relationTypeView.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9.75f);
			teamTypeView.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 12.75f);
			teamTypeView.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9.75f);
		}
		catch (Exception e)
		{
		}
	}
}
