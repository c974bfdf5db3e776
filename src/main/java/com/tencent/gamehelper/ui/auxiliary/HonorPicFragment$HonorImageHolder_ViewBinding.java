/*
 * Binds the five views of a HonorPicFragment.HonorImageHolder row by id under the row view: the
 * date group, its month-day and year texts, and two HonorImageCardView cards. unbind nulls them
 * and the target, and a second call throws.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.honor_img.HonorImageCardView;

public class HonorPicFragment$HonorImageHolder_ViewBinding<T extends HonorPicFragment.HonorImageHolder> implements Unbinder {
   protected T target;

   @UiThread
   public HonorPicFragment$HonorImageHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup throws if the id is missing or the view has another type.
      // HonorImageAdapter.bindView later writes to all five without null checks.
      target.timeInfo = Utils.findRequiredViewAsType(source, R.id.rl_time_info, "field 'timeInfo'", ViewGroup.class);
      target.monDayTextView = Utils.findRequiredViewAsType(source, R.id.tv_image_mon_day, "field 'monDayTextView'", TextView.class);
      target.yearTextView = Utils.findRequiredViewAsType(source, R.id.tv_image_year, "field 'yearTextView'", TextView.class);
      target.honorImageCardView1 = Utils.findRequiredViewAsType(source, R.id.hi_image_info_card1, "field 'honorImageCardView1'", HonorImageCardView.class);
      target.honorImageCardView2 = Utils.findRequiredViewAsType(source, R.id.hi_image_info_card2, "field 'honorImageCardView2'", HonorImageCardView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.timeInfo = null;
      target.monDayTextView = null;
      target.yearTextView = null;
      target.honorImageCardView1 = null;
      target.honorImageCardView2 = null;

      // Clearing target is what makes the guard in unbind fire on a second call.
      this.target = null;
   }
}
