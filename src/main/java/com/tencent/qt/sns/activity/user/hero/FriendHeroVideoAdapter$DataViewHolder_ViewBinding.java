/*
 * Generated ButterKnife binder for a single friend-video row holder. The constructor looks up six
 * child views in the inflated row and writes them into the holder's fields. unbind() clears them
 * again, so the holder and its views stop referencing each other.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class FriendHeroVideoAdapter$DataViewHolder_ViewBinding<T extends FriendHeroVideoAdapter.DataViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public FriendHeroVideoAdapter$DataViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is a required one: if the layout lacks the id, ButterKnife throws, naming
        // the field in its message.
        target.topRl = Utils.findRequiredViewAsType(source,
              R.id.rl_top,"field 'topRl'", RelativeLayout.class);
        target.headIv = Utils.findRequiredViewAsType(source,
                R.id.iv_head,"field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source,
                R.id.tv_game_name,"field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source,
                R.id.tv_time_desc,"field 'timeTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source,
                R.id.tv_total,"field 'totalTv'", TextView.class);
        target.gv_videos = Utils.findRequiredViewAsType(source,
                R.id.horizontal_list,"field 'gv_videos'", GridView.class);
    }

    @Override
    public void unbind() {
        // A local copy plus the null check make a second unbind call a no-op instead of a crash.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.topRl = null;
        target.headIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.totalTv = null;
        target.gv_videos = null;
        // Clearing the target is what makes later unbind calls return early.
        this.target = null;
    }
}
