/*
 * Loads role icons by game and icon id through MyImageLoader and shows them in an ImageView only
 * if the view still expects that icon. loadRoleIconInto tags the view with the icon URL before
 * loading, and the completion callback compares the loaded URI with the current tag. A view
 * retagged for a different icon in the meantime therefore ignores the stale result.
 */
package com.tencent.gamehelper.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.imagesave.MyImageLoader;

public class RoleIconLoader {

    public static void loadRoleIconInto(final ImageView imageView, int gameId, int iconId) {
        if (null == imageView) {
            return;
        }

        // Set before loading, so the tag already names this request when the callback checks it.
        imageView.setTag(buildRoleIconUrl(gameId, iconId));

        loadRoleIcon(gameId, iconId, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                Object object = imageView.getTag();
                if (imageUri != null && !TextUtils.isEmpty(imageUri)
                        && null != object && object instanceof String
                        && TextUtils.equals(imageUri, (String) object)) {
                    // A successful load also makes the view visible; the failure and cancel
                    // callbacks leave it unchanged.
                    if (null != bitmap) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static void loadRoleIcon(int gameId, int iconId, ImageLoadingListener listner) {
        String url = buildRoleIconUrl(gameId, iconId);
        MyImageLoader loader = MyImageLoader.getInstance(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL);
        // With no loader instance, nothing is loaded and the listener is never called.
        if (null != loader) {
            loader.loadImage(url, listner);
        }
    }

    public static String buildRoleIconUrl(int gameId, int iconId) {
        String smallIcon = "https://static.example/images/rolejob/20001/sicon/";
        String bigIcon = "https://static.example/images/rolejob/20001/licon/";
        // gameId 1 uses the sicon directory and any other game the licon one; iconId 7 for game 1
        // ends in sicon/7.png.
        String url = gameId == 1 ? smallIcon + iconId + ".png" : bigIcon + iconId + ".png";
        return url;
    }
}
