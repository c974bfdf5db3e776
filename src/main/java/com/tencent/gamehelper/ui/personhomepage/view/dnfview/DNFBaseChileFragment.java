/*
 * Base for child fragments that keeps user ids, a role id and role-card JSON read from fragment
 * arguments, plus an area id parsed from that JSON. updateRole and setUserId change these values
 * and call the subclass's ensureLoad only while the fragment is attached; refresh calls
 * refreshView under the same condition. isSelf compares the two user ids so that subclasses can
 * pick own-profile behaviour.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.main.BaseContentFragment;

import org.json.JSONObject;

public abstract class DNFBaseChileFragment extends BaseContentFragment {
    private static final String LOG_TAG = "jdoe|" + DNFBaseChileFragment.class.getSimpleName();

    /**
     * myUserId and userId come from the dnf_my_user_id and dnf_user_id arguments, and isSelf
     * compares them.
     */
    public long myUserId;
    public long userId;
    public long roleId;
    public String roleCardData;
    public String roleJob;
    public long areaId;
    /**
     * Kept in step with onAttach and onDetach. While it is false, updateRole, setUserId and
     * refresh only update fields and start no load.
     */
    public boolean attached = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            myUserId = getArguments().getLong("dnf_my_user_id");
            userId = getArguments().getLong("dnf_user_id");
            roleId = getArguments().getLong("dnf_role_id");
            roleCardData = getArguments().getString("dnf_role_data");
            roleJob = getArguments().getString("dnf_role_job");

            parseAreaId();

            TLog.d(LOG_TAG, "myuserid=" + myUserId + " userid=" + userId +" roleid=" + roleId + " roleCardData=" + roleCardData + " roleJob=" + roleJob);
        }
    }

    /**
     * Reads data.areaId from the role-card JSON. areaId is reset to 0 first, so a missing key, or
     * a null or malformed string whose exception is swallowed, leaves it at 0.
     */
    private void parseAreaId() {
        areaId = 0;
        try {
            JSONObject dataJson = new JSONObject(roleCardData);
            JSONObject roleData = dataJson.optJSONObject("data");
            if (roleData != null) {
                areaId = roleData.optInt("areaId");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        attached = true;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
    }

    /**
     * roleJob is always copied, but a reload happens only when the role id or the card JSON text
     * has changed and the fragment is attached. For example, a new job with the same id and JSON
     * triggers no load.
     */
    public void updateRole(RoleModel roleModel) {
        if (roleModel != null) {
            roleJob = roleModel.f_roleJob;
            if (roleId != roleModel.f_roleId || !TextUtils.equals(roleCardData, roleModel.roleCardJSon)) {
                roleId = roleModel.f_roleId;
                roleCardData = roleModel.roleCardJSon;
                parseAreaId();
                if (attached) {
                    ensureLoad();
                }
            }
        }
    }

    public void setUserId(long muserId) {
        // Passing the current id again is ignored, so only a real change can trigger ensureLoad.
        if (this.userId != muserId) {
            this.userId = muserId;
            if (attached) {
                ensureLoad();
            }
        }
    }

    public void refresh() {
        if (attached) {
            refreshView();
        }
    }

    /**
     * A non-zero own id is required, so two unset ids (both 0) do not count as self.
     */
    public boolean isSelf() {
        return (myUserId == userId && myUserId != 0);
    }

    public abstract void ensureLoad();
    public abstract void refreshView();

}
