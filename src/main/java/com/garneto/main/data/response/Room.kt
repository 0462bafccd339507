/*
 * Data class of five nullable, mutable room properties, all compared by equality.
 */
package com.garneto.main.data.response

data class Room(var address:String?, var deviceRequire:String?, var id:Int?, var mostPerson:Int?, var name:String?) {
}
