/*
 * Asks the server for one role's info (/game/roleinfo) as the signed-in user and saves the role
 * that comes back as a contact. The constructor builds the request params once, and onNetEnd
 * parses the answer's "data" into the contact storage.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.storage.ContactStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoleInfoScene extends DeprecatedNetScene
{
    private Map<String, Object> params = new HashMap<>();

    public RoleInfoScene(long roleId)
    {
        // With no platform account the request still goes out, as user "0" with an empty token.
        AccountMgr.PlatformAccountInfo acct = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", acct != null ? acct.userId : "0");
        params.put("token", acct != null ? acct.token : "");
        params.put("roleId", roleId);
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/roleinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data)
    {
        // A failed request, a missing "data" object or an unparsable contact leaves storage
        // unchanged, and 0 is returned either way.
        if (errCode == 0 && errSubCode == 0)
        {
            JSONObject obj = data.optJSONObject("data");
            if (obj != null) {
                Contact c = Contact.parseContact(obj);
                if (c != null) {
                    ContactStorage.getInstance().addOrUpdate(c);
                }
            }
        }
        return 0;
    }
}
