/*
 * Base for contact-list data sources: a subclass supplies up to four object lists and a search
 * text per object, and the shared code filters those lists by a case-insensitive keyword and
 * merges them according to getSearchType. collectItems feeds both the displayed rows and
 * getCountText, so the count and the rows come from the same filter. The sparse maps hold section
 * lookups that subclasses fill; their getters return null or 0 for positions never filled.
 * setSearch switches getEmptyText between the search and the normal empty message.
 */
package com.tencent.gamehelper.ui.contact;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ContactListProvider<T extends DBItem> {
	protected ProviderCallback callback;
	protected ContactCategory category;
	/**
	 * Both roleId and mode stay at -1 until setRoleId or setMode is called.
	 */
	protected long roleId = -1;
	protected int mode = -1;
	protected Role role;
	protected boolean searching;
	protected List<T> items = new ArrayList<T>();
	protected int offset = 0;

	protected boolean isEnabled() {
		return true;
	}
	protected int getHeaderCount() { return 0; }
	protected boolean isGroupable() { return false; }
	protected String getEmptyText() {
		int id = searching ? R.string.normal_search_contact_empty_text : R.string.normal_contact_empty_text;
		return GameConfig.getInstance().getContext().getString(id);
	}

	protected SparseIntArray indexMap = new SparseIntArray();
	protected SparseArray<List<Object>> childrenMap = new SparseArray<List<Object>>();
	protected SparseArray<Object> objectMap = new SparseArray<Object>();

	public void load(int page, NetEndCallback callback) {}

	protected int getSearchType() { return 0; }

	protected int getOffset() {
		return offset;
	}

	protected void resetOffset() {
		offset = 0;
	}

	/**
	 * SparseIntArray.get returns 0 for a section that has no entry, so an unmapped section reads
	 * as index 0.
	 */
	protected int getIndexAt(int sectionPosition) {
		return indexMap.get(sectionPosition);
	}

	/**
	 * Returns null when the section has no child list, but a position past the end of an existing
	 * list throws IndexOutOfBoundsException.
	 */
	protected Object getChild(int section, int position) {
		List<Object> children = childrenMap.get(section);
		return children != null ? childrenMap.get(section).get(position) : null;
	}

	protected Object getObject(int objectPosition) {
		return objectMap.get(objectPosition);
	}

	protected int getItemCount(int section) {
		List<Object> children = childrenMap.get(section);
		return children != null ? children.size() : 0;
	}

	/**
	 * Row count shown beside the category name: the rows matching keyword.
	 */
	public String getCountText(String keyword) {
		// With search type 2 and keyword "an", 3 matches in the first list and 2 in the second
		// give "5".
		return String.valueOf(collectItems(keyword).size());
	}

	/**
	 * 0: the category has no icon.
	 */
	public int getIconResId() {
		return 0;
	}

	public void setCategory(ContactCategory category) {
		this.category = category;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public void setCallback(ProviderCallback callback) {
		this.callback = callback;
	}

	public long getRoleId() {
		return roleId;
	}

	public void setRoleId(long roleId) {
		this.roleId = roleId;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSearch(boolean searching) {
		this.searching = searching;
	}

	/**
	 * 分类列表
	 */
	public abstract List<ContactCategory> parseCategories(JSONObject response);

	/**
	 * 添加数据
	 */
	public abstract void addItem(T data);

	/**
	 * 第一组数据
	 */
	public abstract List<Object> firstList();

	/**
	 * 第二组数据
	 */
	public abstract List<Object> secondList();

	/**
	 * 第三组数据
	 */
	public abstract List<Object> thirdList();

	/**
	 * 第四组数据
	 */
	public abstract List<Object> fourthList();

	/**
	 * 过滤搜索关键字后的第一组数据
	 */
	public List<Object> filterFirst(String keyword) {
		List<Object> list = firstList();
		// A null list from firstList is returned as null without filtering; the other three filter
		// methods behave the same way.
		if (list != null) {
			list = this.filterList(keyword, list);
		}
		return list;
	}

	/**
	 * 过滤搜索关键字后的第二组数据
	 */
	public List<Object> filterSecond(String keyword) {
		List<Object> list = secondList();
		if (list != null) {
			list = this.filterList(keyword, list);
		}
		return list;
	}

	/**
	 * 过滤搜索关键字后的第三组数据
	 */
	public List<Object> filterThird(String keyword) {
		List<Object> list = thirdList();
		if (list != null) {
			list = this.filterList(keyword, list);
		}
		return list;
	}

	/**
	 * 过滤搜索关键字后的第四组数据
	 */
	public List<Object> filterFourth(String keyword) {
		List<Object> list = fourthList();
		if (list != null) {
			list = this.filterList(keyword, list);
		}
		return list;
	}

	/**
	 * 用于匹配搜索关键字的文本
	 */
	public abstract String getSearchText(Object object);

	public abstract String getTitle(String keyword);

	private List<Object> filterList(String keyword, List<Object> list) {
		// keyword must be non-null; lowercasing both it and each search text makes matching
		// case-insensitive, so "Li" matches "ALICE".
		keyword = keyword.toLowerCase();
		List<Object> matchedList = new ArrayList<Object>();
		// An empty keyword skips filtering and returns the subclass's own list object rather than
		// a new list.
		if (!TextUtils.isEmpty(keyword)) {
			for (int i = 0; i < list.size(); i++) {
				Object item = list.get(i);
				String text = getSearchText(item);
				// Objects without search text never match a non-empty keyword.
				if (text != null && text.toLowerCase().contains(keyword)) {
					matchedList.add(item);
				}
			}
			list = matchedList;
		}
		return list;
	}

	public List<Object> collectItems(String keyword) {
		List<Object> list = new ArrayList<Object>();
		// Search types 0 to 4 pick the lists; type 2 puts the first list's matches before the
		// second's, and any other type yields an empty list. Each chosen list must be non-null,
		// since its filtered result goes straight to addAll.
		switch (getSearchType()) {
		case 0:
			list.addAll(filterFirst(keyword));
			break;
		case 1:
			list.addAll(filterSecond(keyword));
			break;
		case 2:
			list.addAll(filterFirst(keyword));
			list.addAll(filterSecond(keyword));
			break;
		case 3:
			list.addAll(filterThird(keyword));
			break;
		case 4:
			list.addAll(filterFourth(keyword));
			break;
		}
		return list;
	}
}
