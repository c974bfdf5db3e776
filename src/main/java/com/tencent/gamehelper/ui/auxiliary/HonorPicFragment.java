/*
 * Shows one role's honor screenshots for the tab chosen by the TAB_ID argument, as list rows of up
 * to two cards grouped under day headers. reloadPics copies pictures from the hosting
 * HonorPicActivity into picList, either one type from groupedPics or all of honorPicList.
 * groupByDate packs that list into HonorImageItemBean rows for onDataLoaded and HonorImageAdapter.
 * Edit mode and deletion arrive as NotificationCenter callbacks, and the refresh event arrives
 * through EventCenter; all three are registered in onActivityCreated and removed in onDestroy. The
 * select listener only swaps a flag icon and posts a HonorPicEntry; it never writes selectedMap
 * itself.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.base.notification.NotificationCenter;
import com.tencent.base.notification.ResultCallback;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.TimeFormatter;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.game.pluginmanager.event.GameEvent;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.honor_img.HonorImageCardView;
import com.tencent.honor_img.HonorImageItemBean;
import com.tencent.honor_img.HonorPicInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HonorPicFragment extends PageableFragment<HonorImageItemBean> implements ProcListener {
   /**
    * Starts from the host's manageMode in initList and then follows editModeListener; bindCard
    * shows selection flags only while it is true.
    */
   protected boolean editMode;
   /**
    * Lowered by the number of pictures each removeSelected call takes out.
    */
   private int totalCount;
   /**
    * Flat list for this tab. Each picture's postion is its index here, and openPreview builds its
    * pager list from this list in the same order.
    */
   protected final List<HonorPicInfo> picList = new ArrayList<>();
   /**
    * Keys are f_imageId values, and null counts as nothing selected in bindCard and the click
    * listener. It comes from the CHOICEID_MAP_KEY argument or from setSelectedMap, so the same map
    * object can be held elsewhere.
    */
   private Map<String, Object> selectedMap;
   /**
    * The tag is the HonorPicInfo that bindCard set on the card.
    */
   protected View.OnClickListener picClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         HonorPicFragment.this.openPreview((HonorPicInfo) view.getTag());
      }
   };
   private View.OnClickListener selectClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         // bindCard clears the tag on empty card slots, so a click there finds no HonorPicInfo and
         // does nothing.
         if (view.getTag() != null && view.getTag() instanceof HonorPicInfo) {
            HonorPicInfo info = (HonorPicInfo) view.getTag();
            if (view instanceof ImageView) {
               // A picture already in selectedMap reverts to the unselected icon; the map itself
               // is not changed here.
               if (HonorPicFragment.this.selectedMap != null && HonorPicFragment.this.selectedMap.containsKey(info.f_imageId)) {
                  ((ImageView) view).setImageResource(R.drawable.honor_image_card_non_choice);
               } else {
                  // Requires the host to be a HonorPicActivity; any other host makes this cast
                  // throw.
                  HonorPicActivity activity = (HonorPicActivity) HonorPicFragment.this.getActivity();
                  // On a share action with no room left, the pick is refused with a toast and
                  // nothing is posted.
                  if (activity.isShareAction() && !activity.canSelectMore()) {
                     TGTToast.showToast("最多可选择" + HonorPicActivity.maxCount + "张图片");
                     return;
                  }

                  ((ImageView) view).setImageResource(R.drawable.honor_image_card_nchoice);
               }
            }

            // Posted for both selecting and unselecting. It carries the id, the type, whether this
            // is the share page, and the picture.
            NotificationCenter.getInstance().post(new AuxiliaryData.HonorPicEntry(info.f_imageId, info.f_imageType, HonorPicFragment.this.isSharePage(), info));
         }
      }
   };
   ResultCallback<AuxiliaryData.ResultInfo> deleteListener = new ResultCallback<AuxiliaryData.ResultInfo>() {
      @Override
      public void onResult(AuxiliaryData.ResultInfo result) {
         boolean enabled;
         // A null result counts as disabled. Only an enabled result removes the pictures whose ids
         // are keys of result.extras.
         if (result == null) {
            enabled = false;
         } else {
            enabled = result.enabled;
         }

         if (enabled) {
            HonorPicFragment.this.removeSelected(result.extras);
         }

      }
   };
   ResultCallback<AuxiliaryData.OpenFlag> editModeListener = new ResultCallback<AuxiliaryData.OpenFlag>() {
      @Override
      public void onResult(AuxiliaryData.OpenFlag openFlag) {
         boolean flag;
         // A null flag means edit mode is off.
         if (openFlag == null) {
            flag = false;
         } else {
            flag = openFlag.flag;
         }

         // Acts only on a change, so a repeated flag neither adds the tips header twice nor clears
         // the selection again.
         if (HonorPicFragment.this.editMode != flag) {
            HonorPicFragment.this.editMode = flag;
            HonorPicFragment.this.honorAdapter.notifyDataSetChanged();
            HonorPicFragment.this.setTipsVisible(flag);
         }

      }
   };
   /**
    * The same object as adapter once createAdapter has run.
    */
   private HonorImageAdapter honorAdapter;

   /**
    * Built on first use by getDisplayOptions and then reused for every card.
    */
   private DisplayImageOptions displayOptions;
   private View tipsView;
   /**
    * 0 selects the host's whole honorPicList. Any other value is the GameEvent value used as the
    * key in the role's type map.
    */
   private int picType;
   protected int tabId = 0;

   public void setSelectedMap(Map<String, Object> selectedMap) {
      this.selectedMap = selectedMap;
   }

   /**
    * Subclass hook; when it returns false, bindCard hides the selection flags even in edit mode.
    */
   protected boolean ensureLoad() {
      return true;
   }

   @Override
   protected void initList() {
      super.initList();
      this.listView.setDividerHeight(0);
      this.refreshLayout.setEnabled(false);
      // Must run before any reload, since tabId and picType decide what reloadPics loads. editMode
      // is then taken from the host only when the host is a HonorPicActivity.
      this.readArguments();
      FragmentActivity activity = this.getActivity();
      if (activity instanceof HonorPicActivity) {
         this.editMode = ((HonorPicActivity) activity).manageMode;
      }

   }

   @Override
   public void initViews() {
   }

   @Override
   protected ListAdapterEx createAdapter() {
      // Creates the adapter once, and later calls return it, so adapter and honorAdapter stay the
      // same object.
      if (this.adapter == null) {
         this.honorAdapter = new HonorImageAdapter(this.getActivity());
         this.adapter = this.honorAdapter;
      }

      return this.adapter;
   }

   private void readArguments() {
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         if (arguments.getSerializable("CHOICEID_MAP_KEY") != null) {
            this.selectedMap = (Map) arguments.getSerializable("CHOICEID_MAP_KEY");
         }

         // A missing TAB_ID gives 0, which sets picType 0 (all pictures). Values 1 to 4 give
         // PentaKill, QuataryKill, TripleKill and Odyssey. 6 leaves picType at its current value.
         // Any other value, such as 5 or -1, gives MVP. Without arguments, tabId and picType keep
         // their values.
         this.tabId = arguments.getInt("TAB_ID", 0);
         if (this.tabId == 0) {
            this.picType = 0;
         } else if (this.tabId == 1) {
            this.picType = GameEvent.PentaKill.getVal();
         } else if (this.tabId == 2) {
            this.picType = GameEvent.QuataryKill.getVal();
         } else if (this.tabId == 3) {
            this.picType = GameEvent.TripleKill.getVal();
         } else if (this.tabId == 4) {
            this.picType = GameEvent.Odyssey.getVal();
         } else if (this.tabId != 6) {
            this.picType = GameEvent.MVP.getVal();
         }
      }

      TLog.i("HonorPicFragment", "tabId:" + this.tabId + ", pictype:" + this.picType);
   }

   // puts up to two pictures of the same day into one row
   protected List<HonorImageItemBean> groupByDate(List<HonorPicInfo> pics) {
      ArrayList<HonorImageItemBean> beans = new ArrayList<>();
      String date = "";
      String frontDate = "";
      int index = 0;

      // Worked example: four pictures on days A, A, A, B give three rows. The first is [p0, p1]
      // with frontDate "". The second is [p2] with frontDate A, so bindView hides its header. The
      // third is [p3] on day B with frontDate A.
      while (index < pics.size()) {
         HonorPicInfo first = pics.get(index);
         int nextIndex = index + 1;
         // postion is the index in pics, which openPreview uses as the starting page.
         first.postion = index;

         try {
            // If formatting throws, date keeps the previous picture's value, so this picture falls
            // under that day's header.
            date = TimeFormatter.format(first.f_timeStamp, "yyyy-MM-dd");
         } catch (Exception e) {
            TLog.e("HonorPicFragment", "" + e.getMessage());
         }

         HonorImageItemBean bean = new HonorImageItemBean();
         // The length checks keep an empty date from throwing. For a "yyyy-MM-dd" string,
         // monDayStr is "MM-dd" and yearStr is "yyyy".
         bean.monDayStr = date.length() >= 5 ? date.substring(5) : "";
         bean.yearStr = date.length() >= 4 ? date.substring(0, 4) : "";
         bean.imageDate = date;
         bean.frontImageDate = frontDate;
         bean.firstItemBean = first;
         index = nextIndex;
         if (pics.size() > nextIndex) {
            HonorPicInfo second = pics.get(nextIndex);

            try {
               // Only the very next picture is compared, so a day's pictures share rows only when
               // they sit next to each other in pics.
               if (TimeFormatter.format(second.f_timeStamp, "yyyy-MM-dd").equals(date)) {
                  bean.secendItemBean = second;
                  // Skips the paired picture so it is not placed again as the first item of the
                  // next row.
                  index = nextIndex + 1;
                  second.postion = nextIndex;
               }
            } catch (Exception e) {
               TLog.e("HonorPicFragment", "" + e.getMessage());
            }
         }

         beans.add(bean);
         // The next row compares its own date against this one to decide whether a header is
         // shown.
         frontDate = date;
      }

      return beans;
   }

   @Override
   public void eventProc(EventId eventId, Object param) {
      TLog.d("HonorPicFragment", "receive refresh notification, tabId:" + this.tabId);
      MainThreadHandler.prepare();
      // The reload is posted to the main thread instead of running on the caller's thread, because
      // it ends in adapter updates.
      MainThreadHandler.post(new Runnable() {
         @Override
         public void run() {
            // Tab 6 never reloads from this event.
            if (HonorPicFragment.this.tabId != 6) {
               HonorPicFragment.this.setRefreshMode(true);
            }

         }
      });
   }

   @Override
   protected void setRefreshMode(boolean refresh) {
      super.setRefreshMode(refresh);
      // Tab 6 gets the base refresh mode but no reload.
      if (this.tabId != 6) {
         this.reloadPics();
      }

   }

   void reloadPics() {
      HonorPicActivity activity = (HonorPicActivity) this.getActivity();
      if (activity == null) {
         TLog.i("HonorPicFragment", "activity is null");
      } else {
         // The finally block runs on every return inside try. So even an early exit (no role, no
         // grouped pictures, missing list) passes the now-empty picList through groupByDate to
         // onDataLoaded, clearing old rows. A null activity skips both.
         try {
            // Cleared first so each reload starts from nothing instead of appending.
            this.picList.clear();
            Role role = activity.getCurrentRole3();
            if (role == null) {
               TLog.i("HonorPicFragment", "no role available");
               return;
            }

            // This check also ends the all-pictures tab with an empty list, even when honorPicList
            // has items.
            if (activity.groupedPics == null || activity.groupedPics.isEmpty()) {
               TLog.i("HonorPicFragment", "imageInfosMap is empty");
               return;
            }

            String roleKey = activity.getRoleKey(role);
            // Typed tabs read groupedPics[roleKey][picType]; picType 0 takes the whole
            // honorPicList below.
            if (this.picType != 0) {
               Map<Integer, ArrayList<HonorPicInfo>> typeMap = activity.groupedPics.get(roleKey);
               if (typeMap != null) {
                  List<HonorPicInfo> pics = typeMap.get(this.picType);
                  if (pics != null) {
                     // This return still passes through finally, which groups and shows the copied
                     // pictures.
                     this.picList.addAll(pics);
                     return;
                  }

                  TLog.w("HonorPicFragment", "null image info");
                  return;
               }

               TLog.w("HonorPicFragment", "imgType2HonorPic is null for key:" + roleKey);
               return;
            }

            if (activity.honorPicList == null) {
               TLog.w("HonorPicFragment", "no image with openid:" + role.f_openId + ", roleId:" + role.f_roleId);
               return;
            }

            this.picList.addAll(activity.honorPicList);
         } finally {
            List<HonorImageItemBean> beans = this.groupByDate(this.picList);
            this.onDataLoaded(beans);
            // Reads honorAdapter, which createAdapter must already have set.
            TLog.i("HonorPicFragment", "loaded:" + activity.loaded + ", empty:" + this.honorAdapter.isEmpty() + ", tabId:" + this.tabId + ", isDestroyed:" + this.isDestroyed_() + ", " + this);
         }
      }

   }

   @Override
   protected String emptyMessage() {
      return "暂无荣誉截图";
   }

   public void refreshList() {
      // Redraws rows, such as their selection flags, without regrouping picList.
      this.honorAdapter.notifyDataSetChanged();
   }

   private DisplayImageOptions.Builder buildImageOptions(boolean cacheOnDisc) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and dithering softens the
      // banding caused by fewer colours.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      // Memory caching is always on, and disc caching follows the argument. The error drawable is
      // shown for failed loads and for empty URIs.
      return (new DisplayImageOptions.Builder()).decodingOptions(options).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(cacheOnDisc).showImageOnFail(R.drawable.mis_default_error).showImageForEmptyUri(R.drawable.mis_default_error).showImageOnFail(R.drawable.mis_default_error);
   }

   protected DisplayImageOptions getDisplayOptions() {
      if (this.displayOptions == null) {
         // isCacheOnDisc is read only on this first call, so later changes to its result do not
         // affect the cached options.
         this.displayOptions = this.buildImageOptions(this.isCacheOnDisc()).build();
      }

      return this.displayOptions;
   }

   /**
    * Subclass hook; false here keeps images out of the disc cache.
    */
   protected boolean isCacheOnDisc() {
      return false;
   }

   protected void openPreview(HonorPicInfo info) {
      ArrayList<ImgUri> uris = new ArrayList<>();
      int index = 0;

      Iterator<HonorPicInfo> iterator;
      // Each URI's id is the picture's index in picList, the same index groupByDate stored in
      // postion.
      for (iterator = this.picList.iterator(); iterator.hasNext(); ++index) {
         HonorPicInfo pic = iterator.next();
         uris.add(new ImgUri(String.valueOf(index), pic.f_imageUrl));
      }

      // Opens the pager at info.postion over every picture of this tab, not only those in the
      // tapped row.
      HeadPagerActivity.launchImg(this.getActivity(), info.postion, false, uris);
   }

   protected void removeSelected(Map<String, Object> selected) {
      Iterator<HonorPicInfo> iterator = this.picList.iterator();
      int delCount = 0;
      int beginIndex = 0;

      while (iterator.hasNext()) {
         // Every picture whose f_imageId is a key of selected is removed through the iterator,
         // which keeps the loop clear of ConcurrentModificationException. beginIndex only moves
         // from 0 to 1 and is only logged.
         if (selected.containsKey(iterator.next().f_imageId)) {
            iterator.remove();
            if (beginIndex == 0) {
               beginIndex++;
            }

            delCount++;
         }
      }

      TLog.d("HonorPicFragment", "begingIndex=" + beginIndex + ";delCount=" + delCount);
      this.totalCount -= delCount;
   }

   /**
    * False here; the value travels in each HonorPicEntry posted on selection.
    */
   protected boolean isSharePage() {
      return false;
   }

   protected void setTipsVisible(boolean visible) {
      if (visible) {
         if (this.tipsView == null) {
            // Inflated once and reused on later shows; the text always shows the number 300.
            this.tipsView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_honorpic_edit_tips, null);
         }

         ((TextView) this.tipsView.findViewById(R.id.tv_honor_image_tips)).setText(String.format("游戏成就截图仅保存近%d张", 300));
         // Paired with removeHeaderView below. editModeListener calls this method only on a
         // change, which keeps the header from being added twice.
         this.listView.addHeaderView(this.tipsView);
      } else {
         // Requires selectedMap to be non-null; leaving edit mode drops every selection.
         this.selectedMap.clear();
         this.listView.removeHeaderView(this.tipsView);
      }

   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The same three listeners on the same keys are removed in onDestroy, so callbacks stop once
      // the fragment is destroyed.
      NotificationCenter.getInstance().register(AuxiliaryData.OpenFlag.class, this.editModeListener);
      NotificationCenter.getInstance().register(AuxiliaryData.ResultInfo.class, this.deleteListener);
      EventCenter.getInstance().addListener(EventId.ON_STG_HONOR_PIC_AVAIL, this);
      TLog.d("HonorPicFragment", "onRegist event, tabid" + this.tabId);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      NotificationCenter.getInstance().unregister(AuxiliaryData.OpenFlag.class, this.editModeListener);
      NotificationCenter.getInstance().unregister(AuxiliaryData.ResultInfo.class, this.deleteListener);
      EventCenter.getInstance().removeListener(EventId.ON_STG_HONOR_PIC_AVAIL, this);
      TLog.d("HonorPicFragment", "onDestroy event " + this.tabId);
   }

   public static class HonorImageHolder extends InflatedViewHolder {
      @BindView(R.id.hi_image_info_card1)
      HonorImageCardView honorImageCardView1;
      @BindView(R.id.hi_image_info_card2)
      HonorImageCardView honorImageCardView2;
      @BindView(R.id.tv_image_mon_day)
      TextView monDayTextView;
      @BindView(R.id.rl_time_info)
      ViewGroup timeInfo;
      @BindView(R.id.tv_image_year)
      TextView yearTextView;

      public HonorImageHolder(ViewGroup parent) {
         super(parent);
      }

      @Override
      public int getLayoutResId() {
         return R.layout.layout_honor_image_item;
      }
   }

   /**
    * Turns each HonorImageItemBean into a row. The fragment's selectedMap, editMode and listeners
    * decide each card's state.
    */
   public class HonorImageAdapter extends ListAdapterEx<HonorPicFragment.HonorImageHolder, HonorImageItemBean> {
      public HonorImageAdapter(Activity activity) {
         super(activity);
      }

      @Override
      public void bindView(HonorPicFragment.HonorImageHolder holder, HonorImageItemBean bean, int position) {
         // A null bean leaves the row as it was.
         if (bean != null) {
            if (bean.imageDate != null && !bean.imageDate.equals(bean.frontImageDate)) {
               // The date header shows only on the first row of each date. INVISIBLE keeps its
               // space, so rows stay aligned.
               holder.timeInfo.setVisibility(View.VISIBLE);
               holder.monDayTextView.setText(bean.monDayStr);
               holder.yearTextView.setText(bean.yearStr);
            } else {
               holder.timeInfo.setVisibility(View.INVISIBLE);
            }

            // A null secendItemBean empties the second card through the else branch of bindCard.
            this.bindCard(holder.honorImageCardView1, bean.firstItemBean);
            this.bindCard(holder.honorImageCardView2, bean.secendItemBean);
         }

      }

      protected void bindCard(HonorImageCardView cardView, HonorPicInfo info) {
         if (info != null) {
            cardView.setVisibility(View.VISIBLE);
            cardView.bindData(info, HonorPicFragment.this.getDisplayOptions());
            // The flag icon is recomputed on every bind, so a recycled view does not keep another
            // picture's selection.
            if (HonorPicFragment.this.selectedMap != null && HonorPicFragment.this.selectedMap.containsKey(info.f_imageId)) {
               cardView.mSelectFlag.setImageResource(R.drawable.honor_image_card_nchoice);
            } else {
               cardView.mSelectFlag.setImageResource(R.drawable.honor_image_card_non_choice);
            }

            if (HonorPicFragment.this.editMode && HonorPicFragment.this.ensureLoad()) {
               // In edit mode the flag is VISIBLE, and GONE otherwise.
               cardView.mSelectFlag.setVisibility(View.VISIBLE);
            } else {
               cardView.mSelectFlag.setVisibility(View.GONE);
            }

            // The tags give both click listeners the picture they act on.
            cardView.mSelectFlag.setTag(info);
            cardView.mSelectFlag.setOnClickListener(HonorPicFragment.this.selectClickListener);
            cardView.setTag(info);
            cardView.setOnClickListener(HonorPicFragment.this.picClickListener);
         } else {
            // For an empty slot, tags and listeners are cleared so a recycled view cannot act on
            // an old picture. INVISIBLE keeps the card's space in the row.
            cardView.setTag(null);
            cardView.bindData(null, HonorPicFragment.this.getDisplayOptions());
            cardView.mSelectFlag.setTag(null);
            cardView.setVisibility(View.INVISIBLE);
            cardView.mSelectFlag.setOnClickListener(null);
            cardView.setOnClickListener(null);
         }

      }

      @Override
      protected boolean usesParentGroup() {
         return true;
      }
   }
}
