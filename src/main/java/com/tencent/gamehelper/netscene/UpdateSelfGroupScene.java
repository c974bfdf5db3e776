/*
 * Renames a role's group through /game/updateselfgroup. Once the server accepts, it applies the
 * new name to the cached group contact and to the matching session. The constructor keeps roleId,
 * groupId and groupName in fields because onNetEnd needs them to find and update those local
 * records.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SessionStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateSelfGroupScene extends DeprecatedNetScene {

    private long roleId;
    private long groupId;
    private String groupName;

    public UpdateSelfGroupScene(long roleId, long groupId, String groupName){
        params.put("roleId", roleId);
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        AccountMgr.PlatformAccountInfo platform =
                AccountMgr.getInstance().getPlatformAccountInfo();
        // userId is left out when there is no platform account.
        if(platform != null){
            params.put("userId", platform.userId);
        }

        this.groupId = groupId;
        this.roleId = roleId;
        this.groupName = groupName;
    }

    @Override
    public String getSceneCmd() {
        return "/game/updateselfgroup";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        // Local records change only on success, so a failed rename leaves them as they were.
        if(0 == status && 0 == errcode){
            Contact contact = ContactManager.getInstance().getContact(groupId);
            // The contact and the session are each optional; whichever exists is renamed and
            // stored, and the other is skipped.
            Session session = SessionMgr.getInstance().getSession(0, groupId, roleId);
            if(contact != null) {
                contact.f_roleName = groupName;
                ContactStorage.getInstance().update(contact);
            }
            if(session != null){
                session.f_roleName = groupName;
                SessionStorage.getInstance().update(session);
            }
        }
        return 0;
    }

    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
