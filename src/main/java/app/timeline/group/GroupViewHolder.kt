/*
 * Shows one group row in a RecyclerView list and runs that row's actions. createHolder inflates
 * the data-binding layout and builds the holder. The constructor attaches the parent, context and
 * adapter, and wires the drag handle's long press. bindGroupInfo stores the GroupInfo and fills
 * the row, and it also sets the holder as a layout variable so the layout can reach the
 * View-taking action methods. Each confirmed dialog runs Room DAO writes on an IO coroutine, then
 * switches to the main thread to refresh the adapter or the current MainFragment found through
 * ActivityTracker.
 */
package app.timeline.group

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.meldatro.apps.timeline.R
import adapter.CustomMultiItemAdapter
import com.meldatro.apps.timeline.room.database.DatabaseManager
import com.meldatro.apps.timeline.room.entity.GroupInfo
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainFragment
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.meldatro.apps.timeline.ui.main.search.SearchFragment
import common.utils.BindingAdapters
import common.utils.Preferences
import databinding.GroupItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import presenters.GroupEditView
import tracking.ActivityTracker
import com.meldatro.apps.timeline.BR

/**
 * The constructor's binding parameter shadows the binding property; the init block downcasts it
 * and stores it there.
 */
class GroupViewHolder(
    parent: ViewGroup,
    view: View,
    binding: ViewDataBinding,
    vm: MainViewModel?
) : BaseViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    lateinit var binding: GroupItemBinding
    /**
     * Stays null until the first bind; the action methods use !! on it, so they throw if called
     * before a bind.
     */
    private var groupInfo: GroupInfo? = null


    /* 상태 변수 */
    var viewModel: MainViewModel? = null


    init {
        // binding을 직접 GroupItemBinding으로 다운캐스팅
        this.binding = binding as GroupItemBinding

        // context, parent, adapter 설정
        attachParent(parent)
        attachContext(parent.context)
        // Throws ClassCastException unless the parent is a RecyclerView whose adapter is a
        // CustomMultiItemAdapter; later drag and refresh calls go through this attached adapter.
        attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)

        // viewModel 설정
        this.viewModel = vm

        initViews()
        setupLongClick() // 여기서 안전하게 setOnLongClickListener 설정
    }

    override fun bind(item: Any?){
        // Any item that is not a GroupInfo or null throws ClassCastException here.
        bindGroupInfo(item as GroupInfo?)
    }

    fun bindGroupInfo(groupInfo: GroupInfo?){
        this.groupInfo = groupInfo

        // 레이아웃 변수(groupInfo, ViewHolder) 바인딩
        binding.setVariable(
            BR.item,
            groupInfo
        )
        binding.setVariable(
            BR.holder,
            this
        )
        // Applies the layout expressions immediately, so the manual view assignments below run
        // afterwards and take precedence for the same views.
        binding.executePendingBindings()
        binding.editButton.visibility = View.VISIBLE
        binding.deleteButton.visibility = View.VISIBLE

        // The name!! throws when groupInfo or its name is null, and it also smart-casts groupInfo
        // to non-null for the rest of this method.
        binding.nameText.text = Preferences.getDisplayName(context, groupInfo?.name!!)
        // Color.parseColor throws IllegalArgumentException on a malformed string. An empty color
        // clears the tint an earlier bind of this recycled view set.
        if(TextUtils.isEmpty(groupInfo.color) == false){
            BindingAdapters.setImageTint(binding.groupIv, Color.parseColor(groupInfo.color))
        } else {
            ImageViewCompat.setImageTintList(binding.groupIv, null)
        }
        // selected is an Int flag; only the value 1 marks the button selected.
        binding.selectButton.isSelected = groupInfo.selected == 1

        // A memoTotalCount of 5 is shown as "(5)".
        binding.memoCount.text = StringBuffer().append("(").append(groupInfo.memoTotalCount).append(")").toString()

        // Any value other than 1, such as 0, hides both buttons.
        if(groupInfo.availableEdit == 1){ // 편집 가능한 그룹만 Edit, Delete 표시
            binding.editButton.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.VISIBLE
        }else {
            binding.editButton.visibility = View.GONE
            binding.deleteButton.visibility = View.GONE
        }

        // 드래그 가능 여부에 따라 dragHandle 표시 제어
        binding.dragHandle.visibility = if (groupInfo.isDrag) View.VISIBLE else View.GONE
    }

    private fun setupLongClick() {
        // This holder is the listener, and onLongClick acts only when the view is the drag handle.
        binding.dragHandle.setOnLongClickListener(this)
    }

    private fun initViews(){


    }

    /**
     * Confirming writes the holder's current, unchanged groupInfo through updateSelectionAsync;
     * the dialog has no input of its own.
     */
    fun showNameDialog(view: View) {

        val materialDialog = context?.let {
            MaterialDialog(it).apply {
                message(R.string.group_inbox_name)
                cancelable(true)
                positiveButton(android.R.string.ok) { dialog ->
                    updateSelectionAsync(this@GroupViewHolder, dialog)
                }
                negativeButton(android.R.string.cancel)
            }
        }
        materialDialog?.show()

    }

    override fun onClick(v: View) {

    }

    override fun onLongClick(view: View?): Boolean {
        // Nothing happens when the adapter or its item listener is null.
        if(view == binding.dragHandle){
            adapter?.let {
                val listener = it.getItemListener()
                listener?.onStartDrag(this)
            }
        }
        // Returning false reports the long press as not consumed, even after a drag has started.
        return false
    }

    /* ACTIONS*/

    fun showMessage(view: View){
        // The message comes from a string resource; it is null when the holder has no context.
        Preferences.showToast(context, context?.getString(R.string.label_group_active_message))
    }

    fun showEditDialog(view: View) {
        // Builds the editor from the bound groupInfo, which throws if nothing is bound yet.
        context?.let { ctx ->
            val editView = GroupEditView(ctx, groupInfo!!)

            val dialog = MaterialDialog(ctx).apply {
                title(R.string.label_rename)
                customView(view = editView, scrollable = true, horizontalPadding = true)
                positiveButton(android.R.string.ok) { dialog ->
                    onSaveConfirmed(editView, this, this@GroupViewHolder, dialog)
                }
                negativeButton(android.R.string.cancel) { dialog ->
                    dismissDialog(dialog)
                }
            }

            // The keyboard is requested before the dialog is shown; mInputField!! throws if the
            // edit view has no binding.
            Preferences.showKeyboard(ctx, editView.getBinding()?.mInputField!!)
            dialog.show()
            // Runs after show(), so the edit view receives the dialog that is actually displayed.
            editView.setMaterialDialog(dialog)
        }

    }

    fun showDeleteDialog(view: View) {
        context?.let { ctx ->
            MaterialDialog(ctx).show {
                message(R.string.group_delete)
                cancelable(true)
                // The delete runs only after the user confirms it.
                positiveButton(android.R.string.ok) { deleteGroupAsync(this@GroupViewHolder) }
                negativeButton(android.R.string.cancel)
            }
        }
    }

    fun onSelectClick(view: View) {
        Logger.log("onClickSelect")

        // Acts only when the tracked foreground activity is a MainActivity; other activities
        // ignore the click.
        var currentActivity = ActivityTracker.currentActivity()
        if (currentActivity is MainActivity) {
            var mainActivity = ActivityTracker.currentActivity() as? MainActivity
            var currentFragment = mainActivity?.getCurrentFragment()

            // MainFragment receives the group only when it is non-null, while SearchFragment
            // receives it even when it is null; any other fragment does nothing.
            if (currentFragment is MainFragment) {
                Logger.log("MainFragment")
                groupInfo?.let { currentFragment.openGroupDetail(it) }
            }
            else if(currentFragment is SearchFragment) {
                Logger.log("SearchFragment")
                currentFragment?.openGroupDetail(groupInfo)
            }
        }
    }

    /* ACTIONS ENDS*/

    private fun updateSelectionAsync(holder: GroupViewHolder,dialog: MaterialDialog) {
        // The scope is not tied to a lifecycle, so the work continues even if the row is recycled
        // or the screen closes.
        CoroutineScope(Dispatchers.IO).launch {
            // 코루틴 작업 실행

            val noteList = DatabaseManager.getInstance(holder.context)?.noteDao?.getNotesByGroup(holder.groupInfo?.id!!)
            Logger.log("notes : " + noteList)

            // If noteList is null, size!! throws and the group update below never runs.
            Logger.log("notes count : " + noteList?.size!!)
            DatabaseManager.getInstance(holder.context)?.groupDao?.updateGroup(holder.groupInfo!!)

            withContext(Dispatchers.Main) {

                adapter?.updateItem(holder, 0)
                var currentActivity = ActivityTracker.currentActivity()
                if (currentActivity is MainActivity) {

                    var mainActivity = ActivityTracker.currentActivity() as? MainActivity
                    var currentFragment = mainActivity?.getCurrentFragment()

                    // Only a MainFragment refreshes its buttons and reloads its groups; on any
                    // other screen only the adapter call above runs.
                    if (currentFragment is MainFragment) {
                        currentFragment.updateButtonsEnabled()
                        currentFragment.reloadGroups()
                    }
                }
            }
        }
    }

    // Deletes the group's notes, then the group, and reloads the main list.
    private fun deleteGroupAsync(holder: GroupViewHolder) {
        CoroutineScope(Dispatchers.IO).launch {
            val groupDao = DatabaseManager.getInstance(holder.context)?.groupDao
            groupDao?.deleteNotesByGroupId(holder.groupInfo?.id!!)
            groupDao?.deleteGroup(holder.groupInfo!!)

            withContext(Dispatchers.Main) {
                // Under any fragment other than MainFragment the list is not reloaded here.
                val mainActivity = ActivityTracker.currentActivity() as? MainActivity
                (mainActivity?.getCurrentFragment() as? MainFragment)?.reloadGroups()
            }
        }
    }

    private fun dismissDialog(dialog: MaterialDialog){

    }

    /**
     * When called from showEditDialog, editDialog and dialog are the same MaterialDialog instance.
     */
    private fun onSaveConfirmed(editView: GroupEditView, editDialog : MaterialDialog, holder: GroupViewHolder,dialog: MaterialDialog) {


        CoroutineScope(Dispatchers.IO).launch {
            // 코루틴 작업 실행
            val groupsInfo = editView.groupInfo
            Logger.log("groupsInfo : " + groupsInfo)
            // Persists the edited copy held by the edit view, not the holder's own object.
            DatabaseManager.getInstance(editDialog.context)?.groupDao?.saveGroup(groupsInfo)

            // 메모리에 저장된 그룹정보도 갱신
            holder.groupInfo?.settingData(groupsInfo)

            // Rebinds this row from the in-memory groupInfo that was updated above. If the holder
            // was detached in the meantime, bindingAdapterPosition is NO_POSITION (-1).
            withContext(Dispatchers.Main) {
                // UI 업데이트
                adapter?.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

    }

    companion object {
        fun createHolder(parent: ViewGroup, vm: MainViewModel?): GroupViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated with attachToParent set to false because the RecyclerView adds each row
            // view itself.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.viewholder_group, parent, false)
            val view = binding.root
            return GroupViewHolder(parent, view, binding, vm)
        }
    }



}
