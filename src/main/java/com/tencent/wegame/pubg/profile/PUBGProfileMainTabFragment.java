/*
 * Shows the same profile screen with a navigation bar added. After the parent builds the view, it
 * asks ServiceCenter for a bar view, passing the nav_bar container and the profile database title,
 * and adds the returned view to that container.
 */
package com.tencent.wegame.pubg.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.common.servicecenter.ServiceCenter;

import java.util.HashMap;

public class PUBGProfileMainTabFragment extends PUBGProfileMainFragment {

    private View navigationBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        final ViewGroup navBar = (ViewGroup) rootView.findViewById(R.id.nav_bar);
        // The service result is cast to View and added directly; the parent view must already be
        // inflated so that nav_bar can be found.
        navigationBar = (View) ServiceCenter.getInstance().callService("service_app_create_navigation_bar", new HashMap<String, Object>() {
            {
                put("param_key_parent_view", navBar);
                String titleString = getString(R.string.profile_data_base);
                put("param_key_title_string", titleString);
            }
        });
        navBar.addView(navigationBar);

        return rootView;
    }
}
