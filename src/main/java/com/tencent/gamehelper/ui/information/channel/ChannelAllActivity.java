/*
 * Shows every entry of one InfoPromotion in a three-column grid. Callers launch it through start,
 * which puts the promotion into the intent as a parcelable extra. onCreate reads it back, then
 * setupRecycler hands it to ChannelAllAdapter and swaps the default title for the promotion's own
 * title when that title is non-empty.
 */
package com.tencent.gamehelper.ui.information.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;

/**
 * @Description: 显示全部直播
 */

public class ChannelAllActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private InfoPromotion promotion = null;
    private ChannelAllAdapter adapter;

    public static void start(Context context, InfoPromotion infoPromotion) {
        // Returns without launching when either argument is null, so this path never builds an
        // intent without a promotion.
        if (infoPromotion == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, ChannelAllActivity.class);
        intent.putExtra("CHANNE_INFO_PROMOTION", infoPromotion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_channel_info);
        // Default title, kept unless setupRecycler finds a non-empty promotion title.
        setTitle("全部直播");
        Intent intent = getIntent();
        if (intent != null) {
            // Any exception while reading the extra is swallowed and promotion stays null, which
            // setupRecycler then passes to the adapter unchanged.
            try {
                promotion = intent.getParcelableExtra("CHANNE_INFO_PROMOTION");
            } catch (Exception e) {

            }
        }
        setupRecycler();
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.channel_recy);
        adapter = new ChannelAllAdapter(this, promotion);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        if (promotion != null && !TextUtils.isEmpty(promotion.title)) {
            setTitle(promotion.title);
        }
    }
}
