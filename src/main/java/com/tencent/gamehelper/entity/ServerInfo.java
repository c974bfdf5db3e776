/*
 * Parses area/server records from JSON and, through parseServers, also writes one id per record
 * into a caller-supplied array: the serverId, or the areaId when the record has no serverId. The
 * constructor defaults each missing numeric key to -1, which parseServers uses to tell the two
 * cases apart.
 */
package com.tencent.gamehelper.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大区和服务器信息
 */
public class ServerInfo {
    /**
     * 大区ID
     */
    public int areaId;
    /**
     * 大区当前状态
     */
    public int areaStatus;
    /**
     * 服务器ID
     */
    public int serverId;
    /**
     * 服务器当前状态
     */
    public int serverStatus;
    /**
     * 大区名称
     */
    public String areaName;
    /**
     * 服务器名称
     */
    public String serverName;

    /**
     * Missing strings become empty strings; a null object leaves the ints at 0, not -1.
     */
    public ServerInfo(JSONObject object) {
        if (object != null) {
            areaId = object.optInt("areaId", -1);
            areaStatus = object.optInt("areaStatus", -1);
            serverId = object.optInt("serverId", -1);
            serverStatus = object.optInt("serverStatus", -1);
            areaName = object.optString("areaName");
            serverName = object.optString("serverName");
        }
    }

    /**
     * Returns null for a null or empty array. ids must already hold exactly one slot per element;
     * otherwise the result is an empty list and ids stays untouched. E.g.
     * [{"areaId":5},{"areaId":5,"serverId":7}] fills ids with {5, 7}.
     */
    public static List<ServerInfo> parseServers(JSONArray servers, int[] ids) {
        List<ServerInfo> roles = null;
        if (servers!=null && !servers.toString().equals("[]")) {
            roles = new ArrayList<>(servers.length());
            if (ids != null && ids.length == servers.length()) {
                for (int i = 0; i < servers.length(); i++) {
                    JSONObject o = servers.optJSONObject(i);
                    ServerInfo serverInfo = new ServerInfo(o);
                    if (serverInfo.serverId == -1) {
                        ids[i] = serverInfo.areaId;
                    } else {
                        ids[i] = serverInfo.serverId;
                    }
                    roles.add(serverInfo);
                }
            } else {
                new Throwable("ids为null或者长度与array的长度不一致");
            }
        }
        return roles;
    }
}
