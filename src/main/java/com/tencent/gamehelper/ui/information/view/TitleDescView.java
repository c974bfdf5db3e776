/*
 * Shows an item's title next to an optional action label. Tapping the label opens a destination
 * described in the item's JSON param. showItem parses the param into the label text and a button
 * object kept in fields, and onClick turns that button into a HomePageFunction and jumps with the
 * current game. bindCallback must be called first, because it injects the views and attaches the
 * click listener.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;

import org.json.JSONObject;

public class TitleDescView extends LinearLayout implements View.OnClickListener {
  private Context context;

  private ChannelPageData pageData;
  @BindView(R.id.function)
  TextView mTvFunction;
  @BindView(R.id.title)
  TextView mTvTitle;
  private InfoItemModel item;
  private String text;
  private JSONObject button;

  public TitleDescView(Context context) {
    super(context);
    init(context);
  }

  public TitleDescView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    setOrientation(HORIZONTAL);
    LayoutInflater.from(context).inflate(R.layout.layout_title_desc, this, true);
  }

  public void bindCallback(ChannelPageData data) {
    pageData = data;
    ButterKnife.bind(this);
    mTvFunction.setOnClickListener(this);
  }

  public void showItem(InfoItemModel model) {
    if (model == null || model.info == null) {
      return;
    }
    item = model;

    mTvTitle.setText(model.info.f_title);
    String param = model.info.f_param;
    // An empty param hides the label. A param that fails to parse still shows the label, with
    // empty text and a null button, so a tap then does nothing.
    if (!TextUtils.isEmpty(param)) {
      mTvFunction.setVisibility(VISIBLE);
      try {
        JSONObject object = new JSONObject(param);
        // optString gives an empty string when "text" is absent, and optJSONObject gives null when
        // "button" is absent or is not an object.
        text = object.optString("text");
        button = object.optJSONObject("button");
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        text = "";
        button = null;
      }
      mTvFunction.setText(text);
    } else {
      mTvFunction.setVisibility(GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.function) {
      if (button != null) {
        HomePageFunction function = new HomePageFunction(button);
        Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), function);
      }
    }
  }
}
