/*
 * Shows a player header with an avatar, name, a zone-and-level line with a level icon, and ladder
 * and collection areas. Clicks on the avatar, the ladder area and the collection icon report
 * statistics, and the avatar also opens a web page. bindUserInfo fills the text and starts the
 * image loads. resetViews hides the ladder and collection areas, restyles the avatar and removes
 * its click handler. onMeasure sets the size from the screen width and 140dp, resolved against the
 * parent's specs.
 */
package com.tencent.qt.sns.mobile.battle.view;

import com.tencent.qt.sns.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.BattleStatReporter;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class MobileBattleUserInfoHeaderView extends RelativeLayout {
    @BindView(R.id.head_icon)
    RoundedImageView head_icon;

    @BindView(R.id.user_info_name)
    TextView user_info_name;

    @BindView(R.id.user_info_extra_for_owner)
    TextView user_info_extra_for_owner;

    @BindView(R.id.tv_ladder_tag)
    TextView tv_ladder_tag;
    @BindView(R.id.tv_ladder)
    TextView tv_ladder;
    @BindView(R.id.iv_ladder)
    ImageView iv_ladder;

    @BindView(R.id.tv_collect)
    TextView tv_collect;

    @BindView(R.id.iv_collection)
    ImageView iv_collection;

    @BindView(R.id.collection_view)
    View collection_view;

    @BindView(R.id.ladder_view)
    View ladder_view;


    public MobileBattleUserInfoHeaderView(Context context) {
        super(context);
        init();
    }

    public MobileBattleUserInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mobile_battle_user_info_header_view, this);
        ButterKnife.bind(this, this);
        tv_ladder_tag.setText("");
        head_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openWebView(getContext(), "https://portal.example/cfip/grade/militaryrank");
                BattleStatReporter.reportHomeIconClick("军衔");
            }
        });

        ladder_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BattleStatReporter.reportHomeIconClick("积分段位");
            }
        });

        iv_collection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectorReportHelper.reportBadgeListClick(CollectorReportHelper.ClickSource.CS_ROLE_TAB);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; this view's own measured size is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width starts from the screen width and the height from 140dp, and each is passed
        // through ViewUtils.resolveMeasuredSize with its matching spec.
        int width = (int) DisplayUtils.getScreenWidth(getContext());
        int resolveMeasureWidth = ViewUtils.resolveMeasuredSize(width, widthMeasureSpec);
        int resolveMeasureHeight = ViewUtils.resolveMeasuredSize(DisplayUtils.dipToPx(getContext
                (), 140), heightMeasureSpec);
        setMeasuredDimension(resolveMeasureWidth, resolveMeasureHeight);
    }

    public void resetViews() {
        collection_view.setVisibility(View.GONE);
        ladder_view.setVisibility(View.GONE);
        // Multiplying by 1.0f turns the pixel values into floats for the border and corner
        // setters.
        head_icon.setBorderWidth(DisplayUtils.dipToPx(getContext(), 1f) * 1.0f);
        head_icon.setCornerRadius(DisplayUtils.dipToPx(getContext(), 25f) * 1.0f);
        // Once the listener is removed, the avatar no longer opens the web page after a reset.
        head_icon.setOnClickListener(null);
    }

    /**
     * x is used as the level: it fills the Lv field and selects the level icon URL. For example,
     * zone "S1" with x = 30 gives " S1| Lv30".
     */
    public void bindUserInfo(int x, String userName, String zoneName, String imageurl) {

        WGImageLoader.displayImage(imageurl, head_icon, R.drawable.image_default_icon);

        user_info_name.setText(userName);

        user_info_extra_for_owner.setText(String.format(" %s| Lv%d", zoneName, x));

        // The icon arrives asynchronously and becomes the left drawable of the zone line.
        WGImageLoader.loadImage(getContext(), BattleImageUrls.bigClassImageUrl(x), new WGImageLoader.LoadListener() {
            @Override
            public void onLoadingComplete(String url, Bitmap bitmap) {
                int iconSize = DisplayUtils.dipToPx(AppContextHolder.getContext(), 15);
                Drawable drawable = new BitmapDrawable(bitmap);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to a
                // 15dp square first.
                drawable.setBounds(0, 0, iconSize, iconSize);
                user_info_extra_for_owner.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void onLoadingFailed(int errorCode, String message) {
            }
        });
    }
}
