/*
 * Lets the user manage the accounts (roles) bound to one game, chosen by the "game_ID" intent
 * extra. Roles come from RoleManager and are shown in a grid through one of two adapters: a normal
 * view with main and secondary labels, and an edit view with delete and set-main buttons. Delete
 * and set-main send asynchronous network scenes; the grid is rebuilt only when role storage add,
 * modify or delete events arrive, which are posted to the main thread. An add button opens
 * LoginActivity while the game has fewer accounts than the configured maximum.
 */
package com.tencent.gamehelper.ui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.DelGameUinScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateMainUinScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountManageActivity extends BaseActivity implements ProcListener {
	private GridView listView;
	private FrameLayout bottomContainer;
	private Button addButton;
	private View fullView;
	private EventRegistry eventRegistry;
	private Handler handler;
	private GameItem game;
	private TextView titleView;
	private MenuItem menuItem;
	/**
	 * Static, so the value read from GlobalPrefs in onCreate is shared by every instance and stays
	 * after it closes; it is 6 only until the first onCreate.
	 */
	private static int maxSmallUinNum = 6;

	/**
	 * Backing list for both adapters; the row position stored in button tags indexes into it.
	 */
	private List<Role> roles = new ArrayList<Role>();
	private boolean editMode = false;
	private TextView actionText;

	/**
	 * In edit mode Back only leaves edit mode; any exception from the default handling falls back
	 * to finish().
	 */
	@Override
	public void onBackPressed() {
		if (editMode) {
			toggleEditMode();
		} else {
			try {
				super.onBackPressed();
			} catch (Exception e) {
				finish();
			}
		}
	}

	/**
	 * Reloads the roles for the game, sets the add button or the full notice, and attaches the
	 * adapter and click handling for the current mode.
	 */
	private void refreshRoles() {
		if (game != null) {
			List<Role> result = RoleManager.getInstance()
					.getAccountsByGameId(game.f_gameId);
			// A null result leaves the previous list and views untouched; with no game nothing
			// happens at all.
			if (result != null) {
				roles.clear();
				roles.addAll(result);
				// With a limit of 6, five roles show the add button, while six or more hide it and
				// show the full notice with its click listener removed.
				if (roles.size() < maxSmallUinNum) {
					addButton.setVisibility(View.VISIBLE);
					fullView.setVisibility(View.GONE);
					addButton.setOnClickListener(itemActionListener);
				} else {
					addButton.setVisibility(View.GONE);
					fullView.setVisibility(View.VISIBLE);
					addButton.setOnClickListener(null);
				}
				if (editMode) {
					showEditMode();
					listView.setOnItemClickListener(itemClickListener);
					// Setting the adapter again makes the grid rebuild every row from the fresh
					// list.
					listView.setAdapter(editAdapter);
				} else {
					showNormalMode();
					listView.setOnItemClickListener(null);
					listView.setAdapter(normalAdapter);
				}
			}
		}
	}

	/**
	 * Restores the bottom bar and the "设置" action label and repeats the add-button rule for the
	 * current role count.
	 */
	private void showNormalMode() {
		bottomContainer.setVisibility(View.VISIBLE);
		// menuItem and actionText are checked for null because this can run before they are set.
		if (menuItem != null) {
			menuItem.setTitle("设置");
		}
		if (actionText != null) {
			actionText.setText("设置");
		}
		if (roles.size() < maxSmallUinNum) {
			addButton.setVisibility(View.VISIBLE);
			fullView.setVisibility(View.GONE);
			addButton.setOnClickListener(itemActionListener);
		} else {
			addButton.setVisibility(View.GONE);
			fullView.setVisibility(View.VISIBLE);
			addButton.setOnClickListener(null);
		}
	}

	/**
	 * Hiding the bottom container removes the add button and full notice while editing.
	 */
	private void showEditMode() {
		bottomContainer.setVisibility(View.GONE);
		actionText.setText("取消");
	}

	/**
	 * Every mode switch reloads roles, so the grid always matches the mode.
	 */
	private void toggleEditMode() {
		editMode = !editMode;
		refreshRoles();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		// maxSmallUinNum is overwritten from GlobalPrefs here, before refreshRoles first compares
		// against it.
		setContentView(R.layout.activity_account_manage);
		GlobalPrefs settings = GlobalPrefs.getInstance();
		maxSmallUinNum = settings.getInt("max_small_uin_num");
		eventRegistry = new EventRegistry();
		eventRegistry.register(EventId.ON_STG_ROLE_ADD, this);
		eventRegistry.register(EventId.ON_STG_ROLE_MOD, this);
		eventRegistry.register(EventId.ON_STG_ROLE_DEL, this);
		handler = new Handler();
		// The game must be read and the views found before refreshRoles, which uses both.
		readGameFromIntent();
		initListViews();
		refreshRoles();
		if (game != null) {
			EventReporter.reportOpen(game.f_gameId);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops role storage events from reaching this activity after it is gone.
		eventRegistry.unregisterAll();
		EventReporter.reportClose();
		super.onDestroy();
	}

	private void initTitleBar() {
		findViewById(R.id.back).setOnClickListener(itemActionListener);
		actionText = (TextView) this.findViewById(R.id.funcation);
		actionText.setVisibility(View.VISIBLE);
		actionText.setOnClickListener(itemActionListener);
		titleView = (TextView) findViewById(R.id.title);
	}

	/**
	 * Also writes the title into titleView, so it relies on initTitleBar having run first.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		titleView.setText(title);
		System.out.println("title is " + title);
	}

	/**
	 * A missing extra gives game id 0; if storage has no such game, game stays null and the grid
	 * stays empty.
	 */
	private void readGameFromIntent() {
		int gameId = getIntent().getIntExtra("game_ID", 0);
		game = GameStorage.getInstance().getItemByGameId(gameId);
	}

	private void initListViews() {
		listView = (GridView) findViewById(R.id.account_manage_list);
		bottomContainer = (FrameLayout) findViewById(R.id.account_manage_bottom);
		addButton = (Button) findViewById(R.id.account_manage_add_container);
		fullView = findViewById(R.id.account_manage_full);
	}

	/**
	 * One listener for the title bar, the add button and the per-row buttons, told apart by view
	 * id.
	 */
	private View.OnClickListener itemActionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back) {
				if (editMode) {
					toggleEditMode();
				} else {
					finish();
				}
			} else if (id == R.id.funcation) {
				toggleEditMode();
			} else if (id == R.id.account_manage_add_container) {
				Intent intent = new Intent();
				if (game != null) {
					intent.putExtra("game_ID", game.f_gameId);
				}
				intent.putExtra("REQUEST_TYPE", 7);
				intent.setClass(AccountManageActivity.this, LoginActivity.class);
				// Request code 100 marks this add-account login in onActivityResult.
				startActivityForResult(intent, 100);
			} else if (id == R.id.account_item_delete) {
				// The tag is the row position that editAdapter wrote into the button when binding
				// the row.
				int position = (Integer) v.getTag();
				final Role role = roles.get(position);
				if (role != null) {
					EventReporter.reportDeleteUin("" + role.f_uin);
					DelGameUinScene scene = new DelGameUinScene(role.f_gameId,
							role.f_uin);
					// Success is only reported; the grid changes when a role storage delete event
					// comes through eventProc.
					scene.setCallback(new NetEndCallback() {
						@Override
						public void onNetEnd(int errType, int errCode,
								String errMsg, JSONObject data, Object extra) {
							if (errType == 0 && errCode == 0) {
								EventReporter.reportDeleteUinSuccess("" + role.f_uin);
							} else {
								EventReporter.reportDeleteUinFail("" + role.f_uin, errType,
										errCode, errMsg, data);
								showToast("" + errMsg);
							}
						}
					});
					SceneCenter.getInstance().sendAsync(scene);
				}
			} else if (id == R.id.account_item_setbig) {
				int position = (Integer) v.getTag();
				Role role = roles.get(position);
				if (role != null && !role.f_main) {
					// the last main account in the list
					Role lastMain = null;
					for (Role r : roles) {
						if (r.f_main) {
							lastMain = r;
						}
					}
					setBigAccount(role, lastMain);
				}
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	/**
	 * Sends the request to make role the main account and reports it together with the previous
	 * main; game is non-null here because roles are only loaded when a game exists.
	 */
	private void setBigAccount(final Role role, final Role last) {
		UpdateMainUinScene scene = new UpdateMainUinScene(game.f_gameId,
				role.f_uin);
		EventReporter.reportSetMain(last, role);
		scene.setCallback(new NetEndCallback() {
			@Override
			public void onNetEnd(int errType, int errCode, String errMsg,
					JSONObject data, Object extra) {
				if (errType == 0 && errCode == 0) {
					EventReporter.reportSetMainSuccess(last, role);
				} else {
					EventReporter.reportSetMainFail(last, role, errType, errCode, errMsg, data);
				}
				// The progress is hidden on success and on failure alike.
				hideProgress();
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
		// Shown after the async send; the callback's hideProgress closes it.
		showProgress("加载中……");
	}

	/**
	 * 100 is the add-account login from the add button and 102 the verify login from a normal
	 * row's cover; only 100 with RESULT_OK and data logs the requested account.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null) {
				String reqAccount = data.getStringExtra("account_name");
				LogUtil2.log("需要添加的账号：" + reqAccount);
			}
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			if (data != null) {
				data.getStringExtra("account_name");
				data.getStringExtra("avatar");
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		System.out.println("onNewIntent");
		super.onNewIntent(intent);
	}

	/**
	 * View cache kept in each row's tag; normal rows fill only cover, uinText and flagText,
	 * leaving both buttons null.
	 */
	class AccountItemHolder {
		ImageView cover;
		TextView uinText;
		TextView flagText;
		ImageView deleteButton;
		TextView setMainButton;
	}

	/**
	 * Edit-mode rows: every row shows its avatar and uin, and only non-main rows get delete and
	 * set-main buttons.
	 */
	private BaseAdapter editAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return roles.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position, not the Role; callers index roles themselves.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			AccountItemHolder holder = null;
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.account_set_item, null);
				holder = new AccountItemHolder();
				holder.cover = (ImageView) view.findViewById(R.id.account_item_cover);
				holder.uinText = (TextView) view.findViewById(R.id.account_item_num);
				holder.flagText = (TextView) view.findViewById(R.id.account_item_flag);
				holder.deleteButton = (ImageView) view
						.findViewById(R.id.account_item_delete);
				holder.setMainButton = (TextView) view
						.findViewById(R.id.account_item_setbig);
				// Listeners are attached once per inflated view, and the position tags are
				// refreshed on every bind.
				holder.deleteButton.setOnClickListener(itemActionListener);
				holder.setMainButton.setOnClickListener(itemActionListener);
				view.setTag(holder);
			} else {
				holder = (AccountItemHolder) view.getTag();
			}
			Role role = roles.get(i);
			ImageLoader.getInstance().displayImage(role.f_roleIcon, holder.cover,
					ImageOptions.avatarOptions);
			holder.uinText.setText("" + role.f_uin);
			// A main account shows its flag and can be neither deleted nor made main again.
			if (role.f_main) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.flagText.setVisibility(View.VISIBLE);
				holder.setMainButton.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.flagText.setVisibility(View.INVISIBLE);
				holder.setMainButton.setVisibility(View.VISIBLE);
				holder.setMainButton.setVisibility(View.VISIBLE);
			}
			// Rewritten on every bind so a recycled view points at its new position and not the
			// old one.
			holder.deleteButton.setTag(i);
			holder.setMainButton.setTag(i);
			return view;
		}
	};

	/**
	 * Normal-mode rows showing avatar, uin and a "大号" or "小号" label for main and secondary
	 * accounts.
	 */
	private BaseAdapter normalAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return roles.size();
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {
			AccountItemHolder holder = null;
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.account_manage_item, null);
				holder = new AccountItemHolder();
				holder.cover = (ImageView) view.findViewById(R.id.account_item_cover);
				holder.uinText = (TextView) view.findViewById(R.id.account_item_num);
				holder.flagText = (TextView) view.findViewById(R.id.account_item_flag);
				view.setTag(holder);
			} else {
				holder = (AccountItemHolder) view.getTag();
			}
			final Role role = roles.get(i);
			// With no "openId" stored, the cover becomes a login prompt that opens LoginActivity
			// for this uin with request code 102.
			if (GlobalPrefs.getInstance().getString("openId") == null) {
				holder.cover.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AccountManageActivity.this,
								LoginActivity.class);
						intent.putExtra("login_account", "" + role.f_uin);
						intent.putExtra("REQUEST_TYPE", 7);
						intent.putExtra("key_login_title", "验证登录");
						startActivityForResult(intent, 102);
					}
				});
				holder.cover.setImageResource(R.drawable.accountmanager_login);
			} else {
				holder.cover.setImageResource(R.drawable.default_avatar_icon);
				// The click listener is cleared because a recycled view may still carry one from
				// the login-prompt case.
				holder.cover.setOnClickListener(null);
				// The default avatar stays in place when the role has no icon URL.
				if (role.f_roleIcon != null) {
					ImageLoader.getInstance().displayImage(role.f_roleIcon,
							holder.cover, ImageOptions.avatarOptions);
				}
			}
			holder.uinText.setText("" + role.f_uin);
			if (role.f_main) {
				holder.flagText.setText("大号");
				holder.flagText.setBackgroundResource(R.drawable.main_img_account_first_bg);
			} else {
				holder.flagText.setText("小号");
				holder.flagText.setBackgroundResource(R.drawable.main_img_account_second_bg);
			}
			return view;
		}
	};

	/**
	 * Any role add, modify or delete reloads the grid.
	 */
	@Override
	public void eventProc(EventId eventId, final Object eventData) {
		switch (eventId) {
		case ON_STG_ROLE_ADD:
		case ON_STG_ROLE_MOD:
		case ON_STG_ROLE_DEL:
			// handler was created in onCreate on the main thread, so refreshRoles runs there
			// whatever thread delivered the event.
			handler.post(new Runnable() {
				@Override
				public void run() {
					refreshRoles();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * On error, code -30005 opens a confirmation dialog and any other code shows errMsg as a
	 * toast; success does nothing here.
	 */
	private NetEndCallback netCallback = new NetEndCallback() {
		@Override
		public void onNetEnd(int errType, int errCode, String errMsg,
				JSONObject config, final Object extra) {
			if (errType != 0 || errCode != 0) {
				switch (errCode) {
				case -30005: {
					final String uinStr = (String) extra;
					new AlertDialog.Builder(AccountManageActivity.this)
							.setTitle("绑定提醒")
							.setMessage("该账号已绑定到另外一个登录账号，是否确定解绑并添加?")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
										}
									}).show();
					break;
				}
				default:
					showToast("" + errMsg);
					break;
				}
			}
		}
	};
}
