/*
 * Builds the picker screen in code: a grid backed by ImageAdapter and, outside direct mode, a done
 * button. LoadTask reads image file paths from the media store on a background thread, optionally
 * excluding GIFs and keeping one folder prefix, then fills images and refreshes the grid. A tap
 * either opens the camera (cell 0 when showCamera is set), returns one path, or toggles the path
 * in selected, which the adapter dims. The done button and a successful camera shot both end in
 * finish, which sets RESULT_OK on the host activity and closes it.
 */
package com.tencent.gamehelper.ui.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device's gallery, newest first, in a grid. In direct mode a tap returns
 * that picture as "imgUri"; otherwise up to EXTRA_SELECT_COUNT pictures are marked (one in mode
 * 0) and "done" returns them as the ImgUri list EXTRA_RESULT. The first cell can take a photo.
 */
public class MultiImageSelectorFragment extends Fragment {

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int REQUEST_CAMERA = 100;

    private final List<String> images = new ArrayList<>();
    /**
     * Paths in the order they were picked; finishWithSelection numbers the results from 0 in this
     * order.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * At most this many paths can be marked; forced to 1 outside multi mode.
     */
    private int maxCount;
    private boolean multiMode;
    private boolean showCamera;
    private boolean directMode;
    private boolean withGif;
    /**
     * Prefix that listed paths must start with, or null to list every folder.
     */
    private String categoryPath;
    /**
     * File the camera was told to write to, kept so onActivityResult can return its path.
     */
    private File cameraFile;
    private ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Any mode value other than 1, for example 0, means single selection.
        multiMode = args.getInt("EXTRA_SELECT_MODE", 1) == 1;
        maxCount = multiMode ? args.getInt("EXTRA_SELECT_COUNT", 9) : 1;
        showCamera = args.getBoolean("EXTRA_SHOW_CAMERA", true);
        directMode = args.getBoolean("EXTRA_IS_DIRECT_SELECT_MODE", false);
        withGif = args.getBoolean("EXTRA_GIF", false);
        // The folder path is read only when EXTRA_SINGLE_CATEGORY is 1.
        categoryPath = args.getInt("EXTRA_SINGLE_CATEGORY", 0) == 1 ? args.getString("EXTRA_CATEGORY_PATH") : null;

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(args.getInt("EXTRA_GRIDVIEW_COLUMN", 3));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(itemClickListener);
        // Height 0 with weight 1 gives the grid all the space the done button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!directMode) {
            Button done = new Button(getActivity());
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithSelection();
                }
            });
            root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Loading starts each time the view is created; until it ends, the grid shows only the
        // camera cell, if that is enabled.
        new LoadTask().execute();
        return root;
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With the camera cell shown, every picture sits one position after its index in
            // images.
            if (showCamera && position == 0) {
                openCamera();
                return;
            }
            String path = (String) adapter.getItem(position);
            if (directMode) {
                Intent data = new Intent();
                data.putExtra("imgUri", path);
                finish(data);
            } else if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() >= maxCount) {
                TGTToast.showToast(getActivity(), "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT);
            } else {
                selected.add(path);
            }
            // Redraws the cells so that the dimming matches selected.
            adapter.notifyDataSetChanged();
        }
    };

    private void openCamera() {
        File dir = new File(StoragePaths.getImageDir());
        // Creates the image folder when needed before the camera writes into it.
        dir.mkdirs();
        // The millisecond timestamp in the name gives each shot its own file.
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot leaves the picker open with its current marks.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null) {
            if (directMode) {
                Intent result = new Intent();
                result.putExtra("imgUri", cameraFile.getAbsolutePath());
                finish(result);
            } else {
                // A new photo replaces any marks, so the result holds only that shot.
                selected.clear();
                selected.add(cameraFile.getAbsolutePath());
                finishWithSelection();
            }
        }
    }

    private void finishWithSelection() {
        ArrayList<ImgUri> result = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            // The id is the position in selected, e.g. the third pick gets "2".
            ImgUri imgUri = new ImgUri(String.valueOf(i), selected.get(i));
            // The GIF flag comes from the file extension alone, ignoring case.
            imgUri.isGif = selected.get(i).toLowerCase().endsWith(".gif");
            result.add(imgUri);
        }
        Intent data = new Intent();
        data.putExtra("EXTRA_RESULT", result);
        finish(data);
    }

    private void finish(Intent data) {
        Activity activity = getActivity();
        // Skipped when the fragment is no longer attached, in which case no result is set.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> paths = new ArrayList<>();
            // Null when the fragment was detached before the task ran; an empty list is returned
            // instead.
            Activity activity = getActivity();
            if (activity == null) {
                return paths;
            }
            // Without GIFs, rows whose MIME type equals image/gif are left out by the query
            // itself.
            String selection = withGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
            String[] selectionArgs = withGif ? null : new String[]{"image/gif"};
            // Only the file path column is read, newest additions first.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return paths;
            }
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // The folder filter is a plain string prefix check on the full path.
                    if (path != null && (categoryPath == null || path.startsWith(categoryPath))) {
                        paths.add(path);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
            return paths;
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            // Runs on the UI thread, so the list the adapter reads is replaced there.
            images.clear();
            images.addAll(paths);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the camera: 20 pictures give 21 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Null marks the camera cell; position 5 maps to images index 4 with the camera and to
            // index 5 without.
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when it is an ImageView.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Square cells: the height equals the column width, falling back to wrap content
            // before the grid has measured its columns.
            int size = ((GridView) parent).getColumnWidth();
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    size > 0 ? size : AbsListView.LayoutParams.WRAP_CONTENT));
            String path = (String) getItem(position);
            if (path == null) {
                // Cancels any load still bound to this recycled view, so a late picture does not
                // replace the camera icon.
                ImageLoader.getInstance().cancelDisplayTask(view);
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.setAlpha(1f);
            } else {
                ImageLoader.getInstance().displayImage("file://" + path, view);
                // Marked pictures are drawn at half opacity.
                view.setAlpha(selected.contains(path) ? 0.5f : 1f);
            }
            return view;
        }
    }
}
