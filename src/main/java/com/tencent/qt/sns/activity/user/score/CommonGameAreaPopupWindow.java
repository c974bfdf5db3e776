/*
 * Shows a dialog listing game-area profiles and reports which one the user picked. Callers set the
 * profiles and a listener, then call showPopup; createDialog inflates the layout, fills a list
 * whose rows highlight the area in selectedAreaId, and wires the confirm button. Tapping a row
 * only moves the highlight, and the confirm button sets confirmed and dismisses. The dismiss
 * listener reports the profile matching selectedAreaId together with that flag, so a dismissal
 * without confirming still reports the highlighted area with confirmed false. selectedAreaId is
 * shared between the adapter, the row clicks and the dismiss handler.
 */
package com.tencent.qt.sns.activity.user.score;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.CollectionUtils;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class CommonGameAreaPopupWindow
{
    private Activity activity;
    private List<AccountRole.GameProfile> profiles = null;

    /**
     * Area id of the highlighted row; null means nothing chosen yet, and createDialog then
     * defaults it to the first profile.
     */
    private Integer selectedAreaId;

    private String title;
    /**
     * Set only by the confirm button; nothing in this class sets it back to false.
     */
    private boolean confirmed = false;
    private int layoutId = R.layout.popup_common_game_area_list;
    /**
     * Colour resource ids, not colour values; setDarkStyle(true) replaces all three with white.
     */
    private int selectedTextColor = R.color.word_gray;
    private int normalTextColor = R.color.word_gray_light;
    private int emptyTextColor = R.color.battle_mode_line_color;

    private AreaSelectionListener areaListener;

    private TGTProgressDialog loadingDialog = null;
    /**
     * The dialog currently shown, if any; dismissDialog dismisses it and drops the reference.
     */
    private CommonDialog dialog = null;

    public CommonGameAreaPopupWindow(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * A custom layout must contain the list view and confirm button ids used in createDialog, plus
     * tv_title when a title is set.
     */
    public CommonGameAreaPopupWindow(Activity activity, int layoutId)
    {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public void setProfiles(String title, List<AccountRole.GameProfile> profiles)
    {
        this.title = title;
        this.profiles = profiles;
    }

    /**
     * Passing false leaves the current colours unchanged rather than restoring the light ones.
     */
    public void setDarkStyle(boolean dark)
    {
        if (dark)
        {
            selectedTextColor = R.color.white;
            normalTextColor = R.color.white;
            emptyTextColor = R.color.white;
        }
    }

    public void setAreaListener(AreaSelectionListener areaListener)
    {
        this.areaListener = areaListener;
    }

    /**
     * Any open dialog is dismissed first, which runs its dismiss listener with the selection just
     * set here.
     */
    public void showPopup(View targetView, Integer selectedAreaId)
    {
        this.selectedAreaId = selectedAreaId;
        dismissDialog();

        // An empty list is filled in place from the profiles of a fixed game id, so a caller
        // sharing that list sees the added entries.
        if (CollectionUtils.isEmpty(profiles))
        {
            List<AccountRole.GameProfile> list = GameRoleUtils.getGameProfilesByGameId(10011);
            profiles.addAll(list);
        }

        CommonDialog dialog = createDialog(targetView, profiles);
        if(dialog != null){
            dialog.show();
        }
    }

    private void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns null for a null list, and showPopup then shows nothing.
     */
    private CommonDialog createDialog(View targetView, final List<AccountRole.GameProfile> profiles)
    {
        if(profiles == null){
            return null;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(layoutId, null);


        // 大区列表
        ListView areaListView = (ListView) contentView.findViewById(R.id.gamecard_area_listview);

        // title
        if (!TextUtils.isEmpty(title)){
            TextView titleTextView = (TextView) contentView.findViewById(R.id.tv_title);
            titleTextView.setText(title);
        }

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmed = true;
                dismissDialog();
            }
        });

        if (selectedAreaId == null && profiles != null && profiles.size() > 0) {
            selectedAreaId = profiles.get(0).getAreaId();
        }

        // The adapter puts the selected area first, so it must be built after the default
        // selection above.
        final GameAreaAdapter adapter = new GameAreaAdapter();
        adapter.setSortedProfiles(profiles);
        areaListView.setAdapter(adapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                AccountRole.GameProfile item = adapter.getItem(position);
                selectedAreaId = item.getAreaId();
                adapter.notifyDataSetChanged();
            }
        });

        dialog = new CommonDialog(activity);

        dialog.setContentView(contentView);
        dialog.setDimAcount(0.5f);
        // Runs however the dialog closes (confirm, back or outside tap); confirmed tells the
        // listener which case it was.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (profiles == null || selectedAreaId == null)
                {
                    return;
                }

                for (AccountRole.GameProfile profile : profiles)
                {
                    if (profile.getAreaId() == selectedAreaId && areaListener != null)
                    {
                        areaListener.onAreaChosen(confirmed, profile);
                    }
                }
            }
        });

        return dialog;
    }

    private class GameAreaAdapter extends ListAdapterEx<PopupViewItemViewHolder, AccountRole.GameProfile>
    {
        /**
         * Moves the profile with the selected area id to the front and keeps the others in order,
         * for example areas 1, 2, 3 with 3 selected give 3, 1, 2.
         */
        public void setSortedProfiles(List<AccountRole.GameProfile> profiles)
        {
            List<AccountRole.GameProfile> sorted = new ArrayList<AccountRole.GameProfile>();
            for(AccountRole.GameProfile profile : profiles){
                if(selectedAreaId != null && selectedAreaId == profile.getAreaId()){
                    sorted.add(0 , profile);
                }else{
                    sorted.add(profile);
                }
            }
            setItems(sorted);
        }

        @Override
        public boolean isEnabled(int position) {
            return position < getCount();
        }

        @Override
        public int getCount()
        {
            int count = super.getCount();
            return count;
        }

        @Override
        public void bindView(PopupViewItemViewHolder holder, AccountRole.GameProfile item, int position)
        {
            Context context = holder.gameArea.getContext();
            // A null item shows a fixed notice in the empty colour with the selection icon hidden.
            if (item == null)
            {
                holder.gameArea.setText("*无法查询长时间没有登录的大区");
                holder.gameArea.setTextColor(context.getResources().getColor(emptyTextColor));
                holder.icon_gamearea_selected.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.gameArea.setTextColor(context.getResources().getColor(R.color.white));

                // -1 stands for no selection, so then no row is highlighted unless an area id is
                // -1.
                long selId = selectedAreaId != null?selectedAreaId:-1;
                if (selId == item.getAreaId()){
                    holder.icon_gamearea_selected.setVisibility(View.VISIBLE);
                    holder.gameArea.setTextColor(activity.getResources().getColor(selectedTextColor));
                }
                else
                {
                    holder.gameArea.setTextColor(activity.getResources().getColor(normalTextColor));
                    holder.icon_gamearea_selected.setVisibility(View.INVISIBLE);
                }
                String label = formatProfileLabel(item);
                holder.gameArea.setText(label);
            }
        }
    }

    public static class PopupViewItemViewHolder extends InflatedViewHolder
    {
        @BindView(R.id.tv_gamecard_area) TextView gameArea;
        @BindView(R.id.icon_gamearea_selected) View icon_gamearea_selected;

        @Override
        public int getLayoutResId()
        {
            return R.layout.popup_game_area_list_item_for_common;
        }
    }

    public static interface AreaSelectionListener
    {
        public void onAreaChosen(boolean confirmed, AccountRole.GameProfile profile);
    }

    /**
     * Builds "nick(area)", replacing a null nick with a fixed placeholder, for example nick "Ace"
     * in area "East" gives "Ace(East)".
     */
    public String formatProfileLabel(AccountRole.GameProfile profile)
    {
        String roleNick = profile.getRoleNickName();
        if (roleNick == null){
            roleNick = "[未命名]";
        }

        return String.format("%s(%s)", roleNick, profile.getAreaName());
    }
}
