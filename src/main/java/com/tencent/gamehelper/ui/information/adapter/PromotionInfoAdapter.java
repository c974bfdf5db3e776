/*
 * Lists promotion articles as an image with a title. The constructor builds one set of image
 * options that every row shares, and bindView loads each item's icon with those options and sets
 * its title text.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.InformationBean;

public class PromotionInfoAdapter extends ListAdapterEx<PromotionInfoAdapter.InfoViewHolder, InformationBean> {

	public static class InfoViewHolder extends InflatedViewHolder {

		@BindView(R.id.image)
		ImageView mImageView;

		@BindView(R.id.desc)
		TextView mTvDesc;

		@Override
		public int getLayoutResId() {
			return R.layout.item_promotion_info;
		}
	}

    private DisplayImageOptions imageOptions;

	public PromotionInfoAdapter() {
		// This needs the app-wide GameConfig context at construction. The skin's default list
		// image is shown while loading, on failure and for an empty address, so a row shows the
		// placeholder instead of nothing; images are cached in memory and on disk.
		Drawable def = SkinManager.getDrawable(GameConfig.getInstance().getContext(), R.drawable.skin_info_list_def_img);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .showImageOnLoading(def)
                .build();
	}

	@Override
	public void bindView(InfoViewHolder viewHolder, InformationBean item, int position) {
        // A null item is skipped without touching the row.
        if(item!=null) {
            ImageLoader.getInstance().displayImage(item.f_icon, viewHolder.mImageView, imageOptions);
            viewHolder.mTvDesc.setText(item.f_title);
		}
	}

}
