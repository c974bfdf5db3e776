/*
 * Placeholder form for local video. Its layout id is 0, so nothing is inflated and only the
 * function bar is added; it ignores any data given to it and toJson always returns null.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.gamehelper.ui.moment.publish.FormData;

import org.json.JSONObject;

/**
 * 本地视频form
 */
public class LocalVideoForm extends BaseForm {

    public LocalVideoForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalVideoForm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero makes BaseForm skip inflation.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Overrides the base method with an empty body, so the given data is never stored.
     */
    @Override
    public void setFormData(Object formData) {
    }

    /**
     * Contributes nothing to the published JSON.
     */
    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public int getFormType() {
        return FormData.Form.LOCAL_VIDEO.value;
    }
}
