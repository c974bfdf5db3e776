/*
 * Lets the user choose, per message folder, whether that folder is turned on. Each choice is
 * stored in GlobalPrefs under a folder key with the user id appended. The list currently holds
 * only the stranger folder (id 4). Creating the screen sends a ConfigScene request, and its reply
 * only refreshes the rows so they re-read the prefs. A toggle saves at once and posts a
 * folder-change event. For the stranger folder it also sends the choice to the server and restores
 * the saved value if the server call fails.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.ConfigScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetUserConfigScene;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息文件夹设置
 */

public class MsgFolderSetActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView mListView;
    /**
     * Folder ids shown as rows, in list order. Only ids 4 to 7 have a label and a pref key in
     * getView.
     */
    private List<Integer> folderIds = new ArrayList<>();
    private BaseAdapter folderAdapter = new FolderAdapter();

    private Role currentRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_folder_set);
        bindViews();
        initData();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void initData() {
        currentRole = AccountMgr.getInstance().getCurrentRole();
        folderIds.addAll(getDefaultFolderIds());
        // When the stranger folder is the only row, the screen title names that folder.
        if (folderIds.size() == 1) {
            setTitle(getString(R.string.setting_stranger_folder));
        }
        mListView.setAdapter(folderAdapter);

        ConfigScene scene = new ConfigScene();
        // The reply, successful or not, only redraws the list. runOnUiThread puts the redraw on
        // the UI thread whichever thread delivers the reply, and the redraw is skipped once the
        // activity is destroyed.
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject netData, Object reqData) {
                if (!isDestroyed_()) {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            folderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Returns a new list on each call, so callers may change it freely. It holds only folder id 4.
     */
    public static List<Integer> getDefaultFolderIds() {
        List<Integer> folders = new ArrayList<>();
        folders.add(4);
        return folders;
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folderIds.size();
        }

        @Override
        public Object getItem(int position) {
            return folderIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when no recycled view is offered. Otherwise the recycled
            // one is filled again.
            if (null == convertView) {
                convertView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.item_folder_set, null);
            }
            TextView textview = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.textview);
            CheckBox checkBox = (CheckBox) ViewCacheUtil.findCachedView(convertView, R.id.checkbox);

            AppContact appContact = AppContactManager.getInstance().getMySelfContact();
            // Without a contact the user id is 0, so the stranger key becomes
            // "KEY_STRANGER_FOLDER0".
            long userId = appContact != null ? appContact.f_userId : 0L;

            int folderId = (Integer) getItem(position);
            boolean checked = false;
            // The checkbox tag holds the bare key, and the listener appends the user id on a
            // change. An id outside 4 to 7 leaves the view's text and tag as they were and shows
            // the box unchecked.
            switch (folderId) {
                case 5:
                    textview.setText(getString(R.string.setting_battle_folder));
                    // For user 12345 this reads "KEY_BATTLE_FOLDER12345".
                    checked = GlobalPrefs.getInstance().getBoolean("KEY_BATTLE_FOLDER" + userId);
                    checkBox.setTag("KEY_BATTLE_FOLDER");
                    break;
                case 6:
                    textview.setText(getString(R.string.setting_live_folder));
                    checked = GlobalPrefs.getInstance().getBoolean("KEY_LIVE_FOLDER" + userId);
                    checkBox.setTag("KEY_LIVE_FOLDER");
                    break;
                case 4:
                    textview.setText(getString(R.string.setting_stranger_folder));
                    checked = GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER" + userId);
                    checkBox.setTag("KEY_STRANGER_FOLDER");
                    break;
                case 7:
                    textview.setText(getString(R.string.setting_self_group_folder));
                    checked = GlobalPrefs.getInstance().getBoolean("KEY_SELF_GROUP_FOLDER" + userId);
                    checkBox.setTag("KEY_SELF_GROUP_FOLDER");
                    break;
            }
            // The listener is detached while the stored state is loaded, so loading writes
            // nothing, also on a reused view.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener(checkListener);

            return convertView;
        }

        /**
         * One listener is shared by every row. The row's tag says which pref a change belongs to.
         */
        private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                Object tag = buttonView.getTag();
                // A box that has no String tag is ignored, so nothing is saved for it.
                if (tag == null || !(tag instanceof String)) {
                    return;
                }
                final String key = (String) tag;

                AppContact appContact = AppContactManager.getInstance().getMySelfContact();
                // The user id is read again at change time, so the key matches the one getView
                // used as long as the same user is signed in.
                final long userId = appContact != null ? appContact.f_userId : 0;
                // The pref is saved and the change event sent before the server call. A failed
                // server reply restores the previous value.
                GlobalPrefs.getInstance().putBoolean(key + userId, isChecked);
                EventCenter.getInstance().sendEventWithData(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);

                // Only the stranger folder is sent to the server, as 1 for on and 0 for off. The
                // other folders are stored locally only.
                if ("KEY_STRANGER_FOLDER".equals(key)) {
                    SetUserConfigScene scene = new SetUserConfigScene(isChecked ? 1 : 0);
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errCode, int errType, String errMsg, JSONObject netData, Object reqData) {
                            // Success means both errType and errCode are 0. Anything else writes
                            // back the opposite of the new value and posts the change event again.
                            if (errType == 0 && errCode == 0) return;
                            GlobalPrefs.getInstance().putBoolean(key + userId, !isChecked);
                            EventCenter.getInstance().sendEventWithData(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);
                            // The saved value is restored even after the activity is gone. Only
                            // the toast and the redraw are skipped.
                            if (isDestroyed_()) return;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TGTToast.showToast("设置失败！");
                                    // The redraw reloads the box from the restored pref. The
                                    // listener is detached during that load, so it does not fire
                                    // again.
                                    folderAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            }
        };
    }
}
