/*
 * Shows one cell per sign-in day of a month's gift list. The cell's look depends on
 * GiftBean.state, and the icon is loaded by Universal Image Loader with 5dp rounded corners and
 * memory and disk caching. Only cells whose state is 3 carry their GiftBean as the R.id.gift_bean
 * tag. Every other cell has that tag cleared, so a recycled view never keeps a stale bean.
 */
package com.tencent.gamehelper.ui.signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.GiftBean;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.List;

public class MonthGiftAdapter extends BaseAdapter {

    private Context context;
    private List<GiftBean> gifts;
    private DisplayImageOptions displayOptions;

    public MonthGiftAdapter(Context context, List<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
        // The corner radius is given in dp and turned into pixels for the displayer.
        int radius = DensityUtil.dp2px(context, 5.0f);
        displayOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(radius))// 设置成圆角图片
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the GiftBean, so callers needing the bean must read it
        // from gifts or from the view tag.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Recycled views are reused as they are; ViewCacheUtil lookups below avoid repeated
        // findViewById calls on them.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_signin_month_gift, null);
        }
        ImageView ivIcon = (ImageView) ViewCacheUtil.findCachedView(v, R.id.iv_icon);
        ImageView ivState = (ImageView) ViewCacheUtil.findCachedView(v, R.id.iv_state);
        ImageView ivStatePass = (ImageView) ViewCacheUtil.findCachedView(v, R.id.iv_state_pass);
        TextView tvDate = (TextView) ViewCacheUtil.findCachedView(v, R.id.tv_date);
        View vFrameBg = ViewCacheUtil.findCachedView(v, R.id.v_frame_bg);

        GiftBean gift = gifts.get(position);
        // Reset first because the default case hides the frame, and a recycled view may still have
        // it hidden.
        vFrameBg.setVisibility(View.VISIBLE);
        // States 0 and 1 show an overlay image over a gift_ungetable_bg frame. States 2 and 3 show
        // a state icon instead, with a transparent or gift_get_stroke frame. Any other value hides
        // all three state views.
        switch (gift.state) {
            case 0:
                ivStatePass.setImageResource(R.drawable.gift_expired);
                vFrameBg.setBackgroundResource(R.drawable.gift_ungetable_bg);
                ivState.setVisibility(View.GONE);
                ivStatePass.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivStatePass.setImageResource(R.drawable.gift_month_got);
                vFrameBg.setBackgroundResource(R.drawable.gift_ungetable_bg);
                ivState.setVisibility(View.GONE);
                ivStatePass.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivState.setImageResource(R.drawable.gift_month_lock);
                vFrameBg.setBackgroundResource(R.color.transparent);
                ivState.setVisibility(View.VISIBLE);
                ivStatePass.setVisibility(View.GONE);
                break;
            case 3:
                ivState.setImageResource(R.drawable.gift_month_get);
                vFrameBg.setBackgroundResource(R.drawable.gift_get_stroke);
                ivState.setVisibility(View.VISIBLE);
                ivStatePass.setVisibility(View.GONE);
                break;
            default:
                ivState.setVisibility(View.GONE);
                vFrameBg.setVisibility(View.GONE);
                ivStatePass.setVisibility(View.GONE);
                break;
        }
        // The label comes from the position and not from the bean: position 0 reads as day 1.
        tvDate.setText("第" + (position + 1) + "天");
        // A state of 3 also marks the date text selected, so its styling differs from the other
        // cells.
        if (gift.state == 3) {
            tvDate.setSelected(true);
            v.setTag(R.id.gift_bean, gift);
        } else {
            tvDate.setSelected(false);
            v.setTag(R.id.gift_bean, null);
        }
        ImageLoader.getInstance().displayImage(gift.icon, ivIcon, displayOptions);
        return v;
    }
}
