/*
 * Defines the Room database with User4DB and FuncHistoryDB entities at schema version 2; Room
 * generates the implementation and its two DAO accessors.
 */
package com.garneto.main.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.garneto.main.data.entity.FuncHistoryDB
import com.garneto.main.data.entity.User4DB
import com.garneto.main.data.local.db.dao.FuncHistoryDao
import com.garneto.main.data.local.db.dao.UserDao

@Database(entities = [User4DB::class, FuncHistoryDB::class], version = 2)
abstract class TSLDataBase : RoomDatabase() {
    abstract fun getUser():UserDao
    abstract fun getFuncHistory(): FuncHistoryDao
}
