/*
 * Implements the message database on the Room runtime: it creates, checks and drops the two tables
 * user_tab and conversation_tab, sets up an invalidation tracker over them, and hands out one
 * lazily built DAO of each kind. Opening goes through createOpenHelper. RoomOpenHelper calls its
 * delegate to create tables on a new file, run the migration hooks, and check that the stored
 * columns, defaults and indices match the expected layout before the file is used. An identity
 * hash written into room_master_table ties the stored file to this schema. clearAllTables empties
 * both tables without dropping them, and both DAO getters lock on the database instance.
 */
package com.ralrofen.message.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete MessageDatabase that builds the SQLite open helper and invalidation tracker the base
 * class asks for, and caches each DAO so repeated calls on one instance return the same object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDatabase_Impl extends MessageDatabase {
  // Cached users DAO: null until first requested, then reused. It is volatile so the unlocked
  // first read in messageUsersDao sees a fully built object.
  private volatile MessageUsersDao _messageUsersDao;

  // Cached conversation DAO, with the same lazy, volatile handling as the users DAO above.
  private volatile ConversationDao _conversationDao;

  // Builds the helper the base class uses for its connections. The RoomOpenHelper callback carries
  // table creation, the migration hooks and schema checking, and the factory from config turns it
  // into a concrete helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper wraps the delegate below and compares the identity hash stored in
    // room_master_table with the first hash string, also accepting the second, legacy one. The
    // number 528 is passed to the delegate as its version. If the stored hash matches neither
    // string, opening fails instead of reading tables of an unknown layout.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(528) {
      // Runs the full DDL for a new file. IF NOT EXISTS keeps a statement from failing when the
      // table is already there. A table of that name with a different layout is left unchanged,
      // and the schema check reports it.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // One row per userId, the primary key. Most columns are NOT NULL with no default, so an
        // insert that omits `age` is rejected. Only TEXT columns declared without NOT NULL, such
        // as avatar or headline, accept null, and only columns with a DEFAULT, such as draft,
        // real_chat or teamChannelIsOpen, may be left out of an insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_tab` (`userId` TEXT NOT NULL, `displayCertifiedIncomeIcon` INTEGER NOT NULL, `age` INTEGER NOT NULL, `body` INTEGER NOT NULL, `disability` INTEGER NOT NULL, `avatar` TEXT, `blockedMe` INTEGER NOT NULL, `draft` TEXT NOT NULL DEFAULT '', `draftCreated` INTEGER NOT NULL, `created` INTEGER NOT NULL, `topTime` INTEGER NOT NULL, `lastMessageCreated` INTEGER NOT NULL, `distance` REAL NOT NULL, `ethnicity` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `haveKids` TEXT, `headline` TEXT, `height` INTEGER NOT NULL, `intervalTime` TEXT, `lastActiveTime` TEXT, `lastMessage` TEXT, `lastMessageSenderId` TEXT, `lastHistoryId` TEXT, `liked` INTEGER NOT NULL, `likedMe` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `hiddenGender` INTEGER NOT NULL, `verifiedIncomeType` INTEGER NOT NULL, `marital` INTEGER NOT NULL, `member` INTEGER NOT NULL, `messageType` TEXT, `status` INTEGER NOT NULL, `newMessageCnt` INTEGER NOT NULL, `online` INTEGER NOT NULL, `hiddenOnline` INTEGER NOT NULL, `photoCnt` INTEGER NOT NULL, `roomId` TEXT, `username` TEXT, `verified` INTEGER NOT NULL, `verifiedIncome` INTEGER NOT NULL, `visitedMeCnt` INTEGER NOT NULL, `canAccessMyPrivate` INTEGER NOT NULL, `real_chat` INTEGER NOT NULL DEFAULT -1, `reaction_type` INTEGER NOT NULL DEFAULT -1, `matched_expired` INTEGER NOT NULL, `matched_expired_time` INTEGER NOT NULL, `sent_message_status` INTEGER NOT NULL, `canWink` INTEGER NOT NULL, `sent_message_to_user_status` INTEGER NOT NULL, `isStaff` INTEGER NOT NULL, `teamChannelIsOpen` TEXT NOT NULL DEFAULT '1', `backgroundUrl` TEXT NOT NULL DEFAULT '', `backgroundAttachId` TEXT NOT NULL DEFAULT '', `xInfo` TEXT NOT NULL DEFAULT '', `city` TEXT NOT NULL, `cityId` TEXT NOT NULL, `country` TEXT NOT NULL, `countryId` TEXT NOT NULL, `state` TEXT NOT NULL, `stateId` TEXT NOT NULL, `replyContent` TEXT NOT NULL, `history_id` TEXT NOT NULL, `to_username` TEXT NOT NULL, `replyToAnonymousName` TEXT NOT NULL, `replyTypeId` TEXT NOT NULL, `replyType` INTEGER NOT NULL, `replyImage` TEXT NOT NULL, `replyVoice` TEXT NOT NULL, `imageHeight` TEXT NOT NULL, `imageWidth` TEXT NOT NULL, `left` TEXT NOT NULL, `top` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Row identity is conversation_primary_key, an AUTOINCREMENT integer that SQLite assigns
        // when an insert omits it or passes null, and never reuses after deletion. Most columns
        // default to -1 or '-1': an insert that omits `age` stores the integer -1, and one that
        // omits `userId` stores the text '-1'. The columns from replyContent to roomType are NOT
        // NULL with no default and must always be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_tab` (`conversation_primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `anonymousName` TEXT DEFAULT '-1', `userId` TEXT DEFAULT '-1', `username` TEXT DEFAULT '-1', `member` INTEGER NOT NULL DEFAULT -1, `gender` INTEGER NOT NULL DEFAULT -1, `avatarUrl` TEXT DEFAULT '-1', `thumbUrl` TEXT DEFAULT '-1', `online` INTEGER NOT NULL DEFAULT -1, `hiddenGender` INTEGER NOT NULL DEFAULT -1, `likedMe` INTEGER NOT NULL DEFAULT -1, `disability` INTEGER NOT NULL DEFAULT -1, `age` INTEGER NOT NULL DEFAULT -1, `hidden` TEXT NOT NULL DEFAULT '-1', `blockedMe` TEXT NOT NULL DEFAULT '-1', `isAIAccount` TEXT NOT NULL DEFAULT '-1', `created` INTEGER NOT NULL DEFAULT -1, `duration` TEXT DEFAULT '-1', `historyId` TEXT DEFAULT '-1', `message_id` TEXT NOT NULL DEFAULT '-1', `message` TEXT DEFAULT '-1', `content` TEXT DEFAULT '-1', `type` TEXT DEFAULT '-1', `type_id` INTEGER NOT NULL DEFAULT -1, `messageType` INTEGER NOT NULL DEFAULT -1, `roomId` TEXT NOT NULL DEFAULT '-1', `groupId` TEXT NOT NULL DEFAULT '-1', `group_type` TEXT NOT NULL DEFAULT '-1', `url` TEXT DEFAULT '-1', `enableAccessRequest` INTEGER NOT NULL, `localPhotoPath` TEXT DEFAULT '-1', `private_photo_count` INTEGER NOT NULL DEFAULT -1, `can_access_my_Private` INTEGER NOT NULL DEFAULT -1, `private_album_status` INTEGER NOT NULL DEFAULT -1, `real_chat` INTEGER NOT NULL DEFAULT -1, `local_id` TEXT NOT NULL DEFAULT '-1', `fromUid` TEXT DEFAULT '-1', `from_name` TEXT DEFAULT '-1', `to_uid` TEXT DEFAULT '-1', `time` INTEGER NOT NULL DEFAULT -1, `show_recall` INTEGER NOT NULL DEFAULT -1, `imClientId` TEXT DEFAULT '-1', `messageStatus` INTEGER NOT NULL DEFAULT -1, `progress` INTEGER NOT NULL DEFAULT 0, `width` INTEGER NOT NULL DEFAULT -1, `height` INTEGER NOT NULL DEFAULT -1, `photo_type` INTEGER NOT NULL DEFAULT -1, `showTime` INTEGER NOT NULL DEFAULT -1, `showChatThemeTime` INTEGER NOT NULL DEFAULT -1, `reaction_type` INTEGER NOT NULL DEFAULT -1, `reaction_status` INTEGER NOT NULL DEFAULT -1, `attachId` TEXT NOT NULL DEFAULT '-1', `detectedStatus` INTEGER NOT NULL DEFAULT -1, `canWink` INTEGER NOT NULL DEFAULT -1, `containKeywords` INTEGER NOT NULL DEFAULT -1, `requested` INTEGER NOT NULL DEFAULT -1, `reactionInfo` TEXT NOT NULL, `companyInfo` TEXT DEFAULT '-1', `xInfo` TEXT NOT NULL DEFAULT '{}', `replyContent` TEXT NOT NULL, `history_id` TEXT NOT NULL, `to_username` TEXT NOT NULL, `replyToAnonymousName` TEXT NOT NULL, `replyTypeId` TEXT NOT NULL, `replyType` INTEGER NOT NULL, `replyImage` TEXT NOT NULL, `replyVoice` TEXT NOT NULL, `city` TEXT NOT NULL, `cityId` TEXT NOT NULL, `country` TEXT NOT NULL, `countryId` TEXT NOT NULL, `state` TEXT NOT NULL, `stateId` TEXT NOT NULL, `status` INTEGER NOT NULL, `cover` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `topic_description` TEXT NOT NULL, `topic_owner_id` TEXT NOT NULL, `topic_cover_id` TEXT NOT NULL, `companionId` TEXT NOT NULL, `companionOwnerId` TEXT NOT NULL, `blot_self_read_time` INTEGER NOT NULL, `blot_opposite_read_time` INTEGER NOT NULL, `read_time` TEXT NOT NULL, `replaceList` TEXT NOT NULL, `winkChatRoomId` TEXT NOT NULL, `roomName` TEXT NOT NULL, `roomType` TEXT NOT NULL)");
        // Non-unique index on created. Its name, column and ascending order must match the Index
        // built in onValidateSchema, or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_tab_created` ON `conversation_tab` (`created`)");
        // Bookkeeping table for the schema identity hash, created in the same pass as the data
        // tables so a new file is stamped at once.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id means running creation again overwrites the hash row
        // instead of adding another. The string must equal the first hash given to RoomOpenHelper,
        // or the next open is refused.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93d7aba164a9d63af86de927d34c8e9b')");
      }

      // Called when RoomOpenHelper rebuilds the file destructively. It drops both data tables but
      // leaves room_master_table, whose row createAllTables later overwrites, and then notifies
      // each registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user_tab`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_tab`");
        // mCallbacks is null when no callbacks were registered, hence the check. The size is read
        // once before the loop, so callbacks added during the loop are not visited.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the registered callbacks; no
      // rows are seeded here.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration work.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored first, so mDatabase is set before tracker setup and before any
        // callback runs.
        mDatabase = db;
        // Prepares the invalidation tracker on this connection before the callbacks below are
        // given the database.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before migrations run, removes any FTS sync triggers through DBUtil. This schema declares
      // no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no FTS tables are declared, so no triggers need rebuilding once migrations
      // finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo of each table and compares it with what TableInfo.read finds
      // in the file. The first table that differs produces a failed result naming the table, its
      // entity class and both layouts, and RoomOpenHelper then refuses to open. The final true
      // result is reached only when both tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives its name, declared type, notNull flag, primary-key position, default
        // as SQL text, and origin. A key position of 0 means the column is not part of the primary
        // key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(72);
        // Worked example: userId is TEXT, NOT NULL, position 1 of the primary key, with no
        // default, matching PRIMARY KEY(`userId`) in user_tab.
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("displayCertifiedIncomeIcon", new TableInfo.Column("displayCertifiedIncomeIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("body", new TableInfo.Column("body", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("disability", new TableInfo.Column("disability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false because avatar has no NOT NULL in the CREATE statement. Changing only
        // one of the two sides makes validation fail on the next open.
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("blockedMe", new TableInfo.Column("blockedMe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are written as SQL literals with their quote marks, so a TEXT default carries
        // the same quotes as in the CREATE statement. A default that differs from the one in the
        // file fails validation.
        _columnsUser.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("draftCreated", new TableInfo.Column("draftCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("topTime", new TableInfo.Column("topTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastMessageCreated", new TableInfo.Column("lastMessageCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("ethnicity", new TableInfo.Column("ethnicity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("haveKids", new TableInfo.Column("haveKids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("intervalTime", new TableInfo.Column("intervalTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastActiveTime", new TableInfo.Column("lastActiveTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastMessageSenderId", new TableInfo.Column("lastMessageSenderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastHistoryId", new TableInfo.Column("lastHistoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("likedMe", new TableInfo.Column("likedMe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hiddenGender", new TableInfo.Column("hiddenGender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("verifiedIncomeType", new TableInfo.Column("verifiedIncomeType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("marital", new TableInfo.Column("marital", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("member", new TableInfo.Column("member", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("newMessageCnt", new TableInfo.Column("newMessageCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hiddenOnline", new TableInfo.Column("hiddenOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("photoCnt", new TableInfo.Column("photoCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("verifiedIncome", new TableInfo.Column("verifiedIncome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("visitedMeCnt", new TableInfo.Column("visitedMeCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("canAccessMyPrivate", new TableInfo.Column("canAccessMyPrivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER defaults are unquoted ("-1"), while TEXT defaults keep their quotes, as with
        // "'1'" for teamChannelIsOpen below. The quoting must follow the column's declared type.
        _columnsUser.put("real_chat", new TableInfo.Column("real_chat", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("reaction_type", new TableInfo.Column("reaction_type", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("matched_expired", new TableInfo.Column("matched_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("matched_expired_time", new TableInfo.Column("matched_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sent_message_status", new TableInfo.Column("sent_message_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("canWink", new TableInfo.Column("canWink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sent_message_to_user_status", new TableInfo.Column("sent_message_to_user_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isStaff", new TableInfo.Column("isStaff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("teamChannelIsOpen", new TableInfo.Column("teamChannelIsOpen", "TEXT", true, 0, "'1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("backgroundAttachId", new TableInfo.Column("backgroundAttachId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("xInfo", new TableInfo.Column("xInfo", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("stateId", new TableInfo.Column("stateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("replyContent", new TableInfo.Column("replyContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("history_id", new TableInfo.Column("history_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("to_username", new TableInfo.Column("to_username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("replyToAnonymousName", new TableInfo.Column("replyToAnonymousName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("replyTypeId", new TableInfo.Column("replyTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("replyType", new TableInfo.Column("replyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("replyImage", new TableInfo.Column("replyImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("replyVoice", new TableInfo.Column("replyVoice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("imageHeight", new TableInfo.Column("imageHeight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("imageWidth", new TableInfo.Column("imageWidth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("left", new TableInfo.Column("left", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("top", new TableInfo.Column("top", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_tab declares no foreign keys or indices, so empty sets are expected. An index added
        // to this table in the file alone would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user_tab", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user_tab");
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table with its entity class, then lists the expected and found
          // layouts so they can be compared column by column. Returning here skips the
          // conversation_tab check.
          return new RoomOpenHelper.ValidationResult(false, "user_tab(com.ralrofen.message.db.MessageUsers).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Same pattern for conversation_tab. Several column names also found in user_tab have a
        // different type, nullability or default here, so each table keeps its own description.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(89);
        // conversation_primary_key is key position 1. AUTOINCREMENT is not a field of Column, so
        // only name, type, null-ness, key position and default are compared.
        _columnsConversation.put("conversation_primary_key", new TableInfo.Column("conversation_primary_key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("anonymousName", new TableInfo.Column("anonymousName", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        // userId here is nullable TEXT with default '-1', unlike the NOT NULL key of user_tab. No
        // foreign key links the two tables.
        _columnsConversation.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("username", new TableInfo.Column("username", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("member", new TableInfo.Column("member", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("online", new TableInfo.Column("online", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("hiddenGender", new TableInfo.Column("hiddenGender", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("likedMe", new TableInfo.Column("likedMe", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("disability", new TableInfo.Column("disability", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("age", new TableInfo.Column("age", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        // hidden and blockedMe are TEXT in this table but INTEGER in user_tab.
        _columnsConversation.put("hidden", new TableInfo.Column("hidden", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("blockedMe", new TableInfo.Column("blockedMe", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("isAIAccount", new TableInfo.Column("isAIAccount", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("created", new TableInfo.Column("created", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("historyId", new TableInfo.Column("historyId", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("message", new TableInfo.Column("message", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("content", new TableInfo.Column("content", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("type", new TableInfo.Column("type", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_type", new TableInfo.Column("group_type", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("url", new TableInfo.Column("url", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        // Unlike its neighbours, enableAccessRequest is NOT NULL with no default, so an insert
        // that omits it is rejected.
        _columnsConversation.put("enableAccessRequest", new TableInfo.Column("enableAccessRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("localPhotoPath", new TableInfo.Column("localPhotoPath", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("private_photo_count", new TableInfo.Column("private_photo_count", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("can_access_my_Private", new TableInfo.Column("can_access_my_Private", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("private_album_status", new TableInfo.Column("private_album_status", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("real_chat", new TableInfo.Column("real_chat", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("local_id", new TableInfo.Column("local_id", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("fromUid", new TableInfo.Column("fromUid", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("from_name", new TableInfo.Column("from_name", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("to_uid", new TableInfo.Column("to_uid", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("show_recall", new TableInfo.Column("show_recall", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("imClientId", new TableInfo.Column("imClientId", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("messageStatus", new TableInfo.Column("messageStatus", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        // progress is the only INTEGER column in this table whose default is 0 rather than -1.
        _columnsConversation.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("photo_type", new TableInfo.Column("photo_type", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("showChatThemeTime", new TableInfo.Column("showChatThemeTime", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("reaction_type", new TableInfo.Column("reaction_type", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("reaction_status", new TableInfo.Column("reaction_status", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("attachId", new TableInfo.Column("attachId", "TEXT", true, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("detectedStatus", new TableInfo.Column("detectedStatus", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("canWink", new TableInfo.Column("canWink", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("containKeywords", new TableInfo.Column("containKeywords", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("requested", new TableInfo.Column("requested", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        // reactionInfo, and every column from replyContent to roomType, is NOT NULL with no
        // default. SQLite rejects an insert that leaves any of them out.
        _columnsConversation.put("reactionInfo", new TableInfo.Column("reactionInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("companyInfo", new TableInfo.Column("companyInfo", "TEXT", false, 0, "'-1'", TableInfo.CREATED_FROM_ENTITY));
        // xInfo defaults to '{}' here but to '' in user_tab; each table's check expects its own
        // default.
        _columnsConversation.put("xInfo", new TableInfo.Column("xInfo", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replyContent", new TableInfo.Column("replyContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("history_id", new TableInfo.Column("history_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("to_username", new TableInfo.Column("to_username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replyToAnonymousName", new TableInfo.Column("replyToAnonymousName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replyTypeId", new TableInfo.Column("replyTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replyType", new TableInfo.Column("replyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replyImage", new TableInfo.Column("replyImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replyVoice", new TableInfo.Column("replyVoice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("stateId", new TableInfo.Column("stateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("topic_description", new TableInfo.Column("topic_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("topic_owner_id", new TableInfo.Column("topic_owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("topic_cover_id", new TableInfo.Column("topic_cover_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("companionId", new TableInfo.Column("companionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("companionOwnerId", new TableInfo.Column("companionOwnerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("blot_self_read_time", new TableInfo.Column("blot_self_read_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("blot_opposite_read_time", new TableInfo.Column("blot_opposite_read_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("read_time", new TableInfo.Column("read_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("replaceList", new TableInfo.Column("replaceList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("winkChatRoomId", new TableInfo.Column("winkChatRoomId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("roomName", new TableInfo.Column("roomName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("roomType", new TableInfo.Column("roomType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index, mirroring the CREATE INDEX in createAllTables: named
        // index_conversation_tab_created, non-unique, on created, ascending.
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(1);
        _indicesConversation.add(new TableInfo.Index("index_conversation_tab_created", false, Arrays.asList("created"), Arrays.asList("ASC")));
        final TableInfo _infoConversation = new TableInfo("conversation_tab", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(db, "conversation_tab");
        // Reached only after user_tab matched; a mismatch here is reported the same way.
        if (!_infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_tab(com.ralrofen.message.db.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Both tables matched, so the result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "93d7aba164a9d63af86de927d34c8e9b", "5baff0b79a1b0e21e9172218cf123431");
    // Passes the context, the file name and the RoomOpenHelper callback into the SQLite helper
    // configuration. A null config.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the database configuration builds the concrete helper. The file is opened
    // only when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observes both data tables by name. No shadow tables or views are declared, so both maps are
  // empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can be told about changes only to the tables named here, so a table added to the
    // schema also has to be listed here to be tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_tab","conversation_tab");
  }

  // Deletes every row from both tables while keeping their schema, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed when the
    // database was built; the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or, on a failure,
      // neither is. DELETE does not reset conversation_tab's AUTOINCREMENT counter, so new rows
      // continue above the highest id ever used.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_tab`");
      _db.execSQL("DELETE FROM `conversation_tab`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; the work commits only if setTransactionSuccessful was
      // reached.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions are written back to the main file before
      // VACUUM compacts it. The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. It is skipped when the caller still holds an
      // outer transaction that the endTransaction above did not end.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so the base class
  // can check that the builder supplied them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageUsersDao.class, MessageUsersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a new empty list because no automatic migrations are declared. The spec map argument
  // is not read.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Creates the users DAO on first use with double-checked locking and returns the cached one
  // afterwards.
  @Override
  public MessageUsersDao messageUsersDao() {
    // Fast path without locking; it is correct because the field is volatile and is only assigned
    // a fully constructed DAO.
    if (_messageUsersDao != null) {
      return _messageUsersDao;
    } else {
      // Locks on the database instance and checks again, so two threads racing here still build
      // only one DAO. conversationDao uses the same lock.
      synchronized(this) {
        if(_messageUsersDao == null) {
          _messageUsersDao = new MessageUsersDao_Impl(this);
        }
        return _messageUsersDao;
      }
    }
  }

  // Same lazy, create-at-most-once pattern as messageUsersDao, applied to the conversation DAO.
  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }
}
