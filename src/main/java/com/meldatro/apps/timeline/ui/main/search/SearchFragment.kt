/*
 * Each text change runs a name lookup on the IO dispatcher, replaces the rows through the view
 * model and then redraws on the main thread. Back sets RESULT_OK under REQUEST_NOTE_SEARCH and
 * leaves; a tapped group opens the map screen with that group as its argument.
 */
package com.meldatro.apps.timeline.ui.main.search

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.GroupAdapter
import app.ui.binding.SearchBindingBase
import base.BaseFragment
import com.bumptech.glide.Glide
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import constant.AppArgument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the groups whose name contains the typed text; a row opens that group's timeline.
 */
class SearchFragment : BaseFragment<SearchBindingBase, MainViewModel>(R.layout.fragment_search, MainViewModel::class) {
    /**
     * Lazy, so it is built on first use in onCreated rather than when the fragment object is made.
     */
    private val adapter: GroupAdapter by lazy { GroupAdapter(viewModel, Glide.with(this)) }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The result is set before navigating up, so it is waiting for the screen this returns
            // to.
            setFragmentResult("REQUEST_NOTE_SEARCH", Bundle().apply { putInt(AppArgument.resultKey, Activity.RESULT_OK) })
            findNavController().navigateUp()
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        setupToolbar(binding?.mToolbar, null)
        binding?.mRecyclerView?.adapter = adapter
        binding?.mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.mSearchView?.queryText?.doAfterTextChanged { search(it?.toString().orEmpty()) }
    }

    private fun search(text: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // An empty query shows no rows without querying the database.
            val groups = if (text.isEmpty()) emptyList() else DatabaseManager.getInstance(requireContext()).groupDao.searchGroupsByName(text)
            viewModel.setGroupItems(adapter.getItems(), groups.toMutableList())
            // The row change was queued to the main thread first, so this redraw, queued after it,
            // finds the new rows.
            withContext(Dispatchers.Main) {
                adapter.setLoaded(true)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun openGroupDetail(groupInfo: GroupInfo?) {
        groupInfo ?: return
        findNavController().navigate(R.id.mapFragment, Bundle().apply { putParcelable(AppArgument.groupInfoKey, groupInfo) })
    }
}
