/*
 * A confirm-or-cancel download dialog that shows a file size and a scrollable message. The
 * constructor inflates the layout, wires both buttons to onClick and reads the scroll area's
 * maximum height. setUpdateMessage measures the message to choose the scroll view's height.
 * setOnUpdateClickListener must be called before either button is tapped, because onClick throws
 * without it. After the listener runs, the dialog dismisses itself.
 */
package com.tencent.gamehelper.webview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;

/**
 * 下载提示框，提供确定和取消两个按钮
 */
public class WebViewDownloadDialog extends Dialog implements View.OnClickListener {
    private TextView tv_fileSize;
    private TextView mTvUpdateInfo;
    private Button mBtnNegative;
    private Button mBtnPositive;
    private ScrollView mScrollView;
    /**
     * The maximum scroll height in pixels, from R.dimen.scrollbar_maxheight, compared against the
     * measured text height.
     */
    private float mScrillViewMaxHeight;
    private UpdateClickListener mOnUpdateClickListener;

    public WebViewDownloadDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_webiew_download);
        initView();
        mScrillViewMaxHeight = context.getResources().getDimension(R.dimen.scrollbar_maxheight);
    }

    private void initView() {
        mBtnNegative = (Button) findViewById(R.id.btnNegative);
        mBtnNegative.setOnClickListener(this);
        mBtnPositive = (Button) findViewById(R.id.btnPositive);
        mBtnPositive.setOnClickListener(this);
        tv_fileSize = (TextView) findViewById(R.id.tv_fileSize);
        mTvUpdateInfo = (TextView) findViewById(R.id.tvUpdateInfo);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
    }


    public void setUpdateMessage(String text) {
        mTvUpdateInfo.setText(text);

        /**
         *  如果滚动条的高度超过了最大高度, 则充满固定的高度;
         *  如果小于最大高度, 高度设为包裹内容
         */
        mTvUpdateInfo.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  //测量
        // Example: with a 300 px maximum, a 450 px message gives a fixed 300 px scroll view that
        // scrolls, while a 120 px message wraps to its own height.
        int height = mTvUpdateInfo.getMeasuredHeight();
        if (height > mScrillViewMaxHeight) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) mScrillViewMaxHeight);
            mScrollView.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mScrollView.setLayoutParams(lp);
        }
        LogUtil2.log(getClass() + "", "text height " + height + "  maxheight " + mScrillViewMaxHeight);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNegative) {
            // A missing listener surfaces as a crash rather than an ignored tap. When a listener
            // is set, it runs before dismiss.
            if (mOnUpdateClickListener == null) {
                throw new IllegalArgumentException("must set OnUpdateClickListener");
            } else {
                mOnUpdateClickListener.onCancel();
                dismiss();
            }

        } else if (id == R.id.btnPositive) {
            if (mOnUpdateClickListener == null) {
                throw new IllegalArgumentException("must set OnUpdateClickListener");
            }
            mOnUpdateClickListener.onConfirm();

            dismiss();
        }
    }

    public void setFileSize(String fileSize) {
        // Concatenating with "" turns a null fileSize into the text "null".
        tv_fileSize.setText("" + fileSize);
    }

    /**
     * Only the negative button's label can be changed here. The positive button keeps the text
     * from its layout.
     */
    public void setbtnNegative(String string) {
        mBtnNegative.setText(string);
    }

    /**
     * 设置对 确定 和 取消 两按钮的点击事件监听
     * @param listener
     */
    public void setOnUpdateClickListener(UpdateClickListener listener) {
        mOnUpdateClickListener = listener;
    }

    /**
     * onConfirm is called for btnPositive and onCancel for btnNegative.
     */
    public interface UpdateClickListener {    //接口封装下
        void onConfirm();    //确定 更新按钮点击方法

        void onCancel();    //暂不 更新按钮点击方法
    }
}
