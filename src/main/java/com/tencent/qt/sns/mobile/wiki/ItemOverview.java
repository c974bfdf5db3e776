/*
 * Fills a weapon summary card from one detail record: the name with a level-coloured tag drawable,
 * category, weapon type, an image sized from the screen width, prices, a marker shown for non-zero
 * levels and a collection-point count. setLevelTag only stores a drawable id, so it must be called
 * before setItem for the colour to appear. The constructor runs init, which inflates and binds the
 * views that setItem writes to.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class ItemOverview extends LinearLayout {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_more_price)
    TextView tvMorePrice;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_hero_logo)
    ImageView ivHero;

    @BindView(R.id.tv_collect_point)
    TextView tvCollectPoint;

    @BindView(R.id.collect_point_view)
    View collect_point_view;

    /**
     * Drawable setItem places beside the name; orange until setLevelTag picks another.
     */
    private int tagResId = R.drawable.tag_vertical_orange;

    public ItemOverview(Context context) {
        super(context);
        init(context);
    }

    /**
     * Level 4 maps to yellow, 3 to purple, and every other value, including 0 and negatives, to
     * orange.
     */
    public void setLevelTag(int level) {
        if (level == 4) {
            tagResId = R.drawable.tag_vertical_yellow;
        } else if (level == 3) {
            tagResId = R.drawable.tag_vertical_purple;
        } else {
            tagResId = R.drawable.tag_vertical_orange;
        }
    }

    /**
     * A null item leaves every view as it was.
     */
    public void setItem(WikiData.WikiDetail item) {
        if (item != null) {
            tvName.setText(item.title);
            tvDesc.setText(item.category);
            tvType.setText(WikiHelper.weaponName(item.description));

            Drawable drawable = getResources().getDrawable(tagResId);
            if (drawable != null) {
                int margin = DisplayUtils.dp2px(AppContextHolder.getContext(), 5.0F);
                // The top edge is one dp below zero while the bottom stays at the intrinsic
                // height. setCompoundDrawables draws with whatever bounds the drawable already
                // has, so they must be set before the call.
                drawable.setBounds(0, DisplayUtils.dp2px(AppContextHolder.getContext(), 1.0F), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvName.setCompoundDrawablePadding(margin);
                tvName.setCompoundDrawables(drawable, null, null, null);
            }

            // The icon keeps a 582:236 aspect ratio across the screen width minus side margins
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivIcon.getLayoutParams();
            // Example: on a 1080 px screen where dp2px(41) is 123, the width left is 957, so h =
            // 957 * 236 / 582 = 388. Each vertical margin is then 50 * 388 / 218 = 88, since the
            // casts drop the fractions.
            int marginH = DisplayUtils.dp2px
                    (AppContextHolder.getContext(), 41.0F);
            int w = DisplayUtils.getScreenWidth(AppContextHolder.getContext());
            int h = (int) ((w - marginH) * 236f / 582f);
            int marginV = (int) (50 * h / 218f);
            params.height = h;
            params.topMargin = marginV;
            params.bottomMargin = marginV;

            WGImageLoader.displayImage(WikiHelper.weaponImageUrl(item.id, item.image), ivIcon,
                    R.drawable.cf_ware_house_logo_gray);

            if (item.level != 0) {
                ivHero.setVisibility(View.VISIBLE);
            } else {
                ivHero.setVisibility(View.GONE);
            }

            // The first price goes in tvPrice, and any others are joined into tvMorePrice with a
            // space after each; for example, [a, b, c] shows "b c ". With null or empty prices,
            // neither price view is changed.
            if (item.prices != null && item.prices.size() > 0) {
                tvPrice.setText(item.prices.get(0));
                if (item.prices.size() > 1) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 1; i < item.prices.size(); i++) {
                        buffer.append(item.prices.get(i)).append(" ");
                    }
                    tvMorePrice.setText(buffer);
                    tvMorePrice.setVisibility(View.VISIBLE);
                } else {
                    tvMorePrice.setVisibility(View.GONE);
                }
            }

            // A null, empty or literal "0" heroTag hides the collection-point row. Otherwise the
            // tag is put before the suffix, so "12" shows as "12收藏点".
            if (TextUtils.isEmpty(item.heroTag) || "0".equals(item.heroTag)) {
                collect_point_view.setVisibility(View.GONE);
            } else {
                collect_point_view.setVisibility(View.VISIBLE);
                tvCollectPoint.setText(String.format("%s收藏点", item.heroTag));
            }
        }
    }

    /**
     * Inflates view_weapon_overview into this layout itself before binding, so the id lookups find
     * the new children.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_weapon_overview, this);
        ButterKnife.bind(this, this);
    }
}
