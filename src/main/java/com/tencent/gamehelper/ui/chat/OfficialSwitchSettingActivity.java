/*
 * Shows one toggle row for each notification setting of an official account and sends each change
 * to the server. onCreate sends OfficialAccountSettingScene without waiting, registers for
 * ON_STG_OFFICIAL_MOD, and builds rows straight away from the stored f_settings JSON. When that
 * event fires, the rows are cleared and rebuilt from storage on the UI thread. The registration is
 * removed in onDestroy.
 */
package com.tencent.gamehelper.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.netscene.OfficialAccountSettingScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetOffAccScene;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficialSwitchSettingActivity extends BaseActivity implements
		ProcListener {
	private String userId = null;
	private int accountId = -1;
	private LinearLayout switchContainer = null;
	private EventRegistry eventCenter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_msg_switch);
		setContentView(R.layout.activity_official_switch_setting);
		switchContainer = (LinearLayout) findViewById(R.id.ll_container);

		AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance()
				.getPlatformAccountInfo();
		userId = (info == null ? "" : info.userId);
		// Defaults to -1 when the extra is absent; it is used in both the fetch request and the
		// storage query.
		accountId = getIntent().getIntExtra("accountId", -1);
		OfficialAccountSettingScene scene = new OfficialAccountSettingScene(
				userId, accountId);
		SceneCenter.getInstance().sendAsync(scene);

		eventCenter = new EventRegistry();
		eventCenter.register(EventId.ON_STG_OFFICIAL_MOD, this);

		loadSwitches();
	}

	private void loadSwitches() {
		List<OfficialAccountsItem> list = OfficialAccountsStorage.getInstance()
				.getSelectItemList("f_accountId = ?",
						new String[] { "" + accountId });
		if (null != list && list.size() > 0) {
			OfficialAccountsItem item = list.get(0);
			try {
				// f_settings is parsed as a JSON array of objects with type, name and notify. A
				// missing field gives "" or 0, and any parse error ends the loop, keeping the rows
				// already added.
				JSONArray array = new JSONArray(item.f_settings);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					addSwitchItem(object.optString("type"),
							object.optString("name"),
							object.optInt("notify"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addSwitchItem(final String type, String name, int show) {
		View v = getLayoutInflater().inflate(
				R.layout.official_switch_item, null);
		((TextView) v.findViewById(R.id.item_switch_name))
				.setText(name);
		CheckBox cb = (CheckBox) v.findViewById(R.id.item_switch);
		// Only a notify value of exactly 1 starts the row checked.
		cb.setChecked(show == 1);

		final CheckBox checkBox = cb;
		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the new state as 1 or 0 together with the row's type; nothing is written
				// to local storage here.
				int notify = checkBox.isChecked() ? 1 : 0;
				SetOffAccScene scene = new SetOffAccScene(userId, accountId,
						type, notify);
				SceneCenter.getInstance().sendAsync(scene);
			}
		});
		// Each row is 45dp high with a 1dp bottom margin, converted to pixels for this display.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dp2px(this,
						45));
		params.bottomMargin = DensityUtil.dp2px(this, 1);
		switchContainer.addView(v, params);
	}

	@Override
	public void eventProc(EventId eventType, Object param) {
		switch (eventType) {
		case ON_STG_OFFICIAL_MOD:
		{
			// Skipped while the activity is finishing. removeAllViews runs before reloading so
			// that rows are not duplicated.
			if (!isFinishing()) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						switchContainer.removeAllViews();
						loadSwitches();
					}
				});
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventCenter.unregisterAll();
	}
}
