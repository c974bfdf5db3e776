/*
 * Public fields read by PublishController: the activity and fragment for dialogs, uploads and
 * finishing, the callback for loading hooks, articleConfig for limits, and the source fields
 * passed to AddMomentScene.
 */
package com.tencent.gamehelper.ui.moment.publish;

import android.support.v4.app.FragmentActivity;

import com.tencent.gamehelper.ui.moment.SubmitMomentBaseFragment;
import com.tencent.gamehelper.ui.moment.publish.form.FormFunction;

/**
 * 动态发布参数
 */
public class PublishParams {
    public FragmentActivity activity;
    public SubmitMomentBaseFragment fragment;
    public PublishCallback callback;
    /**
     * submit reads this without a null check, so it must be set before publishing.
     */
    public MomentArticleConfig articleConfig;
    public FormFunction.FormActionListener formCallback;
    public int sourceType;
    public String sourceTag;
    public long sourceId;
}
