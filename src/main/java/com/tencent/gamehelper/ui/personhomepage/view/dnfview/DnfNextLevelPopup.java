/*
 * Builds a full-screen popup that dims the screen and shows a heading, either a day count or a
 * fallback wording, and a list of name/value rows. The constructor inflates the content card,
 * wraps it in a dimmed backdrop through createPopup, then fills it through bindContent; show and
 * dismiss act only once the window exists. If CollectionUtils.isEmpty reports the row list empty,
 * the constructor just logs, so no window is built and show and dismiss do nothing.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class DnfNextLevelPopup {
  private static final String TAG = "jsample|" + DnfNextLevelPopup.class.getSimpleName();
  private PopupWindow popupWindow;
  private Context context;
  private View parentView;
  private ListView sectionList;
  private SectionAdapter adapter;

  /**
   * context and parentView are set only in the non-empty branch and before bindContent, because
   * bindContent and the adapter's getView inflate with the context field, and show anchors the
   * window on parentView.
   */
  public DnfNextLevelPopup(Context context, ViewGroup parent, String day, int daysLeft, String dayStr, List<DNFCombatChileFragment.FightValue> section) {
    if(CollectionUtils.isEmpty(section)){
      TLog.e(TAG, "section is empty");
    }else{
      TLog.d(TAG, "next level popu window, name=" + day + " value =" + daysLeft + " wording=" + dayStr + " sectionSize=" + section.size());
      this.context = context;
      this.parentView = parent;
      View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dnf_next_level_pop, parent, false);
      createPopup(context, contentView);
      bindContent(contentView, day, daysLeft, dayStr, section);
    }

  }

  private void createPopup(Context context, View contentView) {
    // The content card goes inside this inflated RelativeLayout, whose background is black at
    // alpha 77 of 255, about 30% opacity; a tap on that backdrop dismisses the popup.
    RelativeLayout ll = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.popup_dnf_equip, null);
    ll.setBackgroundColor(Color.argb(77, 0, 0, 0));
    ll.addView(contentView);
    ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();

      }
    });
    popupWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchable(true);
    // On older Android releases, PopupWindow needs a background drawable before outside touches
    // and the back key will dismiss it.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
  }

  private void bindContent(View contentView, String day, int daysLeft, String dayStr, List<DNFCombatChileFragment.FightValue> section) {
    TextView levelDescView = (TextView)contentView.findViewById(R.id.tv_level_des);
    levelDescView.setText(day);

    TextView leftView = (TextView)contentView.findViewById(R.id.tv_level_left);
    TextView preView = (TextView)contentView.findViewById(R.id.tv_level_pre);
    TextView tailView = (TextView)contentView.findViewById(R.id.tv_level_tail);

    // With zero days left only the pre view is shown, holding dayStr; String.valueOf turns a null
    // dayStr into the text "null". Otherwise all three views show, the left view gets the number
    // (3 gives "3"), and the pre and tail views keep their layout text.
    if(daysLeft == 0){
      preView.setVisibility(View.VISIBLE);
      leftView.setVisibility(View.GONE);
      tailView.setVisibility(View.GONE);
      preView.setText(String.valueOf(dayStr));

    }else{
      preView.setVisibility(View.VISIBLE);
      leftView.setVisibility(View.VISIBLE);
      tailView.setVisibility(View.VISIBLE);
      leftView.setText(String.valueOf(daysLeft));
    }

    TextView levelOkView = (TextView)contentView.findViewById(R.id.tv_level_ok);
    levelOkView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    sectionList = (ListView)contentView.findViewById(R.id.section_list);
    View listHead = LayoutInflater.from(context).inflate(R.layout.layout_dnf_next_level_pop_head, null);
    // The header is added before setAdapter, which older ListView versions require.
    sectionList.addHeaderView(listHead);
    adapter = new SectionAdapter(section);
    sectionList.setAdapter(adapter);
  }

  public void show() {
    if(popupWindow != null){
      popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
  }

  public void dismiss() {
    if(popupWindow != null){
      popupWindow.dismiss();
    }
  }



  class SectionAdapter extends BaseAdapter{

    private List<DNFCombatChileFragment.FightValue> sections;

    /**
     * Keeps the caller's list reference and swaps a null list for an empty one, so getCount
     * returns 0 instead of failing.
     */
    public SectionAdapter(List<DNFCombatChileFragment.FightValue> section){
      sections = section;
      if(sections == null){
        sections = new ArrayList<>();
      }
    }

    @Override
    public int getCount() {
      return sections.size();
    }

    @Override
    public Object getItem(int i) {
      return sections.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      if(view == null ){
        view = LayoutInflater.from(context).inflate(R.layout.layout_dnf_next_level_pop_item, null);

      }
      // The row's tv_section view shows the value field and its tv_name view shows the name field.
      DNFCombatChileFragment.FightValue ft = sections.get(i);
      TextView secName = (TextView)view.findViewById(R.id.tv_section);
      secName.setText(ft.value);
      TextView secLevel = (TextView)view.findViewById(R.id.tv_name);
      secLevel.setText(ft.name);
      return view;
    }
  }

}
