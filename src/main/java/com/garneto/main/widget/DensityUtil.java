/*
 * Multiplies dp by display density and adds 0.5 before truncation to round: 10dp at density 2.75
 * gives 28.
 */
package com.garneto.main.widget;

import android.content.Context;

/**
 * dp to pixel conversion by the display density.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
