/*
 * Popup that lists ContactCategory sort options and lets the user pick one. SortAdapter shows each
 * option's name and shows the image only on the row holding the selected object; updateItems
 * supplies both the options and the selection. A tap reports the option to the listener only when
 * it differs from the current selection, and the popup always closes.
 */
package com.tencent.gamehelper.ui.contact;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.ContactCategory;

import java.util.List;

public class ContactSelectSortPopupWindow extends PopupWindow {
    public interface OnSortSelectListener {
        void onSortSelected(ContactCategory.SortItem item);
    }

    private static class SortAdapter extends ListAdapterEx<MyAdapterHolder, ContactCategory.SortItem> {
        private ContactCategory.SortItem selectedItem = null;

        @Override
        public void bindView(MyAdapterHolder holder, ContactCategory.SortItem item, int pos) {
            holder.textView.setText(item.name);
            // The selection is matched by reference, so it must be one of the objects in the list.
            // When selectedItem is null, no row shows the image.
            holder.imageView.setVisibility(selectedItem == item ? View.VISIBLE : View.GONE);
        }
    }

    public static class MyAdapterHolder extends InflatedViewHolder {
        @Override
        public int getLayoutResId() {
            return R.layout.listitem_contact_friend_sort_list;
        }

        @BindView(R.id.textView)
        public TextView textView;

        @BindView(R.id.imageView)
        public ImageView imageView;
    }

    private SortAdapter adapter = new SortAdapter();
    private OnSortSelectListener listener = null;

    public ContactSelectSortPopupWindow(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_contact_friend_sort_list, null);
        final ListView listView = (ListView) view.findViewById(R.id.sort_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactCategory.SortItem item = (ContactCategory.SortItem) adapter.getItem(position);
                // The popup does not move the selection itself; the image changes only after the
                // caller passes the new item to updateItems.
                if (item != adapter.selectedItem && listener != null) {
                    listener.onSortSelected(item);
                }
                dismiss();
            }
        });
        setContentView(view);

        // A background drawable, together with focusable and outside-touchable, lets outside taps
        // and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void updateItems(List<ContactCategory.SortItem> items, ContactCategory.SortItem selectedItem) {
        // Set before setItems so that rows bound for the new list already compare against this
        // selection.
        adapter.selectedItem = selectedItem;
        adapter.setItems(items);
    }

    public void setOnSortSelectListener(View anchor, OnSortSelectListener listener) {
        // Replaces any earlier listener; it is read on each tap.
        this.listener = listener;
    }
}
