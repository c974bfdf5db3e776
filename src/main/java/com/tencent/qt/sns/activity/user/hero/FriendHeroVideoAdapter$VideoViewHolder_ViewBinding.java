/*
 * Generated ButterKnife binder for the per-video cell holder used inside the friend-video grid.
 * The constructor takes the cell's root view and resolves ten child views into the holder's
 * package-visible fields. unbind() releases every reference and detaches the target. It must run
 * after the holder's layout is inflated, because each lookup reads from that source view.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class FriendHeroVideoAdapter$VideoViewHolder_ViewBinding<T extends FriendHeroVideoAdapter.VideoViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public FriendHeroVideoAdapter$VideoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required and type-checked: a missing id or a view of the wrong class
        // throws while binding, naming the field in its message.
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title,"field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.tv_name,"field 'tvName'", TextView.class);
        target.tvNewsViews = Utils.findRequiredViewAsType(source,
                R.id.tv_news_views,"field 'tvNewsViews'", TextView.class);

        target.tvDuration = Utils.findRequiredViewAsType(source,
                R.id.tv_duration,"field 'tvDuration'", TextView.class);
        target.tvVideoState = Utils.findRequiredViewAsType(source,
                R.id.tv_video_state,"field 'tvVideoState'", TextView.class);
        target.iconView = Utils.findRequiredViewAsType(source,
                R.id.news_icon_iv,"field 'iconView'", ImageView.class);

        target.ivMask = Utils.findRequiredViewAsType(source,
                R.id.iv_video_mask,"field 'ivMask'", ImageView.class);
        target.videoMask = Utils.findRequiredViewAsType(source,
                R.id.rl_video_mask,"field 'videoMask'", RelativeLayout.class);

        target.rlBar = Utils.findRequiredViewAsType(source,
                R.id.rl_bar,"field 'rlBar'", RelativeLayout.class);
        // The root binding lets the grid adapter reset padding on the whole cell.
        target.root = Utils.findRequiredViewAsType(source,
                R.id.root,"field 'root'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        // Reads the target once; a null target means unbind already ran, so the method returns
        // without touching any fields.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.tvTitle = null;
        target.tvName = null;
        target.tvNewsViews = null;
        target.tvDuration = null;
        target.tvVideoState = null;
        target.iconView = null;
        target.ivMask = null;
        target.videoMask = null;
        target.rlBar = null;
        target.root = null;
        // Dropping the target last turns any repeated unbind call into a no-op.
        this.target = null;
    }
}
