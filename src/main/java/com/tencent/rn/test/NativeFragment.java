/*
 * A fragment that inflates R.layout.layout_native, logs one line and returns the view. It keeps no
 * state.
 */
package com.tencent.rn.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;

public class NativeFragment extends BaseFragment{



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_native, container, false);
        Log.e("dddddd", "fuck reactview");
        return view;
    }
}
