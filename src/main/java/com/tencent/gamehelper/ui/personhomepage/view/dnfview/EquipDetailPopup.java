/*
 * Shows an equipment detail popup: a full-screen translucent layer holding the equipment name and
 * an attribute image loaded by URL. The constructor builds the window and binds data at once, and
 * show or dismiss act on it afterwards; with an empty URL nothing is built, so both calls do
 * nothing. When the image arrives, its height is scaled to a 202 dp width. A bottom hint shows
 * while a tall image is not scrolled to its end.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.statistics.EventReporter;

/**
 * dnf身份装备详情弹出框
 */

public class EquipDetailPopup {
    private static final String TAG = "someuser|" + EquipDetailPopup.class.getSimpleName();

    /**
     * Stays null when the constructor returns early on an empty URL; show and dismiss check for
     * that.
     */
    private PopupWindow popupWindow;
    /**
     * Serves as the parent for showAtLocation and as the source of the context for dp conversions
     * in the image callback.
     */
    private View anchorView;

    public EquipDetailPopup(Context context, View anchorView, final int equipId, String equipName, String url) {
        if (TextUtils.isEmpty(url)) {
            TLog.e(TAG, "url is empty");
            return;
        }
        TLog.d(TAG, "equip popu window, name =" + equipName + " url=" + url);
        this.anchorView = anchorView;
        // The detail layout is inflated without a parent and then added into the dimmed background
        // layout built in initPopupWindow.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dnf_equip_detail_pop, null);
        initPopupWindow(context, contentView);
        bindData(contentView, equipId, equipName, url);
    }

    /**
     * 初始化popupwindow
     */
    private void initPopupWindow(Context context, View contentView) {
        RelativeLayout bgContentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_dnf_equip, null);
        // ARGB colour giving a black dim layer about 30 percent opaque behind the content.
        bgContentView.setBackgroundColor(0x4D000000);
        bgContentView.addView(contentView);
        // A tap on the dimmed layer itself closes the popup.
        bgContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Matches the parent in both directions so the dim layer covers the whole window area.
        popupWindow = new PopupWindow(bgContentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 绑定数据
     */
    private void bindData(View rootView, final int equipId, final String equipName, String url) {
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvName.setText(equipName);
        final FrameLayout flBottom = (FrameLayout) rootView.findViewById(R.id.fl_bottom);

        final TextView tvLoading = (TextView) rootView.findViewById(R.id.tv_loading);
        final FrameLayout llFrame = (FrameLayout) rootView.findViewById(R.id.ll_frame);
        final ScrollBottomScrollView scrollView = (ScrollBottomScrollView) rootView.findViewById(R.id.sv_pic);

        //装备属性图
        ImageView ivAttr = (ImageView) rootView.findViewById(R.id.iv_attr);
        // The loading label shows while the image loads and is hidden on failure or completion; a
        // cancelled load leaves it as it is.
        ImageLoader.getInstance().displayImage(url, ivAttr, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                tvLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                tvLoading.setVisibility(View.INVISIBLE);
                scrollView.setBackgroundResource(R.drawable.dnf_equip_popu_empty);
                // Reports the failure with event code 2 after swapping in the empty placeholder
                // background.
                EventReporter.reportEquipEvent(equipId, equipName, 2);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                tvLoading.setVisibility(View.INVISIBLE);
                if (bitmap != null) {
                    // Keeps the bitmap's aspect ratio at a 202 dp width. A 400x800 bitmap gives
                    // proportion 2 and a height of 404 dp, above the 350 dp limit, so the bottom
                    // hint shows and the frame keeps its own height. A 400x600 bitmap gives 303
                    // dp, so the frame shrinks to 303 dp and the hint is not shown here.
                    float proportion = (float) bitmap.getHeight() / bitmap.getWidth();
                    float imgHeight = proportion * DensityUtil.dip2px(anchorView.getContext(), 202f);
                    ViewGroup.LayoutParams lpContent = view.getLayoutParams();
                    lpContent.height = (int) imgHeight;
                    view.setLayoutParams(lpContent);

                    //图片高于350dp时显示底部提示
                    if (imgHeight > DensityUtil.dip2px(anchorView.getContext(), 350)) {
                        flBottom.setVisibility(View.VISIBLE);
                    } else {
                        //否则装备框高度跟随图片高度
                        ViewGroup.LayoutParams lpFrame = llFrame.getLayoutParams();
                        lpFrame.height = (int) imgHeight;
                        llFrame.setLayoutParams(lpFrame);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // Once the user scrolls to the bottom the hint hides, and it reappears when they scroll
        // away from the bottom.
        scrollView.setBottomStateListener(new ScrollBottomScrollView.BottomStateListener() {
            @Override
            public void onBottomStateChanged(boolean isBottom) {
                if (isBottom) {
                    flBottom.setVisibility(View.INVISIBLE);
                } else {
                    flBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void show() {
        if (popupWindow != null) {
            // Centred in the anchor's window with no offset; the anchor supplies the window, not
            // the position.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
