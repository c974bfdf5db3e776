/*
 * Full-screen pager for previewing chat images, passed in as a serializable list of ImgUri
 * together with a start index. The title shows the current position over the total. Send is
 * enabled only while the checkbox is ticked, and it returns RESULT_OK with the index of the page
 * on screen. Back or a tap on a photo closes without setting a result. Fade animations are applied
 * on open and again in onPause.
 */
package com.tencent.gamehelper.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ChatPreviewImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.checkbox)
    CheckBox mCbSelect;
    @BindView(R.id.chat_action_send)
    TextView mTvSend;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private List<ImgUri> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, since
        // requestFeature fails once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_chat_preview_image);
        bindViews();
        readIntentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void bindViews() {
        ButterKnife.bind(this);
        mCbSelect.setOnCheckedChangeListener(checkedListener);
        mTvSend.setOnClickListener(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(pageListener);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.title_view).setOnClickListener(this);
        findViewById(R.id.bottom_view).setOnClickListener(this);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves null, which is replaced below by an empty list, so the adapter
        // count becomes 0.
        images = (ArrayList)intent.getSerializableExtra("CHAT_IMG_PREVIEW_DATA");
        int defIndex = intent.getIntExtra("CHAT_IMG_PREVIEW_INDEX", 0);
        // Only negative indexes are clamped, e.g. -2 becomes 0 and shows page 1.
        defIndex = defIndex < 0 ? 0 : defIndex;
        if (images == null) {
            images = new ArrayList<>();
        }
        // The adapter was attached in bindViews while images was still the initial empty list, so
        // it must be told the data changed before moving to the start page.
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(defIndex);
        // defIndex+1 is added as an int before the string joins, so index 0 of 5 images shows
        // "1/5".
        mTvTitle.setText(defIndex+1 + "/" + images.size());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.chat_action_send) {
            Intent intent = new Intent();
            intent.putExtra("CHAT_IMG_SELECTED_INDEX", mViewPager.getCurrentItem());
            setResult(RESULT_OK, intent);
            finish();
        } else if (vId == R.id.back) {
            finish();
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mTvSend.setEnabled(true);
            } else {
                mTvSend.setEnabled(false);
            }
        }
    };

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own photo view; tapping the photo goes to photoClickListener,
            // which closes the screen.
            ImgUri imgUri = images.get(position);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.photo_view, null);
            PhotoView photoView = (PhotoView)view.findViewById(R.id.photoview_widget);
            photoView.setOnClickListener(photoClickListener);
            photoView.reset();
            photoView.loadImage(imgUri);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate all
            // pages, so the reload after reading the intent rebuilds them with the real list.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    };

    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.photoview_widget) {
                finish();
            }
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Page indexes are 0-based, so selecting index 2 shows "3/" plus the total.
            mTvTitle.setText(i+1 + "/" + images.size());
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


}
