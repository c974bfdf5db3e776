/*
 * Reuses the selection screen of InvokeGroupChatActivity and, on confirm, returns the chosen
 * contacts as an activity result. Callers start it with either static helper and a request code,
 * and read the list from the "data" extra.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectContactActivity extends InvokeGroupChatActivity implements View.OnClickListener {

	public static void startSelectContact(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, SelectContactActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startSelectContact(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getContext(), SelectContactActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onConfirm() {
		// With nothing selected a toast is shown and the screen stays open.
		if (selectedItems.size() == 0) {
			showToast(getString(R.string.select_contact_tips));
		} else {
			returnSelectedContacts(selectedItems);
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.chat_select_contact);
	}

	@Override
	protected long getGroupId() {
		return 0;
	}

	/**
	 * Keeps only Serializable items and removes duplicates by f_userId while preserving order.
	 * Items that are neither AppContact nor Contact share id -1, so only the first is kept. For
	 * example, [App(5), Contact(5), App(7)] becomes [App(5), App(7)].
	 */
	protected void returnSelectedContacts(List<Object> selectedContacts) {
		List<Serializable> contacts = new ArrayList<>();
		Object object = null;
		Set<Long> mids = new HashSet<>();
		for (int i = 0; i < selectedContacts.size(); i++) {
			object = selectedContacts.get(i);
			if (!(object instanceof Serializable)) {
				continue;
			}
			long mid = -1;
			if (object instanceof AppContact) {
				AppContact appContact = (AppContact)object;
				mid = appContact.f_userId;
			} else if (object instanceof Contact) {
				Contact contact = (Contact)object;
				mid = contact.f_userId;
			}
			if (!mids.contains(mid)) {
				contacts.add((Serializable) object);
				mids.add(mid);
			}
		}

		Intent intent = new Intent();
		// The ArrayList is itself Serializable, so this cast holds.
		intent.putExtra("data", (Serializable)contacts);
		setResult(RESULT_OK, intent);
		finish();
	}


	@Override
	protected String getEmptyTip() {
		// Chooses the empty-list tip according to whether search text has been entered.
		return searchInput.getText().toString().isEmpty() ? getString(R.string.no_friend_to_at_tips) : getString(R.string.no_friend_tips);
	}
}
