/*
 * Hosts the navigation graph under a toolbar-backed action bar, pads its root container by the
 * system bar, cutout and keyboard insets, and opens the settings and remove-ads screens through
 * activity-result launchers. All setup runs in onCreated: it reads the optional share_text and
 * action extras, initializes ads, registers itself as the base activity listener, then sets up
 * insets, toolbar, navigation and billing info, in that order. A local notification receiver is
 * registered on each resume and released on each pause, so it is live only while the activity is
 * in the foreground. A settings result either restarts the app from the splash screen or reloads
 * the groups of the visible main fragment.
 */
package com.meldatro.apps.timeline.ui.main.main

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import ads.AdManager
import base.BaseActivity
import base.BaseFragment
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.manager.BillingManager
import com.meldatro.apps.timeline.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.timeline.ui.setting.SettingActivity
import com.meldatro.apps.timeline.ui.splash.SplashActivity
import app.ui.binding.ActivityMainBinding
import logging.Logger
import receiver.NotificationReceiver
import helper.NotificationHelper

/**
 * Main activity
 */
class MainActivity : BaseActivity<MainViewModel>(R.layout.activity_main, MainViewModel::class), BaseActivity.Listener {
    /**
     * Set while registered and null otherwise, which lets unregisterNotificationReceiver skip when
     * nothing is registered.
     */
    private var broadcastReceiver: NotificationReceiver? = null
    /**
     * Assigned in setupNavigation, so getCurrentFragment and onSupportNavigateUp need onCreated to
     * have run first.
     */
    private lateinit var mNavHostFragment: NavHostFragment
    private lateinit var mNavController: NavController

    /**
     * Filled from the launching intent only when the matching extra is present, otherwise left
     * null.
     */
    private var shareText: CharSequence? = null
    private var actionExtra: String? = null

    /**
     * Registered as property initializers so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleSettingsResult(result)
        }

    private val removeAdsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleRemoveAdsResult(result)
        }

    /**
     * Handle remove ads result
     */
    private fun handleRemoveAdsResult(result: ActivityResult) {
        result.resultCode
    }

    /**
     * Handle settings result
     */
    private fun handleSettingsResult(result: ActivityResult) {
        // Only codes 5 and 6 act; any other code, including RESULT_CANCELED (0), leaves this
        // activity unchanged.
        when (result.resultCode) {
            // 스플래시부터 다시 시작
            5 -> {
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
                // Zero animations around both the start and the finish make the restart look
                // instant instead of sliding between screens.
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
            }

            // 현재 MainFragment 갱신
            6 -> {
                (getCurrentFragment() as? MainFragment)?.reloadGroups()
            }
        }
    }

    /**
     * Init ad manager
     */
    private fun initAdManager() {
        AdManager.initialize(this)
    }

    /**
     * Register the post-create listener
     */
    private fun registerActivityListener() {
        initActivity(this)
    }

    /**
     * Do nothing
     */
    private fun doNothing() {

    }

    /**
     * Init window and nav
     */
    private fun initWindowAndNav() {
        // window inset 설정
        val mainLayoutContainer = (binding as ActivityMainBinding).mainContainer
        // The listener runs again whenever insets change, such as when the keyboard opens, so the
        // margins follow.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayoutContainer) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }

        setupToolbar()
        setupNavigation()
        BillingManager.instance.getPlayStoreBillingInfo(this)
    }

    /**
     * Setup toolbar
     */
    private fun setupToolbar() {
        val toolbarView = (binding as ActivityMainBinding).toolbar
        // Must come before setupNavigation, because setupActionBarWithNavController drives the
        // action bar set here.
        setSupportActionBar(toolbarView)
    }

    /**
     * Setup navigation
     */
    fun setupNavigation() {
        mNavHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        mNavController = mNavHostFragment.navController

        // 해당 destination에서만 toolbar 아이콘 설정
        mNavController.addOnDestinationChangedListener { controller, destination, arguments ->
            val isBack = !arrayOf(R.id.imageMainFragment).contains(destination.id)
            mNavController.currentBackStackEntry?.savedStateHandle?.set("toolbarIsBack", isBack)
        }

        setupActionBarWithNavController(mNavController)
    }

    /**
     * 리시버 등록
     *
     * Register notification receiver
     */
    fun registerNotificationReceiver() {
        // noti_action receiver 등록
        val filter = IntentFilter("com.meldatro.apps.timeline.NOTIFICATION_RECEIVER")
        // A new receiver is made on each registration, since unregistering clears the field.
        broadcastReceiver = NotificationReceiver()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver!!, filter)
    }

    /**
     * Current fragment
     */
    fun getCurrentFragment(): BaseFragment<*, *>? {
            // Takes the first fragment in the nav host's child manager and treats it as the
            // current destination.
            val activeFragment =
                mNavHostFragment.childFragmentManager
                    .fragments
                    .get(0)
            return activeFragment as BaseFragment<*, *>?
    }

    /**
     * 리시버 해제
     *
     * UnRegister ui broadcast receiver
     */
    fun unregisterNotificationReceiver() {
        // receiver 등록 해제
        broadcastReceiver?.let {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is logged and the field keeps its value.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
                broadcastReceiver = null
            } catch (e: IllegalArgumentException) {
                Logger.error(e, "unRegisterNotificationBroadCastReceiver IllegalArgumentException")
            }
        }
    }

    /**
     * Apply window insets
     *
     * @param v mainLayoutContainer MainActivity Layout
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Combining the types takes the largest inset per side, e.g. a 24px status bar over no
        // cutout gives a top margin of 24, and an open keyboard sets the bottom margin to its
        // height.
        val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.leftMargin = inset.left
        mlp.topMargin = inset.top
        mlp.bottomMargin = inset.bottom
        mlp.rightMargin = inset.right
        v.layoutParams = mlp
        // Consuming stops the insets from reaching child views, so the padding is not applied a
        // second time.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * 광고 제거 버튼 클릭시
     */
    fun onClickRemoveAds(view: View) {
        // 광고 삭제 Activity로 이동
        val intent = Intent(this@MainActivity, RemoveAdsActivity::class.java)
        removeAdsLauncher.launch(intent)
    }

    /**
     * 설정 버튼 클릭시
     */
    fun onClickSetting(view: View) {
        val intent = Intent(this@MainActivity, SettingActivity::class.java)
        settingLauncher.launch(intent)
    }

    /**
     * On created
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        intent?.let { intent ->
            if (intent.hasExtra("share_text")) {
                shareText = intent.getCharSequenceExtra("share_text")
            }
            if (intent.hasExtra("action")) {
                actionExtra = intent.getStringExtra("action")
            }
        }

        // Ads and the listener are set up before the window and navigation, and the extras are
        // captured before either.
        initAdManager()
        registerActivityListener()
        doNothing()
        initWindowAndNav()
    }

    /**
     * On post created
     */
    override fun onPostCreated(savedInstanceState: Bundle?) {
    }

    /**
     * On configuration changed
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * On pause
     */
    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver never stays registered while
        // the activity is paused.
        unregisterNotificationReceiver()
    }

    /**
     * On resume
     */
    override fun onResume() {
        super.onResume()

        // Register notification receiver
        registerNotificationReceiver()

        // Runs on every resume with the application context, so it does not hold a reference to
        // this activity.
        NotificationHelper.initialize(applicationContext)
    }

    /**
     * Handle on up navigation
     */
    override fun onSupportNavigateUp(): Boolean = mNavController.navigateUp() || super.onSupportNavigateUp()
}
