/*
 * Form that shows one picture. setPublishContext finds the image view, and setFormData then sizes
 * it from the data and loads the picture by its local image address. toJson reports the uploaded
 * resource address together with the picture size.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.publish.FormData;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加图片form
 *
 */
public class ImageForm extends BaseForm<FormData> {

    /**
     * Found in setPublishContext, so setFormData needs that call to have happened first.
     */
    private ImageView image;

    public ImageForm(@NonNull Context context) {
        super(context);
    }

    public ImageForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageForm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_form;
    }

    @Override
    public void setPublishContext(PublishParams publishContext) {
        super.setPublishContext(publishContext);
        image = findViewById(R.id.image);
    }

    /**
     * Without an image address only the data is stored and the view stays unchanged.
     */
    @Override
    public void setFormData(FormData formData) {
        super.setFormData(formData);
        if (formData != null && !TextUtils.isEmpty(formData.imageUrl)) {
            // The size is applied only when both width and height are non-zero; for example 1080
            // and 720 set the view to 1080 by 720 pixels, and 0 for either one keeps the size from
            // the layout.
            if (formData.width != 0 && formData.height != 0) {
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                if (layoutParams == null) {
                    // A view with no layout params yet gets new ones holding the data's size.
                    layoutParams = new ViewGroup.LayoutParams(formData.width, formData.height);
                } else {
                    layoutParams.width = formData.width;
                    layoutParams.height = formData.height;
                }
                image.setLayoutParams(layoutParams);
            }
            // The picture is loaded from imageUrl, while toJson reports resourceUrl.
            ImageLoader.getInstance().displayImage(formData.imageUrl, image);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        // The output sends the uploaded resourceUrl, not the local imageUrl; without it this
        // returns null. "s" is "widthxheight", so 1080 and 720 give "1080x720" and unset
        // sizes give "0x0".
        if (formData != null && !TextUtils.isEmpty(formData.resourceUrl)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("type", getFormType());
                jsonObject.put("p", formData.resourceUrl);
                jsonObject.put("s", formData.width + "x" + formData.height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public int getFormType() {
        return FormData.Form.IMAGE.value;
    }
}
