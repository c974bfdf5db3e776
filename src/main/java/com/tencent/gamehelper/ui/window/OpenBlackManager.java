/*
 * Keeps one shared state for a seat session and reacts to events from EventRegistry: push messages
 * change seat occupancy or end the session, and account or game switches end or republish it. Each
 * change goes through applyState, which recounts the seats and sends ON_OPENBLACK_WINDOW_CHANGE
 * with the state so listeners can redraw. Once status is 3, neither refresh nor any event handler
 * changes the state again; status 1 marks a plain republish and 2 a seat change.
 */
package com.tencent.gamehelper.ui.window;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBlackManager implements ProcListener {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OpenBlackManager instance = null;
    private OpenBlackState state = null;
    private EventRegistry eventManager;

    /**
     * Shared mutable state sent out with events; listeners receive this same object.
     */
    public static class OpenBlackState {
        public long sessionId;
        public long gameId;
        public int openSeats;
        public int seatTotal;
        public int status; // 3 means the session is over and takes no further updates
        public List<SeatInfo> seats = new ArrayList<>();
        public long roleId;
        public long groupId;
    }

    public static class SeatInfo {
        public long seatId;
        /**
         * Only seats with this set to false count as open in applyState.
         */
        public boolean occupied;
    }

    /**
     * Registers for pushes, game changes and account switches when created, so events sent before
     * the first getInstance call are not seen.
     */
    private OpenBlackManager() {
        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_OPENBLACK_PUSH_MSG, this);
        eventManager.register(EventId.ON_GAME_SELECT_CHANGED, this);
        eventManager.register(EventId.ON_ACCOUNT_SWITCH, this);
    }

    public static OpenBlackManager getInstance() {
        if (instance == null) {
            synchronized (OpenBlackManager.class) {
                if (instance == null) {
                    instance = new OpenBlackManager();
                }
            }
        }
        return instance;
    }

    public OpenBlackState getState() {
        return state;
    }

    /**
     * Republishes the current state with status 1 unless there is no state or it has ended.
     */
    public void refresh() {
        if (state != null && state.status != 3) {
            state.status = 1;
            applyState(state);
        }
    }

    /**
     * Replaces the stored state and recomputes its counts. The total is one more than the listed
     * seats and open seats start at one, so that extra place always counts as open: three seats
     * with one free give seatTotal 4 and openSeats 2.
     */
    public void applyState(OpenBlackState state) {
        this.state = state;
        state.seatTotal = state.seats.size() + 1;
        state.openSeats = 1;
        for (SeatInfo info : state.seats) {
            if (!info.occupied) {
                state.openSeats++;
            }
        }
        EventCenter.getInstance().sendEventWithData(EventId.ON_OPENBLACK_WINDOW_CHANGE, state);
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_OPENBLACK_PUSH_MSG: {
                if (param != null && param instanceof MsgInfo) {
                    handleMsg((MsgInfo) param);
                }
                break;
            }
            // A switch to a different role ends the session; the same role, or no current role,
            // leaves it unchanged.
            case ON_ACCOUNT_SWITCH: {
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null && state != null && state.status != 3) {
                    if (state.roleId != role.f_roleId) {
                        state.status = 3;
                        applyState(state);
                    }
                }
                break;
            }
            // Switching to another game sends the change event with null while keeping the state;
            // switching back to the session's game republishes it with status 1.
            case ON_GAME_SELECT_CHANGED: {
                GameItem selectGame = AccountMgr.getInstance().getCurrentGameInfo();
                if (selectGame != null && state != null && state.status != 3) {
                    if (state.gameId != selectGame.f_gameId) {
                        EventCenter.getInstance().sendEventWithData(EventId.ON_OPENBLACK_WINDOW_CHANGE, null);
                    } else {
                        state.status = 1;
                        applyState(state);
                    }
                }
                break;
            }
        }
    }

    /**
     * A body that is not valid JSON is treated as an empty object, so seatId becomes -1 and status
     * becomes -1. Messages are ignored when there is no active state or when they belong to
     * another group.
     */
    private void handleMsg(MsgInfo msg) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg.f_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        long seatId = JsonUtil.optLong(jsonObject, "seatId", -1L);
        if (state != null && state.status != 3 && msg.f_groupId == state.groupId) {
            // Type 19 frees a seat and types 20 and 21 occupy one; type 25 ends the session for
            // any status other than 0, including a missing status.
            if (msg.f_type == 19) {
                updateSeat(seatId, false);
            } else if (msg.f_type == 20) {
                updateSeat(seatId, true);
            } else if (msg.f_type == 21) {
                updateSeat(seatId, true);
            } else if (msg.f_type == 25) {
                int status = jsonObject.optInt("status", -1);
                if (status != 0) {
                    state.status = 3;
                    applyState(state);
                }
            }
        }
    }

    /**
     * Only the first seat whose id matches and whose flag differs is changed and published; an
     * unknown id or an unchanged flag publishes nothing.
     */
    private void updateSeat(long seatId, boolean occupied) {
        if (state.seats != null) {
            for (SeatInfo seat : state.seats) {
                if (seatId == seat.seatId && occupied != seat.occupied) {
                    seat.occupied = occupied;
                    state.status = 2;
                    applyState(state);
                    break;
                }
            }
        }
    }
}
