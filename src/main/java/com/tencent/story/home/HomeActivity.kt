/*
 * Builds the home screen: a left drawer holding the slide menu, a bottom tab bar built from the
 * current game's JSON menu config, and theme and red-point listeners. In onCreate, the views are
 * looked up first. The tab controller and red-point manager are then built, the config is parsed
 * into tabs, and a tab is picked from the intent. Switching tabs goes through tabChangeListener,
 * which updates red points and theme and reports stats. A ChangeSelectedHomeTabEvent from
 * EventCenter can also switch tabs. Views are looked up once through findViewCached and then
 * reused.
 */
package com.tencent.story.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.util.Pair
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.jump.SchemeHandler
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.GameManager
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.SimpleEmptyFragment
import com.tencent.story.home.redpoint.BookRackRedPoint
import com.tencent.story.home.redpoint.MedalRedPoint
import com.tencent.story.home.redpoint.RedPointManager
import com.tencent.story.person.MyBookrackFragment
import com.tencent.story.personcenter.StoryPersonCenterFragement
import com.tencent.story.slidemenu.SlideMenuFragment
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.runDelayed
import com.tencent.story.world.WorldFragment
import com.tencent.wegame.common.utils.StatusBarUtil
import org.json.JSONArray

class HomeActivity : HomeBaseActivity() {

  /**
   * Per-id view cache, created lazily on the first findViewCached call.
   */
  private var viewCache18: HashMap<Int, View>? = null

  private var drawerLayout: DrawerLayout? = null
  private var leftButton: ImageView? = null
  private var redPointView: View? = null
  private lateinit var homeTabManager: HomeTabController
  private lateinit var tabBarRedPointManager: RedPointManager
  private var redPointBinder: TitleRedPointController? = null
  private lateinit var slideMenuFragment: SlideMenuFragment

  /**
   * Deferred with runDelayed, then dropped when the event is null or its index is not below the
   * tab count; with 4 tabs, index 4 is ignored.
   */
  private val tabSwitchListener = object : TypedListener<Events.ChangeSelectedHomeTabEvent> {
    override fun onEvent(event: Events.ChangeSelectedHomeTabEvent?) {
      runDelayed {
        if (event != null && homeTabManager.getTabItems().size() > event.tabIndex) {
          homeTabManager.selectTab(event.tabIndex)
        }
      }
    }
  }

  private val statusBarThemeListener = object : HomeThemeManager.ThemeListener {
    override fun onThemeChanged(theme: HomeThemeManager.Theme) {
      // Passes true only for the BLACK theme.
      StatusBarUtil.setStatusBarMode(this@HomeActivity, theme == HomeThemeManager.Theme.BLACK)
    }
  }

  private val themeListener = object : HomeThemeManager.ThemeListener {
    override fun onThemeChanged(theme: HomeThemeManager.Theme) {
      when (theme) {
        // Swaps the drawer button icon to match the theme.
        HomeThemeManager.Theme.WHITE -> leftButton?.setImageResource(R.drawable.icon_slidebar)
        HomeThemeManager.Theme.BLACK -> leftButton?.setImageResource(R.drawable.icon_slidebar_b)
      }
    }
  }

  private val clickListener = View.OnClickListener {
    when (it.id) {
      // Only the drawer button is handled: it opens the left drawer and reports two id pairs.
      R.id.btn_left -> {
        drawerLayout?.openDrawer(Gravity.LEFT)
        EventReporter.instance.reportIds(24008, 660)
        EventReporter.instance.reportIds(23300, 300)
      }
    }
  }

