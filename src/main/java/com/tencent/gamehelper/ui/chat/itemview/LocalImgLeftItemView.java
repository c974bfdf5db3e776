/*
 * Shows a local emoji message on the left side of the chat as an animated GIF, with the sender's
 * avatar and a header chosen by message type and group. bindData resolves the emoji's drawable by
 * name, then decides whether and how to show the header.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.base.view.GifView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;

public class LocalImgLeftItemView extends ChatItemView {
    private GifView gifView;
    private Context hostContext;

    public LocalImgLeftItemView(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_left_local_img_view;
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;
        EmojiItem item = ChatMsgUtils.getEmojiItem(msgInfo);
        int resId;
        if (item != null) {
            // item.content is looked up as a drawable name in this app's package; 0 means no such
            // drawable exists, and then the GIF and long-press handler are left unset.
            resId = getResources().getIdentifier(item.content, "drawable", hostContext.getPackageName());
            if (resId != 0) {
                gifView.setGifResource(resId);
                gifView.setTag(msgInfo);
                gifView.setOnLongClickListener(longClickListener);
            }
        }

        CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
        bindAvatar(headerItem, avatarGroup);

        // Types 0, 1, 4 and 5 keep the header: chats with f_groupId 0 use bindHeader, group
        // messages of type 0 choose the admin or normal header by rank 5, and group messages of
        // the other types bind no header here. Every other type hides the header frame and removes
        // the GIF's margins.
        if (msgInfo.f_msgType == 0 || msgInfo.f_msgType == 1 || msgInfo.f_msgType == 4 || msgInfo.f_msgType == 5){
        	if(msgInfo.f_groupId == 0){
        		bindHeader(msgInfo);
        	}else if(msgInfo.f_msgType == 0){
        		if(msgInfo.f_fromRoleRank == 5){
        			bindAdminHeader(msgInfo);
        		}else{
        			bindNormalHeader(msgInfo);
        			// Non-admin group nicknames take chat_name_color.
        			nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
        		}
        	}
        }else{
        	infoFrame.setVisibility(View.GONE);
        	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)gifView.getLayoutParams();
        	params.setMargins(0, 0, 0, 0);
        	gifView.setLayoutParams(params);
        }


    }

    @Override
    protected void initViews() {
        initHeaderViews();

        infoFrame = (LinearLayout) findViewById(R.id.info_frame);

        gifView = (GifView) findViewById(R.id.chat_gif_left);
    }
}
