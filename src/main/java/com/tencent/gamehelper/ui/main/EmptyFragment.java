/*
 * A placeholder content fragment whose only choice is whether to show its nothing-page view. The
 * flag is set through newInstance before the view is created, and initViews does nothing.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;

public class EmptyFragment extends BaseContentFragment {

    private boolean showNothing;

    /**
     * The flag is kept in a field rather than in fragment arguments, so a fragment that the system
     * recreates with the empty constructor has it false.
     */
    public static EmptyFragment newInstance(boolean showNothing) {
        EmptyFragment fragment = new EmptyFragment();
        fragment.setShowNothing(showNothing);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        View nothingPage = view.findViewById(R.id.ll_nothing_page);
        // The view is only ever made visible here; when the flag is false it keeps whatever
        // visibility the layout gives it.
        if (this.showNothing) {
            nothingPage.setVisibility(View.VISIBLE);
        }
        initViews();
        return view;
    }

    public void setShowNothing(boolean showNothing) {
        this.showNothing = showNothing;
    }

    @Override
    public void initViews() {

    }
}
