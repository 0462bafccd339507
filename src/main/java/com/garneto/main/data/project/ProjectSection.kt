package com.garneto.main.data.project

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

class ProjectSection(isHeader: Boolean, title: String) : SectionEntity<AppVo>(isHeader, title), Serializable {
    var isEdit: Boolean = false

    /**
     * Discards the given item and builds a non-header section with an empty title.
     */
    constructor(t: AppVo?) : this(false, "")
}
