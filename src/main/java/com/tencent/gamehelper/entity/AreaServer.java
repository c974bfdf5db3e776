package com.tencent.gamehelper.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A server of a game area; serverStatus 0-3 is its load, 0 meaning offline.
 */
public class AreaServer {
    public int areaId;
    public int serverId;
    public String serverName;
    public int serverStatus;
    public boolean online;
    /** Set by lists that group servers by area: the first server of its area. */
    public boolean firstInArea;

    public AreaServer(JSONObject json) {
        areaId = json.optInt("areaId");
        serverId = json.optInt("serverId");
        serverName = json.optString("serverName");
        serverStatus = json.optInt("serverStatus");
        online = serverStatus != 0;
    }

    /**
     * Null for a null array.
     */
    public static List<AreaServer> parseServers(JSONArray servers, int[] ids) {
        if (servers == null) {
            return null;
        }
        List<AreaServer> list = new ArrayList<AreaServer>(servers.length());
        for (int i = 0; i < servers.length(); i++) {
            JSONObject server = servers.optJSONObject(i);
            if (server != null) {
                list.add(new AreaServer(server));
            }
        }
        return list;
    }
}
