/*
 * Shows one image full screen in a ScaleImageView, loading it through Universal Image Loader from
 * the URL passed in the launching intent under the IMAGE_URL key, and sets a fixed title from
 * resources.
 */
package com.tencent.gamehelper.ui.information;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.view.ScaleImageView;

public class ScaleImageActivity extends BaseActivity{

    public static String IMAGE_URL = "image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_image);
        loadImage();
    }

    private void loadImage(){
        ScaleImageView imageView = (ScaleImageView) findViewById(R.id.scaleImageView);
        // getExtras() is used without a null check, so the launching intent must carry extras
        // holding this key.
        String imageUrl = getIntent().getExtras().getString(IMAGE_URL);
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        setTitle(getString(R.string.information_fight_trick));
    }
}
