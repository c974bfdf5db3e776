/*
 * Shows the role card of the role passed in the launching intent and forwards a tapped card to
 * WebViewRoleHelper. onCreate builds the list and adapter for the current game, and it starts the
 * request only if that setup succeeded. The async callback moves to the UI thread, hides the
 * spinner and appends the response JSON, as a string, to roleCardList, which the adapter displays.
 * The click listener reads that string back by position, parses it again and sends it with the
 * career text shown in the tapped row.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.ui.adapter.RoleCardAdapter;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentRoleCardActivity extends BaseActivity
{
    private ProgressBar progressBar;
    private RoleCardAdapter roleCardAdapter;
    private int gameId;
    private List<String> roleCardList = new ArrayList<String>();
    private long roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_role_card);
        initViews();
        // initViews calls finish() and leaves roleCardAdapter null when there is no current game,
        // so this check keeps loadRoleCard from using a null adapter.
        if (roleCardAdapter != null)
        {
            loadRoleCard();
        }
    }

    private void initViews()
    {
        ListView listView = (ListView)findViewById(R.id.listview);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem == null)
        {
            // finish() does not stop onCreate from continuing; the adapter is simply left null,
            // and onCreate relies on that.
            finish();
        } else
        {
            gameId = gameItem.f_gameId;
            roleCardAdapter = new RoleCardAdapter(getApplicationContext(), gameId, roleCardList);
            listView.setAdapter(roleCardAdapter);
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    private void loadRoleCard()
    {
        Intent intent = getIntent();
        String roleName = intent.getStringExtra("roleName");
        setTitle(roleName);
        // A missing extra gives -1, and that value is still used for the lookup and for the
        // request.
        roleId = intent.getLongExtra("roleId", -1);
        if (!RoleManager.getInstance().containsRole(roleId))
        {
            // Roles that RoleManager does not hold are shown in the adapter's compact form.
            roleCardAdapter.setCompact(true);
        }
        RoleCardScene loadRoleCardScene = new RoleCardScene(gameId, roleId, 3, false);
        loadRoleCardScene.setCallback(new NetSceneCallback()
        {
            @Override
            public void onNetEnd(final int flag, final int errCode, final String errMsg, final JSONObject responseData, Object userData)
            {
                CommentRoleCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        progressBar.setVisibility(View.GONE);
                        // Only flag 0 with errCode 0 can add a card; any other result shows
                        // errMsg in a toast.
                        if (flag == 0 && errCode == 0)
                        {
                            if (responseData != null)
                            {
                                // Each successful response is stored as its whole JSON text in one
                                // list entry; onItemClick parses that text back into a JSONObject.
                                roleCardList.add(responseData.toString());
                                roleCardAdapter.notifyDataSetChanged();
                            }
                        } else
                        {
                            showToast("" + errMsg);
                        }

                    }
                });
            }
        });
        NetSceneQueue.getInstance().sendAsync(loadRoleCardScene);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            try
            {
                // The position indexes roleCardList directly, which matches because initViews adds
                // no header or footer rows to the list.
                String roleCard = roleCardList.get(position);

                String career = "";
                View textView = view.findViewById(R.id.tgt_myrole_tv_career);
                // career stays an empty string when the row has no TextView with that id.
                if(textView != null && textView instanceof TextView)
                {
                    career = ((TextView)textView).getText().toString();
                }
                JSONObject jsonObject = new JSONObject(roleCard);
                WebViewRoleHelper.sendRoleMessage(jsonObject, career);
            }
            catch (Exception e)
            {
                // Any lookup or JSON parse failure is only logged, so the tap has no other effect.
                e.printStackTrace();
            }
        }
    };
}
