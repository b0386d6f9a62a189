/*
 * Runs the shared start-up of an activity. onCreate sets the bound layout as content, gives it the
 * activity's lifecycle, and calls onCreated if the activity itself implements Listener.
 * onPostCreated goes only to a listener registered through initActivity, so that call must come
 * before onPostCreate, for example from within onCreated. The view model is fetched lazily from
 * the activity's own ViewModelProvider.
 */
package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import tracking.ActivityTracker

/**
 * Sets the bound layout as the content, hands an activity that is its own Listener the created
 * hook, and keeps ActivityTracker current. A layout that no binding maps leaves binding null.
 */
abstract class BaseActivity<VM : ViewModel>(@LayoutRes private val layoutId: Int, private val vmClass: KClass<VM>) : AppCompatActivity() {
    var binding: ViewDataBinding? = null

    /**
     * Created or fetched on first read, and kept by the ViewModelProvider across configuration
     * changes, so later reads return the same instance.
     */
    val viewModel: VM by lazy { ViewModelProvider(this)[vmClass.java] }

    private var listener: Listener? = null

    interface Listener {
        fun onCreated(savedInstanceState: Bundle?)

        fun onPostCreated(savedInstanceState: Bundle?)
    }

    // The listener registered here also gets onPostCreated.
    fun initActivity(listener: Listener) {
        // Only the last listener registered is kept.
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // With the activity as lifecycle owner, LiveData used in the layout's expressions updates
        // while the activity is started.
        binding?.lifecycleOwner = this
        (this as? Listener)?.onCreated(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Nothing is called when initActivity was never used.
        listener?.onPostCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Every activity built on this class reports its resume and pause to ActivityTracker,
        // which NoteViewHolder asks for the current activity.
        ActivityTracker.onResumed(this)
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.onPaused(this)
    }
}
