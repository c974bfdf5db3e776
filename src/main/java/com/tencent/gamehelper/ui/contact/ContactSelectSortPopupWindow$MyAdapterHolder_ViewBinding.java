/*
 * Fills the holder's textView and imageView from the given view, and clears them again on unbind.
 */
package com.tencent.gamehelper.ui.contact;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ContactSelectSortPopupWindow$MyAdapterHolder_ViewBinding<T extends ContactSelectSortPopupWindow.MyAdapterHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ContactSelectSortPopupWindow$MyAdapterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has the wrong type, so a
        // mismatched layout fails here.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing.
        if (target != null) {
            target.textView = null;
            target.imageView = null;
            target = null;
        }
    }
}
