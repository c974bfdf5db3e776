/*
 * Shows every player's recent lottery records in a ListView that scrolls itself one row every 5
 * seconds. loadRecords fetches all records through XchgLoader; on success the list is shown and
 * scrollToNextRecord starts. Each step selects the next row and posts message 1 to the handler 5
 * seconds later, and handling it runs the next step; once the last record is visible, the list
 * reloads. Touching the list pauses the cycle, lifting the finger resumes it after 5 seconds, and
 * onDestroyView removes all pending messages.
 */
package com.tencent.qt.sns.lottery;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.component.base.CFFragment;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class UserRecordsFragment extends CFFragment
{
  UserRecordsAdapter adapter = null;
  /**
   * Wraps adapter so rows fade in; it is the adapter set on the list, and scrollToNextRecord
   * resets it before each step.
   */
  com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animAdapter = null;
  private View headerView;
  /**
   * Created in the constructor, so it uses the looper of the thread that builds the fragment;
   * message 1 triggers the next scroll step.
   */
  private Handler handler = null;
  /**
   * True before the first step of a cycle, making that step select the first record instead of
   * reading the visible position.
   */
  private boolean firstScroll;
  private boolean initialized = false;
  XchgLoader fetcher = null;
  private List<LotteryRecord> records = new ArrayList();
  private boolean requesting = false;

  @BindView(R.id.lv_records)
  ListView mListView;
  View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      // Pressing down cancels the pending scroll step.
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        TLog.i("UserRecordsFragment", "STOP MSG_NEW_DATA_IN");
        UserRecordsFragment.this.handler.removeMessages(1);
      }
      // The while acts as an if: every action other than ACTION_UP returns here.
      while (event.getAction() != MotionEvent.ACTION_UP)
        return false;
      TLog.i("UserRecordsFragment", "START MSG_NEW_DATA_IN");
      // On release the cycle restarts after 5 seconds; returning false leaves the touch to the
      // list's normal handling.
      UserRecordsFragment.this.handler.sendEmptyMessageDelayed(1, 5000L);
      return false;
    }
  };

  public UserRecordsFragment()
  {
    this.firstScroll = true;
    this.adapter = new UserRecordsAdapter();
    this.handler = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
        if (msg.what == 1)
        {
          TLog.i("UserRecordsFragment", "do MSG_NEW_DATA_IN");
          UserRecordsFragment.this.scrollToNextRecord();
        }
        // Message 2 and any other code reach the same return; only message 1 has work.
        while (msg.what != 2)
          return;
      }
    };
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.fragment_user_ltry_records;
  }

  @Override
  protected void onContentViewCreated(View view)
  {
    ButterKnife.bind(this, view);
    this.mListView.setOnTouchListener(this.touchListener);
    // Inflated with no parent and added as a header, it takes list position 0, which
    // scrollToNextRecord accounts for.
    this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.user_record_header, null);
    this.mListView.addHeaderView(this.headerView);
  }

  @Override
  protected void onLayoutInflated()
  {
    super.onLayoutInflated();
    TLog.i("UserRecordsFragment", "initview:" + String.valueOf(this.initialized));
    this.animAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(this.adapter);
    this.animAdapter.setAbsListView(this.mListView);
    this.mListView.setAdapter(this.animAdapter);
    // Hidden (INVISIBLE) until a non-empty result arrives.
    this.mListView.setVisibility(View.INVISIBLE);
    setEmptyStyle(R.color.lottery_bg_tab_color);
    loadRecords();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Removing every message stops the scroll cycle so no step runs after the view is torn down.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    // Records are cleared and the flags reset, so a recreated view starts with an empty list.
    this.records.clear();
    this.adapter.notifyDataSetChanged();
    this.initialized = false;
    this.requesting = false;
    TLog.i("UserRecordsFragment", "destroy view");
  }

  private void loadRecords()
  {
    // Pending scroll steps are cancelled first so the old cycle cannot keep running while the new
    // request is outstanding.
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);
    if (this.fetcher == null)
      this.fetcher = new XchgLoader();
    this.fetcher.requestAllRecords(true, new XchgLoader.RecordsListener()
    {
      @Override
      public void onRecords(final boolean success, final List<LotteryRecord> list, boolean more)
      {
        UserRecordsFragment.this.postIfAlive(new Runnable()
        {
          @Override
          public void run()
          {
            if (success)
            {
              // An empty result shows a message and hides the list; no step is scheduled here.
              if ((list == null) || (list.size() == 0))
              {
                UserRecordsFragment.this.showEmptyMessage("暂无数据");
                UserRecordsFragment.this.mListView.setVisibility(View.INVISIBLE);
                return;
              }
              UserRecordsFragment.this.onHide();
              UserRecordsFragment.this.mListView.setVisibility(View.VISIBLE);
              // The new list replaces the old one completely, unlike the paged list in
              // MyRecordsFragment.
              UserRecordsFragment.this.records.clear();
              UserRecordsFragment.this.records.addAll(list);
              UserRecordsFragment.this.adapter.setItems(UserRecordsFragment.this.records);
              // After a reload from the end of a cycle, or on the first load, firstScroll is true,
              // so this step selects row 1, the first record.
              UserRecordsFragment.this.scrollToNextRecord();
              return;
            }
            // On failure a network message is shown in place of the list and no retry is
            // scheduled.
            UserRecordsFragment.this.showEmptyMessage("您的网络不给力，请检查连接");
            UserRecordsFragment.this.mListView.setVisibility(View.INVISIBLE);
          }
        });
      }
    });
    this.requesting = true;
  }

  // Scrolls the list one row further every 5 seconds and reloads once the end is reached.
  private void scrollToNextRecord()
  {
    // The whole step is skipped when mListView is null.
    if (this.mListView != null)
    {
      int position = this.mListView.getLastVisiblePosition();
      if (this.firstScroll)
      {
        this.firstScroll = false;
        position = 0;
      }
      TLog.i("UserRecordsFragment", "last pos:" + position);
      // Positions count the header as 0, while records.size() does not. For example, with 10
      // records and last visible 4, it selects 5 and reschedules; once last visible reaches 10, 10
      // > 10 fails and the list reloads.
      if (this.records.size() > position)
      {
        // reset lets rows fade in again, and setItems re-applies the same list before the
        // selection moves.
        this.animAdapter.reset();
        this.adapter.setItems(this.records);
        this.mListView.setSelection(position + 1);
        // Each step schedules the next one 5 seconds later.
        this.handler.sendEmptyMessageDelayed(1, 5000L);
        return;
      }
      // At the end the cycle stops, firstScroll is re-armed and a fresh load begins; loadRecords
      // also clears pending messages.
      this.handler.removeMessages(1);
      this.firstScroll = true;
      loadRecords();
    }
  }

  public static class DataViewHolder extends InflatedViewHolder
  {

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_type)
    TextView typeTv;

    @BindView(R.id.tv_weapon)
    TextView weaponTv;

    @Override
    public int getLayoutResId()
    {
      return R.layout.listitem_user_lottery_record;
    }
  }

  static class UserRecordsAdapter extends ListAdapterEx<UserRecordsFragment.DataViewHolder, LotteryRecord>
  {
    @Override
    public void bindItem(UserRecordsFragment.DataViewHolder holder, LotteryRecord record, int position)
    {
      // A null record leaves the reused row unchanged.
      if (record != null)
      {
        holder.nameTv.setText(record.nickname);
        holder.typeTv.setText(getTypeName(record.type));
        // Rarity 0 shows white and any other value the highlight colour; the text reads X(2) for
        // itemName X and count 2.
        if (record.rarity == 0)
          holder.weaponTv.setTextColor(Color.parseColor("#ffffff"));
        else
          holder.weaponTv.setTextColor(Color.parseColor("#c2792b"));
        holder.weaponTv.setText(record.itemName + "(" + record.count + ")");
      }
    }

    /**
     * Same type mapping as MyRecordsFragment's tag icons: 1 and any unlisted type give the same
     * label, and 12, having no return, leaves the switch and reaches the final one.
     */
    String getTypeName(int type)
    {
      switch (type)
      {
      default:
        return "单抽";
      case 1:
        return "单抽";
      case 2:
        return "十连抽";
      case 3:
        return "限时抽奖";
      case 10:
        return "兑换";
      case 11:
        return "限时兑换";
      case 12:
      }
      return "限量兑换";
    }
  }
}
