/*
 * Hosts the nearby netbar screen, swapping between a list fragment and a map fragment in one
 * content frame from a title bar button. onCreate reuses fragments the manager restored by tag
 * after recreation, and otherwise adds a fresh list. toggleView hides one fragment and shows the
 * other, adding the map the first time. The showingMap flag tracks which way the next tap goes.
 */
package com.tencent.gamehelper.ui.netbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.map.BaseMapActivity;
import com.tencent.gamehelper.statistics.EventReporter;

public class NetbarActivity extends BaseMapActivity implements View.OnClickListener {

    private ImageView switchButton;
    /**
     * True while the list is visible, so the next tap shows the map; the button icon shows the
     * view a tap leads to.
     */
    private boolean showingMap = true;
    private NetbarFragment listFragment;
    private NetbarMapFragment mapFragment;
    private static final String TAG_LIST = "netbar_list";
    private static final String TAG_MAP = "netbar_map";

    public static final void start(Context context) {
        context.startActivity(new Intent(context, NetbarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setTitle(R.string.netbar_map);
        // Init nearby list fragment, reusing the ones the fragment manager restored after recreation
        if (savedInstanceState != null) {
            listFragment = (NetbarFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIST);
            mapFragment = (NetbarMapFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAP);
        }
        if (listFragment == null) {
            listFragment = new NetbarFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, listFragment, TAG_LIST)
                    .commitAllowingStateLoss();
        }

        switchButton = (ImageView) findViewById(R.id.more_menu);
        switchButton.setImageResource(R.drawable.netclub_titlebar_icon_map);
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setOnClickListener(this);
        // After recreation the map may be the visible fragment, so the flag and icon are set to
        // lead back to the list.
        if (mapFragment != null && mapFragment.isAdded() && !mapFragment.isHidden()) {
            showingMap = false;
            switchButton.setImageResource(R.drawable.netclub_titlebar_icon_list);
        }

        // report page visit
        EventReporter.reportRawEvent(630, 23700);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_menu) {
            toggleView();
        }
    }

    private void toggleView() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (showingMap) {
            switchButton.setImageResource(R.drawable.netclub_titlebar_icon_list);
            trans.hide(listFragment);
            if (mapFragment == null) {
                mapFragment = new NetbarMapFragment();
            }
            // The map fragment is added only when it is first shown; later taps just show it
            // again, so its state survives.
            if (mapFragment.isAdded()) {
                trans.show(mapFragment);
            } else {
                trans.add(R.id.content_frame, mapFragment, TAG_MAP);
            }
        } else {
            switchButton.setImageResource(R.drawable.netclub_titlebar_icon_map);
            trans.hide(mapFragment).show(listFragment);
        }
        try {
            trans.commitAllowingStateLoss();
            // Runs the commit at once so isAdded and isHidden reflect it before the next tap; an
            // IllegalStateException is printed and the flag still flips.
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        showingMap = !showingMap;
    }
}
