/*
 * Reports the device's coordinates for the current platform user to "/user/addlocation". The three
 * constructors fill the same map in increasing detail: coordinates only, coordinates plus a source
 * tag, or a full geocoded address with point-of-interest coordinates. Keys for arguments a
 * constructor does not take are left out. getRequestParams returns the map as it is, and the only
 * reaction to the reply is a toast on failure.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddLocationScene extends DeprecatedNetScene {
    Map<String, Object> params = new HashMap<>();

    public AddLocationScene(double latitude, double longitude) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
    }

    public AddLocationScene(double latitude, double longitude, String from) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("from", from);
    }

    public AddLocationScene(double latitude, double longitude, String nation, String province, String city,
                            String district, String poiAddress, double poiLatitude, double poiLongitude, String street,
                            String streetNumber, String from) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);

        params.put("nation", nation);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("poiAddress", poiAddress);
        params.put("poiLatitude", poiLatitude);
        params.put("poiLongitude", poiLongitude);
        params.put("street", street);
        params.put("streetNumber", streetNumber);
        params.put("from", from);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addlocation";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        // A transport failure (non-zero returnCode) or a server error (non-zero errCode) shows the
        // message. Prepending "" turns a null errMsg into the text "null" rather than passing null
        // to the toast.
        if (returnCode != 0 || errCode != 0) {
            TGTToast.showToast("" + errMsg);
        }
        return 0;
    }
}
