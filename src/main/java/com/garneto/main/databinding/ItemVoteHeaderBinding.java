/*
 * Abstract holder for a vote header row. It keeps three text views (time, mode and count) as final
 * fields, plus a bindable OptionHeader. Its constructor forwards the common arguments to
 * ViewDataBinding and stores the views in the order given.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.OptionHeader;

public abstract class ItemVoteHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView voteTimeText;

    @NonNull
    public final TextView voteModeText;

    @NonNull
    public final TextView voteNumText;

    @Bindable
    public OptionHeader mHeader;

    public ItemVoteHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView voteTimeText, TextView voteModeText, TextView voteNumText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.voteTimeText = voteTimeText;
        this.voteModeText = voteModeText;
        this.voteNumText = voteNumText;
    }
}
