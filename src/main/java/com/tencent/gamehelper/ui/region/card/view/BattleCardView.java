/*
 * Pager of single-player battle cards for a region. On REGION_PLAYER_CHANGED it reverses the
 * received player list and posts two tasks to the shared handler: the adapter update, then a jump
 * to the first player whose selected is above zero. The inner PlayerPagerAdapter builds one
 * BattleSingleCardView per player, caches up to eight by userId, and reports every page as changed
 * on each refresh. Selecting a page sends REGION_CARD_SCROLL with that player, and isScrolledToTop
 * checks the list inside the current page.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.personhomepage.view.HomePageBaseViewPager;
import com.tencent.gamehelper.ui.region.model.PlayerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BattleCardView extends BaseBattleCardView
{

    private BattleViewPager       pager;
    private PlayerPagerAdapter adapter;

    public BattleCardView(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.nby_battle_card_layout;
    }

    @Override
    public void bindViews(View root)
    {
        // 初始化viewpager
        pager = (BattleViewPager) root.findViewById(R.id.battle_card_view_pager);
        // The pager and the page listener below read region later, so bindRegion must have been
        // called before pages are built or selected.
        adapter = new PlayerPagerAdapter(context);
        pager.bindAdapter(adapter);
        pager.setCurrentItem(0);
        pager.setPageSelectListener(new HomePageBaseViewPager.PageSelectListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                PlayerItem selectedItem = adapter.getPlayerItem(position);
                // Positions past the end of the item list give null and send nothing.
                if (selectedItem != null)
                {
                    region.sendMsg(MsgId.REGION_CARD_SCROLL, selectedItem);
                }
            }
        });
    }

    @Override
    public boolean isScrolledToTop()
    {
        // The current view is the page the pager last marked primary; before that it is null and
        // the view counts as at top.
        View currentView = adapter.getCurrentView();
        if (currentView == null)
        {
            return true;
        } else
        {
            // The page's first child must be a ListView for this cast to hold.
            ListView l = (ListView) ((ViewGroup) currentView).getChildAt(0);
            int childCount = l.getChildCount();
            if (childCount == 0)
            {
                return true;
            }
            int firstVisiblePosition = l.getFirstVisiblePosition();
            View v = l.getChildAt(0);
            int top = v.getTop();
            // True only when the first row is adapter position 0 and its top edge sits at 0;
            // position 0 scrolled by 5px gives top -5 and false.
            return firstVisiblePosition == 0 && top == 0;
        }
    }

    private class PlayerPagerAdapter extends PagerAdapter
    {

        private Context context;

        /**
         * Card views keyed by player userId, at most eight; evicted views are dropped and built
         * again on demand.
         */
        private LruCache<Long, View> viewCache;
        private View currentView;

        private List<PlayerItem> items;

        public PlayerPagerAdapter(Context context)
        {
            items = new ArrayList<>();
            this.context = context;
            viewCache = new LruCache<>(8);
        }

        public void setItems(List<PlayerItem> list)
        {
            if (list != null)
            {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);
            // The pager calls this for the page in view, which isScrolledToTop then inspects.
            currentView = (View) object;
        }

        public View getCurrentView()
        {
            return currentView;
        }

        @Override
        public int getCount()
        {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Positions beyond the list fall to PagerAdapter's default, which throws
            // UnsupportedOperationException.
            if (position >= items.size())
            {
                return super.instantiateItem(container, position);
            }
            PlayerItem card = items.get(position);
            View view = viewCache.get(card.userId);
            // A cached view is reused only while detached; if it is still attached, as when one
            // userId sits at two positions, a new view is built and replaces the cache entry.
            if (view != null && view.getParent() == null)
            {
                container.addView(view, 0);
            } else if (items.size() > position)
            {
                // A new card is tagged with its userId so destroyItem can cache it again, and gets
                // the pager's padding before it is added.
                BaseBattleSingleCardView singleView = BaseBattleSingleCardView.create(context, region, card);
                view = singleView;
                singleView.setTag(card.userId);
                viewCache.put(card.userId, singleView);
                pager.applyPadding(view);
                container.addView(singleView, 0);
            } else
            {
                return super.instantiateItem(container, position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            View v = (View) object;
            Object tag = v.getTag();
            // Views without a Long tag are removed but never cached.
            if (tag != null && tag instanceof Long)
            {
                long userId = (Long) v.getTag();
                View cache = viewCache.get(userId);
                // An existing cache entry for the user is kept; the removed view is stored only
                // when that slot is empty, such as after eviction.
                if (cache == null) viewCache.put(userId, v);
            }
            container.removeView(v);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager destroy and rebuild every page on each
            // notifyDataSetChanged, and the rebuild reuses detached views from the cache.
            return POSITION_NONE;
        }

        public PlayerItem getPlayerItem(int position)
        {
            return items != null && position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public void onMessage(MsgId event, Object params)
    {
        switch (event)
        {
            case REGION_PLAYER_CHANGED:
                if (params != null)
                {
                    // The payload must be a List of PlayerItem; it is copied before reversing, so
                    // the sender's list keeps its order.
                    List<PlayerItem> list = (List<PlayerItem>) params;
                    List<PlayerItem> items = new ArrayList<>();
                    for (PlayerItem ic : list)
                    {
                        items.add(ic);
                    }
                    // After reversal the last player sent becomes page 0: players A, B, C show as
                    // C, B, A.
                    Collections.reverse(items);
                    // Both tasks go to the same handler, the update first, so the page jump runs
                    // against the new list.
                    GameConfig.getInstance().getHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (pager == null || adapter == null) return;
                            adapter.setItems(items);
                        }
                    });
                    // Only the first player with selected above zero, counted in reversed order,
                    // becomes current; with none, the current page is left as is.
                    int i = 0;
                    for (; i < items.size(); i++)
                    {
                        PlayerItem ic = items.get(i);
                        if (ic.selected > 0)
                        {
                            // Copied into a final local so the posted task keeps this index.
                            final int position = i;
                            GameConfig.getInstance().getHandler().post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (pager == null || adapter == null) return;
                                    pager.setCurrentItem(position);
                                }
                            });
                            break;
                        }
                    }
                }
                break;
        }
    }
}
