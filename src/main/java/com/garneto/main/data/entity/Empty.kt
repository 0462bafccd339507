package com.garneto.main.data.entity

/**
 * A payload with no fields: used as the data type of responses whose status fields alone matter,
 * and as the placeholder row of empty lists.
 */
class Empty
