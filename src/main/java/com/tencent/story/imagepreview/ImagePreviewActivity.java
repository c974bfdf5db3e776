/*
 * Full-screen pager that previews a list of pictures and videos, opened through start(). start()
 * packs the list, the starting index and the indicator style into the intent. onCreate reads them
 * back, picks either a page-number text or the dot row as the indicator, and fills the pager. One
 * page-change listener keeps both indicators in step with the current page. Video entries get a
 * video page, and every other type gets an image page.
 */
package com.tencent.story.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.story.base.BaseActivity;
import com.tencent.story.common.widget.SimpleFragmentPagerAdapter;
import com.tencent.story.utils.ViewAnimationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class ImagePreviewActivity extends BaseActivity {

    static final String TAG = ImagePreviewActivity.class.getSimpleName();

    /**
     * Uses indicator style 0, the page-number text.
     */
    public static void start(@NonNull Context ctx, ArrayList<Picture> list, int initIndex) {
        start(ctx, list, initIndex, 0);
    }

    public static void start(@NonNull Context ctx, ArrayList<Picture> list, int initIndex, int indicatorStyle) {
        // A null or empty list opens nothing.
        if (list == null || list.isEmpty()) {
            return;
        }

        // An out-of-range start index falls back to the first page; for example, index 7 on a
        // 3-item list opens page 0.
        if (initIndex < 0 || initIndex >= list.size()) {
            initIndex = 0;
        }
        Intent intent = new Intent(ctx, ImagePreviewActivity.class);
        // These extra keys must match the ones read back in onCreate and initViews.
        intent.putExtra("pictures", list);
        intent.putExtra("init_index", initIndex);
        intent.putExtra("indicatorStyle", indicatorStyle);
        ctx.startActivity(intent);
        // The scale-in entrance animation can only be set on an Activity context, so other
        // contexts start the screen without it.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activity.overridePendingTransition(R.anim.activity_scale_in, 0);
        }
    }

    private ViewPager viewPager;
    private DotView dotView;
    private TextView indicatorText;
    private View indicatorView;
    private int initIndex;
    private Handler handler = new Handler(Looper.getMainLooper());
    private PicturePagerAdapter adapter;
    /**
     * Total number of pictures, used as the denominator of the page-number text.
     */
    private int pictureCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is attached, and the action bar is
        // hidden next, so the pictures get the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_preview);
        getSupportActionBar().hide();

        ArrayList<Picture> list = (ArrayList<Picture>)getIntent().getSerializableExtra("pictures");
        initIndex = getIntent().getIntExtra("init_index", 0);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // initViews must run before showPictures, because showPictures shows or hides the
        // indicator view chosen here.
        initViews();

        // The listener is registered before showPictures, so setCurrentItem with a nonzero start
        // index already updates the indicators.
        viewPager.addOnPageChangeListener(pageChangeListener);

        showPictures(list);
    }

    private void initViews() {
        dotView = (DotView) findViewById(R.id.dot_view);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        int indicatorStyle = getIntent().getIntExtra("indicatorStyle", 0);
        // Style 0 shows the text, and any other value shows the dots. Only the chosen view is made
        // visible here.
        if (indicatorStyle == 0) {
            indicatorView = indicatorText;
        } else {
            indicatorView = dotView;
        }
        indicatorView.setVisibility(View.VISIBLE);
    }

    protected void showPictures(ArrayList<Picture> pictures) {
        if (pictures == null || pictures.size() == 0) {
            return;
        }

        pictureCount = pictures.size();

        // The dot row is filled even when the text indicator is the one chosen.
        dotView.setDotCount(pictures.size());

        adapter = new PicturePagerAdapter(getSupportFragmentManager(), pictures);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initIndex);

        // With a single picture there is nothing to page through, so the indicator is hidden.
        if (pictures.size() == 1) {
            ViewAnimationUtils.INSTANCE.hide(indicatorView);
        } else {
            ViewAnimationUtils.INSTANCE.show(indicatorView);
        }

        showInitialPage();
    }

    private void showInitialPage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A ViewPager already at page 0 does not report setCurrentItem(0) as a page
                // change, so the listener is called by hand to fill the indicators; for any other
                // start index, setCurrentItem has already done this. Posting to the handler runs
                // this after onCreate returns.
                if (initIndex == 0) {
                    pageChangeListener.onPageSelected(0);
                }
            }
        }, 0);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            dotView.selectDot(position);
            // Position is zero-based, so the second of five pages reads 2/5.
            indicatorText.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, pictureCount));
        }
    };

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied on every finish, matching the entrance set in start().
        overridePendingTransition(0, R.anim.activity_scale_out);
    }

    static class PicturePagerAdapter extends SimpleFragmentPagerAdapter {
        private ArrayList<Picture> pictures;

        public PicturePagerAdapter(FragmentManager fm, ArrayList<Picture> pictures) {
            super(fm);
            this.pictures = pictures;
        }

        @Override
        public Fragment getItem(int position) {
            Picture pic = pictures.get(position);
            // Only the video type gets a video page, built from videoUrl; the image and gif types
            // both get an image page from url.
            if (pic.picType == Picture.PIC_TYPE_VIDEO) {
                return VideoPageFragment.VideoPageFactory.create(position, pic.videoUrl, null);
            }
            return ImagePageFragment.ImagePageFactory.create(position, pic.url);
        }

        @Override
        public int getCount() {
            return pictures != null ? pictures.size() : 0;
        }
    }

    /**
     * Serializable so a list of pictures can travel as an intent extra. Defaults are the image
     * type and the normal video type, and the setters return this for chaining, e.g.
     * Picture.create(u).setPicType(PIC_TYPE_VIDEO).setVideoUrl(v).
     */
    public static class Picture implements Serializable {

        public static final int PIC_TYPE_IMAGE = 0;
        public static final int PIC_TYPE_VIDEO = 1;
        public static final int PIC_TYPE_GIF = 2;
        public static final int VIDEO_TYPE_TX = 0;
        public static final int VIDEO_TYPE_NORMAL = 1;

        public int picType = PIC_TYPE_IMAGE;
        public int videoType = VIDEO_TYPE_NORMAL;
        public String url;
        public String cacheUrl;
        public String videoUrl;

        public static Picture create(String url) {
            Picture pic = new Picture();
            pic.url = url;
            return pic;
        }

        public Picture setPicType(int picType) {
            this.picType = picType;
            return this;
        }

        public Picture setUrl(String url) {
            this.url = url;
            return this;
        }

        public Picture setCacheUrl(String url) {
            this.cacheUrl = url;
            return this;
        }

        public Picture setVideoType(int videoType) {
            this.videoType = videoType;
            return this;
        }

        public Picture setVideoUrl(String url) {
            this.videoUrl = url;
            return this;
        }

        public boolean isGif() {
            return picType == PIC_TYPE_GIF;
        }
    }
}
