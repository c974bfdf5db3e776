/*
 * Robolectric tests of the story home, each run against its own StoryHost: the module request and
 * its unchanged reply when the stored hash is sent, the library's filter menu and the promotions,
 * a company's book collection, the home page with its advert dialog, and the library list's orders
 * and tags. The home helper and the two manager tests pass callback results out of lambdas through
 * the got array. The screens are hosted in BaseFragmentContainerActivity, whose intent extras give
 * the title, the fragment class and its arguments. The views are found by their text with
 * withText.
 */
package com.tencent.story.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.story.StoryHost;
import com.tencent.story.advert.BookAdvertDialog;
import com.tencent.base.adapter.BaseAdapter2;
import com.tencent.story.bookinfo.ListBookInfo;
import com.tencent.story.bookrepository.BookRepListFragment;
import com.tencent.story.bookrepository.BookRepManager;
import com.tencent.story.bookrepository.HomeTabRecommendManager;
import com.tencent.story.bookrepository.ManufactorGatherBookListFragment;
import com.tencent.story.base.BaseFragmentContainerActivity;

import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J57: the story home modules (cached and re-asked with their hash), the library filter menu and the promotions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryHomeTest {
    private StoryHost host;
    /**
     * Two result slots shared by the helper and the tests, cleared by home before each request.
     */
    private final Object[] got = new Object[2];

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private void home(int channel) throws InterruptedException {
        // Cleared first so that a result left from an earlier call cannot end the wait at once.
        got[0] = got[1] = null;
        HomeDataManager.INSTANCE.requestHomeData(channel, (modified, items) -> {
            got[0] = modified;
            got[1] = items;
            return Unit.INSTANCE;
        }, (code, msg, x) -> {
            // An error puts its code in got[0] too, so the wait ends on failure as well, and the
            // test's assertions then fail on the value.
            got[0] = code;
            return Unit.INSTANCE;
        });
        StoryHost.await(() -> got[0] != null);
    }

    @Test
    public void homeIsLoadedCachedAndOnlyReloadedWhenChanged() throws Exception {
        // Asked with channel -1, the manager reports the data as modified and then has channel 1
        // as its current one, with one module in it.
        home(-1);
        assertEquals(true, got[0]);
        @SuppressWarnings("unchecked")
        List<HomeItem> items = (List<HomeItem>) got[1];
        assertEquals(HomeItem.MODULE_TYPE_RECOMMEND_BOOK, items.get(0).getType());
        assertEquals("The Lighthouse", items.get(0).getRecommendBooks().get(0).getBookName());
        assertEquals(1, HomeDataManager.INSTANCE.getCurrentChannelId());
        assertEquals("Featured", HomeDataManager.INSTANCE.getChannels().get(0).getName());
        assertEquals(1, HomeDataManager.INSTANCE.getItemsByChannel(1).size());

        home(1); // the stored hash is sent: nothing changed
        assertEquals(false, got[0]);
        // An unchanged reply carries no items, and the cached module of channel 1 is kept.
        assertNull(got[1]);
        assertEquals(1, HomeDataManager.INSTANCE.getItemsByChannel(1).size());
    }

    @Test
    public void filterMenuAndPromotionsArrive() throws Exception {
        // Both requests go out together, and the wait needs both slots filled; a null error
        // callback leaves a failure as a timeout.
        new BookRepManager(RuntimeEnvironment.getApplication()).requestBookFilterMenuFromNet(menu -> {
            got[0] = menu;
            return Unit.INSTANCE;
        }, null);
        new HomeTabRecommendManager(RuntimeEnvironment.getApplication()).requestDataFromNet(0, 100, list -> {
            got[1] = list;
            return Unit.INSTANCE;
        }, null);
        StoryHost.await(() -> got[0] != null && got[1] != null);
        BookRepManager.FilterMenu menu = (BookRepManager.FilterMenu) got[0];
        assertEquals("Romance", menu.getTagGroups().get(0).getTags().get(1));
        assertEquals("Popular", menu.getOrders().get(1).getName());
        @SuppressWarnings("unchecked")
        List<HomeTabRecommendManager.Recommend> promos = (List<HomeTabRecommendManager.Recommend>) got[1];
        assertEquals(HomeTabRecommendManager.Recommend.TYPE_BOOK, promos.get(0).getType());
        assertTrue(promos.get(0).getBookInfo().getBookId() == 7001L);
        // With get(0) already read, this leaves exactly one promotion.
        assertFalse(promos.size() > 1);
    }

    @Test
    public void companyCollectionListsItsBooks() throws Exception { // as story://manufactorgather?companyId=601 starts it
        // The extras give the container its title, the fragment to host and the company id that
        // fragment reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentContainerActivity.class)
                .putExtra("title", "Studio").putExtra("fragmentClass", ManufactorGatherBookListFragment.class).putExtra("companyId", 601);
        BaseFragmentContainerActivity activity = Robolectric.buildActivity(BaseFragmentContainerActivity.class, intent).setup().get();
        ManufactorGatherBookListFragment list = (ManufactorGatherBookListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The wait is on the adapter's item count, so the rows are bound before the data is
        // checked.
        StoryHost.await(() -> list.getListAdapter() != null && list.getListAdapter().getItemCount() > 0);
        assertEquals(2, list.getDataList().size());
        assertEquals("Campus Days", list.getDataList().get(1).getBookName());
        assertEquals("Romance", list.getDataList().get(1).getTags());
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
    }

    @Test
    public void homeModuleShowsItsTitleAndBooks() throws Exception { // the recommend page of the story home
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentContainerActivity.class)
                .putExtra("title", "Home").putExtra("fragmentClass", HomeFragment.class);
        BaseFragmentContainerActivity activity = Robolectric.buildActivity(BaseFragmentContainerActivity.class, intent).setup().get();
        View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Both the module's title and one of its books must be visible with a height before the
        // check.
        StoryHost.await(() -> shown(withText(home, "New books")) && shown(withText(home, "The Lighthouse")));
        assertTrue(shown(withText(home, "New books")) && shown(withText(home, "The Lighthouse")));
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());

        // The advert is shown on the activity with a null second argument, and its close icon is
        // then searched in the dialog found by the tag bookAdvertDialog.
        BookAdvertDialog.Companion.show(activity, null); // the home's advert, as story://bookadert opens it
        StoryHost.await(() -> shown(advertClose(activity)));
        TextView close = advertClose(activity);
        com.tencent.gamehelper.JobHost.checkScreen(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bookAdvertDialog")).getDialog().getWindow());
        assertTrue(shown(close) && close.getWidth() > 0 && "关闭".contentEquals(close.getText()));
        close.performClick();
        // The helper returns null once the dialog fragment is gone, so the wait ends when the
        // close has taken effect.
        StoryHost.await(() -> advertClose(activity) == null);
        assertNull(advertClose(activity));
    }

    /**
     * Returns null while the dialog fragment or its dialog does not exist, so it can be polled
     * both before the advert shows and after it closes.
     */
    private static TextView advertClose(FragmentActivity activity) {
        DialogFragment advert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bookAdvertDialog");
        return advert == null || advert.getDialog() == null ? null : advert.getDialog().findViewById(R.id.book_advert_close_icon);
    }

    private static boolean shown(View v) {
        // Needs the view to exist, be visible together with all its parents, and be laid out with
        // a height.
        return v != null && v.isShown() && v.getHeight() > 0;
    }

    @Test
    public void libraryOrdersTheGenreAsChosen() throws Exception { // the library of the home's book tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentContainerActivity.class)
                .putExtra("title", "Library").putExtra("fragmentClass", BookRepListFragment.class);
        BaseFragmentContainerActivity activity = Robolectric.buildActivity(BaseFragmentContainerActivity.class, intent).setup().get();
        BookRepListFragment lib = (BookRepListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits for both the order menu and a rated row, since the menu and the books arrive
        // separately.
        StoryHost.await(() -> withText(lib.getView(), "Popular") != null && withText(lib.mRecyclerView, "9.1\u5206") != null);
        assertEquals("Campus Days", first(lib)); // it opens on the order its menu marks selected: Newest
        assertTrue(withText(lib.mRecyclerView, "9.1\u5206") != null); // The Lighthouse's rating
        ((View) withText(lib.getView(), "Popular").getParent()).performClick(); // the Genre group's books, the most read first
        StoryHost.await(() -> "Night Train".equals(first(lib)));
        assertEquals("Night Train", first(lib));
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        ((View) withText(lib.getView(), "Newest").getParent()).performClick();
        StoryHost.await(() -> "Campus Days".equals(first(lib)));
        assertEquals("Campus Days", first(lib));
        // Newest again gives three books.
        assertEquals(3, ((BaseAdapter2<?>) lib.mRecyclerView.getAdapter()).getData().size());
        View horror = (View) withText(lib.getView(), "Horror").getParent();
        // Restricting the search to the filters container keeps a view with the same text
        // elsewhere on the page from being picked.
        View mystery = (View) withText(lib.getView().findViewById(R.id.ll_filters_container), "Mystery").getParent();
        assertTrue(horror.getHeight() > 0 && horror.getLeft() != mystery.getLeft()); // the tags sit side by side, each to be tapped
        horror.performClick(); // a tag no book carries
        // An empty adapter makes first return null, which is what the wait looks for.
        StoryHost.await(() -> first(lib) == null);
        assertNull(first(lib));
        mystery.performClick();
        StoryHost.await(() -> first(lib) != null && lib.mRecyclerView.getChildCount() > 0);
        // Mystery gives exactly two rows on screen, with the list shown again.
        assertTrue(lib.mRecyclerView.isShown() && lib.mRecyclerView.getChildCount() == 2);
    }

    private static String first(BookRepListFragment lib) {
        // Reads the adapter's data rather than the views, so the order can be checked before rows
        // are laid out; null means the list is empty.
        java.util.List<?> books = ((BaseAdapter2<?>) lib.mRecyclerView.getAdapter()).getData();
        return books.isEmpty() ? null : ((ListBookInfo) books.get(0)).getBookName();
    }

    /**
     * Depth-first search returning the first TextView, in child order, whose text matches exactly.
     * contentEquals compares the characters, so spans on the text do not matter. A null view fails
     * both checks and gives null, which lets waits call it before the fragment has a view.
     */
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
