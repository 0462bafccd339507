/*
 * Puts a KeysPagerFragment into keyPagerContent and passes it every PagerKeyWrapper that the view
 * model sends. Each change to non-blank search text calls keyBagViewModel.search, and
 * OnSearchEvent results show the search list over the pager. Any other event is treated as a
 * failure and sends null to the pager.
 */
package com.garneto.main.ui.keybag

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.show
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager

/**
 * 钥匙包：公共钥匙分页，上方的搜索框按设备名筛出钥匙（按项目分组）。
 */
class KeyBagFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = KeyBagFragment()
    }

    private val keyBagViewModel: KeyBagViewModel by viewModels()

    /**
     * Created lazily once and reused, so events always go to the same pager instance.
     */
    private val pagerFragment: KeysPagerFragment by lazy {
        KeysPagerFragment.newInstance(false)
    }

    private val searchAdapter: ViewDataAdapter by lazy {
        ViewDataAdapter()
    }

    override fun getTitle(): String {
        return "钥匙包"
    }

    override fun getLayoutResID(): Int = R.layout.fragment_key_bag

    override fun init() {
        childFragmentManager.beginTransaction()
            .replace(R.id.keyPagerContent, pagerFragment)
            .commitNow()
        val searchList = requireView().findViewById<RecyclerView>(R.id.searchList)
        searchList.layoutManager = TSLLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        searchList.adapter = searchAdapter
        requireView().findViewById<EditText>(R.id.searchEt).doAfterTextChanged {
            // An empty query closes the results and shows the pager again.
            if (it.isNullOrBlank()) {
                searchList.hide()
            } else {
                // Every non-blank change sends a new search, one per keystroke.
                keyBagViewModel.search(it.toString())
            }
        }
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed.
        keyBagViewModel.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is PagerKeyWrapper -> pagerFragment.dispatchData(event)
                is OnSearchEvent -> {
                    searchList.show()
                    searchAdapter.setData(event.result)
                }
                // The request failed: the view model posts the wrapper's companion, no keys.
                else -> pagerFragment.dispatchData(null)
            }
        }
    }
}
