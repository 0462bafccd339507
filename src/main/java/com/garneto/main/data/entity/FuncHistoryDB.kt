/*
 * Room entity for the func_history table: each row holds one function entry's permission flag,
 * icon data, project and app ids, target url, type and update date, which defaults to the time the
 * object is built.
 */
package com.garneto.main.data.entity

import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "func_history")
data class FuncHistoryDB(
  @ColumnInfo var hasPermission: Int,
  @ColumnInfo var iconIndex: Int,
  /**
   * 模块名称
   */
  @ColumnInfo var name: String? = null,
  @ColumnInfo var iconUrl: String? = null,
  @ColumnInfo var projectId: Int,
  @ColumnInfo var appId: String,
  @ColumnInfo var url: String,
  @DrawableRes @ColumnInfo val icon: Int? = null,
  @ColumnInfo var type: Int = 0,
  @ColumnInfo var link: String? = null,
  @ColumnInfo var update_date: Date? = Date() // 更新日期
) {
  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it; leaving it 0 lets
   * Room assign a new id on insert.
   */
  @PrimaryKey(autoGenerate = true) var id: Long = 0
}
