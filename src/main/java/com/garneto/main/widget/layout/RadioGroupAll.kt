package com.garneto.main.widget.layout

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that keeps one RadioButton checked across its children at any depth. Checked
 * state is tracked by view id in mCheckedId, which is View.NO_ID (-1) when nothing is checked.
 */
class RadioGroupAll : ConstraintLayout {

    private val LOG_TAG = RadioGroupAll::class.java.simpleName

    private var mCheckedId = View.NO_ID
    private var mProtectFromCheckedChange = false
    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null
    private var mChildOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var mPassThroughListener: PassThroughHierarchyChangeListener? = null

    private var mInitialCheckedId = View.NO_ID

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        mContext = context
        init()
    }


    /**
     * Registers through super because the override below only stores a user listener inside the
     * pass-through listener.
     */
    private fun init() {
        mChildOnCheckedChangeListener = CheckedStateTracker()
        mPassThroughListener = PassThroughHierarchyChangeListener()
        super.setOnHierarchyChangeListener(mPassThroughListener)
    }

    /**
     * mCheckedId may already be set here by addView() receiving checked buttons during inflation.
     * The listener is then notified once the hierarchy is complete.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the appropriate radio button as requested in the XML file
        if (mCheckedId != View.NO_ID) {
            // The guard makes CheckedStateTracker ignore this programmatic toggle.
            mProtectFromCheckedChange = true
            setCheckedStateForView(mCheckedId, true)
            mProtectFromCheckedChange = false
            setCheckedId(mCheckedId)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadioButton) {
            val button = child as RadioButton?
            if (button!!.isChecked) {
                // A checked button being added takes over the selection. The previous button is
                // unchecked with the tracker muted, then the listener is told the new id.
                mProtectFromCheckedChange = true
                if (mCheckedId != View.NO_ID) {
                    setCheckedStateForView(mCheckedId, false)
                }
                mProtectFromCheckedChange = false
                setCheckedId(button.id)
            }
        }

        super.addView(child, index, params)
    }

    /**
     *
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking [.clearCheck].</p>
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see .getCheckedRadioButtonId
     * @see .clearCheck
     */
    fun check(@IdRes id: Int) {
        // don't even bother
        if (id != -1 && id == mCheckedId) {
            return
        }

        // Clearing (-1) is never short-circuited, so clearCheck() notifies the listener even when
        // nothing was checked.
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false)
        }

        if (id != -1) {
            setCheckedStateForView(id, true)
        }

        setCheckedId(id)
    }

    /**
     * Notifies on every call, even when the id does not change.
     */
    private fun setCheckedId(@IdRes id: Int) {
        val mCheckedIdTmp = mCheckedId
        mCheckedId = id
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener!!.onCheckedChanged(this, mCheckedId)
        }
    }

    /**
     * findViewById searches the whole subtree, including nested groups. A missing id or a view
     * that is not a RadioButton is ignored.
     */
    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        val checkedView = findViewById<View>(viewId)
        if (checkedView != null && checkedView is RadioButton) {
            checkedView.isChecked = checked
        }
    }

    /**
     *
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and [.getCheckedRadioButtonId] returns
     * -1.</p>
     *
     * @see .check
     * @see .getCheckedRadioButtonId
     */
    fun clearCheck() {
        check(View.NO_ID)
    }

    /**
     * Register a callback to be invoked when the checked radio button
     * changes in this group.
     *
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    /**
     * The listener is stored rather than installed, so the pass-through keeps wiring buttons to
     * the tracker.
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        // the user listener is delegated to our pass-through listener
        mPassThroughListener!!.mOnHierarchyChangeListener = listener
    }

    /**
     * @return the ID of the currently selected radio button or NO_ID if no radio button is selected.
     */
    @get:IdRes
    val checkedRadioButtonId: Int
        get() = mCheckedId

    override fun getAccessibilityClassName(): CharSequence? {
        return RadioGroupAll::class.java.name
    }


    /**
     * Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.
     */
    interface OnCheckedChangeListener {
        /**
         *
         * Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is [.NO_ID].
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: RadioGroupAll?, @IdRes checkedId: Int)
    }

    /**
     * Runs on every state change of a wired button. It unchecks the previous selection with the
     * guard set, so that button's own callback returns early. It then records the id of the button
     * whose state changed; isChecked is not read.
     */
    inner class CheckedStateTracker : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // prevents from infinite recursion
            if (mProtectFromCheckedChange) {
                return
            }
            mProtectFromCheckedChange = true
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false)
            }
            mProtectFromCheckedChange = false
            val id = buttonView.id
            setCheckedId(id)
        }
    }

    /**
     *
     * A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows this group to set its own internal
     * hierarchy change listener without preventing the user to setup his.
     */
    inner class PassThroughHierarchyChangeListener : OnHierarchyChangeListener {
        var mOnHierarchyChangeListener: OnHierarchyChangeListener? = null

        override fun onChildViewAdded(parent: View, child: View) {
            // A generated id lets findViewById reach the button later. Only RadioButton additions
            // reach the user listener.
            if (parent is RadioGroupAll && child is RadioButton) {
                // generates an id if it's missing
                if (child.id == View.NO_ID) {
                    child.id = generateViewId()
                }
                child.setOnCheckedChangeListener(mChildOnCheckedChangeListener)
                mOnHierarchyChangeListener?.onChildViewAdded(parent, child)
            } else if (parent is RadioGroupAll && child is RadioGroupAll) {
                // A nested group's current children are wired to this group's tracker by recursing
                // with the nested group as parent.
                if (child.childCount == 0) {
                    return;
                }
                for (i in 0 until child.childCount) {
                    onChildViewAdded(child, child.getChildAt(i));
                }
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent is RadioGroupAll && child is RadioButton) {
                // Detaching the tracker stops removed buttons from changing this group's
                // selection.
                child.setOnCheckedChangeListener(null)
            }

            mOnHierarchyChangeListener?.onChildViewRemoved(parent, child)
        }
    }
}
