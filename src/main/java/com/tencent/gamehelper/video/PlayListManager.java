/*
 * Keeps a list of PlayInfo entries parsed from a JSON array string and feeds them one at a time
 * into a single PlayerView. loadAndPlay replaces the whole list and plays the requested position,
 * and playNext steps forward, wrapping back to the first entry. Every play is posted to the
 * GameConfig handler, so the player is configured and started on that handler's thread, not the
 * caller's.
 */
package com.tencent.gamehelper.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.gamehelper.config2.GameConfig;

public class PlayListManager {

    List<PlayInfo> playInfos = new ArrayList<>();
    private int index = 0;
    private PlayerView playerView;

    public PlayListManager(PlayerView playerView) {
        this.playerView = playerView;
    }


    public void loadAndPlay(String s, int index) {
        parsePlayInfos(s);
        //播放指定位置的视频
        this.index = index;
        // Only an index below the list size starts playback, so an empty or failed parse plays
        // nothing.
        if(this.index < playInfos.size())
            playItem(this.index);

    }

    private void parsePlayInfos(String s) {
        JSONArray array;
        try {
            // The list is cleared before parsing, so a malformed string leaves it empty rather
            // than holding the previous list.
            playInfos.clear();
            array = new JSONArray(s);
            //把视频播放的数据全部缓存下来
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                PlayInfo playInfo = PlayInfo.parse(item);
                if(playInfo!=null)
                    playInfos.add(playInfo);
            }

        } catch (JSONException e) {e.printStackTrace();}

    }

    public void playNext() {

        // A single entry is not replayed here; in that case playItem turns on looping instead.
        // Example with 3 entries: index 2 becomes 3, which wraps to 0.
        if (playInfos.size() > 1){
            index++;
            if(index >= playInfos.size())
                index = 0;
            if(index<playInfos.size())
                playItem(index);
        }
    }

    private void playItem(int index) {
        final PlayInfo info = playInfos.get(index);
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                playerView.setSource(info.source)
                        .setUpdateUrl(info.updateUrl)
                        .setVideoId(info.vId)
                        .setPlayUrl(info.playUrl)
                        .setSeekTo(info.seekTo)
                        .setRotation(info.rotation)
                        .setShowShare(info.showShare)
                        .setForcePlay(info.forcePlay);
                playerView.play();
                // The list size is read when the posted runnable runs, not when it was posted.
                if(playInfos.size()==1)
                    playerView.setLooping(true);
            }
        });
    }

}
