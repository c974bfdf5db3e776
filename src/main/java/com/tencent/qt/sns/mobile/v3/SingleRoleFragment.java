/*
 * Base for fragments that show a single game role. putRoleArgs writes the uuid, the role and a
 * self flag into an arguments bundle, and parseArgs reads them back into protected fields that
 * subclasses use for their requests.
 */
package com.tencent.qt.sns.mobile.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.zone.GameRole;

import java.io.Serializable;

public abstract class SingleRoleFragment extends BaseCardListFragment {
    protected String uuid;
    protected GameRole gameRole;
    protected boolean isSelf;


    /**
     * Writes into the given bundle and returns that same instance.
     */
    public static Bundle putRoleArgs(@NonNull Bundle args, String uuid, GameRole gameRole, boolean isSelf) {
        Bundle data = args;
        data.putString("uuid", uuid);
        data.putSerializable("game_role", gameRole);
        data.putBoolean("is_self", isSelf);
        return data;
    }

    @Override
    protected boolean parseArgs(Bundle data) {
        if (!super.parseArgs(data)) {
            return false;
        }
        if (data == null) {
            return false;
        }
        String uuid = data.getString("uuid");
        // A missing or empty uuid, or a "game_role" value that is not a GameRole, rejects the
        // arguments. The fields are assigned only after every check passes.
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        Serializable serializable = data.getSerializable("game_role");
        if (!(serializable instanceof GameRole)) {
            return false;
        }
        // A missing "is_self" key defaults to true.
        this.isSelf = data.getBoolean("is_self", true);
        this.uuid = uuid;
        this.gameRole = (GameRole) serializable;
        TLog.i(logTag, String.format("[parseArgs] uuid=%s, gameRole=%s", uuid, gameRole));
        return true;
    }
}
