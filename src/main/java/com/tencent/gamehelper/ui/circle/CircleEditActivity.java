/*
 * Text-editing screen for a circle's introduction. It prefills the field from the "text" extra and
 * shows "descMaxWc" as the hint. Tapping the function view returns the edited text as the "text"
 * result with RESULT_OK. Empty input shows a toast and keeps the screen open.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.view.ClearEditText;
import com.tencent.gamehelper.view.TGTToast;

public class CircleEditActivity extends BaseActivity {
	@BindView(R.id.edit_name)

	protected ClearEditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_private_edit_name);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		String text = intent.getStringExtra("text");
		String descMaxWc = intent.getStringExtra("descMaxWc");
		mEditText.setHint("" + descMaxWc);
		mEditText.setText("" + text);
		// Puts the cursor at the end, using the same "" + text string that was set so the index
		// stays in range.
		mEditText.setSelection(("" + text).length());
		mEditText.setMaxLines(5);

		setTitle("修改介绍");

		// Without a function view there is no confirm button, so leaving the screen sets no result
		// data.
		TextView funView = getFunctionView();
		if (funView != null) {
			funView.setVisibility(View.VISIBLE);
			funView.setText("完成");
			funView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Editable data = mEditText.getText();
					if (data != null) {
						String dataString = data.toString();
						// Only the empty string is rejected; whitespace-only text passes and is
						// returned as is.
						if (TextUtils.isEmpty(dataString)) {
							TGTToast.showToast("请输入有效信息");
						} else {
							Intent intent = new Intent();
							intent.putExtra("text", dataString);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
