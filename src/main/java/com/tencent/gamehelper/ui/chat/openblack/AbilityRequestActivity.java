/*
 * Shows a list of strings passed in the launching intent, marks the entry equal to "selected_txt",
 * and returns the row the user taps as an OK result. onCreate calls readIntent before initList, so
 * items and selectedIndex are filled before the adapter first draws. Tapping a different row sends
 * back its text and the caller's "item_position" unchanged, then closes the screen. Tapping the
 * row that is already marked does nothing.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力要求
 */

public class AbilityRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once from the "data_list" extra. The adapter reads it directly for row count and
     * text.
     */
    private List<String> items = new ArrayList<>();
    private ListView listView;

    /**
     * Stays 0 when "selected_txt" matches no entry, so the first row is marked by default.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ability_request_layout);
        readIntent();
        initList();
    }

    private void readIntent() {
        ArrayList<String> data_list = getIntent().getStringArrayListExtra("data_list");
        items.addAll(data_list);
        String selectedCont = getIntent().getStringExtra("selected_txt");
        // The loop stops at the first equal entry, so with duplicate strings only the earliest one
        // is marked. TextUtils.equals also lets a null "selected_txt" match a null entry.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(selectedCont, items.get(i))) {
                selectedIndex = i;
                break;
            }
        }
        setTitle(getIntent().getStringExtra("TITLE"));
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initList() {
        listView = findViewById(R.id.ability_selected_list);
        // The adapter field is initialised at declaration, so it is already non-null when this
        // runs from onCreate.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on the marked row fails this check, leaving the screen open with no result
            // set.
            if (selectedIndex != position) {
                selectedIndex = position;
                String selectedTxt = items.get(selectedIndex);
                Intent intent = new Intent();
                // The caller's "item_position" is copied into the result untouched (0 if it was
                // absent).
                int intExtra = getIntent().getIntExtra("item_position", 0);

                intent.putExtra("selected_txt", selectedTxt);
                intent.putExtra("item_position", intExtra);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }
        }
    };

    BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(AbilityRequestActivity.this).inflate(R.layout.ability_request_item, viewGroup, false);
            }
            TextView textView = (TextView) ViewCacheUtil.findCachedView(view, R.id.ability_text);
            View selectTag = ViewCacheUtil.findCachedView(view, R.id.select_tag);
            textView.setText((String) getItem(i));
            // Only the row whose index equals selectedIndex shows the select tag. Every other row
            // has it set to GONE so recycled views do not keep a stale mark.
            if (i == selectedIndex) {
                selectTag.setVisibility(View.VISIBLE);
            } else {
                selectTag.setVisibility(View.GONE);
            }
            return view;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
