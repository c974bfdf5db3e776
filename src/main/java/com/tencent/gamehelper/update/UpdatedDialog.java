/*
 * Asks the user to update and sends the upgrade, later and web-download actions to one
 * UpdateClickListener. The listener's boolean result decides whether the upgrade and later buttons
 * close the dialog, so without a listener they leave it open. setForceUpdate disables the later
 * button so the user cannot decline there.
 */
package com.tencent.gamehelper.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class UpdatedDialog extends Dialog implements View.OnClickListener {
    private Button mBtnNegative;
    private Button mBtnPositive;
    private TextView mTvUpdateInfo;
    private UpdateClickListener mOnUpdateClickListener;
    private TextView mJumpToWebDownload;
    private ScrollView mScrollView;
    private float mScrillViewMaxHeight;

    public UpdatedDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_update);
        initView();
        mScrillViewMaxHeight = context.getResources().getDimension(R.dimen.scrollbar_maxheight);
    }

    private void initView() {
        mBtnNegative = (Button) findViewById(R.id.btnNegative);
        mBtnNegative.setOnClickListener(this);
        mBtnPositive = (Button) findViewById(R.id.btnPositive);
        mBtnPositive.setOnClickListener(this);
        mTvUpdateInfo = (TextView) findViewById(R.id.tvUpdateInfo);
        mScrollView = (ScrollView)findViewById(R.id.scrollView);
        mJumpToWebDownload = (TextView) findViewById(R.id.jump_to_web);
        mJumpToWebDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNegative) {
            // Dismisses only on a true return, so the listener can keep the dialog open.
            if (mOnUpdateClickListener != null && mOnUpdateClickListener.onNegativeClicked()) {
                dismiss();
            }
        } else if (id == R.id.btnPositive) {
            if (mOnUpdateClickListener != null && mOnUpdateClickListener.onPositiveClicked()) {
                dismiss();
            }
        } else if (id == R.id.jump_to_web) {
            // The boolean from onJumpToWebClicked is ignored and the dialog stays open.
            if (mOnUpdateClickListener != null) {
                mOnUpdateClickListener.onJumpToWebClicked();
            }
        }
    }

    /**
     * 设置更新信息
     */
    public void setUpdateMessage(String msg) {
        mTvUpdateInfo.setText(msg);
        mTvUpdateInfo.measure(0, 0);
        // Measured with no size limits; text taller than the dimension fixes the scroll view at
        // that height, and shorter text gets WRAP_CONTENT.
        if (mTvUpdateInfo.getMeasuredHeight() > mScrillViewMaxHeight) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) mScrillViewMaxHeight);
            mScrollView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mScrollView.setLayoutParams(layoutParams);
        }
    }

    public void setForceUpdate(boolean isForced) {
        // Only the negative button is disabled; the back key follows Dialog's own cancelable
        // setting.
        mBtnNegative.setEnabled(!isForced);
    }

    /**
     * Replaces any earlier listener; passing null brings back the state where neither button
     * dismisses the dialog.
     */
    public void setOnUpdateClickListener(UpdateClickListener listener) {
        this.mOnUpdateClickListener = listener;
    }

    public interface UpdateClickListener {

        /**
         * 点击立即升级的回调方法
         * @return 返回true则关闭dialog，返回false则不做任何操作
         */
        boolean onPositiveClicked();

        /**
         * 点击暂不升级的回调方法。
         * @return 返回true则关闭dialog，返回false则不做任何操作。
         */
        boolean onNegativeClicked();

        boolean onJumpToWebClicked();
    }
}
