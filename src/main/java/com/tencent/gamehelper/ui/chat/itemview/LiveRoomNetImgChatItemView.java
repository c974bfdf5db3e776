/*
 * Renders one live-room chat message whose content is a network image, together with the sender's
 * avatar and nickname header. bindData fills the header and calls setupImage, which either shows a
 * click-to-load placeholder or sizes the view and starts an asynchronous load through the shared
 * image loader. The loading listener reacts to each outcome by swapping the image's click handler:
 * a retry on failure, or clickListener once loaded. clickListener also serves the placeholder and
 * may first show a dialog that stores the non-wifi auto-load preference. Both paths end in
 * showImageBrowser, which gathers the chat's image messages and opens a pager at this one.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.imagemsg.ImageMsgInfo;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.wegame.common.utils.NetTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间网络图片Item
* */
public class LiveRoomNetImgChatItemView extends ChatItemView
{

	private ImageView chatImageView;

	private CircleImageView avatarView;
	private Context hostContext;

	private MyImageLoader imageLoader;
	private ProgressBar loadingBar;

	/**
	 * Parsed from the message content on each setupImage call and read later by the retry and
	 * click handlers, so it belongs to the most recently bound message.
	 */
	private ImageMsgInfo imageInfo;

	/**
	 * Built once per item view with 7dp rounded corners, memory and disc caching, and drawables
	 * for the loading and failed states; every displayImage call in this class passes these same
	 * options and loadingListener.
	 */
	private DisplayImageOptions displayOptions;
	private View contentView;

	public LiveRoomNetImgChatItemView(Context context){
		super(context);
		hostContext = context;
		int cornerRadius = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 7f);
		displayOptions = new DisplayImageOptions.Builder()
        .displayer(new RoundedBitmapDisplayer(cornerRadius)) // 圆角背景
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(R.drawable.load_loading)
        .showImageOnFail(R.drawable.load_failed).build();

