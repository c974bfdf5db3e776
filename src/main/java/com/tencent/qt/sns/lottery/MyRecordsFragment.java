/*
 * Shows the signed-in player's own lottery records in a pull-to-refresh list with paging. Once the
 * layout is inflated, refresh reloads the first page and load-more, gated by hasMore, fetches the
 * next page. loadRecords asks XchgLoader for the main role's records, and the callback's view
 * work, posted through postIfAlive, replaces or extends records and hands them to
 * MyRecordsAdapter. The host context must implement OnLotteryClickListener, whose onGoLottery the
 * empty-state button calls.
 */
package com.tencent.qt.sns.lottery;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.component.base.CFFragment;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.utils.TimeFormatUtils;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyRecordsFragment
  extends CFFragment
{
  /**
   * Set in onAttach and cleared in onDetach, so callers must check it for null.
   */
  OnLotteryClickListener listener;
  @BindView(R.id.lv_records)
  SwipeRefreshListView mListView;
  XchgLoader fetcher = null;
  List<LotteryRecord> records = new ArrayList();
  /**
   * The last 'more' flag from a non-empty or empty successful fetch; canLoadMore reads it, so
   * load-more stays off until a response sets it.
   */
  boolean hasMore = false;
  MyRecordsAdapter adapter = new MyRecordsAdapter();

  public MyRecordsFragment()
  {
    this.fetcher = new XchgLoader();
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The cast throws ClassCastException when the host does not implement OnLotteryClickListener.
    this.listener = ((OnLotteryClickListener)context);
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    this.listener = null;
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.fragment_my_ltry_records;
  }

  @Override
  protected void onContentViewCreated(View view)
  {
    ButterKnife.bind(this, view);
  }

  @Override
  protected void onLayoutInflated()
  {
    super.onLayoutInflated();
    this.mListView.setPageState(R.color.lottery_bg_tab_color);
    this.mListView.setListener(new SwipeRefreshBaseView.RefreshLoadListener()
    {
      @Override
      public void onRefresh2(SwipeRefreshBaseView view)
      {
        MyRecordsFragment.this.loadRecords(false);
      }

      @Override
      public void onLoadMore(SwipeRefreshBaseView view)
      {
        MyRecordsFragment.this.loadRecords(true);
      }

      @Override
      public boolean canLoadMore(SwipeRefreshBaseView view)
      {
        return MyRecordsFragment.this.hasMore;
      }
    });
    this.mListView.setAdapter2(this.adapter);
    loadRecords(false);
  }

  /**
   * nextPage true appends the next page to records; false replaces records with the first
   * page.
   */
  private void loadRecords(final boolean nextPage)
  {
    // Looks up the role for game id 10011; without one, no request is made and only the refresh
    // spinner is stopped.
    Role role = RoleManager.getInstance().getMainAccountByGameId(10011);
    if (role == null)
    {
      this.mListView.setRefreshing(false);
      return;
    }
    // nextPage is passed to the loader as well, and the same flag decides below whether records is
    // cleared first.
    this.fetcher.requestMyRecords(true, role.f_roleName, new XchgLoader.RecordsListener()
    {
      @Override
      public void onRecords(final boolean success, final List<LotteryRecord> list, final boolean more)
      {
        // The view work is wrapped in the Runnable given to postIfAlive rather than done in the
        // callback itself.
        MyRecordsFragment.this.postIfAlive(new Runnable()
        {
          @Override
          public void run()
          {
            MyRecordsFragment.this.mListView.setRefreshing(false);
            if (success)
            {
              // An empty result, whether first or appended page, shows the action prompt and
              // leaves records and the adapter untouched; only hasMore is updated.
              if ((list == null) || (list.size() == 0))
              {
                MyRecordsFragment.this.mListView.addAction("您还未参加抽奖，点击试试手气", "去抽奖", new View.OnClickListener()
                {
                  @Override
                  public void onClick(View view)
                  {
                    if (MyRecordsFragment.this.listener != null)
                      MyRecordsFragment.this.listener.onGoLottery();
                  }
                });
                MyRecordsFragment.this.hasMore = more;
                return;
              }
              MyRecordsFragment.this.mListView.onHide();
              MyRecordsFragment.this.mListView.setFooterLoading(false);
              // Only a first-page load clears; with nextPage the list is appended, e.g. 20 held
              // plus 20 fetched gives 40 rows.
              if (!nextPage)
                MyRecordsFragment.this.records.clear();
              MyRecordsFragment.this.records.addAll(list);
              MyRecordsFragment.this.adapter.setItems(MyRecordsFragment.this.records);
              MyRecordsFragment.this.hasMore = more;
              return;
            }
            // On failure only a tip is shown; records and hasMore keep their previous values.
            MyRecordsFragment.this.mListView.showTip("您的网络不给力，请检查连接");
          }
        });
      }
    }
    , nextPage);
  }

  public static class DataViewHolder extends InflatedViewHolder
  {

    @BindView(R.id.tv_area)
    TextView areaTv;

    @BindView(R.id.iv_item)
    ImageView itemIv;

    @BindView(R.id.tv_item_name)
    TextView nameTv;

    @BindView(R.id.tv_game_name)
    TextView nickTv;

    @BindView(R.id.tv_time)
    TextView timeTv;

    @BindView(R.id.iv_tag)
    ImageView tagIv;

    @Override
    public int getLayoutResId()
    {
      return R.layout.listitem_mine_lottery_record;
    }
  }

  public static abstract interface OnLotteryClickListener
  {
    public abstract void onGoLottery();
  }

  static class MyRecordsAdapter extends ListAdapterEx<MyRecordsFragment.DataViewHolder, LotteryRecord>
  {
    @Override
    public void bindItem(MyRecordsFragment.DataViewHolder holder, LotteryRecord record, int position)
    {
      // A null record leaves the reused holder showing whatever it last held.
      if (record != null)
      {
        if (!TextUtils.isEmpty(record.iconUrl))
          WGImageLoader.displayImage(record.iconUrl, holder.itemIv);
        else
          holder.itemIv.setImageDrawable(null);
        // Rarity 0 gives white text; any other rarity gives the highlight colour.
        if (record.rarity == 0)
          holder.nameTv.setTextColor(Color.parseColor("#ffffff"));
        else
          holder.nameTv.setTextColor(Color.parseColor("#c2792b"));
        // E.g. itemName X and count 3 show as X(3).
        holder.nameTv.setText(record.itemName + "(" + record.count + ")");
        holder.nickTv.setText(record.nickname);
        holder.areaTv.setText("(" + record.areaName + ")");
        holder.timeTv.setText(TimeFormatUtils.formatDateTime(record.time));
        holder.tagIv.setImageResource(getTagIcon(record.type));
      }
    }

    /**
     * Maps a record type to a tag drawable: 1 and any unlisted type give tag_1_time, 2, 3, 10 and
     * 11 their own tags, and 12 tag_lmt_count_xchg.
     */
    int getTagIcon(int type)
    {
      switch (type)
      {
      default:
        return R.drawable.tag_1_time;
      case 1:
        return R.drawable.tag_1_time;
      case 2:
        return R.drawable.tag_10_times;
      case 3:
        return R.drawable.tag_lmt_lottery;
      case 10:
        return R.drawable.tag_exchange;
      case 11:
        return R.drawable.tag_lmt_xchg;
      // Case 12 has no return, so it leaves the switch and reaches the final return below.
      case 12:
      }
      return R.drawable.tag_lmt_count_xchg;
    }
  }
}
