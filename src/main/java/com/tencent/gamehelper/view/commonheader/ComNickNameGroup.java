/*
 * Renders one user's name row: a level icon, a display name that can use remarks, a vip badge, an
 * online state and a last-online time, inside a layout that a subclass picks through getLayoutId.
 * The constructor inflates that layout and looks up the child views, and most setters null-check
 * them because a layout may lack some. bind stores the context and passes a CommonHeaderItem
 * through the setters in a fixed order. The level and vip icons both read their icon key from the
 * query string of item.avatar, build a URL with getQueryIconUrl and load it asynchronously through
 * the shared ImageLoader.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.rn.RNHostActivity;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 包括昵称，等级，vip，在线组件
 */
public abstract class ComNickNameGroup extends RelativeLayout implements CommonHeaderBinder {
  //========  控件 ========
  protected ImageView levelView;
  protected TextView nickNameView;
  protected ImageView vipView;
  protected View onlineLayout;
  protected ImageView onlineStateView;
  protected TextView onlineTextView;
  protected TextView onlineTimeView;
  protected TextView supportTeamView;
  
  /**
   * Null until bind assigns it; setLevelIcon and setOnlineStatus read it, so they depend on bind
   * having run first.
   */
  protected Context context;

  public ComNickNameGroup(Context context) {
    this(context, null);
  }

