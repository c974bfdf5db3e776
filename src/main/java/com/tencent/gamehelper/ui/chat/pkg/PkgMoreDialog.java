/*
 * Shows a full-width menu at the bottom of the screen with five entries: received records, given
 * records, a help page, withdraw, and cancel. The two record entries open PkgRecordActivity with a
 * type of 1 or 2. The help entry opens WebViewActivity with a URL built from the current game id,
 * and withdraw opens PkgPickActivity. Some entries also report role events. Every click, including
 * cancel, dismisses the dialog afterwards.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.webview.WebViewActivity;

public class PkgMoreDialog extends Dialog implements View.OnClickListener {

    public PkgMoreDialog(Context context) {
        // The layout is set in the constructor so initViews can find the entries immediately.
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_pkg_got_or_gave);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.tv_pkg_receive).setOnClickListener(this);
        findViewById(R.id.tv_pkg_gave).setOnClickListener(this);
        findViewById(R.id.tv_pkg_qa).setOnClickListener(this);
        findViewById(R.id.tv_pkg_cancel).setOnClickListener(this);
        findViewById(R.id.tv_pkg_withdraw).setOnClickListener(this);

        // The window attributes are changed in place and written back to anchor the dialog at the
        // bottom at full width.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        int id = v.getId();
        if (id == R.id.tv_pkg_receive) {
            Intent intent = new Intent(context, PkgRecordActivity.class);
            // The record screen is told which list to show: 1 for the receive entry and 2 for the
            // gave entry below.
            intent.putExtra("PKG_RECORD_TYPE", 1);
            context.startActivity(intent);
            Role role = AccountMgr.getInstance().getCurrentRole();
            if (role != null) {
                EventReporter.reportRoleEvent21808(role.f_gameId, role.f_roleId);
            }
        } else if (id == R.id.tv_pkg_gave) {
            Intent intent = new Intent(context, PkgRecordActivity.class);
            intent.putExtra("PKG_RECORD_TYPE", 2);
            context.startActivity(intent);
            Role role = AccountMgr.getInstance().getCurrentRole();
            if (role != null) {
                EventReporter.reportRoleEvent21809(role.f_gameId, role.f_roleId);
            }
        } else if (id == R.id.tv_pkg_qa) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // If there is no current game, 0 is used both in the help URL and for the per-game
            // role lookup.
            int gameId = gameItem == null ? 0 : gameItem.f_gameId;
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("open_url", context.getString(R.string.pkg_ticket_lisence, gameId));
            context.startActivity(intent);

            // The role id comes from the per-game user config key rather than from getCurrentRole,
            // and it is reported with two events.
            long currentRoleId = UserConfigManager.getInstance().getLong("key_current_selected_roleid_" + gameId);
            EventReporter.reportRoleEvent21819(gameId, currentRoleId);
            EventReporter.reportRoleEvent21810(gameId, currentRoleId);
        } else if (id == R.id.tv_pkg_withdraw) {
            context.startActivity(new Intent(context, PkgPickActivity.class));
        } else if (id == R.id.tv_pkg_cancel) {
        }
        // Reached by every entry, so the menu always closes after a choice, even after starting
        // another activity.
        dismiss();
    }

}
