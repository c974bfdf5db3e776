/*
 * Shows the header of one notification row: the sender's avatar and nickname, the time text and,
 * for message types that allow it, a reply button. The constructor inflates the layout and
 * prepares a tag span style. bindData stores the message so that the reply click can open its
 * moment in reply mode with it.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.FeedMsg;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.common.SpanPair;
import com.tencent.gamehelper.ui.moment.common.TagSpan;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.section.SectionView;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

public class MessageSimpleTitleView extends SectionView<FeedMsg> {

    @BindView(R.id.message_title_time)
    TextView mTvTime;

    @BindView(R.id.message_title_reply)
    TextView mTvReply;

    @BindView(R.id.message_title_avatar_layout)
    ComAvatarViewGroup mIvAvatar;

    @BindView(R.id.message_title_name_layout)
    ComNickNameGroup mNickNameGroup;

    /**
     * The last message bound, read by the reply click so the click always acts on the current row.
     */
    private FeedMsg feedMsg;
    private SpanPair spanPair;

    public MessageSimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(
                R.layout.message_title_view, this, true);
        ButterKnife.bind(this);

        // Tag style: white background, c2 text and border, a crown icon, and spacing converted
        // from dp.
        spanPair = new SpanPair();
        TagSpan.Style2 tagStyle = new TagSpan.Style2().setBackgroundColor(
                ContextCompat.getColor(context, R.color.white))
                .setTextColor(ContextCompat.getColor(context, R.color.c2))
                .setBorderColor(ContextCompat.getColor(context, R.color.c2))
                .setCornerRadius(6)
                .setMarginLeft(0)
                .setMarginRight(DensityUtil.dp2px(context, 2.0F))
                .setTextSize(context.getResources().getDimensionPixelSize(R.dimen.t7))
                .setIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.crown_normal))
                .setIconOffsetY(DensityUtil.dp2px(context, 2.0F))
                .setIconSpacing(DensityUtil.dp2px(context, 1.0F));

        spanPair.set(new TagSpan(tagStyle), null);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
    }

    public void bindPage(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
    }

    @Override
    public void bindData(FeedMsg msg) {
        feedMsg = msg;

        // f_type 1 hides the reply button, while types 2 to 4 show it and attach the listener;
        // other types leave its visibility as it was.
        if (msg.f_type == 1) {
            mTvReply.setVisibility(View.GONE);
        } else if (msg.f_type == 2 || msg.f_type == 3 || msg.f_type == 4) {
            mTvReply.setVisibility(VISIBLE);
            mTvReply.setOnClickListener(replyClickListener);
        }

        mTvTime.setText(msg.f_timeDesc);

        // Avatar and nickname each get their own header item built from the message.
        mIvAvatar.bind(getContext(), CommonHeaderItem.createItem(msg));
        mNickNameGroup.bind(getContext(), CommonHeaderItem.createItem(msg));
        // The nickname color falls back to feed_text_blue when the message gives none, and the
        // size is fixed at 16dp.
        mNickNameGroup.setNickNameColorOrDefault(msg.f_nickNameColor,
                GameConfig.getInstance().getContext().getResources().getColor(R.color.feed_text_blue));
        mNickNameGroup.setNickNameSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
    }

    private OnClickListener replyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check keeps the listener from acting if it is attached to another view.
            if (v.getId() == R.id.message_title_reply) {
                Context context = MessageSimpleTitleView.this.getContext();
                Intent intent = new Intent();
                intent.putExtra("friendGameId", feedMsg.f_gameId);
                intent.putExtra("feedId", feedMsg.f_feedId);
                intent.putExtra("reply", true);
                // The whole message is passed as a JSON string along with game id, feed id and a
                // reply flag, so the opened moment can start a reply to it.
                intent.putExtra("feedMsg", FeedMsg.toJSON(feedMsg).toString());

                SingleMomentActivity.open(context, intent);
            }
        }
    };
}
