/*
 * Placeholder fragment that inflates an empty container and later swaps a real content fragment
 * into it on demand, so the content can be created lazily. A listener is notified the first time
 * the shell is both attached and user-visible, by whichever of setUserVisibleHint or onAttach sees
 * that state first. The shown flag limits this to one call per instance. Callers set the listener
 * and any extra arguments before calling showFragment, which merges those arguments into the
 * content fragment's own.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;

public class ShellFragment extends BaseFragment {
    /**
     * Set once the first-show listener has run, so neither callback path fires it twice.
     */
    private boolean shown = false;
    private OnFirstShowListener listener;
    private BaseFragment contentFragment;
    /**
     * Must be set before showFragment; later changes never reach the content fragment.
     */
    private Bundle extraArgs;

    public void setExtraArgs(Bundle extraArgs) {
        this.extraArgs = extraArgs;
    }

    public void setListener(OnFirstShowListener listener) {
        this.listener = listener;
    }

    // Shows the content fragment once; later calls are ignored
    public void showFragment(BaseFragment fragment, Runnable callback) {
        // A null fragment or existing content makes the call a no-op, and the callback is not
        // posted either.
        if (fragment != null && contentFragment == null) {
            // Returning before contentFragment is assigned leaves a later call free to try again
            // once the fragment is attached.
            if (getActivity() == null) {
                return;
            }
            if (extraArgs != null) {
                Bundle bundle = fragment.getArguments();
                if (bundle != null) {
                    // Keys in extraArgs overwrite any same-named keys the content fragment already
                    // had.
                    bundle.putAll(extraArgs);
                }
                else {
                    bundle = new Bundle();
                    bundle.putAll(extraArgs);
                }
                fragment.setArguments(bundle);
            }
            // Assigned before the transaction, so even if the commit throws and is swallowed,
            // later calls are ignored and getContentFragment returns this fragment.
            contentFragment = fragment;
            try {
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    FragmentTransaction beginTransaction = manager.beginTransaction();
                    beginTransaction.replace(R.id.root, contentFragment);
                    // commitAllowingStateLoss lets the swap go through even after the host state
                    // is saved; the replace is applied asynchronously, not inside this call.
                    beginTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {}

            if (callback != null) {
                // Posted to the GameConfig handler, so the callback runs after this method
                // returns, even if the transaction above failed.
                GameConfig.getInstance().getHandler().post(callback);
            }
        }
    }

    @Nullable
    public BaseFragment getContentFragment() {
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shell, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("mHideHeaderView", "setUserVisibleHint");
        // The getActivity check means a visible hint received before attach does not fire the
        // listener; onAttach handles that case instead.
        if (isVisibleToUser && !shown && listener != null && getActivity() != null) {
            listener.onFirstShow();
            shown = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("mHideHeaderView", "onAttach");
        // Covers the case where the visible hint was set before the fragment was attached.
        if (getUserVisibleHint() && !shown && listener != null && getActivity() != null) {
            listener.onFirstShow();
            shown = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnFirstShowListener {
        public void onFirstShow();
    }
}
