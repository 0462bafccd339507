/*
 * Receives the face screen's result Intent and stores its two string extras on the fragment's
 * visitor_face ImageView, one as the tag and one as the image to load.
 */
package com.garneto.main.ui.visitor.frags

import android.content.Intent
import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl

/**
 * Result of the face screen for the visitor: the tag keeps "face_url", the image loads "real_url";
 * a null result leaves the current face unchanged.
 */
class FaceTipsResult(
    private val owner: NormalApplyFragment
) : Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        if (intent != null) {
            // If an extra is missing, getStringExtra yields null, so the tag becomes null and null
            // is passed on to setImageUrl.
            this.owner.view!!.findViewById<ImageView>(R.id.visitor_face).tag =
                intent.getStringExtra("face_url")
            this.owner.view!!.findViewById<ImageView>(R.id.visitor_face)
                .setImageUrl(intent.getStringExtra("real_url"))
        }
    }
}
