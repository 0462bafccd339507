/*
 * Owns the single Room database instance, which init builds at app start, and forwards each call
 * directly to its DAOs. init must run before any other method, because db is lateinit and is
 * otherwise unset.
 */
package com.garneto.main.data.local.db

import android.app.Application

import androidx.room.Room

import com.garneto.main.app.init.InitWork
import com.garneto.main.data.entity.FuncHistoryDB
import com.garneto.main.data.entity.User4DB

object TSLDb:InitWork{

    const val DB_NAME = "tsldb"

    private lateinit var db: TSLDataBase

    override fun init(app: Application) {
         db = Room.databaseBuilder(app, TSLDataBase::class.java, DB_NAME)
             .build()
    }

    fun getUser(): User4DB {
        // Returns only the first row and throws IndexOutOfBoundsException when the user table is
        // empty.
        return db.getUser().getAllUser()[0]
    }

    fun insertFuncHistory(item: FuncHistoryDB): Long {
        return db.getFuncHistory().insertFuncHistory(item)
    }

    fun deleteFuncHistory(item: FuncHistoryDB): Int {
        return db.getFuncHistory().deleteFuncHistory(item)
    }

    fun updateFuncHistory(item: FuncHistoryDB): Int {
        return db.getFuncHistory().updateFuncHistory(item)
    }

    fun getFuncHistory(): List<FuncHistoryDB> {
        return db.getFuncHistory().getFuncHistory()
    }
}
