/*
 * Connects InfoVideoItemView's twelve fields, six per card, to their views by id, and releases
 * them in unbind. Every lookup is required, so construction fails if the layout lacks one of these
 * views or a view has the wrong type.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoVideoItemView_ViewBinding<T extends InfoVideoItemView> implements Unbinder {
	/**
	 * Held until unbind, which uses null here to detect a second call.
	 */
	protected T target;

	@UiThread
	public InfoVideoItemView_ViewBinding(T target, View source) {
		this.target = target;

		// The typed lookups cast to ImageView or TextView; the two card containers use
		// findRequiredView instead, because their fields are plain Views.
		target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
		target.tvLeftVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_left_video_time, "field 'tvLeftVideoTime'", TextView.class);
		target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
		target.tvLeftPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_left_play_times, "field 'tvLeftPlayTimes'", TextView.class);
		// rl_left becomes llLeft, the left card container that bindItem tags and makes clickable.
		target.llLeft = Utils.findRequiredView(source, R.id.rl_left, "field 'llLeft'");
		target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
		target.tvRightVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_right_video_time, "field 'tvRightVideoTime'", TextView.class);
		target.tvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'tvRightTime'", TextView.class);
		target.tvRightPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_right_play_times, "field 'tvRightPlayTimes'", TextView.class);
		target.llRight = Utils.findRequiredView(source, R.id.rl_right, "field 'llRight'");
	}

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls every field, so after unbind the item view no longer reaches its views through
        // these fields.
        target.ivLeft = null;
        target.tvLeftTitle = null;
        target.tvLeftVideoTime = null;
        target.tvLeftTime = null;
        target.tvLeftPlayTimes = null;
        target.llLeft = null;
        target.ivRight = null;
        target.tvRightTitle = null;
        target.tvRightVideoTime = null;
        target.tvRightTime = null;
        target.tvRightPlayTimes = null;
        target.llRight = null;
        this.target = null;
    }
}
