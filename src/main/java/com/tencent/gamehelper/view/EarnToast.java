/*
 * Shows a short toast centred on screen, built from an EarnToastData. A title, a body text and an
 * image are each shown only when their text or URL is non-empty. Colours are applied only when
 * non-zero, and the image size only when both dimensions are non-zero. If toastData is null, the
 * inflated layout is shown unchanged.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.ImageLoadHelper;

public class EarnToast {

    public static void show(Context context, EarnToastData toastData) {
        // The toast and inflater use the application context, so the toast holds no reference to
        // the calling activity's context.
        Context applicationContext = context.getApplicationContext();

        Toast toast = new Toast(applicationContext);

        LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway FrameLayout is passed as parent with attachToRoot false, so the root's
        // layout params from earn_toast are resolved without attaching the view.
        View toastView = inflater.inflate(R.layout.earn_toast,new FrameLayout(applicationContext),false);
        if (toastData != null) {
            TextView titleView = toastView.findViewById(R.id.tv_title);
            if(!TextUtils.isEmpty(toastData.titleText)){
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(toastData.titleText);
            }else{
                titleView.setVisibility(View.GONE);
            }
            if (toastData.titleColor != 0) {
                // The colour is read as hex digits without leading zeros. For example, 0xFF3366CC
                // becomes "#ff3366cc". Color.parseColor accepts six or eight digits, so the value
                // must be RRGGBB or AARRGGBB.
                titleView.setTextColor(Color.parseColor("#" + Long.toHexString(toastData.titleColor)));
            }

            TextView contentView = toastView.findViewById(R.id.tv_content);
            if(!TextUtils.isEmpty(toastData.contentText)){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(toastData.contentText);
            }else{
                contentView.setVisibility(View.GONE);
            }
            if (toastData.contentColor != 0) {
                contentView.setTextColor(Color.parseColor("#" + Long.toHexString(toastData.contentColor)));
            }

            ImageView imageView = toastView.findViewById(R.id.iv_pic);
            if(!TextUtils.isEmpty(toastData.imageUrl)){
                imageView.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadImage(toastData.imageUrl,imageView);
            }else{
                imageView.setVisibility(View.GONE);
            }
            // The size is applied even when the image is hidden. Both dimensions are given in dp
            // and converted to pixels with DensityUtil.dipToPx.
            if(toastData.imageWidth!=0 && toastData.imageHeight!=0){
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = DensityUtil.dipToPx(context,toastData.imageWidth);
                params.height = DensityUtil.dipToPx(context,toastData.imageHeight);
                imageView.setLayoutParams(params);
            }
        }

        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
