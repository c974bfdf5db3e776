/*
 * Shows a blocking tip dialog about runtime permissions, hosted by a FragmentActivity. The only
 * way to close it is the "known" button. That button first dismisses the dialog and then passes
 * the click on to the listener the caller supplied.
 */
package com.tencent.gamehelper.permissions;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.story.base.dialog.BaseStyleDialog;

public class StartRuntimePermissionTipsDialog extends BaseStyleDialog {

    public static  void showPermissionTips(Context context, View.OnClickListener onPermissionTipsDismiss) {
        // Any other kind of context shows nothing, and the listener is never called.
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            StartRuntimePermissionTipsDialog dialog = new StartRuntimePermissionTipsDialog();
            // The listener is kept only in this instance's field, so the null check in the click
            // handler is what guards a dialog that was created without one.
            dialog.onKnownClickListener = onPermissionTipsDismiss;
            dialog.show(fragmentManager,"StartRuntimePermissionTipsDialog");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    private View.OnClickListener onKnownClickListener;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both outside taps and the back key are blocked, which leaves the button as the only way
        // to close the dialog.
        getDialog().setCanceledOnTouchOutside(false);    //点击外部不可dismiss
        getDialog().setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.dialog_start_permission_tip,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnKnown = view.findViewById(R.id.btn_known);
        btnKnown.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so that listener sees
                // it already closing.
                dismiss();
                if(onKnownClickListener != null){
                    onKnownClickListener.onClick(v);
                }
            }
        });
    }
}
