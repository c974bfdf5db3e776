/*
 * Fills the footer row of an information item with an optional tag, the formatted release date,
 * and up to two counters with icons. The constructor inflates the layout into this horizontal row,
 * bindCallback then injects the views, and showItem fills them from the model's InformationBean.
 * bindCallback must therefore run before showItem, or the view fields are still null.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.InformationUtils;

public class TimeAndCommentView extends LinearLayout {
  private Context context;

  private ChannelPageData pageData;
  @BindView(R.id.info_date)
  TextView mTvDate;
  @BindView(R.id.info_function1)
  TextView mTvFunction1;
  @BindView(R.id.info_function2)
  TextView mTvFunction2;
  @BindView(R.id.info_tag)
  TextView mTvTag;

  public TimeAndCommentView(Context context) {
    super(context);
    this.context = context;
    setOrientation(HORIZONTAL);
    LayoutInflater.from(this.context).inflate(R.layout.info_time_comment_view, this, true);
  }

  public void bindCallback(ChannelPageData data) {
    pageData = data;
    ButterKnife.bind(this);
  }

  public void showItem(InfoItemModel model) {
    // Returns without touching the views when the model or its bean is null, so values from an
    // earlier call stay on screen.
    if (model == null || model.info == null) {
      return;
    }

    InformationBean bean = model.info;
    // A null or empty category text hides the tag; otherwise the tag shows with a leading '#', so
    // "guide" becomes "#guide".
    if (TextUtils.isEmpty(bean.f_ctext)) {
      mTvTag.setVisibility(GONE);
    } else {
      mTvTag.setVisibility(VISIBLE);
      mTvTag.setText("#" + bean.f_ctext);
    }

    String dataText = InformationUtils.formatDate(bean.f_releaseTime);
    mTvDate.setText(dataText);

    // Slot choice: with views >= 0, slot one shows views and slot two shows comments unless
    // comments is -1. With views negative and comments not -1, slot one shows comments and slot
    // two shows likes if likes >= 0. Otherwise both slots hide. For example, views 1200 and
    // comments -1 show only the views counter.
    int paddingLeft = 0;
    if (bean.f_views >= 0) {
      mTvFunction1.setVisibility(VISIBLE);
      mTvFunction1.setText(JsonUtil.formatCount(bean.f_views));
      mTvFunction1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.skin_info_item_watched), null, null, null);
      if (bean.f_commentNum != -1) {
        mTvFunction2.setVisibility(VISIBLE);
        mTvFunction2.setText(JsonUtil.formatCount(bean.f_commentNum));
        mTvFunction2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.skin_info_item_comment), null, null, null);
        paddingLeft = DensityUtil.dp2px(context, 16.0f);
      } else {
        mTvFunction2.setVisibility(GONE);
      }
    } else if (bean.f_commentNum != -1) {
      mTvFunction1.setVisibility(VISIBLE);
      mTvFunction1.setText(JsonUtil.formatCount(bean.f_commentNum));
      mTvFunction1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.skin_info_item_comment), null, null, null);
      if (bean.f_likedCount >= 0) {
        mTvFunction2.setVisibility(VISIBLE);
        mTvFunction2.setText(JsonUtil.formatCount(bean.f_likedCount));
        mTvFunction2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.skin_info_item_like), null, null, null);
        paddingLeft = DensityUtil.dp2px(context, 16.0f);
      } else {
        mTvFunction2.setVisibility(GONE);
      }
    } else {
      mTvFunction1.setVisibility(GONE);
      mTvFunction2.setVisibility(GONE);
    }

    // The right margin of slot one is 16dp only when slot two is shown. Otherwise it is set back
    // to 0, which clears a margin left by an earlier call.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTvFunction1.getLayoutParams();
    lp.rightMargin = paddingLeft;
    mTvFunction1.setLayoutParams(lp);
  }
}
