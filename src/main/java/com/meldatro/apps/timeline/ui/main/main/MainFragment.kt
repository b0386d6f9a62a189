/*
 * Shows the stored groups in a list that the user can reorder by dragging, remove by swiping, pull
 * to refresh, add to through a dialog or clear all at once, with an optional banner ad above.
 * loadGroups reads groups from DatabaseManager's groupDao on an IO coroutine, then on the main
 * thread replaces groups, takes cloned snapshots into savedGroups and pushes the list to the view
 * model and adapter. Drag moves are mirrored into groups by adjacent swaps. When a drag settles,
 * isOrderChanged compares group names against savedGroups, and any new order is written back as
 * descending sort values. onCreated must run initScreen, which sets up the RecyclerView before the
 * first loadGroups call.
 */
package com.meldatro.apps.timeline.ui.main.main

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

import presenters.GroupEditView

import decoration.SpacingItemDecoration

import util.NullChecker

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

import com.afollestad.materialdialogs.actions.getActionButton

import com.afollestad.materialdialogs.customview.customView

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import logging.Logger

import androidx.activity.OnBackPressedCallback

import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.bumptech.glide.Glide

import common.utils.Preferences

import constant.AppArgument

import touch.ItemTouchAdapterCallback

import scroll.scrollToItem

import listener.ItemListener
import listener.ItemTouchListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import empty.RecyclerEmptyData

import app.ui.binding.MainBinding

import androidx.fragment.app.setFragmentResultListener

import base.BaseFragment
import base.BaseViewHolder

import adapter.GroupAdapter

import java.util.Collections

/**
 * Also registered as its own back-pressed listener in observeViewModel, so onBackPressed below
 * scrolls the list to the top.
 */
class MainFragment : BaseFragment<MainBinding, MainViewModel>(R.layout.fragment_main, MainViewModel::class), BaseFragment.OnBackPressedListener {

    /**
     * The listener that requestNotificationPermission hands to TedPermission; neither outcome
     * changes any state here.
     */
    class NotificationPermissionListener : PermissionListener {
        override fun onPermissionDenied(deniedPermissions: List<String>?) {

        }
        override fun onPermissionGranted() {

        }
    }

