/*
 * Stores Orders rows keyed by order id and an integer type, and fires no storage events: all three
 * event getters return null. Reads use the inherited getSelectItemList. Deletes call the current
 * database directly on the static Orders table and log how many rows went.
 */
package com.tencent.gamehelper.storage;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.Orders;

import java.util.List;

public class OrderStorage extends Storage<Orders> {

	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile OrderStorage mInstance = null;

	public static OrderStorage getInstance() {
		if (mInstance == null) {
			synchronized (OrderStorage.class) {
				if (mInstance == null) {
					mInstance = new OrderStorage();
				}
			}
		}
		return mInstance;
	}

	private OrderStorage() {

	}

	@Override
	public DBItem.DBInfo getDBInfo() {
		return Orders.dbInfo;
	}

	@Override
	public Orders getNewItem() {
		return new Orders();
	}

	@Override
	public EventId getAddEventId() {
		return null;
	}

	@Override
	public EventId getMODEventId() {
		return null;
	}

	@Override
	public EventId getDELEventId() {
		return null;
	}

	/**
	 * Both order id and type must match. Returns the first row or null.
	 */
	public Orders getOrder(String orderId, int type) {
		Orders order = null;
		List<Orders> list = getSelectItemList("f_orderId = ? AND f_type = ?", new String[] {orderId + "", type + ""});
		if(list != null && list.size() > 0) {
			order = list.get(0);
		}
		return order;
	}

	public boolean isCallbackStateExist(int state, int type) {
		// Loads every matching row only to test whether at least one exists.
		List<Orders> list = getSelectItemList("f_callbackState = ? AND f_type = ?", new String[] {state + "", type + ""});
		if(list != null && list.size() > 0){
			return true;
		}
		return false;
	}

	public void deleteOrder(String orderId, int type) {
		String where = "f_orderId = ? AND f_type = ?";
		String[] whereArgs = new String[]{orderId, type + ""};
		SQLiteDatabase db = StorageManager.getInstance().getCurDb();
		// Deletes directly on the current database rather than through the base class, and logs
		// the row count instead of returning it.
		int delCount = db.delete(Orders.dbInfo.tableName, where, whereArgs);
		LogUtil2.log("delcount", delCount+"");
	}

	public void deleteOrderByType(int type) {
		String where = "f_type = ?";
		String[] whereArgs = new String[]{type + ""};
		SQLiteDatabase db = StorageManager.getInstance().getCurDb();
		// Removes all orders of the given type, whatever their game.
		int delCount = db.delete(Orders.dbInfo.tableName, where, whereArgs);
		LogUtil2.log("delcount", delCount+"");
	}

	public List<Orders> getOrders(int type, int gamePartition) {
		String selection = "f_type = ? AND f_gameId = ?";
		// gamePartition is compared with the f_gameId column.
		String[] selecionArgs = new String[] {type + "", gamePartition + ""};
		return getSelectItemList(selection, selecionArgs);
	}
}
