/*
 * Holds an id, name, link, title and image URL, all nullable.
 */
package com.garneto.main.data.project

data class ProjectAds(var id: Int?, var name: String?, var link: String?, var title: String?, var imageUrl: String?)
