/*
 * Three functions share one ReentrantLock and take turns through the number field and one
 * Condition each. Each function waits until number names its turn, prints, then sets number to the
 * next turn and signals that function's Condition. print15 hands the turn back to print5 only
 * once, so with repeated calls the full round runs twice.
 */
package com.garneto.main

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * 三个打印函数通过条件变量按 print5、print10、print15 的顺序轮流执行
 */
val lock = ReentrantLock()
val print5Turn = lock.newCondition()
val print10Turn = lock.newCondition()
val print15Turn = lock.newCondition()
/**
 * Whose turn it is: 1 for print5, 2 for print10, 3 for print15.
 */
var number = 1
var time = AtomicBoolean(false)
/**
 * Set after print15 first hands the turn back to print5.
 */
var twice =AtomicBoolean(false)

fun print5(){
    lock.lock()
    try {
        // A loop rather than an if re-checks the turn after every wakeup, including spurious ones.
        while (number != 1){
            print5Turn.await()
        }
        // 0..5 is inclusive, so six lines are printed.
        for (i in 0..5){
            println("print5=====>${Thread.currentThread().name}$i")
        }
        number=2
        //唤醒等待 print10Turn 的线程
        print10Turn.signal()
    } catch (e:Exception){
        e.printStackTrace()
    } finally {
        lock.unlock()
    }
}

fun print10(){
    lock.lock()
    try {
        while (number != 2){
            print10Turn.await()
        }
        for (i in 0..10){
            println("print10=====>${Thread.currentThread().name}$i")
        }
        number=3
        //唤醒等待 print15Turn 的线程
        print15Turn.signal()
    } catch (e:Exception){
        e.printStackTrace()
    } finally {
        lock.unlock()
    }
}

fun print15(){
    lock.lock()
    try {
        while (number != 3){
            print15Turn.await()
        }
        for (i in 0..15){
            println("print15=====>${Thread.currentThread().name}$i")
        }
        // On its second run print15 sets time and gives no signal, leaving number at 3.
        if (twice.get()){
            time.getAndSet(true)
        } else {
            //唤醒等待 print5Turn 的线程
            number = 1
            print5Turn.signal()
            twice.getAndSet(true)
        }

    } catch (e:Exception){
        e.printStackTrace()
    } finally {
        lock.unlock()
    }
}
