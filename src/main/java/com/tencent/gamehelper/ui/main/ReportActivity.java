/*
 * Lets the user pick one reason from a list and submit a report about the target identified by the
 * extras that open() puts on the launch intent. onCreate reads the reason list from a global
 * preference into the static reasons array, and the inner adapter reads that array for its row
 * count and row text. Tapping a row stores its position in selectedIndex and redraws the list, so
 * only that row's checkbox shows as checked. The title-bar action then sends a ReportScene
 * asynchronously and closes the screen. Until a row is tapped, selectedIndex stays -1, and
 * submitting only shows a prompt.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.ReportScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.view.TGTToast;

public class ReportActivity extends BaseActivity {
    /**
     * Static, so every instance shares it; onCreate replaces it before the adapter is attached, so
     * the adapter always reads the array loaded for the current screen.
     */
    private static String[] reasons = null;

    private String userId = null;
    private int type = -1;
    private String originKey = null;
    /**
     * -1 means no reason chosen; any other value is a zero-based list position.
     */
    private int selectedIndex = -1;
    private ListView reasonList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitle("举报");

        // The submit button lives in the action bar's custom view, so this relies on the base
        // activity installing a custom view that contains R.id.funcation.
        TextView funcView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.funcation);
        funcView.setText("提交");
        funcView.setVisibility(View.VISIBLE);
        funcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex < 0) {
                    Toast.makeText(ReportActivity.this, "请选择举报原因！", Toast.LENGTH_SHORT).show();
                } else {
                    // With no current game, no report is sent and no success toast appears, but
                    // finish below still closes the screen.
                    GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                    if (currentGame != null) {
                        // reason indices sent to the server start at 1
                        ReportScene scene = new ReportScene(userId, type, selectedIndex + 1, originKey, currentGame.f_gameId);
                        SceneCenter.getInstance().sendAsync(scene);
                        // The success toast shows right after the async send, before any server
                        // reply arrives.
                        TGTToast.showCenterPicToast("举报成功");
                    }
                    finish();
                }
            }
        });

        // reasons are stored as one string separated by "_"
        String reportReason = GlobalPrefs.getInstance().getString("REPORT_REASON");
        if (!TextUtils.isEmpty(reportReason)) {
            reasons = reportReason.split("_");
        }
        else {
            // An empty array gives the adapter a count of zero, so the list stays empty and
            // selectedIndex can never leave -1.
            reasons = new String[0];
        }

        reasonList = (ListView) findViewById(R.id.report_reason);
        final ReasonAdapter adapter = new ReasonAdapter(this);
        reasonList.setAdapter(adapter);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Only the position is kept; notifyDataSetChanged makes getView run again, so the
                // row checked before is cleared and the new one is checked.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        userId = getIntent().getStringExtra("userId");
        // A missing "type" extra gives 0 here, not the field's initial -1.
        type = getIntent().getIntExtra("type", 0);
        originKey = getIntent().getStringExtra("originKey");
        // Reset after the extras are read, so every opening starts with no reason chosen.
        selectedIndex = -1;
    }

    /**
     * ReportActivity reads these three extras back under the same keys in onCreate.
     */
    public static void open(Context context, String userId, int type, String originKey) {
        Intent toReportIntent = new Intent(context, ReportActivity.class);
        toReportIntent.putExtra("userId", userId);
        toReportIntent.putExtra("type", type);
        toReportIntent.putExtra("originKey", originKey);
        context.startActivity(toReportIntent);
    }

    private class ReasonAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ReasonAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reasons.length;
        }

        @Override
        public Object getItem(int i) {
            return reasons[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Rows are recycled, so the text and checked state below are set on every call,
                // not only when a row is first inflated.
                view = inflater.inflate(R.layout.report_item, null);
            }
            ((TextView) view.findViewById(R.id.tv_reason)).setText(reasons[i]);
            CheckBox cb = (CheckBox) view.findViewById(R.id.rb_reason);
            // The user cannot toggle the checkbox directly; its checked state comes only from
            // selectedIndex.
            cb.setEnabled(false);
            cb.setChecked(selectedIndex == i);
            return view;
        }
    }
}
