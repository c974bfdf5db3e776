/*
 * Hosts the music list panel of the audio controls. It stays empty until setupMusicList inflates
 * its layout, fills the list view and wires the title's return action back to the owning
 * TCAudioControl.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;

import java.util.List;

public class TCMusicSelectView extends LinearLayout
{
    public MusicListView musicListView;
    public Button autoSearchButton;
    private Context viewContext;
    private TCAudioControl audioControl;
    private TCActivityTitle activityTitle;

    public TCMusicSelectView(Context context, AttributeSet attr)
    {
        super(context, attr);
        viewContext = context;
    }

    public TCMusicSelectView(Context context) {
        super(context);
        viewContext = context;
    }
    
    /**
     * Call this before reading the public fields, which stay null until then; each call inflates
     * another copy of the layout into this view.
     */
    public void setupMusicList(TCAudioControl control, List<TCAudioControl.MediaEntity> list)
    {
        this.audioControl = control;
        LayoutInflater.from(viewContext).inflate(R.layout.audio_ctrl_music_list, this);
        musicListView = (MusicListView) findViewById(R.id.xml_music_list_view);
        musicListView.setMusicList(list);
        autoSearchButton = (Button) findViewById(R.id.btn_auto_search);

        activityTitle = (TCActivityTitle) findViewById(R.id.xml_music_select_activity);
        activityTitle.setReturnListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning hides the music list panel and shows the control panel of the control
                // passed to setupMusicList.
                audioControl.musicListPanel.setVisibility(GONE);
                audioControl.controlPanel.setVisibility(VISIBLE);
            }
        });
    }
}
