/*
 * Hosts a RoleCardFragment inside the fragment_container view of the fragment_main_content layout.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class RoleCardActivity extends BaseActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_content);

		// 只在首次创建时添加，重建时由系统恢复，避免fragment重叠
        if (savedInstanceState == null) {
			RoleCardFragment fragment = new RoleCardFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved, but
            // that transaction is then not kept for a restore.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
		}
	}

}
