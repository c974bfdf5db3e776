/*
 * Binds ArticleTextView's TextView and DocumentView fields to the inflated layout and clears both
 * on unbind.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.CallSuper;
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

    // Each lookup throws when the id is missing or the view has another type.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.feed_article_text, "field 'mTextView'", TextView.class);
    target.mDocumentView = Utils.findRequiredViewAsType(source, R.id.feed_article_document, "field 'mDocumentView'", DocumentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mDocumentView = null;

    this.target = null;
  }
}