    /**
     * Attached to each banner in loadAdBanner; every callback runs the superclass version first
     * and then logs the event name.
     */
    class AdListener : com.google.android.gms.ads.AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Logger.log("onAdFailedToLoad")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.log("onAdLoaded")
        }

        override fun onAdOpened() {
            super.onAdOpened()
            Logger.log("onAdOpened")
        }


        override fun onAdImpression() {
            super.onAdImpression()
            Logger.log("onAdImpression")
        }


        override fun onAdClicked() {
            super.onAdClicked()
            Logger.log("onAdClicked")
        }

        override fun onAdClosed() {
            super.onAdClosed()
            Logger.log("onAdClosed")
        }

    }

    /**
     * Set in setupRecyclerView; until then it is null and onStartDrag does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private val adapter : GroupAdapter by lazy {
        GroupAdapter(viewModel, Glide.with(this))
    }
    /**
     * The working list: drags and swipes change it in place, and loadGroups replaces it whole with
     * the DAO result, which can be null.
     */
    private var groups: MutableList<GroupInfo>? = ArrayList()
    /**
     * Snapshot of the last loaded or saved order. It holds clones, so the sort writes made on the
     * shared items in groups never reach it.
     */
    private var savedGroups: MutableList<GroupInfo>? = ArrayList()

    /**
     * Does nothing when the fragment has no context. Old views are removed first, so the container
     * holds one AdView at index 0, which is the index onDestroyView reads.
     */
    private fun loadAdBanner() {
        context?.let {
            binding?.adContainer?.removeAllViews()

            val adView = AdView(it)
            adView.setAdListener(AdListener())
            adView.setAdSize(Preferences.getAdSize(requireActivity()))
            adView.setAdUnitId(Preferences.getString(it, "admob_banner_ad_unitId"))

            val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

            binding?.adContainer?.addView(adView, layoutParams)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    override fun onDestroyView() {
        (binding?.adContainer?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
    }

    private fun initScreen() {
        this.setupToolbar(binding?.appBar, null)
        binding?.appBar?.setElevation(0f)

        // Ads are only skipped at load time here; onResume also hides the container if the flag is
        // set later.
        val removeAds = Preferences.getBoolean(requireContext(), "remove_ads", false)
        if (!removeAds) {
            loadAdBanner()
        }

        // Both OK and CANCELED trigger a reload; any other result code is only logged. Posting
        // with a zero delay runs loadGroups on a later turn of the main loop instead of inside the
        // result callback.
        setFragmentResultListener("REQUEST_NOTE_SEARCH") { requestKey, bundle ->
            if(bundle.containsKey(AppArgument.resultKey)) {
                val result = bundle.getInt(AppArgument.resultKey)
                if( result == Activity.RESULT_OK || result == Activity.RESULT_CANCELED ) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        loadGroups()
                    }, 0L)
                }
                Logger.log("Activity.RESULT : " + result)
            }
        }

        // Same handling as the search result above, for the timeline screen.
        setFragmentResultListener("REQUEST_TIMELINE") { requestKey, bundle ->
            if(bundle.containsKey(AppArgument.resultKey)) {
                val result = bundle.getInt(AppArgument.resultKey)
                if( result == Activity.RESULT_OK || result == Activity.RESULT_CANCELED ) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        loadGroups()
                    }, 0L)
                }
                Logger.log("Activity.RESULT : " + result)
            }
        }

        // The adapter and touch helper must be attached before the first load fills the list.
        setupRecyclerView()

        loadGroups()

        // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    private fun initPlaceholder() {
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.let {
            it.setAdapter(adapter)
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)

            it.clearOnScrollListeners()
            it.addOnScrollListener(ScrollListener(it, this))

            // Spacing and margins are given in dp and converted to pixels for this view's density.
            val divider = SpacingItemDecoration(DividerItemDecoration.VERTICAL, Preferences.dpToPx(it.context, 10.0f))
            divider.setMargins(it,Preferences.dpToPx(it.context, 10.0f),Preferences.dpToPx(it.context, 60.0f),0,0)
            it.addItemDecoration(divider)

            val recyclerEmptyData = RecyclerEmptyData(getString(R.string.empty_notes))
            recyclerEmptyData.setColorResId(R.color.bg_empty_data)
            it.setRecyclerEmptyData(recyclerEmptyData)
        }

        // Mirrors each adapter move onto groups so the list matches what is on screen.
        adapter.setItemTouchListener(object : ItemTouchListener {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean
            {
                // Positions are NO_POSITION while a holder is being laid out; such moves are
                // ignored.
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition

                // With valid positions this list must not be null, because groupSize!! throws
                // otherwise.
                val groupSize = groups?.size
                if( from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION ) {

                } else {
                    // Moves are done as adjacent swaps. For example, from 1 to 3 swaps (1,2) and
                    // then (2,3): the dragged item lands at 3 and items 2 and 3 each shift up one.
                    // Swaps that would fall outside the list are skipped.
                    if (from < to) {
                        for (i in from until to) {
                            val next = i + 1
                            if( groupSize!! > i && groupSize > next ) {
                                Collections.swap(groups, i, next)
                            }
                        }
                    } else {
                        // Moving up, for example from 3 to 1, swaps (3,2) and then (2,1).
                        for (i in from downTo to + 1) {
                            val previous = i - 1
                            if( groupSize!! > i && groupSize > previous ) {
                                Collections.swap(groups, i, previous)
                            }
                        }
                    }
                }

                return false
            }

            // Only removes the entry from groups, and only when the position lies inside the list.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val deletePosition = viewHolder.bindingAdapterPosition
                if( deletePosition == RecyclerView.NO_POSITION) {

                } else {
                    val groupSize = groups?.size
                    if (groupSize!! > deletePosition) {
                        groups?.removeAt(deletePosition)
                    }
                }
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Logger.log("onSelectedChanged : ${actionState}")
                when (actionState) {
                    // Persisting waits for the idle state so a whole drag is saved once, not at
                    // every step.
                    ItemTouchHelper.ACTION_STATE_IDLE -> {
                        Logger.log("onSelectedChanged : ${actionState}")
                        if( isOrderChanged() ) {
                            // The order saved is the one the drag ended with, whatever moves later.
                            val groups = groups?.toMutableList()
                            // Sort values are assigned in reverse so the first row gets the
                            // largest value. With 3 groups, index 0 gets 3, index 1 gets 2 and
                            // index 2 gets 1.
                            CoroutineScope(Dispatchers.IO).launch {
                                // 모든 목록 순서 변경 저장
                                val groupSize: Int = groups?.size!!
                                for (i in 0 until groups?.size!!) {
                                    groups?.get(i)?.sort = (groupSize - i).toLong()
                                }
                                // Nothing is written and savedGroups stays unchanged when no
                                // manager is returned.
                                val manager: DatabaseManager? = DatabaseManager.getInstance(context)
                                if (manager != null) {
                                    manager.groupDao?.updateGroups(groups!!)
                                    // The snapshot is refreshed from the list just written, so the
                                    // next drag is compared against the saved order.
                                    savedGroups = groups?.map { it.clone() }?.toMutableList()
                                }
                            }
                        }
                    }
                }
            }
        })


        adapter.setItemListener(object: ItemListener {
            // The adapter reports a drag start, and the helper created below takes over the
            // gesture.
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                itemTouchHelper?.startDrag(viewHolder)
            }
        })


        // The callback is built around the adapter, which forwards touch events to the
        // ItemTouchListener set above.
        val callback = ItemTouchAdapterCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding?.recyclerView)

        binding?.swipeRefresh?.setColorSchemeResources(R.color.colorPrimary)
        // The spinner is cleared at once, and loadGroups clears it again when its data arrives.
        binding?.swipeRefresh?.setOnRefreshListener {
            binding?.swipeRefresh?.isRefreshing = false
            loadGroups()
        }
    }

    private fun observeViewModel() {
        setOnBackPressedListener(this)
    }

    private fun initListeners() {
        binding?.root?.findViewById<View>(R.id.searchButton)?.setOnClickListener { findNavController().navigate(R.id.searchFragment) }
    }

    fun updateButtonsEnabled() {
        // Both buttons are disabled only when the list is known and empty. A null list leaves
        // them enabled.
        val isKnownEmpty = groups != null && groups!!.size == 0
        binding?.deleteAllButton?.isEnabled = !isKnownEmpty
        binding?.newNoteButton?.isEnabled = !isKnownEmpty
    }

    fun openNewNote() {
        // An empty bundle means the detail screen receives no group.
        val data = Bundle()
        findNavController().navigate(R.id.action_mainFragment_to_noteDetailFragment, data)
    }

    fun openGroupDetail(groupInfo: GroupInfo) {
        val data = Bundle()
        data.putParcelable(AppArgument.groupInfoKey, groupInfo)
        findNavController().navigate(R.id.action_mainFragment_to_mapFragment, data)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        initListeners()

        observeViewModel()

        initPlaceholder()

        // Runs last, after listeners and the back handler are in place.
        initScreen()
    }

    /**
     * The positive button is disabled right after show, and groupEditView is then given the
     * dialog.
     */
    fun showAddGroupDialog(v: View?) {
        val groupEditView = GroupEditView(requireContext())
        val addDialog = MaterialDialog(requireContext())
        addDialog.title(R.string.group_name, null)
        addDialog.customView(null, groupEditView, true, false, true, false)
        addDialog.positiveButton(android.R.string.ok, null) {
            CoroutineScope(Dispatchers.IO).launch {
                val groupInfo = groupEditView.groupInfo

                Logger.log("groupInfo : ${groupInfo}")
                // requireContext runs on the IO thread and throws if the fragment has been
                // detached by then.
                val manager: DatabaseManager? = DatabaseManager.getInstance(requireContext())
                val groupId = manager?.groupDao?.insertGroup(groupInfo)

                Logger.log("groupId : ${groupId}")
                // Only an id of 0 skips the reload. An insert returning 5 reloads, and so does a
                // missing manager, which yields null.
                if( groupId == null || groupId != 0L ) {
                    loadGroups()
                }
            }
        }
        addDialog.negativeButton(android.R.string.cancel, null) {

        }

        // The !! throws if groupEditView has no binding.
        Preferences.showKeyboard(requireContext(), groupEditView.binding?.mInputField!!)

        addDialog.show()

        addDialog.getActionButton(WhichButton.POSITIVE).isEnabled = false

        groupEditView.materialDialog = addDialog
    }

    /**
     * Hides the banner and the remove-ads view whenever the flag is set on return, for example
     * after a purchase made on another screen.
     */
    override fun onResume() {
        super.onResume()

        val removeAds = Preferences.getBoolean(context, "remove_ads", false)
        Logger.log("removeAds : ${removeAds}")

        if (removeAds) {
            binding?.adContainer?.visibility = View.GONE
            binding?.removeAdsView?.visibility = View.GONE
        }
    }

    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        // Finishes the host activity with no exit animation.
        override fun handleOnBackPressed() {
                activity?.finish()
                activity?.overridePendingTransition(0, 0)
        }
    }

    fun showConfirmDialog(view: View) {
        val dialog = MaterialDialog(requireContext())
        dialog.message(R.string.group_remove, null, null)
        dialog.cancelable(true)
        dialog.positiveButton(android.R.string.ok, null) {
            // Deletes every group and note, then reloads so the list and buttons show the empty
            // state.
            CoroutineScope(Dispatchers.IO).launch {
                val manager: DatabaseManager? = DatabaseManager.getInstance(dialog.context)
                manager?.groupDao?.deleteAllGroupsAndNotes()
                loadGroups()
            }
        }
        dialog.negativeButton(android.R.string.cancel, null, null)

        dialog.show()
    }

    /**
     * The cast throws if the host is not MainActivity; the same holds for onSettingClicked.
     */
    fun onRemoveAdsClicked(view: View) {
        (baseActivity as MainActivity).onClickRemoveAds(view)
    }

    fun onNewNoteClicked(view: View) {
        openNewNote()
    }

    fun onSettingClicked(view: View) {
        (baseActivity as MainActivity).onClickSetting(view)
    }

    private fun scrollToPosition(position : Int) {
        binding?.recyclerView?.let {
            it.scrollToItem(position)
        }
    }

    /**
     * The arrow hides when the first visible row is 0 and shows once it is scrolled past. An empty
     * list gives NO_POSITION, which leaves the arrow as it is.
     */
    class ScrollListener(private val view: KRecyclerView, private val fragment: MainFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx , dy )

            val linearLayoutManager = view.layoutManager as LinearLayoutManager
            val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
            if (firstItem == RecyclerView.NO_POSITION) {

            } else if (firstItem == 0) {
                fragment.binding?.scrollArrowView?.setVisibleArrow(View.GONE)
            } else if (firstItem > 0) {
                fragment.binding?.scrollArrowView?.setVisibleArrow(View.VISIBLE)
            }
        }
    }

    override fun onBackPressed() {
        scrollToPosition(0)
    }

    /**
     * Returns true only when more than one group exists and the names differ position by position.
     * For example, saved [A,B,C] against current [B,A,C] gives true. Swapping two groups that
     * share a name gives false.
     */
    fun isOrderChanged(): Boolean {
        var isMove = false
        if( !NullChecker.isEqual(savedGroups, groups) ) {
            // The !! throws when groups is null and the lists are not equal.
            if( groups?.size!! > 1 ) {
                val savedGroupNames = savedGroups?.map { it.name }?.toList() as ArrayList<String>
                val groupNames = groups?.map { it.name }?.toList() as ArrayList<String>

                isMove = !savedGroupNames.toTypedArray().contentEquals(groupNames.toTypedArray())
            }
        }

        Logger.log("check count : ${isMove}")
        return isMove
    }

    private fun requestNotificationPermission() {
        // TedPermission shows the permission_notification message when the request is denied.
        val permissionList = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        TedPermission.with(requireContext()).setPermissionListener(
            NotificationPermissionListener()
        )
            .setDeniedMessage(R.string.permission_notification)
            .setPermissions(*permissionList)
            .check()
    }

    fun reloadGroups() {
        loadGroups()
    }

    /**
     * The DAO is read on the IO dispatcher, and all list, view model and view updates switch to
     * the main thread. requireContext throws if the fragment was detached before the coroutine
     * runs.
     */
    fun loadGroups() {
        CoroutineScope(Dispatchers.IO).launch {
            val manager: DatabaseManager? = DatabaseManager.getInstance(requireContext())
            val loadedGroups = manager?.groupDao?.getAllGroups() as MutableList<GroupInfo>?

            /**
             * UI 관련 작업을 처리하는 코드
             */
            withContext(Dispatchers.Main) {
                // The lists a drag reads and changes are replaced on the main thread too.
                groups = loadedGroups
                // Clones, so later sort writes on the items in groups leave the snapshot as
                // loaded.
                savedGroups = groups?.map { it.clone() }?.toMutableList()
                viewModel.setGroupItems(adapter.getItems(), groups)
                updateButtonsEnabled()
                binding?.swipeRefresh?.setRefreshing(false)

                // The adapter is marked loaded before the full refresh is posted.
                adapter.setLoaded(true)
                adapter.notifyDataSetChanged()
            }
        }
    }

}
