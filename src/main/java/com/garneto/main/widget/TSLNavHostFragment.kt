/*
 * Hosts a Navigation graph inside a fragment by owning a NavHostController tied to this fragment's
 * lifecycle, its ViewModelStore and the activity's back dispatcher, with a FragmentNavigator that
 * shows destinations in this fragment's own FragmentContainerView through childFragmentManager.
 * The controller is built lazily on first use, and onCreate then sets the graph, either from the
 * arguments or from saved state. The fragment makes itself the primary navigation fragment, and
 * that primary flag decides whether the controller takes back presses. onViewCreated binds the
 * controller to the root view (and possibly its parent) so child views can find it, and
 * onSaveInstanceState writes the controller state and graph id under the keys onCreate reads back.
 */
package com.garneto.main.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavHost
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.garneto.main.common.autosize.AutoSizeConfig
import com.garneto.main.common.autosize.AutoSizeStrategyProvider
import com.garneto.main.common.utils.TLog

class TSLNavHostFragment : Fragment(), NavHost, AutoSizeStrategyProvider {

    /**
     * Fallback view id used when the fragment has no usable id; containerId and onCreateView apply
     * the same rule, so the navigator and the created container always agree on one id.
     */
    private val defaultContainerId = 0x00011092

    /**
     * 获取NavHostFragment的容器视图FragmentContainerView的id，如果获取不到，则使用默认的defaultContainerId
     */
    private val containerId: Int
        get() = id.takeIf { it != 0 && it != -1 } ?: defaultContainerId

    /**
     * Created on first access, which must happen while the fragment is attached, because
     * requireContext and requireActivity throw otherwise; a pending primary flag is applied once
     * here and then cleared.
     */
    private val navHostController: NavHostController by lazy {
        NavHostController(requireContext()).apply {
            setLifecycleOwner(this@TSLNavHostFragment)
            //拿到fragment宿主activity的OnBackPressedDispatcher,这样你看activity中按下back时，通过NavController来处理的
            setOnBackPressedDispatcher(requireActivity().onBackPressedDispatcher)
            isPrimaryBeforeOnCreate?.let {
                enableOnBackPressed(it)
                TLog.i("devtag", "是否可点击：$it")
            }
            isPrimaryBeforeOnCreate = null
            //把当前NavHostFragment生命周期的viewModelStore传递给controller【小细节】
            setViewModelStore(viewModelStore)
            // The FragmentNavigator has to be registered before a graph with fragment destinations
            // is set, which onCreate does right after this block runs.
            onCreateNavController(this)
        }
    }

