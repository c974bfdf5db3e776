/*
 * Bar with a sort selector offering two titles, "最热" (hot) and "最新" (new). Tapping the label opens
 * a WheelDialog, and confirming a different row notifies the listener and saves the choice for the
 * user in SharedPreferences. The wheel index and the saved filter code differ: index 0 maps to
 * code 2 and index 1 to code 1, and restoreSelection maps back when the view is built. setListener
 * has to be called before the user changes the selection.
 */
package com.tencent.gamehelper.ui.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.WheelDialog;

import java.util.Arrays;
import java.util.List;

public class CircleFilterBar extends LinearLayout {

	@BindView(R.id.more_menu_text)
	TextView more_menu_text;

	/**
	 * Wheel index of the title shown (0 or 1), not the filter code sent to the listener.
	 */
	private int selected;
	private View rootView;
	/**
	 * Read once at construction, so saves and restores use the user signed in when the bar was
	 * created.
	 */
	private long userId;
	private OnFilterChangeListener listener;

	public CircleFilterBar(Context context) {
		super(context);
		userId = AccountMgr.getInstance().getMyselfUserId();
		initView(context);
	}

	public CircleFilterBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		userId = AccountMgr.getInstance().getMyselfUserId();
		initView(context);
	}

	public CircleFilterBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		userId = AccountMgr.getInstance().getMyselfUserId();
		initView(context);
	}

	public void setListener(OnFilterChangeListener listener) {
		this.listener = listener;
	}

	private void initView(final Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_circle_filterbar, this, true);
		ButterKnife.bind(this);
		final List<String> titles = Arrays.asList("最热","最新");
		// This has to run before setText, because titles.get(selected) needs the restored index.
		restoreSelection();
		more_menu_text.setText(titles.get(selected));
		more_menu_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				WheelDialog dialog = new WheelDialog(context);
				dialog.setTitle("筛选");
				dialog.setOnWheelCallback(new WheelDialog.WheelCallback() {

					@Override
					public void onLeftClick(int index) {

					}

					@Override
					public void onRightClick(int index) {
						// Confirming the row already shown does nothing: no callback, no save and
						// no text change.
						if (selected != index) {
							selected = index;
							// 2 = hot, 1 = new
							int choice = 1;
							if (selected == 0) {
								choice = 2;
							}
							listener.onFilterChanged(choice);
							saveSelection(choice);
							more_menu_text.setText(titles.get(index));
						}
					}
				});
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
					}
				});
				dialog.setData(titles);
				// Opens the wheel on the row that is currently shown.
				dialog.setCurrentItem(selected);
				dialog.show();
				EventReporter.reportIfNotEmpty("610", "23507");
			}
		});
	}

	private void restoreSelection() {
		int filterCode = CircleFilterBar.getSavedSelection(getContext(), userId);
		// Any code other than 2, including 1, maps to index 1. Since the default is 2, a user with
		// nothing saved starts on "最热".
		if (filterCode == 2) {
			selected = 0;
		} else {
			selected = 1;
		}
	}

	private void saveSelection(int filterCode) {
		SharedPreferences preferences = getContext().getSharedPreferences("__circle_o_t_f", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The key joins a fixed prefix with userId, so each account keeps its own filter;
		// getSavedSelection builds the same key, and the two must stay in step.
		String key = String.format("$%1s_$%2s", "__option_t_k_", userId);
		editor.putInt(key, filterCode);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Returns the saved filter code for userId, or 2 when the context is null or nothing is
	 * stored. It is static so callers can read the code without a bar instance.
	 */
	public static int getSavedSelection(Context context, long userId) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences("__circle_o_t_f", Context.MODE_PRIVATE);
			String key = String.format("$%1s_$%2s", "__option_t_k_", userId);
			return preferences.getInt(key, 2);
		}
		return 2;
	}

	public interface OnFilterChangeListener {
		/**
		 * @param filter 选择的参数, 为常量
		 */
		void onFilterChanged(int filter);
	}

}
