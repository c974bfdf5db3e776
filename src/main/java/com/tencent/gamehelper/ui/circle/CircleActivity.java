/*
 * Full-screen host screen for one circle: the static open overloads fill in default ids and launch
 * it with circle, bar and game ids as extras, and onCreate hides the action bar and reports a view
 * event carrying the circle id.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.Properties;

public class CircleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		// The action bar can be absent depending on the theme, so it is hidden only when one
		// exists.
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		Properties properties = EventReporter.newProperties("610");
		// A missing circle_id extra is reported as 0.
		properties.put("cleId", getIntent().getLongExtra("circle_id", 0));
		EventReporter.sendEvent(this, "23506", properties);
	}


	public static void open(Context context, long circleId) {
		CircleActivity.open(context, circleId, 0);
	}

	public static void open(Context context, long circleId, long barId) {
		CircleActivity.open(context, circleId, barId, 0);
	}

	public static void open(Context context, long circleId, long barId, int gameId) {

		Intent intent = new Intent(context, CircleActivity.class);
		intent.putExtra("circle_id", circleId);
		intent.putExtra("BAR_ID", barId);
		// A gameId of 0 means none was given, so HostConfig.gameId is used; e.g. open(ctx, 5)
		// sends circle_id 5, BAR_ID 0 and gameId HostConfig.gameId.
		intent.putExtra("gameId", gameId == 0 ? HostConfig.gameId : gameId);

		// Starting from a non-activity context requires a new task
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
