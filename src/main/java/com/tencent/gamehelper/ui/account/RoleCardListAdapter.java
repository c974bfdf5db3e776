/*
 * Backs a list of role cards. setData or setDataFull stores the full list of role names and the
 * subset to show. getView then builds one card per shown name through BaseRoleCardView.create and
 * hands each card every name after the first, plus an optional AddRoleEntry. The concrete card
 * class is cached per card type, so a recycled row is reused only when it already has that class.
 */
package com.tencent.gamehelper.ui.account;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.entity.AddRoleEntry;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;

import java.util.ArrayList;
import java.util.List;

public class RoleCardListAdapter extends BaseAdapter {

    private Context context;
    private int cardType;
    /**
     * Caches the card class created for each cardType. getView reuses convertView only when it is
     * an instance of the cached class, so a row built for another type is rebuilt.
     */
    private SparseArray<Class<? extends BaseRoleCardView>> cardViewClasses = new SparseArray<Class<? extends BaseRoleCardView>>();

    /**
     * 用户的角色
     */
    private List<String> names = new ArrayList<String>();
    /**
     * 显示的角色
     */
    private List<String> visibleNames = new ArrayList<String>();

    /**
     * When true, the extra list handed to every card ends with an AddRoleEntry.
     */
    private boolean showPlaceholder;

    /**
     * Passed to BaseRoleCardView.create. Mode 4 also tags each bound card with "no_role".
     */
    private int cardMode = 1;

    public RoleCardListAdapter(Context context, int cardType, boolean showPlaceholder) {
        this.context = context;
        this.cardType = cardType;
        this.showPlaceholder = showPlaceholder;
    }

    public void setData(List<String> names, int cardType) {
        setDataFull(names, true, 1, cardType);
    }

    /**
     * @param all
     *            是否显示所有数据
     * @param mode
     *            卡片显示模式
     */
    public void setDataFull(List<String> names, boolean all, int mode, int cardType) {
        this.cardType = cardType;
        this.names.clear();
        this.visibleNames.clear();
        // A null names list leaves both lists empty, and getCount returns 0. With all false only
        // the first name is shown: [A, B, C] shows A alone, while names still holds all three.
        if (names != null) {
            this.names.addAll(names);
            if (all) {
                this.visibleNames.addAll(names);
            } else if (!names.isEmpty()) {
                this.visibleNames.add(names.get(0));
            }
        }
        cardMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleNames.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final String roleName = (String) getItem(position);
        View cardView = convertView;
        // The cached class is null until the first card of this type has been created. In that
        // case a new card is always created.
        Class<? extends BaseRoleCardView> clazz = cardViewClasses.get(cardType);
        if (cardView == null || clazz == null || !clazz.isInstance(cardView)) {
            cardView = BaseRoleCardView.create(cardType, cardMode, context);
            if (cardViewClasses.indexOfKey(cardType) < 0 && cardView != null) {
                cardViewClasses.put(cardType, (Class<? extends BaseRoleCardView>) cardView.getClass());
            }
        }

        // After a first creation the class is read again from the cache, so the new card is bound
        // in the same call. If create returned null, no binding happens and null is returned.
        if (clazz == null) {
            clazz = cardViewClasses.get(cardType);
        }
        if (clazz != null && cardView != null) {
            BaseRoleCardView realCardView = clazz.cast(cardView);
            final List<Object> vOthers = new ArrayList<Object>();
            // The loop starts at index 1, so the others list skips the first name whichever
            // position is drawn. For names [A, B, C] with showPlaceholder true, each card gets [B,
            // C, AddRoleEntry] and a total of 3.
            for (int i = 1; i < names.size(); i++) {
                vOthers.add(names.get(i));
            }
            if (showPlaceholder) {
                vOthers.add(new AddRoleEntry());
            }
            realCardView.setRoleData(roleName, cardType, names.size(), position, vOthers);
            
            if (cardMode == 4) {
                cardView.setTag("no_role");
            }
        }

        // FOCUS_BLOCK_DESCENDANTS keeps the card's child views from taking focus, so the list's
        // own item clicks still reach the row.
        if (cardView instanceof ViewGroup) {
            ((ViewGroup) cardView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        return cardView;
    }
}
