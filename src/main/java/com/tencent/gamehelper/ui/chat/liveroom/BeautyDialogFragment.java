/*
 * Builds a dialog of two labelled sliders in code and keeps their values in the public level
 * fields. The caller sets beautyLevel and whiteningLevel before the dialog is created so the
 * sliders start there, and can read them back later. The listener hears each change the user
 * makes, tagged with the slider's type.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Two sliders (0..100) for the anchor's beauty (type 0) and whitening (type 1) levels; each
 * change goes to the listener at once.
 */
public class BeautyDialogFragment extends DialogFragment {

    public interface BeautyChangeListener {
        void onBeautyChanged(int level, int type);
    }

    public int beautyLevel;
    public int whiteningLevel;
    private BeautyChangeListener listener;

    public void setBeautyChangeListener(BeautyChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding, converted to pixels with the screen density.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        addSlider(content, "美颜", beautyLevel, 0);
        addSlider(content, "美白", whiteningLevel, 1);
        return new AlertDialog.Builder(getActivity()).setView(content).create();
    }

    private void addSlider(LinearLayout content, String title, int level, final int type) {
        TextView label = new TextView(getActivity());
        label.setText(title);
        content.addView(label);
        SeekBar seekBar = new SeekBar(getActivity());
        // setProgress clamps a starting level outside 0..100 to the nearest end.
        seekBar.setMax(100);
        // The listener is attached only after this, so the starting value triggers no callback.
        seekBar.setProgress(level);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Type 0 is the beauty slider; any other type is the whitening one.
                if (type == 0) {
                    beautyLevel = progress;
                } else {
                    whiteningLevel = progress;
                }
                // Only changes made by the user are reported; progress set from code updates the
                // field without notifying anyone.
                if (fromUser && listener != null) {
                    listener.onBeautyChanged(progress, type);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        content.addView(seekBar);
    }
}
