/*
 * Shows one video card: cover image, title, play count and an author strip taken from the
 * "anchorInfo" object in the bean's f_param JSON. bindInfo binds the child views and sets sizes;
 * bindItem fills them for each item. When anchorInfo is absent or f_param is empty or cannot be
 * parsed, the author strip is INVISIBLE, so every card keeps the same height.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

import org.json.JSONObject;

public class InfoAuthorVideoView extends InfoItemView {

    /**
     * Corner radius for the tag background, 2dp converted to pixels in bindInfo.
     */
    private int tagRadius;

    @BindView(R.id.iv_image)
    ImageView mIvImage;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.avatar_view_group)
    ComAvatarViewGroup mAvatarViewGroup;

    @BindView(R.id.nick_name_group)
    ComLeftNickNameGroup mNickNameGroup;

    @BindView(R.id.tv_tag)
    TextView mTvTag;

    @BindView(R.id.user_frame)
    View mUserFrame;

    @BindView(R.id.tv_play_times)
    TextView mTvPlayTimes;

    public InfoAuthorVideoView(Context context) {
        super(context);
    }

    public InfoAuthorVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_author_video;
    }

    @Override
    protected int getTitleViewId() {
        return 0;
    }

    @Override
    public void bindInfo(ChannelPageData data) {
        super.bindInfo(data);
        ButterKnife.bind(this);
        int avatarSize = DensityUtil.dipToPx(context, 32f);
        mAvatarViewGroup.setAvatarSize(avatarSize, avatarSize);
        // getDimension already returns pixels, so the size is applied with the pixel unit.
        mNickNameGroup.setNickNameSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t4));
        tagRadius = DensityUtil.dipToPx(context, 2f);
    }

    @Override
    public void bindItem(InfoItemModel item) {
        super.bindItem(item);
        // A null item or bean returns before any view is touched, leaving the previous content.
        if (item == null || item.info == null) {
            return;
        }
        InformationBean bean = item.info;
        ImageLoader.getInstance().displayImage(bean.f_icon, mIvImage, imageOptions);
        mTvDesc.setText(bean.f_title);
        mTvPlayTimes.setText(bean.f_playTimes);
        if (!TextUtils.isEmpty(bean.f_param)) {
            try {
                // The frame is shown before parsing. With bad JSON or no anchorInfo, it is
                // hidden again.
                mUserFrame.setVisibility(View.VISIBLE);
                JSONObject authorJson = new JSONObject(bean.f_param);
                JSONObject info = authorJson.optJSONObject("anchorInfo");
                if (info != null) {
                    CommonHeaderItem headerItem = CommonHeaderItem.createItem(info);
                    mNickNameGroup.bind(context, headerItem);
                    mAvatarViewGroup.bind(context, headerItem);
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setText(info.optString("tagName"));
                    // A new drawable for each bind gives each card its own background color from
                    // the tagColor string.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(tagRadius);
                    shape.setColor(JsonUtil.parseColor(info.optString("tagColor")));
                    mTvTag.setBackground(shape);
                } else {
                    mUserFrame.setVisibility(View.INVISIBLE);
                }
            } catch (Throwable t) {
                mUserFrame.setVisibility(View.INVISIBLE);
                t.printStackTrace();
            }
        } else {
            mUserFrame.setVisibility(View.INVISIBLE);
        }

        // Runs for every non-null bean, whether or not the author strip is shown.
        setItemData(this, bean, item.position);
    }
}
