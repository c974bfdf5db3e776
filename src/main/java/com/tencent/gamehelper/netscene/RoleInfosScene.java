/*
 * Fetches chosen fields for one or more roles and saves each returned role as a contact. Both
 * constructors go through buildParams, which adds the account's userId and token and joins role
 * ids and keys into strings separated by "|". On success each entry of data.list is parsed and
 * added or updated in contact storage; onNetEnd returns 0 on every path.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.storage.ContactStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleInfosScene extends DeprecatedNetScene
{
    private Map<String, Object> params = new HashMap<>();

    /**
     * A single role id is wrapped in a one-element list so both constructors share buildParams.
     */
    public RoleInfosScene(long roleId, String [] keys)
    {
        List<Long> ids = new ArrayList<>();
        ids.add(roleId);
        buildParams(ids, keys);
    }

    public RoleInfosScene(List<Long> roleIds, String [] keys)
    {
        buildParams(roleIds, keys);
    }

    private void buildParams(List<Long> roleIds, String [] keys)
    {
        AccountMgr.PlatformAccountInfo acct = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", acct.userId);
        params.put("token", acct.token);

        // A null or empty id list leaves the roleIds key out of the request entirely.
        if (roleIds != null && roleIds.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<roleIds.size(); i++)
            {
                sb.append(roleIds.get(i));
                // The separator goes only between items, e.g. ids 11, 22, 33 become "11|22|33".
                if (i < roleIds.size() - 1)
                {
                    sb.append("|");
                }
            }
            params.put("roleIds", sb.toString());
        }
        // Keys follow the same rule: omitted when null or empty, otherwise joined with "|".
        if (keys != null && keys.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<keys.length; i++)
            {
                sb.append(keys[i]);
                if (i < keys.length - 1)
                {
                    sb.append("|");
                }
            }
            params.put("keys", sb.toString());
        }
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/roleinfos";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data)
    {
        // Any error code, sub-code or missing data or list leaves contact storage unchanged.
        if (errCode == 0 && errSubCode == 0)
        {
            if (data != null)
            {
                JSONObject objData = data.optJSONObject("data");
                if (objData != null)
                {
                    JSONArray roleArray = objData.optJSONArray("list");
                    if (roleArray != null && roleArray.length() > 0)
                    {
                        for (int i=0; i<roleArray.length(); i++)
                        {
                            // Each item has its own try, so a non-object entry or a parse error
                            // skips only that role.
                            try
                            {
                                JSONObject roleObj = roleArray.getJSONObject(i);
                                Contact c = Contact.parseContact(roleObj);
                                if (c != null)
                                {
                                    ContactStorage.getInstance().addOrUpdate(c);
                                }
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
}
