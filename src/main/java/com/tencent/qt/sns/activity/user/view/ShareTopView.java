/*
 * A header view for a share card that inflates its layout, binds child views through ButterKnife,
 * and fills in the role name, VIP badge, title, head icon and rank icon. bindData starts up to two
 * image loads, one for the head icon and one for the rank icon. Each outcome, success or failure,
 * goes through onImageLoaded. When the shared counter reaches two, the caller's callback fires
 * once, so the caller learns that both images have settled. A missing head-icon URL counts as one
 * finished load straight away.
 */
package com.tencent.qt.sns.activity.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.model.Role;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.VipInfo;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class ShareTopView extends FrameLayout {

    @BindView(R.id.tv_game_area_title)
    public TextView mTitleTextView;
    @BindView(R.id.layout_year)
    View layout_year;
    @BindView(R.id.layout_name)
    View layout_name;
    @BindView(R.id.head_icon)
    RoundedImageView mHeadIcon;
    @BindView(R.id.iv_gender)
    ImageView mGenderImageView;
    @BindView(R.id.user_info_name)
    TextView user_info_name;
    @BindView(R.id.user_info_ext)
    TextView user_info_ext;
    @BindView(R.id.user_info_year)
    TextView user_info_year;
    @BindView(R.id.icon_rank)
    ImageView icon_rank;
    @BindView(R.id.ic_user_vip)
    ImageView ic_user_vip;
    /**
     * Counts finished image loads, including failures. It is reset at the start of each bind,
     * and the callback fires once the count reaches two.
     */
    private int loadedCount = 0;

    public ShareTopView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ShareTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShareTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_user_share_top,this);
        ButterKnife.bind(this,this);
    }

    /**
     * 绑定数据
     */
    public void bindData(Role data,String title,String iconUrl, @Nullable VipInfo vipInfo,final ResultCallback<Boolean> callback) {
        title = StringUtils.nullToEmpty(title);
        iconUrl = StringUtils.nullToEmpty(iconUrl);
        // The counter is reset before the null check, so a null role leaves it at zero and the
        // callback is never called.
        loadedCount = 0;

        if (data == null) {
            return;
        }

        if (data.f_gameName != null) {
            user_info_name.setText(data.f_gameName);
        }

        // Runs before the image loads; it only sets a drawable and does not touch the counter.
        setVipIcon(vipInfo);

        // With a null f_roleIcon the head icon counts as settled at once, so only the rank icon
        // remains to report in.
        if (data.f_roleIcon != null) {
            // Both outcomes advance the counter; on failure the head falls back to
            // image_default_icon.
            WGImageLoader.loadBitmap(getContext(), data.f_roleIcon, new WGImageLoader.BitmapListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    mHeadIcon.setImageBitmap(bitmap);
                    onImageLoaded(callback);
                }

                @Override
                public void onBitmapFailed(int err, String msg) {
                    mHeadIcon.setImageResource(R.drawable.image_default_icon);
                    onImageLoaded(callback);
                }
            });
        } else {
            onImageLoaded(callback);
        }

        // INVISIBLE hides the year row but keeps its space in the layout.
        layout_year.setVisibility(View.INVISIBLE);

        mTitleTextView.setText(title);
        // The rank icon is the second of the two loads. The loader updates icon_rank itself, and
        // the listener only counts the outcome.
        WGImageLoader.displayImage(getContext(), iconUrl, icon_rank,
                R.drawable.image_default_icon,
                new WGImageLoader.DrawableListener() {
                    @Override
                    public void onDrawableLoaded(String url, Drawable drawable) {
                        onImageLoaded(callback);
                    }

                    @Override
                    public void onDrawableFailed(int errCode, String msg) {
                        onImageLoaded(callback);
                    }
                });
    }

    /**
     * Example: the head loads (count 1), then the rank fails (count 2), so onResult(true, true) is
     * called. A third call would leave the count at 3 and not fire again. The callback must be
     * non-null whenever the count reaches 2.
     */
    private void onImageLoaded(ResultCallback<Boolean> callback) {
        loadedCount +=1;
        if (loadedCount == 2) {
            callback.onResult(true, true);
        }
    }

    /**
     * 设置VIP
     */
    private void setVipIcon(@Nullable VipInfo vipInfo) {
        // After the binding's unbind the fields are null, and this guard then skips the badge. It
        // uses user_info_name, not ic_user_vip, as the sign of a live binding.
        if(user_info_name == null)
            return;

        // Levels 1 to 6 each map to their own drawable. A non-VIP, a null vipInfo, or any other
        // level such as 0 or 7 gets ic_vip0.
        if (vipInfo != null && vipInfo.isVip) {
            switch (vipInfo.level) {
                case 1:
                    ic_user_vip.setImageResource(R.drawable.ic_vip1);
                    break;
                case 2:
                    ic_user_vip.setImageResource(R.drawable.ic_vip2);
                    break;
                case 3:
                    ic_user_vip.setImageResource(R.drawable.ic_vip3);
                    break;
                case 4:
                    ic_user_vip.setImageResource(R.drawable.ic_vip4);
                    break;
                case 5:
                    ic_user_vip.setImageResource(R.drawable.ic_vip5);
                    break;
                case 6:
                    ic_user_vip.setImageResource(R.drawable.ic_vip6);
                    break;
                default:
                    ic_user_vip.setImageResource(R.drawable.ic_vip0);
                    break;
            }
        } else {
            ic_user_vip.setImageResource(R.drawable.ic_vip0);
        }
    }
}
