/*
 * Rich-text input form that holds a MomentInputComponent. setPublishContext must run first, since
 * it finds the component, requests focus and tells the publish callback whenever the input is
 * clicked or gains focus. toJson strips emoji ranges out of the typed text, serializes those
 * ranges as links and adds the mentioned user ids. getFormData builds the data from the current
 * text instead of returning the stored value.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.moment.MomentInputComponent;
import com.tencent.gamehelper.ui.moment.publish.FormData;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入文本的form
 *
 */
public class InputForm extends BaseForm {

    /**
     * Set in setPublishContext; toJson and buildFormData dereference it, so they need that call
     * first.
     */
    private MomentInputComponent inputComponent;

    public InputForm(@NonNull Context context) {
        super(context);
    }

    public InputForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputForm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_form;
    }

    @Override
    public void setPublishContext(PublishParams publishContext) {
        super.setPublishContext(publishContext);
        inputComponent = findViewById(R.id.input_form_edit);
        inputComponent.setOnClickListener(editClickListener);
        // Focus is requested before the focus listener is attached, so this first focus does not
        // notify the callback.
        inputComponent.requestFocus();
        inputComponent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    notifyInputActive();
                }
            }
        });
    }

    /**
     * The class extends raw BaseForm, so the Object overload is what the base type dispatches to;
     * the cast sends it to the FormData overload below instead of calling itself, and any other
     * type fails the cast.
     */
    @Override
    public void setFormData(Object formData) {
        setFormData((FormData) formData);
    }

    /**
     * Returns freshly built data holding the current text rather than the stored field.
     */
    @Override
    public Object getFormData() {
        return buildFormData();
    }

    public void setFormData(FormData formData) {
        super.setFormData(formData);
    }

    @Override
    public JSONObject toJson() {
        // Reads the live text from the component, not from formData.
        String text = inputComponent.getText().toString();

        List<EmojiItem> ranges = inputComponent.getSubmitFormatList();
        // Takes the ranges from the component's submit format list out of the text; the ranges
        // themselves are serialized separately as links.
        String textWithoutRanges = EmojiSpanBuilder.removeRangesSorted(text, ranges);
        String links = EmojiSpanBuilder.serializeRanges(ranges);

        JSONObject jsonObject = null;
        // Output is made when text remains after removing the ranges or there is at least one
        // range, so input made only of emoji ranges still produces JSON.
        if (!TextUtils.isEmpty(textWithoutRanges) || ranges.size() > 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("type", getFormType());
                jsonObject.put("text", textWithoutRanges);
                jsonObject.put("links", links);

                // Mention ids are joined with commas; for example 11, 22 and 33 give "11,22,33",
                // and an empty or null list leaves atUserList out.
                List atUserList = inputComponent.getMentionIds();
                if (atUserList != null && atUserList.size() > 0) {
                    StringBuilder builder = new StringBuilder(atUserList.get(0) + "");
                    for (int i = 1; i < atUserList.size(); i++) {
                        builder.append(",").append(atUserList.get(i));
                    }
                    jsonObject.put("atUserList", builder.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonObject;

    }

    @Override
    public int getFormType() {
        return FormData.Form.RICH_TEXT.value;
    }


    /**
     * Creates rich-text data on first use and then copies the current text into it on every call,
     * so repeated calls return the same object.
     */
    public FormData buildFormData() {
        if (formData == null) {
            formData = new FormData();
            ((FormData) formData).form = FormData.Form.RICH_TEXT;
        }
        ((FormData) formData).text = inputComponent.getText().toString();
        return (FormData) formData;
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.input_form_edit) {
                notifyInputActive();
            }
        }
    };

    /**
     * Only with a callback present is it told about the input and focus requested again.
     */
    private void notifyInputActive() {
        if (publishContext != null && publishContext.callback != null) {
            publishContext.callback.onInputAdded(inputComponent);
            inputComponent.requestFocus();
        }
    }
}
