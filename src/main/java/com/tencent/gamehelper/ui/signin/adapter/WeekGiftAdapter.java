/*
 * Binds a list of GiftBean items to rows built from item_signin_week_gift. The constructor builds
 * one shared set of image options with 5dp rounded corners and disk and memory caching. getView
 * uses those options when it loads each bean's icon through the ImageLoader singleton. For the
 * bean at its position, getView reuses a recycled row when one is passed in, then sets the state
 * images, frame, date label, tag and edge padding. Each of these is set on every call, in every
 * branch, so a recycled row carries nothing over from the bean it showed before.
 */
package com.tencent.gamehelper.ui.signin.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class WeekGiftAdapter extends BaseAdapter {

    private Context context;
    private DisplayImageOptions displayOptions;
    /**
     * Backing list that getCount and getView read directly; when it is null, getCount reports zero
     * rows.
     */
    private List<GiftBean> gifts;

    public WeekGiftAdapter(Context context,List<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
        // Corner radius for the rounded icon, 5dp converted by DensityUtil.dp2px.
        int roundPx = DensityUtil.dp2px(context, 5f);
        displayOptions = new DisplayImageOptions.Builder().
                displayer(new RoundedBitmapDisplayer(roundPx)).cacheOnDisc(true).cacheInMemory(true).build();
    }

    @Override
    public int getCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the GiftBean at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated, without a parent, only when the list has no recycled view to hand
            // back.
            view = LayoutInflater.from(context).inflate(R.layout.item_signin_week_gift, null);
        }
        ImageView mIvIcon = ViewCacheUtil.findCachedView(view, R.id.iv_icon);
        ImageView mIvState = ViewCacheUtil.findCachedView(view, R.id.iv_state);
        ImageView mIvStatePass = ViewCacheUtil.findCachedView(view, R.id.iv_state_pass);
        TextView mTvDate = ViewCacheUtil.findCachedView(view, R.id.tv_date);
        View mVframeBg = ViewCacheUtil.findCachedView(view,R.id.v_frame_bg);
        GiftBean bean = gifts.get(position);
        // The frame is made visible first because the default branch hides it, and a recycled row
        // may come from that branch.
        mVframeBg.setVisibility(View.VISIBLE);
        // Each known state shows one of the two state images. States 0 and 1 use iv_state_pass
        // over the gift_ungetable_bg frame. States 2 and 3 use iv_state, with a transparent or a
        // gift_get_stroke frame. Any other value hides both images and the frame.
        switch (bean.state){
            case 0:
                mIvStatePass.setImageResource(R.drawable.gift_expired);
                mVframeBg.setBackgroundResource(R.drawable.gift_ungetable_bg);
                mIvState.setVisibility(View.GONE);
                mIvStatePass.setVisibility(View.VISIBLE);
                break;
            case 1:
                mIvStatePass.setImageResource(R.drawable.gift_week_got);
                mVframeBg.setBackgroundResource(R.drawable.gift_ungetable_bg);
                mIvState.setVisibility(View.GONE);
                mIvStatePass.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIvState.setImageResource(R.drawable.gift_week_lock);
                mVframeBg.setBackgroundResource(R.color.transparent);
                mIvState.setVisibility(View.VISIBLE);
                mIvStatePass.setVisibility(View.GONE);
                break;
            case 3:
                mIvState.setImageResource(R.drawable.gift_week_get);
                mVframeBg.setBackgroundResource(R.drawable.gift_get_stroke);
                mIvState.setVisibility(View.VISIBLE);
                mIvStatePass.setVisibility(View.GONE);
                break;
            default:
                mIvState.setVisibility(View.GONE);
                mVframeBg.setVisibility(View.GONE);
                mIvStatePass.setVisibility(View.GONE);
                break;
        }

        // The date is split on dashes, and its second and third parts are shown with one leading
        // zero dropped; for example, parts "03" and "05" give "3月5日". A part that is just "0" is
        // kept as it is. With fewer than three parts, or an empty date, the raw value is shown.
        if (!TextUtils.isEmpty(bean.date)){
            String[] dates = bean.date.split("-");
            if (dates.length > 2){
                String month = dates[1];
                String day = dates[2];
                if (month.startsWith("0") && month.length() > 1){
                    month = month.substring(1,month.length());
                }
                if (day.startsWith("0") && day.length() > 1){
                    day = day.substring(1,day.length());
                }
                mTvDate.setText(month + "月" + day + "日");
            }else {
                mTvDate.setText(bean.date);
            }
        }else{
            mTvDate.setText(bean.date);
        }

        // Only state 3 marks the date as selected and stores the bean on the row under
        // R.id.gift_bean. Every other state clears the tag, so a recycled row does not keep an
        // earlier state-3 bean.
        if (bean.state == 3){
            mTvDate.setSelected(true);
            view.setTag(R.id.gift_bean,bean);
        }else{
            mTvDate.setSelected(false);
            view.setTag(R.id.gift_bean,null);
        }

        // Adds 14dp before the first row and after the last. Position 0 is tested first, so a
        // single-item list gets only the left padding. Middle rows are reset to zero to undo
        // padding left over from recycling.
        if (position == 0){
            view.setPadding(DensityUtil.dp2px(context,14f),0,0,0);
        }else if (position == gifts.size() - 1){
            view.setPadding(0,0,DensityUtil.dp2px(context,14f),0);
        }else {
            view.setPadding(0,0,0,0);
        }

        // The icon is requested with the shared rounded, cached options.
        ImageLoader.getInstance().displayImage(bean.icon, mIvIcon, displayOptions);
        return view;
    }
}
