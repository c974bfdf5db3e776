/*
 * Assigns the six tab views of a DNFCommonTabView from a source view and clears them again in
 * unbind. Each lookup uses ButterKnife's required-view helpers, which throw when an id is absent,
 * so a layout missing any tab fails at construction; the label lookups also require a TextView.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class DNFCommonTabView_ViewBinding<T extends DNFCommonTabView> implements Unbinder {

    protected T target;

    @UiThread
    public DNFCommonTabView_ViewBinding(T target, View source) {
        this.target = target;

        target.tab_button_0 = Utils.findRequiredView(source, R.id.tab_button_0,
                "field 'tab_button_0'");
        target.tag_select_text_0 = Utils.findRequiredViewAsType(source, R.id.tag_select_text_0,
                "field 'tag_select_text_0'", TextView.class);
        target.tab_button_1 = Utils.findRequiredView(source, R.id.tab_button_1,
                "field 'tab_button_1'");
        target.tag_select_text_1 = Utils.findRequiredViewAsType(source, R.id.tag_select_text_1,
                "field 'tag_select_text_1'", TextView.class);
        target.tab_button_2 = Utils.findRequiredView(source, R.id.tab_button_2,
                "field 'tab_button_2'");
        target.tag_select_text_2 = Utils.findRequiredViewAsType(source, R.id.tag_select_text_2,
                "field 'tag_select_text_2'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call returns early, because the first call nulls target at its end.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.tab_button_0 = null;
        target.tag_select_text_0 = null;
        target.tab_button_1 = null;
        target.tag_select_text_1 = null;
        target.tab_button_2 = null;
        target.tag_select_text_2 = null;
        this.target = null;
    }
}
