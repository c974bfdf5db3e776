package com.tencent.gamehelper.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.ui.contact.ChatRoomContactFragment;
import com.tencent.gamehelper.ui.contact.CircleContactFragment;
import com.tencent.gamehelper.ui.contact.FriendContactFragment;
import com.tencent.gamehelper.ui.session.SessionFragment;
import com.tencent.gamehelper.view.pagerindicator.PagerIndicatorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息界面选项卡适配器
 */
public class MessageFragmentAdapter extends FragmentPagerAdapter implements SessionFragment.SessionCallback, PagerIndicatorListener{

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private SessionFragment sessionFragment;
	private FriendContactFragment friendFragment;
	private ChatRoomContactFragment chatRoomFragment;
	private CircleContactFragment circleFragment;

	private FragmentManager fragmentManager;

	private ViewPager viewPager;
	private Handler handler = new Handler(Looper.getMainLooper());
	private List<JSONObject> tabs = new ArrayList<>();
	private SparseBooleanArray tabFlags = new SparseBooleanArray();

	/**
	 * Only tabs with a name and one of the four known ids are kept; others are skipped.
	 */
	public MessageFragmentAdapter(FragmentManager fm, JSONArray tabs) {
		super(fm);
		this.fragmentManager = fm;
		this.tabs.clear();
		for (int i = 0; i < tabs.length(); i++) {
			JSONObject object = tabs.optJSONObject(i);
			if (object != null && object.has("name")) {
				String id = object.optString("id");
				if (!isValidTab(id)) {
					continue;
				}
				this.tabs.add(object);
			}
		}
	}

	public void setTabs(JSONArray array) {
		// Old fragments are removed and the transaction executed at once, so no stale instance is
		// still attached when new ones are created. commitAllowingStateLoss lets this run after
		// state has been saved.
		if (fragments != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (Fragment fragment : fragments) {
				transaction.remove(fragment);
			}
			transaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}

		this.tabs.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			// As in the constructor, only tabs with one of the four known ids are kept.
			if (object != null && object.has("id") && object.has("name") && isValidTab(object.optString("id"))) {
				this.tabs.add(object);
			}
		}
		if (fragments != null) {
			fragments.clear();
		}
		// Clearing the cached fragments makes createFragment build fresh instances.
		sessionFragment = null;
		friendFragment = null;
		chatRoomFragment = null;
		circleFragment = null;
		// With getItemPosition returning POSITION_NONE, every page is rebuilt.
		notifyDataSetChanged();
	}

	private boolean isValidTab(String id) {
		return "message".equals(id)
			|| "friend".equals(id)
			|| "chat".equals(id)
			|| "circle".equals(id);
	}

	public int getMessageTabPosition() {
		for (int i = 0; i < tabs.size(); i++) {
			if (TextUtils.equals(tabs.get(i).optString("id"), "message")) {
				return i;
			}
		}
		// -1 means there is no message tab.
		return -1;
	}

	public void setTabFlag(int position, boolean flag) {
		// Flags are keyed by position and are not cleared by setTabs.
		tabFlags.put(position, flag);
	}

	@Override
	public Fragment getItem(int position) {
		return position >= 0 && position < tabs.size() ? createFragment(tabs.get(position).optString("id")) : null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position >= 0 && position < tabs.size() ? tabs.get(position).optString("name") : "";
	}

	/**
	 * Each fragment type is created once and cached, so a repeated id gets the same instance. An
	 * unknown id returns null.
	 */
	private Fragment createFragment(String id) {
		BaseFragment fragment = null;
		if (TextUtils.equals(id, "message")) {
			if (sessionFragment == null) {
				sessionFragment = new SessionFragment();
				fragments.add(sessionFragment);
				// Registers this adapter so the session page can call onFindPeople.
				sessionFragment.setCallback(this);
			}
			fragment = sessionFragment;
		} else if (TextUtils.equals(id, "friend")) {
			if (friendFragment == null) {
				friendFragment = FriendContactFragment.newInstance(handler, null);
				fragments.add(friendFragment);
			}
			fragment = friendFragment;
		} else if (TextUtils.equals(id, "chat")) {
			if (chatRoomFragment == null) {
				chatRoomFragment = ChatRoomContactFragment.newInstance();
				fragments.add(chatRoomFragment);
			}
			fragment = chatRoomFragment;
		} else if (TextUtils.equals(id, "circle")) {
			if (circleFragment == null) {
				circleFragment = CircleContactFragment.newInstance();
				fragments.add(circleFragment);
			}
			fragment = circleFragment;
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes ViewPager drop and re-request every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void onFindPeople() {
		if (viewPager != null) {
			// Moves to whatever tab is at index 1.
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public boolean isTabVisible(int position) {
		// Positions never flagged read as false.
		return tabFlags.get(position);
	}
}
