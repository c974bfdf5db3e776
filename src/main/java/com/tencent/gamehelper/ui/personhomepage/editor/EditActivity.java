/*
 * Hosts one profile edit fragment, chosen by the intent's "type" extra: 1 for name, 2 for sex, 3
 * for signature. The title bar's save button is routed to that fragment's save. The page title
 * comes from the "title" extra, and the fragments read their starting values from the same intent.
 */
package com.tencent.gamehelper.ui.personhomepage.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

public class EditActivity extends BaseActivity implements View.OnClickListener{

    private BaseEditFragment contentFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_editor);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // The save button is labelled and wired only when the base activity provides a function
        // view.
        if (getFunctionView() != null) {
            getFunctionView().setVisibility(View.VISIBLE);
            getFunctionView().setOnClickListener(this);
            getFunctionView().setText(getResources().getString(R.string.private_save));
        }
        // The fragment is created on first creation and looked up again after recreation.
        if (savedInstanceState == null) {
            // A missing or unknown type defaults to 0, matches no case and leaves contentFragment
            // null. No page is added, and save taps then do nothing.
            int type = intent.getIntExtra("type", 0);
            switch (type) {
                case 1:
                    contentFragment = new EditNameFragment();
                    break;
                case 2:
                    contentFragment = new EditSexFragment();
                    break;
                case 3:
                    contentFragment = new EditSignatureFragment();
                    break;
            }
            if (contentFragment != null) {
                // commitAllowingStateLoss does not throw if the activity's state has already been
                // saved.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, contentFragment).commitAllowingStateLoss();
            }
        } else {
            // The cast assumes the container holds one of the BaseEditFragment pages added above.
            contentFragment = (BaseEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onClick(View v) {
        // The null check covers the case where no page was chosen.
        if (v.getId() == R.id.funcation && contentFragment != null) {
            contentFragment.save();
        }
    }
}
