package com.tencent.gamehelper.ui.moment.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * Tag of the gallery tip header row (fragment_gallery_game_pic_header): tip text and close button.
 */
public class HeaderHolder {
    public View closeView;
    public TextView tipText;

    public HeaderHolder(View headerView) {
        closeView = headerView.findViewById(R.id.desc_close_image);
        tipText = headerView.findViewById(R.id.pic_tips_text);
    }
}
