/*
 * Starts the app's jobs and checks the theme they apply, then opens the share screen for a web
 * share. It then inspects the friend cell in the dialog's grid: its label, and the resource its
 * icon drawable was created from.
 */
package com.tencent.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.share.ShareActivity;
import com.tencent.gamehelper.ui.share.ShareProps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J69: the theme the start applies skins the icons a screen registers (the share panel's friend cell). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkinThemeManagerTest {
    @Test
    public void shareFriendCellShowsTheThemesIcon() throws Exception {
        // The start applies the theme that the next line reads from the manager.
        JobHost.start();
        assertEquals(R.style.CommonTheme, SkinThemeManager.getInstance().getTheme());
        ShareProps props = new ShareProps();
        // The web share offers two targets, 3 and 5; the friend cell checked below is the grid's
        // position 1.
        props.setWebShare(new int[]{3, 5}, "t", "d", "about:blank", null, null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("SHARE_PROPERTIES", props);
        Robolectric.buildActivity(ShareActivity.class, open).setup();
        // The share targets live in a dialog, not in the activity's own window, so the grid is
        // looked up through the latest dialog.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share);
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());
        // The adapter builds the cell directly, with no recycled view, so the check does not wait
        // for the grid to lay out its children.
        android.view.View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Share contacts", ((TextView) cell.findViewById(R.id.tgt_share_tv_name)).getText().toString());
        ImageView icon = cell.findViewById(R.id.tgt_share_iv_icon);
        // Robolectric records the resource id a drawable was loaded from, which proves the icon
        // came from the skin's friend drawable and not another image.
        assertEquals(R.drawable.skin_share_friend, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
