/*
 * Owns the one location SQLite file and hands out a single LocationDao over its writable database.
 * On first creation it makes the country and state tables and fills them from LocationSeed.
 */
package com.ralrofen.common.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ralrofen.libs.BaseApplication

/**
 * Countries and their states, filled from LocationSeed when the file is first created.
 */
class LocationDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "location.db", null, 1) {

    companion object {
        @get:JvmName("instance")
        val instance: LocationDatabase by lazy { LocationDatabase(BaseApplication.gContext) }

        fun getInstance() = instance
    }

    /**
     * The database file is opened, and created if needed, only when the DAO is first requested.
     */
    private val dao by lazy { LocationDao(writableDatabase) }

    fun locationDao(): LocationDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE country (id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, code TEXT NOT NULL, abbr TEXT NOT NULL)")
        db.execSQL("CREATE TABLE state (id TEXT PRIMARY KEY NOT NULL, countryId TEXT NOT NULL, name TEXT NOT NULL, abbr TEXT NOT NULL)")
        // Splitting a seed row on "|" must give exactly the four values that the four placeholders
        // bind.
        LocationSeed.countries.forEach { db.execSQL("INSERT INTO country VALUES (?, ?, ?, ?)", it.split("|").toTypedArray()) }
        LocationSeed.states.forEach { db.execSQL("INSERT INTO state VALUES (?, ?, ?, ?)", it.split("|").toTypedArray()) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