		imageLoader = MyImageLoader.getInstance(hostContext, MyImageLoader.Type.FREQUENT);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.chat_liveroom_netimg_chat_view;
	}

	@Override
	protected void bindData()
	{
		// Returns early on an unbound or empty message, because setupImage and the click handlers
		// dereference message.msgInfo without checking it.
		if(message == null || message.msgInfo == null){
			return;
		}

		// The message travels as a view tag under R.id.long_click so the shared longClickListener
		// can tell which message was pressed.
		chatImageView.setTag(R.id.long_click, message.msgInfo);
		chatImageView.setOnLongClickListener(longClickListener);

		setupImage();

		MsgInfo msgInfo = message.msgInfo;

		CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
		bindAvatar(headerItem, avatarGroup);

		// Rank 5 senders get the admin header; everyone else gets the normal header, and the
		// nickname is then set to white (-1 is ARGB 0xffffffff), the same colour initViews sets.
		if(msgInfo.f_fromRoleRank == 5){
			bindAdminHeader(msgInfo);
		}else{
			bindNormalHeader(msgInfo);
			nickNameGroup.setNickNameColor(-1);
		}

		contentView.setBackgroundResource(R.drawable.liveroom_msg_content_bg);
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
		infoFrame = (LinearLayout) findViewById(R.id.info_frame);
		chatImageView = (ImageView) findViewById(R.id.chat_img_left);
		loadingBar = (ProgressBar) findViewById(R.id.pb_left_loading);
		contentView = findViewById(R.id.left_content_view);

		nickNameGroup.setNickNameSize(12.6f);
		roleDescGroup.setRoleDescViewSize(10f);
		nickNameGroup.setNickNameColor(0xffffffff);
		roleDescGroup.setRoleDescColor(0xffffffff);

		// Shrinks the avatar and its badges to compact live-room sizes; if any view or its layout
		// params is absent, the exception is swallowed and the remaining sizes keep the layout's
		// own values.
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

	private void setupImage(){
		JSONObject obj = ChatMsgUtils.getContentJson(message.msgInfo);
		imageInfo = new ImageMsgInfo(obj);

		int networkType = NetTools.getInstance().getNetworkType();
		// The placeholder path is taken only when the device is off wifi, the stored auto-load
		// preference is false or unset, and the content JSON has no true "display" flag, which
		// onLoadingStarted writes once a load has begun.
		boolean manualDownload = GlobalPrefs.getInstance().getBoolean(
				"KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");
		// network type 4 is wifi
		if ((networkType != 4) && !manualDownload && !obj.optBoolean("display"))
		{
			// The placeholder is a square of net_img_def_size showing the click-to-load drawable
			// centred and unscaled; clickListener then decides whether to load.
			int width = (int) hostContext.getResources().getDimension(R.dimen.net_img_def_size);
			ViewGroup.LayoutParams layoutParam = chatImageView.getLayoutParams();
			layoutParam.width = width;
			layoutParam.height = width;
			chatImageView.setLayoutParams(layoutParam);
			chatImageView.setOnClickListener(clickListener);
			chatImageView.setImageResource(R.drawable.load_click_to_load);
			chatImageView.setScaleType(ImageView.ScaleType.CENTER);
			loadingBar.setVisibility(View.GONE);
		}
		else
		{
			if(imageInfo == null){
				return;
			}
			// Size limits are 70% of the regular net-image dimensions, each truncated to whole
			// pixels before being scaled.
			float mMaxImgHeight = (int)hostContext.getResources().getDimension(R.dimen.net_img_max_height);
			mMaxImgHeight *= 0.7f;
			float mMaxImgWidth = (int)hostContext.getResources().getDimension(R.dimen.net_img_max_width);
			mMaxImgWidth *= 0.7f;
			float mMinImgHeight = (int)hostContext.getResources().getDimension(R.dimen.net_img_min_height);
			mMinImgHeight *= 0.7f;
			float mMinImgWidth = (int)hostContext.getResources().getDimension(R.dimen.net_img_min_width);
			mMinImgWidth *= 0.7f;
			
			ViewGroup.LayoutParams layoutParam = chatImageView.getLayoutParams();
			// The starting size is the image's reported pixel size multiplied by its scale from
			// the message content.
			layoutParam.width = (int)(imageInfo.width * imageInfo.scale);
			layoutParam.height = (int)(imageInfo.height * imageInfo.scale);
			// When too large, a single factor (the smaller of the width and height ratios) shrinks
			// both sides, so the aspect ratio holds. For example, with limits 420x280 an 800x400
			// image gives decX 0.525 and decY 0.7, so the view becomes 420x210.
			if(layoutParam.width > mMaxImgWidth || layoutParam.height > mMaxImgHeight){
				float decX = 1.0f;
				if(layoutParam.width > mMaxImgWidth){
					decX = (mMaxImgWidth * 1.0f) / layoutParam.width;
				}
				float decY = 1.0f;
				if(layoutParam.height > mMaxImgHeight){
					decY = (mMaxImgHeight * 1.0f) / layoutParam.height;
				}
				float decMax = Math.min(decX, decY);
				layoutParam.width = (int)(layoutParam.width * decMax);
				layoutParam.height = (int)(layoutParam.height * decMax);
			}else if(layoutParam.width < mMinImgWidth || layoutParam.height < mMinImgHeight){
				if(layoutParam.width < mMinImgWidth){
					layoutParam.width = (int)mMinImgWidth;
				}
				if(layoutParam.height < mMinImgHeight){
					layoutParam.height = (int)mMinImgHeight;
				}
			}
			chatImageView.setLayoutParams(layoutParam);

			// With its click listener cleared, the image cannot be tapped until loadingListener
			// sets one after the load fails or completes.
			chatImageView.setOnClickListener(null);
			loadingBar.setVisibility(View.VISIBLE);
			imageLoader.displayImage(imageInfo.url, chatImageView, displayOptions, loadingListener);
		}
	}

	/**
	 * Shared by every load in this class; the retry handler passes it again, so repeated attempts
	 * follow the same flow.
	 */
	private ImageLoadingListener loadingListener = new ImageLoadingListener()
	{
		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
			chatImageView.setOnClickListener(null);
			chatImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// On the first start of any load, marks the message as displayed: the content JSON
			// gets display=true, is written into the first entry of f_emojiLinks at index 3, and
			// the message is saved through MsgStorage, so setupImage's display check can pass on
			// later binds. A JSON error is only printed and leaves the flag unset.
			try {
				MsgInfo mInfo = message.msgInfo;
				JSONObject proObj = ChatMsgUtils.getContentJson(mInfo);
				if (!proObj.has("display")) {
					proObj.put("display", true);
					String emoLink = mInfo.f_emojiLinks;
					JSONArray emoArray = new JSONArray(emoLink);
					emoArray.optJSONArray(0).put(3, proObj.toString());
					mInfo.f_emojiLinks = emoArray.toString();
					MsgStorage.getInstance().update(mInfo,false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			loadingBar.setVisibility(View.GONE);
			
			// After a failure, the image itself becomes a retry button that reloads the same url.
			chatImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(imageInfo == null){
						return;
					}
					imageLoader.displayImage(imageInfo.url, chatImageView, displayOptions, loadingListener);
				}
			});
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			// 设置填充方式
			chatImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Once loaded, a tap goes through clickListener, which opens the image browser,
			// possibly after the auto-load dialog.
			loadingBar.setVisibility(View.GONE);
			chatImageView.setOnClickListener(clickListener);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{

		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// selected tells whether an auto-load choice has ever been stored, whatever its value;
			// manualDownload is that stored value, read as false when absent.
			boolean selected = GlobalPrefs.getInstance().contains(
					"KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");
			boolean manualDownload = GlobalPrefs.getInstance().getBoolean(
					"KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");
			if ((NetTools.getInstance().getNetworkType() == 4)
					|| manualDownload)
			{
				showImageBrowser();
			}
			else
			{
				// A stored choice of false skips the dialog: the image loads and the browser opens
				// right away.
				if (selected)
				{
					imageLoader.displayImage(imageInfo.url, chatImageView, displayOptions, loadingListener);
					showImageBrowser();
				}
				else
				{
					// With no stored choice yet, the dialog asks once. Both buttons open the
					// browser, load the image and store the answer (negative stores false,
					// positive stores true), so later taps skip the dialog.
					final Dialog dialog = new Dialog(hostContext, R.style.loading_dialog);
					dialog.setContentView(R.layout.dialog_auto_load_img);
					dialog.findViewById(R.id.btn_negative).setOnClickListener(
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									showImageBrowser();
									imageLoader.displayImage(imageInfo.url, chatImageView,
											displayOptions, loadingListener);

									GlobalPrefs.getInstance().putBoolean(
											"KEY_AUTO_LOAD_IMG_WITHOUT_WIFI", false);
									TGTToast.showToast(
											hostContext.getString(R.string.auto_load_img_operate_success));
									dialog.dismiss();
								}
							});
					dialog.findViewById(R.id.btn_positive).setOnClickListener(
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									showImageBrowser();
									imageLoader.displayImage(imageInfo.url, chatImageView,
											displayOptions, loadingListener);

									GlobalPrefs.getInstance().putBoolean(
											"KEY_AUTO_LOAD_IMG_WITHOUT_WIFI", true);
									TGTToast.showToast(
											hostContext.getString(R.string.auto_load_img_operate_success));
									dialog.dismiss();
								}
							});
					dialog.show();
				}
			}
		}
	};

	/**
	 * Opens a full-screen pager over the chat's image messages, starting at this message. It does
	 * nothing unless the list owner has tagged this view with a positive loaded_msg_size, the
	 * message has f_msgType 0 and a friendShip is set.
	 */
	private void showImageBrowser(){
		MsgInfo msgInfo = message.msgInfo;
		List<MsgInfo> msgs = null;
		int size = 0;
		if(getTag(R.id.loaded_msg_size) != null && getTag(R.id.loaded_msg_size) instanceof Integer){
			size = (Integer)getTag(R.id.loaded_msg_size);
		}
		if(size > 0){
			if(msgInfo != null && msgInfo.f_msgType == 0){
				RoleFriendShip friendShip = this.friendShip;
				if(friendShip != null){
					// Relationship types 9 and 10 query through getShipVisibleMsgsByType and all
					// others through getShipMsgsByType; both receive the same size, 0 and 11
					// arguments.
					if(friendShip.f_type == 9 || friendShip.f_type == 10){
						msgs = ChatMsgHelper.getShipVisibleMsgsByType(friendShip, size, 0, 11);
					}else{
						msgs = ChatMsgHelper.getShipMsgsByType(friendShip, size, 0, 11);
					}
				}
			}
		}

		if(msgs != null && msgs.size() > 0){
			// The list is reversed before indexing, so the pager shows messages in the reverse of
			// the order ChatMsgHelper returned them.
			Collections.reverse(msgs);
			int position = 0;
			ArrayList<ImgUri> imgUris = new ArrayList<ImgUri>();
			int index = 0;
			for(int i = 0; i < msgs.size(); i++){
				MsgInfo info = msgs.get(i);
				JSONObject obj = ChatMsgUtils.getContentJson(info);
				ImageMsgInfo netImageMsg = new ImageMsgInfo(obj);
				// Messages with no url, thumbnail or local path are skipped. index counts only the
				// entries that are added, so position matches this message's pager slot, while
				// each ImgUri id keeps i, the position in the full list.
				if(obj != null && (!TextUtils.isEmpty(netImageMsg.url) || !TextUtils.isEmpty(netImageMsg.thumbUrl) || !TextUtils.isEmpty(netImageMsg.localPath))){
					String url = !TextUtils.isEmpty(netImageMsg.localPath) && BitmapFileUtils.isFileExists(netImageMsg.localPath) ? ("file://" + netImageMsg.localPath) : netImageMsg.thumbUrl;
					ImgUri uri = new ImgUri(i + "", netImageMsg.url, url, 0);
					imgUris.add(uri);
					// If this message's id is not among the added entries, position stays 0 and
					// the pager opens at the first image.
					if (msgInfo.f_msgId == info.f_msgId) {
						position = index;
					}
					index++;
				}
			}
			HeadPagerActivity.launchImg(hostContext, position, false, imgUris);
		}
	}
}
