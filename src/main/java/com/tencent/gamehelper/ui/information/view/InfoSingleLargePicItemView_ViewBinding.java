/*
 * Connects InfoSingleLargePicItemView's image, gifImage and tvPicCount fields to their views by
 * id, and releases them again. Each lookup is required, so the constructor fails if the layout
 * lacks any of the three views or one has another type. unbind nulls all three fields and the
 * target; a second unbind throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

import pl.droidsonroids.gif.GifImageView;

public class InfoSingleLargePicItemView_ViewBinding<T extends InfoSingleLargePicItemView> implements Unbinder {
	protected T target;

	@UiThread
	public InfoSingleLargePicItemView_ViewBinding(T target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		target.gifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifImage'", GifImageView.class);
		target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_picNum, "field 'tvPicCount'", TextView.class);
	}

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.gifImage = null;
        target.tvPicCount = null;
        this.target = null;
    }
}
