/*
 * Shows each music entry's title as one plain text row, in list order, so a tapped row's position
 * is also the index into the list that was passed to setMusicList.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists music by title; row i is entry i of the list set.
 */
public class MusicListView extends ListView {

    public MusicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMusicList(List<TCAudioControl.MediaEntity> list) {
        List<String> titles = new ArrayList<>();
        for (TCAudioControl.MediaEntity entity : list) {
            titles.add(entity.title);
        }
        // Each call replaces the adapter; click handlers that index their own copy of the list
        // stay correct only if they hold the same list in the same order.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
    }
}
