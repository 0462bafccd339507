/*
 * Declares an empty class with no fields or methods.
 */
package com.garneto.main.data.ktdomain

class Store
