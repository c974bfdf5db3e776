/*
 * Downloads one of two script-wrapped JSON feeds of recommended videos, parses them into
 * VideoEntry records sorted by key, and reports through a VideoLoadListener. Category 0 reports
 * the entries themselves through onEntriesLoaded. Category 1 instead looks up full HeroVideo.Item
 * details for the parsed vids, attaches users by uuid and reports them through onItemsLoaded. The
 * state field blocks overlapping downloads: startDownload sets 1, onStart sets 2,
 * onDownloadFinished sets 3, and a new download may only begin from 0 or 3. The type field picks
 * both the prefix to strip and the branch taken afterwards.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.activity.user.hero.HeroVideo;
import com.tencent.qt.sns.activity.user.hero.VideoItemProfile;
import com.tencent.qt.sns.db.user.UserInfoQuery;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.wegame.common.downloader.Downloader;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendVideoDataLoader implements Downloader.DownloadListener2<String> {

    public static class VideoEntry {
        public String vid;
        public String url;
        public String title;
        public String time;

    }

    public interface VideoLoadListener {
        public void onEntriesLoaded(int type, Downloader.ResultCode result, List<VideoEntry> ids);
        public void onItemsLoaded(Downloader.ResultCode result, List<HeroVideo.Item> items);
    }

    VideoLoadListener listener;

    public void setListener(VideoLoadListener listener) {
        this.listener = listener;
    }

    Downloader downloader;

    int type = 0;
    int state = 0;
    /**
     * Maps each parsed vid to its title so fetchVideoItems can label the items; entries from
     * earlier downloads stay in the map.
     */
    Map<String,String> titles = new HashMap<>();
    /**
     * parseVideoList sets this when category 1 hands vids to fetchVideoItems. handleDownloadResult
     * clears it first and reports an error if it is still false after parsing.
     */
    boolean itemsRequested = false;

    public boolean loadCategoryOne(boolean forceDownload) {
        return startDownload(0, "http://feeds.example/time/adv/Info_new_14496.js", forceDownload);
    }

    public boolean loadCategoryTwo(boolean forceDownload) {
        return startDownload(1, "http://feeds.example/time/adv/Info_new_14851.js", forceDownload);
    }

    // A refused call leaves type to the download still running.
    private boolean startDownload(int newType, String url, boolean forceDownload) {
        boolean succeed = true;
        if (state == 0 || state == 3) {
            state = 1;
            type = newType;
            downloader = Downloader.DownloaderFactory.create(url, forceDownload);
            downloader.download(this);
        } else {
            TLog.w("RecommendVideoLoader", "illegal state");
            succeed = false;
        }
        return succeed;
    }

    private void handleDownloadResult(Downloader.ResultCode resultCode, String result) {
        List<VideoEntry> ids = null;
        // Cleared before parsing so that a true left over from an earlier download cannot suppress
        // the error report.
        itemsRequested = false;

        if (resultCode == Downloader.ResultCode.SUCCESS
                || resultCode == Downloader.ResultCode.FROM_LOCAL) {
            ids = parseVideoList(result);
        }

        // With a listener set, category 0 reports entries even when they are null after a failure.
        // Category 1 reports an error here only when parsing did not reach fetchVideoItems;
        // otherwise fetchVideoItems reports later.
        if (listener != null && type == 0) {
            listener.onEntriesLoaded(type, resultCode, ids);
        } else if (listener != null && !itemsRequested) {
            listener.onItemsLoaded(Downloader.ResultCode.ERROR, null);
        }
    }

    private List<VideoEntry> parseVideoList(String result) {
        List<VideoEntry> ids;

        if (TextUtils.isEmpty(result)) {
            ids = null;
        } else {
            try{
                ids = new ArrayList<>();

                // strip the script variable assignment so that only the JSON object remains
                String jsonText = result.replace(type == 0 ? "var oDaTaNew14496 = " :  "var oDaTaNew14851 = ", "");
                TLog.i("RecommendVideoLoader", "jsonText:"+jsonText);

                JSONObject jsonObject = new JSONObject(jsonText);

                if (jsonObject != null && jsonObject.names() != null) {
                    JSONArray names = jsonObject.names();
                    List<String> uuids = new ArrayList<>();

                    // Each key of the object becomes the entry's time, and each value is an array
                    // of URL-decoded strings. The title comes first, then the vid with its
                    // "goto_herotime=" prefix removed, then, for category 0 only, an image path
                    // joined to a fixed image host.
                    for (int i = 0; i < names.length(); i++) {
                        JSONArray item = jsonObject.getJSONArray(names.getString(i));
                        if (item == null) {
                            return null;
                        } else {
                            VideoEntry entry = new VideoEntry();

                            if (item.length() > 0) {
                                entry.title = URLDecoder.decode(item.getString(0), "utf-8");
                            }

                            if (item.length() > 1) {
                                entry.vid = URLDecoder.decode(item.getString(1), "utf-8")
                                        .replace("goto_herotime=", "");
                                titles.put(entry.vid, entry.title);
                            }

                            if (type == 0 && item.length() > 2) {
                                entry.url = "http://images.example/upload/adw/" +
                                        URLDecoder.decode(item.getString(2), "utf-8");
                            }

                            entry.time = names.getString(i);

                            ids.add(entry);

                            TLog.i("RecommendVideoLoader", "vid:"+entry.vid+",url:"+entry.url);
                        }
                    }

                    // Keys compare as strings, so "10" sorts before "9".
                    Collections.sort(ids, comparator);

                    // Category 1 sends every parsed vid, in sorted order, to fetchVideoItems.
                    if (type == 1) {
                        for (VideoEntry entry : ids) {
                            uuids.add(entry.vid);
                        }

                        itemsRequested = true;
                        fetchVideoItems(uuids);
                    }

                    // An empty object yields null rather than an empty list.
                    if (ids.size() <= 0) {
                        ids = null;
                    }
                } else {
                    ids = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ids = null;
            }
        }

        return ids;
    }

    static class VideoComparator
            implements Serializable, Comparator<VideoEntry> {

        @Override
        public int compare(VideoEntry lhs, VideoEntry rhs) {
            return lhs.time.compareTo(rhs.time);
        }
    }

    VideoComparator comparator = new VideoComparator();

    private void fetchVideoItems(List<String> vids) {
        VideoItemProfile itemsProfile = new VideoItemProfile();

        itemsProfile.loadVideoItems(vids, new ResultCallback<List<HeroVideo.Item>>() {
            @Override
            public void onResult(final boolean success, final List<HeroVideo.Item> items) {
                // A failed, null or empty lookup reports ERROR with no items.
                if (success && items != null && items.size() > 0) {
                    List<String> uuids = new ArrayList<>();
                    for (HeroVideo.Item item : items) {
                        // Each item takes the current category and the title saved for its vid; a
                        // vid with no saved title gets null.
                        item.type = type;
                        item.title = titles.get(item.vid);
                        uuids.add(item.uuid);
                    }

                    // Users are attached to this copy, and the listener receives the copy.
                    final List<HeroVideo.Item> itemsCopy = new ArrayList<>();
                    itemsCopy.addAll(items);

                    new UserInfoQuery().queryUsers(uuids, new UserInfoQuery.UserQueryCallback() {
                        @Override
                        public void onResult(List<User> userList) {
                            for (HeroVideo.Item item : itemsCopy) {
                                // Only the first user with a matching uuid is attached; an item
                                // with no match keeps its userInfo unchanged.
                                for (User u : userList) {
                                    if (u.uuid != null && u.uuid.equals(item.uuid)) {
                                        item.userInfo = u;
                                        break;
                                    }
                                }
                            }

                            if (listener != null) {
                                listener.onItemsLoaded(Downloader.ResultCode.SUCCESS, itemsCopy);
                            }
                        }
                    });

                } else {
                    if (listener != null) {
                        listener.onItemsLoaded(Downloader.ResultCode.ERROR, null);
                    }
                }
            }
        });
    }

    @Override
    public void onStart(String url) {
        state = 2;
    }

    @Override
    public void onDownloadFinished(String url, Downloader.ResultCode resultCode, String result) {
        TLog.i("RecommendVideoLoader", "onDownloadFinished url = " + url);
        TLog.i("RecommendVideoLoader", "onDownloadFinished result = " + result);
        // The state becomes 3 even when the download is cancelled, so a new download can start,
        // but a cancel produces no listener call.
        state = 3;
        if (Downloader.ResultCode.CANCEL != resultCode) {
            handleDownloadResult(resultCode, result);
        }
    }
}
