/*
 * Full-screen dialog fragment that shows a slide-in menu from the left, with a tinted right-hand
 * area that closes the dialog when tapped. onCreateView inflates the layout, adds the menu's child
 * fragment once under the tag "second_menu", and sets the window animation. showMenu shows the
 * dialog, runs the pending transactions so the view exists right away, then posts a refresh of the
 * child fragment and the dimming tint. hideMenu and the right-area tap both clear the tint before
 * closing.
 */
package com.tencent.gamehelper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.ui.main.SlideMenuFirstFragment;

public class SliderMenuLeftPopuFragment extends DialogFragment {

    private static final String logTag = "devuser|" + SliderMenuLeftPopuFragment.class.getSimpleName();
    private View rightFrame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_slider_menu_pop, container, false);
        rightFrame = (View) contentView.findViewById(R.id.right_frame);

        // A transparent window background lets the layout's own colors, including the tint set
        // later, show over the screen below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rightFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tint is cleared at once and the dismiss is posted to the main thread, so it
                // runs after this click has finished being handled.
                rightFrame.setBackgroundColor(Color.TRANSPARENT);
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });

        // After a state restore the child fragment manager brings back the earlier menu fragment,
        // so adding it only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            Fragment firstMenuFrag = new SlideMenuFirstFragment();
            Bundle bd = new Bundle();
            bd.putInt("slider_enter_type", 1);
            firstMenuFrag.setArguments(bd);
            getChildFragmentManager().beginTransaction().add(R.id.left_slider_container, firstMenuFrag, "second_menu").commitAllowingStateLoss();
        }

        getDialog().getWindow().setWindowAnimations(R.style.LeftSliderStyle);
        return contentView;
    }

    public void showMenu(FragmentManager manager, String tag) {
        if(manager == null)
        {
            TLog.e(logTag, "manager is null");
        }
        else
        {
            try {
                super.show(manager, tag);
                // Runs the show transaction now, so onCreateView has run and rightFrame is set
                // before the posted runnable below.
                manager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run () {
                    // The posted work is skipped if the dialog was dismissed or detached before it
                    // ran.
                    if (getActivity() == null || getView() == null)
                    {
                        return;
                    }

                    try {
                        SlideMenuFirstFragment sec_menu = (SlideMenuFirstFragment) getChildFragmentManager().findFragmentByTag("second_menu");
                        if (sec_menu != null) {
                            TLog.d(logTag, "refreshUserInfo");
                            sec_menu.refresh();
                        }
                        // ARGB color with alpha 0x60 (96 of 255) over black, roughly 38% dimming
                        // of the screen to the right of the menu.
                        rightFrame.setBackgroundColor(0x60000000);
                    } catch (java.lang.IllegalStateException e) {
                    }
                }
            });

        }
    }

    public void hideMenu() {
        // rightFrame is set only in onCreateView, so this needs the dialog view to have been
        // created.
        rightFrame.setBackgroundColor(Color.TRANSPARENT);
        super.dismissAllowingStateLoss();
    }
}
