/*
 * Generic suspend writes for a Room entity type. insert and insertList replace any row with the
 * same primary key, and delete and update match rows by primary key.
 */
package com.ralrofen.message.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Writes shared by the DAOs of whole-row entities.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(msgList: List<T>)

    @Delete
    suspend fun delete(message: T)

    @Update
    suspend fun update(message: T)
}
