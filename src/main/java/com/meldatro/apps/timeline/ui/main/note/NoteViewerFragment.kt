/*
 * Shows one note, passed in through the fragment arguments, as a list, and lets the user share,
 * copy, edit or delete it. onCreated reads the note, registers back handling and the note
 * observer, then setupView wires the toolbar, an optional banner ad, the edit-result listener, the
 * list and keyboard tracking before filling the list. The note held in noteInfo is shared by the
 * button handlers, deleteNote, textShare and updateList, and the edit listener can replace it. A
 * back press posts RESULT_CANCELED and a deletion posts RESULT_OK, both under
 * "REQUEST_NOTE_VIEWER". navigationState, set to 1 by deleteNote, stops the back handler from
 * posting a second result.
 */
package com.meldatro.apps.timeline.ui.main.note

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import common.utils.JsonParser
import common.utils.Preferences
import app.ui.binding.NoteViewerBindingBase
import constant.AppArgument
import decoration.SpacingItemDecoration
import keyboard.KeyboardHeightProvider
import keyboard.KeyboardHeightListener
import com.afollestad.materialdialogs.MaterialDialog
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ActivityTracker
import item.IngredientItem
import base.BaseFragment
import adapter.NoteAdapter

/**
 * Also acts as the KeyboardHeightListener that is handed to keyboardHeightProvider.
 */
