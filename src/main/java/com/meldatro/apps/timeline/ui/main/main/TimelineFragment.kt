/*
 * Shows the notes of one group as a vertical list that can be refreshed, reordered by dragging and
 * swiped away, with a colored header, share, delete-all and add or edit dialogs, plus a banner ad
 * unless ads are removed. onCreated reads the GroupInfo argument, registers back handling and ends
 * in setupViews, which reads the saved sort and makes the first loadNotes call. loadNotes queries
 * the database in the background, then on the main thread replaces notes, snapshots savedNotes and
 * refreshes the view model, adapter, buttons and header. Drags reorder notes in place; when the
 * drag goes idle, hasOrderChanged compares notes with savedNotes and, if they differ, writes new
 * sort values. Adding, editing or deleting notes writes to the database and then calls loadNotes
 * again.
 */
package com.meldatro.apps.timeline.ui.main.main

import adapter.NoteAdapter
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.BaseViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import common.utils.BindingAdapters
import common.utils.Preferences
import app.ui.binding.TimelineBindingBase
import constant.AppArgument
import decoration.SpacingItemDecoration
import presenters.NoteEditView
import empty.RecyclerEmptyData
import extensions.isEquals
import extensions.isNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ItemListener
import listener.ItemTouchListener
import item.IngredientItem
import logging.Logger
import scroll.scrollToItem
import touch.ItemTouchAdapterCallback
import java.util.Collections

/**
 * TIMELINE 화면
 */
