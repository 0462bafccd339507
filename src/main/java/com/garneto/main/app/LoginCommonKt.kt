package com.garneto.main.app

import com.garneto.main.common.utils.TLog

/** Writes the value to the log. */
fun Any?.toPrint() = TLog.i(info = toString())
