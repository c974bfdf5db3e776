/*
 * Shows a swipeable full-screen gallery of images passed in through the launching intent, with a
 * "current / total" caption and edit and report buttons. onCreate registers for contact storage
 * events, builds the ViewPager with the anonymous adapter and page listener, then calls initViews,
 * which reads the image list and start index from the intent extras and selects the page. The
 * adapter, the page listener and the caption all read the shared previewImages list, so it must
 * hold a list before the pager lays out. Tapping a photo finishes the activity.
 */
package com.tencent.gamehelper.ui.main.honor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class HonnerPagerActivity extends Activity implements View.OnClickListener, ProcListener
{
    private List<ImgUri> previewImages;
    private ViewPager pager;
    private String tagPrefix = "headtag";



    private EventRegistry eventManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //往登记站注册消息，以便接受消息能够接受到
        eventManager = new EventRegistry();
        // The registry is kept in a field so onDestroy can release all three registrations with a
        // single unregisterAll call.
        eventManager.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventManager.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventManager.register(EventId.ON_STG_APPCONTACT_DEL, this);

        // Fade transitions are requested on entry, and again in onPause.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        setContentView(R.layout.activity_honor_photo);

        // An empty list is set before the adapter is attached so getCount never reads null;
        // initViews replaces it with the intent's list.
        previewImages = new ArrayList<>();

        pager = (ViewPager) findViewById(R.id.pager);
        // The 10 dp gap between swiped pages is converted to pixels for this screen's density.
        pager.setPageMargin(DensityUtil.dp2px(this, 10.0F));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);

        initViews();
    }

    private void initViews()
    {
        findViewById(R.id.rl_operate_view).setVisibility(View.VISIBLE);
        findViewById(R.id.button_report).setVisibility(View.VISIBLE);
        Button editButton = (Button)findViewById(R.id.button_edit);
        Button reportButton = (Button)findViewById(R.id.button_report);
        editButton.setOnClickListener(HonnerPagerActivity.this);
        reportButton.setOnClickListener(HonnerPagerActivity.this);

        //这里使用从别的activity传过来的list
        previewImages = (ArrayList<ImgUri>)getIntent().getSerializableExtra("IMG_PREVIEW_DATA");
        // A missing extra falls back to an empty list, so the pager shows no pages and the caption
        // text is not set.
        if(previewImages == null) {previewImages = new ArrayList<>();}
        if(previewImages != null && previewImages.size() != 0)
        {
            // The list reference changed after the adapter was attached, so the pager must be told
            // to reread the count and pages.
            pagerAdapter.notifyDataSetChanged();

            int currentIndex = getIntent().getIntExtra("IMG_PREVIEW_INDEX", 0);
            // An index past the end resets to the first page; e.g. with 5 images and index 7 the
            // pager opens page 0 and the caption reads "1 / 5".
            if(currentIndex >= previewImages.size()) {currentIndex = 0;}

            pager.setCurrentItem(currentIndex);
            // Pager positions are 0-based, while the caption counts from 1.
            int title = currentIndex + 1;
            updatePositionTitle(title, previewImages.size());
        }
    }

    @Override
    public void onClick(View view)
    {
        int vId = view.getId();
        // Both buttons share this listener, so the click is dispatched by view id.
        if(vId == R.id.button_edit)
        {
            onEditClick();
        }
        else if(vId == R.id.button_report)
        {
            onReportClick();
        }
    }

    //举报
    public void onReportClick()
    {
        Toast.makeText(this, "待开发", Toast.LENGTH_SHORT).show();;
    }

    //编辑
    public void onEditClick()
    {
        Toast.makeText(this, "待开发", Toast.LENGTH_SHORT).show();;
    }

    //底部标题，图片浏览位置
    private void updatePositionTitle(int curPosition, int toatlCount)
    {
        TextView v = (TextView)findViewById(R.id.position_title);
        // For example, curPosition 3 and toatlCount 8 display "3 / 8".
        v.setText(curPosition + " / " + toatlCount);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void onDestroy()
    {
        // Releases the registrations made in onCreate before the activity is torn down.
        eventManager.unregisterAll();
        super.onDestroy();
    }

    @Override
    public void eventProc(EventId id, Object event)
	{
		// Every event id falls through to the default branch, so received events change nothing
		// here.
		switch (id)
		{
		default:
			break;
		}
	}

    /**
     * Pager adapter
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The count follows whichever list initViews assigned, so it is 0 for an empty or
            // missing extra.
            return previewImages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by its own root view, which instantiateItem returns as the page
            // object.
            return arg0 == arg1;
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every call inflates a fresh layout for the image at this position; views are not
            // reused.
            ImgUri imgInfo = previewImages.get(position);
            View convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.photo_view, null);
            // The tag combines the prefix with the position, e.g. "headtag2" for the third page.
            convertView.setTag(tagPrefix + position);
            final PhotoView photoView = (PhotoView) convertView.findViewById(R.id.photoview_widget);
            photoView.setOnClickListener(closeListener);
            photoView.reset();
            photoView.loadImage(imgInfo);
            container.addView(convertView);
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged, so a replaced list is always redrawn.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    };

    /**
     * Finish activity
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Converts the 0-based page position to the 1-based caption.
            updatePositionTitle(position + 1, previewImages.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
}