    /**
     * 用自定义回调替换NavController中的mOnBackPressedCallback，回退时记录当前目的地
     */
    private fun interceptBackPress(navHostController: NavHostController) {
        val mOnBackPressedCallbackField = NavController::class.java.getDeclaredField("mOnBackPressedCallback")
        mOnBackPressedCallbackField.isAccessible = true
        mOnBackPressedCallbackField.set(navHostController, object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                (mOnBackPressedCallbackField.get(navHostController) as OnBackPressedCallback).handleOnBackPressed()
                val currentDestination = navHostController.currentDestination
                TLog.i("devtag", "interceptBackPress：${currentDestination?.navigatorName}")
            }
        })
    }

    /**
     * 给NavHostController添加Navigator
     */
    private fun onCreateNavController(navController: NavController) {
        // Destination fragments are added through childFragmentManager into the view with
        // containerId, which is the FragmentContainerView made in onCreateView.
        navController.navigatorProvider.addNavigator(
            FragmentNavigator(
                requireContext(),
                childFragmentManager,
                containerId
            )
        )
    }

    override fun getNavController(): NavController = navHostController

    /**
     * Read once when the controller is created and reset to null there; null means no flag is
     * pending.
     */
    private var isPrimaryBeforeOnCreate: Boolean? = null

    override fun onAttach(context: Context) {
        // Committing here makes this the primary navigation fragment of its parent manager, which
        // leads to onPrimaryNavigationFragmentChanged and so to back-press handling.
        super.onAttach(context)
        //设置主NavHostFragment
        parentFragmentManager.beginTransaction()
            .setPrimaryNavigationFragment(this)
            .commit()
    }

    /**
     * 这三个代码块开始，当前fragment的生命周期和NavHostController实例化好像并不对齐，所以用这个来辅助，让当前fragment中navHostController绑定生命周期
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // A non-null bundle means recreation: the graph id and controller state come from
        // onSaveInstanceState instead of the arguments, and setStartDestination values are not
        // applied.
        if (savedInstanceState != null) {
            val navState = savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE)
            parentFragmentManager.beginTransaction().apply {
                //把当前NavFragment生为主导航Fragment
                setPrimaryNavigationFragment(this@TSLNavHostFragment)
                commit()
            }
            graphId = savedInstanceState.getInt(KEY_GRAPH_ID)
            // State is restored before setGraph, so setting the graph rebuilds the saved back
            // stack instead of starting again at the start destination.
            navState?.let {
                navHostController.restoreState(it)
            }
            // A graph id that was never saved reads back as 0, and then no graph is set.
            if (graphId != 0) {
                navHostController.setGraph(graphId)
            }
        } else {
            val args = arguments
            // Arguments from create hold only the graph id, so the start args stay null unless a
            // caller put a bundle under KEY_START_DESTINATION_ARGS.
            val graphId = args?.getInt(KEY_GRAPH_ID) ?: 0
            val startDestinationArgs = args?.getBundle(KEY_START_DESTINATION_ARGS)
            if (graphId != 0) {
                this.graphId = graphId
                navHostController.apply {
                    val graph = navInflater.inflate(graphId)
                    // A start destination set before onCreate replaces the one in the graph
                    // resource; 0 keeps the graph's own.
                    if (startDestId != 0){
                        graph.setStartDestination(startDestId)
                    }
                    setGraph(graph, startDestinationArgs)
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * 当前NavFragment的布局，就是一个FragmentContainerView，相当于用这个FrameLayout继承了一个NavFragment，也算是节省资源
     * 内嵌的fragment增加的时候，就会被添加到这个layout中
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //就是Activity中onCreate(){ setContentView(layoutId)}时的那个合法的layoutId，而这里的FrameLayout相当于是系统视图的根局
        val contentView = FragmentContainerView(inflater.context)
        //设置这个contentView的id：NavHostFragment的Activity用来添加根fragment的布局容器的id
        contentView.id = id.takeIf { it != 0 && it != -1 } ?: defaultContainerId
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // viewParent is only set when the root view had a parent; the binding is removed only
        // while it still points at this controller, so a controller bound there by something else
        // stays in place.
        viewParent?.let {
            //去除绑定
            if (Navigation.findNavController(it) === navHostController) {
                Navigation.setViewNavController(it, null)
            }
        }
        viewParent = null
    }

    private var viewParent: View? = null

    /**
     * Only the primary host's controller handles back presses, so nested or sibling hosts do not
     * both pop on one press.
     */
    override fun onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment: Boolean) {
        if (navHostController != null) {
            navHostController.enableOnBackPressed(isPrimaryNavigationFragment)
            TLog.i("devtag", "onPrimaryNavigationFragmentChanged:$isPrimaryNavigationFragment")
        } else {
            isPrimaryBeforeOnCreate = isPrimaryNavigationFragment
        }
    }

    /**
     * 和NavigationHostFragment宿主activity绑定的一些内容
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When saveState returns null the key stays absent, and onCreate then skips restoreState.
        val navState = navHostController.saveState()
        navState?.let {
            outState.putBundle(KEY_NAV_CONTROLLER_STATE, it)
        }
        // 0 means no graph was set, so nothing is stored, and a restore reads 0 back.
        if (graphId != 0) {
            outState.putInt(KEY_GRAPH_ID, graphId)
        }
    }

    /**
     * 将当前fragment的navController和view绑定
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view !is ViewGroup) {
            throw IllegalStateException("created host view $view is not a ViewGroup")
        }
        //为当前NavigationFragment的根局viewGroup绑定NavController
        Navigation.setViewNavController(view, navHostController)
        // The parent also gets the controller only when its id equals the fragment id, meaning it
        // is the container the fragment was added to; viewParent is kept either way so
        // onDestroyView can undo the binding.
        if (view.parent != null) {
            val pv = view.parent as View
            viewParent = pv
            if (pv.id == id) {
                //为当前viewGroup的parent绑定NavController
                Navigation.setViewNavController(pv, navHostController)
            }
        }
    }
    private var startDestId = 0
    private var startArgs: Bundle? = null

    /**
     * Takes effect only when called before onCreate on a fresh start; once the graph is set, or
     * when restoring, the stored id is not read again.
     */
    fun setStartDestination(startDestId: Int, args: Bundle? = null) {
        this.startDestId = startDestId
        this.startArgs = args
    }

    /**
     * Graph resource id in use, 0 for none; kept so it can be saved and set again after
     * recreation.
     */
    private var graphId: Int = 0

    companion object {
        private const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"
        private const val KEY_START_DESTINATION_ARGS =
            "android-support-nav:fragment:startDestinationArgs"
        private const val KEY_NAV_CONTROLLER_STATE =
            "android-support-nav:fragment:navControllerState"

        /**
         * Builds a host whose graph is inflated from graphResId in onCreate; passing 0 gives a
         * host with no graph.
         */
        @JvmStatic
        fun create(
            graphResId: Int
        ): TSLNavHostFragment {
            val result = TSLNavHostFragment()
            result.arguments = bundleOf(KEY_GRAPH_ID to graphResId)
            return result
        }
    }

    override fun getAutoSizeConfig(): AutoSizeConfig? {
        return null
    }
}
