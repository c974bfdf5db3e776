/*
 * Assigns each of the 19 @BindView fields of a TextStyleBattleReportChatItemView from a source
 * view, and sets them back to null on unbind. The constructor runs when ButterKnife binds the item
 * view, and every lookup goes by resource id and expected type. The returned Unbinder holds the
 * target so unbind can reach the same fields later.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class TextStyleBattleReportChatItemView_ViewBinding<T extends TextStyleBattleReportChatItemView> implements Unbinder {

    /**
     * The view whose fields are filled; unbind reads it back to clear them.
     */
    protected T target;

    @UiThread
    public TextStyleBattleReportChatItemView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source or the view has another type. A layout missing any of these ids
        // therefore fails at bind time instead of leaving a null field.
        target.mIvAvatar0 = Utils.findRequiredViewAsType(source, R.id.iv_avatar0, "field 'mIvAvatar0'", ImageView.class);
        target.mIvAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'mIvAvatar1'", ImageView.class);
        target.mIvAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'mIvAvatar2'", ImageView.class);
        target.mIvAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'mIvAvatar3'", ImageView.class);
        target.mTvName0 = Utils.findRequiredViewAsType(source, R.id.tv_name0, "field 'mTvName0'", TextView.class);
        target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
        target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
        target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
        target.mTvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score0, "field 'mTvScore0'", TextView.class);
        target.mTvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'mTvScore1'", TextView.class);
        target.mTvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'mTvScore2'", TextView.class);
        target.mTvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'mTvScore3'", TextView.class);
        target.mIvResultBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvResultBg'", ImageView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
        // mContent is declared as a plain View, so findRequiredView is used with no type cast.
        target.mContent = Utils.findRequiredView(source, R.id.content_view, "field 'mContent'");
        target.mTvUnit0 = Utils.findRequiredViewAsType(source, R.id.tv_unit0, "field 'mTvUnit0'", TextView.class);
        target.mTvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'mTvUnit1'", TextView.class);
        target.mTvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'mTvUnit2'", TextView.class);
        target.mTvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'mTvUnit3'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means there is nothing to clear, so the call fails with
        // IllegalStateException instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor set is nulled, so the target no longer refers to any view
        // object of the layout.
        target.mIvAvatar0 = null;
        target.mIvAvatar1 = null;
        target.mIvAvatar2 = null;
        target.mIvAvatar3 = null;
        target.mTvName0 = null;
        target.mTvName1 = null;
        target.mTvName2 = null;
        target.mTvName3 = null;
        target.mTvScore0 = null;
        target.mTvScore1 = null;
        target.mTvScore2 = null;
        target.mTvScore3 = null;
        target.mIvResultBg = null;
        target.mTvResult = null;
        target.mContent = null;
        target.mTvUnit0 = null;
        target.mTvUnit1 = null;
        target.mTvUnit2 = null;
        target.mTvUnit3 = null;
    }
}
