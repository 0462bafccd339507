/*
 * Shows a drill-down picker over a tree of MeetOrganization nodes in which the user checks
 * departments or people, and passes the selection back to the calling activity as its result. A
 * breadcrumb list (tags) holds the path from a synthetic root, whose children are the input tree,
 * to the node being viewed. The main list shows that node's children, and a horizontal list shows
 * the checked nodes. Selection changes end in allCheck, which pushes the flag down the subtree,
 * recomputes parent flags bottom-up, rebuilds checkeds from the root and sets the activity result.
 * A local search replaces the main list with matching people until it is cancelled.
 */
package com.garneto.main.ui.room.frags

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.hideInput
import com.garneto.main.data.ktdomain.MeetOrganization
import com.garneto.main.utils.BaseDialog
import com.garneto.main.widget.ClearEditText
import java.util.Date

class AttendeeFragment : BaseFragment() {

    /**
     * Top-level nodes from the "organization" argument. They are the children of the breadcrumb
     * root and the scope of every search.
     */
    private var organizations: List<MeetOrganization> = emptyList()
    private var aAdapter: BaseRecyclerAdapter<MeetOrganization>? = null
    /**
     * Nodes the main list is showing: the children of the node last drilled into, or the search
     * results while searching.
     */
    private var currentOrganization = emptyList<MeetOrganization>()
    private var tagAdapter: BaseRecyclerAdapter<MeetOrganization>? = null
    /**
     * Breadcrumb path. Index 0 is the synthetic root built in init, and each later entry is a node
     * the user drilled into. allCheck and the initial notifyCheckeds call start from tags.first(),
     * so the root must stay at index 0.
     */
    private var tags = ArrayList<MeetOrganization>()
    private var checkedAdapter: BaseRecyclerAdapter<MeetOrganization>? = null
    /**
     * Topmost checked nodes only. A checked department stands for its whole subtree, so its
     * descendants are not listed. allCheck rebuilds this list from the tree and orders it by
     * updateTime.
     */
    private var checkeds = ArrayList<MeetOrganization>()
    /**
     * Also switches the status bar background as a side effect before the layout id is returned.
     */
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_attendee
    }

    override fun init() {
        // If no arguments or no list are passed, organizations keeps its empty default.
        arguments?.also {
            it.getParcelableArrayList<MeetOrganization>("organization")
                ?.also {
                    organizations = it
                }
        }
        requireView().findViewById<View>(R.id.title_line)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.title_text)
            .text = "参会人"
        requireView().findViewById<ImageView>(R.id.icon_back)
            .setOnClickListener {
                requireActivity().finish()
            }

        // Synthetic root whose children are the input tree; only its children and name are set. It
        // is breadcrumb index 0, and selection passes start from it.
        tags.add(
            MeetOrganization(
                organizations,
                null,
                "示例机构",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        )

        val tagRecycler = requireView().findViewById<RecyclerView>(R.id.list_tags)
        tagRecycler.layoutManager = LinearLayoutManager(requireContext()).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        tagAdapter = BaseRecyclerAdapter<MeetOrganization>(
            requireContext(), tags, R.layout.item_attendee_tag,
            object : ItemHandleCallBack<MeetOrganization> {
                override fun handle(holder: BaseRecyclerViewHolder, item: MeetOrganization, index: Int) {
                    holder.getView<TextView>(R.id.name)?.also {
                        it.text = item.peopleName ?: item.name
                        // The root tag has no icon. Deeper tags get an arrow on the left, and
                        // setBounds is needed because setCompoundDrawables draws using the
                        // drawable's own bounds.
                        if (index == 0) {
                            it.setCompoundDrawables(null, null, null, null)
                        } else {
                            val drawable =
                                tagRecycler.resources.getDrawable(R.drawable.arrow_right_fill)
                            drawable.setBounds(
                                0,
                                0,
                                drawable.minimumWidth,
                                drawable.minimumHeight
                            )
                            it.setCompoundDrawables(drawable, null, null, null)
                        }
                    }
                    // Tapping a breadcrumb jumps back to that level: its children are shown and
                    // tags is cut to index + 1 entries. For example, tapping A in [root, A, B]
                    // leaves [root, A] with A's children listed. A node with null children ignores
                    // the tap.
                    holder.getView<ConstraintLayout>(R.id.root)?.setOnClickListener {
                        item.children?.also {
                            if (index < tags.size) {
                                currentOrganization = it
                                aAdapter?.changeData(currentOrganization)
                                tags = tags.subList(0, index + 1).toCollection(ArrayList())
                                tagAdapter?.changeData(tags)
                            }
                        }
                    }
                }
            }
        )
        tagAdapter?.setEmpty(false)
        tagRecycler.adapter = tagAdapter

        // The main list starts at the top level of the tree.
        currentOrganization = organizations

        val attendeeRecycler = requireView().findViewById<RecyclerView>(R.id.list_attendee)
        attendeeRecycler.layoutManager = LinearLayoutManager(requireContext())
        aAdapter = BaseRecyclerAdapter<MeetOrganization>(
            requireContext(), currentOrganization, R.layout.item_attendee,
            object : ItemHandleCallBack<MeetOrganization> {
                override fun handle(holder: BaseRecyclerViewHolder, item: MeetOrganization, index: Int) {
                    holder.getView<TextView>(R.id.more)?.also {
                        // The count text appears only for nodes that have children, and it shows
                        // staffNum.
                        if (item.children.isNullOrEmpty()) {
                            it.visibility = View.GONE
                        } else {
                            it.text = item.staffNum
                            it.visibility = View.VISIBLE
                        }
                    }
                    holder.getView<TextView>(R.id.name)?.also {
                        it.text = item.peopleName ?: item.name
                    }
                    holder.getView<TextView>(R.id.position_name)?.also {
                        // Only people rows (peopleId set) show a position.
                        if (item.peopleId != null) {
                            it.text = item.position
                            it.visibility = View.VISIBLE
                        } else {
                            it.visibility = View.GONE
                        }
                    }
                    holder.getView<ConstraintLayout>(R.id.root)?.setOnClickListener {
                        // A row with neither id nor peopleId acts as select-all over the whole
                        // tree. Its flag is flipped first. Turning it on waits for the confirm
                        // dialog before allCheck runs from the root, while turning it off applies
                        // at once.
                        if (item.id == null && item.peopleId == null) {
                            item.checked = !item.checked
                            if (item.checked) {
                                showConfirm("包含所有子部门及管理人员") {
                                    allCheck(item.checked, tags.first())
                                    aAdapter?.notifyDataSetChanged()
                                }
                                return@setOnClickListener
                            }
                            allCheck(item.checked, tags.first())
                            aAdapter?.notifyDataSetChanged()
                            return@setOnClickListener
                        }
                        // On a row tap, a node with non-empty children is drilled into rather than
                        // toggled: it is pushed onto tags and its children replace the list.
                        item.children?.also {
                            if (it.isNotEmpty()) {
                                currentOrganization = it
                                tags.add(item)
                                aAdapter?.changeData(currentOrganization)
                                tagAdapter?.changeData(tags)
                                return@setOnClickListener
                            }
                        }
                        // A childless row toggles itself. The add or remove on checkeds is then
                        // replaced by allCheck, which clears and rebuilds checkeds from the flags.
                        item.checked = !item.checked
                        if (item.checked) {
                            checkeds.add(item)
                            checkedAdapter?.changeData(checkeds)
                        } else {
                            checkeds.remove(item)
                            checkedAdapter?.changeData(checkeds)
                        }
                        allCheck(item.checked, item)
                        aAdapter?.notifyDataSetChanged()
                    }
                    // Icon states: checked; half-checked when the node is unchecked but some
                    // descendant is checked; otherwise unchecked.
                    holder.getView<ImageView>(R.id.status)?.also {
                        if (item.checked) {
                            it.setImageResource(R.drawable.icon_checked)
                        } else if (isAnyChildCheck(item)) {
                            it.setImageResource(R.drawable.icon_half_check)
                        } else {
                            it.setImageResource(R.drawable.icon_uncheck)
                        }
                        // Unlike the row tap, tapping the icon of a node with children toggles its
                        // whole subtree instead of drilling in. Checking asks for confirmation
                        // first, while unchecking applies at once.
                        it.setOnClickListener {
                            item.children?.also {
                                if (it.isNotEmpty()) {
                                    item.checked = !item.checked
                                    if (item.checked) {
                                        showConfirm("包含所有子部门及管理人员") {
                                            checkeds.add(item)
                                            checkedAdapter?.changeData(checkeds)
                                            allCheck(item.checked, item)
                                            aAdapter?.notifyDataSetChanged()
                                        }
                                    } else {
                                        checkeds.remove(item)
                                        checkedAdapter?.changeData(checkeds)
                                        allCheck(item.checked, item)
                                        aAdapter?.notifyDataSetChanged()
                                    }
                                    return@setOnClickListener
                                }
                            }
                            // A childless node with a null id named "全部" toggles the whole tree
                            // from the root. Any other childless node toggles only itself.
                            if (item.id == null && item.name == "全部") {
                                item.checked = !item.checked
                                if (item.checked) {
                                    showConfirm("包含所有子部门及管理人员") {
                                        allCheck(item.checked, tags.first())
                                        aAdapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    allCheck(item.checked, tags.first())
                                    aAdapter?.notifyDataSetChanged()
                                }
                            } else {
                                item.checked = !item.checked
                                if (item.checked) {
                                    checkeds.add(item)
                                    checkedAdapter?.changeData(checkeds)
                                } else {
                                    checkeds.remove(item)
                                    checkedAdapter?.changeData(checkeds)
                                }
                                allCheck(item.checked, item)
                                aAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        )
        aAdapter?.setEmptyResLayout(R.layout.empty_attendee_no_data)
        attendeeRecycler.adapter = aAdapter
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).also {
            it.setDrawable(attendeeRecycler.resources.getDrawable(R.drawable.line_divider))
        }
        attendeeRecycler.addItemDecoration(dividerItemDecoration)
        aAdapter?.notifyDataSetChanged()

        val checkedRecycler = requireView().findViewById<RecyclerView>(R.id.list_recycler)
        checkedRecycler.layoutManager = LinearLayoutManager(requireContext()).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        checkedAdapter = BaseRecyclerAdapter<MeetOrganization>(
            requireContext(), checkeds, R.layout.item_attendee_checked,
            object : ItemHandleCallBack<MeetOrganization> {
                override fun handle(holder: BaseRecyclerViewHolder, item: MeetOrganization, index: Int) {
                    holder.getView<TextView>(R.id.checked_name)?.also {
                        it.text = item.peopleName ?: item.name
                    }
                    // Tapping a chip unchecks that node and its subtree through allCheck. The main
                    // list is then rebound so its icons refresh.
                    holder.getView<RelativeLayout>(R.id.root)?.setOnClickListener {
                        allCheck(false, item)
                        checkeds.remove(item)
                        checkedAdapter?.changeData(checkeds)
                        aAdapter?.changeData(currentOrganization)
                    }
                }
            }
        )
        checkedAdapter?.setEmpty(false)
        checkedRecycler.adapter = checkedAdapter

        // Entering search hides the breadcrumb and empties the list until a query is submitted.
        requireView().findViewById<ImageView>(R.id.search_icon)
            .setOnClickListener {
                requireView().apply {
                    findViewById<ClearEditText>(R.id.search_et).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel_search).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.partment_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.search_icon).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.list_tags).visibility = View.GONE
                }
                currentOrganization = emptyList()
                aAdapter?.changeData(currentOrganization)
            }

        requireView().findViewById<TextView>(R.id.cancel_search)
            .setOnClickListener {
                requireView().apply {
                    findViewById<ClearEditText>(R.id.search_et).visibility = View.GONE
                    findViewById<TextView>(R.id.cancel_search).visibility = View.GONE
                    findViewById<TextView>(R.id.partment_name).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.list_tags).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.search_icon).visibility = View.VISIBLE
                }
                // Cancelling shows the children of the last breadcrumb again. If that node's
                // children are null, the list keeps the search results.
                tags.last().children?.also {
                    currentOrganization = it
                    aAdapter?.changeData(it)
                }
            }
        // A search runs only on the IME search action with non-blank text. The listener returns
        // false in that case and true for every other action, blank searches included.
        requireView().findViewById<ClearEditText>(R.id.search_et).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (requireView().findViewById<ClearEditText>(R.id.search_et).text.toString().isNotBlank()) {
                    // Searches the whole input tree, not just the level being viewed.
                    currentOrganization = searchLocal(requireView().findViewById<ClearEditText>(R.id.search_et).text.toString())
                    aAdapter?.changeData(currentOrganization)
                    requireView().findViewById<ClearEditText>(R.id.search_et).hideInput()
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener true
        }

        // Only closes the screen. The result comes from the last allCheck call, so if nothing was
        // toggled this code sets no result.
        requireView().findViewById<Button>(R.id.confirm)
            .setOnClickListener {
                requireActivity().finish()
            }
        // Seeds checkeds from checked flags already present on the input nodes, so they appear as
        // chips.
        notifyCheckeds(tags.first())
    }

    /**
     * Sets the flag and a fresh timestamp on m and every node below it. The recursive call also
     * runs the steps after the forEach, so the tag pass, the rebuild of checkeds and setResult run
     * once per visited node. The outermost call runs last, and its state is what remains.
     */
    private fun allCheck(check: Boolean, m: MeetOrganization) {
        m.checked = check
        m.updateTime = Date().time
        m.children?.forEach {
            allCheck(check, it)
        }
        // Recomputes parent flags from the breadcrumb nodes. Starting from the root already
        // reaches the whole tree through the recursion in isAllCheck.
        tags.forEach {
            isAllCheck(it)
        }
        checkeds.clear()
        notifyCheckeds(tags.first())
        // sortBy is stable and ascending, so chips appear in the order their nodes were stamped. A
        // parent's stamp is reset by isAllCheck to its earliest child's stamp.
        checkeds.sortBy {
            it.updateTime
        }
        checkedAdapter?.changeData(checkeds)
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply {
                // Relies on the root's children being an ArrayList at runtime, because of this
                // cast. The result carries the whole tree with its flags, plus the checked list.
                putParcelableArrayListExtra("organizations", tags.first().children as ArrayList<MeetOrganization>)
                putParcelableArrayListExtra("checkeds", checkeds)
            }
        )
    }

    // A parent is checked exactly when all of its children are checked
    private fun isAllCheck(m: MeetOrganization): Boolean {
        // Worked example: children A (checked, updateTime 5) and B (checked, updateTime 3) make
        // the parent checked with updateTime 3. If B is unchecked, the parent becomes unchecked
        // and still gets 3. A node with null or empty children keeps its own flag. all stops at
        // the first unchecked child, so siblings after it are not recomputed in that pass.
        m.children?.apply {
            if (isNotEmpty()) {
                if (all {
                        isAllCheck(it)
                    }) {
                    m.checked = true
                    m.updateTime = sortedBy {
                        it.updateTime
                    }[0].updateTime
                }
            }
        }
        // Second pass over the children: it clears the flag when the first pass did not set it, so
        // a parent that was checked before is unchecked once any child is unchecked.
        m.children?.apply {
            if (isNotEmpty()) {
                if (!all {
                        isAllCheck(it)
                    }) {
                    m.checked = false
                    m.updateTime = sortedBy {
                        it.updateTime
                    }[0].updateTime
                }
            }
        }
        return m.checked
    }

    /**
     * Returns true if m or any node below it is checked, searching depth-first and stopping at the
     * first hit. The list uses it for the half-checked icon.
     */
    private fun isAnyChildCheck(m: MeetOrganization): Boolean {
        if (m.checked) {
            return true
        }
        m.children?.also {
            if (it.any {
                isAnyChildCheck(it)
            }) {
                return true
            }
        }
        return false
    }

    /**
     * Preorder walk that stops descending at a checked node. For example, root → D (checked, with
     * P1 and P2) and E (unchecked, with P3 checked) adds [D, P3]. It does not clear checkeds;
     * allCheck clears the list before calling it.
     */
    private fun notifyCheckeds(m: MeetOrganization) {
        if (m.checked) {
            checkeds.add(m)
        } else {
            m.children?.forEach {
                notifyCheckeds(it)
            }
        }
    }

    /**
     * Returns a flat list in tree order. A top-level node matches only if it has a peopleId and
     * its peopleName contains the text, using case-sensitive contains. Each node's descendants are
     * searched after the node itself.
     */
    private fun searchLocal(tag: String): List<MeetOrganization> {
        val array = ArrayList<MeetOrganization>()
        organizations.forEach {
            if (it.peopleId != null) {
                if (it.peopleName?.contains(tag) == true) {
                    array.add(it)
                }
            }
            it.children?.forEach {
                searchMore(tag, array, it)
            }
        }
        return array
    }

    /**
     * A node matches only if it has both peopleId and peopleName, and the search recurses
     * through the children of every node.
     */
    private fun searchMore(tag: String, ret: ArrayList<MeetOrganization>, m: MeetOrganization) {
        if (m.peopleId != null && m.peopleName != null) {
            if (m.peopleName?.contains(tag) == true) {
                ret.add(m)
            }
        }
        m.children?.forEach {
            searchMore(tag, ret, it)
        }
    }

    /**
     * The callback runs only when the confirm view is tapped, and a debounced listener guards that
     * tap. The dialog is dismissed right after the callback runs. With isCancelable false, back
     * presses and outside touches cannot dismiss it.
     */
    private fun showConfirm(message: String, function: () -> Unit) {
        BaseDialog.getInstance().apply {
            setResourceLayoutId(R.layout.dialog_meet_confirm)
            setHandleView(object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<TextView>(R.id.message).text = message
                    view.findViewById<View>(R.id.confirm).setDebounceClickListener {
                        function()
                        dismiss()
                    }
                }
            })
            isCancelable = false
            show(childFragmentManager, "message_dialog")
        }
    }
}
