package com.garneto.main.data.project

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

class ProjectSection(isHeader: Boolean, title: String) : SectionEntity<AppVo>(isHeader, title), Serializable {
    var isEdit: Boolean = false

    /**
     * Builds a non-header section with an empty title that carries the given item.
     */
    constructor(t: AppVo?) : this(false, "") {
        this.t = t
    }
}
