/*
 * Shows one note as a row and carries that row's actions. A long press on the row opens a menu
 * whose first two entries edit and delete. A long press on the move button goes to the adapter's
 * ItemListener, and the public methods taking a View copy, share, open or delete the note.
 * bindItem stores the note, sets the layout variables (the holder itself included) and then fills
 * the texts, colours and group name by hand. Actions that change the screen go through
 * ActivityTracker's current activity and act only when it is a MainActivity showing a
 * TimelineFragment.
 */
package app.timeline.group

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecipeItemBindingBase
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment
import common.utils.BindingAdapters
import common.utils.Preferences
import constant.AppArgument
import adapter.CustomMultiItemAdapter
import util.NullChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ActivityTracker
import item.IngredientItem
import base.BaseViewHolder
import com.meldatro.apps.timeline.BR

/**
 * Registered only for long clicks; this class never sets itself as a click listener.
 */
class NoteViewHolder(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
    model: MainViewModel?
) : BaseViewHolder(itemView), View.OnClickListener, View.OnLongClickListener
{

    // The note last bound, and null until then; every action below reads it.
    var item: IngredientItem? = null

    // The inflated layout's binding must be a RecipeItemBindingBase, or this cast fails on
    // construction.
    val binding: RecipeItemBindingBase = binding as RecipeItemBindingBase
    private var mainViewModel: MainViewModel? = model


    companion object Factory {
        /**
         * Inflates viewholder_note with the parent's inflater, and the binding's root becomes the
         * holder's view.
         */
        fun create(parent: ViewGroup, model: MainViewModel?): NoteViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                R.layout.viewholder_note, parent, false)

            return NoteViewHolder(parent, binding.root, binding, model)
        }
    }

    init {
        // attachParent must come before the parentGroup() call below, and attachContext before
        // anything reads context.
        attachParent(parent)
        attachContext(parent.context)
        // The parent must be a RecyclerView whose adapter is a CustomMultiItemAdapter, otherwise
        // the cast throws while the holder is being built.
        attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)
        mainViewModel = model
        setupViews()
        bindListeners()
    }

    private fun bindListeners() {
        // Both views send their long presses to onLongClick, which tells them apart by identity.
        binding.rootLayout.setOnLongClickListener(this)
        binding.moveButton.setOnLongClickListener(this)
    }

    private fun setupViews() {
    }

    private fun onDeleteConfirmed(dialog: MaterialDialog) {
        // The delete runs on the IO dispatcher, and the adapter and fragment are then updated on
        // Main, where views may be touched.
        CoroutineScope(Dispatchers.IO).launch {
            // If getInstance returns null, the safe calls skip the delete, item!! included, but
            // the Main block below still runs.
            val db = DatabaseManager.getInstance(context)
            // Throws if the holder was never bound to an item.
            db?.noteDao?.deleteNote(item!!)
            withContext(Dispatchers.Main) {
                adapter?.updateItem(this@NoteViewHolder, 0)
                adapter?.notifyDataSetChanged()

                // Refresh the TimelineFragment
                if (ActivityTracker.currentActivity() is MainActivity) {
                    // currentActivity() is asked a second time, so the safe cast yields null
                    // instead of throwing if the activity changed in between.
                    val current = ActivityTracker.currentActivity() as? MainActivity
                    val frag = current?.getCurrentFragment()
                    if (frag is TimelineFragment) {
                        // The button states are updated before the notes reload.
                        frag.updateButtonsEnabled()
                        frag.reloadNotes()
                    }
                }
            }
        }
    }

    override fun bind(item: Any?) {
        // A null item is passed on, and an item of any class other than IngredientItem throws
        // ClassCastException.
        bindItem(item as IngredientItem?)
    }

    fun bindItem(item: IngredientItem?) {
        // Stored before the bindings, so the layout and every action see the same note.
        this.item = item
        // Data-binding variables: view model, item, holder
        binding.setVariable(BR.viewModel, mainViewModel)
        binding.setVariable(BR.item, item)
        binding.setVariable(BR.holder, this)
        // Pending bindings run first so that the view changes made by hand below are not
        // overwritten afterwards.
        binding.executePendingBindings()

        // The share button shows only while the item is pinned
        binding.shareButton.visibility = if (item != null && item.isPinned) View.VISIBLE else View.GONE

        // Formatted texts
        val sb = StringBuffer()
            .append(if (!NullChecker.isNull(item?.name)) item?.name!! else "-")
        // A note whose name NullChecker finds null shows "-". The text then goes through
        // Preferences.formatText.
        binding.titleView.setText(Preferences.formatText(sb.toString()))

        // A note without dates passes null times to formatDate; both dates use the
        // date_format_detail pattern.
        binding.createdDateView.setText(Preferences.formatDate(item?.createAt?.time, context?.getString(R.string.date_format_detail)))
        binding.updatedDateView.setText(Preferences.formatDate(item?.updateAt?.time, context?.getString(R.string.date_format_detail)))
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so such a
        // stored colour makes binding fail. With no colour, the three tinted views are not
        // touched.
        if (!TextUtils.isEmpty(item?.color)) {
            val colorText = item?.color
            // The parsed value is ARGB; for example, "#FF8800" gives 0xFFFF8800 with full alpha.
            val color = Color.parseColor(colorText)
            // The colour without its alpha byte, at 30 % opacity
            Color.parseColor(String.format("#4D%06X", color and 0xFFFFFF))
            // The same colour tints the group icon, the timeline icon and the timeline bar.
            BindingAdapters.setImageTint(binding.groupIv, color)
            BindingAdapters.setImageTint(binding.timeLineIv, color)
            binding.timeLineBar.backgroundTintList = ColorStateList.valueOf(color)
        }

        val db = DatabaseManager.getInstance(context)
        val dao = db?.groupDao
        // The group lookup runs on the calling thread, and it throws if item or its groupId is
        // null.
        var queryGroupItem :GroupInfo? = if (db != null && dao != null)  dao.getGroupById(item?.groupId!!) else null

        // Fallback when no group row was found
        if (NullChecker.isNull(queryGroupItem)) {
            // When no row matches the item's group, the group with id 2 is used; if that one is
            // missing too, formatGroupLabel receives null.
            val fallbackDb = DatabaseManager.getInstance(context)
            queryGroupItem = fallbackDb?.groupDao?.getGroupById(2L)
        }
        // Without a database, or when both lookups find nothing, getDisplayName receives a null
        // name.
        binding.groupNameView.setText(Preferences.getDisplayName(context, queryGroupItem?.name))
    }

    // Copies the note's name and created date on two lines, with the date formatted as in
    // bindItem, and confirms with a toast.
    fun copyItemToClipboard(view: View) {
        val sb = StringBuffer()
                .append(item?.name)
                .append("\n")
                .append(Preferences.formatDate(item?.createAt?.time, context?.getString(R.string.date_format_detail)))

        Preferences.copyToClipboard(context, sb.toString())
        Preferences.showToast(context, context?.getString(R.string.message_copyed_clipboard))
    }

    // Makes the same copy and toast as copyItemToClipboard, then closes the current activity.
    fun copyItemAndClose(view: View) {
        val sb = StringBuffer()
                .append(item?.name)
                .append("\n")
                .append(Preferences.formatDate(item?.createAt?.time, context?.getString(R.string.date_format_detail)))

        Preferences.copyToClipboard(context, sb.toString())
        Preferences.showToast(context, context?.getString(R.string.message_copyed_clipboard))

        val current = ActivityTracker.currentActivity()
        // Finishes whatever activity is current, which may not be the one showing this list.
        current?.finish()
    }

    // Nothing shows without a context. OK deletes through onDeleteConfirmed, while cancel or a tap
    // outside only closes the dialog.
    fun showDeleteDialog(view: View) {
        context?.let { ctx ->
            val builder = MaterialDialog(ctx)
            builder.message(R.string.research_delete_title)
            builder.cancelable(true)
            builder.positiveButton(android.R.string.ok) { theDialog: MaterialDialog -> onDeleteConfirmed(theDialog) }
            builder.negativeButton(android.R.string.cancel)
            builder.show()
        }
    }

    override fun onClick(v: View) {

    }

    override fun onLongClick(view: View?): Boolean {
        // Returning false reports the long click as not handled, for both buttons.
        if (view == binding.moveButton) {
            // Does nothing when the adapter has no ItemListener set.
            adapter?.getItemListener()?.onItemLongClick(this)
        } else if (view == binding.rootLayout) {
            // Throws if the holder has no context.
            val dialog = MaterialDialog(context!!)
            // The chosen index goes to onContextMenuItemSelected.
            dialog.listItems(R.array.item_research_menu) { menuDialog: MaterialDialog, which: Int, text: CharSequence ->
                onContextMenuItemSelected(view, menuDialog, which, text)
            }
            dialog.show()
        }
        return false
    }

    private fun onContextMenuItemSelected(view: View, dialog: MaterialDialog, which: Int, text: CharSequence) {
        // The indices follow the order of R.array.item_research_menu; any other entry does
        // nothing.
        if (which == 0) {
            showEditDialog(view)
        } else if (which == 1) {
            showDeleteDialog(view)
        }
    }

    fun showMoveHint(view: View) {
        Preferences.showToast(context, context?.getString(R.string.toast_long_press_to_move))
    }

    // Passes the note, possibly null, to TimelineFragment.showNoteDialog; on any other screen
    // nothing happens.
    fun showEditDialog(view: View) {
        if (ActivityTracker.currentActivity() is MainActivity) {
            val current = ActivityTracker.currentActivity() as? MainActivity
            val frag = current?.getCurrentFragment()
            if (frag is TimelineFragment) {
                frag.showNoteDialog(item)
            }
        }
    }

    // Opens noteViewerFragment with the note as a Parcelable under AppArgument.noteInfoKey, but
    // only from a TimelineFragment.
    fun onItemSelected(view: View) {
        if (ActivityTracker.currentActivity() is MainActivity) {
            val current = ActivityTracker.currentActivity() as? MainActivity
            val frag = current?.getCurrentFragment()
            if (frag is TimelineFragment) {
                val bundle = Bundle()
                bundle.putParcelable(AppArgument.noteInfoKey, item)
                frag.findNavController().navigate(R.id.noteViewerFragment, bundle)
            }
        }
    }

    // Shares the same two-line text as the copy actions through Preferences.shareText, along with
    // the intent_share string.
    fun shareItemViaChooser(view: View) {
        context?.let { ctx ->
            val sb = StringBuffer()
                    .append(item?.name)
                    .append("\n")
                    .append(Preferences.formatDate(item?.createAt?.time, ctx.getString(R.string.date_format_detail)))
            Preferences.shareText(ctx, ctx.getString(R.string.intent_share), sb.toString())
        }
    }
}
