/*
 * Defines a Room table named user, keyed by a string id, with one name column.
 */
package com.garneto.main.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class User4DB(
        @PrimaryKey val id: String,
        @ColumnInfo val name: String)