class TimelineFragment : BaseFragment<TimelineBindingBase, MainViewModel>(R.layout.fragment_timeline, MainViewModel::class),
    BaseFragment.ScrollToTopListener {

    /**
     * Enabled from construction and registered in onCreated with this fragment as lifecycle owner,
     * so back presses reach it instead of the default handling while the fragment is active.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 1. 결과값 전달
            val result = Bundle()
            // The previous screen receives RESULT_CANCELED under "REQUEST_TIMELINE". The result is
            // set before popping so it is pending when that screen resumes.
            result.putInt(AppArgument.resultKey, Activity.RESULT_CANCELED)
            this@TimelineFragment.setFragmentResult("REQUEST_TIMELINE", result)

            // 2. NavController로 뒤로가기
            NavHostFragment.findNavController(this@TimelineFragment).popBackStack()
        }
    }

    /**
     * Built on first access, which is setupRecyclerView during onCreated, rather than when the
     * fragment object is constructed.
     */
    private val adapter: NoteAdapter by lazy { createAdapter(this) }
    /**
     * Null until setupRecyclerView attaches it, so a drag request before then does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * 그룹 정보
     */
    var groupInfo: GroupInfo? = null

    /**
     * 노트 정렬 값
     */
    var sortOrder: Int = 0

    /**
     * 노트 리스트
     */
    var notes: MutableList<IngredientItem>? = ArrayList()
    /**
     * Snapshot made from clone() of each item in notes after every load and every saved reorder;
     * hasOrderChanged compares against it.
     */
    var savedNotes: MutableList<IngredientItem>? = ArrayList()

    /**
     * Clears the container first so repeated calls leave a single banner at child index 0, the
     * slot onDestroyView reads; returns early when the fragment has no context.
     */
    private fun addAdBanner() {
        val context: Context = context?:return
        binding?.mAdContainer?.removeAllViews()
        val adView = AdView(context).apply {
            adListener = AdLogListener()
            setAdSize(Preferences.getAdSize(requireActivity()))
            adUnitId = Preferences.getString(context,"admob_banner_ad_unitId")
        }
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding?.mAdContainer?.addView(adView, params)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Destroys the banner before the view hierarchy goes away; a container with no AdView at index
     * 0 is skipped by the safe cast.
     */
    override fun onDestroyView() {
        (binding?.mAdContainer?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
    }

    /**
     * 타임라인 뷰 설정
     */
    private fun setupViews() {
        //툴바 설정
        setupToolbar(binding?.mToolbar, null)
        //툴바 고도를 0으로 해서 그림자 선 숨김처리
        binding?.mToolbar?.elevation=0f
        //광고 제거 유저일 경우 광고 제거 아닌 경우 광고 표시
        if (!Preferences.getBoolean(requireContext(),"remove_ads",false)){
            // The banner is only created here, at setup; onResume can later hide the container but
            // never adds a banner.
            addAdBanner()
        }
        //리사이클뷰/어댑터 설정
        setupRecyclerView()
        // Sort mode comes from the NOTE_SORT preference, default 0, and is passed through
        // loadNotes to the database query.
        sortOrder = Preferences.getInt(requireContext(),"NOTE_SORT", 0)
        loadNotes(sort = sortOrder)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    /**
     * 옵션 메뉴 설정(사용되지 않음)
     */
    private fun setupOptionsMenu() {
    }

    /**
     * 리사이클뷰, 어댑터 설정
     */
    private fun setupRecyclerView() {
        binding?.mRecyclerView?.let { recyclerView ->
            recyclerView.adapter = adapter
            val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
            // Dropping earlier listeners keeps a single ScrollArrowListener even if this setup
            // runs more than once.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(ScrollArrowListener(recyclerView, this))
            // A 0 dp divider puts no gap between rows; the outer margins are 10, 60, 10 and 10 dp
            // in the order setMargins takes them.
            val divider = Preferences.dpToPx(recyclerView.context, 0F)
            val itemDecoration = SpacingItemDecoration(LinearLayoutManager.VERTICAL, divider)
            val px10dp = Preferences.dpToPx(recyclerView.context, 10F)
            val px60dp = Preferences.dpToPx(recyclerView.context, 60F)
            itemDecoration.setMargins(recyclerView, px10dp, px60dp, px10dp, px10dp)
            recyclerView.addItemDecoration(itemDecoration)

            // EmptyView
            val emptyData = RecyclerEmptyData(getString(R.string.empty_message))
            emptyData.setColorResId(R.color.colorEmptyText)
            recyclerView.setRecyclerEmptyData(emptyData)
        }
        adapter.setItemTouchListener(object : ItemTouchListener {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping removes the note only from the in-memory list at the holder's position.
                val position = viewHolder.bindingAdapterPosition
                // NO_POSITION means the holder is no longer bound to an adapter position, so
                // nothing is removed.
                if (position != RecyclerView.NO_POSITION) {
                    // Guards against a position past the end, for example position 3 in a
                    // three-note list, which leaves the list unchanged.
                    if (notes?.size!! > position) {
                        notes?.removeAt(position)
                    }
                }
            }

            // Moves the dragged note by swapping neighbours one step at a time, so the notes
            // between the two positions shift by one; it always returns false.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                val size = notes?.size
                if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) return false
                if (fromPosition < toPosition) {
                    // Moving down, for example from 1 to 4, swaps (1,2), (2,3), (3,4), leaving the
                    // dragged note at 4 and the old 2..4 at 1..3.
                    for (i in fromPosition until toPosition) {
                        // Swaps that would reach past the end of the list are skipped; size > i +
                        // 1 already implies size > i.
                        if (size!! > i && size > i + 1) {
                            Collections.swap(notes, i, i + 1)
                        }
                    }
                } else {
                    // Moving up, for example from 4 to 1, swaps (4,3), (3,2), (2,1).
                    for (i in fromPosition downTo toPosition + 1) {
                        if (size!! > i && size > i - 1) {
                            Collections.swap(notes, i, i - 1)
                        }
                    }
                }
                return false
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Logger.log("onSelectedChanged : $actionState")
                // Idle means the drag or swipe has finished, so the order is checked once per
                // gesture rather than on every move.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Logger.log("onSelectedChanged : $actionState")
                    if (hasOrderChanged()) {
                        // The order saved is the one the drag ended with, whatever moves later.
                        val notes = notes?.toMutableList()
                        // 변경된 순서를 저장
                        CoroutineScope(Dispatchers.Default).launch {
                            // Sort values count down from the list size, so four notes get 4, 3,
                            // 2, 1 and the top note carries the highest value.
                            val total = notes?.size!!
                            val count = notes?.size!!
                            for (i in 0 until count) {
                                notes?.get(i)?.sort = (total - i).toLong()
                            }
                            val database = DatabaseManager.getInstance(context)
                            // The whole list is written back in one insertNotes call, not just the
                            // moved items.
                            database?.noteDao?.insertNotes(notes!!)
                            // Refreshing the snapshot makes the next finished drag compare against
                            // this saved order.
                            savedNotes = notes?.map { it.clone() }?.toMutableList()
                        }
                    }
                }
            }
        })
        // Lets the adapter begin a drag on a holder through the helper attached below.
        adapter.setItemListener(object : ItemListener {
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                itemTouchHelper?.startDrag(viewHolder)
            }
        })
        val callback = ItemTouchAdapterCallback(adapter)
        // The helper is attached to the same RecyclerView that the adapter was bound to above.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding?.mRecyclerView)

        binding?.mRefreshLayout?.setColorSchemeResources(R.color.colorAccent)
        binding?.mRefreshLayout?.setOnRefreshListener { onRefresh() }
    }

    /**
     * 새로고침 처리
     */
    private fun onRefresh() {
        // The spinner is stopped at once; loadNotes also clears it after the reload.
        binding?.mRefreshLayout?.isRefreshing = false
        // The sort preference is read again, so a changed NOTE_SORT value takes effect on refresh.
        sortOrder = Preferences.getInt(requireContext(), "NOTE_SORT", 0)
        loadNotes(sort = sortOrder)
    }

    /**
     * 어댑터 생성
     */
    private fun createAdapter(fragment: TimelineFragment): NoteAdapter {
        // The Glide request manager is tied to this fragment's lifecycle.
        return NoteAdapter(fragment.viewModel, Glide.with(fragment))
    }

    /**
     * RecyclerView를 지정 위치로 스크롤
     */
    private fun scrollToPosition(position: Int) {
        binding?.mRecyclerView?.scrollToItem(position)
    }

    /**
     * 그룹 삭제 버튼 선택 처리
     */
    fun onDeleteClick(view: View) {
        // Nothing is deleted until OK is pressed; every note whose group is groupInfo's id is then
        // deleted and the list reloaded, and groupInfo must be non-null.
        val context = context ?: return
        val dialogBuilder = MaterialDialog(context).apply {
            message(R.string.dialog_delete_group_message)
            cancelable(true)
            positiveButton(android.R.string.ok) {
                CoroutineScope(Dispatchers.Default).launch {
                    val database = DatabaseManager.getInstance(this@apply.context)
                    database?.noteDao?.deleteNotesByGroup(groupInfo?.id!!)
                    loadNotes(sort = sortOrder)
                }
            }
            negativeButton(android.R.string.cancel)
        }
        dialogBuilder.show()
    }

    /**
     * 그룹 공유 버튼 선택 처리
     */
    fun onShareClick(view: View) {
        val context = context ?: return
        // Builds the group name, a blank line, then per note its name and its formatted creation
        // date, with blank lines between notes but none after the last: for notes n1 and n2 in
        // group G, "G\n\nn1\n<date>\n\nn2\n<date>".
        val buffer = StringBuffer(groupInfo?.name)
        buffer.append("\n\n")
        val size = notes?.size!!
        for (i in 0 until size) {
            val note = notes?.get(i)
            buffer.append(note?.name)
            buffer.append("\n")
            buffer.append(Preferences.formatDate(note?.createAt?.time, getString(R.string.edit_date_format_long)))
            if (i != notes?.size!! - 1) {
                buffer.append("\n\n")
            }
        }
        val shareMessage = buffer.toString()
        val shareTitle: String = context.getString(R.string.share_group_title)
        Preferences.shareText(context, shareTitle, shareMessage)
    }

    /**
     * 노트 추가 버튼 선택 처리
     */
    fun onAddClick(view: View) {
        showNoteDialog()
    }

    /**
     * 타임라인 그룹 정보 업데이트
     */
    fun updateHeader() {
        // The subtitle shows the note count in parentheses, for example "(3)", or "(null)" while
        // notes is null.
        if (!groupInfo.isNull()) {
            binding?.mTitleText?.text = groupInfo?.name
            val subtitle = StringBuilder().append("(").append(notes?.size?.toString() ?: "null").append(")")
            binding?.mSubtitleText?.text = subtitle.toString()

            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    // 그룹 색상을 헤더에 적용
                    if (!TextUtils.isEmpty(groupInfo?.color)) {
                        val color = Color.parseColor(groupInfo?.color)
                        BindingAdapters.setImageTint(binding?.mGroupColorIcon!!, color)
                        binding?.mColorButton!!.backgroundTintList = ColorStateList.valueOf(color)
                        // Text and icon on the color button turn white on a dark group color and
                        // black on a light one.
                        val contentColor = if (Preferences.isDarkColor(color)) {
                            ContextCompat.getColor(requireContext(), android.R.color.white)
                        } else {
                            ContextCompat.getColor(requireContext(), android.R.color.black)
                        }
                        binding?.mColorButtonText?.setTextColor(contentColor)
                        binding?.mColorButtonIcon?.imageTintList = ColorStateList.valueOf(contentColor)
                        binding?.mRefreshLayout?.setColorSchemeColors(color)
                        binding?.mColorBar?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The default IngredientItem has id 0, which onNoteSaveConfirmed treats as a new note; passing
     * a stored note opens the dialog to edit it. groupInfo must be non-null.
     */
    fun showNoteDialog(note: IngredientItem? = IngredientItem()) {
        val groupName = groupInfo?.name
        val noteEditView = NoteEditView(requireContext(), note, groupInfo!!)
        val dialogBuilder = MaterialDialog(requireContext()).apply {
            title(text = groupName)
            customView(view = noteEditView, scrollable = true, horizontalPadding = true)
            positiveButton(android.R.string.ok) { onNoteSaveConfirmed(noteEditView, note) }
            negativeButton(android.R.string.cancel) { }
        }
        Preferences.showKeyboard(requireContext(), noteEditView.binding?.mInputField!!)
        dialogBuilder.show()
        val positiveButton = dialogBuilder.getActionButton(WhichButton.POSITIVE)
        // The button is looked up after show(), and OK starts disabled; the dialog is then handed
        // to noteEditView.
        positiveButton.isEnabled = false
        noteEditView.materialDialog = dialogBuilder
    }

    /**
     * 노트 저장(신규 추가 또는 수정)
     */
    private fun onNoteSaveConfirmed(noteEditView: NoteEditView, note: IngredientItem?) {
        // Runs off the main thread; the note name is taken from the edit view when OK is
        // confirmed.
        CoroutineScope(Dispatchers.Default).launch {
            val noteInfo = noteEditView.noteInfo
            // The default IngredientItem() from showNoteDialog has id 0, which marks a note not yet
            // stored. Such a note is inserted as a new IngredientItem that carries only color, groupId
            // and title. Any other note is updated in place.
            if (note != null && note.id == 0L) {
                val newNote = IngredientItem()
                newNote.color = groupInfo?.color
                newNote.groupId = groupInfo?.id!!
                newNote.name = noteInfo.name
                Logger.log("insert noteInfo : $newNote")
                val database = DatabaseManager.getInstance(requireContext())
                val noteId = database?.noteDao?.insertNote(newNote)
                Logger.log("noteId : $noteId")
            } else {
                // An edit modifies the caller's note object itself and then updates it in the
                // database.
                note?.color = groupInfo?.color
                note?.groupId = groupInfo?.id!!
                note?.name = noteInfo.name
                Logger.log("edit noteInfo : $note")
                val database = DatabaseManager.getInstance(requireContext())
                database?.noteDao?.updateNote(note!!)
            }
            // The list is reloaded with the current sort preference so the added or edited note
            // appears in place.
            sortOrder = Preferences.getInt(requireContext(), "NOTE_SORT", 0)
            loadNotes(sort = sortOrder)
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * 스크롤 위치에 따른 스크롤 화살표 처리
     */
    class ScrollArrowListener(val recyclerView: KRecyclerView, val fragment: TimelineFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Uses the list given at construction; the first visible row 0 hides the arrow, any
            // later row shows it, and NO_POSITION, as with an empty list, leaves it unchanged.
            val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            if (position == RecyclerView.NO_POSITION) return
            when {
                position == 0 -> fragment.binding?.mScrollArrow?.setVisibleArrow(View.GONE)
                position > 0 -> fragment.binding?.mScrollArrow?.setVisibleArrow(View.VISIBLE)
            }
        }
    }

    /**
     * 프래그먼트 생성 처리
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        // API 33 and later use the typed getParcelable; older versions cast, giving null if the
        // stored value is not a GroupInfo. Without arguments groupInfo stays null, while later
        // code such as loadNotes requires it.
        arguments?.let{ bundle ->
            val key = AppArgument.groupInfoKey
            groupInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(key, GroupInfo::class.java)
            } else {
                bundle.getParcelable<Parcelable>(key) as? GroupInfo
            }
        }
        // OnBackPressedCallback 등록
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupToolbar()
        observeData()
        setupOptionsMenu()
        // setupViews runs last and starts the first loadNotes.
        setupViews()
    }

    /**
     * 프래그먼트 재시작 처리
     */
    override fun onResume() {
        super.onResume()
        // Covers ads removed after creation by hiding the container; it never makes the container
        // visible again.
        val removeAds = Preferences.getBoolean(context, "remove_ads", false)
        Logger.log("removeAds : $removeAds")
        if (removeAds) binding?.mAdContainer?.visibility = View.GONE
    }

    /**
     * 맨 위로 스크롤
     */
    override fun scrollToTop() {
        scrollToPosition(0)
    }

    /**
     * 버튼 활성화 상태 갱신
     */
    fun updateButtonsEnabled() {
        // Buttons are disabled only for a loaded but empty list; a null list leaves them enabled.
        binding?.mDeleteAllButton?.isEnabled = !(notes != null && notes?.size == 0)
        binding?.mShareButton?.isEnabled = !(notes != null && notes?.size == 0)
    }

    /**
     * 노트 변경 여부 체크
     */
    fun hasOrderChanged(): Boolean {
        // Reports a change only when the lists differ by isEquals and there are at least two
        // notes; it then compares name plus content strings position by position, so [a, b]
        // against [b, a] is true and a single note is always false.
        var count = 0
        if (!savedNotes.isEquals(notes)) {
            val size = notes?.size
            if (size!! > 1) {
                val oldTitles = savedNotes?.map {"${it.name}${it.content}"}?.toMutableList() as ArrayList<String>
                val newTitles = notes?.map {"${it.name}${it.content}"}?.toMutableList() as ArrayList<String>
                count = if (!oldTitles.toTypedArray().contentEquals(newTitles.toTypedArray())) 1 else 0
            }
        }
        Logger.log("check count : $count")
        return count != 0
    }

    private fun setupToolbar() {
    }

    private fun observeData() {
        // Registers this fragment with the base class's note observation.
        observeNotes(this)
    }

    fun notifyDataChanged(){
    }

    fun reloadNotes() {
        // Uses the stored sortOrder without reading the preference again.
        loadNotes(sort = sortOrder)
    }

    /**
     * 노트 리스트 불러오기
     */
    fun loadNotes(reload: Boolean = true, sort: Int = 0) {
        // With reload false the query is skipped and only the snapshot and UI are refreshed from
        // the current notes.
        CoroutineScope(Dispatchers.Default).launch {
            if (reload) {
                val database = DatabaseManager.getInstance(context)
                // Reads the notes of groupInfo's group in the given sort mode, so groupInfo must
                // be non-null.
                val queryNotes = database?.noteDao?.getNotes(sort, groupInfo?.id!!)
                withContext(Dispatchers.Main) { notes = queryNotes as MutableList<IngredientItem>? }
                Logger.log("# mNotes size : ${notes?.size}")
            }
            // The lists a drag reads and changes, and the adapter's rows, change on the main thread.
            withContext(Dispatchers.Main) {
                // Snapshot and UI refresh run on the main thread together, after notes has been
                // replaced.
                savedNotes = notes?.map { it.clone() }?.toMutableList()
                // The view model gets both the adapter's current items and the new notes; the
                // adapter is then redrawn in full.
                viewModel.refreshNotes(adapter.getItems(), notes, false)
                updateButtonsEnabled()
                binding?.mRefreshLayout?.isRefreshing = false
                adapter.setLoaded(true)
                adapter.notifyDataSetChanged()
                notifyDataChanged()
                updateHeader()
            }
        }
    }

    /**
     * Each callback calls super first and then logs only the event name.
     */
    class AdLogListener : AdListener() {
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

    /**
     * Both results are ignored, so the fragment behaves the same whether the permission is granted
     * or denied.
     */
    class NotificationPermissionListener : PermissionListener {
        override fun onPermissionGranted() {}
        override fun onPermissionDenied(deniedPermissions: List<String>?) {}
    }

    /**
     * TedPermission asks for the permission and shows the denied-message string if the user
     * refuses.
     */
    private fun requestNotificationPermission() {
        val permissions = arrayOf("android.permission.POST_NOTIFICATIONS")
        TedPermission.with(requireContext())
            .setPermissionListener(NotificationPermissionListener())
            .setDeniedMessage(R.string.permission_denied_message)
            .setPermissions(*permissions)
            .check()
    }
}
