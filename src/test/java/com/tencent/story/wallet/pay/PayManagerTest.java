/*
 * Robolectric tests drive the wallet flows from the screen down to the server replies. They cover
 * buying a chapter from an empty wallet through PayManager's price dialog, a diamond recharge
 * answered by the pay API's test response, the wallet cells and their pages, a single wallet
 * fragment after recreation, and using a read coupon from its row. Each test builds real
 * activities and waits on asynchronous replies with StoryHost.await. It checks each shown window
 * with JobHost.checkScreen before clicking. The dialog and option helpers search the fragment
 * manager and the view tree for the targets the tests click.
 */
package com.tencent.story.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.story.StoryRouteRegistry;
import com.tencent.story.base.BaseFragmentContainerActivity;
import com.tencent.story.wallet.DiamondActivity;
import com.tencent.story.wallet.LittleHeartActivity;
import com.tencent.story.wallet.ReadCouponActivity;
import com.tencent.story.wallet.WalletHomeActivity;
import com.tencent.story.wallet.WalletHomeFragment;
import com.tencent.story.StoryHost;
import com.tencent.story.bookinfo.BookInfo;
import com.tencent.story.detail.BookDetailManager;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J61: buying a chapter with an empty wallet: the price dialog, no diamonds, no coupons, nothing bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayManagerTest {
    /**
     * Only setUp and tearDown touch this instance; the tests reach the host through StoryHost's
     * static await.
     */
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host for this openid, and @After stops it even when an assertion
        // fails midway.
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void anEmptyWalletBuysNothing() throws Exception {
        // setup() takes the activity through create, start and resume, so a dialog fragment that
        // pay adds can be shown and laid out.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Slot 0 holds the cost given to the success callback, slot 1 the code given to the
        // failure callback, and slot 2 a marker set by the last callback; null means that callback
        // never ran, which the awaits below poll for.
        Object[] out = new Object[3];
        // Four Kotlin function callbacks follow: success records the cost, failure records the
        // code, one does nothing, and the last marks a short balance; each must return
        // Unit.INSTANCE.
        PayManager.INSTANCE.pay(activity, 7001L, "s7001", 1, 0,
                (b, s, cost, type, r) -> { out[0] = cost; return Unit.INSTANCE; },
                (b, s, code, msg) -> { out[1] = code; return Unit.INSTANCE; },
                () -> Unit.INSTANCE,
                () -> { out[2] = "insufficient"; return Unit.INSTANCE; });
        // The dialog appears only after an asynchronous step, so this polls until a
        // PayConfirmDialog with a created view exists.
        StoryHost.await(() -> dialog(activity) != null);
        View dialog = dialog(activity).getView();
        // A dialog fragment draws in its own window, so the check reaches it through
        // getDialog().getWindow() rather than the activity's window.
        JobHost.checkScreen(((android.support.v4.app.DialogFragment) dialog(activity)).getDialog().getWindow());
        assertEquals("Chapter 2", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.btn_diamond_buy).performClick(); // 60 diamonds asked, none owned
        // Only the last callback should fire here; out[1] stays null until the coupon button is
        // tried.
        StoryHost.await(() -> out[2] != null);
        assertEquals("insufficient", out[2]);

        dialog.findViewById(R.id.btn_coupon_buy).performClick(); // no read coupon either: the server refuses
        StoryHost.await(() -> out[1] != null);
        assertEquals(-200, out[1]);
        // A null cost shows that the success callback ran for neither button.
        assertEquals(null, out[0]);

        BookInfo[] book = new BookInfo[1];
        // Reading the book detail back from the server checks the bought state independently of
        // the callbacks; the error callback is ignored, so a failed fetch leaves book[0] null and
        // the await does not end.
        new BookDetailManager(RuntimeEnvironment.getApplication()).fetchBookDetail(7001L, b -> { book[0] = b; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> book[0] != null);
        assertTrue(book[0].isBought() == 0);
    }

    /**
     * Returns the first PayConfirmDialog whose view has been created, or null; requiring a view
     * skips a fragment that is added but not yet built.
     */
    private static Fragment dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayConfirmDialog && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aRechargeReachesThePayServiceAndStaysUnpaid() throws Exception { // story://diamond
        // The activity loads its recharge options asynchronously, so the await waits for the
        // option whose count reads "300".
        DiamondActivity activity = Robolectric.buildActivity(DiamondActivity.class).setup().get();
        StoryHost.await(() -> option(activity.getWindow().getDecorView(), "300") != null); // the data's recharge options
        JobHost.checkScreen(activity.getWindow());
        APMidasResponse unpaid = new APMidasResponse();
        APMidasPayAPI.testResponse = unpaid; // taken by the pay service's next payment
        View cell = option(activity.getWindow().getDecorView(), "300");
        // The count text itself has no listener, so this climbs to the first ancestor that does,
        // which is the clickable cell.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The pay API clears testResponse when it takes it, so null here means the payment call
        // has run.
        StoryHost.await(() -> APMidasPayAPI.testResponse == null);
        assertEquals(null, APMidasPayAPI.testResponse);
        // The pay service wrote an error result into the taken response, so the recharge stays
        // unpaid.
        assertEquals(APMidasResponse.PAYRESULT_ERROR, unpaid.resultCode);
    }

    @Test
    public void eachWalletCellOpensItsPage() throws Exception { // story://wallet
        StoryRouteRegistry.registerRoutes(); // as the start's story init does
        WalletHomeActivity activity = Robolectric.buildActivity(WalletHomeActivity.class).setup().get();
        View wallet = activity.getWindow().getDecorView();
        StoryHost.await(() -> find(wallet, "Read coupons") != null); // the server's balance row
        JobHost.checkScreen(activity.getWindow());
        // The pages and cells arrays are parallel: tapping cells[i] must start pages[i].
        Class<?>[] pages = {DiamondActivity.class, ReadCouponActivity.class, LittleHeartActivity.class};
        String[] cells = {"Diamonds", "Read coupons", "Hearts"};
        for (int i = 0; i < cells.length; i++) {
            Finger.tap(find(wallet, cells[i]));
            // getNextStartedActivity removes the intent from the application's queue, so each pass
            // checks only the activity that its own tap started.
            assertEquals(pages[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theWalletKeepsOneListWhenTurned() throws Exception { // a rotation recreates the page
        ActivityController<WalletHomeActivity> wallet = Robolectric.buildActivity(WalletHomeActivity.class).setup();
        StoryHost.await(() -> find(wallet.get().getWindow().getDecorView(), "Read coupons") != null);
        // recreate destroys the activity and rebuilds it from saved state; idling the main looper
        // lets the posted fragment transactions finish before the count.
        wallet.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int lists = 0;
        for (Fragment f : wallet.get().getSupportFragmentManager().getFragments()) {
            lists += f instanceof WalletHomeFragment ? 1 : 0;
        }
        // A restored fragment plus a newly added one would count 2.
        assertEquals(1, lists);
    }

    @Test
    public void aCouponIsUsedFromItsRow() throws Exception { // story://readcoupon
        Object[] opened = new Object[1]; // the gift mail's three read coupons, as opening it gives them
        // The parser passes the raw reply through, and errors are ignored; opening gift mail 802
        // must give the coupons before the coupon page loads its list.
        com.tencent.story.net.BaseRequester.INSTANCE.<Object>sendRequest("/mail/getgift", java.util.Map.<String, Object>of("param", 802L),
                (c, q, d) -> d, d -> { opened[0] = d; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE, null);
        StoryHost.await(() -> opened[0] != null);
        ReadCouponActivity activity = Robolectric.buildActivity(ReadCouponActivity.class).setup().get();
        StoryHost.await(() -> activity.findViewById(R.id.btn_use) != null);
        JobHost.checkScreen(activity.getWindow());
        Finger.tap(activity.findViewById(R.id.btn_use));
        // The first row's use button is tapped, and its intent should name the coupon for the book
        // list.
        Intent use = shadowOf(activity).getNextStartedActivity(); // the books to use it on: the one whose chapter a coupon buys
        assertTrue(use.hasExtra("couponId"));
        // Robolectric does not start the intent by itself, so the book list is built from it here.
        BaseFragmentContainerActivity books = Robolectric.buildActivity(BaseFragmentContainerActivity.class, use).setup().get();
        StoryHost.await(() -> find(books.getWindow().getDecorView(), "The Lighthouse") != null);
        JobHost.checkScreen(books.getWindow());
        Finger.tap(find(books.getWindow().getDecorView(), "The Lighthouse"));
        // getLongExtra defaults to 0, so a missing BOOK_ID fails the comparison instead of
        // throwing.
        assertEquals(7001L, shadowOf(books).getNextStartedActivity().getLongExtra("BOOK_ID", 0)); // its detail, where the coupon buys it
    }

    /**
     * Searches the tree depth first for a tv_diamond_count view whose text equals count, returning
     * the first in child order or null; contentEquals compares the CharSequence without a
     * toString.
     */
    private static View option(View v, String count) {
        if (v.getId() == R.id.tv_diamond_count && count.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View o = option(((ViewGroup) v).getChildAt(i), count);
            if (o != null) {
                return o;
            }
        }
        return null;
    }
}
