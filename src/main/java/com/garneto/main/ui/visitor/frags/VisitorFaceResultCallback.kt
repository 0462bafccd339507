/*
 * Applies a returned result to the visitor_face image of the owning TeamApplyFragment. The tag
 * keeps the face_url extra, and the picture is loaded from real_url; a null intent leaves both
 * untouched.
 */
package com.garneto.main.ui.visitor.frags

import android.content.Intent
import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl

class VisitorFaceResultCallback(
    private val owner: TeamApplyFragment
) : Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        if (intent != null) {
            this.owner.view!!.findViewById<ImageView>(R.id.visitor_face).tag =
                intent.getStringExtra("face_url")

            this.owner.view!!.findViewById<ImageView>(R.id.visitor_face)
                .setImageUrl(intent.getStringExtra("real_url"))
        }
    }
}
