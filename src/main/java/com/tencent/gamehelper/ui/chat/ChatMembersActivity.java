/*
 * Shows the member list of a group or a circle, choosing its title and loading path from an
 * integer type passed in the launching Intent. initData reads the extras and calls loadMembers.
 * For types 2 and 3 this pages a circle-user request that the server filters by the search text;
 * every other type either reads stored group members and then refreshes them, or pages an
 * online-list request and filters locally. Each path fills displayedMembers, which the inner
 * MemberAdapter renders, and the scroll listener loads the next page while hasMore is set and
 * loading is clear. Long presses and the type-3 delete mode send further requests that drop rows
 * from displayedMembers when they succeed.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.skin.SkinResourceHelper;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.CircleUsersScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GroupMembersScene;
import com.tencent.gamehelper.netscene.GroupOnlineListScene;
import com.tencent.gamehelper.netscene.LeaveCircleScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetCircleAdminScene;
import com.tencent.gamehelper.netscene.SetGroupHostScene;
import com.tencent.gamehelper.netscene.SpecialOnlinesRequest;
import com.tencent.gamehelper.ui.information.PopupHelper;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.LoadingFooterView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMembersActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Read once in initData; it picks the title and the loading path: 2 and 3 go to the circle
	 * requests, any other value goes to the group path.
	 */
	private int memberType;

	/**
	 * 1-based page index sent with each request. It is reset to 1 for a fresh list (new search,
	 * return from the admin screen) and incremented by the scroll listener; page 1 replaces the
	 * list and later pages append to it.
	 */
	private int page;

	/**
	 * Checked by the scroll listener so a second page request is not started while one is pending;
	 * responses clear it.
	 */
	private boolean loading;

	/**
	 * Set from each response; the scroll listener loads another page only while it is true.
	 */
	private boolean hasMore;

	/**
	 * Comes from the CHAT_ROLE_FRIEND_SHIP extra; the group path needs it, and when it is null
	 * loadGroupMembers returns without loading.
	 */
	private RoleFriendShip friendShip;

	/*群邀*/
	private boolean canLongPress;

	private long groupId;

	private long roleId;

	/**
	 * Label of the invite popup action, reused in the success toast; it is one shared field, so
	 * the toast shows the label of the most recently long-pressed row.
	 */
	private String pendingActionName = null;

	private long circleId;

	/**
	 * The circle entry whose user id equals the signed-in user's id; the adapter uses it to decide
	 * on the delete long press and the first-row divider.
	 */
	private Contact selfContact;

	private boolean isOwner;

	/**
	 * Backing list of the adapter; the group path rebuilds it in filterMembers, while circle
	 * responses write it directly.
	 */
	private List<Contact> displayedMembers = new ArrayList<>();

	/**
	 * Uins parsed from the first page of a group online-list response; the adapter shows the admin
	 * marker for members whose f_uin is in it.
	 */
	private List<String> adminUins = new ArrayList<>();

	/**
	 * Unfiltered group members; filterMembers derives displayedMembers from it. The circle path
	 * does not use it.
	 */
	private List<Contact> allMembers = new ArrayList<>();

	private MemberAdapter adapter;

	@BindView(R.id.et_search)
	EditText mEditText;

	@BindView(R.id.lv_members)
	ListView mListView;

	private LoadingFooterView footerView;

	@BindView(R.id.funcation)
	TextView mTvFunction;

	/**
	 * Accepts only types 2 and 3; a null context or any other type returns without launching. The
	 * id is stored as the circleId extra.
	 */
	public static void start(Context context, long id, int type, boolean isOwner)
	{
		if (context == null || (type != 2 && type != 3))
		{
			return;
		}
		Intent intent = new Intent(context, ChatMembersActivity.class);
		intent.putExtra("CHAT_MEMBER_TYPE", type);
		intent.putExtra("circleId", id);
		intent.putExtra("isOwner", isOwner);
		// Starting an Activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat_members);
		// initViews must run first, because loading reads mEditText for the search text and its
		// callbacks use adapter and footerView.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy()
	{
		// The handler comes from a shared config object, so a pending debounced search would
		// otherwise still call loadCircleMembers after this screen is gone.
		GameConfig.getInstance().getHandler().removeCallbacks(searchRunnable);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9 is the one passed to CircleAdminSettingActivity.start in onClick; on
		// success the first page is reloaded so the change shows.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			page = 1;
			loadMembers();
		}
	}

	private void initViews()
	{
		// The injected views are null until bind runs, so it must come before any listener is
		// attached.
		ButterKnife.bind(this);
		mEditText.addTextChangedListener(textWatcher);
		footerView = new LoadingFooterView(getApplicationContext());
		footerView.setVisibility(View.GONE);
		// The footer is added before setAdapter; older ListView versions only accept a footer
		// added before the adapter.
		mListView.addFooterView(footerView);
		mListView.setOnScrollListener(scrollListener);
		mListView.requestFocus();
		adapter = new MemberAdapter();
		mListView.setAdapter(adapter);
	}

	private void initData()
	{
		page = 1;
		Intent intent = getIntent();
		memberType = intent.getIntExtra("CHAT_MEMBER_TYPE", 0);
		isOwner = intent.getBooleanExtra("isOwner", false);
		switch (memberType)
		{
			case 0:
				setTitle(getString(R.string.group_mem));
				break;
			case 1:
				setTitle(getString(R.string.group_active_mem));
				break;
			case 2:
				setTitle(getString(R.string.circle_room_mem));
				break;
			case 3:
				setTitle(getString(R.string.admin));
				// Only owners viewing type 3 get the add-admin button and the edit toggle; both
				// are handled in onClick.
				if(isOwner) {
					TextView mFunctionAdd = (TextView) findViewById(R.id.function_add_admin);
					mFunctionAdd.setVisibility(View.VISIBLE);
					mFunctionAdd.setOnClickListener(this);
					mTvFunction.setVisibility(View.VISIBLE);
					mTvFunction.setText(getString(R.string.edit));
					mTvFunction.setOnClickListener(this);
				}
				break;
			default:
				break;
		}
		// start() does not put these extras, so a launch through it leaves friendShip null,
		// canLongPress false and both ids 0.
		friendShip = (RoleFriendShip) intent.getSerializableExtra("CHAT_ROLE_FRIEND_SHIP");
		canLongPress = intent.getBooleanExtra("CAN_LONG_PRESS",false);
		groupId = intent.getLongExtra("groupId", 0);
		roleId = intent.getLongExtra("roleId", 0);
		circleId = intent.getLongExtra("circleId",0);
		loadMembers();
	}

	private void loadMembers()
	{
		switch (memberType)
		{
			case 2:
			case 3:
				loadCircleMembers();
				break;
			default:
				loadGroupMembers();
				break;
		}
	}

	private void loadCircleMembers()
	{
		// A circleId of 0 means no circle was given, so nothing is requested.
		if (circleId == 0) return;
		// Cleared before the request so scrolling cannot ask for another page until this response
		// sets it again.
		hasMore = false;
		int role = 1;
		if (memberType == 3) role = 2;
		// The search text goes to the server, so circle filtering happens remotely rather than in
		// filterMembers.
		CircleUsersScene scene = new CircleUsersScene(circleId,page,role, getSearchText());
		scene.setCallback(new NetSceneCallback()
		{
			@Override
			public void onNetEnd(int code, int subCode, String errString, JSONObject response, Object retObj)
			{
				loading = false;
				// The list is built in the network callback and handed to the UI thread only at
				// the end.
				final List<Contact> members = new ArrayList<>();
				if (code == 0 && subCode == 0)
				{
					if (null != response)
					{
						JSONObject data = response.optJSONObject("data");
						if (null != data)
						{
							hasMore = data.optInt("hasMore") == 1;
							JSONArray array = data.optJSONArray("list");
							if (null != array && array.length() > 0)
							{
								long selfUserId = AccountMgr.getInstance().getMyselfUserId();
								for (int i = 0; i < array.length(); i++)
								{
									Contact contact = Contact.parseCircleContact(array.optJSONObject(i));
									members.add(contact);
									if (contact.f_userId == selfUserId)
									{
										selfContact = contact;
									}
								}
							}
						}
					}
				}
				else
				{
					TGTToast.showToast(""+errString);
				}

				// UI changes are skipped once the activity is destroyed.
				if (!ActivityStateUtil.isDestroyed(ChatMembersActivity.this)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							footerView.setVisibility(View.GONE);
							// Page 1 always replaces the list, even when empty; later pages append
							// only if non-empty. Example: page 1 with 0 results clears the rows,
							// while page 3 with 0 results changes nothing.
							boolean flag = true;
							if (page == 1)
							{
								displayedMembers.clear();
							} else
							{
								flag = members.size() > 0;
							}
							if (flag) {
								displayedMembers.addAll(members);
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		});
		NetSceneQueue.getInstance().sendAsync(scene);
	}

	private void loadGroupMembers()
	{
		if (friendShip == null)
		{
			return;
		}
		// These two group kinds come from the local membership store in one piece rather than by
		// paging.
		if (RoleFriendShip.isSelfGroup(friendShip.f_type) || RoleFriendShip.isSmallGroup(friendShip.f_type))
		{
			// The whole list arrives at once, so scroll paging never triggers for these groups.
			hasMore = false;
			ThreadPool.execute(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs on a pool thread; the stored members are shown first, before any
					// network refresh.
					final List<Contact> map = GroupMemberShipManager.getInstance().getGroupMemberByGroup(friendShip.f_roleId);
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							allMembers.clear();
							allMembers.addAll(map);
							filterMembers();
						}
					});
					final Role currentRole = AccountMgr.getInstance().getCurrentRole();
					Contact contact = ContactManager.getInstance().getContact(friendShip.f_roleId);
					// Without a current role or a group contact, only the stored list is shown.
					if (currentRole == null || contact == null)
					{
						return;
					}
					GroupMembersScene groupMembersScene = new GroupMembersScene(currentRole, contact);
					groupMembersScene.setCallback(new NetSceneCallback()
					{

						@Override
						public void onNetEnd(int errCode, int subCode, String errString, JSONObject responseString, Object retObj)
						{
							// The callback ignores the response and re-reads the store, so the
							// rows show what the store holds once the request has ended.
							final List<Contact> map = GroupMemberShipManager.getInstance().getGroupMemberByGroup(friendShip.f_roleId);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									allMembers.clear();
									allMembers.addAll(map);
									filterMembers();
								}
							});

						}
					});
					NetSceneQueue.getInstance().sendAsync(groupMembersScene);
				}
			});
			return;
		}
		// Blocks scroll paging until this response arrives.
		loading = true;
		DeprecatedNetScene scene = null;
		// Type 0 requests the online list and type 1 the special-online list; each takes the
		// current page.
		if (memberType == 0)
		{
			scene = new GroupOnlineListScene(friendShip, page);
		} else if(memberType == 1)
		{
			scene = new SpecialOnlinesRequest(friendShip, memberType, page);
		}
		if (scene != null)
		{
			scene.setCallback(new NetSceneCallback()
			{

				@Override
				public void onNetEnd(final int errCode, final int subCode, final String errString, final JSONObject response, Object retObj)
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							loading = false;
							footerView.setVisibility(View.GONE);
							if (errCode == 0 && subCode == 0)
							{
								JSONObject data = response.optJSONObject("data");
								if (data != null)
								{
									if (page == 1)
									{
										// Read only on page 1; a comma-separated string such as
										// "11,22" becomes the entries "11" and "22".
										String adminUinStr = data.optString("adminUins");
										if (!TextUtils.isEmpty(adminUinStr))
										{
											adminUins.addAll(Arrays.asList(adminUinStr.split(",")));
										}
									}
									JSONArray array = data.optJSONArray("list");
									if (array != null && array.length() > 0)
									{
										// Members are appended to allMembers across pages;
										// filterMembers then re-derives the visible list with the
										// current search.
										for (int i = 0; i < array.length(); i++)
										{
											Contact contact = Contact.parseContact(array.optJSONObject(i));
											allMembers.add(contact);
										}
										filterMembers();
										// Any non-empty page allows another request; an empty page
										// or a failure ends paging.
										hasMore = true;
									} else
									{
										hasMore = false;
									}
								} else
								{
									hasMore = false;
								}
							} else
							{
								hasMore = false;
								showToast(""+errString);
							}
						}
					});
				}
			});
			NetSceneQueue.getInstance().sendAsync(scene);
		}
	}

	/**
	 * Rebuilds displayedMembers from allMembers. An empty search keeps everyone; otherwise a
	 * member stays if its user name or role name contains the text, case-sensitively. Example:
	 * "ab" matches user name "xaby" but not role name "AB".
	 */
	private void filterMembers()
	{
		displayedMembers.clear();
		String search = getSearchText();
		if (TextUtils.isEmpty(search))
		{
			displayedMembers.addAll(allMembers);
		} else
		{
			for (Contact contact : allMembers)
			{
				String userName = contact.f_userName;
				String roleName = contact.f_roleName;
				// && binds tighter than ||, so each name's emptiness check pairs with its own
				// contains test.
				if (!TextUtils.isEmpty(userName) && userName.contains(search)
						|| !TextUtils.isEmpty(roleName) && roleName.contains(search))
				{
					displayedMembers.add(contact);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private String getSearchText()
	{
		return mEditText.getText().toString();
	}

	private void onSearchTextChanged()
	{
		// Circle types re-query the server after a delay; group types filter the loaded list at
		// once on every change.
		switch (memberType)
		{
			case 2:
			case 3:
				scheduleCircleSearch();
				break;
			default:
				filterMembers();
				break;
		}
	}

	private Runnable searchRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Resetting to page 1 makes the response replace the current rows instead of appending
			// to them.
			page = 1;
			loadCircleMembers();
		}
	};

	private void scheduleCircleSearch()
	{
		// debounce the search request
		Handler mHandler = GameConfig.getInstance().getHandler();
		// Removing the pending run before posting means only the last change within 500 ms sends a
		// request. Example: three keystrokes 200 ms apart send a single request 500 ms after the
		// last.
		mHandler.removeCallbacks(searchRunnable);
		mHandler.postDelayed(searchRunnable, 500);
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			//滚动到底部
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

				// The footer sits at index getCount(), after the member rows, so this is true when
				// the footer row is visible. Example: 20 members occupy positions 0–19 and the
				// footer is position 20.
				if (view.getLastVisiblePosition() == adapter.getCount()) {
					if (hasMore && !loading)
					{
						footerView.setVisibility(View.VISIBLE);
						// page is raised before loadMembers, which sends it with the request.
						page += 1;
						loadMembers();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Only afterTextChanged acts, once per edit.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			onSearchTextChanged();
		}
	};

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.function_add_admin) {
			CircleAdminSettingActivity.start(this,circleId, 9);
		} else if(id == R.id.funcation) {
			// Toggles the adapter's delete mode, which shows or hides the remove icons, and
			// disables add-admin while removing.
			boolean deleteMode = !adapter.isDeleteMode();
			adapter.setDeleteMode(deleteMode);
			mTvFunction.setText(getString(deleteMode ? R.string.finish : R.string.edit));
			((TextView) findViewById(R.id.function_add_admin)).setEnabled(!deleteMode);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves delete mode and restores the controls; only a second press closes the
		// screen.
		if (adapter.isDeleteMode()) {
			adapter.setDeleteMode(false);
			mTvFunction.setText(getString(R.string.edit));
			((TextView) findViewById(R.id.function_add_admin)).setEnabled(true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Renders displayedMembers directly. deleteMode affects only the rows of type-3 lists viewed
	 * by an owner.
	 */
	public class MemberAdapter extends BaseAdapter
	{

		private boolean deleteMode = false;

		@Override
		public int getCount()
		{
			return displayedMembers.size();
		}

		@Override
		public Object getItem(int position)
		{
			return displayedMembers.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Uses the position as the id, so ids shift when rows are removed.
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			// Rows are recycled, so each per-row state below is set on both branches (visible or
			// gone, listener or null) to clear what a previous row left.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_chat_member, null);
			}
			CommonLeftView commonLeftView = (CommonLeftView) ViewCacheUtil.findCachedView(convertView, R.id.common_header_view);
			TextView adminView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_admin);
			final Contact memberShip = (Contact) getItem(position);
			final CommonHeaderItem item = CommonHeaderItem.createItem(memberShip);
			commonLeftView.bind(ChatMembersActivity.this, item);
			// The contact tag and the fixed id let the shared itemClickListener tell a row click
			// from a remove-icon click and find the member.
			convertView.setTag(R.id.role_id, memberShip);
			convertView.setId(R.id.convert_view);
			convertView.setOnClickListener(itemClickListener);

			if (memberType == 2 || memberType == 3) {
				if (memberType == 2) {
					TextView tvIdentity = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_identify);
					// f_belongToAdmin 1 shows the admin label and 2 shows the circle-owner label;
					// any other value hides the label.
					switch (memberShip.f_belongToAdmin)
					{
						case 1:
							tvIdentity.setVisibility(View.VISIBLE);
							tvIdentity.setText(getString(R.string.admin));
							tvIdentity.setTextColor(getResources().getColor(R.color.c3));
							break;
						case 2:
							tvIdentity.setVisibility(View.VISIBLE);
							tvIdentity.setText(getString(R.string.circle_owner));
							tvIdentity.setTextColor(SkinResourceHelper.getColor(ChatMembersActivity.this,R.color.skin_comm_text_color));
							break;
						default:
							tvIdentity.setVisibility(View.GONE);
							break;
					}
				}
				// A delete long press is bound only when the user is at admin level (above 0), the
				// row is someone else, and that member's level is 0.
				if (selfContact != null) {
					//管理员且不是自己、被操作目标是普通成员
					if (selfContact.f_belongToAdmin > 0 && memberShip.f_userId != selfContact.f_userId && memberShip.f_belongToAdmin == 0) {
						bindDeleteLongClick(convertView, memberShip);
					} else {
						convertView.setOnLongClickListener(null);
					}
				}
				if(memberType == 3 && isOwner) {
					ImageView mDel = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.function_del);
					// The position is stored on the icon so removeAdmin can look up the member
					// when it is tapped.
					mDel.setTag(R.id.position,position);
					if (deleteMode) {
						mDel.setVisibility(View.VISIBLE);
						mDel.setOnClickListener(itemClickListener);
					} else {
						mDel.setVisibility(View.GONE);
						mDel.setOnClickListener(null);
					}
				}
				View mDivider = ViewCacheUtil.findCachedView(convertView, R.id.category_divider);
				// The divider shows only under the first row, and only when that row is the
				// signed-in user.
				if (position == 0 && selfContact != null
						&& selfContact.f_userId == memberShip.f_userId)
				{
					mDivider.setVisibility(View.VISIBLE);
				} else
				{
					mDivider.setVisibility(View.GONE);
				}
			}
			else {
				boolean isAdmin = adminUins.contains(memberShip.f_uin);
				if (isAdmin)
				{
					adminView.setVisibility(View.VISIBLE);
				} else
				{
					adminView.setVisibility(View.GONE);
				}
				// Binds the invite long press on group rows; it adds a listener only if
				// canLongPress and the group checks pass.
				bindInviteLongClick(convertView, memberShip);
			}
			return convertView;
		}

		/**
		 * 群邀
		 */
		private void bindInviteLongClick(View itemView, final Contact contact) {
			// A listener is set only if canLongPress is set and the group contact has host type 2
			// and group type 21000 or 30002.
			if (itemView != null && contact != null && canLongPress) {
				final Contact group = ContactManager.getInstance().getContact(groupId);
				if (group != null && group.f_hostType == 2 && (group.f_groupType == 21000 || group.f_groupType == 30002))
				{
					itemView.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							final PopupHelper popupHelper;
							// A long press on the user's own role returns true to consume the
							// event, so no popup opens and no click fires.
							if(roleId == contact.f_roleId)
							{
								return true;
							}
							// The popup label depends on the group type; it is stored in
							// pendingActionName for the success toast.
							if (group.f_groupType == 21000)
							{
								pendingActionName = "邀请上屏";
							} else if (group.f_groupType == 30002)
							{
								pendingActionName = "添加至贵宾席";
							}
							popupHelper = new PopupHelper(getApplicationContext(), R.layout.pop_single_function_layout);
							popupHelper.setChildText(R.id.funtion1, pendingActionName);
							popupHelper.setChildClickListener(R.id.funtion1, new View.OnClickListener()
							{
								@Override
								public void onClick(final View v)
								{
									popupHelper.dismiss();
									// Sends the group, the acting role and the target role with
									// the value 1; the result is only reported by toast, and the
									// list is not changed.
									SetGroupHostScene scene = new SetGroupHostScene(roleId, groupId, contact.f_roleId, 1);
									scene.setCallback(new NetSceneCallback() {
										@Override
										public void onNetEnd(int errCode, int subCode, String errString, JSONObject responseString, Object retObj) {
											if (errCode == 0 && subCode == 0) {
												TGTToast.showToast(pendingActionName + "成功");
											} else {
												TGTToast.showToast(""+errString);
											}
										}
									});
									NetSceneQueue.getInstance().sendAsync(scene);
								}
							});

							popupHelper.showAboveCentered(v);
							return true;
						}
					});
				}
			}
		}

		/**
		 * Long press opens a one-item popup, then a confirmation dialog, then a LeaveCircleScene
		 * for the target user.
		 */
		private void bindDeleteLongClick(View itemView, final Contact contact) {
			if (itemView != null && contact != null) {
				itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (roleId == contact.f_roleId) {
							return true;
						}
						final PopupHelper popupHelper = new PopupHelper(getApplicationContext(), R.layout.pop_single_function_layout);
						popupHelper.setChildText(R.id.funtion1, getString(R.string.chat_delete));
						popupHelper.setChildClickListener(R.id.funtion1, new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								popupHelper.dismiss();
								final CustomDialogFragment fragment = new CustomDialogFragment();
								fragment.setMessage(getString(R.string.del_circle_member_confirm,contact.f_userName));
								fragment.setRightText(getString(R.string.confirm));
								fragment.setRightTextColor(R.color.skin_comm_text_color);
								fragment.setRightClickListener(new View.OnClickListener() {
									@Override
									public void onClick(final View v)
									{
										fragment.dismiss();
										LeaveCircleScene scene = new LeaveCircleScene(circleId,contact.f_userId,false);
										scene.setCallback(new NetSceneCallback() {
											@Override
											public void onNetEnd(int errCode, int subCode, String errString, JSONObject responseString, Object retObj)
											{
												boolean success = false;
												// Success needs zero codes and a true "data" field;
												// anything else falls through to the error toast.
												if (errCode == 0 && subCode == 0 && responseString != null && responseString.optBoolean("data")) {
													success = true;
													if (!ActivityStateUtil.isDestroyed(ChatMembersActivity.this)) {
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																// Only the local visible list loses the member; the
																// list is not reloaded.
																displayedMembers.remove(contact);
																adapter.notifyDataSetChanged();
																TGTToast.showToast(getString(R.string.del_success));
															}
														});
													}
												}
												if (!success) {
													TGTToast.showToast(""+errString);
												}
											}
										});
										NetSceneQueue.getInstance().sendAsync(scene);
									}
								});
								fragment.show(ChatMembersActivity.this.getSupportFragmentManager(), "circle_del");
							}
						});

						popupHelper.showAboveCentered(v);
						return true;
					}
				});
			}
		}

		/**
		 * One listener serves both rows and remove icons and branches on the view id set in
		 * getView.
		 */
		private View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.convert_view) {
					Contact contact = (Contact) v.getTag(R.id.role_id);
					CommonHeaderItem item = CommonHeaderItem.createItem(contact);
					ComAvatarViewGroup.openProfile(ChatMembersActivity.this, item);
				} else if (id == R.id.function_del) {
					Object obj = v.getTag(R.id.position);
					if (obj instanceof Integer) {
						// The stored position can be stale if the list changed after binding,
						// which is why removeAdmin checks bounds.
						int position = (int) obj;
						removeAdmin(position);
					}
				}
			}
		};

		public void setDeleteMode(boolean mode) {
			deleteMode = mode;
			notifyDataSetChanged();
		}

		public boolean isDeleteMode() {
			return deleteMode;
		}

		private void removeAdmin(int position) {
			// Ignores positions past the end of the current list.
			if (displayedMembers.size() > position){
				Contact contact = displayedMembers.get(position);
				showDeleteDialog(contact);
			}
		}

		private void showDeleteDialog(final Contact contact) {
			final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
			customDialogFragment.setMessage(getString(R.string.circle_del_admin_confirm, contact.f_userName));
			customDialogFragment.setRightTextColor(R.color.skin_comm_text_color);
			customDialogFragment.setRightText(getString(R.string.sure));
			customDialogFragment.setTitle(getString(R.string.tips));
			customDialogFragment.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialogFragment.dismiss();
					// The user id is passed as a string with the value 0; the member is removed
					// from the list only after the server confirms.
					SetCircleAdminScene scene = new SetCircleAdminScene(circleId,""+contact.f_userId,0);
					scene.setCallback(new NetSceneCallback() {

						@Override
						public void onNetEnd(int errCode, int subCode, String errString, JSONObject responseString, Object retObj) {

							if (errCode == 0 && subCode == 0 && responseString != null && responseString.optBoolean("data")) {

								// The list and the adapter are changed on the main thread, since
								// the callback may run on another thread.
								MainThreadHandler.post(new Runnable() {
									@Override
									public void run() {
										displayedMembers.remove(contact);
										notifyDataSetChanged();
									}
								});
								TGTToast.showToast(getString(R.string.operate_success));
							} else {
								TGTToast.showToast(""+errString);
							}
						}
					});
					NetSceneQueue.getInstance().sendAsync(scene);

				}
			});
			customDialogFragment.show(ChatMembersActivity.this.getSupportFragmentManager(), "circle_del_admin");
		}
	}
}
