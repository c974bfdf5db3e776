/*
 * Lets the anchor play background music into a live push. The view builds its own children once
 * inflation ends: a control row with choose and stop, and a select panel that stays hidden until
 * choose is tapped. The first choose fills the panel from the media store's music, and a tapped
 * row plays that file's path through the pusher given to setPusher. The panel's auto-search button
 * opens the system audio picker, and playMusic plays a uri picked that way. While no pusher is
 * set, play and stop do nothing.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's background music: a control panel (choose, stop) and a list of the device's music
 * that plays the tapped entry into the push.
 */
public class TCAudioControl extends LinearLayout {
    /** The result of the system music picker goes to the screen with this request code. */
    private static final int REQUEST_PICK_MUSIC = 1218018;

    /**
     * One music row: the title shown in the list and the file path handed to playBGM; either can
     * be null when the media store holds no value for it.
     */
    public static class MediaEntity {
        public String title;
        public String path;
    }

    public LinearLayout controlPanel;
    public TCMusicSelectView musicListPanel;
    /**
     * Null until setPusher and again after release; every playback call checks it first, so taps
     * in that state have no effect.
     */
    private TXLivePusher pusher;
    /**
     * Filled by loadMusicList the first time the panel opens; its order matches the list rows, so
     * a click position indexes it directly.
     */
    private final List<MediaEntity> musicList = new ArrayList<>();

    public TCAudioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        // Children are created here rather than in the constructor, so they are appended after any
        // children inflated from XML.
        controlPanel = new LinearLayout(getContext());
        Button choose = new Button(getContext());
        choose.setText("选择音乐");
        choose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicList();
            }
        });
        controlPanel.addView(choose);
        Button stop = new Button(getContext());
        stop.setText("停止");
        stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pusher != null) {
                    pusher.stopBGM();
                }
            }
        });
        controlPanel.addView(stop);
        addView(controlPanel);
        // Starts GONE; showMusicList swaps it in for the control row.
        musicListPanel = new TCMusicSelectView(getContext());
        musicListPanel.setOrientation(VERTICAL);
        musicListPanel.setVisibility(GONE);
        addView(musicListPanel);
    }

    public void setPusher(TXLivePusher pusher) {
        this.pusher = pusher;
    }

    private void showMusicList() {
        // Loading and wiring run only while musicListView is null; once it is set, later calls
        // just switch panels without rescanning the media store.
        if (musicListPanel.musicListView == null) {
            loadMusicList();
            musicListPanel.setupMusicList(this, musicList);
            musicListPanel.musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    play(musicList.get(position).path);
                }
            });
            musicListPanel.autoSearchButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivityForResult needs an Activity, so in any other context the tap
                    // does nothing.
                    if (getContext() instanceof Activity) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
                        ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_MUSIC);
                    }
                }
            });
        }
        controlPanel.setVisibility(GONE);
        musicListPanel.setVisibility(VISIBLE);
    }

    private void loadMusicList() {
        musicList.clear();
        // Asks for the title and file path of audio that the media store flags as music (IS_MUSIC
        // not 0), sorted by title; a null cursor leaves the list empty.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaEntity entity = new MediaEntity();
                // Indexes 0 and 1 follow the projection order: title, then path.
                entity.title = cursor.getString(0);
                entity.path = cursor.getString(1);
                musicList.add(entity);
            }
            cursor.close();
        }
    }

    /** Plays a picked file (a file uri, or a content uri of the media store). */
    public void playMusic(Uri uri) {
        // The uri's own path is the fallback; it is played when the query returns no cursor, no
        // first row, or a null DATA value, otherwise DATA replaces it.
        String path = uri.getPath();
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        play(path);
    }

    private void play(String path) {
        if (pusher != null && path != null) {
            // stopBGM comes before playBGM, so a newly picked track replaces the one that is
            // playing.
            pusher.stopBGM();
            pusher.playBGM(path);
        }
    }

    /**
     * After this, play and stop do nothing until setPusher is called again.
     */
    public void release() {
        if (pusher != null) {
            pusher.stopBGM();
        }
        pusher = null;
    }
}
