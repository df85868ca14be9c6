/*
 * Opens the Room database holding the Conversation and MessageUsers tables, one file per signed-in
 * user, and hands out its two DAOs. getInstance compares the current UserManager user id with the
 * id cached beside the instance. On a match it returns the cached database; otherwise it builds
 * one for the current user under the companion lock and caches both. Both fields are volatile so
 * the unlocked check sees writes made under the lock, and schema version changes drop and recreate
 * the file instead of migrating.
 */
package com.ralrofen.message.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralrofen.common.manager.UserManager

@Database(entities = [Conversation::class, MessageUsers::class], version = 1, exportSchema = false)
abstract class MessageDatabase : RoomDatabase() {
    abstract fun conversationDao(): ConversationDao
    abstract fun messageUsersDao(): MessageUsersDao

    companion object {
        @Volatile
        private var INSTANCE: MessageDatabase? = null
        @Volatile
        private var uid = ""

        fun getInstance(context: Context): MessageDatabase {
            // A missing user turns into the text "null" here, and the file name template gives
            // "null_message.db" in that case.
            val newUid = UserManager.getInstance().user?.userId.toString()
            if (uid == newUid && INSTANCE != null) {
                return INSTANCE!!
            }
            synchronized(this) {
                return buildDatabase(context).also { INSTANCE = it; uid = newUid }
            }
        }

        // Each user gets a separate database file named after the user id
        private fun buildDatabase(context: Context): MessageDatabase {
            return Room
                .databaseBuilder(
                    context.applicationContext,
                    MessageDatabase::class.java, "${UserManager.getInstance().user?.userId}_message.db"
                )
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Room calls onCreate only when the file is first created; for an
                        // existing file getInstance sets uid once the database is built.
                        uid = UserManager.getInstance().user?.userId.toString()
                    }
                })
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
