/*
 * Declares no members, so implementing it adds no methods.
 */
package com.garneto.main.widget

interface IRefresh
