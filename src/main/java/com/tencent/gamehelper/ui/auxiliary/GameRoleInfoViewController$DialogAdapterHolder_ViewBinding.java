/*
 * Connects the four view fields of a GameRoleInfoViewController.DialogAdapterHolder to views found
 * by id under a source view, and undoes that in unbind. The constructor fills the fields at once.
 * unbind nulls them and drops the target, so each binding can be cleared only once.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class GameRoleInfoViewController$DialogAdapterHolder_ViewBinding<T extends GameRoleInfoViewController.DialogAdapterHolder> implements Unbinder {
   protected T target;

   @UiThread
   public GameRoleInfoViewController$DialogAdapterHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup throws if the id is missing under source or the view has another type, and the
      // message names the field.
      target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
      target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
      target.areaTxt = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'areaTxt'", TextView.class);
      target.imgCntTxt = Utils.findRequiredViewAsType(source, R.id.img_cnt, "field 'imgCntTxt'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_head = null;
      target.nameTxt = null;
      target.areaTxt = null;
      target.imgCntTxt = null;

      this.target = null;
   }
}
