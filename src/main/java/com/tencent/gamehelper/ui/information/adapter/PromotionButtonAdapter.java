/*
 * Shows promotion function buttons as image items in a list adapter. For each item it loads the
 * icon through the shared ImageLoader and sizes the image from the total item count and the
 * promotion's ratio, so setPromotion must be called before items are bound for the ratio to take
 * effect.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;
import com.tencent.gamehelper.ui.information.view.InfoPromoButtonItemView;

public class PromotionButtonAdapter extends ListAdapterEx<PromotionButtonAdapter.ButtonViewHolder, HomePageFunction> {

	public static class ButtonViewHolder extends InflatedViewHolder {

		@BindView(R.id.image)
		ImageView mImageView;

		@Override
		public int getLayoutResId() {
			return R.layout.item_promotion_button;
		}
	}

    private InfoPromotion promotion;

	@Override
	public void bindView(ButtonViewHolder viewHolder, HomePageFunction item, int position) {
        if(item!=null) {
            ImageLoader.getInstance().displayImage(item.icon, viewHolder.mImageView);
            ViewGroup.LayoutParams params = viewHolder.mImageView.getLayoutParams();
            if(getCount()>0) {
				// calcItemSize returns the width first and the height second; without a promotion
				// the ratio passed is 0.0.
				int[] whs = InfoPromoButtonItemView.calcItemSize(getCount(), promotion!=null?promotion.ratio:0.0);
				// A view with no layout params gets new AbsListView params; existing params are
				// updated in place.
				if(params==null) params = new AbsListView.LayoutParams(whs[0], whs[1]);
				else {
					params.width = whs[0];
					params.height = whs[1];
				}
				viewHolder.mImageView.setLayoutParams(params);
			}
		}
	}

	public void setPromotion(InfoPromotion promotion) {
		this.promotion = promotion;
	}
}
