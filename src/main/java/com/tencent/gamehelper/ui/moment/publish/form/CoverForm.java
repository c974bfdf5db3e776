/*
 * Cover-image form with no function bar. setPublishContext must run first: it looks up the cover
 * views, appends a red asterisk to the add-cover label and makes the whole form clickable. A click
 * asks the publish callback to prepare, and the chosen cover later arrives through setFormData,
 * which loads the image and switches the label. toJson reports only the cover address.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.publish.FormData;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封面的图片
 *
 */
public class CoverForm extends BaseForm<FormData> implements View.OnClickListener {

    private ImageView coverImage;
    private ImageView coverForegroundImage;
    private TextView addCoverText;
    private ViewGroup coverFrame;

    public CoverForm(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cover_form_layout;
    }

    /**
     * Also looks up the views that setFormData uses, so setFormData must not be called before
     * this.
     */
    @Override
    public void setPublishContext(PublishParams publishContext) {
        super.setPublishContext(publishContext);
        coverFrame = findViewById(R.id.cover_frame);
        coverImage = findViewById(R.id.cover);
        coverForegroundImage = findViewById(R.id.coverForground);
        addCoverText = findViewById(R.id.add_cover);

        // A one-character span colored red, added after the existing label text.
        SpannableString spanString = new SpannableString("*");
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        addCoverText.append(spanString);

        // The listener is on the whole form, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);

    }

    @Override
    public void setFormData(FormData formData) {
        // Tests the previous data before it is replaced; when the old cover had no image the label
        // switches to the change-cover text, color and icon.
        if (this.formData == null  || TextUtils.isEmpty(((FormData) this.formData).imageUrl)) {
            addCoverText.setText(context.getString(R.string.moment_cover_change));
            addCoverText.setTextColor(context.getResources().getColor(R.color.c1));
            addCoverText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_cover_switch, 0, 0, 0);
            // Removing and adding again moves the label to the end of the frame's children, so it
            // is drawn above the cover image.
            coverFrame.removeView(addCoverText);
            coverFrame.addView(addCoverText);
        }
        super.setFormData(formData);
        // The foreground overlay is hidden unless the new data has an image address, in which case
        // it is shown and the image is loaded into the cover view.
        coverForegroundImage.setVisibility(INVISIBLE);
        if (formData != null && !TextUtils.isEmpty(formData.imageUrl)) {
            coverForegroundImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(formData.imageUrl, coverImage);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        // Only a null address is excluded, so an empty address still gives {"cover": ""}; on a
        // JSON error the method returns null.
        if (formData != null && formData.imageUrl != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("cover", formData.imageUrl);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    @Override
    public int getFormType() {
        return FormData.Form.COVER.value;
    }

    /**
     * Does nothing until a publish context with a callback has been set.
     */
    @Override
    public void onClick(View v) {
        if (publishContext != null && publishContext.callback != null) {
            publishContext.callback.onPrepare();
        }
    }

    /**
     * The cover cannot be moved or deleted, so no function bar is added.
     */
    @Override
    protected boolean showFunctions() {
        return false;
    }
}
