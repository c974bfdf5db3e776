/*
 * Row that shows a horizontal strip of images taken from the bean's comma-separated f_icon.
 * bindInfo binds the strip and creates PicAdapter, which measures the content width at that
 * moment. bindItem splits the URLs, refreshes the adapter and tags the strip with the bean and
 * position, so a tap on the strip runs the shared click handler. An empty f_icon hides the strip.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.meg7.widget.SvgImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;

public class InfoMultiPicItemView extends InfoItemView
{
    @BindView(R.id.hlv_pic)
    HorizontalListView mHlvPic;
    private PicAdapter adapter;
    /**
     * Starts empty so the adapter reports 0 cells before the first item. When an item has no
     * icons, the array from the previous item stays in place.
     */
    private String[] picUrls = new String[0];

    public InfoMultiPicItemView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_info_multi_pic;
    }

    @Override
    protected int getTitleViewId()
    {
        return R.id.info_title;
    }

    @Override
    protected int getCommentViewId()
    {
        return R.id.info_time_comment_view;
    }

    /**
     * item and item.info must be non-null. For example, an f_icon of "a.jpg,b.jpg" gives two URLs
     * and two cells.
     */
    @Override
    public void bindItem(InfoItemModel item)
    {
        super.bindItem(item);

        final InformationBean info = item.info;
        if (!TextUtils.isEmpty(info.f_icon))
        {
            mHlvPic.setVisibility(VISIBLE);
            picUrls = info.f_icon.split(",");
            adapter.notifyDataSetChanged();
        }
        else
        {
            mHlvPic.setVisibility(GONE);
        }
        // The tags are set even when the strip is hidden.
        setItemData(mHlvPic, info, itemData.position);
        mHlvPic.setOnClickListener(clickListener);
    }

    /**
     * The adapter must be created after ButterKnife.bind, because its field initializer and
     * constructor read mHlvPic.
     */
    @Override
    public void bindInfo(ChannelPageData info)
    {
        super.bindInfo(info);
        ButterKnife.bind(this);
        adapter = new PicAdapter();
        mHlvPic.setAdapter(adapter);
    }

    private class PicAdapter extends BaseAdapter {

        /**
         * Field initializers run before the constructor body, so mHlvPic must already be bound
         * here.
         */
        private int dividerWidth = mHlvPic.getDividerWidth();
        // 内容区域宽度
        private int contentWidth = 0;

        private PicAdapter() {
            ViewGroup container = (ViewGroup) mHlvPic.getParent();
            // Width available to the cells: the screen width minus the parent's horizontal
            // padding, not a measured width.
            contentWidth = context.getResources().getDisplayMetrics().widthPixels - container.getPaddingLeft() - container.getPaddingRight();
        }

        @Override
        public int getCount() {
            return picUrls != null ? picUrls.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SvgImageView imageView;
            if (convertView == null) {
                imageView = (SvgImageView) LayoutInflater.from(getContext()).inflate(R.layout.svg_imageview, null, false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView = imageView;
            } else {
                imageView = (SvgImageView) convertView;
            }

            int defImgHeight = DensityUtil.dp2px(context, 73);
            int width = 0;
            // With three or more images each cell takes a third of the content width after two
            // dividers; for example, contentWidth 1032 and a divider of 12 give (1032 - 24) / 3 =
            // 336. With fewer images the cell is a fixed 111dp wide. Cells are always 73dp high.
            if (getCount() >= 3) {
                width = (contentWidth - dividerWidth * 2) / 3;
            } else {
                // 默认图的宽度
                width = DensityUtil.dp2px(context, 111);
            }
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, defImgHeight);
            imageView.setLayoutParams(layoutParams);

            imageView.setFocusable(false);
            imageView.setFocusableInTouchMode(false);
            // Uses the base class's imageOptions, so every cell shows the small skin placeholder.
            ImageLoader.getInstance().displayImage(picUrls[position], imageView, imageOptions);
            return convertView;
        }
    }
}
