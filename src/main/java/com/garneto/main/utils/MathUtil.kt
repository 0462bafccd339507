/*
 * Computes a over b as an integer percentage from numeric strings.
 */
package com.garneto.main.utils

object MathUtil {

    /**
     * 除法
     * a / b *100
     */
    fun division2Percent(a:String,b:String):Int{
        // An empty b returns 1 and a zero b returns 0; "1" and "3" give 33.
        if(b.isEmpty()){
            return 1
        }
        if(b.toFloat() == 0f){
            return 0
        }
        return (a.toFloat() / b.toFloat() *100).toInt()
    }

}
