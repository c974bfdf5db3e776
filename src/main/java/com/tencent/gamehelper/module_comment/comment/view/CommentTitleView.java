/*
 * Title row of a comment, showing the author header, an optional support badge, rating stars and a
 * like counter. bind copies a Comment into these views. A like tap toggles the like state locally,
 * refreshes the counter at once, passes the comment to the CommentConfig listener and reports an
 * event. The listener can push back an updated comment through updateListener, which rebinds the
 * view. bindPresenter must run before any tap, since onClick dereferences actionHandler without
 * checking it. Game id 107 gets a reduced name style.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentCallback;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentTitleView extends CommentBaseView<Comment> implements View.OnClickListener {
    private Context context;
    TextView likesText;
    CommonLeftView headerView;

    private Comment comment;
    private CommentConfig actionHandler;
    SimpleRatingBar ratingBar;
    TextView supportText;

    public CommentTitleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.module_comment_title_view, this, true);
        likesText = (TextView) findViewById(R.id.comment_likes);
        // Expands the hit area by 10dp on top, bottom and left and 20dp on the right. At density
        // 2.0 that is 20px and 40px.
        final int expand = DisplayUtils.dp2px(getContext(), 10f);
        expandTouchArea(likesText, expand, expand, expand, expand * 2);
        headerView = (CommonLeftView) findViewById(R.id.common_header_view);
        ratingBar = (SimpleRatingBar) findViewById(R.id.rating_bar);

        // Star corner radius and border width are both 1dp, converted to pixels.
        ratingBar.setStarCornerRadius(DisplayUtils.dp2px(getContext(), 1f));
        ratingBar.setStarBorderWidth(DisplayUtils.dp2px(getContext(), 1f));

        supportText = headerView.getSupportTeamView();
        TextView nickNameView = headerView.getNickNameView();
        if (nickNameView != null) {
            // Fake bold is set on the paint, so it applies to whatever text the nickname view
            // later shows.
            nickNameView.getPaint().setFakeBoldText(true);
        }
    }

    private void updateNameStyle(CommonHeaderItem item) {
        // Only for game id 107: the online indicator and the role and extra description groups are
        // hidden. The name falls back to the BC2A80 colour resource when the item has no colour.
        if (107 == GameConfig.getInstance().getGameId()) {
            ComNickNameGroup nickNameGroup = headerView.getNickNameGroup();
            nickNameGroup.setOnlineLayoutVisibility(GONE);
            if (TextUtils.isEmpty(item.color)) {
                int defaultColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.BC2A80);
                nickNameGroup.setNickNameColor(defaultColor);
            }
            headerView.getRoleDescGroup().setVisibility(GONE);
            headerView.getExtraDescGroup().setVisibility(GONE);
        }
    }

    // Enlarges the view's touch area once it has been laid out
    private static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View)view.getParent()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The view's parent must be non-null when this is called, because the task is
                // posted on it.
                Rect rect = new Rect();
                // The view is force-enabled before its delegate is created.
                view.setEnabled(true);
                view.getHitRect(rect);
                // Each side is pushed outward. For example, a hit rect of (left 100, top 50, right
                // 160, bottom 80) with 20/20/20/40 becomes (80, 30, 200, 100).
                rect.top -= top;
                rect.bottom += bottom;
                rect.left -= left;
                rect.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                // The parent is checked again because it may have changed during the delay. A View
                // holds only one TouchDelegate, so this replaces any earlier delegate on the
                // parent.
                if (View.class.isInstance(view.getParent())) {
                    ((View)view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        }, 200L);
    }

    @Override
    void bindPresenter(CommentConfig handler) {
        actionHandler = handler;
    }

    public void bind(Comment data) {
        comment = data;
        CommonHeaderItem item = CommonHeaderItem.createItem(data);
        headerView.bind(context, item);
        headerView.getAvatarView().setOnClickListener(this);
        // The badge is shown only when f_support is non-empty; otherwise it is hidden, so a reused
        // view drops an old badge.
        if (!TextUtils.isEmpty(data.f_support)) {
            supportText.setVisibility(VISIBLE);
            GradientDrawable shape = (GradientDrawable) supportText.getBackground();
            if (shape != null) {
                // mutate gives this view its own drawable state, so the 1px stroke colour does not
                // spread to other views sharing the background.
                shape = (GradientDrawable) shape.mutate();
                shape.setStroke(1, data.f_supportColor);
                supportText.setBackgroundDrawable(shape);
            }
            supportText.setTextColor(data.f_supportColor);
            supportText.setText(data.f_support);
        } else {
            supportText.setVisibility(GONE);
        }
        likesText.setOnClickListener(this);

        final StringBuilder extraInfo = new StringBuilder();
        if (!TextUtils.isEmpty(data.f_roleName)) {
            extraInfo.append(data.f_roleName).append(" ");
        }
        if (!TextUtils.isEmpty(data.f_areaName)) {
            extraInfo.append(data.f_areaName).append(" ");
        }

        if (!TextUtils.isEmpty(data.f_serverName)) {
            extraInfo.append(data.f_serverName).append(" ");
        }

        extraInfo.append(data.f_roleJob);
        // updateLikes reads the comment field set at the top of bind, not the parameter.
        updateLikes();
        updateNameStyle(item);
        ratingBar.setRating(data.f_starNum);
        // Zero stars hide the rating bar entirely rather than showing empty stars.
        if (data.f_starNum != 0) {
            ratingBar.setVisibility(VISIBLE);
        } else {
            ratingBar.setVisibility(GONE);
        }
    }

    /**
     * Passed to likeComment, so the listener can replace the optimistic like state with a returned
     * comment.
     */
    private CommentCallback updateListener = new CommentCallback() {
        @Override
        public void onCommentUpdated(Comment comment) {
            if (comment != null) {
                CommentTitleView.this.comment = comment;
                bind(comment);
            }
        }
    };

    private void updateLikes() {
        // The count is shown as plain text, and the icon below is placed to the right of it.
        likesText.setText("" + comment.f_goodAmount);
        Drawable icon;
        if (comment.f_isGood) {
            icon = SkinManager.getDrawable(context, R.drawable.skin_comment_module_feed_like_on);
        } else {
            icon = SkinManager.getDrawable(context, R.drawable.skin_comment_module_feed_like);
        }
        likesText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the avatar or nickname asks the listener to show the author's header, using the
        // comment from the last bind.
        if (v == headerView.getAvatarView() || v == headerView.getNickNameView()) {
            if (actionHandler.listener != null) {
                actionHandler.listener.showHeader(comment);
            }
        } else if (id == R.id.comment_likes) {
            if (actionHandler.listener != null) {
                // The count is updated before the listener is called. With 5 likes, an already
                // liked comment drops to 4 and an unliked one rises to 6. The count is clamped at
                // 0.
                int count = comment.f_isGood ? -1 : 1;
                comment.f_goodAmount += count;
                if (comment.f_goodAmount < 0) {
                    comment.f_goodAmount = 0;
                }
                // The flag is flipped after the delta is computed, so the listener and the redraw
                // both see the new state.
                comment.f_isGood = !comment.f_isGood;
                actionHandler.listener.likeComment(comment, updateListener);
                updateLikes();
                // The event id follows the new like state, and infoId is sent as the event value.
                String eventId = comment.f_isGood ? "22615" : "22616";
                EventReporter.reportJsonEvent(eventId, String.valueOf(actionHandler.infoId), null);
            }
        }
    }

}
