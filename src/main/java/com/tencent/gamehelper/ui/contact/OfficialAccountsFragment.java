/*
 * Fragment showing official accounts as a category column beside a contact list, backed by state
 * inherited from BaseContactFragment and by an OfficialAccountProvider that maps each category
 * type to a ContactListProvider. After the view is built, registerListeners subscribes to add,
 * modify and delete events and triggers the first refresh; each such event later refreshes again
 * on the UI thread. refresh tags the provider with the current game and user, reloads categories
 * and, while a keyword is set, re-runs setKeyword, which filters categories and reselects one. A
 * category's rows come from its provider's collectItems and are appended to contactItems, so each
 * path clears that list first.
 */
package com.tencent.gamehelper.ui.contact;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.view.PinnedHeaderListView;

import java.util.Map;

public class OfficialAccountsFragment extends BaseContactFragment implements ProcListener {
	private EventRegistry eventCenter = null;

	private ListView categoryList = null;
	private PinnedHeaderListView contactList = null;

	public OfficialAccountsFragment() {
		categoryProvider = new OfficialAccountProvider();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contact_list_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		registerListeners();
	}

	private void registerListeners() {
		eventCenter = new EventRegistry();
		eventCenter.register(EventId.ON_STG_OFFICIAL_ADD, this);
		eventCenter.register(EventId.ON_STG_OFFICIAL_MOD, this);
		eventCenter.register(EventId.ON_STG_OFFICIAL_DEL, this);
		
		// An empty category list means nothing is loaded yet, so the first refresh also resets the
		// selection to the first category.
		if (categories.size() > 0) {
			this.refresh(false);
		} else {
			this.refresh(true);
		}
	}

	public void refresh(boolean attemptLoadRemote) {
		// Without a current game or platform account there is no game or user id to set on the
		// provider, so nothing changes.
		if (AccountMgr.getInstance().getCurrentGameInfo() == null
				|| AccountMgr.getInstance().getPlatformAccountInfo() == null) {
			return;
		}
		int gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
		long userId = Long.valueOf(AccountMgr.getInstance().getPlatformAccountInfo().userId);

		categoryProvider.setGameId(gameId);
		categoryProvider.setUserId(userId);

		// With a keyword, attemptLoadRemote true reloads categories before filtering again; false
		// only filters the categories already held.
		if (!hasKeyword()) {
			this.updateCategories(attemptLoadRemote);
		} else {
			if (attemptLoadRemote) {
				this.updateCategories(attemptLoadRemote);
				setKeyword(keyword, 0, 0, 0);
			} else {
				setKeyword(keyword, 0, 0, 0);
			}
		}
	}

	private void updateCategories(boolean needReset) {
		// needReset true moves the selection to the first category; false keeps selectedIndex, and
		// showSelectedCategory clamps it if the new list is shorter.
		categoryProvider.loadCategories();
		categories = categoryProvider.getCategories();
		if (categories != null && categories.size() > 0) {
			if (needReset) {
				selectedIndex = 0;
			}
			contactItems.clear();
			this.showSelectedCategory();
		} else {
			// With no categories the selection and the rows are emptied and both adapters redrawn.
			selectedIndex = 0;
			contactItems.clear();
			categoryAdapter.notifyDataSetChanged();
			contactAdapter.notifyDataSetChanged();
		}
	}

	private void showSelectedCategory() {
		// Example: selectedIndex 5 with 3 categories falls back to 0.
		if (selectedIndex < 0 || selectedIndex >= categories.size()) {
			selectedIndex = 0;
		}
		categoryAdapter.notifyDataSetChanged();
		this.loadCategoryContent();
	}

