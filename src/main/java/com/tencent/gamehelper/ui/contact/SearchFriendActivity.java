/*
 * Activity that looks up a community account by the id typed into a text field and, when the
 * server returns its data, opens that account's home page. The search button trims the input and
 * rejects empty text with a toast; otherwise a GetUserInfoScene is sent asynchronously, and its
 * callback either clears the input and opens the page, or shows a not-found or network message.
 */
package com.tencent.gamehelper.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;

import org.json.JSONObject;

public class SearchFriendActivity extends BaseActivity {
	private EditText searchInput;
	private Button searchButton;

	public static void start(Context context) {
		// A null context is ignored; a context that is not an Activity, such as an application
		// context, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if(null == context){
			return;
		}
		Intent intent = new Intent(context, SearchFriendActivity.class);
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.search_friend_layout);
		initViews();
	}
	private void initViews() {
		setTitle(R.string.chat_add_friend);
		searchInput=findViewById(R.id.app_id_edittext);
		searchButton=findViewById(R.id.add_friend_search_btn);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String accountId=searchInput.getText().toString().trim();
				if(!TextUtils.isEmpty(accountId)){
					searchAccount(accountId);
				}else{
					Toast.makeText(SearchFriendActivity.this,"输入不能为空！",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void openHomePage(String accoutId){
		// The id string the user typed is parsed into the long id that HomePageActivity takes.
		long target = JsonUtil.parseLong(accoutId);
		HomePageActivity.start(this, target);
	}

	private void searchAccount(final String accountId){
		// Progress is hidden at the start of the callback, before either outcome is shown.
		showProgress("正在查找...");
		GetUserInfoScene scene = new GetUserInfoScene(JsonUtil.toUserId(accountId));
		scene.setCallback(new NetEndCallback() {
			@Override
			public void onNetEnd(int code, int vcode, String tip, JSONObject response, Object arg) {
				hideProgress();
				// Success needs both codes at 0 and a data object in the response; the UI changes
				// for either outcome are posted with runOnUiThread.
				if (code == 0 && vcode == 0 && response.optJSONObject("data") != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							searchInput.setText("");
							openHomePage(accountId);
						}
					});
				} else {
					// Three specific vcodes select the account-not-found message; every other
					// failure, including zero codes with no data object, gets the network retry
					// message.
					String str = (vcode == -35015 || vcode == -20011 || vcode == -30098) ? "未搜索到该社区账号信息，请重新输入" : "请检查网络后重试";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(SearchFriendActivity.this, str, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
	}
}
