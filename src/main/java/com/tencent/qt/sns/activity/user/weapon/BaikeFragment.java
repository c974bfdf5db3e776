package com.tencent.qt.sns.activity.user.weapon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.base.CFFragment;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.ui.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Weapon page of the wiki: a grid of the weapons of the chosen category. A tap opens the weapon's
 * detail for the host activity, which may come back with it as the weapon to compare.
 */
public class BaikeFragment extends CFFragment {

    private final StoreItemGridAdapter adapter = new StoreItemGridAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_baike_weapon;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        GridView gridView = (GridView) view.findViewById(R.id.gv_weapons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                StoreItem item = adapter.getItem(position);
                WeaponDetailActivity.startByCode(getActivity(), item.code, true);
            }
        });
    }

    /**
     * items are the weapons of the current category; categories is the full category list, which
     * the host's own filter button shows.
     */
    public void setData(List<StoreItem> items, List<String> categories) {
        adapter.setItems(items);
    }

    /**
     * Called when a reload fails while earlier items are still shown; they stay and a tip says so.
     */
    public void clearChildFragmentManager() {
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), "获取数据失败！", false);
        }
    }

    /**
     * Grid of store items with icon and name, shared with BaikeSelectActivity.
     */
    static class StoreItemGridAdapter extends BaseAdapter {
        private final List<StoreItem> items = new ArrayList<>();

        void setItems(List<StoreItem> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public StoreItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                Context context = parent.getContext();
                convertView = LayoutInflater.from(context).inflate(R.layout.baike_weapon_grid_item, parent, false);
            }
            StoreItem item = getItem(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            icon.setImageDrawable(null);
            ImageUtils.loadIcon(item.getUrl(), icon);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
            return convertView;
        }
    }
}
