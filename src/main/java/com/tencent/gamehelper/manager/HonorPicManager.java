package com.tencent.gamehelper.manager;

import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AbsBizScene;
import com.tencent.gamehelper.netscene.HonorPicScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.HonorPicStorage;
import com.tencent.honor_img.HonorPicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The honor screenshots of an account, completed with the role and hero of their battles.
 */
public class HonorPicManager {

    public interface OnGetCombinedHonorPicListener {
        void onGetCombineHonorPic(List<HonorPicInfo> list);
    }

    private static volatile HonorPicManager sInstance;

    /** Folder path -> the file names seen in it at the last isMvpPicChanged. */
    private final Map<String, Set<String>> seenPics = new HashMap<>();

    public static HonorPicManager getInstance() {
        if (sInstance == null) {
            synchronized (HonorPicManager.class) {
                if (sInstance == null) {
                    sInstance = new HonorPicManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the stored pictures of the role's account, newest first; those without a hero get role
     * and hero from HonorPicScene (and are stored so). The listener gets the list off the UI
     * thread, as stored when the request fails.
     */
    public void requestHonorPicExtraInfo(final Role role, final OnGetCombinedHonorPicListener listener) {
        ThreadPool.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<HonorPicInfo> pics = HonorPicStorage.getInstance().getSelectItemList(
                        "f_openId = ?", new String[]{role.f_openId}, "f_timeStamp DESC", null);
                Map<String, Set<String>> battles = new HashMap<>();
                for (HonorPicInfo pic : pics) {
                    if (TextUtils.isEmpty(pic.f_heroName) && !TextUtils.isEmpty(pic.f_battleId)) {
                        Set<String> battleIds = battles.get(pic.f_openId);
                        if (battleIds == null) {
                            battleIds = new HashSet<>();
                            battles.put(pic.f_openId, battleIds);
                        }
                        battleIds.add(pic.f_battleId);
                    }
                }
                if (battles.isEmpty()) {
                    listener.onGetCombineHonorPic(pics);
                    return;
                }
                HonorPicScene scene = new HonorPicScene(battles);
                scene.setListener(new AbsBizScene.ResultCallback<Map<String, Map<String, HonorPicInfo>>>() {
                    @Override
                    public void onGetResult(Map<String, Map<String, HonorPicInfo>> infos) {
                        if (infos != null) {
                            combine(pics, infos);
                        }
                        listener.onGetCombineHonorPic(pics);
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            }
        });
    }

    private void combine(List<HonorPicInfo> pics, Map<String, Map<String, HonorPicInfo>> infos) {
        List<HonorPicInfo> combined = new ArrayList<>();
        for (HonorPicInfo pic : pics) {
            Map<String, HonorPicInfo> battles = infos.get(pic.f_openId);
            HonorPicInfo info = battles != null ? battles.get(pic.f_battleId) : null;
            if (info != null) {
                pic.f_roleId = info.f_roleId;
                pic.f_roleName = info.f_roleName;
                pic.f_heroIcon = info.f_heroIcon;
                pic.f_heroId = info.f_heroId;
                pic.f_heroName = info.f_heroName;
                combined.add(pic);
            }
        }
        HonorPicStorage.getInstance().updateList(combined, false);
    }

    /**
     * True when the files in dir differ from those seen at the last call for dir; at the first
     * call, when dir holds any.
     */
    public synchronized boolean isMvpPicChanged(File dir) {
        Set<String> names = new HashSet<>();
        String[] files = dir.list();
        if (files != null) {
            names.addAll(Arrays.asList(files));
        }
        Set<String> last = seenPics.put(dir.getAbsolutePath(), names);
        return last == null ? !names.isEmpty() : !last.equals(names);
    }
}