  private val tabChangeListener = object : HomeTabController.TabSwitchListener {
    override fun onTabSwitch(
      current: HomeTabController.TabItem?,
      previous: HomeTabController.TabItem?
    ) {
      // Does nothing when no tab is current.
      current?.let {
        tabBarRedPointManager.onTabSwitched(it, previous)
        val fragment = it.fragment
        // A ThemeAware fragment applies its own theme; any other fragment forces BLACK.
        if (fragment is HomeThemeManager.ThemeAware) {
          fragment.onThemeChanged()
        } else {
          HomeThemeManager.getOrCreate().changeTheme(HomeThemeManager.Theme.BLACK)
        }

        if (fragment is HomeTabFragment) {
          EventReporter.instance.reportIds(24009, 660)
        } else if (fragment is MyBookrackFragment) {
          EventReporter.instance.reportIds(24010, 660)
        }

        // Reads the values that createTabsFromConfig put into extra; a missing or non-String value
        // becomes an empty string.
        val eventId = (it.extra["eventId"] as? String).orEmpty()
        val modId = (it.extra["modId"] as? String).orEmpty()
        EventReporter.instance.reportEvent(eventId, modId)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    hideActionBar()
    setContentView(R.layout.activity_tab_home)
    // initViews must come before initRedPointBinder, which binds redPointView. initTabs must come
    // before selectTabFromIntent, which needs homeTabManager.
    initViews()
    initTabs()
    selectTabFromIntent()
    SchemeHandler.handleBrowserLaunch(this)

    EventCenter.getInstance().addTypedListener(Events.ChangeSelectedHomeTabEvent::class.java,
      tabSwitchListener)

    initRedPointBinder()
  }

  private fun initRedPointBinder() {
    redPointBinder = TitleRedPointController()
    redPointBinder?.bindContentView(redPointView)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    selectTabFromIntent()

    closeDrawerIfOpen()

    SchemeHandler.handleBrowserLaunch(this)
  }

  private fun selectTabFromIntent() {
    // A missing extra gives 0, and an index not below the tab count also falls back to 0: with 4
    // tabs, 5 selects tab 0.
    val tabIndex = intent.getIntExtra("select_tab_index", 0)
    homeTabManager.selectTab(if (tabIndex < homeTabManager.getTabItems().size()) tabIndex else 0)
  }

  private fun hideActionBar() {
    supportActionBar?.hide()
  }

  private fun initViews() {
    drawerLayout = findViewCached(R.id.drawer_layout) as DrawerLayout?
    leftButton = findViewCached(R.id.btn_left) as ImageView?
    leftButton?.setOnClickListener(clickListener)
    redPointView = findViewCached(R.id.iv_red_point) as ImageView?
    HomeThemeManager.getOrCreate().addListener(themeListener)

    // Registered as a drawer listener so the slide menu gets drawer callbacks.
    slideMenuFragment = supportFragmentManager.findFragmentById(R.id.slide_menu_fragment) as SlideMenuFragment
    drawerLayout?.addDrawerListener(slideMenuFragment)
  }

  private fun initTabs() {
    homeTabManager = HomeTabController(this,
        findViewCached(R.id.fr_content_container) as ViewGroup,
        findViewCached(R.id.vg_tab_container) as ViewGroup,
        findViewCached(R.id.iv_tab_bg) as ImageView,
        findViewCached(R.id.iv_divider) as ImageView)

    // Must exist before createTabsFromConfig runs, because parsing registers red-point handlers on
    // it.
    tabBarRedPointManager = RedPointManager()

    // Attached before the tabs are added.
    homeTabManager.addSwitchListener(tabChangeListener)

    HomeThemeManager.getOrCreate().addListener(statusBarThemeListener)

    homeTabManager.addTabs(createTabsFromConfig())
  }

  private fun createTabsFromConfig(): List<HomeTabController.TabItem> {
    // A null config is parsed as "[]", giving no tabs. Each array element becomes a TabItem at its
    // array index.
    return JSONArray((GameManager.getInstance().getCGame()?.f_menuConfig
        ?: "[]"))
        .mapIndexed { array, i ->
          val obj = array.optJSONObject(i)
          val it = buildTabPair(obj.optInt("type"))
          if (it.second == MyBookrackFragment::class.java) {
            // Red-point handlers get the tab's index so they can target that tab in
            // homeTabManager.
            tabBarRedPointManager.registerHandler(BookRackRedPoint(this@HomeActivity, i, homeTabManager))
          } else if (it.second == StoryPersonCenterFragement::class.java) {
            tabBarRedPointManager.registerHandler(MedalRedPoint(this@HomeActivity, i, homeTabManager))
          }


          // icon/icon2 form the normal pair and icon3/icon4 the selected pair. TabItem takes the
          // selected pair before the normal one.
          val normal = Pair(obj.optString("icon"), obj.optString("icon2"))
          val selected = Pair(obj.optString("icon3"), obj.optString("icon4"))
          val name = obj.optString("name")
          // Every tab fragment gets the current user id and the is_from_bottom flag.
          val args = Bundle().apply {
            putLong("userId", AccountMgr.getInstance().getMyselfUserId())
            putBoolean("is_from_bottom", true)
          }
          return@mapIndexed HomeTabController.TabItem(i, selected,
              normal, name, it.first, it.second, args).apply {
            (extra as MutableMap<String, Any>)["eventId"] = obj.optString("eventId")
            (extra as MutableMap<String, Any>)["modId"] = obj.optString("modId")
          }
        }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    dispatchActivityResult(requestCode, resultCode, data)
  }

  /**
   * Forwards the result to every fragment the fragment manager holds; a null list is skipped.
   */
  private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val fragments = supportFragmentManager.fragments
    if (fragments != null) {
      for (fragment in fragments) {
        fragment.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  /**
   * Maps a config type code to a fragment class, so 10037 gives MyBookrackFragment. Unknown codes
   * give SimpleEmptyFragment, and the fragment instance in the pair is always null.
   */
  private fun buildTabPair(type: Int): Pair<Fragment?, Class<out Fragment>> {
    return when (type) {
      10035 -> Pair(null, HomeTabFragment::class.java)
      10036 -> Pair(null, WorldFragment::class.java)
      10037 -> Pair(null, MyBookrackFragment::class.java)
      10038 -> Pair(null, StoryPersonCenterFragement::class.java)
      else -> Pair(null, SimpleEmptyFragment::class.java)
    }
  }

  override fun onBackPressed() {
    // An open drawer takes the back press; only once it is closed does DoubleBackExit handle the
    // press.
    if (closeDrawerIfOpen()) {
      return
    }

    DoubleBackExit.handleBackPress(this)
  }

  /**
   * Reports whether the left drawer was open, closing it if so; with no drawer it returns false.
   */
  private fun closeDrawer(animate: Boolean): Boolean {
    val b = drawerLayout?.isDrawerOpen(Gravity.LEFT) ?: false
    if (b) {
      drawerLayout?.closeDrawer(Gravity.LEFT, animate)
    }
    return b
  }

  private fun closeDrawerIfOpen(): Boolean {
    return closeDrawer(true)
  }

  override fun onDestroy() {
    super.onDestroy()
    homeTabManager.removeSwitchListener(tabChangeListener)
    tabBarRedPointManager.onDestroy()
    redPointBinder?.registerListener()

    EventCenter.getInstance().addGlobalListener(tabSwitchListener)
  }

  override fun onResume() {
    super.onResume()
    // Showing and hiding the current tab follows the activity's resume and pause.
    homeTabManager.showCurrentTab()
  }

  override fun onPause() {
    super.onPause()
    homeTabManager.hideCurrentTab()
  }

  /**
   * Only non-null lookups are cached, so a missing id calls findViewById again each time.
   */
  override fun findViewCached(id: Int): View? {
    if (viewCache18 == null) viewCache18 = HashMap()
    var view = viewCache18!![id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache18!![id] = view
      }
    }
    return view
  }

  companion object {
    private val TAG = HomeTabController::class.java.simpleName

  }
}
