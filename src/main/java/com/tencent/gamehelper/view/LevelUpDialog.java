/*
 * A level-up dialog. setData builds a title from fixed prefix and suffix strings around a coloured
 * "Lv" level. It reads the body text, plus an optional jump target, from a JSON string. The sure
 * button jumps to that target for the current game, then closes the dialog. When no target is
 * given, only the cancel button remains.
 */
package com.tencent.gamehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.skin.SkinThemeManager;

import org.json.JSONObject;

/**
 * 升级Dialog
 *
 */
public class LevelUpDialog extends Dialog {

	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvCancel;
	private TextView mTvSure;
	private Context mContext;
	/**
	 * Set only when the JSON has a "param" object. It is the target used by the sure button.
	 */
	private HomePageFunction mHomePageFunction;

	public LevelUpDialog(@NonNull Context mContext) {
		super(mContext, R.style.loading_dialog);
		this.mContext = mContext;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_level_up);
		mTvTitle = (TextView) findViewById(R.id.title);
		mTvContent = (TextView) findViewById(R.id.content);
		mTvCancel = (TextView) findViewById(R.id.cancel);
		mTvSure = (TextView) findViewById(R.id.sure);
		mTvCancel.setOnClickListener(mOnClickListener);
		mTvSure.setOnClickListener(mOnClickListener);
	}

	public void setData(String level, String content) {
		try {
			// An empty content string leaves every view as the layout defines it.
			if (!TextUtils.isEmpty(content)) {
				mTvTitle.setText(mContext.getString(R.string.level_up_prefix));
				// Only the "Lv" and level part gets the theme text colour.
				SpannableString spannableString = new SpannableString("Lv" + level);
				spannableString.setSpan(new ForegroundColorSpan(SkinThemeManager.getInstance().getThemeColor(mContext, R.styleable.SkinTheme_com_text_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvTitle.append(spannableString);
				mTvTitle.append(mContext.getString(R.string.level_up_suffix));

				// The title is already filled before parsing, so malformed JSON leaves the title
				// set and the body unchanged, and the exception is swallowed.
				JSONObject jsonObject = new JSONObject(content);
				mTvContent.setText(jsonObject.optString("content"));
				JSONObject jsonParam = jsonObject.optJSONObject("param");
				if (jsonParam != null) {
					mHomePageFunction = new HomePageFunction(jsonParam);
				} else {
					// Without a jump target, the sure button and divider are hidden and cancel
					// takes the common text colour.
					mTvSure.setVisibility(View.GONE);
					mTvCancel.setTextColor(SkinManager.getColor(mContext, R.color.skin_comm_text_color));
					findViewById(R.id.function_divider).setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.cancel) {
				dismiss();
			} else if (id == R.id.sure) {
				// The jump happens first, then the dialog closes, and the drawer is toggled only
				// when the dialog's context is a MainActivity.
				Jumper.jumpWithGame(mContext, AccountMgr.getInstance().getCurrentGameInfo(), mHomePageFunction);
				dismiss();
				if (mContext instanceof MainActivity) {
					((MainActivity) mContext).toggleDrawer();
				}
			}
		}
	};
}
