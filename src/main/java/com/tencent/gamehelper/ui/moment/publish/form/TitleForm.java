/*
 * Title input form with no function bar. setPublishContext finds the edit box and counter, sets a
 * hint ending in a red asterisk, caps the length when the config gives a positive maximum and
 * starts with empty data. Every text change updates the counter and copies the text into
 * formData.title for other code to read; toJson itself returns null.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.publish.FormData;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;
import com.tencent.gamehelper.view.CEditText;

import org.json.JSONObject;

/**
 * 标题的form
 *
 */
public class TitleForm extends BaseForm<FormData> {

    /**
     * Both views are set in setPublishContext, which must run before any text is entered.
     */
    private CEditText titleEdit;
    private TextView inputNumber;

    public TitleForm(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.title_form_layout;
    }

    @Override
    public void setPublishContext(PublishParams publishContext) {
        super.setPublishContext(publishContext);
        titleEdit = findViewById(R.id.title_edit);
        inputNumber = findViewById(R.id.input_num);

        // Builds the hint string followed by a red asterisk.
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.moment_title_hint));
        SpannableString spanString = new SpannableString("*");
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.append(spanString);
        titleEdit.setHint(builder);
        titleEdit.addTextChangedListener(textWatcher);
        // A maximum of 0 or less, or a missing config, leaves the length uncapped.
        if (publishContext != null && publishContext.articleConfig != null && publishContext.articleConfig.titleMax > 0) {
            titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(publishContext.articleConfig.titleMax)});
        }
        // Replaces any data set earlier; after this, setFormData may swap it for other data.
        formData = new FormData();
    }

    @Override
    public void setFormData(FormData formData) {
        super.setFormData(formData);
    }

    @Override
    public JSONObject toJson() {
        // The title never appears in this form's JSON. Its text is kept only in formData.title.
        return null;
    }

    @Override
    public int getFormType() {
        return FormData.Form.TITLE.value;
    }

    /**
     * The title cannot be moved or deleted, so it has no function bar.
     */
    @Override
    protected boolean showFunctions() {
        return false;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length next to the configured maximum; this reads
            // publishContext.articleConfig on every change.
            inputNumber.setText(context.getString(R.string.text_input_num, s.length(), publishContext.articleConfig.titleMax));
            // Keeps formData.title equal to the full edit text after each change.
            if (formData != null) {
                formData.title = titleEdit.getText().toString();
            }
        }
    };
}
