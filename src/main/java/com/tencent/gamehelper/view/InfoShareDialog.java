/*
 * A share dialog that shows a title, a summary and an icon, plus a text field and cancel and send
 * buttons. Call setDialogInfo to fill it. Button clicks are passed to the ClickListener set on it,
 * and the dialog then closes.
 */
package com.tencent.gamehelper.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;

/**
 * 消息分享Dialog
 *
 */
@SuppressLint("InflateParams")
public class InfoShareDialog extends Dialog implements View.OnClickListener {

	private TextView mTvTitle;
	private TextView mTvSummary;
	private EditText mEtInput;
	private ImageView mIvIcon;

	private ClickListener mOnViewClickListener;

	public InfoShareDialog(Context mContext) {
		super(mContext, R.style.loading_dialog);
		setContentView(R.layout.dialog_share_info);
		initViews();
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		// -1 equals MATCH_PARENT, so the dialog spans the full window width.
		localLayoutParams.width = (-1);
		getWindow().setAttributes(localLayoutParams);
	}

	private void initViews() {
		mTvTitle = (TextView) findViewById(R.id.share_tv_title);
		mTvSummary = (TextView) findViewById(R.id.share_tv_sunmmary);
		mEtInput = (EditText) findViewById(R.id.share_et_input);
		mIvIcon = (ImageView) findViewById(R.id.share_iv_icon);
		findViewById(R.id.share_btn_cancel).setOnClickListener(this);
		findViewById(R.id.share_btn_send).setOnClickListener(this);
	}

	public void setDialogInfo(String title, String sunmmary, String icon) {
		mTvTitle.setText(title);
		// An empty summary repeats the title, and an empty icon URL uses the bundled share image.
		if (TextUtils.isEmpty(sunmmary)) {
			mTvSummary.setText(title);
		} else {
			mTvSummary.setText(sunmmary);
		}

		if (TextUtils.isEmpty(icon)) {
			mIvIcon.setImageResource(R.drawable.app_share);
		} else {
			ImageLoader.getInstance().displayImage(icon, mIvIcon);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The listener is called before dismiss. With no listener set, both buttons do nothing and
		// the dialog stays open.
		if (id == R.id.share_btn_cancel) {
			if (mOnViewClickListener != null) {
				mOnViewClickListener.onCancel();
				dismiss();
			}
		} else if (id == R.id.share_btn_send) {
			if (mOnViewClickListener != null) {
				// The typed text is passed as it is, possibly empty.
				String input = mEtInput.getText().toString();
				mOnViewClickListener.onSend(input);
				dismiss();
			}
		}
	}

	public void setOnViewClickListener(ClickListener mClickListener) {
		this.mOnViewClickListener = mClickListener;
	}

	public interface ClickListener {
		void onCancel();

		void onSend(String textInput);
	}
}
