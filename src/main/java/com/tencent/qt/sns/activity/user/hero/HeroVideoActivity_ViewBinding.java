/*
 * Ties HeroVideoActivity's annotated view fields to views in its layout by id and clears them
 * again on unbind. The constructor looks up each view and fails, naming the field, if it is
 * missing or of the wrong type. icon_title_selected_follow is bound from the id
 * icon_title_selected_3. unbind sets every bound field and the target to null, so calling it twice
 * throws.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class HeroVideoActivity_ViewBinding<T extends HeroVideoActivity> implements Unbinder {
    /**
     * Set to null by unbind; its being null marks that the bindings were already cleared.
     */
    protected T target;

    @UiThread
    public HeroVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The typed lookups also check the view class, so a layout with a different view type at
        // these ids fails here rather than later in the activity.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.tab_hero_vedio_friend = Utils.findRequiredViewAsType(source, R.id.tab_hero_vedio_friend, "field 'tab_hero_vedio_friend'", TextView.class);
        target.tab_hero_vedio_me = Utils.findRequiredViewAsType(source, R.id.tab_hero_vedio_me, "field 'tab_hero_vedio_me'", TextView.class);
        target.tab_hero_vedio_recommend = Utils.findRequiredViewAsType(source, R.id.tab_hero_vedio_recommend, "field 'tab_hero_vedio_recommend'", TextView.class);
        target.icon_follow_read_status = Utils.findRequiredView(source, R.id.icon_follow_read_status, "field 'icon_follow_read_status'");
        target.icon_hero_video_read_status = Utils.findRequiredView(source, R.id.icon_hero_video_read_status, "field 'icon_hero_video_read_status'");
        target.icon_title_selected_1 = Utils.findRequiredView(source, R.id.icon_title_selected_1, "field 'icon_title_selected_1'");
        target.icon_title_selected_0 = Utils.findRequiredView(source, R.id.icon_title_selected_0, "field 'icon_title_selected_0'");
        target.icon_title_selected_2 = Utils.findRequiredView(source, R.id.icon_title_selected_2, "field 'icon_title_selected_2'");

        // The field and id names differ: the follow indicator lives under id
        // icon_title_selected_3.
        target.icon_title_selected_follow = Utils.findRequiredView(source, R.id.icon_title_selected_3, "field 'icon_title_selected_follow'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once instead of quietly touching a target that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.tab_hero_vedio_friend = null;
        target.tab_hero_vedio_me = null;
        target.tab_hero_vedio_recommend = null;
        target.icon_follow_read_status = null;
        target.icon_hero_video_read_status = null;
        target.icon_title_selected_1 = null;
        target.icon_title_selected_0 = null;
        target.icon_title_selected_2 = null;
        target.icon_title_selected_follow = null;
        this.target = null;
    }
}
