/*
 * Gives each screen a bound layout whose binding lives from onCreateView to onDestroyView.
 * onViewCreated gives the layout the view lifecycle, the fragment and the activity-wide view model
 * before the subclass's onCreated runs. setupToolbar adds a back arrow based on a flag on the
 * current back stack entry. setOnBackPressedListener lets a scrolled list take back presses before
 * the screen is left.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.timeline.BR
import kotlin.reflect.KClass

/**
 * Inflates the fragment's bound layout, binds the fragment and the activity's shared view model
 * to it, and then runs onCreated.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : ViewModel>(@LayoutRes private val layoutId: Int, private val vmClass: KClass<VM>) : Fragment() {
    /**
     * Typed as B so subclasses reach their views directly. It is null before onCreateView and
     * after onDestroyView, so code that may run later must check it.
     */
    var binding: B? = null

    // One view model per activity, so the screens of MainActivity share it.
    val viewModel: VM by lazy { ViewModelProvider(requireActivity())[vmClass.java] }

    /**
     * Null when the fragment is detached or its host is not a BaseActivity.
     */
    val baseActivity: BaseActivity<*>?
        get() = activity as? BaseActivity<*>

    interface OnBackPressedListener {
        fun onBackPressed()
    }

    interface ScrollToTopListener {
        fun scrollToTop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view's lifecycle rather than the fragment's, so LiveData in the layout stops
        // updating once the view is destroyed, even while the fragment stays on the back stack.
        binding?.lifecycleOwner = viewLifecycleOwner
        // Set before onCreated so subclass code already finds them in the layout; a layout that
        // declares no such variable ignores the call.
        binding?.setVariable(BR.fragment, this)
        binding?.setVariable(BR.viewModel, viewModel)
        onCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so a fragment kept on the back stack
        // does not hold them.
        binding = null
    }

    open fun onCreated(savedInstanceState: Bundle?) {}

    /**
     * Shows the screen's own toolbar with a back arrow everywhere but the start screen (MainActivity
     * stores that as "toolbarIsBack"); the arrow goes back the way the system back does.
     */
    fun setupToolbar(toolbar: View?, title: TextView?) {
        // A missing entry, handle or key reads as false, and the toolbar is then left untouched.
        val isBack = findNavController().currentBackStackEntry?.savedStateHandle?.get<Boolean>("toolbarIsBack") ?: false
        if (toolbar is Toolbar && isBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            // The arrow goes through the activity's dispatcher, so back callbacks, including one
            // from setOnBackPressedListener, treat it as a normal back press.
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }

    // Nothing to observe yet: the notes are loaded by the screen itself.
    fun observeNotes(owner: LifecycleOwner) {}

    /**
     * Back goes to the listener while the screen's list can still scroll up; once at the top it
     * passes on to the next back handler.
     */
    fun setOnBackPressedListener(listener: OnBackPressedListener?) {
        // A null listener registers no callback.
        listener ?: return
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed, and a
        // new view needs its own call.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // canScrollVertically(-1) is true while the list is not at its top. The search
                // starts at the fragment's current view, and with no RecyclerView in it the press
                // passes on.
                if (findList(view)?.canScrollVertically(-1) == true) {
                    listener.onBackPressed()
                } else {
                    // Disabling first keeps the dispatcher from calling this same callback again,
                    // so the press reaches the next enabled callback or the activity's default.
                    // Re-enabling keeps the callback for the next press.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * A depth-first search that returns the first RecyclerView found, the given view included.
     * Example: a root holding a toolbar and then a SwipeRefreshLayout with a RecyclerView returns
     * that RecyclerView after the toolbar is checked.
     */
    private fun findList(view: View?): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
