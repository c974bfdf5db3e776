/*
 * Shows a web page in a transparent full-screen dialog. show creates the dialog and calls setUrl,
 * which stores the URL and the current game's id as arguments on a WebViewTransprentFragment made
 * in the constructor. onActivityCreated then places that child fragment into R.id.main_container
 * of the inflated layout. onStart stretches the window to screen width with a transparent
 * background, and R.id.tipClose dismisses it.
 */
package com.tencent.gamehelper.webview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.smoba.TransparentFullScreenDialog;

public class WebViewDialogFragment extends DialogFragment {
    /**
     * Created together with the dialog, so setUrl can set its arguments before it is attached.
     */
    private WebViewTransprentFragment transparentFragment;

    public WebViewDialogFragment() {
        transparentFragment = new WebViewTransprentFragment();
    }

    public static void show(BaseActivity activity, String url) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setUrl(url);
        fragment.show(activity.getSupportFragmentManager(), "WebViewDialogFragment");
    }

    public void setUrl(String url) {
        // A current game is required here, since its f_gameId is read without a null check.
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        Bundle args = new Bundle();
        args.putString("open_url", url);
        args.putInt("game_ID", gameItem.f_gameId);
        args.putBoolean("needToAddParamForNormal", false);
        transparentFragment.setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TransparentFullScreenDialog(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The width becomes the full screen width in pixels. The height stays whatever the window
        // attributes already hold.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_smabo_4s_show, container);
        setupCloseButton(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child fragment manager restores the child itself, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction tx = getChildFragmentManager().beginTransaction();
            tx.replace(R.id.main_container, transparentFragment);
            tx.commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupCloseButton(View root) {
        root.findViewById(R.id.tipClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
