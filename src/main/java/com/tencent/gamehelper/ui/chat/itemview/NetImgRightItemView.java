/*
 * Renders an outgoing image chat message. bindData first lays out and loads the picture through
 * bindImage, then fills the avatar, nickname and tail badge, and shows the send state. bindImage
 * shows a server thumbnail when the content JSON has a thumbUrl; otherwise it shows the local file
 * and starts its upload. The image view's plain tag holds the thumbUrl or localPath last bound, so
 * rebinding the same picture skips the placeholder. imageLoadingListener attaches the tap handler
 * only after a load succeeds, and that handler queries nearby image messages and opens them in
 * HeadPagerActivity.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.ui.chat.ChatImageUploader;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.imagemsg.ImageMsgInfo;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.RoundedBitmapDisplayer2;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class NetImgRightItemView extends ChatItemView {
    /**
     * Its unkeyed tag holds the thumbUrl or localPath of the picture last bound, which bindImage
     * compares against to decide whether to reset the placeholder.
     */
    private GifImageView chatImageView;
    /**
     * loadingProgress is shown only while f_status is 1. uploadProgress overlays the picture,
     * sized to match it, only while an image without thumbUrl is bound and the status is not 2.
     */
    private ProgressBar loadingProgress, uploadProgress;
    private ImageView errorIcon;
    private Context context;
    private MyImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private TextView tv_per;
    /**
     * Its margins are set to zero when the nickname frame is hidden for message types outside 0,
     * 1, 4 and 5.
     */
    private View view_right_content;

    /**
     * The tail row is hidden at the start of every bindData and re-shown only for a message with a
     * positive f_btGroupId.
     */
    private View tailFrame;
    private ImageView tailIcon;
    private TextView tailText;

    /**
     * Attached to the image only in onLoadingComplete. It reads two keyed tags from this item
     * view. Without an Integer R.id.loaded_msg_size tag, or with a value of zero or less, a tap
     * does nothing.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MsgInfo currentMsg = message.msgInfo;
            Object tag = getTag(R.id.loaded_msg_size);
            if(tag != null && tag instanceof Integer){
                // This value is passed, together with 0 and 11, as arguments to whichever
                // ChatMsgHelper query is chosen below.
                int position = (int) tag;
                Object host = getTag(R.id.host1);
                // host1 stays 0 when its tag is absent. For ship types 9 and 10, 0 selects
                // getShipPlainMsgsByType and any other value selects getShipVisibleMsgsByType.
                int host1 = 0;
                if(host !=null && host instanceof Integer){
                    host1 = (int) host;
                }
                if(position > 0){
                    List<MsgInfo> msgs = null;
                    // Type 0 with a positive f_groupId is tested before the general 0/1/4/5 case,
                    // so group messages always go through friendShip. A null friendShip leaves
                    // msgs null and nothing opens.
                    if(currentMsg != null && currentMsg.f_msgType == 0 && currentMsg.f_groupId > 0){
                        RoleFriendShip ship = NetImgRightItemView.this.friendShip;
                        if(ship != null){
                            if(ship.f_type == 9 || ship.f_type == 10){
                                if(host1 == 0){
                                    msgs = ChatMsgHelper.getShipPlainMsgsByType(ship, position, 0, 11);
                                }else{
                                    msgs = ChatMsgHelper.getShipVisibleMsgsByType(ship, position, 0, 11);
                                }
                            }else{
                                msgs = ChatMsgHelper.getShipMsgsByType(ship, position, 0, 11);
                            }
                        }
                    }else if (currentMsg != null && (currentMsg.f_msgType == 0 || currentMsg.f_msgType == 1 || currentMsg.f_msgType == 4 || currentMsg.f_msgType == 5)){
                        msgs = ChatMsgHelper.getChatMsgsByType(getSelfContact(), role, appContact, contact, position, 0, 11);
                    }else if(currentMsg != null && currentMsg.f_msgType == 3){
                        // Type 3 needs both the self contact and officialAccount; if either is
                        // null, msgs stays null.
                        AppContact self = AppContactManager.getInstance().getMySelfContact();
                        if(self != null && officialAccount != null) {
                            msgs = ChatMsgHelper.getOfficialPairMsgs(self, officialAccount, position, 0, 11);
                        }
                    }
                    if(msgs != null && msgs.size() > 0){
                        // The list is reversed in place before the preview list is built, so
                        // curPos refers to the reversed order.
                        Collections.reverse(msgs);
                        ArrayList<ImgUri> src = new ArrayList<>(); //新的预览图片列表
                        int curPos = 0;
                        int index = 0;
                        // i counts every message, while index counts only those added to src. For
                        // example, with three messages where the second has no image and the third
                        // was tapped, the third gets i=2, index=1, so the preview id is "2" and
                        // curPos is 1.
                        for(int i = 0; i < msgs.size(); i++){
                            MsgInfo msgInfo = msgs.get(i);
                            JSONObject json = ChatMsgUtils.getContentJson(msgInfo);
                            ImageMsgInfo imageMsgInfo = new ImageMsgInfo(json);
                            // Skips messages whose content is not JSON or has none of thumbUrl,
                            // url and localPath.
                            if(json == null || (TextUtils.isEmpty(imageMsgInfo.thumbUrl) && TextUtils.isEmpty(imageMsgInfo.url) && TextUtils.isEmpty(imageMsgInfo.localPath))){
                                continue;
                            }
                            String uri;
                            // A localPath that BitmapFileUtils reports as a local file wins over
                            // the remote url. thumbUrl is passed as the preview thumbnail in both
                            // cases.
                            if(!TextUtils.isEmpty(imageMsgInfo.localPath) && BitmapFileUtils.isLocalFile(imageMsgInfo.localPath)){
                                // 本地的
                                uri = "file://" + imageMsgInfo.localPath;
                            }else{
                                uri = imageMsgInfo.url;
                            }
                            src.add(new ImgUri(i + "", imageMsgInfo.thumbUrl, uri, 0));
                            // Matches on f_msgId. If the tapped message is not in the list, curPos
                            // stays 0 and the viewer opens at the first image.
                            if(currentMsg.f_msgId == msgInfo.f_msgId){
                                //当前点击图片所处的位置
                                curPos = index;
                            }
                            index++;
                        }
                        HeadPagerActivity.launchImg(context, curPos, false, src);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.chat_right_net_img_view;
    }

    public NetImgRightItemView(Context context) {
        super(context);
        this.context = context;

        // The corner radius comes from a dimension truncated to whole pixels. Bitmaps are cached
        // in memory and on disk by Universal Image Loader.
        int cornerPixels = (int) context.getResources().getDimension(R.dimen.net_img_corner);
        displayOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer2(cornerPixels, 13)).cacheInMemory(true).cacheOnDisc(true).build();
        imageLoader = MyImageLoader.getInstance(this.context, MyImageLoader.Type.FREQUENT);
    }

    // 初始化数据
    @Override
    protected void bindData() {
        if (null == message || null == message.msgInfo) {
            return;
        }

        // Clears the tail and its listener before binding, so the badge appears only when the
        // check further down passes for this message.
        tailFrame.setVisibility(View.GONE);
        tailFrame.setOnClickListener(null);
        // The keyed tag hands the bound MsgInfo to longClickListener.
        chatImageView.setTag(R.id.long_click, message.msgInfo);
        chatImageView.setOnLongClickListener(longClickListener);

        final MsgInfo mMessage = message.msgInfo;
        // Writes the self contact's f_userExtInfo onto the MsgInfo itself. This happens before
        // createHeaderItem reads the message for the avatar.
        if (GameManager.getInstance().isGatherGame()) {
            AppContact contact = getSelfContact();
            if (null != contact) {
                mMessage.f_fromUserExtInfo = contact.f_userExtInfo;
            }
        }
        // Declared final because the retry dialog below reuses this parse, not a fresh one.
        final JSONObject json = ChatMsgUtils.getContentJson(mMessage);

        bindImage(json);

        bindAvatar(createHeaderItem(mMessage), avatarGroup);

        // 设置昵称
        if (mMessage.f_msgType == 0 || mMessage.f_msgType == 1 || mMessage.f_msgType == 4 || mMessage.f_msgType == 5) {
            if (mMessage.f_groupId == 0) {
                //私聊
                bindHeader(mMessage);
            } else {
                if (mMessage.f_msgType == 0) {
                    if (mMessage.f_fromRoleRank == 5) {
                        //群主
                        bindAdminHeader(mMessage);
                    } else {
                        bindNormalHeader(mMessage);
                    }
                }
            }
        } else {
            // For other message types the nickname frame is hidden and the right content's margins
            // are set to zero.
            infoFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_right_content.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            view_right_content.setLayoutParams(params);
        }

        //添加开黑招募提示
        if ((friendShip == null || friendShip.f_type != 13) && message.msgInfo.f_btGroupId > 0) {
            tailFrame.setVisibility(View.VISIBLE);
            tailIcon.setImageResource(R.drawable.btn_black_pressed);
            tailText.setText("开黑招募中");
            tailFrame.setTag(message.msgInfo.f_btGroupId);
            tailFrame.setOnClickListener(openBlackChatListener);
        }

        // 显示发送状态
        switch (mMessage.f_status){
            case 0:
                loadingProgress.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                loadingProgress.setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                loadingProgress.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.VISIBLE);
                errorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Colors all four characters of the positive button label opaque red.
                        Spannable span = new SpannableString("重新发送");
                        span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Activity activity = CommonUtils.findHostActivity(v);
                        if (activity == null) {
                            return;
                        }
                        // No dialog is shown when no host Activity is found for the icon.
                        AlertDialog msgDlg = new AlertDialog.Builder(activity)
                                .setMessage("是否重新发送该消息？")
                                .setPositiveButton(span, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if(json == null){
                                            return;
                                        }
                                        // A non-empty "thumb" only re-notifies, by message type.
                                        // Otherwise the status is set to 1 and the item is
                                        // rebound, which shows the spinner and lets bindImage
                                        // start the upload again if the message still has no
                                        // thumbUrl.
                                        String cachePath = json.optString("thumb");
                                        if(!TextUtils.isEmpty(cachePath)){
                                            MsgInfo msg = message.msgInfo;
                                            if (msg.f_msgType == 0 || msg.f_msgType == 1 || msg.f_msgType == 4 || msg.f_msgType == 5) {
                                                ChatMsgHelper.markReadAndNotify(msg);
                                            }else if(msg.f_msgType == 3){
                                                ChatMsgHelper.notifyOfficialMsg(msg);
                                            }
                                        }else{
                                            mMessage.f_status = 1;
                                            bindData();
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        msgDlg.show();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        initHeaderViews();
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        errorIcon = (ImageView) findViewById(R.id.error);
        chatImageView = (GifImageView) findViewById(R.id.chat_img_right);
        infoFrame = (LinearLayout)findViewById(R.id.info_frame);
        uploadProgress = (ProgressBar) findViewById(R.id.pb_right_pload);
        tv_per = (TextView)findViewById(R.id.tv_right_progress);
        view_right_content = findViewById(R.id.right_content_view);

        tailFrame = findViewById(R.id.tail_frame);
        tailIcon = (ImageView) findViewById(R.id.tail_icon);
        tailText = (TextView) findViewById(R.id.tail_text);
    }

    /**
     * 显示图片消息
     */
    private void bindImage(JSONObject json) {
        // A null json leaves the picture area as it was.
        if (null != json) {
            ImageMsgInfo imageMsgInfo = new ImageMsgInfo(json);

            ViewGroup.LayoutParams layoutParams = chatImageView.getLayoutParams();
            float maxHeight = context.getResources().getDimension(R.dimen.net_img_max_height);
            float maxWidth = context.getResources().getDimension(R.dimen.net_img_max_width);
            float minHeight = context.getResources().getDimension(R.dimen.net_img_min_height);
            float minWidth = context.getResources().getDimension(R.dimen.net_img_min_width);

            // The display size is the stored width and height times scale, truncated to int.
            layoutParams.width = (int) (imageMsgInfo.width * imageMsgInfo.scale);
            layoutParams.height = (int) (imageMsgInfo.height * imageMsgInfo.scale);

            //最大显示
            if (layoutParams.width > maxWidth || layoutParams.height > maxHeight) {
                // 宽放大倍数
                float ratioWidth = 1;
                if (layoutParams.width > maxWidth) ratioWidth = (maxWidth * 1) / (layoutParams.width * 1);
                // 高放大倍数
                float ratioHeight = 1;
                if (layoutParams.height > maxHeight) ratioHeight = (maxHeight * 1) / (layoutParams.height * 1);

                // The smaller ratio scales both sides equally, keeping the aspect ratio. For
                // example, with maxWidth 200 and maxHeight 300, an 400x300 image gives ratios 0.5
                // and 1, so it becomes 200x150.
                float ratio = Math.min(ratioWidth, ratioHeight);
                layoutParams.width = (int) (ratio * layoutParams.width);
                layoutParams.height = (int) (ratio * layoutParams.height);
            } else {
                //最小显示
                if (layoutParams.width < minWidth || layoutParams.height < minHeight) {
                    // Reached only when neither side exceeds its maximum. Each short side is
                    // raised on its own, so the aspect ratio is not kept: 40x120 with minimums
                    // 100x100 becomes 100x120.
                    if (layoutParams.width < minWidth)
                        layoutParams.width = (int) minWidth;
                    if (layoutParams.height < minHeight) {
                        layoutParams.height = (int) minHeight;
                    }
                }
            }

            chatImageView.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(imageMsgInfo.thumbUrl)) {
                // A tag equal to localPath means this view already shows the local file, so the
                // picture is kept and only the progress views are hidden.
                if (null == chatImageView.getTag() || !chatImageView.getTag().equals(imageMsgInfo.localPath)) {
                    uploadProgress.setVisibility(View.GONE);
                    tv_per.setVisibility(View.GONE);
                    // The placeholder is set only when a different thumbnail was bound before, so
                    // rebinding the same one does not flash.
                    if (!imageMsgInfo.thumbUrl.equals(chatImageView.getTag()))
                        chatImageView.setImageResource(R.drawable.load_loading);
                    chatImageView.setTag(imageMsgInfo.thumbUrl);
                    // A GIF is loaded from the full url, not the thumbnail, through ImageTypeUtil.
                    // Other formats load the thumbnail with the rounded options. Both report to
                    // imageLoadingListener.
                    if ("gif".equals(imageMsgInfo.format)) {
                        ImageTypeUtil.displayGifImage(imageMsgInfo.url, chatImageView, imageLoadingListener, 35, 13);
                    } else {
                        imageLoader.displayImage(imageMsgInfo.thumbUrl, chatImageView, displayOptions, imageLoadingListener);
                    }
                } else {
                    uploadProgress.setVisibility(View.GONE);
                    tv_per.setVisibility(View.GONE);
                    chatImageView.setTag(imageMsgInfo.localPath);
                }
            } else {
                // When status is 2, the progress overlay and upload are skipped, but the local
                // file is still shown.
                if(message.msgInfo.f_status != 2){
                    ViewGroup.LayoutParams lp = uploadProgress.getLayoutParams();
                    lp.width = layoutParams.width;
                    lp.height = layoutParams.height;
                    uploadProgress.setLayoutParams(lp);
                    // optInt returns 0 when "progress" is absent, so the label reads "0%".
                    int progress = json.optInt("progress");
                    uploadProgress.setProgress(progress);
                    uploadProgress.setVisibility(View.VISIBLE);
                    tv_per.setText(progress + "%");
                    tv_per.setVisibility(View.VISIBLE);
                    //上传图片
                    ChatImageUploader.uploadChatImage(message.msgInfo, imageMsgInfo.localPath);
                }
                String path = imageMsgInfo.localPath;
                if (!path.startsWith("file://")) {
                    path = "file://" + imageMsgInfo.localPath;
                }
                // Tagging with localPath lets a later bind that has a thumbUrl reach the
                // keep-picture branch above.
                if (!imageMsgInfo.localPath.equals(chatImageView.getTag())) {
                    chatImageView.setImageResource(R.drawable.load_loading);
                }
                chatImageView.setTag(imageMsgInfo.localPath);
                // The format is detected from the file header. If the file is missing, format
                // stays empty and the plain image loader is used.
                String format = "";
                try {
                    format = ImageTypeUtil.getImageType(new FileInputStream(imageMsgInfo.localPath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if ("gif".equals(format)) {
                    ImageTypeUtil.displayGifImage(path, chatImageView, imageLoadingListener, 35, 13);
                } else {
                    imageLoader.displayImage(path, chatImageView, displayOptions, imageLoadingListener);
                }
            }
        }
    }

    @Override
    protected void bindHeader(MsgInfo info) {
        infoFrame.setVisibility(View.VISIBLE);
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(info);
        // When a self contact exists in a gather game, the header shows the self contact instead
        // of data taken from the message.
        if (null != getSelfContact() && GameManager.getInstance().isGatherGame()) {
            headerItem = CommonHeaderItem.createItem(getSelfContact());
        }
        nickNameGroup.bind(context, headerItem);
        roleDescGroup.bind(context, headerItem);
    }

    /**
     * The tap handler is attached only on success. The placeholder shows centered while loading or
     * after a failure, and the loaded image crops to fill.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Removes any earlier handler so taps during a reload do nothing.
            chatImageView.setOnClickListener(null);
            chatImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            chatImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            chatImageView.setOnClickListener(null);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            chatImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            chatImageView.setOnClickListener(imageClickListener);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
}
