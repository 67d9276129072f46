/*
 * Inflates a binding through the constructor's function, creates the view model in onCreate, and
 * once the view exists binds both and routes loading and error updates to BooleanResultHandler.
 * The binding lives from onCreateView to onDestroyView, where onScreenExit runs before it is
 * cleared. Subclasses supply createViewModel and bindViewModel.
 */
package app.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import app.extensions.applyFullScreen
import app.extensions.observe
import app.toolbar.ToolbarHost

/**
 * The constructor function is called with attachToRoot false; the fragment manager attaches the
 * returned root itself.
 */
abstract class BaseFragment(
    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding
) : Fragment() {

    lateinit var viewModel: BaseViewModel
    /**
     * onStop clears viewCreated and onViewCreated sets it, so the onResume log fires only when the
     * view survived the stop.
     */
    private var wasStopped: Boolean = false
    private var viewCreated: Boolean = false

    private var initialized = false

    var binding: ViewDataBinding? = null

    private val tag: String = javaClass.simpleName

    /**
     * Not open, so it is true for every fragment; InsetsPaddingListener reads it.
     */
    val addsSystemBarInset: Boolean = true

    private val resultSink: (Intent?) -> Unit = NoOpIntentHandler

    /**
     * Registered in a property initializer because launchers must exist before the fragment is
     * created; results go to resultSink.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        resultSink(result.data)
    }

    /**
     * Called before every inflation, so it is reapplied whenever the view is rebuilt.
     */
    open fun setFullscreen() {
        val activity = requireActivity()
        activity.applyFullScreen(true, true)
    }

    abstract fun createViewModel(): BaseViewModel
    abstract fun bindViewModel(binding: ViewDataBinding, viewModel: BaseViewModel)

    /**
     * The default only fetches the host's manager, skipping SplashFragment; the activity must be a
     * ToolbarHost with its manager already set.
     */
    open fun setupToolbar() {
        if (this::class.simpleName != "SplashFragment") {
            (requireActivity() as ToolbarHost).getToolbarManager()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setFullscreen()
        return this.inflater(inflater, container, false)
            .also { binding = it }
            .root
    }


    /** Called as the screen's view goes, to undo what the screen changed outside its own view. */
    open fun onScreenExit() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onScreenExit()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (wasStopped) {
            wasStopped = false
            if (!viewCreated) {
                Log.d(tag, "ResumeFromBackground")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
        viewCreated = false
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbar
        setupToolbar()
        // binding!! relies on onCreateView having set the binding just before this callback.
        bindViewModel(binding!!, viewModel)

        binding!!.lifecycleOwner = viewLifecycleOwner
        observe(viewModel.loadingState, BooleanResultHandler(this, 0))
        observe(viewModel.errorMessage, BooleanResultHandler(this, 1))

        viewCreated = true
        if (!initialized) {
            initialized = true
        }
    }
}
