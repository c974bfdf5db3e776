/*
 * Manages one app-wide floating window for a play-together room: its messages, its member list,
 * its visibility by screen orientation, and a file copy of the room. getInstance builds the single
 * instance lazily from the GameConfig context. The constructor creates the window and its
 * PlayTogetherFloatView and registers a configuration listener. That listener hides the window in
 * landscape, records the room's group id under "dissmissed_groupId", and calls showFloatWindow
 * again in portrait. setRoomInfo is the entry point for room state: it updates the view and writes
 * the room to the cache directory. restoreRoomInfo reads that file back, returning null on any
 * failure.
 */
package com.tencent.gamehelper.ui.region;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.window.FloatWindow;
import com.tencent.gamehelper.ui.window.PlayTogetherFloatView;
import com.tencent.im.IMClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class PlayTogetherFoatingViewHelper {


    /**
     * Synchronized so concurrent first calls create only one instance bound to the
     * application-level context from GameConfig.
     */
    public static final synchronized PlayTogetherFoatingViewHelper getInstance() {
        if (instance == null) {
            instance = new PlayTogetherFoatingViewHelper(GameConfig.getInstance().getContext());
        }
        return instance;
    }

    private PlayTogetherFoatingViewHelper(Context context) {
        this.context = context;
        floatWindow = new FloatWindow(context);
        // The window never takes key focus, and touches outside it go to the windows behind it.
        floatWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        messageView = new PlayTogetherFloatView(context);
        floatWindow.setContent(messageView);
        this.context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                TLog.d("PlayTogetherFoatingViewHelper", "onConfigurationChanged Orientation changed to " + newConfig.orientation);
                if (orientation != newConfig.orientation) {
                }
                orientation = newConfig.orientation;
                // Landscape hides the window and stores the group id, while portrait goes through
                // showFloatWindow, which removes that id again.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideFloatWindow();
                    if (roomInfo != null) {
                        PluginPrefs.put("dissmissed_groupId", Long.valueOf(roomInfo.groupId));
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showFloatWindow();
                } else {
                    hideFloatWindow();
                }

            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    public void showFloatWindow() {
        // A missing room forces the window hidden instead of leaving a stale one on screen.
        if (roomInfo == null) {
            hideFloatWindow();
            TLog.i("PlayTogetherFoatingViewHelper", "show room info is null");
            return;
        }
        // orientation holds the last value seen by the configuration listener and starts at 0, so
        // this check blocks only after a landscape change has been observed.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TLog.i("PlayTogetherFoatingViewHelper", "current orientation is landScape, cannot show");
            return;
        }
        PluginPrefs.remove("dissmissed_groupId");
        IMClient.getInstance().connect(context);
        shown = true;
        // Showing also connects the IM client so that room messages can arrive.
        messageView.updatePosition();
    }


    public void hideFloatWindow() {
        floatWindow.dismiss(false);
    }

    public void showInviteAccepted(RoomInfo roomInfo) {
        messageView.updatePosition();
        final MsgInfo messageInfo = new MsgInfo();
        messageInfo.f_content = roomInfo.name + "同意你的开黑邀请";
        messageView.onMessageAvailable(messageInfo);
        // The follow-up hint appears 3000 ms after the acceptance message, on the main thread.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                MsgInfo messageInfo = new MsgInfo();
                messageInfo.f_content = "点击头像进入开黑房间";
                messageView.onMessageAvailable(messageInfo);
            }
        }, 3000L);
    }

    /**
     * Passing null clears the view's room. persistRoomInfo then only logs, so any earlier room
     * file stays on disk.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        messageView.setRoomInfo(this.roomInfo);
        if (this.roomInfo != null) {
            updateMembers(this.roomInfo.members);
        }
        persistRoomInfo();
    }

    public void addMessage(MsgInfo msgInfo) {
        // Messages are shown only for the current room; with no room, or a null message, nothing
        // is shown.
        if (null != msgInfo && roomInfo != null && msgInfo.f_groupId == roomInfo.groupId) {
            messageView.onMessageAvailable(msgInfo);
        }
    }

    public void updateMembers(List<Contact> members) {
        TLog.i("PlayTogetherFoatingViewHelper", "updateMemeberInfo:" + (members == null ? "" : members.size()));
        messageView.updateMembers(members);
    }

    public void leaveRoom() {
        shown = false;
        // The room is cleared before hiding, so a later showFloatWindow call hides instead of
        // showing.
        setRoomInfo(null);
        hideFloatWindow();
    }

    /**
     * Writes the room with Java serialization. Any IOException, including one raised for a member
     * that cannot be serialized, is only logged.
     */
    public void persistRoomInfo() {
        if (roomInfo != null) {
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(getRoomInfoPath()));
                objectOutputStream.writeObject(roomInfo);
                objectOutputStream.flush();
                TLog.i("PlayTogetherFoatingViewHelper", "persistent success");
            } catch (IOException ex) {
                TLog.i("PlayTogetherFoatingViewHelper", "", ex);
            } finally {
                try {
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                } catch (IOException e) {
                    // close failure is ignored
                }
            }

        } else {
            TLog.i("PlayTogetherFoatingViewHelper", "persistentRoomInfo rooInfo is null");
        }
    }

    public RoomInfo restoreRoomInfo() {
        ObjectInputStream objectInputStream = null;
        try {
            // Any failure, such as a missing file, a changed class or a wrong type, is logged and
            // yields null instead of propagating.
            objectInputStream = new ObjectInputStream(new FileInputStream(getRoomInfoPath()));
            return (RoomInfo) objectInputStream.readObject();
        } catch (Exception e) {
            TLog.i("PlayTogetherFoatingViewHelper", "", e);
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                // close failure is ignored
            }
        }
        return null;
    }

    private String getRoomInfoPath() {
        // The file lives in the app cache directory, which the system may clear, so a restore can
        // find nothing.
        return context.getCacheDir() + "/room_info";
    }

    private static PlayTogetherFoatingViewHelper instance;

    private RoomInfo roomInfo;

    private FloatWindow floatWindow;

    private PlayTogetherFloatView messageView;

    private Context context;

    /**
     * Last orientation reported to the configuration listener; 0 until the first change.
     */
    private int orientation;

    /**
     * Set true by showFloatWindow and false by leaveRoom.
     */
    private boolean shown;

    public static class RoomInfo implements Serializable {
        /**
         * Defaults to the creation time in milliseconds. A restored room keeps its original value,
         * because deserialization does not run field initializers of a Serializable class.
         */
        public long startTime = System.currentTimeMillis();
        public long roleId;
        public long groupId;
        public String name;
        public List<Contact> members;
        public String gameId;

        @Override
        public String toString() {
            return "RoomInfo{" +
                    "startTime=" + startTime +
                    ", roleId=" + roleId +
                    ", groupId=" + groupId +
                    ", name='" + name + '\'' +
                    ", members=" + members +
                    ", gameId='" + gameId + '\'' +
                    '}';
        }

    }

}
