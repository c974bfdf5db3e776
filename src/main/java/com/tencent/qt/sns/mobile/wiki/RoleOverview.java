/*
 * Shows one goods item as a swipeable card pager with page dots and a description. bindData drives
 * it all: it builds or hides the dots from the image list, sizes the pager by item kind, picks a
 * level tag, and hands the item and then its page list to CardPagerAdapter, which leads the pager
 * to create pages. Each page is a new RoleCardView showing either a width-fitted, cropped, rounded
 * JPG for role items or a PNG for others. A page-change listener keeps the dots in step with the
 * selected page.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only in code; ButterKnife fills the annotated fields from the inflated layout.
 */
public class RoleOverview extends LinearLayout {
    private CardPagerAdapter cardAdapter;
    @BindView(R.id.vp_role_card)
    FloatingHeaderTargetViewPager cardPager;
    @BindView(R.id.ll_indicator)
    LinearLayout indicatorContainer;
    /**
     * One dot per image, rebuilt by bindData when the item has images; null until then.
     */
    ImageView[] indicators;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Tag drawn left of each page's name; read when pages are created, so bindData sets it before
     * handing over titles.
     */
    private int tagDrawableRes = R.drawable.tag_vertical_orange;
    private Context context;

    public RoleOverview(Context context) {
        super(context);
        this.context = context;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // The layout must be attached first so the ids resolve when ButterKnife binds.
        inflate(context, R.layout.view_wiki_large_card, this);
        ButterKnife.bind(this, this);

        cardAdapter = new CardPagerAdapter(context);
        cardPager.setAdapter(cardAdapter);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is the page index, which matches the dot index in
                // indicators.
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void bindData(GoodsInfo item) {
        // A null or empty image list only hides the dot row; the dots are not rebuilt.
        if (item.getImages() != null && item.getImages().size() > 0) {
            indicatorContainer.setVisibility(VISIBLE);
            buildIndicators(item.getImages().size());
        } else {
            indicatorContainer.setVisibility(GONE);
        }

        // Card width is screen width minus 42dp, scaled by 914/666: e.g. 1080 px at density 3
        // gives (1080-126)*914/666 ≈ 1309 px.
        int roleCardHeight = (int) ((DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dp2px(AppContextHolder.getContext(), 42)) *
                914 / 666f);
        LayoutParams cardLp = (LayoutParams) cardPager.getLayoutParams();
        // Role items get the tall pager that fits the card image; every other kind gets a fixed
        // 450dp.
        if (item.getIndex() == wealth_type.ROLE_TYPE.getValue()) {
            cardLp.height = roleCardHeight;
        } else {
            cardLp.height = DisplayUtils.dp2px(AppContextHolder.getContext(), 450);
        }
        cardPager.setLayoutParams(cardLp);

        tvDesc.setText(item.getDesc());
        // The item goes to the adapter before setTitles, because setTitles notifies the pager and
        // page creation reads item.
        cardAdapter.setItem(item);

        // Level 4 picks yellow, 3 purple, and any other level orange.
        int level = item.getLevel();
        if (level == 4) {
            tagDrawableRes = R.drawable.tag_vertical_yellow;
        } else if (level == 3) {
            tagDrawableRes = R.drawable.tag_vertical_purple;
        } else {
            tagDrawableRes = R.drawable.tag_vertical_orange;
        }

        List<String> titles = item.getImages();
        // Without images there is a single page whose title is the goods id; for role items that
        // id becomes the JPG name.
        if (titles != null && titles.size() > 0) {
            cardAdapter.setTitles(titles);
        } else {
            List<String> newTitles = new ArrayList<>();
            newTitles.add(item.getGoodsId());
            cardAdapter.setTitles(newTitles);
        }
    }

    /**
     * Builds p dots with the first one selected; p of 0 leaves an empty array and an empty row.
     */
    private void buildIndicators(int p) {
        if (indicatorContainer != null) {
            indicatorContainer.removeAllViews();
            indicators = new ImageView[p];
            for (int i = 0; i < p; i++) {
                ImageView indicator = new ImageView(context);
                LinearLayout.LayoutParams lp = new LayoutParams(
                        DisplayUtils.dp2px(AppContextHolder.getContext(), 13),
                        DisplayUtils.dp2px(AppContextHolder.getContext(), 7));
                indicator.setLayoutParams(lp);
                // This image is replaced below by the selected or normal state.
                indicator.setImageResource(R.drawable.circle_indicator_sel);
                int margin = DisplayUtils.dp2px(context, 3);
                indicator.setPadding(margin, 0, margin, 0);

                // A lone page keeps its dot INVISIBLE, so the row still takes up space.
                if (p != 1)
                    indicator.setVisibility(View.VISIBLE);
                else
                    indicator.setVisibility(View.INVISIBLE);
                if (i == 0)
                    indicator.setImageResource(R.drawable.circle_indicator_sel);
                else
                    indicator.setImageResource(R.drawable.circle_indicator_normal);
                indicator.bringToFront();
                indicators[i] = indicator;
                indicatorContainer.addView(indicator);
            }
        }
    }

    /**
     * A p outside the array leaves every dot in the normal state.
     */
    private void selectIndicator(int p) {
        if (indicators != null) {
            for (int i = 0; i < indicators.length; i++) {
                if (i == p)
                    indicators[i].setImageResource(R.drawable.circle_indicator_sel);
                else
                    indicators[i].setImageResource(R.drawable.circle_indicator_normal);

            }
        }
    }

    /**
     * One page per title; item and the outer view's tagDrawableRes shape the content of every
     * page.
     */
    class CardPagerAdapter extends PagerAdapter {
        private List<String> titles;
        private Context context;
        private GoodsInfo item;
        private int imageHeight;
        private float itemWidth;

        CardPagerAdapter(Context context) {
            super();
            this.context = context;
            // Same formula as roleCardHeight in bindData, so the cropped image height matches a
            // role pager's height.
            itemWidth = DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dp2px(AppContextHolder.getContext(), 42);
            imageHeight = (int) (itemWidth * 914 / 666f);
        }

        /**
         * Copies into a list the adapter owns, so later changes to the caller's list don't change
         * getCount.
         */
        void setTitles(List<String> titles) {
            if (this.titles == null) {
                this.titles = new ArrayList<>();
            }
            this.titles.clear();
            this.titles.addAll(titles);
            notifyDataSetChanged();
        }

        void setItem(GoodsInfo item) {
            this.item = item;
        }

        @Override
        public int getCount() {
            // Zero pages until the first setTitles call.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page key is the card view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new card is inflated for every page; destroyItem only removes it, nothing is
            // reused.
            final RoleCardView cardView = new RoleCardView(context);
            container.addView(cardView, 0);

            if (titles != null && position < titles.size()) {
                String url = titles.get(position);
                // This branch reads item without a null check, so setItem must come before any
                // page is created.
                if (item.getIndex() == wealth_type.ROLE_TYPE.getValue()) {
                    cardView.ivIcon.setVisibility(VISIBLE);
                    cardView.imageContainer.setVisibility(GONE);
                    cardView.ivIcon.setScaleType(ImageView.ScaleType.MATRIX);

                    // The card body's layout params are set in place to the full image height
                    // before the card is laid out.
                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) cardView.container.getLayoutParams();
                    if (iconParams.height != imageHeight) {
                        iconParams.height = imageHeight;
                    }

                    WGImageLoader.loadImage(context, WikiHelper.toolJpgUrl(url, item.getTimes()), new WGImageLoader.LoadListener() {
                        @Override
                        public void onLoadSucceed(String tag, Bitmap bitmap) {
                            if (bitmap != null) {
                                try {
                                    Bitmap cropImage;
                                    float scale = (float) cardView.getCardWidth() / bitmap.getWidth();
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(scale, scale);
                                    cropImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    if (imageHeight < cropImage.getHeight()) {
                                        cropImage = Bitmap.createBitmap(cropImage, 0, 0, cropImage.getWidth(), imageHeight);
                                    }

                                    RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(getResources(), cropImage);
                                    rbd.setCornerRadius(DisplayUtils.dp2px(getContext(), 5));
                                    cardView.ivIcon.setImageDrawable(rbd);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(int errorType, String msg) {
                            // On a failed load the gray placeholder is shown, centered and
                            // unscaled.
                            cardView.ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            cardView.ivIcon.setImageResource(R.drawable.cf_ware_house_logo_gray);
                        }
                    });
                    cardView.shadow.setVisibility(VISIBLE);
                } else {
                    cardView.shadow.setVisibility(GONE);
                    cardView.ivIcon.setVisibility(GONE);
                    cardView.imageContainer.setVisibility(VISIBLE);

                    // Non-role pages load the PNG by goods id rather than by the page title, so
                    // every page shows the same image.
                    WGImageLoader.displayImage(WikiHelper.toolPngUrl(item.getGoodsId(), item.getTimes()),
                            cardView.ivSmall, R.drawable.cf_ware_house_logo_gray);
                    FrameLayout.LayoutParams ivSmallLp = (FrameLayout.LayoutParams) cardView.ivSmall.getLayoutParams();
                    // Height is screen width minus 62dp, scaled by 348/920: e.g. 1080 px at
                    // density 3 gives 894*348/920 ≈ 338 px.
                    ivSmallLp.height = cardView.getCardHeight();
                }
            }

            if (item != null) {
                cardView.tvName.setText(item.getGoodsName());
                cardView.tvType.setText("类型  " + item.getType());
                // The first price goes on the main line and the rest are joined with spaces, so
                // ["a","b","c"] shows "价格  a" and "b c "; with no prices both price views keep
                // their layout defaults.
                if (item.getPrices() != null && item.getPrices().size() > 0) {
                    cardView.tvPrice.setText("价格  " + item.getPrices().get(0));
                    if (item.getPrices().size() > 1) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 1; i < item.getPrices().size(); i++) {
                            sb.append(item.getPrices().get(i));
                            sb.append(" ");
                        }
                        cardView.tvMorePrice.setText(sb);
                        cardView.tvMorePrice.setVisibility(VISIBLE);
                    } else {
                        cardView.tvMorePrice.setVisibility(GONE);
                    }
                }
                // The hero logo shows only for a positive hero value.
                if(item.getHero()>0){
                    cardView.ivHero.setVisibility(VISIBLE);
                } else {
                    cardView.ivHero.setVisibility(GONE);
                }
                // The collect-point line shows only for a positive value.
                if(item.getCollectPoint()>0){
                    cardView.tvCollectPoint.setVisibility(VISIBLE);
                    cardView.tvCollectPoint.setText("价值  " + item.getCollectPoint() + "收藏点");
                } else {
                    cardView.tvCollectPoint.setVisibility(GONE);
                }

                Drawable drawable = getResources().getDrawable(tagDrawableRes);
                if (drawable != null) {
                    int padding = DisplayUtils.dp2px(AppContextHolder.getContext(), 5);
                    // setCompoundDrawables needs bounds; the top starts 1dp down while the bottom
                    // stays at the intrinsic height.
                    drawable.setBounds(0, DisplayUtils.dp2px(AppContextHolder.getContext(), 1), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    cardView.tvName.setCompoundDrawablePadding(padding);
                    cardView.tvName.setCompoundDrawables(drawable, null, null, null);
                }

            }
            // Tags the card with its page position.
            cardView.setTag(position);
            return cardView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Card content for one page; fields are filled by ButterKnife from pager_item_wiki_card.
     */
    public static class RoleCardView extends FrameLayout {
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
        @BindView(R.id.iv_hero_logo)
        ImageView ivHero;
        @BindView(R.id.middle_container)
        FrameLayout imageContainer;
        @BindView(R.id.iv_prop_icon)
        ImageView ivSmall;
        @BindView(R.id.shadow)
        View shadow;
        @BindView(R.id.ff_container)
        View container;
        @BindView(R.id.tv_collect_point)
        TextView tvCollectPoint;

        public RoleCardView(Context context) {
            super(context);
            initView(context);
        }

        /**
         * Same width as the adapter's itemWidth, truncated to int.
         */
        public int getCardWidth() {
            return (int) DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dp2px(AppContextHolder.getContext(), 42);
        }

        public int getCardHeight() {
            return (int) ((DisplayUtils.getScreenWidth(AppContextHolder.getContext()) -
                    DisplayUtils.dp2px(AppContextHolder.getContext(), 62)) * 348 / 920f);
        }

        private void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.pager_item_wiki_card, this);
            // Inflate must come first so the ids exist when the fields are bound.
            ButterKnife.bind(this, this);
        }
    }
}
