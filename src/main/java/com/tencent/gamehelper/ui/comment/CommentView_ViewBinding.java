/*
 * Fills and clears a CommentView's @BindView fields, looking each one up by id in the source view.
 * The constructor binds all eleven fields at once, and unbind nulls the same eleven and may run
 * only once.
 */
package com.tencent.gamehelper.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.SlideDisableListView;

public class CommentView_ViewBinding<T extends CommentView> implements Unbinder {
	/**
	 * Set to null by unbind, which marks the bindings as cleared.
	 */
	protected T target;

	@UiThread
	public CommentView_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type, and
		// the message names the field.
		target.mSlideDisableListView = Utils.findRequiredViewAsType(source, R.id.slide_disable_list_view, "field 'mSlideDisableListView'", SlideDisableListView.class);
		target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
		target.mIvGoodUp = Utils.findRequiredViewAsType(source, R.id.good_up, "field 'mIvGoodUp'", ImageView.class);
		target.mShadow = Utils.findRequiredView(source, R.id.shadow, "field 'mShadow'");
		target.mTvCommentAmount = Utils.findRequiredViewAsType(source, R.id.comment_amount, "field 'mTvCommentAmount'", TextView.class);
		target.mTvThumbUpAmount = Utils.findRequiredViewAsType(source, R.id.good_amount, "field 'mTvThumbUpAmount'", TextView.class);
		target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mBtnSubmit'", Button.class);
		target.mCommentToggle = Utils.findRequiredViewAsType(source, R.id.comment_list_toggle, "field 'mCommentToggle'", ImageButton.class);
		target.mCommentView = Utils.findRequiredViewAsType(source, R.id.base_comment_view, "field 'mCommentView'", LinearLayout.class);
		target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
		target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call fails here because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mSlideDisableListView = null;
		target.mEditText = null;
		target.mIvGoodUp = null;
		target.mShadow = null;
		target.mTvCommentAmount = null;
		target.mTvThumbUpAmount = null;
		target.mBtnSubmit = null;
		target.mCommentToggle = null;
		target.mCommentView = null;
		target.mRootView = null;
		target.ivComment = null;

		// Clearing the reference is what lets the next call detect the repeat.
		this.target = null;
	}
}
