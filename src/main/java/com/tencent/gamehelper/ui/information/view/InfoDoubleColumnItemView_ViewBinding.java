/*
 * Binds InfoDoubleColumnItemView's sixteen view fields, eight per column, from the given source
 * view and clears them again on unbind. For each column it finds the image, the title,
 * video-length, date and play-count texts, the clickable container, the description container and
 * the video badge. The constructor must run on the UI thread before bindItem reads any of these
 * fields.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoDoubleColumnItemView_ViewBinding<T extends InfoDoubleColumnItemView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoDoubleColumnItemView_ViewBinding(T target, View source) {
        // Every lookup is required: a missing id or a view of the wrong class throws, so the
        // layout must contain all sixteen ids.
        this.target = target;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvLeftVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_left_video_time, "field 'tvLeftVideoTime'", TextView.class);
        target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
        target.tvLeftPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_left_play_times, "field 'tvLeftPlayTimes'", TextView.class);
        // findRequiredView checks only that the view is present, not its class. The item view uses
        // these containers for visibility, click listeners and setItemData.
        target.llLeft = Utils.findRequiredView(source, R.id.rl_left, "field 'llLeft'");
        target.leftDescView = Utils.findRequiredViewAsType(source, R.id.left_desc_view, "field 'leftDescView'", ViewGroup.class);
        target.ivLeftVideoLogo = Utils.findRequiredViewAsType(source, R.id.iv_left_vlogo, "field 'ivLeftVideoLogo'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.tvRightVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_right_video_time, "field 'tvRightVideoTime'", TextView.class);
        target.tvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'tvRightTime'", TextView.class);
        target.tvRightPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_right_play_times, "field 'tvRightPlayTimes'", TextView.class);
        target.llRight = Utils.findRequiredView(source, R.id.rl_right, "field 'llRight'");
        target.rightDescView = Utils.findRequiredViewAsType(source, R.id.right_desc_view, "field 'rightDescView'", ViewGroup.class);
        target.ivRightVideoLogo = Utils.findRequiredViewAsType(source, R.id.iv_right_vlogo, "field 'ivRightVideoLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind works once; after it, target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivLeft = null;
        target.tvLeftTitle = null;
        target.tvLeftVideoTime = null;
        target.tvLeftTime = null;
        target.tvLeftPlayTimes = null;
        target.llLeft = null;
        target.leftDescView = null;
        target.ivLeftVideoLogo = null;
        target.ivRight = null;
        target.tvRightTitle = null;
        target.tvRightVideoTime = null;
        target.tvRightTime = null;
        target.tvRightPlayTimes = null;
        target.llRight = null;
        target.rightDescView = null;
        target.ivRightVideoLogo = null;
        // Dropping the target reference as the last step is what lets a repeated unbind be
        // detected.
        this.target = null;
    }
}