  public ComNickNameGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ComNickNameGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getLayoutId is called from the constructor, before any subclass fields are initialised, so
    // an override must not depend on its own fields.
    LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    findViews();
  }

  @Override
  public void bind(Context context, CommonHeaderItem item) {
    // Stored before the setters below run, because setLevelIcon and setOnlineStatus use this
    // field.
    this.context = context;
    // item.avatar is passed as the query URL, and its level parameter selects the icon.
    setLevelIcon(item.userLevel, item.avatar);
    setDisplayName(item.userId, item.roleId, item.nickName, item.useRemark);
    setNickNameColorByHex(item.color);
    // showIfEmpty is false, so an item without a vip tip hides the badge; the vid parameter of the
    // avatar URL picks the icon.
    bindVipView(context, vipView, item.vipTip, item.avatar, false);
    setOnlineStatus(item.online, item.noitfyOnline, item.onlineColor, item.offlineDesc);
    setOnlineTime(item.offlineTime);
  }

  /**
   * An id missing from the subclass layout leaves its field null, which most setters check for.
   */
  public void findViews() {
    levelView = findViewById(R.id.user_level);
    nickNameView = findViewById(R.id.nickname);
    vipView = findViewById(R.id.vip_view);
    onlineLayout = findViewById(R.id.online_layout);
    onlineStateView = findViewById(R.id.online_state);
    onlineTextView = findViewById(R.id.online_text);
    onlineTimeView = findViewById(R.id.tv_time_online);
    supportTeamView = findViewById(R.id.support_team);
  }

  public abstract int getLayoutId();

  public void setNickNameColor(int color) {
    if (nickNameView != null) {
      nickNameView.setTextColor(color);
    }
  }

  /**
   * Colours only the first case-sensitive match of highlightText in the current name. For example,
   * the name "PlayerOne" and the text "One" give index 6 and a span over 6 to 9. Nothing changes
   * when either string is empty or there is no match. Call this after the name is set, because it
   * reads the view's current text.
   */
  public void highlightText(int color, String highlightText) {
    if (!TextUtils.isEmpty(highlightText)) {
      String text = nickNameView.getText().toString();
      if (!TextUtils.isEmpty(text)) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int index = text.indexOf(highlightText);
        if (index != -1) {
          ForegroundColorSpan span = new ForegroundColorSpan(color);
          spannable.setSpan(span, index, index + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          nickNameView.setText(spannable);
        }
      }
    }
  }

  public void setNickNameBold(boolean isBold) {
    // Changes the TextView's own paint rather than its typeface.
    TextPaint tp = nickNameView.getPaint();
    tp.setFakeBoldText(isBold);
  }

  public TextView getNickNameView() {
    return nickNameView;
  }

  public void setNickNameSize(float size) {
    if (nickNameView != null) {
      nickNameView.setTextSize(size);
    }
  }

  public void setNickNameSizeWithUnit(int unit, float size) {
    if (nickNameView != null) {
      nickNameView.setTextSize(unit, size);
    }
  }

  public void setNickName(String nickName) {
    if (nickNameView != null) {
      // An empty name hides the view instead of showing a blank line.
      if (TextUtils.isEmpty(nickName)) {
        nickNameView.setVisibility(View.GONE);
      } else {
        nickNameView.setVisibility(View.VISIBLE);
        nickNameView.setText(nickName);
      }
    }
  }

  public void setNickNameMaxWidth(int width) {
    if (nickNameView != null) {
      nickNameView.setMaxWidth(width);
    }
  }
  
  public void setOnlineLayoutVisibility(int visibility) {
    if (onlineLayout != null) {
      onlineLayout.setVisibility(visibility);
    }
  }
  
  public void setLevelVisibility(int visibility) {
    if (levelView != null) {
      levelView.setVisibility(visibility);
    }
  }

  /**
   * 设置昵称前面的等级图标
   */
  public void setLevelIcon(String level, String queryUrl) {
    // Passes null as the level argument, so the click listener from bindLevelClick always takes
    // the toast branch.
    bindLevelIcon(context, levelView, level, queryUrl, null);
  }

  public static void bindLevelIcon(Context context, ImageView levelView, String queryKey, String queryUrl, String level) {
    if (levelView != null) {
      // Hidden first, so the view stays gone unless the level parameter of queryUrl yields an icon
      // URL; only then is the image loaded and the click handler attached.
      levelView.setVisibility(View.GONE);
      String iconUrl = getQueryIconUrl(context, "level", queryUrl);
      if (TextUtils.isEmpty(iconUrl)) {
        levelView.setVisibility(View.GONE);
      } else {
        levelView.setVisibility(View.VISIBLE);
        loadLevelImage(context, levelView, "level", queryUrl);
        bindLevelClick(context, levelView, level);
      }
    }
  }

  /**
   * 点击显示等级说明
   */
  public static void bindLevelClick(Context context, View view, String level) {
    // The listener captures context and level. An empty level shows the user_level_tip string.
    // Otherwise a switch configured for the current game chooses between the bundled React Native
    // page and a web page opened at level, and an event is reported only in that branch.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(level)) {
          TGTToast.showToast(GameConfig.getInstance().getContext().getResources().getString(R.string.user_level_tip));
        } else {
          if (StatUtil.isSwitchOn("enable_level_rn", GameConfig.getInstance().getGameId())) {//根据配置调用RN或者H5页面
            RNHostActivity.launch(context, "PUBGUserLevelApp", "assets://PUBGUserLevelApp.jsbundle", null);
          } else {
            WebViewActivity.open(context, level, false);
          }
          EventReporter.reportRawEvent(10, 10442);
        }
      }
    });
  }

  /**
   * Same as setDisplayNameWithRemark with isGroup false, so a remark that is found replaces the
   * nickname outright.
   */
  public void setDisplayName(long userId, long roleId, String nickName, boolean useRemark) {
    setDisplayNameWithRemark(userId, roleId, nickName, useRemark, false);
  }

  /**
   * 设置需要显示的姓名（支持备注）
   *
   * @param isGroup 为 true 时同时显示备注和昵称
   */
  public void setDisplayNameWithRemark(long userId, long roleId, String nickName, boolean useRemark, boolean isGroup) {
    if (nickNameView != null) {
      if (TextUtils.isEmpty(nickName)) {
        nickNameView.setVisibility(View.GONE);
        return;
      }
      nickNameView.setVisibility(View.VISIBLE);
      AccountMgr.PlatformAccountInfo self = AccountMgr.getInstance().getPlatformAccountInfo();
      // Without account info selfUserId is 0, so a userId of 0 is then treated as the current user
      // and skips the remark.
      long selfUserId = self != null ? JsonUtil.parseLong(self.userId) : 0;
      String displayName = nickName;
      // Remarks are never applied to the current user's own name.
      if (useRemark && userId != selfUserId) {
        String remark = "";
        // Because of the else, the role lookup runs only when userId is not positive; a positive
        // userId that has no remark does not fall back to roleId.
        if (userId > 0) {
          remark = RemarkManager.getInstance().getRemarkByUserId(userId);
        } else if (TextUtils.isEmpty(remark) && roleId > 0) {
          remark = RemarkManager.getInstance().getRemarkByRoleId(roleId, null);
        }
        if (!TextUtils.isEmpty(remark)){
          if (isGroup) {
            // For example, remark "Bob" and nickname "Neo" give "Bob(Neo)".
            displayName = String.format(Locale.getDefault(), "%s(%s)", remark, nickName);
          } else {
            displayName = remark;
          }
        }
      }
      nickNameView.setText(displayName);
    }
  }

  public void setNickNameColorByHex(String colorHex) {
    if (nickNameView != null) {
      // An empty hex falls back to the BC2A80 colour resource, read through the app-wide context
      // rather than this view's context.
      if (TextUtils.isEmpty(colorHex)) {
        nickNameView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(
            R.color.BC2A80));
      } else {
        int color = JsonUtil.parseColor(colorHex);
        nickNameView.setTextColor(color);
      }
    }
  }

  public void setNickNameColorOrDefault(String colorHex, int defaultColor) {
    if (nickNameView != null) {
      if (TextUtils.isEmpty(colorHex)) {
        nickNameView.setTextColor(defaultColor);
      } else {
        int color = JsonUtil.parseColor(colorHex);
        nickNameView.setTextColor(color);
      }
    }
  }

  /**
   * vip 图标
   * @param context context
   * @param vipView view
   * @param vipTip 点击图标时弹出的提示
   * @param vid 带 vid 参数的图标地址
   */
  public static void bindVipView(Context context, ImageView vipView, String vipTip, String vid, boolean showIfEmpty) {
    // If either the view or the context is null, nothing changes.
    if (vipView != null && context != null) {
      if (TextUtils.isEmpty(vipTip)) {
        // showIfEmpty true keeps the badge visible, but sets no click handler or new image.
        vipView.setVisibility(showIfEmpty ? View.VISIBLE : View.GONE);
      } else {
        vipView.setVisibility(View.VISIBLE);
        vipView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The tip is checked again at click time, although the listener is only installed when
            // it is non-empty.
            if (!TextUtils.isEmpty(vipTip)) {
              new VipToastPopup(context, vipTip).show(v);
            }
          }
        });
        // Without vid the badge is visible and clickable but keeps whatever image it already had.
        if (!TextUtils.isEmpty(vid)) {
          loadLevelImage(context, vipView, "vid", vid);
        }
      }
    }
  }

  /**
   * Reads parameter key from queryUrl and formats it into the config_icon_domain string. For
   * example, a query of ?level=5 with key "level" gives param "5". Returns null for an empty URL,
   * a missing or empty parameter, or any exception, which is logged.
   */
  public static String getQueryIconUrl(Context context, String key, String queryUrl) {
    String iconUrl = null;
    try {
      if (!TextUtils.isEmpty(queryUrl)) {
        Uri uri = Uri.parse(queryUrl);
        String param = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(param)) {
          iconUrl = context.getString(R.string.config_icon_domain, param);
        }
      }
    } catch(Exception e) {
      TLog.e("ComNickNameGroup", e);
    }
    return iconUrl;
  }

  /**
   * Computes the icon URL itself, so callers pass the raw query URL. Only a non-null bitmap from a
   * successful load is applied; start, failure and cancel leave the view unchanged. An empty URL
   * hides the view instead.
   */
  private static void loadLevelImage(Context context, ImageView imageView, String key, String queryUrl) {
    final String imageUrl = getQueryIconUrl(context, key, queryUrl);
    if (!TextUtils.isEmpty(imageUrl)) {
      ImageLoader.getInstance().loadImage(imageUrl, MyImageLoader.getDefaultOptions(), new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
          
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
          
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
          if (bitmap != null) {
            // Clears any resource image first so that the bitmap replaces it.
            imageView.setImageResource(0);
            imageView.setImageBitmap(bitmap);
          }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
          
        }
      });
    } else {
      if (imageView != null) {
        imageView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 游戏在线状态
   */
  public void setOnlineStatus(int onlineStatus, int notifyOnline, int onlineColor, String onlineDesc) {
    // All three views are required; if the layout lacks any of them, the row is left untouched.
    if (onlineLayout == null || onlineStateView == null || onlineTextView == null) {
      return;
    }
    // Any status of -1 or below hides the whole online block.
    if (onlineStatus <= -1) {
      onlineLayout.setVisibility(View.GONE);
    } else {
      onlineLayout.setVisibility(View.VISIBLE);
      onlineStateView.setVisibility(View.VISIBLE);
      onlineTextView.setVisibility(View.VISIBLE);

      String defaultDesc = "";
      int defaultColor = 0;
      int positionLetter = 0; // 状态图标
      boolean existDefaultColor = false;
      // ONLINE_STATUS_CONFIG is a JSON object keyed by the status number as a string, and a
      // matching entry overrides the built-in colour for that status. Parse errors are printed and
      // the built-in colours are kept.
      final String onlineStatusConfigStr = GlobalPrefs.getInstance().getString("ONLINE_STATUS_CONFIG");
      try {
        if (!TextUtils.isEmpty(onlineStatusConfigStr)) {
          JSONObject onlineStatusObject = new JSONObject(onlineStatusConfigStr);
          if (onlineStatusObject.has("" + onlineStatus)) {
            defaultColor = JsonUtil.parseColor(onlineStatusObject.optString("" + onlineStatus));
            existDefaultColor = true;
          }
        }
      } catch (Throwable th) {
        th.printStackTrace();
      }
      
      final Resources res = GameConfig.getInstance().getContext().getResources();
      // The known statuses are 0, 1, 3 and 4. Any other value leaves icon 0, empty text and colour
      // 0 unless the config or onlineDesc supplies them.
      switch (onlineStatus) {
        case 3: // 游戏在线
          positionLetter = R.drawable.smoba_notify_online;
          defaultDesc = "游戏在线";
          if (!existDefaultColor) {
            defaultColor = res.getColor(R.color.c10);
          }
          break;
        case 0: // 离线
          positionLetter = R.drawable.smoba_notify_offline;
          defaultDesc = "离线";
          if (!existDefaultColor) {
            defaultColor = res.getColor(R.color.c4);
          }
          break;
        case 4: // 游戏中
          positionLetter = R.drawable.smoba_notify_online;
          defaultDesc = "游戏中";
          if (!existDefaultColor) {
            defaultColor = res.getColor(R.color.c10);
          }
          break;
        case 1: // 社区在线
          positionLetter = R.drawable.notify_social_online;
          defaultDesc = "社区在线";
          if (!existDefaultColor) {
            defaultColor = res.getColor(R.color.c8);
          }
          break;
        default:
          break;
      }
      // A non-empty onlineDesc replaces both the text and the colour, overriding the config as
      // well. For example, status 3 with onlineDesc "Busy" shows "Busy" in onlineColor.
      if (!TextUtils.isEmpty(onlineDesc)) {
        defaultDesc = onlineDesc;
        defaultColor = onlineColor;
      }
      // notifyOnline 1 uses the status drawable, and for an unknown status resource 0 clears the
      // background. Any other value draws a 5dp dot in the chosen colour, with a corner radius
      // equal to its side, sized through the context field.
      if (notifyOnline == 1) {
        onlineStateView.setBackgroundResource(positionLetter);
      } else {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(defaultColor);
        int size = DensityUtil.dp2px(context, 5.0F);
        shape.setCornerRadius(size);
        shape.setSize(size, size);
        onlineStateView.setBackground(shape);
      }
      onlineTextView.setTextColor(defaultColor);
      onlineTextView.setText(defaultDesc);
    }
  }
  
  public void setOnlineViewVisibility(int visibility) {
    if (onlineLayout != null) {
      onlineLayout.setVisibility(visibility);
    }
  }

  public void setOnlineTime(String lastOnline) {
    if (onlineTimeView != null) {
      // An empty string hides the time view; any other text is shown as given, with no formatting.
      if (TextUtils.isEmpty(lastOnline)) {
        onlineTimeView.setVisibility(View.GONE);
      } else {
        onlineTimeView.setVisibility(View.VISIBLE);
        onlineTimeView.setText(lastOnline);
      }
    }
  }

  public void setOnlineTimeVisibility(int visibility) {
    if (onlineTimeView != null) {
      onlineTimeView.setVisibility(visibility);
    }
  }
}
