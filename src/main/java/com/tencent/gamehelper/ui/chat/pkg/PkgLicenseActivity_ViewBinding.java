/*
 * Binds the license WebView, the agree button and the agree checkbox of PkgLicenseActivity from a
 * source view, with each lookup failing if the id is missing or has the wrong type. unbind nulls
 * those fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.smtt.sdk.WebView;

public class PkgLicenseActivity_ViewBinding<T extends PkgLicenseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PkgLicenseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field descriptions appear only in the error raised when a required view cannot be
    // found or cast.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tgt_id_webview, "field 'mWebView'", WebView.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_license_agree, "field 'mCbAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind clears the target, calling it twice hits this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mBtnAgree = null;
    target.mCbAgree = null;

    this.target = null;
  }
}
