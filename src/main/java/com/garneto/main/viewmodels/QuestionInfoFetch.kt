/*
 * Requests question info from TSLAPI with an argument-less jsonBodyOf body.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun fetchQuestionInfo() = TSLAPI.questionInfo(jsonBodyOf())
