/*
 * Resolves the eight views of one video cell (container, thumbnail, view count, avatar, status
 * bar, name, date and title) and assigns them to a VideoItemHoder. Each lookup is required, so a
 * layout missing one of these ids fails here in the constructor rather than later in bind. unbind
 * clears all eight fields and then the target, dropping the holder's view references.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class RecommendHeroTimeFragment2$VideoItemHoder_ViewBinding<T extends RecommendHeroTimeFragment2.VideoItemHoder> implements
		Unbinder {
	protected T target;

	@UiThread
	public RecommendHeroTimeFragment2$VideoItemHoder_ViewBinding(T target, View source) {
		this.target = target;

		target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.list_textView1 = Utils.findRequiredViewAsType(source, R.id.list_textView1, "field 'list_textView1'", TextView.class);
		target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageViewLeft, "field 'imageViewLeft'", RoundedImageView.class);
		target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
		target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
		target.tv_time_desc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tv_time_desc'", TextView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
	}


   

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so this check turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.top = null;
        target.imageView = null;
        target.list_textView1 = null;
        target.imageViewLeft = null;
        target.ll_status = null;
        target.tv_game_name = null;
        target.tv_time_desc = null;
        target.tv_title = null;
        // Clearing target last lets the check above detect any later unbind call.
        this.target = null;
    }
}
