package com.garneto.main.data.net.core

/**
 * Exception that carries a business error message as its RuntimeException message.
 */
class TSLBizError(val msg: String): RuntimeException(msg)
