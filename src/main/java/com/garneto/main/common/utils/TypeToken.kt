/*
 * Lets this package name Gson's TypeToken without importing Gson.
 */
package com.garneto.main.common.utils

typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
