/*
 * Fetches pages of friends' videos through GetFriendVideoNewProtocol, turns each timeline entry
 * into a HeroVideo, attaches user records looked up by uuid, and hands the accumulated list to a
 * VideoListListener. refresh and loadMore both go through requestVideos, whose success callback
 * feeds handleResult. A non-empty page requested with cursor 0 replaces the list, and any later
 * page appends to it. The next-page cursor is the static lastEndTime, so every instance shares it.
 * The first vid of the first page is kept as readInfo and compared with a value stored per area to
 * tell whether the newest video was already seen.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import android.text.TextUtils;

import com.squareup.wire.Wire;
import com.tencent.common.log.TLog;
import com.tencent.qt.base.protocol.member.herotime.FriendTimelineInfoNew;
import com.tencent.qt.base.protocol.member.herotime.GetFriendTimelineNewRsp;
import com.tencent.qt.base.protocol.member.herotime.VideoInfo;
import com.tencent.qt.sns.activity.user.hero.HeroVideo;
import com.tencent.qt.sns.db.user.UserInfoQuery;
import com.tencent.qt.sns.utils.PersistentString;
import com.tencent.qt.sns.utils.UnsignedUtils;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads friends' hero-time videos page by page and keeps track of whether the newest one was read.
 */
public class FriendHeroTimeLoader {

    private int areaId = 0;

    /**
     * The per-area store is created only when the id changes, and areaId starts at 0. Calling this
     * with 0, or never calling it, leaves readStatusStore null; setReadFlag then does nothing and
     * isReadInfoCurrent reports true.
     */
    public void setAreaId(int areaId) {
        if (this.areaId != areaId) {
            this.areaId = areaId;
            this.readStatusStore = new PersistentString("VideoHeroItemListDataLoader-read-status:" + areaId);
        }
    }

    private long uin;
    /**
     * Paging cursor that handleResult writes from the response's end time and loadMore sends.
     * Because it is static, all loaders share it and it outlives any single instance.
     */
    private static long lastEndTime = 0;

    private String readInfo = null;
    private PersistentString readStatusStore;

    private List<HeroVideo> videos = new ArrayList<>();

