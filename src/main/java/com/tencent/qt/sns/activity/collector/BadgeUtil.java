/*
 * Collects helpers for the badge collector screens: formatting dates and owner counts, building
 * badge image and server request URLs, storing values in and reading them from Bundles, picking
 * logo and colour styles by key, computing grid spacing, and publishing badge update events.
 * shareBadge is the one multi-step flow. It loads the user's avatar and the badge picture through
 * loadDrawables and waits for both. On the main thread it then renders a share card view
 * off-screen to a bitmap and hands that bitmap to the share utility. Static fields hold the style
 * table and the lazily built grid config, shared by all callers.
 */
package com.tencent.qt.sns.activity.collector;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DeviceUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.navbar.TitleBar;
import com.tencent.dslist.GridSpacing;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.qt.sns.activity.collector.viewadapter.ShareImageSectionViewAdapter;
import com.tencent.qt.sns.base.notification.NotificationCenter;
import com.tencent.qt.sns.base.notification.ResultCallback;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.ui.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class BadgeUtil {

    /**
     * Returned by getStyle for every key not present in styles.
     */
    private static BadgeStyle defaultStyle = new BadgeStyle();
    /**
     * Only keys 4 and 3 get their own yellow and purple resources. The anonymous subclass's
     * initializer fills the table once, when the class loads.
     */
    private static SparseArray<BadgeStyle> styles = new SparseArray<BadgeStyle>() {
        {
            put(4, new BadgeStyle(
                    R.drawable.cf_ware_house_logo_yellow,
                    R.drawable.cf_logo_yellow,
                    R.color.mobile_ware_house_top_bg_yellow,
                    R.color.mobile_ware_house_bg_yellow));
            put(3, new BadgeStyle(
                    R.drawable.cf_ware_house_logo_purple,
                    R.drawable.cf_logo_purple,
                    R.color.mobile_ware_house_top_bg_purple,
                    R.color.mobile_ware_house_bg_purple));
        }
    };

    /**
     * Takes a time in seconds. Multiplying by 1000L makes the product a long, so the conversion to
     * milliseconds cannot overflow int. Fields use the device's default time zone, the zero-based
     * month is shifted by one, and no field is zero-padded. Any exception yields an empty string.
     */
    public static String formatDate(int time) {
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(time * 1000L);
            return String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Below 10000 the plain number is returned. Larger counts are shown in units of 10000 with the
     * 万 suffix and at most one decimal. For 12345, n = round(12.345) = 12, which prints 1.2万. For
     * 19999, n = 20; its tenth digit is zero, so it prints 2万.
     */
    public static String formatCount(int owner_num) {
        if (owner_num < 10000) {
            return "" + owner_num;
        }
        // Exact multiples skip rounding, so 30000 returns 3万.
        if ((owner_num % 10000) == 0) {
            return (owner_num / 10000) + "万";
        }
        // n is the count in tenths of 10000, rounded half up.
        long n = Math.round(owner_num / 10000.0 * 10);
        if ((n % 10) == 0) {
            return (n / 10) + "万";
        }
        // Without an explicit locale, %.1f uses the default one, so the decimal separator can vary
        // between devices.
        return String.format("%.1f万", n * 0.1f);
    }

    /**
     * Both badge URL getters add the edit count as a query parameter, so the same badge id yields
     * a different URL whenever the edit count differs.
     */
    public static String getLargeBadgeUrl(int badgeId, int editTimes) {
        return appendEditTimes(getLargeBadgeImageUrl(badgeId), editTimes);
    }

    public static String getSmallBadgeUrl(int badgeId, int editTimes) {
        return appendEditTimes(getSmallBadgeImageUrl(badgeId), editTimes);
    }

    /**
     * Parses the base URL and appends edit_times after any parameters it already has. url must not
     * be null for the parse to work.
     */
    private static String appendEditTimes(@NonNull String url, int editTimes) {
        return Uri.parse(url).buildUpon().appendQueryParameter("edit_times", String.valueOf(editTimes)).build().toString();
    }

    public static String getLargeBadgeImageUrl(int badgeId) {
        return String.format("http://images.example/images/qtalk/cfapp/Badge_b/%s.png", badgeId);
    }

    public static String getSmallBadgeImageUrl(int badgeId) {
        return String.format("http://images.example/images/qtalk/cfapp/Badge_s/%s.png", badgeId);
    }

    /**
     * Returns the bundle it was given so that calls can be chained. A null bundle comes back as
     * null and nothing is stored.
     */
    public static Bundle putGameProfile(Bundle bundle, AccountRole.GameProfile gameProfile) {
        if (bundle != null) {
            bundle.putParcelable("game_profile", gameProfile);
        }
        return bundle;
    }

    /**
     * Reads the value that putGameProfile stored under the same key. A null bundle gives null.
     */
    public static AccountRole.GameProfile getGameProfile(Bundle bundle) {
        return bundle == null ? null : (AccountRole.GameProfile) bundle.getParcelable("game_profile");
    }

    /**
     * Same pattern as putGameProfile: the bundle is returned for chaining, and a null bundle
     * stores nothing.
     */
    public static Bundle putZoneContext(Bundle bundle, UserMobileZoneContext userMobileZoneContext) {
        if (bundle != null) {
            bundle.putParcelable("user_mobile_zone_context", userMobileZoneContext);
        }
        return bundle;
    }

    /**
     * Counterpart of putZoneContext. A null bundle gives null.
     */
    public static UserMobileZoneContext getZoneContext(Bundle bundle) {
        return bundle == null ? null : (UserMobileZoneContext) bundle.getParcelable("user_mobile_zone_context");
    }

    /**
     * Cached result of getGridConfig, built on first use.
     */
    private static GridSpacing ggridconfig;

    /**
     * Each edge is the grid padding minus the item box margin on that side. Each gap is the grid
     * gap minus the margins of the two neighbouring items, because the items' own margins already
     * supply that part of the space. For example, a 16 px column gap with 4 px left and right
     * margins leaves a 8 px horizontal gap. The config is built once from the app context's
     * resources, and later calls return that same instance without reading resources again.
     */
    public static GridSpacing getGridConfig() {
        if (ggridconfig == null) {
            Resources resources = AppContextHolder.getContext().getResources();
            GridSpacing.GridSpacingBuilder builder = new GridSpacing.GridSpacingBuilder();
            builder.setTopEdge(resources.getDimensionPixelSize(R.dimen.collector_series_grid_padding_top_without_corner_flag) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_top));
            builder.setBottomEdge(resources.getDimensionPixelSize(R.dimen.collector_series_grid_padding_bottom_without_corner_flag) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_bottom));
            builder.setLeftEdge(resources.getDimensionPixelSize(R.dimen.collector_series_grid_padding_left_without_corner_flag) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_left));
            builder.setRightEdge(resources.getDimensionPixelSize(R.dimen.collector_series_grid_padding_right_without_corner_flag) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_right));
            builder.setVerticalGap(resources.getDimensionPixelSize(R.dimen.collector_series_grid_row_gap_without_corner_flag) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_top) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_bottom));
            builder.setHorizontalGap(resources.getDimensionPixelSize(R.dimen.collector_series_grid_column_gap_without_corner_flag) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_left) -
                    resources.getDimensionPixelSize(R.dimen.collector_series_item_box_margin_right));
            builder.setItemCountPerRow(resources.getInteger(R.integer.collector_series_grid_column_count));
            ggridconfig = builder.build();
        }
        return ggridconfig;
    }

    /**
     * Never returns null: any key other than 3 or 4 falls back to the shared gray default.
     */
    @NonNull
    public static BadgeStyle getStyle(int key) {
        return styles.get(key, defaultStyle);
    }

    /**
     * Holds resource ids rather than resolved values. The colour getters resolve them through the
     * Context they are passed.
     */
    public static class BadgeStyle {

        @DrawableRes
        public final int houseLogoRes;
        @DrawableRes
        public final int logoRes;
        @ColorRes
        public final int topBgColor;
        @ColorRes
        public final int bgColor;

        public BadgeStyle(@DrawableRes int houseLogoRes, @DrawableRes int logoRes, @ColorRes int topBgColor, @ColorRes int bgColor) {
            this.houseLogoRes = houseLogoRes;
            this.logoRes = logoRes;
            this.topBgColor = topBgColor;
            this.bgColor = bgColor;
        }

        /**
         * Gray logos and background with a white top bar. Used by defaultStyle for keys without a
         * dedicated style.
         */
        public BadgeStyle() {
            this(
                    R.drawable.cf_ware_house_logo_gray,
                    R.drawable.cf_logo_gray,
                    R.color.white, R.color.mobile_ware_house_bg_gray);
        }

        public int getTopColor(Context context) {
            return context.getResources().getColor(topBgColor);
        }

        public int getBgColor(Context context) {
            return context.getResources().getColor(bgColor);
        }
    }

    /**
     * Stores the value under the key url and returns the bundle for chaining. A null bundle stores
     * nothing.
     */
    public static Bundle putUrl(Bundle bundle, String url) {
        if (bundle != null) {
            bundle.putString("url", url);
        }
        return bundle;
    }

    /**
     * Returns defaultUrl when the bundle is null, lacks the url key or maps it to null.
     */
    public static String getUrl(Bundle bundle, String defaultUrl) {
        return bundle != null ? bundle.getString("url", defaultUrl) : defaultUrl;
    }

    /**
     * Returns without doing anything for a null context or badge. Otherwise it shows a waiting
     * dialog and loads both images, each with a fallback. When both have resolved, it builds the
     * share card on the main thread and passes the rendered bitmap to the share utility.
     */
    public static void shareBadge(final Context context, final Badge badge) {
        if (context == null || badge == null) {
            return;
        }
        String iconUrl = "";
        String userName = "";

        // The avatar URL and nickname stay empty when there is no own contact or reading it
        // throws. An empty avatar URL makes loadDrawable emit the default head icon.
        try {
            if (AppContactManager.getInstance().getMySelfContact() != null) {
                iconUrl = AppContactManager.getInstance().getMySelfContact().f_avatar;
                userName = AppContactManager.getInstance().getMySelfContact().f_nickname;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        final WaitingDialog iosDialog = new WaitingDialog();
        iosDialog.show(context, "分享准备中...");
        // Final copies let the anonymous classes below capture these values.
        final String avatarUrl = iconUrl;
        final String nickName = userName;

        // Order matters: index 0 of the resulting list is the avatar and index 1 is the badge
        // picture, which getHeadIcon and getBadgeIcon rely on.
        loadDrawables(new ArrayList<Pair<String, Drawable>>() {{
            add(Pair.create(avatarUrl, AppContextHolder.getContext().getResources().getDrawable(R.drawable.collector_head_icon_default)));
            add(Pair.create(badge.getPicUrl(), AppContextHolder.getContext().getResources().getDrawable(R.drawable.collector_badge_icon_default)));
        }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Drawable>>() {
                    @Override
                    public void accept(final List<Drawable> drawables) throws Exception {
                        // Runs once, after both images have resolved. observeOn puts it on the
                        // main thread, which the view creation and drawing below require.
                        iosDialog.dismiss();
                        iosDialog.destroy();
                        final ShareImageSectionViewAdapter adapter = new ShareImageSectionViewAdapter(context);
                        adapter.setImageData(new ShareImageSectionViewAdapter.ShareImageData() {

                            @Override
                            @NonNull
                            public Drawable getHeadIcon() {
                                return drawables.get(0);
                            }

                            @Override
                            @NonNull
                            public String getUserName() {
                                return nickName;
                            }

                            @Override
                            @NonNull
                            public String getUserDesc() {
                                // Inserts the date from badge.getGotDateByMyself() into the fixed
                                // text template.
                                return String.format("于%s获得新徽章！", badge.getGotDateByMyself());
                            }

                            @Override
                            @NonNull
                            public Drawable getBadgeIcon() {
                                return drawables.get(1);
                            }

                            @Override
                            @NonNull
                            public String getBadgeTitle() {
                                return badge.getTitle();
                            }

                            @Override
                            @NonNull
                            public String getBadgeDesc() {
                                return badge.getDesc();
                            }
                        });

                        // Stays null if any step of the off-screen render throws, and then nothing
                        // is shared.
                        Bitmap bitmap = null;

                        try {
                            int width = DeviceUtils.getScreenWidth(context);
                            // Screen height left above the status bar, title bar and share panel
                            int height = DeviceUtils.getScreenHeight(context);
                            height -= (int) TitleBar.getStatusBarHeight(context);
                            height -= TitleBar.getBareTitleHeight(context);
                            height -= context.getResources().getDimensionPixelSize(R.dimen.share_cancel_btn_h);
                            height -= context.getResources().getDimensionPixelSize(R.dimen.share_cancel_btn_container_p_b);
                            height -= context.getResources().getDimensionPixelSize(R.dimen.share_channel_grid_h);
                            height -= context.getResources().getDimensionPixelSize(R.dimen.share_channel_grid_m_t);
                            height -= context.getResources().getDimensionPixelSize(R.dimen.share_channel_grid_m_b);

                            // The view is created without a parent, so it is measured and laid out
                            // by hand below instead of by a window.
                            View view = adapter.createView((ViewGroup) null, true);
                            View bodyView = view.findViewById(R.id.dialog_container_view);
                            // Measures the card body at exactly the screen width with unbounded
                            // height, to learn its natural height.
                            bodyView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            // The final height is the space left above the share panel, raised
                            // when needed so the body plus its top and bottom dialog margins still
                            // fits. For example, with 1400 px left and a 1500 px body with 40 px
                            // of margins, the height becomes 1540.
                            height = Math.max(height, bodyView.getMeasuredHeight()
                                    + context.getResources().getDimensionPixelSize(R.dimen.share_dialog_m_t)
                                    + context.getResources().getDimensionPixelSize(R.dimen.share_dialog_m_b));
                            // The whole view is measured and laid out at exactly width by height,
                            // so getWidth and getHeight hold those sizes when the bitmap is
                            // created from them.
                            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                            // ARGB_8888 keeps an alpha channel, so the transparent fill below
                            // stays transparent in the shared image.
                            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.save(Canvas.MATRIX_SAVE_FLAG);
                            canvas.drawColor(Color.TRANSPARENT);
                            canvas.translate(0, 0);
                            view.draw(canvas);
                            canvas.restore();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Shares only when rendering produced a bitmap.
                        if (bitmap != null) {
                            ShareUtils.shareImage(context, bitmap, "MobileCollector",
                                    ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Turns each url and fallback pair into a one-item Observable and zips them. The result
     * therefore emits a single list once every image has resolved, with its entries in the same
     * order as images. An empty images list emits no list, because zip over no sources completes
     * without emitting.
     */
    private static Observable<List<Drawable>> loadDrawables(List<Pair<String, Drawable>> images) {
        List<Observable<?>> sources = CollectionUtils.map(images, new CollectionUtils.Mapper<Pair<String, Drawable>, Observable<?>>() {
            @Override
            public Observable<?> map(Pair<String, Drawable> image) {
                return loadDrawable(image.first, image.second);
            }
        });

        // zip hands the combined values over as an Object array, and each element is cast back to
        // Drawable.
        return Observable.zip(sources, new Function<Object[], List<Drawable>>() {
            @Override
            public List<Drawable> apply(Object[] drawables) throws Exception {
                return CollectionUtils.map(Arrays.asList(drawables), new CollectionUtils.Mapper<Object, Drawable>() {
                    @Override
                    public Drawable map(Object drawable) {
                        return (Drawable) drawable;
                    }
                });
            }
        });
    }

    // Emits the loaded image, or the given drawable when the url is empty or loading fails
    private static Observable<Drawable> loadDrawable(String url, Drawable drawable) {
        return Observable.create(new BadgeImageSource(drawable, url));
    }

    /**
     * Carries the zone context and the updated badge through NotificationCenter. The event is
     * routed by the BadgeUpdateEvent class to callbacks registered with subscribe.
     */
    public static class BadgeUpdateEvent {
        @NonNull
        public final UserMobileZoneContext zoneContext;
        @NonNull
        public final Badge badge;

        /**
         * Private, so events are created only by publish, which rejects nulls before construction
         * and so upholds the NonNull fields.
         */
        private BadgeUpdateEvent(@NonNull UserMobileZoneContext zoneContext, @NonNull Badge badge) {
            this.zoneContext = zoneContext;
            this.badge = badge;
        }

        /**
         * Null arguments are dropped without logging or publishing. Otherwise the event is logged
         * under the collector tag and then published.
         */
        public static void publish(UserMobileZoneContext zoneContext, Badge badge) {
            if(zoneContext == null || badge == null){
                return;
            }
            BadgeUpdateEvent event = new BadgeUpdateEvent(zoneContext, badge);
            TLog.d("collector", String.format("[publish] event=%s", event));
            NotificationCenter.getInstance().publish(event);
        }

        /**
         * subscribe and unsubscribe both register the callback under BadgeUpdateEvent.class.
         */
        public static void subscribe(ResultCallback<BadgeUpdateEvent> duty) {
            NotificationCenter.getInstance().subscribe(BadgeUpdateEvent.class, duty);
        }

        public static void unsubscribe(ResultCallback<BadgeUpdateEvent> duty) {
            NotificationCenter.getInstance().unsubscribe(BadgeUpdateEvent.class, duty);
        }

        @Override
        public String toString() {
            return "OnMainBadgeUpdateEvent{" +
                    "userMobileZoneContext=" + zoneContext +
                    ", badge=" + badge +
                    '}';
        }
    }

    /**
     * Every URL builder below returns an empty string, never null, when the zone context is null.
     * Here the path is resolved by UrlUtils and then given the context's common parameters.
     */
    public static String getTitleListUrl(UserMobileZoneContext userMobileZoneContext) {
        if (userMobileZoneContext == null) {
            return "";
        }
        return userMobileZoneContext.appendCommonParams(UrlUtils.resolveUrl("/php_cgi/cfmobile_news/php/collector/title_list.php"));
    }

    /**
     * Adds series_id to the title list URL. A null seriesId becomes an empty value.
     */
    public static String getSeriesTitleListUrl(UserMobileZoneContext userMobileZoneContext, String seriesId) {
        if (userMobileZoneContext == null) {
            return "";
        }
        return Uri.parse(getTitleListUrl(userMobileZoneContext)).buildUpon().appendQueryParameter("series_id", StringUtils.nullToEmpty(seriesId)).build().toString();
    }

    public static String getSeriesListUrl(UserMobileZoneContext userMobileZoneContext) {
        if (userMobileZoneContext == null) {
            return "";
        }
        return userMobileZoneContext.appendCommonParams(UrlUtils.resolveUrl("/php_cgi/cfmobile_news/php/collector/series_list.php"));
    }

    /**
     * Builds on the series list URL and adds weapon_id, turning a null id into an empty value.
     */
    public static String getWeaponListUrl(UserMobileZoneContext userMobileZoneContext, String weaponId) {
        if (userMobileZoneContext == null) {
            return "";
        }
        return Uri.parse(getSeriesListUrl(userMobileZoneContext)).buildUpon().appendQueryParameter("weapon_id", StringUtils.nullToEmpty(weaponId)).build().toString();
    }

    /**
     * Same base as getWeaponListUrl, but adds series_id instead of weapon_id.
     */
    public static String getSeriesDetailUrl(UserMobileZoneContext userMobileZoneContext, String seriesId) {
        if (userMobileZoneContext == null) {
            return "";
        }
        return Uri.parse(getSeriesListUrl(userMobileZoneContext)).buildUpon().appendQueryParameter("series_id", StringUtils.nullToEmpty(seriesId)).build().toString();
    }

    /**
     * The common parameters come first, then series_id, gift_id and acctype. Any null among them
     * becomes an empty value.
     */
    public static String getGiftUrl(UserMobileZoneContext userMobileZoneContext, String giftid, String seriesid) {
        if (userMobileZoneContext == null) {
            return "";
        }
        return Uri.parse(userMobileZoneContext.appendCommonParams(UrlUtils.resolveUrl("/php_cgi/cfmobile_news/php/collector/get_gift.php"))).buildUpon()
                .appendQueryParameter("series_id", StringUtils.nullToEmpty(seriesid))
                .appendQueryParameter("gift_id", StringUtils.nullToEmpty(giftid))
                .appendQueryParameter("acctype", StringUtils.nullToEmpty(getLoginType()))
                .build().toString();
    }

    /**
     * With no platform account the result is an empty string. Otherwise loginType 2 maps to weixin
     * and every other value maps to qq.
     */
    private static String getLoginType()
    {
        return AccountMgr.getInstance().getPlatformAccountInfo() == null ? "" : AccountMgr.getInstance().getPlatformAccountInfo().loginType == 2 ? "weixin" : "qq";
    }
}
