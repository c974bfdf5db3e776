/*
 * Reads play URLs out of ConfigVideo.f_playUrl, a JSON array of routes; each route has an "ext"
 * key and either a "playLine" array of resolution/securityUrl pairs or a securityUrl of its own.
 * getPlayUrlForRoute picks a route by ext, falling back to the first route, then picks the
 * resolution closest to the saved FAVORITE_VIDEO_QUALITY preference, and writes the chosen route
 * and quality back into the ConfigVideo. getResolutions and getUrlForResolution go through
 * getPlayLines using configVideo.route, so they reflect the route last stored there. Parse errors
 * are printed and give empty lists, an empty string or the raw f_playUrl value.
 */
package com.tencent.gamehelper.video;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.video.vicontroller.ResolutionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlUtils {

    /**
     * JSON 数据 获取 所有线路的 ext
     */
    public static List<String> getExtensions(ConfigVideo configVideo) {
        // Routes whose ext is missing or empty are skipped, so the list can be shorter than the
        // route array.
        List<String> extensions = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(configVideo.f_playUrl);

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String ext = jsonObject.optString("ext");
                if (!TextUtils.isEmpty(ext))
                    extensions.add(ext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return extensions;
    }

    /**
     * JSON 数据 获取 当前线路的所有清晰度
     */
    public static List<String> getResolutions(ConfigVideo configVideo) {
        List<String> resolutions = new ArrayList<String>();
        List<List<String>> playLines = getPlayLines(configVideo);
        for (List<String> playLine : playLines) {
            // getPlayLines builds each line as [resolution, securityUrl], so index 0 is the
            // resolution.
            resolutions.add(playLine.get(0));
        }
        return resolutions;
    }

    public static String getUrlForResolution(String resolution, ConfigVideo configVideo){
        // Stays empty when no line has the requested resolution.
        String url = "";
        List<List<String>> playLines = getPlayLines(configVideo);
        for (List<String> playLine : playLines) {
            if(TextUtils.equals(playLine.get(0), resolution)){
                url = playLine.get(1);
                break;
            }
        }
        return url;
    }

    public static List<List<String>> getPlayLines(ConfigVideo configVideo){
        List<List<String>> playlines = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(configVideo.f_playUrl);
            // When configVideo.route matches no ext, findRoute hands back the last route, or an
            // empty object for an empty array.
            JSONObject route = findRoute(configVideo.route, array);
            JSONArray array1 = new JSONArray();
            // A route without playLine is treated as one line made from its own resolution and
            // securityUrl keys; missing keys read as empty strings.
            if (route.has("playLine")) {
                array1 = route.getJSONArray("playLine");
            } else {
                array1.put(route);
            }
            for (int j = 0; j < array1.length(); j++) {
                JSONObject playLine = array1.getJSONObject(j);
                List<String> l = new ArrayList<>();
                l.add(playLine.optString("resolution"));
                l.add(playLine.optString("securityUrl"));
                playlines.add(l);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return playlines;
    }

    public static String getPlayUrlForRoute(String ext, ConfigVideo configVideo) {

        // The raw f_playUrl is returned unchanged when the array is empty or parsing fails.
        String url = configVideo.f_playUrl;
        try {
            JSONArray array = new JSONArray(configVideo.f_playUrl);
            if (array.length() > 0){
                ext = findExtension(ext, array);
                // Stores the resolved ext so later getPlayLines, getResolutions and
                // getDefaultPlayUrl calls use this route.
                configVideo.route = ext;
                JSONObject route = findRoute(ext, array);
                JSONArray playLines = route.optJSONArray("playLine");
                if(playLines!=null){
                    String resolution = GlobalPrefs.getInstance().getString("FAVORITE_VIDEO_QUALITY");
                    if(TextUtils.isEmpty(resolution))
                        resolution = "hd";
                    Map<String, String> linesMap = new HashMap<>();
                    List<String> resolutionList = new ArrayList<>();
                    for(int i = 0; i < playLines.length(); ++i){
                        JSONObject line = playLines.getJSONObject(i);
                        // With duplicate resolutions the later URL overwrites the earlier one in
                        // the map, while resolutionList keeps both names.
                        linesMap.put(line.optString("resolution"), line.optString("securityUrl"));
                        resolutionList.add(line.optString("resolution"));
                    }
                    String matchResolution = closestResolution(resolution, resolutionList);
                    configVideo.quality = matchResolution;
                    // With an empty playLine array the match is "" and, since the map has no
                    // entries, url becomes null.
                    url = linesMap.get(matchResolution);
                }else{
                    url = route.optString("securityUrl");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * If the stored route is null or matches nothing, findExtension falls back to the first
     * route's ext.
     */
    public static String getDefaultPlayUrl(ConfigVideo configVideo){
        return getPlayUrlForRoute(configVideo.route, configVideo);
    }

    /**
     * Treats the top-level array itself as the list of play lines, with no route level in between.
     */
    public static String getPlayUrlByQuality(ConfigVideo configVideo) {
        String url = configVideo.f_playUrl;
        try {
            JSONArray array = new JSONArray(configVideo.f_playUrl);
            String resolution = GlobalPrefs.getInstance().getString("FAVORITE_VIDEO_QUALITY");
            if(TextUtils.isEmpty(resolution))
                resolution = "hd";
            Map<String, String> linesMap = new HashMap<>();
            List<String> resolutionList = new ArrayList<>();
            for(int i = 0; i < array.length(); ++i){
                JSONObject line = array.getJSONObject(i);
                linesMap.put(line.optString("resolution"), line.optString("securityUrl"));
                resolutionList.add(line.optString("resolution"));
            }
            String matchResolution = closestResolution(resolution, resolutionList);
            configVideo.quality = matchResolution;
            url = linesMap.get(matchResolution);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Priorities are the positions of names in ResolutionConfig.resolutionKeys; a preferred name
     * not in that list counts as priority 0. Names in resolutionList that are not keys are
     * skipped, ties keep the earliest entry, and if no name is a key the first entry is returned.
     * Example: preferred priority 2 and available priorities 0 and 3 give diffs 2 and 1, so the
     * priority-3 entry wins.
     */
    public static String closestResolution(String resolution, List<String> resolutionList){
        Map<String, Integer> priorityMap = new HashMap<>();
        for(int i = 0; i < ResolutionConfig.resolutionKeys.size(); ++i)
            priorityMap.put(ResolutionConfig.resolutionKeys.get(i), i);
        Integer priority = priorityMap.get(resolution);
        int rPriority = priority != null ? priority : 0;

        List<Integer> rlist = new ArrayList<>();
        for(String key : resolutionList)
            rlist.add(priorityMap.get(key));

        int index = 0;
        // Starts above any possible difference for key lists shorter than 1001 entries, so the
        // first known entry always replaces it.
        int resDiff = 1000;
        for(int i = 0; i < rlist.size(); ++i){
            if(rlist.get(i) == null)
                continue;
            int diff = Math.abs(rPriority - rlist.get(i));
            if(diff<resDiff){
                index = i;
                resDiff = diff;
            }
        }
        // An empty list gives "" and never indexes into it.
        return resolutionList.isEmpty() ? "" : resolutionList.get(index);
    }

    /**
     * Returns the requested extension when some route has it exactly; otherwise the first route's
     * ext; an empty array gives "".
     */
    public static String findExtension(String extension, JSONArray array) {
        String ext = "";
        try {

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    String ext1 = jsonObject1.optString("ext");
                    if (TextUtils.equals(ext1, extension)) {
                        ext = extension;
                        break;
                    }
                }
                if(TextUtils.isEmpty(ext)){
                    JSONObject jsonObject1 = array.getJSONObject(0);
                    ext = jsonObject1.optString("ext");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * Returns the first route whose ext equals the argument; with no match it returns the last
     * route read, or the empty object when the array is empty.
     */
    private static JSONObject findRoute(String extension, JSONArray array) {
        JSONObject route = new JSONObject();
        try {

            for (int i = 0; i < array.length(); i++) {
                route = array.getJSONObject(i);
                String ext1 = route.optString("ext");
                if (TextUtils.equals(extension, ext1)) {
                    return route;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return route;
    }

}