	private void loadCategoryContent() {
		Map<Integer,ContactListProvider> providers = categoryProvider.getProviders();
		ContactCategory category = categories.get(selectedIndex);
		// The provider is looked up by category.type and given the category before its items are
		// collected with the lowercased keyword; the items are appended, not replacing what
		// contactItems holds.
		providers.get(category.type).setCategory(category);
		contactItems.addAll(providers.get(category.type).collectItems(getLowerKeyword()));
		contactAdapter.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	private void initViews(View view) {
		categoryList = (ListView)view.findViewById(R.id.contact_category_list);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks are ignored while there are no categories; otherwise the rows are cleared
				// and redrawn before the clicked category's items are loaded.
				if (categories.size() == 0)
					return;

				selectedIndex = position;
				categoryAdapter.notifyDataSetChanged();
				contactItems.clear();
				contactAdapter.notifyDataSetChanged();

				ContactCategory category = categories.get(selectedIndex);
				categoryProvider.getProviders().get(category.type).setCategory(category);

				loadCategoryContent();
			}
		});

		contactList = (PinnedHeaderListView)view.findViewById(R.id.contact_target_single_list);
		contactList.setAdapter(contactAdapter);
		contactList.setHeaderEnabled(false);
		contactList.setOnSectionClickListener(new PinnedHeaderListView.SectionClickListener() {
			@Override
			public void onSectionHeaderClick(AdapterView<?> view, View parent, int groupPosition, long id) {

			}

			@Override
			public void onSectionItemClick(AdapterView<?> view, View parent, int groupPosition, int childPosition, long id) {
				// The row's position in the whole list is passed to getChildItem together with the
				// group and child positions, and the resolved item goes to handleItemClick.
				int position = view.getPositionForView(parent);
				Object item = contactAdapter.getChildItem(groupPosition, childPosition, position);
				handleItemClick(item);
			}
		});

		// setOverScrollMode exists only from API level 9 (Gingerbread), so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			categoryList.setOverScrollMode(View.OVER_SCROLL_NEVER);
			contactList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	public void eventProc(final EventId id, Object param) {
		switch (id) {
		case ON_STG_OFFICIAL_ADD:
		case ON_STG_OFFICIAL_MOD:
		case ON_STG_OFFICIAL_DEL: {
			// A detached fragment has no activity, so the event is dropped; otherwise refresh is
			// posted to the UI thread because it updates adapters and views.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh(false);
					}
				});
			}
			break;
		}
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering before the view is torn down stops add, modify and delete events from
		// refreshing a destroyed view.
		eventCenter.unregisterAll();
		super.onDestroyView();
	}

	@Override
	public void setKeyword(String keyword, int sc, int ec, int t) {
		super.setKeyword(keyword, sc, ec, t);

		// No filtering happens until categories exist and the provider exposes its map.
		if (categories == null || categories.size() == 0)
			return;

		if (categoryProvider == null || categoryProvider.getProviders() == null)
			return;

		if (hasKeyword()) {
			// The category selected before filtering is remembered so the same object can be found
			// again by identity after filterCategories.
			ContactCategory category = categories.get(selectedIndex);
			for (int type : categoryProvider.getProviders().keySet()) {
				// Every provider is switched to search mode, which also changes its empty text.
				categoryProvider.getProviders().get(type).setSearch(true);
			}
			categories = categoryProvider.filterCategories(categoryProvider.getProviders(), categories);

			if (categories.size() == 0) {
				selectedIndex = 0;
				categoryAdapter.notifyDataSetChanged();
				contactItems.clear();
				contactAdapter.notifyDataSetChanged();
			} else {
				selectedIndex = 0;
				// Example: if the remembered category ends up third after filtering, selectedIndex
				// becomes 2; if it was filtered out, the first category stays selected.
				for (int i = 0; i < categories.size(); i++) {
					ContactCategory item = categories.get(i);
					if (category == item) {
						selectedIndex = i;
						break;
					}
				}

				categoryAdapter.notifyDataSetChanged();

				// The click is posted to run later rather than inline, and goes through the
				// category click listener, which clears and reloads the rows for selectedIndex.
				categoryList.post(new Runnable() {
					@Override
					public void run() {
						categoryList.performItemClick(null, selectedIndex, categoryAdapter.getItemId(selectedIndex));
					}
				});
			}
		} else {
			// Clearing the keyword takes every provider out of search mode and rebuilds categories
			// without a reset, keeping the current selection when it is still in range.
			for (int type : categoryProvider.getProviders().keySet()) {
				categoryProvider.getProviders().get(type).setSearch(false);
			}
			this.refresh(false);
		}
	}
}
