/*
 * Shows a chat image message on the left side of a conversation and lets the user open it in a
 * full-screen pager. bindData hides the tail, sets the long-click, calls loadImage, binds the
 * avatar and header by message type, and shows a team-up tail when the message has a positive
 * f_btGroupId. loadImage either shows a tap-to-load placeholder or sizes the view and starts a gif
 * or thumbnail load. imageLoadingListener marks the message as displayed in storage when loading
 * starts and sets what a tap does afterwards. openImageBrowser gathers image messages from the
 * same conversation and launches the pager at the tapped one.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.imagemsg.ImageMsgInfo;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.RoundedBitmapDisplayer2;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.wegame.common.utils.NetTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class NetImgLeftItemView extends ChatItemView {

    /**
     * Used for resources, building the dialog, toasts and launching the pager.
     */
    private Context context;

    private View contentView;
    private GifImageView imageView;
    private ProgressBar progressBar;
    private MyImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Rebuilt from the bound message on each loadImage call, so the click, dialog and retry
     * listeners act on whichever message was bound last.
     */
    private ImageMsgInfo imageInfo;
    private View tailFrame;
    private ImageView tailIcon;
    private TextView tailText;

    /**
     * Set both on the tap-to-load placeholder and on a successfully loaded image. Off wifi with
     * auto-load off, the image is loaded and the browser opened, either at once if a saved choice
     * exists or after a dialog. Otherwise the tap only opens the browser.
     */
    private View.OnClickListener clickToLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean hasSetting = GlobalPrefs.getInstance().contains("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");     // 如果已经设置非wifi环境下自动加载，则不再弹出提示框
            boolean autoLoadWithoutWifi = GlobalPrefs.getInstance().getBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");

            if (NetTools.getInstance().getNetworkType() != 4 && !autoLoadWithoutWifi) {   // 非wifi环境
                // A saved choice reaching this branch can only be false, because a saved true
                // would have failed the outer check. So the user already chose not to auto-load,
                // and this tap loads just this image without asking again.
                if (hasSetting) {
                    if ("gif".equals(imageInfo.format))
                        ImageTypeUtil.loadGif(imageInfo.url, imageView, imageLoadingListener, 35);
                    else
                        imageLoader.displayImage(imageInfo.thumbUrl, imageView, displayOptions, imageLoadingListener);
                    openImageBrowser();
                } else {
                    // A new dialog is built on every tap. Each button loads the image, opens the
                    // browser, saves the choice and dismisses the dialog.
                    final Dialog dialog = new Dialog(context, R.style.loading_dialog);
                    dialog.setContentView(R.layout.dialog_auto_load_img);
                    dialog.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageBrowser();
                            if ("gif".equals(imageInfo.format)) {
                                ImageTypeUtil.loadGif(imageInfo.url, imageView, imageLoadingListener, 35);
                            } else {
                                imageLoader.displayImage(imageInfo.thumbUrl, imageView, displayOptions, imageLoadingListener);
                            }
                            // Saving false still makes contains() return true, so later taps take
                            // the branch above and skip the dialog.
                            GlobalPrefs.getInstance().putBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI", false);
                            TGTToast.showToast(context.getString(R.string.auto_load_img_operate_success));
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageBrowser();
                            if ("gif".equals(imageInfo.format))
                                ImageTypeUtil.loadGif(imageInfo.url, imageView, imageLoadingListener, 35);
                            else
                                imageLoader.displayImage(imageInfo.thumbUrl, imageView, displayOptions, imageLoadingListener);
                            // A saved true also changes loadImage, which then loads images
                            // directly on later binds even when not on wifi.
                            GlobalPrefs.getInstance().putBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI", true);
                            TGTToast.showToast(context.getString(R.string.auto_load_img_operate_success));

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                openImageBrowser();
            }
        }
    };

    /**
     * One listener is shared by every load from this view, and each callback acts on the current
     * imageView and progressBar fields.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Taps are disabled while loading. Completion or failure installs the next click
            // handler.
            imageView.setOnClickListener(null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            try {
                MsgInfo msgInfo = message.msgInfo;
                JSONObject jsonObject = ChatMsgUtils.getExtInfo(msgInfo);
                // The flag is written only once, the first time loading starts, so later binds of
                // this message skip the placeholder: loadImage checks optBoolean("display"). A
                // malformed f_emojiLinks string raises JSONException, which is caught below and
                // leaves the message unchanged.
                if (!jsonObject.has("display")) {
                    jsonObject.put("display", true);
                    String content = msgInfo.f_emojiLinks; // 消息字段
                    JSONArray jsonArray = new JSONArray(content);
                    // The updated JSON goes back into slot 3 of the first inner array of
                    // f_emojiLinks, where ChatMsgUtils.getExtInfo reads it from.
                    jsonArray.optJSONArray(0).put(3, jsonObject.toString());
                    msgInfo.f_emojiLinks = jsonArray.toString();
                    MsgStorage.getInstance().update(msgInfo, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // CENTER_INSIDE was used during loading. CENTER_CROP fills the sized view with the
            // finished image.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            progressBar.setVisibility(View.GONE);
            // After success a tap goes through the same network check as the placeholder. Off wifi
            // with auto-load off, it reloads the image before opening the browser.
            imageView.setOnClickListener(clickToLoadListener);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressBar.setVisibility(View.GONE);
            // A tap after a failure retries through imageLoader with the thumbnail URL and the
            // same listener, so a further failure installs another retry handler.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageInfo != null)
                        imageLoader.displayImage(imageInfo.thumbUrl, imageView, displayOptions, imageLoadingListener);
                }
            });
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Display options are built once per view and reused for every thumbnail load. They set
     * rounded corners with a radius from net_img_corner, memory and disk caching, and loading and
     * failure drawables.
     */
    public NetImgLeftItemView(Context context) {
        super(context);
        this.context = context;

        int cornerRadiusPixels = (int) context.getResources().getDimension(R.dimen.net_img_corner);
        displayOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer2(cornerRadiusPixels, 14))
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.load_loading)
                .showImageOnFail(R.drawable.load_failed)
                .build();
        imageLoader = MyImageLoader.getInstance(this.context, MyImageLoader.Type.FREQUENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_left_net_img_view;
    }

    /**
     * A recycled view keeps the previous message's state, so the tail is hidden and its listener
     * cleared before anything is rebound. With no message or msgInfo the method returns and leaves
     * the old content in place.
     */
    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null)
            return;

        tailFrame.setVisibility(View.GONE);
        tailFrame.setOnClickListener(null);
        // The message is stored as a tag so longClickListener can tell which message was pressed.
        imageView.setTag(R.id.long_click, message.msgInfo);
        imageView.setOnLongClickListener(longClickListener);
        loadImage();

        MsgInfo msgInfo = message.msgInfo;

        CommonHeaderItem item = CommonHeaderItem.createItem(msgInfo);
        bindAvatar(item, avatarGroup);

        // Message types 0, 1, 4 and 5 get a header. In a group only type 0 does, with rank 5
        // senders getting the admin header. Any other type hides the info frame.
        if (msgInfo.f_msgType == 0 || msgInfo.f_msgType == 1
                || msgInfo.f_msgType == 4 || msgInfo.f_msgType == 5) {
            if (msgInfo.f_groupId == 0) { // 根据msgInfo处理binder信息
                bindHeader(msgInfo);
            } else {
                if (msgInfo.f_msgType == 0) {
                    if (msgInfo.f_fromRoleRank == 5) {
                        bindAdminHeader(msgInfo);
                    } else {
                        bindNormalHeader(msgInfo);
                        nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
                    }
                }
            }
        } else {
            infoFrame.setVisibility(View.GONE);
            // With the header hidden, the content's margins are zeroed.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            contentView.setLayoutParams(params);
        }

        // The tail appears when the message has a positive f_btGroupId, unless the friendship type
        // is 13. The id goes into the tail's tag for openBlackChatListener to read.
        if ((friendShip == null || friendShip.f_type != 13)
            && message.msgInfo.f_btGroupId > 0) {
            tailFrame.setVisibility(View.VISIBLE);
            tailIcon.setImageResource(R.drawable.btn_black_pressed);
            tailText.setText("开黑招募中");
            tailFrame.setTag(message.msgInfo.f_btGroupId);
            tailFrame.setOnClickListener(openBlackChatListener);
        }
    }

    @Override
    protected void initViews() {
        // Looks up the views that bindData, loadImage and the listeners use through these fields.
        initHeaderViews();

        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
        contentView = findViewById(R.id.left_content_view);
        imageView = (GifImageView) findViewById(R.id.chat_img_left);
        progressBar = (ProgressBar) findViewById(R.id.pb_left_loading);
        tailFrame = findViewById(R.id.tail_frame);
        tailIcon = (ImageView) findViewById(R.id.tail_icon);
        tailText = (TextView) findViewById(R.id.tail_text);
    }

    /**
     * In a gather game with a known appContact, the header is built from that contact instead of
     * from the message.
     */
    @Override
    protected void bindHeader(MsgInfo msgInfo) {
        infoFrame.setVisibility(View.VISIBLE);
        CommonHeaderItem item = CommonHeaderItem.createItem(msgInfo);

        if (appContact != null && GameManager.getInstance().isGatherGame()) {
            item = CommonHeaderItem.createItem(appContact);
        }
        nickNameGroup.bind(context, item);
        roleDescGroup.bind(context, item);
    }

    /**
     * The placeholder is shown only when the network type is not 4, auto-load is off, and the
     * message has no "display" flag. If any of these fails, the image is loaded at once.
     */
    private void loadImage() {
        JSONObject jsonObject = ChatMsgUtils.getExtInfo(message.msgInfo);
        imageInfo = new ImageMsgInfo(jsonObject);

        int networkType = NetTools.getInstance().getNetworkType();
        boolean autoLoadWithoutWifi = GlobalPrefs.getInstance().getBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");

        // 4: wifi
        if (networkType != 4 && !autoLoadWithoutWifi && !jsonObject.optBoolean("display")) {
            // The placeholder is a square whose side is net_img_def_size.
            int w = (int) context.getResources().getDimension(R.dimen.net_img_def_size);
            int h = (int) context.getResources().getDimension(R.dimen.net_img_def_size);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = w;
            params.height = h;
            this.imageView.setLayoutParams(params);

            this.imageView.setOnClickListener(clickToLoadListener);
            this.imageView.setImageResource(R.drawable.load_click_to_load);
            this.imageView.setScaleType(ImageView.ScaleType.CENTER);
            this.progressBar.setVisibility(View.GONE);
        } else {
            if (imageInfo == null) {
                return;
            }

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            float h_max = (int) context.getResources().getDimension(R.dimen.net_img_max_height);
            float w_max = (int) context.getResources().getDimension(R.dimen.net_img_max_width);
            float h_min = (int) context.getResources().getDimension(R.dimen.net_img_min_height);
            float w_min = (int) context.getResources().getDimension(R.dimen.net_img_min_width);
            // The size is the image size times imageInfo.scale. If either side is over its
            // maximum, both sides shrink by the smaller ratio, which keeps the aspect ratio. For
            // example, 800x200 with w_max 400 and h_max 300 gives scale min(0.5, 1) = 0.5, so
            // 400x100.
            params.width = (int) (imageInfo.width * imageInfo.scale);
            params.height = (int) (imageInfo.height * imageInfo.scale);
            if (params.width > w_max || params.height > h_max) {
                float scale = Math.min(params.width > w_max ? w_max * 1.0f / params.width : 1.0f,
                        params.height > h_max ? 1.0f * h_max / params.height : 1.0f);

                params.width = (int) (params.width * scale);
                params.height = (int) (scale * params.height);
            } else if (params.width < w_min || params.height < h_min) {
                if (params.width < w_min)
                    params.width = (int)w_min;

                if (params.height < h_min)
                    params.height = (int)h_min;
            }
            this.imageView.setLayoutParams(params);

            this.imageView.setOnClickListener(null);
            // The progress bar is hidden again by onLoadingComplete or onLoadingFailed.
            this.progressBar.setVisibility(View.VISIBLE);
            // A gif loads its full url through ImageTypeUtil. Other formats load thumbUrl through
            // imageLoader with the rounded-corner options.
            if ("gif".equals(imageInfo.format)) {
                ImageTypeUtil.loadGif(imageInfo.url, this.imageView, imageLoadingListener, 35, 14);
            } else {
                imageLoader.displayImage(imageInfo.thumbUrl, this.imageView, displayOptions, imageLoadingListener);
            }
        }
    }

    /**
     * Does nothing unless the view carries an Integer tag under loaded_msg_size. That count bounds
     * every message query below.
     */
    private void openImageBrowser() {
        MsgInfo msgInfo = message.msgInfo;
        if (getTag(R.id.loaded_msg_size) == null || (!(getTag(R.id.loaded_msg_size) instanceof Integer)))
            return;

        int loadedMsgSize = (int) getTag(R.id.loaded_msg_size);
        List<MsgInfo> msgList = null;
        int clickedIndex = 0;

        // A non-zero host1 tag switches friendship types 9 and 10 from the plain message query to
        // the visible one.
        int hostId = 0;
        Object obj = getTag(R.id.host1);
        if (obj != null && obj instanceof Integer) {
            hostId = (int) obj;
        }

        // Group messages are read from the friendship, and chat types 0, 1, 4 and 5 from the
        // contact pair. Type 3 reads from the official-account pair and needs both the user's own
        // contact and officialAccount. Every query passes the same 0 and 11.
        if (loadedMsgSize > 0) {
            if (msgInfo != null && msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
                RoleFriendShip roleFriendShip = friendShip;
                if (roleFriendShip != null) {
                    if (roleFriendShip.f_type == 9 || roleFriendShip.f_type == 10) {
                        if (hostId == 0) {
                            msgList = ChatMsgHelper.getShipPlainMsgsByType(roleFriendShip, loadedMsgSize, 0, 11);
                        } else {
                            msgList = ChatMsgHelper.getShipVisibleMsgsByType(roleFriendShip, loadedMsgSize, 0, 11);
                        }
                    } else {
                        msgList = ChatMsgHelper.getShipMsgsByType(roleFriendShip, loadedMsgSize, 0, 11);
                    }
                }
            } else if (msgInfo != null && (msgInfo.f_msgType == 0 || msgInfo.f_msgType == 1
                    || msgInfo.f_msgType == 4 || msgInfo.f_msgType == 5)) {
                msgList = ChatMsgHelper.getChatMsgsByType(getSelfContact(), role, appContact, contact, loadedMsgSize, 0, 11);
            } else if (msgInfo != null && msgInfo.f_msgType == 3) {
                AppContact appContact = AppContactManager.getInstance().getMySelfContact();
                if(appContact == null || officialAccount==null){
                    return;
                }
                msgList = ChatMsgHelper.getOfficialPairMsgs(appContact, officialAccount, loadedMsgSize, 0, 11);
            }

            if (msgList != null && msgList.size() > 0) {
                // The list is reversed before indexing, so pager order is the reverse of the order
                // the query returned.
                Collections.reverse(msgList);

                int currentIndex = -1;
                ArrayList<ImgUri> imgUris = new ArrayList<ImgUri>();
                // Entries with no extra info, or with no thumbnail, url or local path, are
                // skipped. currentIndex counts only kept entries, so clickedIndex matches a
                // position in imgUris, while each ImgUri's id is i, the position in the full list.
                // For example, [text, image A, clicked image B] gives B the id "2" and
                // clickedIndex 1.
                for (int i = 0; i < msgList.size(); i++) {
                    MsgInfo tempMsg = msgList.get(i);
                    JSONObject tempJson = ChatMsgUtils.getExtInfo(tempMsg);
                    ImageMsgInfo tempImgInfo = new ImageMsgInfo(tempJson);
                    if (tempJson == null || (TextUtils.isEmpty(tempImgInfo.thumbUrl) && TextUtils.isEmpty(tempImgInfo.url) && TextUtils.isEmpty(tempImgInfo.localPath)))
                        continue;
                    currentIndex++;

                    String weegameUrl = tempImgInfo.url;
                    if (!TextUtils.isEmpty(tempImgInfo.localPath) && BitmapFileUtils.isFileExists(tempImgInfo.localPath))
                        weegameUrl = "file://" + tempImgInfo.localPath;
                    imgUris.add(new ImgUri(i+"", tempImgInfo.thumbUrl, weegameUrl, 0));

                    // If the tapped message is not in the list, clickedIndex stays 0 and the pager
                    // opens at the first image.
                    if (msgInfo.f_msgId == tempMsg.f_msgId)
                        clickedIndex = currentIndex;
                }

                HeadPagerActivity.launchImg(context, clickedIndex, false, imgUris);
            }
        }
    }
}
