/*
 * Static helpers: one shows a remote image in an ImageView through WGImageLoader with the
 * image_default_icon drawable, the other renders counts, switching to the 万 (ten thousand) unit
 * from 10000 upward.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class ImageUtils
{
    public static void loadIcon(String url, ImageView view)
    {
        WGImageLoader.displayImage(url, view, R.drawable.image_default_icon);
    }

    public static String formatCount(int count)
    {
        String countText;
        if (count < 10000)
        {
            countText = count + "";
        }
        else
        {
            if(0 == count % 10000) {
                countText = count / 10000+"万";
            }
            else {
                // Rounds to one decimal of 万: 12345 gives round(12.345)=12, printed as "1.2万";
                // 19999 gives 20, which the next check prints as "2万".
                long tempCount = Math.round(count / 10000.0 * 10);
                if(tempCount % 10 == 0) {
                    countText = (tempCount / 10)+"万";
                }
                else {
                    countText = String.format("%.1f万", tempCount*0.1f);
                }
            }
        }
        return countText;
    }
}
