/*
 * Lists the current role's online friends, each with a chat button and, where allowed, a
 * watch-battle button. onCreate builds the views and a StatePanel showing loading, then
 * loadFriends sends a FriendsListScene. When the scene ends, the friends are re-read from
 * ContactManager on the UI thread and the panel switches to content, empty or error.
 * Pull-to-refresh and the error panel's retry both run loadFriends again. currentRole is set by
 * loadFriends and read by the chat button, so chat does nothing until a role has been loaded.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.FriendsListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuxiliaryFriendActivity extends BaseActivity {

	private ListView friendListView;
	private SwipeRefreshLayout refreshLayout;
	private StatePanel emptyStateView;

	/**
	 * Null until loadFriends finds a current role.
	 */
	private Role currentRole;
	
	private OnlineFriendAdapter friendAdapter;
	/**
	 * Holds its own copy of the contacts; rows are recycled, so every row setting is applied again
	 * in getView.
	 */
	private class OnlineFriendAdapter extends BaseAdapter {
		private List<Contact> contacts = new ArrayList<Contact>();
		
		/**
		 * Replaces the contents rather than the list object; null leaves the list empty.
		 */
		public void setContacts(List<Contact> newContacts) {
			contacts.clear();
			if(newContacts != null) {
				contacts.addAll(newContacts);
			}
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return contacts.size();
		}

		public Contact getContact(int position){
			return contacts.get(position);
		}
		
		@Override
		public Object getItem(int position) {
			return getContact(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows cannot be told apart by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = LayoutInflater.from(GameConfig.getInstance().getContext())
						.inflate(R.layout.auxiliary_friend_item, null);
			}
			CommonLeftView commonLeft = (CommonLeftView)convertView.findViewById(R.id.common_left);
			TextView contactBbtn = (TextView) convertView.findViewById(R.id.btn);
			TextView watchBattleBtn = (TextView) convertView.findViewById(R.id.watch_battle);
			final Contact contact = getContact(position);
			CommonHeaderItem item = CommonHeaderItem.createItem(contact);
			commonLeft.bind(AuxiliaryFriendActivity.this, item);
			// Visibility is set in both branches because a recycled row may still show another
			// contact's state. INVISIBLE keeps the button's space in the layout.
			if (contact.f_watch == 1) {
				watchBattleBtn.setVisibility(View.VISIBLE);
				watchBattleBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OpenBlackChatFragment.openWatchBattle(AuxiliaryFriendActivity.this, AccountMgr.getInstance().getCurrentGameInfo(), contact, "1", contact.f_serverId + "", contact.f_newOriginalRoleId);
					}
				});
			}else {
				watchBattleBtn.setVisibility(View.INVISIBLE);
			}
			// One shared listener serves all rows and finds the row's contact through the tag.
			contactBbtn.setTag(contact);
			contactBbtn.setOnClickListener(chatClickListener);
			return convertView;
		}
		
		/* 跳转到聊天 */
		private View.OnClickListener chatClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Taps are ignored when the tag is not a Contact or before a role has been loaded.
				if(v == null || !(v.getTag() instanceof Contact))
					return;
				
				if(currentRole == null)
					return;
				
				Contact contact = (Contact)v.getTag();
				ChatActivity.startChat(AuxiliaryFriendActivity.this, 0, contact.f_roleId,
						0, currentRole.f_roleId, true, null);
			}
		};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auxiliary_friend_layout);
		initViews();
		loadFriends();
	}

	private void initViews() {
		setTitle(R.string.share_friends);
		LinearLayout stateContainer = (LinearLayout) findViewById(R.id.tips_view);
		View content = findViewById(R.id.friendlistframe);
		emptyStateView = new StatePanel(this, stateContainer, content);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.friendlistframe);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				AuxiliaryFriendActivity.this.loadFriends();
			}
		});
		
		friendListView = (ListView)findViewById(R.id.friendlist);
		friendAdapter = new OnlineFriendAdapter();
		friendListView.setAdapter(friendAdapter);
		
		emptyStateView.showLoading();
	}
	
	private void loadFriends() {
		GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
		// With no game or role the method returns without sending, so the loading panel or refresh
		// spinner stays as it was.
		if(gameItem == null)
			return;
		
		currentRole = AccountMgr.getInstance().getCurrentRole();
		if(currentRole == null)
			return;
		
		// The scene is built with the current role, which the callback also uses to read the
		// cached online friends.
		FriendsListScene scene = new FriendsListScene(currentRole, 0, 2);
		scene.setCallback(new NetSceneCallback() {
			@Override
			public void onNetEnd(final int type, final int errCode, final String msg,
						 JSONObject resultJson, Object data) {
				// View updates from the callback are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Both outcomes show whatever online friends ContactManager holds. A
						// failure shows the error panel only when that list is empty, so a failed
						// refresh with cached friends still shows them.
						if(type != 0 || errCode != 0) {
							//刷新失败
							refreshLayout.setRefreshing(false);
							List<Contact> contacts = ContactManager.getInstance().getOnlineFriendsByRole(currentRole);
							friendAdapter.setContacts(contacts);
							
							if(friendAdapter.getCount() <= 0) {
								emptyStateView.showError(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Retry runs initViews first, which resets the panel to
										// loading and installs a new adapter before loading again.
										AuxiliaryFriendActivity.this.initViews();
										AuxiliaryFriendActivity.this.loadFriends();
									}
								});
							} else {
								emptyStateView.showContent();
							}
						} else {
							refreshLayout.setRefreshing(false);
							List<Contact> contacts = ContactManager.getInstance().getOnlineFriendsByRole(currentRole);
							friendAdapter.setContacts(contacts);
							
							if(friendAdapter.getCount() <= 0) {
								// A successful request with no online friends shows the empty
								// state rather than the error state.
								emptyStateView.showEmpty();
							} else {
								emptyStateView.showContent();
							}
						}
					}
				});
			}
		});
		NetSceneQueue.getInstance().sendAsync(scene);
	}
}
