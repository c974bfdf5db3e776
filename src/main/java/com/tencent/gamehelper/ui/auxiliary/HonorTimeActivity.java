/*
 * Opens a screen titled "王者时刻" that hosts a HonorTimeFragment built from the launching intent's
 * extras. launch packs roleId, userId and TAB_ID 6 into those extras.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class HonorTimeActivity extends BaseActivity {
   public static void launch(Context context, long roleId, String userId) {
      Intent intent = new Intent(context, HonorTimeActivity.class);
      if (!(context instanceof Activity)) {
         intent.addFlags(268435456);
      }

      intent.putExtra("roleId", roleId);
      intent.putExtra("userId", userId);
      // HonorPicFragment.readArguments treats TAB_ID 6 specially: it leaves picType unchanged, and
      // that fragment then skips reloads.
      intent.putExtra("TAB_ID", 6);
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.layout_honor_time);
      Bundle extras = this.getIntent().getExtras();
      // Only on first creation; after recreation the fragment manager restores the fragment, and
      // adding it again would stack a second copy.
      if (savedInstanceState == null) {
         Fragment fragment = Fragment.instantiate(this, HonorTimeFragment.class.getName(), extras);
         this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
      }
      this.setTitle("王者时刻");
   }
}
