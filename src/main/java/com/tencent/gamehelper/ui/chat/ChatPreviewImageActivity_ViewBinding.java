/*
 * ButterKnife binding for ChatPreviewImageActivity. The constructor finds the pager, checkbox,
 * send button and title text in source and assigns them to the target's fields, and
 * findRequiredViewAsType throws if any id is missing. unbind nulls those four fields and then
 * drops its own reference to the target, so after unbind this binding holds no target at all.
 */
package com.tencent.gamehelper.ui.chat;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ChatPreviewImageActivity_ViewBinding<T extends ChatPreviewImageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChatPreviewImageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCbSelect'", CheckBox.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.chat_action_send, "field 'mTvSend'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        target.mViewPager = null;
        target.mCbSelect = null;
        target.mTvSend = null;
        target.mTvTitle = null;

        this.target = null;
    }
}
