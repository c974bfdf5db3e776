/*
 * Shows a recommended-loadout detail page. The page is built from a bundled XML layout, sized to
 * the screen width, and filled from a server response selected by the id query parameter of the
 * launching URI. createContentView loads and sizes the layout and keeps its root in contentLayout.
 * onCreate then parses the id and, if it is nonzero, requests the detail data, whose callback
 * binds into that same node tree. The share icon renders the scroll view plus a mark strip into a
 * bitmap on a worker thread and writes it to a JPEG file.
 */
package com.tencent.wegame.pubg.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StoragePaths;
import com.tencent.common.util.Md5Utils;
import com.tencent.common.util.map.MapUtils;
import com.tencent.layout.engine.node.ViewNode;
import com.tencent.layout.engine.node.ViewWrapper;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;
import com.tencent.wegame.common.layout.LayoutLoader;
import com.tencent.wegame.common.config.RemoteConfig;

import java.io.File;
import java.util.Map;

public class PUBGRecommendDetailActivity extends ProfileBaseActivity {
    /**
     * Root node of the loaded layout, set in createContentView; the request callback and the share
     * action both read it, so both rely on the content view having been created first.
     */
    private ViewNode contentLayout;
    private CommonHttpProtocol detailRequest;
    /**
     * Stays 0 when the id is missing or not an integer, and 0 suppresses the detail request.
     */
    private int propId;

