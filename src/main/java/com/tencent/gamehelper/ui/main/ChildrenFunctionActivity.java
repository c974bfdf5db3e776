/*
 * Lists a set of functions passed in by intent. The "key_function" extra is parsed as a JSON
 * array, and each element's string becomes a HomePageFunction. The resulting list goes to a
 * HomeAdapter on the ListView, and the title comes from "key_webview_title".
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.ui.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChildrenFunctionActivity extends BaseActivity {

    private ListView listView;
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childrenfunction);
        listView = (ListView) findViewById(R.id.listview);

        String strJsonFunction = getIntent().getStringExtra("key_function");
        String title = getIntent().getStringExtra("key_webview_title");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(strJsonFunction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A malformed extra leaves the array null, and the screen closes at once instead of
        // showing an empty list.
        if (jsonArray == null){
            finish();
            return;
        }
        setTitle(title);
        List<HomePageFunction> lstItem = new ArrayList<>();
        for (int i = 0; i < jsonArray.length();i++){
            try {
                // An element that fails to read is logged and skipped, so the list can be shorter
                // than the array.
                lstItem.add(new HomePageFunction(jsonArray.getString(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new HomeAdapter(this);
        listView.setAdapter(adapter);
        adapter.updateSections(lstItem);

    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Clears the adapter's data before the activity goes away. adapter is still null if
            // the screen finished early at the parse check.
            adapter.updateSections(null);
        }
        super.onDestroy();
    }
}
