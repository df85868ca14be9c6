/*
 * Reads countries and states from a SQLite database as entity lists. Each public getter passes its
 * SQL and bind arguments to countries or states, which choose how a row becomes an entity, and
 * query runs the statement on the IO dispatcher, mapping every cursor row in order. The single
 * lookups return the first match, or null when nothing matches.
 */
package com.ralrofen.common.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class CountryEntity(val id: String, val name: String, val code: String, val abbr: String)

data class StateEntity(val id: String, val countryId: String, val name: String, val abbr: String)

/**
 * Queries run on the io dispatcher. Names are matched without regard to letter case.
 */
class LocationDao(private val db: SQLiteDatabase) {

    suspend fun getCountryList(): List<CountryEntity> = countries("SELECT * FROM country ORDER BY name")

    suspend fun getCountryByName(name: String): CountryEntity? =
        countries("SELECT * FROM country WHERE name = ? COLLATE NOCASE", name).firstOrNull()

    suspend fun getStateListByCountryId(countryId: String): List<StateEntity> =
        states("SELECT * FROM state WHERE countryId = ? ORDER BY name", countryId)

    suspend fun getStateByCountryIdAndName(countryId: String, name: String): StateEntity? =
        states("SELECT * FROM state WHERE countryId = ? AND name = ? COLLATE NOCASE", countryId, name).firstOrNull()

    /**
     * Columns are read by position 0 to 3, so this depends on SELECT * returning them in table
     * order (id, name, code, abbr).
     */
    private suspend fun countries(sql: String, vararg args: String) =
        query(sql, args) { CountryEntity(it.getString(0), it.getString(1), it.getString(2), it.getString(3)) }

    /**
     * Positions 0 to 3 map to id, countryId, name and abbr, the column order used when the state
     * table is created.
     */
    private suspend fun states(sql: String, vararg args: String) =
        query(sql, args) { StateEntity(it.getString(0), it.getString(1), it.getString(2), it.getString(3)) }

    private suspend fun <T> query(sql: String, args: Array<out String>, row: (Cursor) -> T): List<T> =
        withContext(Dispatchers.IO) {
            // use closes the cursor even if a mapper throws. List(cursor.count) moves to each
            // position in turn, so an empty result gives an empty list.
            db.rawQuery(sql, arrayOf(*args)).use { cursor -> List(cursor.count) { cursor.moveToPosition(it); row(cursor) } }
        }
}
