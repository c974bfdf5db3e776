/*
 * Builds areas from a server JSON array: parseAreas makes one ServerArea per element, and each
 * constructor reads its fields, passes the "servers" array and the ids to AreaServer.parseServers,
 * then either marks the area recommended or counts online servers. An area with servers therefore
 * keeps recommended false, and one without servers keeps onlineServerCount at 0.
 */
package com.tencent.gamehelper.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大区
 */
public class ServerArea {

    /**
     * 大区ID
     */
    public int areaId;

    /**
     * 大区状态
     */
    public int areaStatus;

    /**
     * 在线服务器个数
     */
    public int onlineServerCount;

    /**
     * 大区名称
     */
    public String areaName;

    /**
     * 内含服务器
     */
    public List<AreaServer> servers;

    /**
     * 大区ID在传入的ids中
     */
    public boolean recommended;

    /**
     * A null area leaves every field at its default, which is what parseAreas yields for an
     * element that is not a JSON object.
     */
    public ServerArea(JSONObject area, int[] ids) {
        if (area != null) {
            areaId = area.optInt("areaId");
            areaStatus = area.optInt("areaStatus");
            areaName = area.optString("areaName");

            JSONArray jsonArray = area.optJSONArray("servers");
            // 如果servers不为空,说明该大区下有服务器,需要创建AreaServer对象的集合
            servers = AreaServer.parseServers(jsonArray, ids);
            if (servers == null || servers.isEmpty()) {
                markSelected(ids);
            } else {
                countOnlineServers();
            }
        }
    }

    /**
     * Recounts from zero each call, e.g. three servers with two online give 2; with no servers it
     * leaves the previous count untouched.
     */
    public void countOnlineServers() {
        if (servers != null && !servers.isEmpty()) {
            onlineServerCount = 0;
            for (AreaServer server : servers) {
                if (server.online) {
                    ++onlineServerCount;
                }
            }
        }
    }

    /**
     * Sets recommended when areaId appears anywhere in ids, e.g. ids {3, 7} with areaId 7 gives
     * true; duplicates are harmless and the flag is never reset to false.
     */
    private void markSelected(int[] ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            if (id == areaId) {
                recommended = true;
            }
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so callers must null-check;
     * emptiness is tested by comparing the array's text with "[]".
     */
    public static List<ServerArea> parseAreas(JSONArray servers, int[] ids) {
        List<ServerArea> areas = null;
        if (servers!=null && !servers.toString().equals("[]")) {
            areas = new ArrayList<>(servers.length());
            for (int i = 0; i < servers.length(); i++) {
                JSONObject serverObj = servers.optJSONObject(i);
                areas.add(new ServerArea(serverObj, ids));
            }
        }

        return areas;
    }
}
