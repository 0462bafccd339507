/*
 * Subclasses BottomSheetBehavior without overriding anything, and its own type lets from() tell it
 * apart from other behaviours. from() looks up the behaviour in the view's CoordinatorLayout
 * layout params and returns it, installs a new one, or throws.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom-sheet behaviour of the home and AI-pass sheets, whose content pages sit in a pager.
 */
public class VPBSBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Used by from() when it installs a behaviour in code.
     */
    public VPBSBehavior() {
        super();
    }

    /**
     * The constructor CoordinatorLayout calls when the behaviour is declared in a layout's XML.
     */
    public VPBSBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Callback for sheet state and slide changes. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    /**
     * The VPBSBehavior of view, a direct child of a CoordinatorLayout; one is installed when the
     * child has no behaviour yet.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> VPBSBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        // A child with no behaviour gets a new one, so a later from() on the same view returns
        // that same instance.
        if (behavior == null) {
            VPBSBehavior<V> created = new VPBSBehavior<>();
            lp.setBehavior(created);
            return created;
        }
        // Any other behaviour, including a plain BottomSheetBehavior, is refused rather than
        // replaced.
        if (!(behavior instanceof VPBSBehavior)) {
            throw new IllegalArgumentException("The view is not associated with VPBSBehavior");
        }
        return (VPBSBehavior<V>) behavior;
    }
}
