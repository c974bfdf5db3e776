/*
 * Settings screen for one official account, chosen by the accountId intent extra. onCreate fills
 * the header from the stored account row and picks which controls are visible from its f_follow
 * and f_hassetting values. All clicks go through onClick. The pin checkbox saves a preference and
 * updates the pin time on the contact properties and session. Follow and unfollow send
 * SetOffAccFollowScene with 1 or 0 and, on success, refresh the account list with
 * OfficialAccountsScene. The switch row opens OfficialSwitchSettingActivity. userId, accountId and
 * gameId are shared by all these paths.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactPropertiesManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.OfficialAccountsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetOffAccFollowScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;

import java.util.List;

import org.json.JSONObject;

public class OfficialSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivIcon = null;
	private TextView tvName = null;
	private TextView tvFunctionIntroduce = null;
	private RelativeLayout msgSwitchLayout = null;
	private RelativeLayout pushUpLayout = null;
	private CheckBox pushUpCheckBox = null;
	private RelativeLayout cancelFollowLayout = null;
	private Button addFollowButton = null;
	/**
	 * Empty string when no platform account info is available; updatePushToTop reads it again
	 * before use.
	 */
	private String userId = null;
	private int accountId = -1;
	private int gameId = -1;
	/**
	 * Built the first time unfollow is tapped and reused after that, so its message keeps the
	 * accountName it had at that moment.
	 */
	private CustomDialogFragment cancelFollowDialog = null;
	/**
	 * Only the follow path assigns this, and that callback dismisses it.
	 */
	private TGTProgressDialog progressDialog = null;
	private String accountName = null;
	private Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_official_setting);
		context = this;
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvFunctionIntroduce = (TextView) findViewById(R.id.tv_function_introduce);
		msgSwitchLayout = (RelativeLayout) findViewById(R.id.rl_msg_switch_setting);
		pushUpLayout = (RelativeLayout) findViewById(R.id.rl_push_up_message);
		pushUpCheckBox = (CheckBox) findViewById(R.id.cb_push_up_message);
		cancelFollowLayout = (RelativeLayout) findViewById(R.id.bt_cancel_follow);
		addFollowButton = (Button) findViewById(R.id.bt_add_follow);
		accountId = getIntent().getIntExtra("accountId", -1);

		AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance()
				.getPlatformAccountInfo();
		userId = (info == null ? "" : info.userId);
		gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;

		// The pin preference key is per account, "pushUpOfficialMsg_" plus accountId, with a
		// default of false; onClick writes to the same key.
		boolean flag = GlobalPrefs.getInstance().getBoolean(
				"pushUpOfficialMsg_" + accountId, false);

		pushUpCheckBox.setChecked(flag);

		pushUpCheckBox.setOnClickListener(this);
		cancelFollowLayout.setOnClickListener(this);
		addFollowButton.setOnClickListener(this);
		msgSwitchLayout.setOnClickListener(this);

		List<OfficialAccountsItem> list = OfficialAccountsStorage.getInstance()
				.getSelectItemList("f_accountId = ?",
						new String[] { "" + accountId });
		// With no stored row the header stays empty, every control keeps its layout default
		// visibility, and accountName stays null for the unfollow dialog.
		if (null != list && list.size() > 0) {
			OfficialAccountsItem item = list.get(0);

			ImageLoader.getInstance().displayImage(item.f_icon, ivIcon);
			accountName = item.f_name;
			setTitle(accountName);
			tvName.setText(item.f_name);
			tvFunctionIntroduce.setText(item.f_notice);

			// f_follow 0 shows only the follow button, 1 shows pin and unfollow, and 2 shows pin
			// with neither follow nor unfollow; any other value leaves the layout defaults.
			if (item.f_follow == 0) {
				pushUpLayout.setVisibility(View.GONE);
				cancelFollowLayout.setVisibility(View.GONE);
				addFollowButton.setVisibility(View.VISIBLE);
			} else if (item.f_follow == 1) {
				pushUpLayout.setVisibility(View.VISIBLE);
				cancelFollowLayout.setVisibility(View.VISIBLE);
				addFollowButton.setVisibility(View.GONE);
			} else if (item.f_follow == 2) {
				pushUpLayout.setVisibility(View.VISIBLE);
				cancelFollowLayout.setVisibility(View.GONE);
				addFollowButton.setVisibility(View.GONE);
			}

			// Only the value 0 hides the switch row; any other value leaves it as laid out.
			if (item.f_hassetting == 0) {
				msgSwitchLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The click arrives after the checkbox has toggled, so isChecked is already the new state
		// for both the preference and the pin update.
		if (viewId == R.id.cb_push_up_message) {
			GlobalPrefs.getInstance().putBoolean(
					"pushUpOfficialMsg_" + accountId,
					pushUpCheckBox.isChecked());
			updatePushToTop(pushUpCheckBox.isChecked());
		} else if (viewId == R.id.bt_cancel_follow) {
			if (null == cancelFollowDialog) {
				cancelFollowDialog = createCancelFollowDialog();
			}
			cancelFollowDialog.show(getSupportFragmentManager(),
					"cancelOfficialFollow");
		} else if (viewId == R.id.bt_add_follow) {
			progressDialog = TGTProgressDialog.show(context, getResources().getString(R.string.following));
			SetOffAccFollowScene scene = new SetOffAccFollowScene(userId,
					accountId, 1);
			scene.setCallback(new NetEndCallback() {

				@Override
				public void onNetEnd(int flag, int errCode, String errMsg,
						JSONObject jsonResp, Object reqArgs) {
					// bOk is true only when the transport and server codes are both zero and the
					// response's data field is true; optBoolean gives false if that field is
					// missing.
					boolean bOk = false;
					if (flag == 0 && errCode == 0) {
						if (jsonResp != null) {
							bOk = jsonResp.optBoolean("data");
						}
					}
					// Dismissed before the branch, so the progress dialog closes on both success
					// and failure.
					progressDialog.dismiss();
					if (bOk) {
						OfficialAccountsScene scene = new OfficialAccountsScene(
								userId, gameId);
						SceneCenter.getInstance().sendAsync(scene);

						TGTToast.showToast(
								context,
								getResources().getString(
										R.string.follow_success),
								Toast.LENGTH_SHORT);
						// On success the screen closes and opens the official chat for this
						// account, then reports event 22300.
						OfficialSettingActivity.this.finish();

						Intent intent = new Intent(context, ChatActivity.class);
						intent.putExtra("KEY_CHAT_SCENES",
								"OFFICAL_CHAT_SCENES");
						intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY",
								accountId);
						startActivity(intent);
						EventReporter.reportOfficialButtonClick("22300",
								accountId, -1, gameId, "");
					} else {
						TGTToast.showToast(
								context,
								getResources().getString(
										R.string.follow_fail),
								Toast.LENGTH_SHORT);
					}
				}
			});
			SceneCenter.getInstance().sendAsync(scene);

		} else if (viewId == R.id.rl_msg_switch_setting) {
			Intent intent = new Intent(this, OfficialSwitchSettingActivity.class);
			intent.putExtra("accountId", accountId);
			startActivity(intent);
		}
	}

	/**
	 * Re-reads userId and returns early if it is empty. Long.valueOf throws NumberFormatException
	 * when userId is not numeric.
	 */
	private void updatePushToTop(boolean bChecked) {
		AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance()
				.getPlatformAccountInfo();
		userId = (info == null ? "" : info.userId);
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// Type 3 is used here, when building a new record below, and for the session lookup, so
		// all three refer to the same kind of contact.
		ContactProperties contactProperties = ContactPropertiesManager
				.getInstance().getContactProperties(accountId,
						Long.valueOf(userId),
						3);
		if (contactProperties != null) {
			if (bChecked) {
				// Pin time is in seconds, e.g. 1500000 ms gives 1500; unchecking writes 0.
				contactProperties.f_pushTopTime = System.currentTimeMillis() / 1000;
			} else {
				contactProperties.f_pushTopTime = 0;
			}
		} else {
			// If no properties exist yet, a new record is built keyed by accountId as role and the
			// user as owner, and then saved by the same addOrUpdate call.
			contactProperties = new ContactProperties();
			contactProperties.f_roleId = (long) accountId;
			contactProperties.f_belongToRoleId = Long.valueOf(userId);
			contactProperties.f_properType = 3;
			if (bChecked) {
				contactProperties.f_pushTopTime = System.currentTimeMillis() / 1000;
			} else {
				contactProperties.f_pushTopTime = 0;
			}
		}
		ContactPropertiesStorage.getInstance().addOrUpdate(contactProperties,
				false);
		Session session = SessionMgr.getInstance().getSession(
				3, accountId,
				Long.valueOf(userId));
		// The pin time is copied to the session only if one already exists; no session is created
		// here.
		if (session != null) {
			session.f_pushTopTime = contactProperties.f_pushTopTime;
			SessionStorage.getInstance().update(session);
		}
	}

	/**
	 * Builds the unfollow confirmation: it cannot be dismissed by back or an outside touch, its
	 * title is hidden (8 is View.GONE), and the right button sends the unfollow request. No
	 * listener is set for the left button here.
	 */
	private CustomDialogFragment createCancelFollowDialog() {
		CustomDialogFragment cancelFollowDialog = new CustomDialogFragment();
		cancelFollowDialog.setCancelable(false);
		cancelFollowDialog.setTitleVisibility(8);
		cancelFollowDialog.setMessage(getResources().getString(
				R.string.dialog_cancel_official, accountName));
		cancelFollowDialog.setRightText(getString(R.string.dialog_bt_cancel_follow));
		cancelFollowDialog.setRightTextColor(R.color.cancel_official_follow);
		cancelFollowDialog.setRightClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetOffAccFollowScene scene = new SetOffAccFollowScene(userId,
						accountId, 0);

				scene.setCallback(new NetEndCallback() {

					@Override
					public void onNetEnd(int flag, int errCode, String errMsg,
							JSONObject jsonResp, Object reqArgs) {
						boolean bOk = false;
						if (flag == 0 && errCode == 0) {
							if (jsonResp != null) {
								bOk = jsonResp.optBoolean("data");
							}
						}

						// Unlike follow, no progress dialog is shown. On success the code
						// refreshes the account list, sends a system-wide broadcast to close the
						// official chat, closes this screen, deletes the session and its messages,
						// and reports event 22301.
						if (bOk) {
							OfficialAccountsScene scene = new OfficialAccountsScene(
									userId, gameId);
							SceneCenter.getInstance().sendAsync(scene);

							Intent intent = new Intent(
									"action_finish_OfficialChatFragment");
							context.sendBroadcast(intent);
							OfficialSettingActivity.this.finish();

							// The empty check keeps Long.valueOf from being called on an empty
							// userId.
							Session session = TextUtils.isEmpty(userId) ? null : SessionMgr
									.getInstance()
									.getSession(
											3,
											accountId, Long.valueOf(userId));
							if (session != null) {
								SessionStorage.getInstance().del(session);
								MsgStorage.getInstance().delMsgBySession(session);
							}
							EventReporter.reportOfficialButtonClick("22301",
									accountId, -1, gameId, "");
						} else {
							TGTToast.showToast(
									context,
									getResources()
											.getString(
													R.string.cancel_follow_fail),
									Toast.LENGTH_SHORT);
						}
					}
				});
				SceneCenter.getInstance().sendAsync(scene);
			}
		});
		cancelFollowDialog.setLeftText(getString(R.string.dialog_bt_cancel));
		cancelFollowDialog.setLeftTextColor(R.color.cancel_official_follow);
		return cancelFollowDialog;
	}
}
