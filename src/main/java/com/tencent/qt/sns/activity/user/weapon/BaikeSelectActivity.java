package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one weapon to compare. The candidates come in through start3 and the pick goes back
 * through selectedItem, not through the Intent, since the lists are too large for one.
 */
public class BaikeSelectActivity extends TitleBarActivity {

    public static StoreItem selectedItem = null;
    private static List<StoreItem> pendingItems = null;
    private static String pendingCategory = null;

    /**
     * A non-null category limits the choice to weapons of that category. The result comes to
     * fragment.onActivityResult with requestCode.
     */
    public static void start3(Fragment fragment, List<StoreItem> items, String category, int requestCode) {
        selectedItem = null;
        pendingItems = items;
        pendingCategory = category;
        fragment.startActivityForResult(new Intent(fragment.getContext(), BaikeSelectActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baike_select;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择武器");
        final BaikeFragment.StoreItemGridAdapter adapter = new BaikeFragment.StoreItemGridAdapter();
        adapter.setItems(filterItems());
        GridView gridView = (GridView) findViewById(R.id.gv_weapons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = adapter.getItem(position);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private List<StoreItem> filterItems() {
        List<StoreItem> items = new ArrayList<>();
        if (pendingItems != null) {
            for (StoreItem item : pendingItems) {
                if (pendingCategory == null || pendingCategory.equals(item.category)) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
