/*
 * Inflates an entry panel from a given layout and wires three clickable entries to open in-app
 * URIs. The constructor does all the inflation and listener setup. The view is inflated with
 * attachToRoot false, so the caller must attach the view that getRootView returns. showContainer
 * and hideContainer toggle a child container inside that view.
 */
package com.tencent.wegame.game_data.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.ui.holder.ViewHolder;
import com.tencent.gamehelper.R;

public class PubgEntryBinder {
    private ViewGroup parentView;
    private View rootView;
    private int layoutRes;

    public PubgEntryBinder(ViewGroup parent, int resId) {
        parentView = parent;
        layoutRes = resId;
        initView();
    }

    public void showContainer() {
        rootView.findViewById(R.id.container)
                .setVisibility(View.VISIBLE);
    }

    public void hideContainer() {
        rootView.findViewById(R.id.container)
                .setVisibility(View.GONE);
    }

    public View getRootView() {
        return rootView;
    }

    private void initView() {
        // With no parent or a zero layout id, nothing is inflated and rootView stays null.
        if (parentView == null || layoutRes == 0)
            return;

        Context context = parentView.getContext();
        rootView = LayoutInflater.from(context).inflate(layoutRes, parentView, false);

        // viewRes and authorities are parallel arrays: the entry at index i opens the URI built
        // from authorities[i].
        int[] viewRes = new int[] {
                R.id.tv_weapon_base_entry,
                R.id.tv_game_map_entry,
                R.id.tv_player_rank_entry
        };
        String[] authorities = new String[] {
                "pubg_profile",
                "map_main",
                "pubg_rank"
        };
        ViewHolder binder = new ViewHolder(rootView);
        for (int i = 0; i < viewRes.length; i++) {
            // Copied into a final local so the anonymous listener captures this iteration's index
            // rather than the loop variable.
            final int position = i;
            binder.getView(viewRes[i]).setOnClickListener(new SafeClickListener() {
                @Override
                protected void onClicked(View view) {
                    // Builds "<scheme>://<authority>". For the map entry that is
                    // "<scheme>://map_main".
                    Uri uri = new Uri.Builder().scheme(GlobalConfig.scheme).authority(authorities[position]).build();
                    IntentUtils.openUri(context, uri.toString());
                }
            });
        }
    }
}
