/*
 * Assembles a flat Properties map to serve as the attribute set of a statistics event. It covers
 * the login channel, the device, the network, the client build, the stored user id and token, and
 * the current account, role and game. Each value is pulled from process-wide singletons at call
 * time, so every call builds a fresh snapshot. Blocks that depend on the login result, the
 * account, the role or the game are skipped when those objects are null, so which keys are present
 * depends on the session.
 */
package com.tencent.gamehelper.statistics;

import android.text.format.DateFormat;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.mid.api.MidService;
import com.tencent.story.msdk.MsdkManager;
import com.tencent.wegame.common.utils.NetTools;

import java.util.Properties;

public class EventProperties {
    /**
     * This is the pattern for eventStartTime, which Android's DateFormat formats in the device's
     * local time zone.
     */
    private static String timeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * 构造事件属性
     *
     * @return 事件属性
     */
    public static Properties buildEventProperties() {
        //构造属性实例
        Properties properties = new Properties();

        MSDKLoginRet loginRet = MsdkManager.getInstance().getLoginRet();
        if(loginRet != null){
            // Properties is a Hashtable, so a null value in any put, here or below, throws
            // NullPointerException. cLoginChannel and cUserType are both filled from channelID.
            properties.put("cRegChannel", loginRet.regChannelDis);
            properties.put("cLoginChannel", loginRet.channelID);
            properties.put("cUserType", loginRet.channelID);
        }

        //渠道ID
        properties.put("cInsChannel", MsdkManager.getInstance().getInstanceId(GameConfig.getInstance().getContext()));

        //设备ID
        properties.put("cDeviceId", MidService.getMid(GameConfig.getInstance().getContext()) + "");
        properties.put("cDeviceImei", DeviceInfo.getInstance().getImei());
        properties.put("cDeviceMac", DeviceInfo.getInstance().getMac());
        properties.put("cDevicePPI", DeviceInfo.getInstance().getPpi());
        // Several values, such as these screen sizes and the eventStartTime CharSequence, are
        // stored as non-String objects. Properties.getProperty returns null for them, so read them
        // with get.
        properties.put("cDeviceScreenWidth", DeviceInfo.getInstance().getScreenSize()[0]);
        properties.put("cDeviceScreenHeight", DeviceInfo.getInstance().getScreenSize()[1]);
        properties.put("cDeviceModel", DeviceInfo.getInstance().getModel());
        properties.put("cDeviceMem", DeviceInfo.getInstance().getMem());
        properties.put("cDeviceCPU", DeviceInfo.getInstance().getCpu());
        properties.put("cClientVersionName", DeviceInfo.getInstance().getClientVersionName());
        properties.put("cClientVersionCode", DeviceInfo.getInstance().getClientVersionCode());
        // Network types 1 and 2 both map to 2G, 3 maps to 3G, and 4 maps to WIFI with an empty
        // provider. Any other value adds neither cDeviceNet nor cDeviceSP.
        switch (NetTools.getInstance().getNetworkType()) {
            case 1:
                properties.put("cDeviceNet", "2G");
                properties.put("cDeviceSP", NetTools.getInstance().getProviderName());
                break;
            case 2:
                properties.put("cDeviceNet", "2G");
                properties.put("cDeviceSP", NetTools.getInstance().getProviderName());
                break;
            case 3:
                properties.put("cDeviceNet", "3G");
                properties.put("cDeviceSP", NetTools.getInstance().getProviderName());
                break;
            case 4:
                properties.put("cDeviceNet", "WIFI");
                properties.put("cDeviceSP", "");
                break;
            default:
                break;
        }
        properties.put("cChannelId", GameConfig.getInstance().getOriginalChannel());
        properties.put("cGameId", GameConfig.getInstance().getGameId());
        // cPlatformId and cSystem carry the same getPlatform value.
        properties.put("cPlatformId", DeviceInfo.getInstance().getPlatform());

        properties.put("cSystem", DeviceInfo.getInstance().getPlatform());
        properties.put("cSystemVersionCode", DeviceInfo.getInstance().getSystemVersionCode());
        properties.put("cSystemVersionName", DeviceInfo.getInstance().getSystemVersionName());
        properties.put("cDeviceBrand", DeviceInfo.getInstance().getBrand());


        // The user id and token are read back from global preferences. These puts have no null
        // guard.
        String user_id = GlobalPrefs.getInstance().getString("user_id");
        //用户id
        properties.put("userId", user_id);

        //token
        String token =GlobalPrefs.getInstance().getString("token");
        properties.put("token", token);

        final AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();

        // event_start_time 当前时间
        properties.put("eventStartTime", DateFormat.format(timeFormat, System.currentTimeMillis()));
         if (account != null) {
            // A null uin is stored as an empty string so the put cannot fail.
            properties.put("uin", (account.uin == null ? "" : account.uin));

         }

        //当前角色id
        Role current = AccountMgr.getInstance().getCurrentRole();
        if(current != null) {
            properties.put("currentRoleId", current.f_roleId + "");

        }

        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        if (game != null) {

            // The main role is looked up for the current game on its own, apart from the current
            // role above. So currentRoleId and currentMainRoleId can differ.
            Role role = RoleManager.getInstance().getMainRoleByGameId(game.f_gameId);
            if (role != null) {
                //主角色id
                properties.put("currentMainRoleId", role.f_roleId + "");
            }

            //当前游戏id
            properties.put("gameId", game.f_gameId);
        }
        return properties;
    }

}
