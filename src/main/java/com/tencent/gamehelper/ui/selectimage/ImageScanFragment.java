/*
 * Full-screen pager for previewing images and choosing some of them, up to a limit. The preview
 * list comes from a shared DataCache entry, and the current selection comes from the launching
 * intent. loadData joins the two by marking preview entries as selected, then clears the cache
 * entry. Each page loads its image asynchronously, showing an animated GIF view or a zoomable
 * photo view. Tapping an image toggles the top and bottom bars. Back, commit and the hardware back
 * key all return the selected list to the caller with RESULT_OK.
 */
package com.tencent.gamehelper.ui.selectimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.ui.personhomepage.RotateGifImageView;
import com.tencent.gamehelper.utils.DataCache;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.view.photoview.PhotoView;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class ImageScanFragment extends BaseFragment implements View.OnClickListener{

    private View topBar,bottomBar;
    private View backView;
    private TextView indicatorView;
    private Button commitButton;

    private ImageView selectView;
    private ViewPager viewPager;

    /**
     * Index of the page currently shown. updatePageState keeps it in step with the pager, and the
     * select toggle uses it.
     */
    private int currentIndex;
    /**
     * The most images that may be selected. It defaults to 9 when the intent does not set it.
     */
    private int selectCount;

    protected ArrayList<ImgUri> previewList = new ArrayList<>();
    protected ArrayList<ImgUri> selectedList = new ArrayList<>();
    /**
     * When true, the commit button is removed and toggleBars never shows the bottom bar.
     */
    private boolean onlyPreview = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_choose_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view){
        topBar = view.findViewById(R.id.top_bar);
        backView = view.findViewById(R.id.back);
        backView.setOnClickListener(this);
        indicatorView = (TextView)view.findViewById(R.id.photo_indicator);
        commitButton = (Button) view.findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        bottomBar = view.findViewById(R.id.bottom_bar);
        selectView = (ImageView)view.findViewById(R.id.select_photo);
        selectView.setOnClickListener(this);
        viewPager = (ViewPager)view.findViewById(R.id.photo_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so nearby images are not reloaded while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);

        loadData();
    }

    private void loadData(){
        // This can be null when the intent carries no list, which replaces the empty list the
        // field started with.
        selectedList = (ArrayList<ImgUri>) getActivity().getIntent().getSerializableExtra("IMG_RESULT_LIST");
        // Selected paths waiting to be matched. Each match removes its path, so one selected entry
        // marks at most one preview entry.
        List<String> tempList = new ArrayList<>();
        if(selectedList != null && selectedList.size() > 0){
            for(ImgUri uri: selectedList){
                tempList.add(uri.image);
            }
        }
        ArrayList<ImgUri> preView = (ArrayList<ImgUri>) DataCache.getInstance().get("IMG_PREVIEW_DATA");
        TLog.d("ABC", "preView.size=" + (preView == null ? 0 : preView.size()));
        if(preView != null && preView.size() > 0){
            previewList.clear();
            for(ImgUri uri: preView){
                if(tempList.size() > 0){
                    if(tempList.contains(uri.image)){
                        uri.isSelected = true;
                        tempList.remove(uri.image);
                    }
                }
                previewList.add(uri);
            }
        }
        // The cache entry is cleared after it is read, so a later screen does not see stale
        // preview data.
        DataCache.getInstance().put("IMG_PREVIEW_DATA", null);
        selectCount = getActivity().getIntent().getIntExtra("EXTRA_SELECT_COUNT", 9);
        // With no preview data, the method returns before setting up the pager position, bars or
        // labels.
        if (null == previewList || previewList.size() == 0) {
            return;
        }

        pagerAdapter.notifyDataSetChanged();

        int currentItem = getActivity().getIntent().getIntExtra("IMG_PREVIEW_INDEX", 0);
        // An index past the end falls back to the first page. For example, index 5 with three
        // images opens page 0.
        if(currentItem >= previewList.size()){
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem);
        onlyPreview = getActivity().getIntent().getBooleanExtra("ONLY_PREVIEW", false);
        if(onlyPreview){
            commitButton.setVisibility(View.GONE);
        }
        // Bars are toggled once before updatePageState, because that method only refreshes labels
        // on bars that are visible.
        toggleBars();
        updatePageState(currentItem);
    }


    protected PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return previewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImgUri item = previewList.get(position);
            // Each page is tagged "photoViewTag" plus its position so it can be found later.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_view, null);
            itemView.setTag("photoViewTag"+position );
            final PhotoView photoViewWidth = (PhotoView) itemView.findViewById(R.id.photoview_widget);
            photoViewWidth.setOnClickListener(barToggleListener);
            photoViewWidth.reset();
            final RotateGifImageView gifImageView = (RotateGifImageView) itemView.findViewById(R.id.gif_view);
            final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.progress_Bar);
            gifImageView.setOnClickListener(barToggleListener);
            gifImageView.reset();
            
            // A new ImgUri with a file URI is built per page. It copies isSelected once, while the
            // select toggle updates the entries in previewList.
            final ImgUri imgUri = new ImgUri("0", "file://" + item.image);
            imgUri.isSelected = item.isSelected;
            String url = imgUri.image;
            // A NonViewAware target with a 0x0 size lets ImageLoader run only for its callbacks.
            // The loaded bitmap is not shown directly; the completion callback fills the real
            // views.
            NonViewAware non_aware_image = new NonViewAware(new ImageSize(0,0),ViewScaleType.CROP);
            ImageLoader.getInstance().displayImage(url,non_aware_image,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // The fragment may have been detached before the callback arrives. The check
                    // stops views from being changed after that.
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    bar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    bar.setVisibility(View.INVISIBLE);
                    try {
                        // GIFs are decoded from the local file path, not the file URI. If decoding
                        // throws, the catch block shows the image as a still picture instead.
                        if (item.isGif) {
                            photoViewWidth.setVisibility(View.INVISIBLE);
                            gifImageView.setVisibility(View.VISIBLE);
                            gifImageView.setImageDrawable(new GifDrawable(new File(item.image)));
                        } else {
                            photoViewWidth.setVisibility(View.VISIBLE);
                            gifImageView.setVisibility(View.INVISIBLE);
                            photoViewWidth.loadImage(imgUri, true, ImageOptions.errorOptions);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        photoViewWidth.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.INVISIBLE);
                        photoViewWidth.loadImage(imgUri, true, ImageOptions.errorOptions);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels any pending display task on the page's photo view before the page is removed
            // from the container.
            ImageView view = (ImageView) ((View) object).findViewById(R.id.photoview_widget);
            ImageLoader.getInstance().cancelDisplayTask(view);
            container.removeView((View) object);
        }
    };
    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePageState(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener barToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleBars();
        }
    };

    private void toggleBars() {
        // Only GONE and VISIBLE are swapped. A bar in any other visibility state is left as it is.
        if(topBar.getVisibility() == View.GONE){
            topBar.setVisibility(View.VISIBLE);
        } else if(topBar.getVisibility() == View.VISIBLE){
            topBar.setVisibility(View.GONE);
        }

        // In preview-only mode, the bottom bar can be hidden but is never shown again.
        if(bottomBar.getVisibility() == View.GONE && !onlyPreview){
            bottomBar.setVisibility(View.VISIBLE);
        } else if(bottomBar.getVisibility() == View.VISIBLE){
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back){//back
            Intent data = new Intent();
            data.putExtra("IMG_RESULT_LIST", selectedList);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else if(id == R.id.commit){//完成
            // If nothing is selected, the commit button first selects the current image through
            // the select toggle, so one image is returned.
            if(selectedList.size() <= 0){
                selectView.performClick();
            }
            Intent data = new Intent();
            // CLICK_COMMIT_BTN lets the caller tell a commit apart from the back paths, which send
            // the same list without this flag.
            data.putExtra("CLICK_COMMIT_BTN", true);
            data.putExtra("IMG_RESULT_LIST", selectedList);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else if(id == R.id.select_photo && previewList.size() > 0){//选择按钮
            // currentIndex follows the pager through updatePageState. With no preview entries
            // there is no image to select, so the toggle does nothing.
            ImgUri imgUri = previewList.get(currentIndex);
            if (imgUri.isSelected){//选中
                // The entry is found by matching image path, and only the first match is removed.
                for(ImgUri uri: selectedList){
                    if(TextUtils.equals(uri.image, imgUri.image)){
                        selectedList.remove(uri);
                        break;
                    }
                }
                imgUri.isSelected = false;
                SkinThemeManager.getInstance().registerAttr(selectView, new int[]{R.styleable.SkinTheme_checkbox_pic_unchecked}, SkinSupportType.Src);
            } else {//未选中
                // New selections are refused once the list holds selectCount items. For example,
                // with a limit of 9, a tenth tap shows the limit toast instead.
                if(selectedList.size() < selectCount){
                    selectedList.add(imgUri);
                    imgUri.isSelected = true;
                    SkinThemeManager.getInstance().registerAttr(selectView, new int[]{R.styleable.SkinTheme_checkbox_pic_checked}, SkinSupportType.Src);
                } else {
                    showToast("最多只能选择" + selectCount + "张图片");
                }
            }
            updatePageState(currentIndex);
        }
    }

    private void updatePageState(int index){
        // Records the index, then sets the indicator, for example "3" of "5" for index 2. The
        // commit label and checkbox are only updated while their bar is visible.
        currentIndex = index;
        indicatorView.setText(getResources().getString(R.string.current_photo_indicator, index+1, previewList.size()));
        if(topBar.getVisibility() == View.VISIBLE){
            if(selectedList != null && selectedList.size() > 0){
                // The label shows the selected count against the limit, for example 2 of 9.
                commitButton.setText(getString(R.string.send_button_string, "完成", selectedList.size(), selectCount));
            } else {
                commitButton.setText("完成");
            }
        }
        if(bottomBar.getVisibility() == View.VISIBLE){
            if (previewList.get(index).isSelected){
                SkinThemeManager.getInstance().registerAttr(selectView, new int[]{R.styleable.SkinTheme_checkbox_pic_checked}, SkinSupportType.Src);
            } else{
                SkinThemeManager.getInstance().registerAttr(selectView, new int[]{R.styleable.SkinTheme_checkbox_pic_unchecked}, SkinSupportType.Src);
            }
        }
    }

    /**
     * Any key other than back is ignored here.
     */
    public void handleKeyEvent(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("IMG_RESULT_LIST", selectedList);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