    public FriendHeroTimeLoader(Long userUin, VideoListListener listener) {
        this.uin = userUin;
        this.listener = listener;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    /**
     * Only non-empty pages update the cursor, so an empty page leaves this answer as it was.
     */
    public boolean hasMoreData() {
        return lastEndTime > 0;
    }

    /**
     * True when there is no readInfo or no store, and false when the store holds an empty value.
     * Otherwise it is true only if the stored vid equals readInfo, e.g. stored "a" against
     * readInfo "b" gives false.
     */
    public boolean isReadInfoCurrent() {
        boolean current;
        if (TextUtils.isEmpty(readInfo)) {
            current = true;
            TLog.i("FriendHeroTimeLoader", "read info: null");
        } else {
            TLog.i("FriendHeroTimeLoader", "read info:" + readInfo);
            if (readStatusStore != null) {
                String value = readStatusStore.getValue();
                if (TextUtils.isEmpty(value)) {
                    current = false;
                    TLog.i("FriendHeroTimeLoader", "read flag: false");
                } else {
                    current = value.equals(readInfo);
                    TLog.i("FriendHeroTimeLoader", "read flag:" + value.equals(readInfo));
                }
            } else {
                current = true;
            }
        }
        return current;
    }

    /**
     * Marking read stores readInfo and saves it, but returns without saving when readInfo is empty
     * or already stored. Marking unread stores an empty string, which isReadInfoCurrent reports as
     * not current.
     */
    public void setReadFlag(boolean read) {
        if (readStatusStore != null) {
            if (read) {
                if (TextUtils.isEmpty(readInfo) || readInfo.equals(readStatusStore.getValue())) {
                    return;
                } else {
                    readStatusStore.setValue(readInfo);
                    TLog.i("FriendHeroTimeLoader", "set read info:" + readInfo);
                }
            } else {
                readStatusStore.setValue("");
            }

            readStatusStore.save();
        }
    }

    protected void handleResult(GetFriendVideoNewProtocol.Result result) {
        try {
            GetFriendTimelineNewRsp rsp = result.rsp;
            TLog.i("FriendHeroTimeLoader", "好友列表返回："+result);
            if (result.rsp.result == 0) {
                List<FriendTimelineInfoNew> infos = rsp.info_list;

                // A request sent with cursor 0, which is what refresh sends, is the first page.
                boolean homePage = result.moreTimeData == 0;

                if (infos == null || infos.isEmpty()) {
                    TLog.e("FriendHeroTimeLoader", "friends list is null");

                    if (listener != null) {
                        listener.onVideosLoaded(true, homePage, null);
                    }
                    return;
                }

                // Combines seconds and the extra part into one cursor, e.g. end_sec 12 and
                // end_usec 345 give 12345. The cursor is left untouched when a page is empty.
                lastEndTime = Wire.get(rsp.end_sec, 0) * 1000L + Wire.get(rsp.end_usec, 0);

                ArrayList<HeroVideo> itemList = new ArrayList<>(infos.size());
                List<String> uuids = new ArrayList<>();
                List<String> vids = new ArrayList<>();
                HeroVideo video;
                for (int i = 0; i < infos.size(); i++) {
                    video = toHeroVideo(infos.get(i));
                    video.type = 100001;
                    itemList.add(video);
                    vids.addAll(video.vidList);
                    // uuids gets one uuid per video, while vids gets every vid of every video, in
                    // page order.
                    uuids.add(video.getFirstUuid());
                }

                if (homePage) {
                    this.videos.clear();
                    this.videos.addAll(itemList);

                    // the first vid of the first page marks the newest video for the read flag
                    if (vids.size() > 0) {
                        readInfo = vids.get(0);
                    } else {
                        readInfo = null;
                    }

                } else {
                    this.videos.addAll(itemList);
                }

                // The lookup is asynchronous, so the listener is called only from its callback. It
                // receives the whole accumulated list, not just this page.
                new UserInfoQuery().queryUsers(uuids, new UserInfoQuery.UserQueryCallback() {
                    @Override
                    public void onResult(List<User> userList) {
                        for (int j = 0; j < userList.size(); j++) {
                            User friend = userList.get(j);

                            // Each user is checked against all loaded videos, earlier pages
                            // included, but the break gives it only to the first video whose first
                            // uuid matches.
                            for (int i = 0; i < videos.size(); i++) {
                                HeroVideo video = videos.get(i);
                                String uuid = video.getFirstUuid();
                                if (uuid != null && uuid.equals(friend.uuid)) {
                                    video.user = friend;
                                    break;
                                }
                            }
                        }

                        if (listener != null) {
                            listener.onVideosLoaded(true, homePage, videos);
                        }

                    }
                });
            } else {
                TLog.e("FriendHeroTimeLoader", "get friend video list fail:" + result);

                if (listener != null) {
                    listener.onVideosLoaded(true, true, videos);
                }

            }
        } catch (Exception e) {
            // Any exception here is swallowed, so the listener is not called for that response.
            e.printStackTrace();
        }
    }

    /**
     * A null entry yields an empty HeroVideo. Otherwise userUin ends up as the uin of the last
     * VideoInfo in the list.
     */
    private HeroVideo toHeroVideo(FriendTimelineInfoNew ftin) {
        HeroVideo herovode = new HeroVideo();

        if (ftin != null) {
            ArrayList<HeroVideo.Item> items = new ArrayList<>(ftin.info_list.size());
            ArrayList<String> vids = new ArrayList<>(ftin.info_list.size());

            HeroVideo.Item item;
            for (VideoInfo info : ftin.info_list) {
                // Uses GetVideosInfoProtocol's conversion, so these items are built the same way
                // as the ones it returns.
                item = GetVideosInfoProtocol.toVideoItem(info);
                items.add(item);
                vids.add(item.vid);

                herovode.userUin = UnsignedUtils.toUnsignedLong(info.uin);
            }

            herovode.items = items;
            herovode.total = ftin.total_num;
            herovode.vidList = vids;
        }

        return herovode;
    }

    public void refresh() {
        requestVideos(false);
    }

    public void loadMore() {
        requestVideos(true);
    }

    private void requestVideos(final boolean loadMore) {
        GetFriendVideoNewProtocol.Param param = new GetFriendVideoNewProtocol.Param();
        param.mAreaId = areaId;
        param.uin = uin;
        // Each page asks for 10 entries with at most 2 per friend. A refresh starts from the
        // first page (cursor 0), loadMore from the shared cursor.
        param.limit = 10;
        param.moreTimeData = loadMore ? lastEndTime : 0;
        param.limitPerPerson = 2;

        new GetFriendVideoNewProtocol().execute(param, new SuccessCallback<GetFriendVideoNewProtocol.Result>() {
            @Override
            public void onSuccess(GetFriendVideoNewProtocol.Result data) {
                handleResult(data);
            }

            @Override
            public void onFailure(int code, String errmsg) {
                // A failed refresh reports homePage true and a failed loadMore reports false, each
                // with the list as it stood.
                if (listener != null) {
                    listener.onVideosLoaded(false, !loadMore, videos);
                }
            }
        });

    }

    VideoListListener listener;

    public interface VideoListListener {
        public void onVideosLoaded(boolean succeed, boolean homePage, List<HeroVideo> items);
    }
}
