/*
 * Lets the user create a new note or edit an existing one: a title, content text, a group picked
 * from a dropdown, and a list of ingredient rows held in calculationData. onCreated reads the
 * navigation arguments, then setupViews wires the toolbar, banner, focus listeners, keyboard
 * provider, scroll handling and RecyclerView. loadNoteInfo fills the fields and sets
 * calculationData, then loadGroups resolves the group on the IO dispatcher and builds the dropdown
 * on the main thread. Adding, removing, resetting or dragging rows changes
 * calculationData.ingredientList first, then passes it to the view model and notifies the adapter.
 * Saving serializes calculationData, updates or inserts the note off the main thread, then posts a
 * fragment result and navigates up.
 */
package com.meldatro.apps.timeline.ui.main.note

import com.afollestad.materialdialogs.MaterialDialog
import adapter.NoteAdapter
import analytics.Analytics
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.BaseViewHolder
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.data.IngredientData
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import common.utils.JsonParser
import common.utils.Preferences
import constant.AppArgument
import databinding.FragmentNoteInputBinding
import decoration.SpacingItemDecoration
import empty.RecyclerEmptyData
import keyboard.KeyboardHeightProvider
import keyboard.KeyboardHeightListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ItemListener
import listener.ItemTouchListener
import logging.Logger
import item.IngredientItem
import touch.ItemTouchAdapterCallback
import util.NullChecker
import java.util.ArrayList
import java.util.Collections
import java.util.Date

/**
 * Gets its view model and binding through BaseFragment and receives keyboard height changes as a
 * KeyboardHeightListener; the observer is set in onResume and cleared in onPause.
 */