    @Override
    public View createContentView() {
        contentLayout = LayoutLoader.load(getApplicationContext(), "recommend_detail.xml");

        View v = ((ViewWrapper) contentLayout.findNode("head_bkg")).getInnerView();
        // Heights follow fixed design ratios of the screen width; for example, a 1080 px screen
        // gives round(1080 × 374 / 750) = round(538.56) = 539 px for the header background.
        v.getLayoutParams().height = (int) Math.round(ScreenUtil.getScreenWidth(this) * 374.0 / 750.0);
        // Honor and weapon blocks scale from the screen width minus 24 dp of margin. If the screen
        // is 1080 px and 24 dp is 72 px, the base is 1008, and this height is (int)(1008 × 546 /
        // 704) = 781 px, truncated rather than rounded.
        contentLayout.findNode("honor_container").getView().getLayoutParams().height = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F))* 546.0 / 704.0);
        contentLayout.findNode("honor_bkg").getView().getLayoutParams().height = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 378.0 / 704.0);
        View leftHonor = ((ViewWrapper) contentLayout.findNode("left_honor")).getInnerView();
        ViewGroup.LayoutParams lp = leftHonor.getLayoutParams();
        // The left and right honor icons are square at 182/704 of the base, for example 260 px for
        // a 1008 px base; the height copies the width.
        lp.width = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 182.0 / 704.0);
        lp.height =lp.width;
        leftHonor = ((ViewWrapper) contentLayout.findNode("right_honor")).getInnerView();
        lp = leftHonor.getLayoutParams();
        lp.width = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 182.0 / 704.0);
        lp.height =lp.width;
        v = ((ViewWrapper) contentLayout.findNode("middle_honor")).getInnerView();
        lp = v.getLayoutParams();
        // The middle honor uses 313 and 223 parts of 704, for example 448 × 319 px for a 1008 px
        // base.
        lp.width = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 313.0 / 704.0);
        lp.height = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 223.0 / 704.0);
        contentLayout.findNode("weapon_1_container").getView().getLayoutParams().height = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 217.0 / 704.0);
        contentLayout.findNode("weapon_2_container").getView().getLayoutParams().height = (int) (Math.round(ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 24.0F)) * 217.0 / 704.0);
        return contentLayout.getView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setTitle(R.string.profile_recommended_detail);

        setupShareButton();
        String id = getIntent().getData().getQueryParameter("id");

            // parseInt throws on a missing or non-numeric id; the catch leaves propId at 0, so the
            // request block is skipped.
            try {
                propId = Integer.parseInt(id);
            } catch (Exception e) {}
        if (propId != 0){
            // The test environment uses a fixed host, otherwise the shared server base URL; both
            // ask for the same path with the parsed id and isjson=1.
            detailRequest = RemoteConfig.isTestEnvironment() ?
                    new CommonHttpProtocol("http://test.api.example/php_cgi/mpubg/news/php/varcache_prop_share.php?id=" + propId + "&isjson=1") :
                    new CommonHttpProtocol(BasePbHttpProtocol.serverUrl + "/php_cgi/mpubg/news/php/varcache_prop_share.php?id=" + propId + "&isjson=1");
            detailRequest.request(new EmptyHttpCallback(){
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(Map<String, Object> map, boolean b) {
                    // Only a response with code 0 is bound; any other code, or a missing code
                    // (read as -1), leaves the page as laid out.
                    if(MapUtils.getInt(map, "code", -1) == 0){
                        Map maptemp = MapUtils.getMap(map, "data");
                        // The whole data map is bound first so top-level fields fill the page; the
                        // loop then binds each prop map into its own slot.
                        contentLayout.bindData(maptemp);
                        // Slots are fixed at ten: prop_i in the data goes to the node
                        // daoju_i_container, for i from 1 to 10.
                        for (int i = 1; i <= 10; i++){
                            Map mapItem = MapUtils.getMap(maptemp, "prop_" + i);
                            ViewNode viewNode = contentLayout.findNode("daoju_" + i + "_container");
                            if (mapItem != null){
                                String img = MapUtils.getString(mapItem, "image_url", "");
                                String type = MapUtils.getString(mapItem, "type", "");
                                // The type code picks the image folder for real_image_url, which
                                // is written into the response map before binding. For example,
                                // type "2" with image_url "x.png" gets the accessories folder plus
                                // "x.png". Codes other than 1 to 5 add no real_image_url.
                                if (type != null) {
                                    if(type.equals("1")){
                                        mapItem.put("real_image_url", "http://cdn.example/image/weapon/" + img);
                                    } else if (type.equals("2")){
                                        mapItem.put("real_image_url", "http://cdn.example/image/accessories/" + img);
                                    } else if (type.equals("3")){
                                        mapItem.put("real_image_url", "http://cdn.example/image/decoration/" + img);
                                    } else if (type.equals("4")){
                                        mapItem.put("real_image_url", "http://cdn.example/image/armor/" + img);
                                    } else if (type.equals("5")){
                                        mapItem.put("real_image_url", "http://cdn.example/image/props/" + img);
                                    }
                                }
                                viewNode.setVisibility(View.VISIBLE);
                                viewNode.bindData(mapItem);
                            } else {
                                // INVISIBLE rather than GONE keeps an empty slot's space, so the
                                // other slots keep their positions.
                                viewNode.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            });

        }
    }

    private void setupShareButton() {
        addTitleBarIcon(R.drawable.common_share_icon).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Capture and file writing run on a pool thread, and a runnable is then posted
                // back to the main thread.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap b = captureScrollView((ScrollView) contentLayout.getView());
                        // Each share overwrites the same share.jpg under the storage root, at JPEG
                        // quality 100.
                        Md5Utils.saveBitmap(b, new File(StoragePaths.getRootDir() + "/share.jpg"), Bitmap.CompressFormat.JPEG, 100);
                        ThreadPool.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sizes the bitmap to the summed measured heights of the children plus a 180 px strip, so it
     * holds the whole scroll content and not just the visible part. For example, one 2000 px child
     * in a 1080 px wide view gives a 1080 × 2180 bitmap. Returns null if drawing throws, for
     * example when the mark drawable is not a BitmapDrawable.
     */
    private Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getMeasuredHeight();
        }

        // RGB_565 has no alpha and uses half the memory of ARGB_8888, which matters for a page
        // that may be several screens tall.
        bitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(), h + 180, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        try {
            scrollView.draw(canvas);
            // the share mark is drawn in the extra 180px strip below the content
            canvas.translate(0, h);
            BitmapDrawable bitDraw = (BitmapDrawable) getResources()
                    .getDrawable(R.drawable.pubg_profile_share_mark);

            // Bounds are relative to the translated origin, so the mark fills y = h to h + 180,
            // stretched to the view width.
            bitDraw.setBounds(0, 0, scrollView.getMeasuredWidth(), 180);
            bitDraw.draw(canvas);
        } catch (Exception ex) {
            bitmap = null;
            TLog.printStackTrace(ex);
        }

        return bitmap;
    }
}
