/*
 * Event that carries a loaded visitor detail to the screen showing it.
 */
package com.garneto.main.ui.mine.myvisitors

import com.garneto.main.ui.dataandview.VisitorDetail

data class GetVisitorDetail(
    val visitorDetail: VisitorDetail
)
