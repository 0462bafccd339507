/*
 * Room DAO that returns every row of the user table, unfiltered and in no set order.
 */
package com.garneto.main.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.garneto.main.data.entity.User4DB

@Dao
interface UserDao {

    @Query("SELECT * FROM user")
    fun getAllUser(): List<User4DB>
}
