/*
 * Shows one netbar's details in a full-width dialog pinned to the bottom of the screen, built
 * around a NetbarPropsView. The constructor sets up the view and window with the bar and circle
 * ids. show then loads the bar into the view and reports a view event, and tapping the view's
 * entrance closes the dialog.
 */
package com.tencent.gamehelper.ui.netbar;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.netbar.view.NetbarPropsView;
import com.tencent.mapsdk.raster.model.LatLng;

public class NetbarDetailDialog extends Dialog {

    private long mBarid;
    private long mCircleId;
    private Context mContext;

    private NetbarPropsView mContentView;
    private NetbarPropsView.EntranceListener mDetailActionCallback;

    public NetbarDetailDialog(@NonNull Context context, long barid, long circleId){
        super(context,R.style.loading_dialog);
        init(context,barid,circleId);
    }

    private void init(Context context, long barid, long circleId){
        mDetailActionCallback = new NetbarPropsView.EntranceListener() {
            @Override
            public void onEntranceClick() {
                dismiss();
            }
        };
        mContext = context;
        mBarid = barid;
        mCircleId = circleId;
        mContentView = new NetbarPropsView(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.reset();
        setContentView(mContentView,params);
        // Window attributes are changed after setContentView and written back with setAttributes,
        // giving full width and bottom gravity.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.BOTTOM;
        Window dialogWindow = getWindow();
        dialogWindow.setAttributes(windowParams);
        dialogWindow.setWindowAnimations(R.style.windowDialogAnimNormal);
        mContentView.setCircleId(circleId);
        mContentView.setEntranceListener(mDetailActionCallback);
    }
    /**
     * Hands the user's position to the content view; the list adapter calls it before show.
     */
    public void setNavigationData(LatLng myLocation){
        mContentView.setLocation(myLocation);
    }

    @Override
    public void show() {
        super.show();
        // Loading starts only when the dialog is shown, not when it is built, so a dialog that is
        // never shown fetches nothing.
        mContentView.loadNetbar(mBarid);
        EventReporter.reportIfNotEmpty("630", "23702");
    }

    public void hideCircleEntrance(boolean hidden){
        if (mContentView!=null){
            mContentView.setCircleHidden(hidden);
        }
    }
}