class NoteViewerFragment : BaseFragment<NoteViewerBindingBase, MainViewModel>(R.layout.fragment_note_viewer, MainViewModel::class), KeyboardHeightListener {
    /**
     * Null when the arguments are missing or hold something other than an IngredientItem;
     * deleteNote dereferences it with !!, so it throws in that case.
     */
    private var noteInfo: IngredientItem? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        // Passing this as lifecycle owner ties the callback to the fragment, so it is removed when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        arguments?.let {
            // From API 33 the typed getParcelable is used; older versions read an untyped
            // Parcelable and safe-cast it, so a wrong type gives null instead of throwing.
            noteInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(AppArgument.noteInfoKey, IngredientItem::class.java)
            } else {
                it.getParcelable<Parcelable>(AppArgument.noteInfoKey) as? IngredientItem
            }
        }

        prepareData()
        prepareViews()
        observeNoteInfo()
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // onPause clears the observer, so it is restored on every resume; on the first resume the
        // provider may still be null, and initKeyboardHeightProvider sets the observer itself.
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        Preferences.hideKeyboard(activity)
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    /**
     * 0 lets a back press post a cancelled result and navigate up; deleteNote sets it to 1 just
     * before it navigates itself.
     */
    private var navigationState = 0
    /**
     * Created enabled and never disabled, so every back press reaches this handler while the
     * fragment is started, and it does nothing once navigationState is not 0.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.log("onBackPressedCallback")
            if (navigationState == 0) {
                val result = Bundle().apply {
                    putInt(AppArgument.resultKey, Activity.RESULT_CANCELED)
                }

                setFragmentResult("REQUEST_NOTE_VIEWER", result)
                findNavController().navigateUp()
            }
        }
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.log("onKeyboardHeightChanged height : $height")
        // A height of 0 or less is taken as the keyboard being closed, and hideKeyboard is called
        // again; positive heights are only logged.
        if (height <= 0) {
            Preferences.hideKeyboard(requireContext())
        }
    }

    private fun onRefresh() {
        // The spinner is stopped at once because updateList runs synchronously on the main thread.
        binding?.swipeRefreshLayout?.isRefreshing = false

        updateList()
    }

    override fun onDestroyView() {
        (binding?.adContainer?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()

        keyboardHeightProvider?.close()
    }

    fun deleteNote() {
        // Bound to the view, so a view destroyed before the delete ends posts no result and does
        // not navigate.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val databaseManager = DatabaseManager.getInstance(requireContext())
            val noteDao = databaseManager?.noteDao
            // A missing database manager or DAO skips the delete but still falls through to
            // posting RESULT_OK below.
            if (noteDao != null) {
                noteDao.deleteNote(noteInfo!!)
            }

            // Result posting and navigation go back to the main thread; navigationState is set
            // first so the back handler cannot post a cancelled result as well.
            withContext(Dispatchers.Main) {
                navigationState = 1
                val result = Bundle().apply {
                    putInt(AppArgument.resultKey, Activity.RESULT_OK)
                }
                setFragmentResult("REQUEST_NOTE_VIEWER", result)
                findNavController().navigateUp()
            }
        }
    }

    /**
     * A null note gives an empty bundle, so the editor opens with no note; the setupView listener
     * waits for its answer under "REQUEST_NOTE_VIEWER_EDIT".
     */
    fun navigateToEdit(noteInfo: IngredientItem?) {
        val bundle = Bundle()
        noteInfo?.let {
            bundle.putParcelable(AppArgument.noteInfoKey, it)
        }
        findNavController().navigate(R.id.noteEditorFragment, bundle)
    }

    /**
     * Picks the action by comparing v with the bound buttons; a view matching none of them is
     * ignored.
     */
    fun onButtonClick(v: View) {
        if (v == binding?.shareButton) {
            textShare()
        } else if (v == binding?.deleteButton) {
            val context = requireContext()
            // Deletion runs only from the positive button; cancel just dismisses the dialog.
            val builder = MaterialDialog(context)
            builder.title(R.string.dialog_message_delete_note)
            builder.positiveButton(android.R.string.ok) {
                deleteNote()
            }
            builder.negativeButton(android.R.string.cancel)
            builder.show()
        } else if (v == binding?.editButton) {
            navigateToEdit(noteInfo)
        } else if (v == binding?.copyButton) {
            val title = noteInfo?.name
            val memo = noteInfo?.content
            // Text is title, then a newline and the memo if the memo is not empty, then a newline
            // and the share text; with name "Soup", content "Salt" and share text "X" it becomes
            // "Soup\nSalt\nX".
            val stringBuffer = StringBuffer(title)
            if (!TextUtils.isEmpty(memo)) {
                stringBuffer.append("\n")
                stringBuffer.append(memo)
            }
            try {
                // The newline goes in before parsing, so if resultJson fails to parse the text still
                // ends with a newline after title and memo.
                stringBuffer.append("\n")
                // A parse failure is caught and printed, and the text built so far is still
                // copied.
                val calculationData = JsonParser.getInstance()?.fromJson(noteInfo?.resultJson, object : TypeReference<CalculationData>() {})
                stringBuffer.append(calculationData?.calculationResultShareText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Preferences.copyToClipboard(context, stringBuffer.toString())
            Preferences.showToast(context, getString(R.string.toast_message_copy_success))
        } else if (v == binding?.copyCloseButton) {
            // Builds the same text as the copy button above, then also finishes whatever activity
            // ActivityTracker reports as current.
            val title = noteInfo?.name
            val memo = noteInfo?.content
            val stringBuffer = StringBuffer(title)
            if (!TextUtils.isEmpty(memo)) {
                stringBuffer.append("\n")
                stringBuffer.append(memo)
            }
            try {
                stringBuffer.append("\n")
                val calculationData = JsonParser.getInstance()?.fromJson(noteInfo?.resultJson, object : TypeReference<CalculationData>() {})
                stringBuffer.append(calculationData?.calculationResultShareText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Preferences.copyToClipboard(context, stringBuffer.toString())
            Preferences.showToast(context, getString(R.string.toast_message_copy_success))

            ActivityTracker.currentActivity()?.finish()
        }
    }

    /**
     * Builds the same title, memo and result text as the copy buttons and passes it to the share
     * helper with the share menu title.
     */
    fun textShare() {
        val title = noteInfo?.name
        val memo = noteInfo?.content
        val stringBuffer = StringBuffer(title)
        if (!TextUtils.isEmpty(memo)) {
            stringBuffer.append("\n")
            stringBuffer.append(memo)
        }
        try {
            stringBuffer.append("\n")
            val calculationData = JsonParser.getInstance()?.fromJson(noteInfo?.resultJson, object : TypeReference<CalculationData>() {})
            stringBuffer.append(calculationData?.calculationResultShareText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val context = requireContext()
        Preferences.shareText(context, getString(R.string.menu_title_share), stringBuffer.toString())
    }

    /**
     * Created on first use, from setupRecyclerView or the note observer; Glide.with(this) ties
     * image loading to this fragment's lifecycle.
     */
    private val noteAdapter: NoteAdapter by lazy {
        NoteAdapter(viewModel as MainViewModel, Glide.with(this))
    }

    /**
     * Null until initKeyboardHeightProvider runs from setupView, so every use goes through a safe
     * call.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    private fun prepareData() {

    }

    private fun prepareViews() {

    }

    private fun setupView() {
        setupToolbar(binding?.toolbar, binding?.toolbarTitle)
        binding?.toolbar?.elevation = 0f

        // The banner loads unless the "remove_ads" preference is true; a missing preference counts
        // as false.
        if (!Preferences.getBoolean(context, "remove_ads", false)) {
            loadBannerAd()
        }

        setFragmentResultListener("REQUEST_NOTE_VIEWER_EDIT") { _, result ->
            Logger.log("노트 수정")
            // Only a RESULT_OK result that also carries a note replaces noteInfo and refreshes the
            // list; other results keep the current note.
            if (result.containsKey(AppArgument.resultKey) && result.getInt(AppArgument.resultKey) == Activity.RESULT_OK) {
                // A zero delay still posts the work to the main looper, so it runs after the
                // current message has finished.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (result.containsKey(AppArgument.noteInfoKey)) {
                        noteInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            result.getParcelable(AppArgument.noteInfoKey, IngredientItem::class.java)
                        } else {
                            result.getParcelable<Parcelable>(AppArgument.noteInfoKey) as? IngredientItem
                        }

                        updateList()
                    }
                }, 0L)
            }
        }

        setupRecyclerView()
        initKeyboardHeightProvider()
        updateList()
    }

    private fun initKeyboardHeightProvider() {
        keyboardHeightProvider = KeyboardHeightProvider(activity)

        // Posting defers start until the current setup pass has finished. The observer is set
        // here too because onResume may already have run before the provider existed.
        Handler(Looper.getMainLooper()).post {
            keyboardHeightProvider?.start()
            keyboardHeightProvider?.setKeyboardHeightObserver(this)
        }
    }

    private fun observeNoteInfo() {
        val mainViewModel = viewModel as MainViewModel
        // Observed with the fragment as owner, not the view lifecycle; each emission only logs the
        // value and sets the adapter to mode 1.
        mainViewModel.getNoteInfo().observe(this) { noteInfo ->
            Logger.log("noteInfo : $noteInfo")

            noteAdapter.setMode(1)
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            this.adapter = noteAdapter
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            // Clearing first keeps listeners from piling up if the list is set up again.
            this.clearOnScrollListeners()
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Show the scroll arrow once the list is scrolled past the first item
                    val layoutManager = this@apply.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // NO_POSITION, as with an empty list, leaves the arrow as it is; position 0
                    // hides it and, for example, position 3 shows it.
                    if (position != RecyclerView.NO_POSITION) {
                        if (position == 0) {
                            binding?.scrollArrowView?.setVisibleArrow(View.GONE)
                        } else if (position > 0) {
                            binding?.scrollArrowView?.setVisibleArrow(View.VISIBLE)
                        }
                    }
                }
            })

            // 16 dp of spacing between items, and 16 dp for each of the four margin values, all
            // converted to pixels for this screen.
            val decoration = SpacingItemDecoration(LinearLayoutManager.VERTICAL, Preferences.dpToPx(this.context, 16.0f))
            decoration.setMargins(
                this,
                Preferences.dpToPx(this.context, 16.0f),
                Preferences.dpToPx(this.context, 16.0f),
                Preferences.dpToPx(this.context, 16.0f),
                Preferences.dpToPx(this.context, 16.0f)
            )
            this.addItemDecoration(decoration)
        }

        binding?.swipeRefreshLayout?.setColorSchemeResources(R.color.colorAccent)
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * Gives the adapter's own item list and the current note to updateNotes, then redraws the
     * whole list because no changed range is known.
     */
    fun updateList() {
        val mainViewModel = viewModel as MainViewModel

        //리스트 업데이트
        mainViewModel.updateNotes(noteAdapter.getItems(), noteInfo)

        noteAdapter.notifyDataSetChanged()
    }

    private fun loadBannerAd() {
        context?.let {
            // Clearing the container first keeps a single AdView at index 0, which onDestroyView
            // relies on.
            binding?.adContainer?.removeAllViews()

            val adView = AdView(it)
            // Every callback only logs its event; a failed load leaves the container holding an
            // empty AdView.
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Logger.log("onAdLoaded")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Logger.log("onAdFailedToLoad")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Logger.log("onAdOpened")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Logger.log("onAdClicked")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Logger.log("onAdClosed")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Logger.log("onAdImpression")
                }
            }
            // Ad size and ad unit id are both set before loadAd, which the AdMob SDK requires; the
            // unit id comes from the "admob_banner_ad_unitId" preference.
            adView.setAdSize(Preferences.getAdSize(requireActivity()))
            adView.adUnitId = Preferences.getString(it, "admob_banner_ad_unitId")
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The banner is centred in the container.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

            binding?.adContainer?.addView(adView, layoutParams)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
