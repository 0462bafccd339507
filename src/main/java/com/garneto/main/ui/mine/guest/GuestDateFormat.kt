package com.garneto.main.ui.mine.guest

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The date as "yyyy-MM-dd HH:mm:ss", the text the guest form shows for its start and end times and sends.
 */
fun Date.yyyymmddHHmmss2(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this)
