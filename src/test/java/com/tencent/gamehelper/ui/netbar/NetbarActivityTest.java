/*
 * Runs the internet-café screens under Robolectric with the phone placed at chosen coordinates
 * through the shadow LocationManager, signed in as openid_alice. opening grants fine location,
 * enables GPS and simulates the position before NetbarActivity is built, so the position is
 * already there when the screen starts. The tests follow the user's path through the list, the
 * details dialog, the walking route, the place picker and the map. Robolectric does not hand a
 * finished activity's result back to its caller, so the picker's result code and Intent are passed
 * to the list with receiveResult. overdrawn walks the view tree to check that no other visible
 * text covers the empty-state tip.
 */
package com.tencent.gamehelper.ui.netbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.circle.CircleLocationActivity;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentPoi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J47: the cafés near the phone's position, nearest first, with the street the server names, and one café's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetbarActivityTest {

    /** The café list opened by Alice with the phone at this position. */
    private static NetbarActivity openedAt(double latitude, double longitude) throws Exception {
        // Returns only the activity; a test that needs to rebuild the screen uses opening to keep
        // the controller.
        return opening(latitude, longitude).get();
    }

    private static ActivityController<NetbarActivity> opening(double latitude, double longitude) throws Exception {
        JobHost.start();
        JobHost.login("openid_alice");
        Application app = RuntimeEnvironment.getApplication();
        // The permission, the enabled provider and the simulated position are all in place before
        // setup builds the activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        return Robolectric.buildActivity(NetbarActivity.class).setup();
    }

    @Test
    public void noCafeNearShowsItsTip() throws Exception {
        NetbarActivity a = openedAt(30.0, 120.0); // far from every café
        TextView tip = a.findViewById(R.id.tv_empty_tip);
        // Waits with a limit of 100 for the tip to be shown with text.
        assertTrue(JobHost.idleUntil(() -> tip.isShown() && tip.getText().length() > 0, 100));
        assertEquals("\u60a8\u7684\u9644\u8fd1\u6ca1\u6709\u8ba4\u8bc1\u7f51\u5427", tip.getText().toString()); // 您的附近没有认证网吧
        assertEquals(R.id.nothing, ((View) tip.getParent()).getId()); // the tip is the "nothing" state's, shown with it
        assertFalse(a.findViewById(R.id.loading).isShown());
        JobHost.checkScreen(a.getWindow());
        assertFalse(overdrawn(a.getWindow().getDecorView(), tip)); // read alone: no other word drawn over it

        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false); // location off, the fix fails: the picker's error page
        Finger.tap(a.findViewById(R.id.netbar_change));
        // The picker's Intent is kept because receiveResult later needs it to route the result
        // back to the list.
        Intent pick = shadowOf(a).getNextStartedActivity();
        CircleLocationActivity picker = Robolectric.buildActivity(CircleLocationActivity.class, pick).setup().get();
        // The error views are looked up only after they exist, which the polled null check waits
        // for.
        assertTrue(JobHost.idleUntil(() -> picker.findViewById(R.id.tv_err_tip) != null, 100));
        TextView retry = picker.findViewById(R.id.back_index), failed = picker.findViewById(R.id.tv_err_tip);
        assertTrue(retry.isShown() && failed.isShown());
        assertEquals("Request failed", failed.getText().toString());
        assertEquals("Retry", retry.getText().toString());
        JobHost.checkScreen(picker.getWindow());
        shadowOf(lm).setLocationEnabled(true);
        Finger.tap(retry); // located again: no place near, the empty state
        assertTrue(JobHost.idleUntil(() -> !retry.isShown() && picker.findViewById(R.id.iv_empty_img).isShown(), 100));
        View emptyImg = picker.findViewById(R.id.iv_empty_img), emptyTip = picker.findViewById(R.id.tv_empty_tip);
        JobHost.checkScreen(picker.getWindow());
        assertTrue(emptyImg.getWidth() > 0 && emptyImg.getHeight() > 0 && emptyImg.getBackground() != null); // its placeholder shows
        // rect returns left, top, right, bottom, so the image's bottom edge must be at or above
        // the tip's top edge.
        assertTrue(JobHost.rect(emptyImg)[3] <= JobHost.rect(emptyTip)[1]); // the tip lies below it
        EditText input = picker.findViewById(R.id.input);
        Finger.tap(input);
        // Each append changes the field once, so its text-change callbacks fire per letter, as
        // real keystrokes would.
        for (char c : "hubin".toCharArray()) { // typed letter by letter: the place found lists
            input.getText().append(c);
        }
        ListView places = picker.findViewById(R.id.list);
        // The search must settle on exactly one shown row before it is read and tapped.
        assertTrue(JobHost.idleUntil(() -> places.isShown() && places.getChildCount() == 1, 100));
        assertEquals("Hubin Lake Park", ((TextView) places.getChildAt(0).findViewById(R.id.name)).getText().toString());
        JobHost.checkScreen(picker.getWindow());
        Finger.tap(places.getChildAt(0));
        Finger.tap(picker.getFunctionView()); // 确定: the cafés near it (none)
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and Intent to a as the answer to pick, which is what
        // onActivityResult would receive.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView location = a.findViewById(R.id.netbar_location);
        // The picked place's name becomes the location text, and with no café near it the empty
        // tip shows again.
        assertTrue(JobHost.idleUntil(() -> "Hubin Lake Park".equals(location.getText().toString()) && tip.isShown(), 100));
        JobHost.checkScreen(a.getWindow());
    }

    /** Whether a shown word other than the tip lies over it. */
    private static boolean overdrawn(View v, TextView tip) {
        // Only a shown TextView with text, other than the tip itself, can cover it. Overlap is
        // strict: a = [0,0,100,50] and b = [80,40,200,90] pass all four tests, while edges that
        // only touch (a right 100, b left 100) fail 100 < 100.
        if (v != tip && v.isShown() && v instanceof TextView && ((TextView) v).length() > 0) {
            int[] a = JobHost.rect(v);
            int[] b = JobHost.rect(tip);
            if (a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3]) { // the two overlap (as Rect.intersects)
                return true;
            }
        }
        // Otherwise the children are searched depth-first, and the first overlap found ends the
        // walk with true.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (overdrawn(((ViewGroup) v).getChildAt(i), tip)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void turnedThePhoneKeepsOneList() throws Exception {
        // opening keeps the controller, which the rebuild needs.
        ActivityController<NetbarActivity> screen = opening(22.5440, 114.0590);
        screen.recreate(); // the phone turned: the screen is made again, its fragments restored
        NetbarActivity a = screen.get();
        int lists = 0;
        // Counts the NetbarFragment instances after the rebuild; a second one would mean a new
        // list was added over the restored one.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            lists += f instanceof NetbarFragment ? 1 : 0;
        }
        assertEquals(1, lists); // the list restored, none added over it
        ListView list = a.findViewById(R.id.listview);
        // The list is read from the rebuilt activity and must reach the two cafés found at this
        // position.
        assertTrue(JobHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 100));
        JobHost.checkScreen(a.getWindow());
    }

    @Test
    public void listsTheNearbyCafesNearestFirst() throws Exception {
        NetbarActivity a = openedAt(22.5440, 114.0590);
        TextView location = a.findViewById(R.id.netbar_location);
        // The street name arrives after setup, so the test waits for text before reading both it
        // and the list.
        JobHost.idleUntil(() -> location.getText().length() > 0);
        ListView list = a.findViewById(R.id.listview);
        assertEquals("Harbour Rd", location.getText().toString());
        assertEquals(2, list.getAdapter().getCount()); // the third is 100 km away
        assertEquals("Pixel Cafe", ((NetbarItem) list.getAdapter().getItem(0)).name);
        assertEquals("Arcade Hall", ((NetbarItem) list.getAdapter().getItem(1)).name);
        JobHost.checkScreen(a.getWindow());
        Finger.tapAt(list, 0.5f, 0.75f); // a finger on the list's lower half reaches the list in its refresh layout
        SwipeRefreshLayout refresh = a.findViewById(R.id.swipe_container);
        // indexOfChild is non-negative only when the list is a direct child of the refresh layout.
        assertTrue(refresh.indexOfChild(list) >= 0);

        // Clicks position 0 (Pixel Cafe) with a row view from the adapter; the details open as the
        // latest dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // the café's details
        Dialog detail = ShadowDialog.getLatestDialog();
        TextView address = detail.findViewById(R.id.address);
        JobHost.idleUntil(() -> address.getText().length() > 0);
        assertEquals("12 Harbour Rd", address.getText().toString());
        JobHost.checkScreen(detail.getWindow());
        assertEquals("Pixel Cafe", ((TextView) detail.findViewById(R.id.netbar_name)).getText().toString());

        detail.findViewById(R.id.address).performClick(); // the walking route to it
        // Clicking the address starts the walking route, built here from a's next started Intent;
        // its map must have a laid-out size.
        WalkPlanActivity walk = Robolectric.buildActivity(WalkPlanActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        JobHost.checkScreen(walk.getWindow());
        View route = walk.findViewById(R.id.map_view);
        assertTrue(route.getWidth() > 0 && route.getHeight() > 0);

        detail.dismiss();
        Finger.tap(a.findViewById(R.id.netbar_change)); // another place: the picker lists the places of the phone's city
        Intent pick = shadowOf(a).getNextStartedActivity();
        CircleLocationActivity picker = Robolectric.buildActivity(CircleLocationActivity.class, pick).setup().get();
        ListView places = picker.findViewById(R.id.list);
        // Before any search, the picker lists TencentPoi places, and Harbour Rd Plaza comes first.
        assertTrue(JobHost.idleUntil(() -> places.getAdapter().getCount() == 2, 100));
        assertEquals("Harbour Rd Plaza", ((TencentPoi) places.getAdapter().getItem(0)).getName());
        JobHost.checkScreen(picker.getWindow());
        ((EditText) picker.findViewById(R.id.input)).setText("north"); // a search by name
        // A typed name switches the list to search suggestions (SuggestionData), which must narrow
        // to one shown row.
        assertTrue(JobHost.idleUntil(() -> places.getAdapter().getCount() == 1 && places.getChildCount() == 1, 100));
        assertEquals("North Rd Square", ((SuggestionResultObject.SuggestionData) places.getAdapter().getItem(0)).title);
        Finger.tap(places.getChildAt(0)); // the place found, ticked once the list's press time has passed, then 确定: the cafés near it
        assertTrue(JobHost.idleUntil(() -> places.getChildAt(0).findViewById(R.id.select).getVisibility() == View.VISIBLE, 100));
        // With the place ticked, the picker's function view confirms the choice and finishes the
        // picker.
        picker.getFunctionView().performClick();
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the result comes back the café list reloads around the new place: one café, Far
        // Away Bar.
        assertTrue(JobHost.idleUntil(() -> list.getAdapter().getCount() == 1 && "Far Away Bar".equals(((NetbarItem) list.getAdapter().getItem(0)).name), 100));
        assertEquals("North Rd Square", location.getText().toString());
        // The more menu opens the map of the cafés, whose map view must be laid out with a
        // non-zero size.
        a.findViewById(R.id.more_menu).performClick(); // the cafés on the map
        JobHost.checkScreen(a.getWindow());
        View map = a.findViewById(R.id.map_view);
        assertTrue(map.getWidth() > 0 && map.getHeight() > 0);
    }
}
