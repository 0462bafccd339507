/*
 * Pairs a list of integer ids with a project id held as a string.
 */
package com.garneto.main.data.project

data class UpdateUserApp(val ids:List<Int>,val projectId:String)
