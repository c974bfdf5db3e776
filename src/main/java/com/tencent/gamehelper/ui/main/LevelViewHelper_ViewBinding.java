/*
 * Assigns each view in a LevelViewHelper's layout to the matching field on the target and clears
 * them all again on unbind. The constructor looks up every view in the source by id. unbind nulls
 * the same fields and the stored target, so a second unbind throws.
 */
package com.tencent.gamehelper.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class LevelViewHelper_ViewBinding<T extends LevelViewHelper> implements Unbinder {
    protected T target;

    @UiThread
    public LevelViewHelper_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the field when the id is absent or the view
        // has the wrong type.
        target.levelRootView = Utils.findRequiredViewAsType(source, R.id.level_layout, "field 'levelRootView'", ViewGroup.class);
        target.currenLevelImg = Utils.findRequiredViewAsType(source, R.id.current_level_icon, "field 'currenLevelImg'", ImageView.class);
        target.nextLevelImg = Utils.findRequiredViewAsType(source, R.id.next_level_icon, "field 'nextLevelImg'", ImageView.class);
        target.nextLevelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'nextLevelText'", TextView.class);
        target.levelRating = Utils.findRequiredViewAsType(source, R.id.level_ratingbar, "field 'levelRating'", ProgressBar.class);
        // This field is a plain View, so no type check or cast is needed.
        target.userLevelLayout = Utils.findRequiredView(source, R.id.user_level_layout, "field 'userLevelLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.levelRootView = null;
        target.currenLevelImg = null;
        target.nextLevelImg = null;
        target.nextLevelText = null;
        target.levelRating = null;
        target.userLevelLayout = null;

        this.target = null;
    }
}
