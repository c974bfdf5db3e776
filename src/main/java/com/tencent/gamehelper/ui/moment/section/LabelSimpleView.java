/*
 * Shows a feed's circle label as an icon, name and description, and opens that circle's page on
 * tap. setup must be called before any tap, since it stores the activity and installs the click
 * listener on feed_label_layout. bindData hides the whole view when the feed's labelForm is not a
 * CircleInfo.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CircleInfo;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.utils.ImageOptions;

public class LabelSimpleView extends SectionView<FeedItem> implements View.OnClickListener, MsgListener {

    @BindView(R.id.circle_icon)
    ImageView mIvIcon;
    @BindView(R.id.circle_name)
    TextView mTvName;
    @BindView(R.id.circle_desc)
    TextView mTvDesc;

    /**
     * The label from the last bindData that showed a circle; onClick opens its circleId.
     */
    private CircleInfo labelForm;
    private ContextWrapper wrapper;
    private FeedItem feedItem;

    public LabelSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.feed_label_simple_view, this, true);
        ButterKnife.bind(this);
    }

    public void setup(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        setMsgCenter(msgCenter);
        this.activity = activity;
        wrapper = contextWrapper;

        // The listener goes on the layout container, so the whole row is tappable.
        findViewById(R.id.feed_label_layout).setOnClickListener(this);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
    }

    @Override
    public void bindData(FeedItem feedInfo) {
        this.feedItem = feedInfo;
        // The instanceof check is also false for null, so a missing label or any other label type
        // hides the section.
        if (feedInfo.labelForm != null && feedInfo.labelForm instanceof CircleInfo) {
            setVisibility(View.VISIBLE);
            labelForm = (CircleInfo) feedInfo.labelForm;
            ImageLoader.getInstance().displayImage(labelForm.icon, mIvIcon, ImageOptions.emptyOptions);
            mTvName.setText(labelForm.name);
            mTvDesc.setText(labelForm.desc);
        } else {
            // Clearing the icon keeps a recycled row from showing the previous feed's image.
            mIvIcon.setImageResource(0);
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(MsgId msg, Object object) {
        switch (msg) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.feed_label_layout) {
            // Nothing opens until a circle label has been bound.
            if (labelForm != null) {
                CircleActivity.open(activity, labelForm.circleId);
            }
        }
    }
}
