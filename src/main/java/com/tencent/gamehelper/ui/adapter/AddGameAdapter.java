package com.tencent.gamehelper.ui.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GameListUpdateScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.TGTToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加游戏列表适配器
 */
public class AddGameAdapter extends BaseAdapter {

	private List<GameItem> games;
	private BaseActivity activity;
	private SparseArray<Boolean> checkedStates = new SparseArray<Boolean>();
	/**
	 * Reassigned on every getView call; the click listeners capture item, not holder.
	 */
	private ViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getGame(position);
	}

	public AddGameAdapter(BaseActivity activity, List<GameItem> games)
	{
		this.games = games;
		this.activity = activity;
	}

	/**
	 * Counts selected games over the whole list; a null or empty list gives 0.
	 */
	public int getSelectedCount()
	{
		int count = 0;
		if(games != null && !games.isEmpty())
		{
			for(GameItem item : games)
			{
				if(item.f_isSelected) count++;
			}
		}
		return count;
	}

	@Override
	public int getCount()
	{
		return games == null ? 0 : games.size();
	}

	public GameItem getGame(int pos)
	{
		// A null list gives null; an out-of-range pos throws from List.get.
		return games == null ? null : games.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int viewWidth = 0;
		// A convertView is reused only when its tag is a ViewHolder; otherwise a new row is
		// inflated.
		if (null != convertView && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(R.layout.addgame_list_item, null);
			holder = new ViewHolder();
			holder.contentView = convertView.findViewById(R.id.tgt_id_addgame_content);
			holder.iconView = (ImageView) convertView.findViewById(R.id.game_tools_addgame_iv_icon);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.game_tools_addgame_cb_check);
			holder.nameView = (TextView) convertView.findViewById(R.id.game_tools_addgame_tv_name);
			convertView.setTag(holder);
			//横向三个
			viewWidth = (int) ((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dpToPx(activity, 26.0F) * 2) / 3.0);
			int height = (int) (viewWidth * 276.0F / 218.0);
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			// The row was inflated with no parent, so params may be null; new ones are AbsListView
			// params because the list requires that type.
			if (params != null) {
				params.height = height;
			} else {
				params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			}
			convertView.setLayoutParams(params);
		}
		final GameItem item = games.get(position);
		if(item != null)
		{
			holder.nameView.setText(item.f_gameName);
			loadGameIcon(holder.iconView, item.f_bigGameLogo, item.f_gameId);
			if(item.f_isSelected) {
				holder.contentView.setSelected(true);
			} else {
				holder.contentView.setSelected(false);
			}
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					if (id == R.id.tgt_id_addgame_content || id == R.id.game_tools_addgame_cb_check) {
						// Deselecting the last selected game is refused with a toast, so at least
						// one game stays selected.
						if (item.f_isSelected && getSelectedCount() == 1) {
							TGTToast.showToast(activity, "至少要选中一款游戏", Toast.LENGTH_SHORT);
							return;
						} else {
							ArrayList<Integer> ids = new ArrayList<>();
							ids.add(item.f_gameId);
							// f_isSelected changes only in the success callback, so the row keeps
							// its old state until the server answers.
							if (item.f_isSelected) {
								removeGames(item, ids);
							} else {
								addGames(item, ids);
							}
						}
						// Runs before the request completes, so the report holds the selection
						// state from before this click.
						EventReporter.reportGameListUpdate(games);
					}
					// Runs on every click, including the refused one.
					notifyDataSetChanged();
				}
			};

			View.OnClickListener cfipListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a selected game opens its account page; tapping an unselected one
					// selects it and sends an add request.
					if (GameManager.getInstance().isCFIP()) {
						if (item.f_isSelected) {
							AccountManageActivity2.startForGame(activity, item.f_gameId);
						} else {
							// Marked selected before the request; a failed request resets it.
							item.f_isSelected = true;
							ArrayList<Integer> ids = new ArrayList<>();
							ids.add(item.f_gameId);
							addGames(item, ids);
							notifyDataSetChanged();
						}
					}
				}
			};

			// In CFIP mode the check box toggles selection and a content tap opens or adds the
			// game; otherwise the content toggles.
			if (GameManager.getInstance().isCFIP()) {
				holder.checkBox.setOnClickListener(clickListener);
				holder.contentView.setOnClickListener(cfipListener);
			} else {
				holder.contentView.setOnClickListener(clickListener);
			}
		}
		return convertView;
	}

	/**
	 * 屏蔽游戏
	 */
	private void removeGames(final GameItem item, ArrayList<Integer> gameIds) {
		activity.showProgress("正在删除游戏...");
		GameListUpdateScene updateScene = new GameListUpdateScene(gameIds, 2);
		updateScene.setCallback(new NetEndCallback() {
			@Override
			public void onNetEnd(int reqId, int errCode, String errMsg, JSONObject responseObj, Object checkData) {
				// Waits 500 ms before hiding progress. UI changes go through runOnUiThread, so
				// this callback isn't assumed to run on the main thread.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.hideProgress();
				if (reqId == 0 && errCode == 0) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							item.f_isSelected = false;
							notifyDataSetChanged();
							TGTToast.showToast(activity, "业务屏蔽成功", Toast.LENGTH_SHORT);
						}
					});
					EventCenter.getInstance().sendEventWithData(EventId.ON_REFRESH_GAME_TAB, (Object) null);
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null errMsg shows as the text "null".
							TGTToast.showToast(activity, errMsg + "", Toast.LENGTH_SHORT);
						}
					});
				}
			}
		});
		SceneCenter.getInstance().sendAsync(updateScene);
	}

	private void addGames(final GameItem item, ArrayList<Integer> gameIds){
		if (item != null && gameIds != null) {
			activity.showProgress("正在添加游戏...");
			GameListUpdateScene updateScene = new GameListUpdateScene(gameIds);
			updateScene.setCallback(new NetEndCallback() {
				@Override
				public void onNetEnd(int reqId, int errCode, String errMsg, JSONObject responseObj, Object checkData) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.hideProgress();
					if (reqId == 0 && errCode == 0) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On success CFIP builds go straight to the account page for the
								// added game.
								item.f_isSelected = true;
								if (GameManager.getInstance().isCFIP()) {
									//第三方版本，添加游戏后直接进入账号管理页面
									AccountManageActivity2.startForGame(activity, item.f_gameId);
								}
								EventCenter.getInstance().sendEventWithData(EventId.ON_REFRESH_GAME_TAB, (Object) null);
								notifyDataSetChanged();
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								item.f_isSelected = false;
								notifyDataSetChanged();
								TGTToast.showToast(activity, errMsg + "", Toast.LENGTH_SHORT);
							}
						});
					}
				}
			});
			SceneCenter.getInstance().sendAsync(updateScene);
		}
	}

	private void loadGameIcon(ImageView imageView, String url, int gameId) {
		final String key = "slide_menu_game_item_bg_" + gameId;
		// An empty logo URL falls back to the URL stored under this game's key.
		if (TextUtils.isEmpty(url)) {
			url = GlobalPrefs.getInstance().getString(key);
		}
		// The cache key joins URL and game id, so one URL shared by two games is stored twice.
		ImageTypeUtil.loadImage(url, url + "_" + gameId, key, new WeakReference<ImageView>(imageView),
				ImageOptions.emptyOptions, null);
	}

	static class ViewHolder
	{
		public View contentView;
		public ImageView checkBox;
		public ImageView iconView;
		public TextView nameView;
	}
}
