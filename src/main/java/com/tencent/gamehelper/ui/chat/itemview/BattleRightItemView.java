/*
 * Renders a right-side battle chat bubble. It binds the sender avatar, then reads the message's
 * JSON content to fill the mode name, hero portrait, requirement text and platform icon. Finally
 * the message type decides whether a sender header is shown or the info frame is hidden. A click
 * on the content opens the battle chat through BattleLeftItemView's helper, and a long click goes
 * to the inherited listener, which reads the MsgInfo tag set here. View lookups happen in
 * initViews, which ChatItemView's constructor calls before this class's field initializers and
 * constructor body run.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.view.RoundedBitmapDisplayer2;

import org.json.JSONObject;

public class BattleRightItemView extends ChatItemView {
    /**
     * Corner radius is 10dp, converted to pixels with the application context from GameConfig.
     * Because this is a field initializer, it is assigned only after the superclass constructor
     * (and so initViews) has finished, so it is usable in bindData but not during view setup.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer2(DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 10.0F), 1))
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();

    private View contentView;
    private ImageView heroIcon;
    private ImageView platformIcon;
    private TextView modeText;
    private TextView levelText;

    private Context viewContext;

    public BattleRightItemView(Context context) {
        super(context);
        // Assigned after super returns, so it is still null while initViews runs. Only bindData
        // and the click listener read it.
        viewContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_battle_right_view;
    }

    @Override
    protected void bindData() {
        // bindData is reached only through the bind methods, but this guard keeps an unbound or
        // content-less row from touching the views.
        if (null == message || message.msgInfo == null) {
            return;
        }

        MsgInfo msgInfo = message.msgInfo;
        CommonHeaderItem item = CommonHeaderItem.createItem(msgInfo);
        bindAvatar(item, avatarGroup);

        // The base long-click listener reads this tag first to find the message, while the click
        // listener reads message.msgInfo directly.
        contentView.setTag(msgInfo);
        contentView.setOnClickListener(contentClickListener);
        contentView.setOnLongClickListener(longClickListener);

        // When no JSON is available, the mode, icons and level text are left with whatever they
        // last showed.
        JSONObject dataJson = ChatMsgUtils.getContentJson(msgInfo);
        if (dataJson != null) {
            String portrait = dataJson.optString("icon");
            String heroLimitText = dataJson.optString("requireWinRate");
            String gameMode = dataJson.optString("modeName");
            String levelText = dataJson.optString("requireLevelName");
            String levelSuffix = dataJson.optString("requireLevelSuffix");
            String heroLimitSuffix = dataJson.optString("requireWinRateSuffix");
            // optInt yields 0 when the key is absent, which falls to the else branch and shows the
            // battle_wx drawable.
            int platform = dataJson.optInt("platformType");

            this.modeText.setText(gameMode);
            ImageLoader.getInstance().displayImage(portrait, this.heroIcon, imageOptions);
            // The local String levelText shadows the field, so this.levelText is the TextView that
            // parse writes the combined level and win-rate requirement into.
            BattleLeftItemView.buildLimitText(viewContext, levelText, heroLimitText, heroLimitSuffix, levelSuffix)
                    .parse(this.levelText);

            if (platform == 1) {
                this.platformIcon.setImageResource(R.drawable.battle_qq);
            } else {
                this.platformIcon.setImageResource(R.drawable.battle_wx);
            }
        }

        // For types 0, 1, 4 and 5 in a one-to-one chat (groupId 0), bindHeader runs. In a group,
        // only type 0 gets a header, for example rank 5 goes to bindAdminHeader and other ranks to
        // bindNormalHeader. Group messages of types 1, 4 and 5 leave the info frame as it was. Any
        // other type hides the frame and drops the content margins.
        switch (msgInfo.f_msgType) {
            case 0:
            case 1:
            case 4:
            case 5:
                if (msgInfo.f_groupId == 0) {
                    bindHeader(msgInfo);
                } else if (msgInfo.f_msgType == 0) {
                    if (msgInfo.f_fromRoleRank == 5) {
                        bindAdminHeader(msgInfo);
                    } else {
                        bindNormalHeader(msgInfo);
                    }
                }
                break;
            default:
                infoFrame.setVisibility(GONE);
                // The cast requires the content view's parent to be a LinearLayout; any other
                // parent would throw ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                contentView.setLayoutParams(params);
                break;
        }
    }

    @Override
    protected void initViews() {
        initHeaderViews();
        this.contentView = this.findViewById(R.id.content_view);
        // infoFrame is declared in ChatItemView, and the header helpers and the default branch
        // above depend on it being assigned here.
        this.infoFrame = (LinearLayout) this.findViewById(R.id.info_frame);
        this.heroIcon = (ImageView) this.findViewById(R.id.iv_hero);
        this.platformIcon = (ImageView) this.findViewById(R.id.iv_platform);
        this.modeText = (TextView) this.findViewById(R.id.tv_mode);
        this.levelText = (TextView) this.findViewById(R.id.tv_level);
    }

    private OnClickListener contentClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            BattleLeftItemView.openBattleChat(viewContext, message.msgInfo);
        }
    };
}
