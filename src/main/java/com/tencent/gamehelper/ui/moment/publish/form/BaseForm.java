/*
 * Base for the vertical form views that make up a publish page. Each form has its own data type,
 * inflates the layout a subclass names, and by default gets a move-up/move-down/delete bar added
 * at the bottom. Callers create the form, then call setPublishContext so subclasses can find their
 * views and attach listeners, then call setFormData; toJson and getFormType give what each form
 * contributes when the page is published.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.gamehelper.ui.moment.publish.PublishParams;

import org.json.JSONObject;

/**
 * form的父类，用于生成布局、设置数据等等
 *
 */
public abstract class BaseForm<T> extends LinearLayout {

    /**
     * Shared publish state; null until setPublishContext runs, and subclasses check it before
     * using its callbacks.
     */
    protected PublishParams publishContext;

    protected Context context;

    /**
     * Typed data for this form; subclasses may read it, replace it or create it lazily.
     */
    protected T formData;

    /**
     * The bar added by addFunctionBar; it stays null when showFunctions returns false.
     */
    protected FormFunction formFunction;

    public BaseForm(@NonNull Context context) {
        this(context, null);
    }

    public BaseForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs getLayoutId and showFunctions from inside the superclass constructor, before subclass
     * field initializers run, so overrides of those two methods must not depend on subclass
     * instance fields.
     */
    public BaseForm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        inflateLayout();
        // The bar is added after the inflated layout, so in this vertical layout it is the last
        // child and sits below the form content.
        if (showFunctions()) {
            addFunctionBar();
        }
    }

    /**
     * A layout id of 0 skips inflation, leaving the form with no content views of its own.
     */
    private void inflateLayout() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
    }

    /**
     * Return 0 for a form that inflates nothing.
     */
    protected abstract int getLayoutId();

    /**
     * 给子类配置上下文的功能，如添加监听器、绑定数据等
     */
    public void setPublishContext(PublishParams publishContext) {
        this.publishContext = publishContext;
        // Passes the context on to the bar so its button clicks can reach the form callback; forms
        // without a bar skip this.
        if (formFunction != null) {
            formFunction.setPublishContext(publishContext);
        }
    }

    /**
     * 设置不同form的数据
     * @param formData 不同的form数据的封装类型
     */
    public void setFormData(T formData) {
        // Only stores the value; subclasses that override this method update their views.
        this.formData = formData;
    }

    /**
     * 子类是否展示上下移动和删除的功能条
     */
    protected boolean showFunctions() {
        // Subclasses return false to leave out the bar.
        return true;
    }

    /**
     * 添加form的上下移动和删除功能条
     */
    private void addFunctionBar() {
        // The bar keeps a reference to this form and passes it to the listener when one of its
        // buttons is clicked.
        formFunction = new FormFunction(context);
        formFunction.setForm(this);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        formFunction.setLayoutParams(layoutParams);
        // Full width, height wrapping its own content.
        addView(formFunction);
    }

    /**
     * Subclasses may override this to build the data on demand instead of returning the stored
     * field.
     */
    public T getFormData() {
        return formData;
    }

    /**
     * 生成对应的json数据
     */
    public abstract JSONObject toJson();

    /**
     * 获取form的类型
     */
    public abstract int getFormType();

}
