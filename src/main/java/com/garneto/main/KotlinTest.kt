/*
 * Demonstrates coroutines with async/await and a list-to-string join.
 */
package com.garneto.main

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KotlinTest {

    /**
     * 挂起函数，主要是这里的挂起跟线程的挂起不同，并非是字面意思
     * kotlin协程的挂起是代表携程是可以在线程之间切换的
     */
    suspend fun getA():Int{
        //和Thread.sleep的区别就是delay是非阻塞式的，它不会阻塞线程，只会挂起协程
        delay(1000)
        return 1
    }

    suspend fun getB():Int{
        delay(2000)
        return 1
    }

    fun coroutine(){
        //启动一个协程
        GlobalScope.launch {
            //async 用于启动一个协程，运行结果需要返回时获取返回值
            val aA = async { getA() }
            // Both async blocks start before either await, so the delays overlap: the sum is ready
            // after about 2 seconds, not 3.
            val aB = async { getB() }
            //await 用于等待async运行完毕并返回最终值
            val sum = aA.await() + aB.await()
            print(sum)
        }
    }

    companion object{
        @JvmStatic
        fun main(array:Array<String>){
            // joinToString uses ", " as its default separator, so this yields "haha有, gaga有".
            val str = arrayOf(People("haha"), People("gaga")).joinToString(transform = {
                it.name + "有"
            })
            println(str)
            println("end")
            Thread()
        }
    }

    data class People(
        val name:String
    )
}
