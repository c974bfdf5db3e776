/*
 * View binding that ButterKnife.bind uses for ArticleTextView: it sets both the TextView and the
 * DocumentView on the target, and unbind clears them.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bluejamesbond.text.DocumentView;
import com.tencent.gamehelper.R;

public class ArticleTextView_ViewBinding<T extends ArticleTextView> implements Unbinder {
    protected T target;

    @UiThread
    public ArticleTextView_ViewBinding(T target, View source) {
        this.target = target;
        // Both views are required, even though ArticleTextView shows only one of them, because the
        // layout must contain the two ids.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.feed_article_text, "field 'mTextView'", TextView.class);
        target.mDocumentView = Utils.findRequiredViewAsType(source, R.id.feed_article_document, "field 'mDocumentView'", DocumentView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextView = null;
        target.mDocumentView = null;

        // Dropping target last keeps the null check above meaningful for any later call.
        this.target = null;
    }
}
