/*
 * Room DAO that lists function history rows by ascending update_date and changes them one row at a
 * time.
 */
package com.garneto.main.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.garneto.main.data.entity.FuncHistoryDB

@Dao
interface FuncHistoryDao {


    @Query("SELECT * FROM func_history ORDER BY update_date")
    fun getFuncHistory(): List<FuncHistoryDB>

    @Insert
    fun insertFuncHistory(funcItem: FuncHistoryDB): Long

    @Delete
    fun deleteFuncHistory(funcItem: FuncHistoryDB): Int

    @Update
    fun updateFuncHistory(funcItem: FuncHistoryDB): Int
}
