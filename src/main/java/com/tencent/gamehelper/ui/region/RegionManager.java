/*
 * Holds one process-wide RoomInfo and two switches, and mirrors them onto
 * PlayTogetherFoatingViewHelper. The float window shows only while a room is set and both enabled
 * and floatingViewEnabled are true. setRoomInfo, setFloatingViewEnabled, setEnabled and setActive
 * all end in updateFloatingView. Incoming room messages go straight to the helper.
 */
package com.tencent.gamehelper.ui.region;

import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;

import java.util.List;

/**
 * Process-wide state of the nearby-battle room the user is in; decides when the play-together
 * float window is shown.
 */
public class RegionManager {

    private static RegionManager instance;

    private PlayTogetherFoatingViewHelper.RoomInfo roomInfo;

    private boolean enabled = true;

    private boolean floatingViewEnabled = true;

    /**
     * Created lazily. synchronized so two threads cannot create two instances.
     */
    public static synchronized RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    /**
     * The owner is the first member of the current room.
     */
    public static boolean isOwner(Contact contact) {
        PlayTogetherFoatingViewHelper.RoomInfo room = getInstance().roomInfo;
        if (contact == null || room == null || room.members == null || room.members.isEmpty()) {
            return false;
        }
        Contact owner = room.members.get(0);
        // Owners are matched by f_userId alone. A null first member means nobody is the owner.
        return owner != null && owner.f_userId == contact.f_userId;
    }

    public void setRoomInfo(PlayTogetherFoatingViewHelper.RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        PlayTogetherFoatingViewHelper.getInstance().setRoomInfo(roomInfo);
        updateFloatingView();
    }

    public void clearRoomInfo() {
        roomInfo = null;
        PlayTogetherFoatingViewHelper.getInstance().leaveRoom();
    }

    public void setFloatingViewEnabled(boolean enabled) {
        floatingViewEnabled = enabled;
        updateFloatingView();
    }

    /**
     * Screens that show the room themselves turn the float window off after their resume.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateFloatingView();
    }

    /**
     * Called whenever an activity resumes; a room kept from an earlier run is restored.
     */
    public void setActive(boolean active) {
        // active overwrites the same flag that setEnabled writes, so whichever of the two is
        // called last wins.
        enabled = active;
        if (active && roomInfo == null) {
            // A saved room is restored only when becoming active with no room set. setRoomInfo
            // then updates the window itself, and the return skips a second update.
            PlayTogetherFoatingViewHelper.RoomInfo restored = PlayTogetherFoatingViewHelper.getInstance().restoreRoomInfo();
            if (restored != null) {
                setRoomInfo(restored);
                return;
            }
        }
        updateFloatingView();
    }

    /**
     * Puts the room and both flags back to their starting values. clearRoomInfo also tells the
     * helper to leave the room.
     */
    public void reset() {
        clearRoomInfo();
        enabled = true;
        floatingViewEnabled = true;
    }

    public void onReceiveMsg(MsgInfo msg) {
        PlayTogetherFoatingViewHelper.getInstance().addMessage(msg);
    }

    public void onReceiveOpenBlackMsg(MsgInfo msg) {
        // Only messages whose f_groupId matches the current room trigger a refresh. The members
        // passed to the helper come from the stored roomInfo, not from the message.
        if (roomInfo != null && msg != null && msg.f_groupId == roomInfo.groupId) {
            List<Contact> members = roomInfo.members;
            PlayTogetherFoatingViewHelper.getInstance().updateMembers(members);
        }
    }

    private void updateFloatingView() {
        PlayTogetherFoatingViewHelper helper = PlayTogetherFoatingViewHelper.getInstance();
        if (roomInfo != null && enabled && floatingViewEnabled) {
            helper.showFloatWindow();
        } else {
            helper.hideFloatWindow();
        }
    }
}
