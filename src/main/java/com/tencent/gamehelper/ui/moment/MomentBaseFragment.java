/*
 * Base fragment for moment lists that keeps the query parameters and source id set by the host,
 * builds an optional header, and in onStart hides the title bar or shows a two-state switch frame,
 * depending on flags set earlier. The switch frame's click listeners flip queryParams.essence
 * between 1 and 0, update both labels and then call onTabSwitched so subclasses can react. refresh
 * scrolls whatever view subclasses return from getScrollableView back to the top. The
 * hideHeaderView and showStateFrame flags are read in onStart, so they must be set before the
 * fragment starts.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.ui.main.BaseContentFragment;

import org.json.JSONObject;
import com.tencent.gamehelper.R;

public class MomentBaseFragment extends BaseContentFragment implements MomentMainFragment.Refreshable {
  protected String sourceId;
  /**
   * Shared by the header and the switch frame; the click listeners write essence into this same
   * object.
   */
  protected ContextWrapper queryParams;
  protected boolean showStateFrame;
  protected boolean hideHeaderView;
  protected boolean headerVisible = true;
  protected int listType = 0;
  protected int selectedIndex = -1;

  /**
   * Default labels, replaced only by non-empty values passed to setTabLabels.
   */
  protected String essenceTabText = "精品动态";
  protected String latestTabText = "最新动态";
  protected String essenceButtonText = "查看精品";
  protected String allButtonText = "查看全部";

  private View stateFrame;
  private TextView currentStateText;
  private TextView switchStateText;

  /**
   * Sets the parameters and the source id together, while setParams below replaces only the
   * parameters.
   */
  public void setQueryParams(ContextWrapper queryParams, String sourceId) {
    this.queryParams = queryParams;
    this.sourceId = sourceId;
  }

  @Override
  public void initViews() {

  }

  public void setListType(int listType) {
    this.listType = listType;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void setParams(ContextWrapper params) {
    queryParams = params;
  }

  public JSONObject getExtraInfo() {
    return null;
  }

  public void setHideHeaderView(boolean hideHeaderView) {
    this.hideHeaderView = hideHeaderView;
  }

  /**
   * Works only once the fragment's view exists; before that getView is null and nothing is hidden.
   */
  protected void hideTitleBar() {
    View view = this.getView();
    if (view != null) {
      View titleBg = view.findViewById(R.id.moment_title_bg);
      titleBg.setVisibility(View.GONE);
      View titleBar = view.findViewById(R.id.moment_title_bar);
      titleBar.setVisibility(View.GONE);
    }
  }

  /**
   * 创建头部视图，隐藏头部时返回null
   *
   * @param isDetail     为true时调用头部的setDetailMode()
   * @param contentIdStr contentId
   */
  @Nullable
  protected MomentHeader createHeaderView(boolean isDetail, String contentIdStr) {
    Log.i("mHideHeaderView", "mHideHeaderView" + " " + hideHeaderView);
    // Without parameters from the host, they are rebuilt from the fragment arguments so the header
    // always gets a non-null object.
    if (queryParams == null) {
      queryParams = onEmptyList();
    }
    // No header is built when hideHeaderView is set, which is the null return the annotation
    // allows.
    MomentHeader headerView = !hideHeaderView ? new MomentHeader(this, queryParams, contentIdStr) : null;
    if (headerView != null && isDetail) {
      headerView.setDetailMode();
    }
    return headerView;
  }

  /**
   * 设置tab显示文字，空字符串保持默认文字
   */
  public void setTabLabels(boolean show, String essenceTab, String latestTab, String tabEssenceButton, String tabAllButton) {
    // For example, setTabLabels(true, "", "X", null, "") keeps the default essence tab text and
    // the two default button texts, and sets the latest tab text to "X".
    showStateFrame = show;
    if (!TextUtils.isEmpty(essenceTab)) essenceTabText = essenceTab;
    if (!TextUtils.isEmpty(latestTab)) latestTabText = latestTab;
    if (!TextUtils.isEmpty(tabEssenceButton)) essenceButtonText = tabEssenceButton;
    if (!TextUtils.isEmpty(tabAllButton)) allButtonText = tabAllButton;
  }

  /**
   * Looks up views under the fragment root, so it does nothing until the view exists or when the
   * layout has no state_frame.
   */
  private void initStateFrame() {
    View rootView = getView();
    if (rootView != null) {
      stateFrame = rootView.findViewById(R.id.state_frame);
      if (stateFrame != null) {
        stateFrame.setVisibility(View.VISIBLE);
        currentStateText = (TextView) stateFrame.findViewById(R.id.current_state);
        switchStateText = (TextView) stateFrame.findViewById(R.id.switch_state);
        // The frame starts in the state matching the current essence value, so the first click
        // goes to the listener that toggles it.
        if (queryParams != null && queryParams.essence == 1) {
          currentStateText.setText(essenceTabText + "");
          switchStateText.setText(allButtonText + "");
          switchStateText.setOnClickListener(latestClickListener);
        } else {
          currentStateText.setText(latestTabText + "");
          switchStateText.setText(essenceButtonText + "");
          switchStateText.setOnClickListener(essenceClickListener);
        }
      }
    }
  }

  /**
   * Hook that runs after a listener has changed essence and the labels; it is empty here.
   */
  public void onTabSwitched() {
  }

  /**
   * Switches to essence mode, then hands the button to latestClickListener, so the two listeners
   * take turns on the same view.
   */
  private View.OnClickListener essenceClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      queryParams.essence = 1;
      currentStateText.setText(essenceTabText + "");
      switchStateText.setText(allButtonText + "");
      switchStateText.setOnClickListener(latestClickListener);
      onTabSwitched();
    }
  };

  /**
   * Reverse of essenceClickListener: sets essence to 0 and gives the button back to it.
   */
  private View.OnClickListener latestClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      queryParams.essence = 0;
      currentStateText.setText(latestTabText + "");
      switchStateText.setText(essenceButtonText + "");
      switchStateText.setOnClickListener(essenceClickListener);
      onTabSwitched();
    }
  };

  /**
   * Removes the divider lines next to list headers and footers; a null list is ignored.
   */
  protected void configureListView(ListView listView) {
    if (listView != null) {
      listView.setFooterDividersEnabled(false);
      listView.setHeaderDividersEnabled(false);
    }
  }

  protected void configureRecyclerView(RecyclerView recyclerView) {

  }

  /**
   * Missing keys read as 0 from the Bundle; with no arguments at all, the parameters keep their
   * no-argument constructor state.
   */
  private ContextWrapper onEmptyList() {
    ContextWrapper param = new ContextWrapper();
    Bundle data = getArguments();
    if (data != null) {
      param.init(data.getLong("_fid"), data.getInt("_sc"), data.getInt("_st"));
    }
    return param;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (hideHeaderView) {
      //隐藏标题栏
      hideTitleBar();
    }
    if (showStateFrame) {
      //显示切换状态框
      initStateFrame();
    }
  }

  public void setHeaderVisible(boolean b) {
    headerVisible = b;
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Only hideHeaderView goes into the saved state; the other flags and the parameters do not.
    savedInstanceState.putBoolean("ARG_KEY_HIDE_HEAD", hideHeaderView);
  }

  /**
   * Default null makes refresh do nothing until a subclass returns its list.
   */
  protected View getScrollableView() {
    return null;
  }

  @Override
  public void refresh() {
    View v = getScrollableView();
    if (v instanceof RecyclerView) {
      RecyclerView rv = (RecyclerView) v;
      RecyclerView.LayoutManager lm = rv.getLayoutManager();
      if (lm instanceof LinearLayoutManager) {
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int firstVisiblePos = llm.findFirstVisibleItemPosition();
        // For example, if item 40 is the first visible one, the list jumps to item 1 and then
        // animates only the last step to 0; at 0 or 1 it animates directly.
        if (firstVisiblePos > 1) {
          rv.scrollToPosition(1);
        }
      }
      // Layout managers other than LinearLayoutManager skip the jump and animate the whole way.
      rv.smoothScrollToPosition(0);
    } else if (v instanceof ListView) {
      ListView lv = (ListView) v;
      int firstVisiblePos = lv.getFirstVisiblePosition();
      if (firstVisiblePos > 1) {
        // The ListView branch follows the same steps, using setSelection for the jump.
        lv.setSelection(1);
      }
      lv.smoothScrollToPosition(0);
    }
  }
}
