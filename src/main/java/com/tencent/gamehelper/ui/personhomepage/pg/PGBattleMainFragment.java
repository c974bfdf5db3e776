package com.tencent.gamehelper.ui.personhomepage.pg;

import android.widget.ArrayAdapter;

import com.tencent.gamehelper.personcenter.battle.base.BattleItemParser;
import com.tencent.gamehelper.personcenter.battle.base.BattleListAdapter;
import com.tencent.gamehelper.personcenter.battle.base.ChickenBaseBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.pg.PgBattleDataLoader;
import com.tencent.gamehelper.personcenter.battle.pg.record.RecentRecordHeaderHolder;
import com.tencent.gamehelper.personcenter.battle.pg.record.RecentRecordItemHolder;

/**
 * PG battle page of a home page: the selected role's recent records (header, then one row per
 * battle). Its share image is the whole list (createShareBitmap of the base).
 */
public class PGBattleMainFragment extends ChickenBaseBattleTabFragment {

    @Override
    public BattleItemParser createDataProvider() {
        return new PgBattleDataLoader();
    }

    @Override
    public ArrayAdapter ensureLoad() {
        return BattleListAdapter.BattleListAdapterBuilder.create(getActivity())
                .registerItemType(1, RecentRecordItemHolder.class)
                .registerItemType(2, RecentRecordHeaderHolder.class)
                .build();
    }
}
