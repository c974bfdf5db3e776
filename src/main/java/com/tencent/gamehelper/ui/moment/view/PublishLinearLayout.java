/*
 * Holds the editable body of a post being composed. A cover form and a title form are created at
 * construction, followed by any number of outer-video, input and image forms added by the caller.
 * Added forms live both as child views and, in the same relative order, in the forms list, which
 * excludes cover and title; getForms, the counters and hasContent read that list.
 * setPublishContext shares one PublishParams with the forms and installs formCallback into it, and
 * forms use that callback to ask to move up, move down or be deleted. Each add method calls
 * publishContext.callback.onFinish when one is set.
 */
package com.tencent.gamehelper.ui.moment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.publish.FormData;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;
import com.tencent.gamehelper.ui.moment.publish.form.BaseForm;
import com.tencent.gamehelper.ui.moment.publish.form.CoverForm;
import com.tencent.gamehelper.ui.moment.publish.form.FormFunction;
import com.tencent.gamehelper.ui.moment.publish.form.ImageForm;
import com.tencent.gamehelper.ui.moment.publish.form.InputForm;
import com.tencent.gamehelper.ui.moment.publish.form.OuterVideoForm;
import com.tencent.gamehelper.ui.moment.publish.form.TitleForm;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PublishLinearLayout extends LinearLayout {
    private Context context;
    private PublishParams publishContext;
    private final List<BaseForm> forms = new ArrayList<>();
    private TitleForm titleForm;
    private CoverForm coverForm;

    /**
     * Receives move and delete requests from the forms once setPublishContext has stored it in the
     * shared PublishParams.
     */
    private FormFunction.FormActionListener formCallback = new FormFunction.FormActionListener() {
        @Override
        public void onMoveUp(BaseForm form) {
            moveForm(form, true);
        }

        @Override
        public void onMoveDown(BaseForm form) {
            moveForm(form, false);
        }

        @Override
        public void onDelete(final BaseForm form) {
            // The confirmation dialog needs an activity to host it; without one, the delete
            // request is dropped.
            if (publishContext != null
                    && publishContext.activity !=null) {
                final CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitle(context.getString(R.string.tips));
                dialog.setMessage(context.getString(R.string.delete_confirm));
                dialog.setRightClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the dialog's right button deletes, removing the form from both the
                        // view tree and the list so the two stay aligned.
                        dialog.dismiss();
                        removeView(form);
                        forms.remove(form);
                    }
                });
                dialog.show(publishContext.activity.getSupportFragmentManager(), "del_form");
            }
        }
    };


    public PublishLinearLayout(Context context) {
        this(context, null);
    }

    public PublishLinearLayout(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public PublishLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initForms();
    }

    private void initForms() {
        // Cover is added first and title second, so they sit at child positions 0 and 1, ahead of
        // the appended forms.
        coverForm = new CoverForm(context);
        coverForm.setId(R.id.form_cover);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(coverForm, params);
        titleForm = new TitleForm(context);
        titleForm.setId(R.id.form_title);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(titleForm, params1);
    }

    /**
     * publishContext must be non-null, since its formCallback field is written straight away.
     * Forms added before this call were given the publishContext field as it was at that time.
     */
    public void setPublishContext(PublishParams publishContext) {
        this.publishContext = publishContext;
        this.publishContext.formCallback = formCallback;
        titleForm.setPublishContext(this.publishContext);
        coverForm.setPublishContext(this.publishContext);
    }

    public void addOuterVideoForm(FormData formData) {
        if (formData != null) {
            // The FormData is tagged with its type in place before it is handed to the form.
            formData.form = FormData.Form.OUTER_VIDEO;
            OuterVideoForm form = new OuterVideoForm(context);
            int heightPixels = (int) ((titleForm.getWidth() * 9.0 / 16));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each appended form is separated from the view above it by a 10dp top margin.
            params.topMargin = DensityUtil.dp2px(context, 10);
            form.setLayoutParams(params);
            form.setPublishContext(publishContext);

            form.setFormData(formData);
            addView(form);
            forms.add(form);
            if (publishContext != null
                    && publishContext.callback != null) {
                publishContext.callback.onFinish();
            }

        }
    }

    public void addInputForm() {
        InputForm inputForm = new InputForm(context);
        inputForm.setPublishContext(publishContext);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(context, 10);
        addView(inputForm, params);
        forms.add(inputForm);
        if (publishContext != null
                && publishContext.callback != null) {
            publishContext.callback.onFinish();
        }
    }

    public void addImageForm(FormData formData) {
        // Ignores null data and data without an image URL; nothing is added in that case.
        if (formData != null
                && !TextUtils.isEmpty(formData.imageUrl)) {
            formData.form = FormData.Form.IMAGE;
            ImageForm form = new ImageForm(context);
            LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.topMargin = DensityUtil.dp2px(context, 10);

            // scale the image down to the title's width, keeping its aspect ratio
            int limitedImageWidth = titleForm.getWidth();
            // Only positive sizes are scaled, and an image narrower than the title keeps its
            // width. Example: with a 1000px title, a 2000x1500 image becomes 1000 wide and 1000 *
            // 1500 / 2000 = 750 high, while a 600x400 image stays 600x400. getWidth() is 0 until
            // the title has been laid out.
            if (formData.height > 0
                    && formData.width > 0) {
                limitedImageWidth = Math.min(limitedImageWidth, formData.width);
                formData.height = (int) (limitedImageWidth * 1.0 * formData.height / formData.width);
                formData.width = limitedImageWidth;

            } else {
                // Unknown sizes are passed on as WRAP_CONTENT, with formData's width and height
                // overwritten in place.
                formData.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                formData.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            form.setPublishContext(publishContext);
            form.setFormData(formData);
            addView(form, params1);
            forms.add(form);
            if (publishContext != null
                    && publishContext.callback != null) {
                publishContext.callback.onFinish();
            }

        }
    }

    public void setCoverData(FormData formData) {
        // Null data is ignored, leaving the current cover unchanged.
        if (formData != null
                && coverForm != null) {
            coverForm.setFormData(formData);
        }
    }

    public List<BaseForm> getForms() {
        return forms;
    }

    public FormData getTitleData() {
        return titleForm.getFormData();
    }

    public FormData getCoverData() {
        return coverForm.getFormData();
    }

    /**
     * Counts appended forms of the given type; cover and title are not in the list, so they are
     * never counted.
     */
    public int countOuterVideos() {
        int videosCount = 0;
        for (BaseForm form : forms) {
            if (form.getFormType() == FormData.Form.OUTER_VIDEO.value) {
                videosCount++;
            }
        }
        return videosCount;
    }

    public int countImages() {
        int imagesCount = 0;
        for (BaseForm form : forms) {
            if (form.getFormType() == FormData.Form.IMAGE.value) {
                imagesCount++;
            }
        }
        return imagesCount;
    }

    /**
     * Returns the total character count (String.length, so UTF-16 units) across all input forms,
     * skipping any whose built data is null or has empty text.
     */
    public int countInputText() {
        int inputTextCount = 0;
        for (BaseForm form : forms) {
            if (form instanceof InputForm) {
                FormData data = ((InputForm) form).buildFormData();
                if (data != null && !TextUtils.isEmpty(data.text)) {
                    inputTextCount += data.text.length();
                }
            }
        }
        return inputTextCount;
    }

    /**
     * Any appended form counts as content, even an empty input form; cover and title count only
     * when they carry a resource URL or title text.
     */
    public boolean hasContent() {
        FormData coverData = coverForm.getFormData();
        FormData titleData = titleForm.getFormData();
        return (coverData != null && !TextUtils.isEmpty(coverData.resourceUrl))
                || (titleData != null && !TextUtils.isEmpty(titleData.title))
                || (forms.size() > 0);
    }

    /**
     * Swaps the form with its neighbour in the list, then repeats the move among the child views.
     * Example: for the list [A, B, C], moving B up removes index 1 to give [A, C], then inserts at
     * 0 to give [B, A, C]. Nothing happens if the form is not in the list, or is already first
     * when moving up or last when moving down.
     */
    private void moveForm(BaseForm form, boolean moveUp) {
        int movePos = moveUp ? -1 : 1;
        synchronized (forms) {
            int indexTo = -1;
            for (int i = 0; i < forms.size(); i++) {
                if (form == forms.get(i)) {
                    indexTo = i;
                    break;
                }
            }
            if (indexTo >= 0
                    && ((moveUp && indexTo != 0) || (!moveUp && indexTo != forms.size() - 1))) {
                forms.remove(indexTo);
                forms.add(indexTo + movePos, form);

                // The child index is looked up separately because the cover and title views come
                // first, which offsets it from the list index.
                int indexFrom = -1;
                for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                    if (getChildAt(i) == form) {
                        indexFrom = i;
                        break;
                    }
                }
                if (indexFrom >= 0
                        && (moveUp || indexFrom != getChildCount() - 1)) {
                    // Removing shifts later children down by one, so re-adding at indexFrom + 1
                    // places the form after its former next sibling. For children [cover, title,
                    // A, B], moving A down gives [cover, title, B, A].
                    removeView(form);
                    addView(form, indexFrom + movePos);
                }
            }
        }
    }
}
