/*
 * Stores Contact rows through the Storage base class and supplies its table description, blank-row
 * factory and the three contact event ids. It overrides the single and list add/update methods
 * only to log each call, with the role id and role name, before handing it on unchanged to the
 * base implementation.
 */
package com.tencent.gamehelper.storage;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.DBItem;

import java.util.List;

public class ContactStorage extends Storage<Contact> {

	static final String TAG = "ContactStorage";

	private static volatile ContactStorage sInstance = null;

	public static ContactStorage getInstance(){
		if (sInstance == null) {
			synchronized (ContactStorage.class) {
				if (sInstance == null) {
					sInstance = new ContactStorage();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Pure pass-through to the base; it adds no logging of its own.
	 */
	@Override
	public boolean addOrUpdate(Contact item) {
		return super.addOrUpdate(item);
	}

	@Override
	public boolean addOrUpdate(Contact item, boolean bSendEvent) {
		// Reads item fields before delegating, so a null item throws NullPointerException here
		// instead of reaching the base.
		TLog.d(TAG, "addOrUpdate sendEvent: roleId:" + item.f_roleId + ", " + item.f_roleName);
		return super.addOrUpdate(item, bSendEvent);
	}

	@Override
	public void addOrUpdateList(List<Contact> itemList, boolean bSendEvent) {
		// Logs the whole list through its toString, so large lists produce large log lines.
		TLog.w(TAG, "addOrUpdateList sendEvent: roleId:" + itemList);
		super.addOrUpdateList(itemList, bSendEvent);
	}

	@Override
	public long add(Contact item, boolean bSendEvent) {
		// Logged at info level before the insert. The returned long comes straight from the base
		// add.
		TLog.i(TAG, "add sendEvent: roleId:" + item.f_roleId + ", " + item.f_roleName);
		return super.add(item, bSendEvent);
	}

	@Override
	public int update(Contact item, boolean bSendEvent) {
		// Logged at error level, although it records a normal update. The row count returned is
		// the base's.
		TLog.e(TAG, "update sendEvent: roleId:" + item.f_roleId + ", " + item.f_roleName);
		return super.update(item, bSendEvent);
	}

	@Override
	public DBItem.DBInfo getDBInfo() {
		// Creates a temporary Contact on every call only to read its table description.
		return new Contact().getDBInfo();
	}

	@Override
	public Contact getNewItem() {
		return new Contact();
	}

	@Override
	public EventId getAddEventId() {
		return EventId.ON_STG_CONTACT_ADD;
	}

	@Override
	public EventId getMODEventId() {
		return EventId.ON_STG_CONTACT_MOD;
	}

	@Override
	public EventId getDELEventId() {
		return EventId.ON_STG_CONTACT_DEL;
	}
}
