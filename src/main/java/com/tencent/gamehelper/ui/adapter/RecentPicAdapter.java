/*
 * Shows a list of image files as thumbnails, with at most one selected at a time. The selection is
 * the pair selectedPosition and selectedPath, where -1 means none. A click on a row's checkbox or
 * its touch area updates that pair and reports the chosen path, or null, to the
 * OnPicSelectedListener. A redraw then makes getView check only the selected row. Each thumbnail's
 * width is scaled from the file's own size to the fixed row height and capped at a maximum width.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近图片列表适配器
 */
public class RecentPicAdapter extends BaseAdapter {

    private Context context;
    private List<String> picPaths;
    private int selectedPosition;
    private String selectedPath;
    private DisplayImageOptions displayOptions;
    private BitmapFactory.Options decodeOptions;
    private float maxHeight;
    private float maxWidth;
    private Map<Integer, CheckBox> checkBoxMap;
    private OnPicSelectedListener onPicSelectedListener;

    public RecentPicAdapter(Context context, List<String> picPaths) {
        this.context = context;
        this.picPaths = picPaths;
        // -1 means nothing is selected; both getSelectedPath and getView test against it.
        this.selectedPosition = -1;
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.empty)
                .showImageOnFail(R.drawable.empty)
                .build();
        // One Options object is reused for every row; each decode overwrites its outWidth and
        // outHeight.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;     //只解码图片边沿
        // getDimension returns pixels, the same unit as the decoded image sizes.
        maxHeight = context.getResources().getDimension(R.dimen.recent_img_max_height);
        maxWidth = context.getResources().getDimension(R.dimen.recent_img_max_width);
        checkBoxMap = new HashMap<Integer, CheckBox>();
    }

    @Override
    public int getCount() {
        return picPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return picPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every tag, listener and checked state below must be rebound
        // for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recent_pic, null);
        }
        String obj = (String) getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_img);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);

        //选择状态
        checkBox.setTag(obj);
        // The position tag tells the shared click listener which row fired.
        checkBox.setTag(R.id.position, position);
        checkBox.setOnClickListener(itemClickListener);
        if (selectedPosition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        //调整宽高
        BitmapFactory.decodeFile(obj, decodeOptions);
        int imgW = decodeOptions.outWidth;
        int imgH = decodeOptions.outHeight;
        // Scales to the maximum height: with maxHeight 200, a 1000x2000 image gives ratio 0.1 and
        // width 100, while a 4000x1000 image gives 800, which is then capped at maxWidth.
        float ratio = maxHeight / imgH;
        float thumbW = imgW * ratio;
        if (thumbW > maxWidth) {
            thumbW = maxWidth;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = (int) thumbW;
        imageView.setLayoutParams(lp);

        //显示图片
        imageView.setTag(R.id.position, position);
        ImageLoader.getInstance().displayImage("file://" + obj, imageView, displayOptions);
        checkBoxMap.put(position, checkBox);

        //点击选择
        View touchArea = convertView.findViewById(R.id.fl_touch_area);
        touchArea.setOnClickListener(itemClickListener);
        touchArea.setTag(obj);
        touchArea.setTag(R.id.position, position);
        touchArea.setTag(R.id.checkbox, checkBox);
        return convertView;
    }

    /**
     * selectedPath is not cleared on deselection, so the position check decides the result; an
     * empty string means no selection.
     */
    public String getSelectedPath() {
        if (selectedPosition != -1) {
            return selectedPath;
        } else {
            return "";
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String path = null;
            int id = v.getId();
            if (id == R.id.cb_select) {
                if (v instanceof CheckBox) {
                    int position = (Integer) v.getTag(R.id.position);
                    // By the time onClick runs, the CheckBox has already toggled, so isChecked is
                    // the new state. Checking redraws to uncheck the former pick; unchecking needs
                    // no redraw because this box already shows the change.
                    if (((CheckBox) v).isChecked()) {
                        selectedPosition = position;
                        selectedPath = (String) v.getTag();
                        path = selectedPath;
                        notifyDataSetChanged();
                    } else {
                        selectedPosition = -1;
                        path = null;
                    }
                    if (onPicSelectedListener != null) {
                        onPicSelectedListener.onPicSelected(path);
                    }
                }
            } else if (id == R.id.fl_touch_area) {
                int position = (Integer) v.getTag(R.id.position);
                CheckBox checkBox = (CheckBox) v.getTag(R.id.checkbox);
                // The touch area toggles nothing itself, so the checkbox's current state decides:
                // unchecked selects this row and checked clears the selection. The redraw then
                // sets every checkbox from selectedPosition.
                boolean checked = checkBox.isChecked();
                if (!checked) {
                    selectedPosition = position;
                    selectedPath = (String) v.getTag();
                    path = selectedPath;
                    notifyDataSetChanged();
                } else {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                }
                if (onPicSelectedListener != null) {
                    onPicSelectedListener.onPicSelected(path);
                }
            }

        }
    };

    /**
     * Resets the selection, reports null to the listener and redraws so that no box stays checked.
     */
    public void clearSelection() {
        selectedPosition = -1;
        if (onPicSelectedListener != null) {
            onPicSelectedListener.onPicSelected(null);
        }
        notifyDataSetChanged();
    }

    public void setOnPicSelectedListener(OnPicSelectedListener listener) {
        this.onPicSelectedListener = listener;
    }

    public interface OnPicSelectedListener {
        void onPicSelected(String path);
    }

}
