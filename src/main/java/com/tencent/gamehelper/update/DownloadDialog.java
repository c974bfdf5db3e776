/*
 * Shows an update's download progress and lets the user cancel, install, retry or open the link in
 * a browser. Two child views share the dialog: the download view with bar and speed text, and a
 * retry view that notifyFailed swaps in and the retry button swaps back out. The owner calls
 * refreshDownloadStatus during the transfer, then notifyFinished or notifyFailed, and receives
 * button presses through two optional callback interfaces.
 */
package com.tencent.gamehelper.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class DownloadDialog extends Dialog implements View.OnClickListener {
    private Button mBtnPositive;
    private TextView mTvDownloadProgress;
    private TextView mTvDownloadSpeed;
    private ProgressBar mPbUpdateBar;
    private TextView mTvUpdateInfo;
    private DownloadActionListener mDownloadActionCallback;
    private RetryCallback mRetryActionCallback;
    private int mErrCode;
    private ScrollView mScrollView;
    /**
     * Pixel height from a dimension resource; setUpdateMessage caps the scroll view at this value.
     */
    private float mScrollViewMaxHeight;
    private View mDownloadView;
    private View mRetryView;

    public DownloadDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_update_download);
        initView();
        mScrollViewMaxHeight = context.getResources().getDimension(R.dimen.scrollbar_maxheight);
    }

    private void initView() {
        ((Button) findViewById(R.id.btnNegative)).setOnClickListener(this);
        mBtnPositive = (Button) findViewById(R.id.btnPositive);
        // Install stays disabled until notifyFinished, so it cannot be pressed before the download
        // completes.
        mBtnPositive.setEnabled(false);
        mBtnPositive.setOnClickListener(this);
        ((Button) findViewById(R.id.btnOpenBrowser)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnRetry)).setOnClickListener(this);
        mPbUpdateBar = (ProgressBar) findViewById(R.id.pbDownload);
        mTvDownloadProgress = (TextView) findViewById(R.id.tvDownloadProgress);
        mTvDownloadSpeed = (TextView) findViewById(R.id.tvDownloadSpped);
        mTvUpdateInfo = (TextView) findViewById(R.id.tvUpdateInfo);
        mScrollView = (ScrollView)findViewById(R.id.scrollView);
        mRetryView = findViewById(R.id.download_retry_view);
        mDownloadView = findViewById(R.id.download_view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNegative) {
            if (mDownloadActionCallback != null) {
                mDownloadActionCallback.onCancelClicked();
            }
            dismiss();
        } else if (id == R.id.btnPositive) {
            if (mDownloadActionCallback != null) {
                mDownloadActionCallback.onInstallClicked();
            }
            dismiss();
        } else if (id == R.id.btnRetry) {
            mRetryView.setVisibility(View.GONE);
            mDownloadView.setVisibility(View.VISIBLE);
            if (mRetryActionCallback != null) {
                mRetryActionCallback.onRetryFailed(mErrCode);
            }
        } else if (id == R.id.btnOpenBrowser) {
            if (mRetryActionCallback != null)
                mRetryActionCallback.onRetryClicked();
            dismiss();
        }
    }

    /**
     * 设置更新信息
     */
    public void setUpdateMessage(String msg) {
        mTvUpdateInfo.setText(msg);
        mTvUpdateInfo.measure(0, 0);
        // The height is measured with no size limits. Example: with a 300 px limit, text measuring
        // 450 px fixes the scroll view at 300 px and the rest scrolls, while text of 200 px gets
        // WRAP_CONTENT.
        if (mTvUpdateInfo.getMeasuredHeight() > mScrollViewMaxHeight) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) mScrollViewMaxHeight);
            mScrollView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * progress is a fraction from 0 to 1 and speed is in KB/s. Example: 0.4567 and 123.456 show
     * "45.67%" and "123.46K/s", and with a bar maximum of 100 the bar is set to 45 because the
     * cast truncates.
     */
    public void refreshDownloadStatus(double progress, double speed) {
        mTvDownloadSpeed.setText(String.format("%.2f", speed) + "K/s");
        mTvDownloadProgress.setText(String.format("%.2f", progress * 100) + "%");
        int realProgress = (int) (mPbUpdateBar.getMax() * progress);
        mPbUpdateBar.setProgress(realProgress);
    }

    /**
     * Hides every progress indicator and enables the install button; the dialog stays open until a
     * button is pressed.
     */
    public void notifyFinished() {
        mBtnPositive.setEnabled(true);
        mBtnPositive.setText(getContext().getString(R.string.install));
        mPbUpdateBar.setVisibility(View.GONE);
        mTvDownloadProgress.setVisibility(View.GONE);
        mTvDownloadSpeed.setVisibility(View.GONE);
    }

    public void notifyFailed(int errcode) {
        // Stored so the retry button can pass the same code to onRetryFailed.
        mErrCode = errcode;
        mRetryView.setVisibility(View.VISIBLE);
        mDownloadView.setVisibility(View.GONE);
    }

    public void setDownloadActionCallback(DownloadActionListener callback) {
        this.mDownloadActionCallback = callback;
    }

    public interface DownloadActionListener {

        void onCancelClicked();

        void onInstallClicked();
    }

    public interface RetryCallback {
        void onRetryFailed(int errcode);
        void onRetryClicked();
    }

    public void setRetryActionCallback(RetryCallback callback) {
        mRetryActionCallback = callback;
    }
}