class NoteInputFragment :
    BaseFragment<FragmentNoteInputBinding, MainViewModel>(
        R.layout.fragment_note_input,
        MainViewModel::class
    ), KeyboardHeightListener {

    /**
     * Read by backPressedCallback: while it is 0 a back press opens the confirm dialog.
     * onSaveClick sets it to 1 on the main thread just before navigating up.
     */
    var saveStatus = 0//0 : default, 1: save
    /**
     * Non-null only when the arguments carried an existing note; onSaveClick then updates that
     * note instead of inserting one and sends the edit result keys.
     */
    var noteInfo: IngredientItem? = null
    var originalNoteInfo: IngredientItem? = null
    /**
     * Its color is copied into the saved note. It is chosen in loadGroups and replaced in
     * onGroupSelected.
     */
    var selectedGroup: GroupInfo? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Filled from groupDao in loadGroups. Dropdown positions index straight into it, so its order
     * must match the names list built in setupGroupSpinner.
     */
    var groupList: List<GroupInfo>? = ArrayList()
    /**
     * Starts at 2 and is overwritten by loadNoteInfo, loadGroups and onGroupSelected; the final
     * value is stored as the note's groupId on save.
     */
    var selectedGroupId: Long = 2

    /**
     * The getter is renamed on the JVM because the generated getListAdapter() would clash with the
     * explicit getListAdapter() method below. The lazy delegate builds the adapter on first use.
     */
    @get:JvmName("lazyListAdapter")
    private val listAdapter: NoteAdapter by lazy { createAdapter() }
    /**
     * Replaced as a whole by loadNoteInfo, applyCalculationData and onResetClick, and changed in
     * place by the ingredient add, remove, swipe and move handlers; onSaveClick serializes
     * whatever it holds at that moment.
     */
    var calculationData: CalculationData = CalculationData()

    /**
     * Created enabled and never disabled, so every back press is routed here. When saveStatus is 1
     * the press is consumed with no action.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.log("onBackPressedCallback")

                // Positive leaves with a canceled result, neutral tries to save first, and
                // negative only closes the dialog.
                if (saveStatus == 0) {
                    context?.let { ctx ->
                        MaterialDialog(ctx)
                            .message(R.string.message_cancel_save)
                            .positiveButton(R.string.save_discard_exit_message) { popWithResult() }
                            .negativeButton(android.R.string.cancel)
                            .neutralButton(R.string.save_exit_message) { onSaveConfirmed() }
                            .show()
                    }
                }
            }
        }

    /**
     * Saves when the title has text and otherwise leaves without saving, because onSaveClick would
     * ignore an empty title; for example, an empty title ends in popWithResult with
     * RESULT_CANCELED.
     */
    private fun onSaveConfirmed() {
        val title = binding?.editTitle?.text
        if (!TextUtils.isEmpty(title.toString())) {
            // The save button is passed only to fill the View parameter; onSaveClick does not read
            // it.
            onSaveClick(binding?.idSaveButton!!)
        } else {
            popWithResult()
        }
    }

    /**
     * 지정 위치 재료 제거 후 스크롤 하단 이동
     */
    fun removeIngredient(position: Int) {
        // At least one row is always kept: with a single row the call does nothing.
        if (calculationData.ingredientList.size > 1) {
            calculationData.ingredientList.removeAt(position)

            // The view model receives the adapter's item list together with the shortened
            // calculationData. A full notifyDataSetChanged is used because removing from the
            // middle shifts every later row.
            viewModel.updateItems(requireContext(), getListAdapter().getItems(), calculationData)
            getListAdapter().notifyDataSetChanged()

            // The scroll runs 100 ms later so the list can lay out at its new height before the
            // anchor's bottom is read.
            Handler(Looper.getMainLooper()).postDelayed({
                scrollToBottom()
            }, 100)
        }
    }

    fun scrollToBottom() {
        binding?.idScrollContainer?.smoothScrollTo(0, binding?.idScrollAnchor!!.bottom)
    }

    /**
     * 툴바 스크롤 비활성화
     */
    fun disableScroll() {
        Logger.log("disableScroll")

        // The cast needs the header to have AppBarLayout.LayoutParams, meaning it is a direct
        // child of an AppBarLayout. Assigning the params back makes the view apply the NO_SCROLL
        // flag.
        val layoutParams = binding?.idHeaderLayout?.layoutParams as AppBarLayout.LayoutParams
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)
        binding?.idHeaderLayout?.layoutParams = layoutParams
    }

    fun reserveHookOne() {}

    /**
     * 그룹 데이터 로드
     */
    private fun loadGroups() {
        // Group queries run on the IO dispatcher; the dropdown is built afterwards on Main because
        // it touches views.
        CoroutineScope(Dispatchers.IO).launch {
            val database =
                DatabaseManager.getInstance(context)
            val groupDao = database?.groupDao

            groupList = groupDao?.getAllGroups()

            // 선택된 그룹 정규화
            if (noteInfo != null) {
                selectedGroup = groupDao?.getGroupById(selectedGroupId)
                if (NullChecker.isNull(selectedGroup)) {
                    selectedGroup = groupDao?.getGroupById(2L)
                }
            } else {
                // For a new note, if the id does not resolve, the first group in the list is taken
                // and selectedGroupId is synced to it. With an empty list, selectedGroup stays
                // null and the id is left unchanged.
                selectedGroup = groupDao?.getGroupById(selectedGroupId)
                if (NullChecker.isNull(selectedGroup)) {
                    selectedGroup = groupList?.firstOrNull()
                    selectedGroup?.let { selectedGroupId = it.id }
                }
            }

            // Spinner 설정
            withContext(Dispatchers.Main) {
                setupGroupSpinner()
            }
        }
    }

    /**
     * 커서 끝으로 이동
     */
    fun moveCursorToEnd() {
        // Only for an existing note, whose title loadNoteInfo has set. Selection puts the cursor
        // after the last character; for example, the title "Soup" gets the cursor at 4.
        if (noteInfo != null) {
            val text = binding?.editTitle?.text
            val length = text?.length!!
            Selection.setSelection(text, length)
        }
    }

    fun clearDropdownFocus(spinnerView: AutoCompleteTextView) {
        spinnerView.clearFocus()
    }

    /**
     * 그룹 선택 처리
     */
    fun onGroupSelected(position: Int) {
        // The dropdown adapter was built by mapping groupList in the same order, so a clicked
        // position is a valid index here.
        selectedGroup = groupList?.get(position)
        selectedGroupId = selectedGroup?.id!!
    }

    /**
     * 키보드 헬퍼 초기화 및 리스너 재등록
     */
    fun restartKeyboardHelper() {
        // Starts the provider and then registers this fragment as the observer.
        // setupKeyboardHelper posts this call so it runs after the current setup pass on the main
        // looper.
        keyboardHeightProvider?.start()
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    /**
     * 스크롤 위치 변화 감지 및 화살표 View 노출 처리
     */
    private fun onScrollChanged(v: NestedScrollView, scrollY: Int, oldY: Int) {
        // scrollY is in pixels; for example, 301 shows the arrow and 300 or less hides it.
        if (scrollY > 300) {
            binding?.scrollArrowView?.setVisibleArrow(View.VISIBLE)
        } else {
            binding?.scrollArrowView?.setVisibleArrow(View.GONE)
        }
    }

    /**
     * 어댑터 생성
     */
    private fun createAdapter(): NoteAdapter {
        // Glide.with(this) ties image requests made by the adapter to this fragment's lifecycle.
        return NoteAdapter(viewModel, Glide.with(this))
    }

    /**
     * 마지막 아이템 추가 후 스크롤 하단 이동
     */
    fun scrollToBottomAfterAdd() {
        binding?.idScrollContainer?.smoothScrollTo(
            0,
            binding?.idScrollAnchor!!.bottom
        )
    }

    /**
     * 마지막 아이템 제거 후 스크롤 하단 이동
     */
    fun scrollToBottomAfterRemove() {
        binding?.idScrollContainer?.smoothScrollTo(
            0,
            binding?.idScrollAnchor!!.bottom
        )
    }

    /**
     * FocusChangeListener 분리
     */
    fun onEditFocusChanged(v: View?, hasFocus: Boolean) {
        // Gaining focus requests a new layout of the title field; losing focus clears its focus
        // explicitly.
        if (hasFocus) {
            binding?.editTitle?.requestLayout()
        } else {
            binding?.editTitle?.clearFocus()
        }
    }

    fun onContentFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.editContent?.requestLayout()
        } else {
            binding?.editContent?.clearFocus()
        }
    }

    /**
     * 결과 전달 후 이전 화면으로 이동
     */
    fun popWithResult() {
        // Always reports RESULT_CANCELED under "REQUEST_NOTE_INPUT", even when an existing note
        // was being edited, then navigates up.
        val result = Bundle()
        result.putInt(AppArgument.resultKey, Activity.RESULT_CANCELED)

        setFragmentResult("REQUEST_NOTE_INPUT", result)
        findNavController().navigateUp()
    }

    fun reserveHookTwo() {}

    fun getListAdapter(): NoteAdapter {
        return listAdapter
    }

    fun applyCalculationData(calculatorData: CalculationData?) {
        // A null argument throws here because of !!. The field is assigned before the coroutine
        // starts, so the background update reads the new data.
        this.calculationData = calculatorData!!
        Logger.log("calculatorDataSetting : $calculatorData")

        CoroutineScope(Dispatchers.IO).launch {
            // If the fragment has lost its context by the time this runs, neither the view model
            // nor the adapter is updated.
            if (getContext() != null) {
                viewModel.updateItems(
                    requireContext(),
                    getListAdapter().getItems(),
                    calculationData
                )

                // Edit mode is switched on and the adapter redrawn on the main thread after the
                // view model update has finished.
                withContext(Dispatchers.Main) {
                    val adapter = getListAdapter()
                    adapter.setEditMode(true)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 광고 배너 로드
     */
    fun loadAdBanner() {
        context?.let {

            // Clearing the container first leaves at most one AdView after repeated calls;
            // onDestroyView relies on this by destroying only child 0.
            binding?.adContainerView?.removeAllViews()
            val adView = AdView(it)
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    Logger.log("onAdClicked")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Logger.log("onAdClosed")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Logger.log("onAdFailedToLoad")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Logger.log("onAdImpression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Logger.log("onAdLoaded")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Logger.log("onAdOpened")
                }
            }

            // The banner size and ad unit id both come from Preferences; the id is read under the
            // "admob_banner_ad_unitId" key.
            adView.setAdSize(Preferences.getAdSize(requireActivity()))

            adView.adUnitId = Preferences.getString(it, "admob_banner_ad_unitId")

            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The banner fills the container's width, wraps its height and is centered inside the
            // container.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

            binding?.adContainerView?.addView(adView, layoutParams)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    /**
     * The banner is destroyed while the binding is still read, before super.onDestroyView(); the
     * keyboard provider is closed afterwards.
     */
    override fun onDestroyView() {
        (binding?.adContainerView?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
        keyboardHeightProvider?.close()
    }

    override fun onPause() {
        super.onPause()
        Preferences.hideKeyboard(activity)
        // Clears the observer here. onResume sets it again.
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    /**
     * UI 설정
     */
    fun setupViews() {
        // The setup order matters. loadNoteInfo must set selectedGroupId before loadGroups reads
        // it, and the recycler must be wired before applyCalculationData notifies the adapter.
        setupToolbar(
            binding?.idToolbar,
            binding?.idTitle
        )
        binding?.idToolbar?.elevation = 0f

        // The banner loads unless the "remove_ads" flag is true; a missing flag counts as false.
        if (!Preferences.getBoolean(context, "remove_ads", false)) {
            loadAdBanner()
        }
        disableScroll()
        setupTextWatchers()
        setupKeyboardHelper()
        setupScrollListener()
        setupRecyclerView()

        loadNoteInfo()

        // Waits 200 ms so that the title text set by loadNoteInfo is in place before the cursor is
        // moved.
        Handler(Looper.getMainLooper()).postDelayed({
            moveCursorToEnd()
        }, 200)

        loadGroups()
    }

    /**
     * Spinner 재설정
     */
    fun setupGroupSpinner() {
        // The names come out in groupList order, which keeps each dropdown position aligned with
        // its group.
        val groupNames = groupList?.map {
            Preferences.getDisplayName(
                context,
                it.name
            )
        }?.toList()
        // Shows the first group's name by default; the selected group's display name replaces it
        // when there is one.
        var defaultSelectedGroupName = groupNames?.get(0)

        if (selectedGroup != null) {
            defaultSelectedGroupName =
                Preferences.getDisplayName(context, selectedGroup?.name!!)
        }

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            groupNames!!
        )

        val spinnerView = binding?.idGroupSpinner?.editText as? AutoCompleteTextView

        spinnerView?.let {
            it.setAdapter(adapter)
            // Passing false to setText shows the name without filtering the dropdown entries to
            // it.
            it.setText(defaultSelectedGroupName, false)

            // Closing the dropdown clears its focus; picking an entry updates selectedGroup and
            // selectedGroupId.
            it.setOnDismissListener { clearDropdownFocus(spinnerView) }
            it.setOnItemClickListener { parent, view, position, id ->
                onGroupSelected(position)
            }
        }
    }

    /**
     * Fragment View 생성 완료 후 초기화
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        // 백버튼 Callback 등록
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback
        )

        // The noteInfoKey argument switches to edit mode. newNoteInfoKey only pre-fills the title
        // and content, so noteInfo stays null and a save inserts a new note.
        val bundle = arguments

        if (bundle != null) {
            // 기존 note
            if (bundle.containsKey(AppArgument.noteInfoKey)) {
                // From TIRAMISU on, the typed getParcelable is used. Older versions use the
                // untyped call and an as? cast, so a value of another type becomes null.
                noteInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(AppArgument.noteInfoKey, IngredientItem::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>(AppArgument.noteInfoKey) as? IngredientItem
                    }
                // The copy is taken before any field of noteInfo is changed by onSaveClick.
                originalNoteInfo = noteInfo?.clone()

                Logger.log("mNoteInfo : $noteInfo")
            }

            if (bundle.containsKey(AppArgument.newNoteInfoKey)) {
                val newNoteInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(AppArgument.newNoteInfoKey, IngredientItem::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>(AppArgument.newNoteInfoKey) as? IngredientItem
                    }

                Logger.log("new noteInfo : $newNoteInfo")

                // When both keys are present, loadNoteInfo later overwrites this text with the
                // existing note's title and content.
                binding?.editTitle?.setText(newNoteInfo?.name)

                binding?.editContent?.setText(newNoteInfo?.content)
            }
        }

        reserveHookTwo()
        reserveHookOne()
        reserveHookThree()

        setupViews()
    }

    override fun onResume() {
        super.onResume()

        // Registered again on each resume because onPause clears the observer.
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    /**
     * 키보드 감지 헬퍼 초기화
     */
    private fun setupKeyboardHelper() {
        keyboardHeightProvider = KeyboardHeightProvider(activity)
        Handler(Looper.getMainLooper()).post {
            restartKeyboardHelper()
        }
    }

    fun reserveHookThree() {}

    /**
     * RecyclerView 구성
     */
    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)

            // Removes earlier scroll listeners so calling setupRecyclerView again does not stack
            // them.
            clearOnScrollListeners()

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })

            // The spacing is 0 dp, converted to pixels before it is passed to the decoration.
            val top = Preferences.dpToPx(
                context,
                0f
            )

            val itemDecoration = SpacingItemDecoration(
                LinearLayoutManager.VERTICAL,
                top
            )
            // Four margins of 16, 16, 8 and 8 dp, each converted to pixels.
            itemDecoration.setMargins(
                this,
                Preferences.dpToPx(context, 16f),
                Preferences.dpToPx(context, 16f),
                Preferences.dpToPx(context, 8f),
                Preferences.dpToPx(context, 8f)
            )
            addItemDecoration(itemDecoration)

            // Sets the empty-state text and the carrot icon for the list.
            val emptyHelper = RecyclerEmptyData(
                getString(R.string.look_more_ingredients)
            )
            emptyHelper.setIconRes(R.drawable.ic_carrot)

            setRecyclerEmptyData(emptyHelper)
        }

        // Keeps calculationData.ingredientList in step with swipes and drags on the rows, so a
        // later save serializes the order and rows the user sees.
        listAdapter.setItemTouchListener(object : ItemTouchListener {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // A pending position (NO_POSITION) is ignored, and the size check skips positions
                // past the end; for example, with 3 rows, position 3 removes nothing.
                if (position != RecyclerView.NO_POSITION) {
                    if (calculationData.ingredientList.size > position) {
                        calculationData.ingredientList.removeAt(position)
                    }
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The row is moved by swapping neighbors one step at a time, which shifts the rows
                // in between. For example, [A,B,C,D] moved from 0 to 3 becomes [B,C,D,A], and from
                // 3 to 0 becomes [D,A,B,C].
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                val size = calculationData.ingredientList.size

                if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION) {
                    if (fromPosition < toPosition) {
                        var i = fromPosition
                        while (i < toPosition) {
                            // A swap happens only when both indices exist in the list; steps past
                            // the end are skipped.
                            if (size > i && size > i + 1) {
                                Collections.swap(
                                    calculationData.ingredientList,
                                    i,
                                    i + 1
                                )
                            }
                            i++
                        }
                    } else {
                        var i = fromPosition
                        while (i > toPosition) {
                            // i - 1 is at least toPosition, so it is never negative; only the
                            // upper bound needs checking.
                            if (size > i && size > i - 1) {
                                Collections.swap(
                                    calculationData.ingredientList,
                                    i,
                                    i - 1
                                )
                            }
                            i--
                        }
                    }
                }
                return false
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Logger.log("onSelectedChanged : $actionState")

                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Logger.log("onSelectedChanged : $actionState")
                }
            }
        })

        listAdapter.setItemListener(object : ItemListener {
            // itemTouchHelper is assigned just below. A drag requested while it is still null does
            // nothing.
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                itemTouchHelper?.startDrag(viewHolder)
            }
        })

        // The callback wraps the adapter, and the helper attached here is the one that startDrag
        // above uses.
        val callback = ItemTouchAdapterCallback(listAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding?.recyclerView)
    }

    /**
     * 스크롤 감지 리스너 설정
     */
    private fun setupScrollListener() {
        // Only the new vertical offset is used to decide whether the arrow shows.
        binding?.idScrollContainer?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(
                v,
                scrollY,
                oldScrollY
            )
        })
    }

    fun onAddIngredientClick(view: View) {
        // The new entry is added to calculationData first, so the view model and adapter see the
        // grown list, whose last row is the new one.
        calculationData.ingredientList.add(IngredientData())

        viewModel.updateItems(requireContext(), listAdapter.getItems(), calculationData)
        // For example, with 3 rows the list grows to 4 and the adapter is told about index 3.
        listAdapter.notifyItemInserted(calculationData.ingredientList.size - 1)

        // Delayed 100 ms so the inserted row is laid out before the view scrolls to the anchor.
        Handler(Looper.getMainLooper()).postDelayed({
            // UI 작업
            scrollToBottomAfterAdd()
        }, 100)
    }

    fun onResetClick(v: View?) {
        Preferences.hideKeyboard(context)

        // A fresh CalculationData replaces the old one, and the view model and adapter are
        // refreshed from it; the row count is whatever a new CalculationData starts with.
        calculationData = CalculationData()

        viewModel.updateItems(requireContext(), listAdapter.getItems(), calculationData)

        listAdapter.notifyDataSetChanged()
    }

    /**
     * 키보드 높이 변경 콜백
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.log("onKeyboardHeightChanged height : $height")

        // A reported height of zero or less calls Preferences.hideKeyboard; positive heights are
        // only logged.
        if (height <= 0) {
            Preferences.hideKeyboard(requireContext())
        }
    }

    fun onRemoveIngredientClick(view: View) {
        // At least one row is always kept. The last row is removed, so notifying at the new size
        // points at the old last index; for example, 4 rows become 3 and index 3 is reported
        // removed.
        if (calculationData.ingredientList.size > 1) {
            calculationData.ingredientList.removeAt(calculationData.ingredientList.size - 1)

            viewModel.updateItems(requireContext(), listAdapter.getItems(), calculationData)
            listAdapter.notifyItemRemoved(calculationData.ingredientList.size)

            Handler(Looper.getMainLooper()).postDelayed({
                // UI 작업
                scrollToBottomAfterRemove()
            }, 100)
        }

    }

    /**
     * 저장 버튼 클릭 처리
     */
    fun onSaveClick(v: View) {
        // The try covers only the code that runs before the coroutine starts; anything thrown
        // inside the IO block does not reach this catch.
        try {
            val title = binding?.editTitle?.text.toString()
            val content = binding?.editContent?.text.toString()

            // With an empty title nothing happens. The "save" event opened here is ended on the
            // main thread after saving, or in the catch.
            if (!TextUtils.isEmpty(title)) {
                Analytics.logEvent(
                    context,
                    "save",
                    2
                )

                CoroutineScope(Dispatchers.IO).launch {
                    // calculationData is serialized on the IO dispatcher, together with the
                    // database write.
                    val resultJson = calculationData.toJsonString()
                    Logger.log("resultJson : $resultJson")

                    // Without a context, no database write and no navigation happen.
                    if (context != null) {

                        // The existing note is changed in place, so the same object carries the
                        // new values into the result bundle below. updateAt is set only on this
                        // update path.
                        noteInfo?.let { info ->// 기존것 업데이트
                            info.name = title
                            info.content = content
                            info.resultJson = resultJson
                            info.updateAt = Date()
                            info.color = selectedGroup?.color
                            info.groupId = selectedGroupId

                            Logger.log("noteInfo : $info")

                            DatabaseManager.getInstance(context)?.noteDao?.updateNote(info)
                        } ?: run {// 새로이 추가되는경우
                            val newNoteInfo = IngredientItem()
                            newNoteInfo.name = title
                            newNoteInfo.content = content
                            newNoteInfo.resultJson = resultJson
                            newNoteInfo.color = selectedGroup?.color
                            newNoteInfo.groupId = selectedGroupId

                            Logger.log("noteInfo : $newNoteInfo")

                            val database =
                                DatabaseManager.getInstance(context)
                            val id: Long? = database?.noteDao?.insertNote(newNoteInfo)
                            Logger.log("id : $id")
                        }

                        withContext(Dispatchers.Main) {
                            Analytics.endEvent("save")
                            // Setting saveStatus here stops the back callback from prompting
                            // during the navigation that follows.
                            saveStatus = 1

                            val bundle = Bundle()
                            bundle.putInt(AppArgument.resultKey, Activity.RESULT_OK)

                            // An edit sends the same bundle under two request keys, one per
                            // listening screen, with the updated note inside. A new note sends
                            // only RESULT_OK under "REQUEST_NOTE_INPUT".
                            if (noteInfo != null) {
                                bundle.putParcelable(
                                    AppArgument.noteInfoKey,
                                    noteInfo
                                )
                                this@NoteInputFragment.setFragmentResult(
                                    "REQUEST_NOTE_EDIT",
                                    bundle
                                )
                                this@NoteInputFragment.setFragmentResult(
                                    "REQUEST_NOTE_VIEWER_EDIT",
                                    bundle
                                )
                                Logger.log("REQUEST_NOTE_EDIT.")
                            } else {
                                this@NoteInputFragment.setFragmentResult(
                                    "REQUEST_NOTE_INPUT",
                                    bundle
                                )
                                Logger.log("REQUEST_NOTE_INPUT.")
                            }

                            this@NoteInputFragment.findNavController().navigateUp()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            Analytics.endEvent("save")
        }
    }

    //set TextWatcher
    private fun setupTextWatchers() {
        binding?.editTitle?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Focus changes on the title go to onEditFocusChanged, and those on the content (below) go
        // to onContentFocusChanged.
        binding?.editTitle?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onEditFocusChanged(v, hasFocus) }

        binding?.editContent?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding?.editContent?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onContentFocusChanged(v, hasFocus) }
    }

    /**
     * 노트 정보 로드
     */
    private fun loadNoteInfo() {
        // For an existing note, the group id and texts come from the note and calculationData is
        // parsed from its resultJson. A parse error or null result is caught and leaves the
        // current calculationData.
        if (noteInfo != null) {
            selectedGroupId = noteInfo!!.groupId

            binding?.editTitle?.setText(noteInfo!!.name)
            binding?.editContent?.setText(noteInfo!!.content)

            try {
                calculationData =
                    JsonParser.getInstance()?.fromJson(
                        noteInfo?.resultJson,
                        object : TypeReference<CalculationData>() {})!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // For a new note, the first stored group is used, except that when its id is 1 the
            // group with id 2 is looked up instead. If nothing resolves, selectedGroupId keeps its
            // current value.
            val database =
                DatabaseManager.getInstance(context)
            var info = database?.groupDao?.getAllGroups()?.firstOrNull()
            if (info?.id == 1L) {
                info = DatabaseManager.getInstance(context)
                    ?.groupDao?.getGroupById(2L)
            }

            if (info != null) {
                selectedGroupId = info.id
            }
        }

        // Runs in both cases, so the view model and adapter always receive the parsed or default
        // data and the adapter is put in edit mode.
        applyCalculationData(calculationData)
    }
}
