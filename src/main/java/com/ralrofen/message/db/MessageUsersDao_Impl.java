/*
 * Persists and reads the chat-list rows of table user_tab for the MessageUsersDao interface, using
 * the Room library's adapters, shared statements and cursor helpers. The constructor builds every
 * statement object once: an insert adapter, a delete adapter and a full-row update adapter for
 * MessageUsers, plus one reusable SQL statement per targeted column update. Write methods borrow
 * one of these, bind arguments and run it inside a database transaction on Room's coroutine
 * executor; pullToRefresh instead wraps the interface's default body in withTransaction. Read
 * methods rebuild each MessageUsers column by column, assembling the flattened location, reply and
 * crop columns into their embedded objects, and the list reads sort pinned rows (positive topTime)
 * ahead of the rest, newest lastMessageCreated first.
 */
package com.ralrofen.message.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrofen.common.data.entity.CropInfoEntity;
import com.ralrofen.message.entity.ReplyImageInfo;
import com.ralrofen.message.entity.ReplyImageInfoConverter;
import com.ralrofen.message.entity.ReplyInfo;
import com.ralrofen.message.entity.ReplyVoiceInfo;
import com.ralrofen.message.entity.ReplyVoiceInfoConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements every MessageUsersDao operation against user_tab on the RoomDatabase passed to the
 * constructor. Writes come in two forms. Entity-wide writes use the three adapters, whose bind
 * methods must list the 72 columns in the same order as their SQL. Targeted writes use
 * SharedSQLiteStatement fields and change only the named columns. Reads return LiveData that
 * re-queries when user_tab changes, a suspend result, or a plain synchronous list. Every read maps
 * columns through the same name-based cursor lookup, so a renamed column must change in the SQL,
 * in the lookups and in the MessageUsers constructor call together.
 */
@SuppressWarnings("unchecked")
public final class MessageUsersDao_Impl implements MessageUsersDao {
  /**
   * Database shared by all adapters and statements below. Each method uses it to open and close
   * transactions, to run cursor queries, and to reach the invalidation tracker that drives the
   * LiveData reads. Every statement object is created against this instance, so none of them may
   * be used with another database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole MessageUsers rows with INSERT OR REPLACE. insert(entity) and insert(list) both
   * run the bind method below for each entity before executing the statement. A row with a
   * conflicting key is therefore overwritten, not rejected.
   */
  private final EntityInsertionAdapter<MessageUsers> __insertionAdapterOfMessageUsers;

  /**
   * Converts the reply image object to the string stored in column replyImage and back again. The
   * same instance serves both bind methods and all five readers, so objectToString and
   * stringToObject must stay inverse to each other, or a row will read back different from what
   * was written.
   */
  private final ReplyImageInfoConverter __replyImageInfoConverter = new ReplyImageInfoConverter();
  /**
   * Same role as the image converter, for column replyVoice. The voice value is written in both
   * binders at index 68 and read back in every reader through stringToObject.
   */
  private final ReplyVoiceInfoConverter __replyVoiceInfoConverter = new ReplyVoiceInfoConverter();
  /**
   * Deletes one row chosen only by userId. Every other field of the entity passed to delete is
   * ignored, so an entity holding just the right userId is enough to remove the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<MessageUsers> __deletionAdapterOfMessageUsers;

  /**
   * Rewrites every column of an existing row, matched by userId. update and upDateLastMessage both
   * use this adapter, so each of them replaces the whole stored row with the entity's current
   * values.
   */
  private final EntityDeletionOrUpdateAdapter<MessageUsers> __updateAdapterOfMessageUsers;

  /**
   * Empties user_tab in one statement. Acquired and released around each deleteAll call so the
   * compiled statement is reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statements for targeted updates follow, one field per operation. Each is acquired,
   * bound, executed and released inside its own method. Their WHERE clause decides how many rows
   * change: most match one userId, but the team-channel update matches on messageType, and the
   * reaction and wink updates match on roomId, so those three can change several rows at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpDateLastCanAccessMyPrivate;

  /**
   * Statement that zeroes newMessageCnt for one userId. The zero is written into the SQL, so only
   * the userId is bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanUpUnReadCount;

  /**
   * Statement that sets topTime, the primary sort key of the list reads, for one userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTopTime;

  /**
   * Statement that sets backgroundUrl and backgroundAttachId together for one userId, so the two
   * columns never change separately through this path.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatThemeData;

  /**
   * Statement that sets draft, draftCreated and lastMessageCreated for one userId. Changing
   * lastMessageCreated also moves the row within the list order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;

  /**
   * Statement that sets the status column for one userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserStatus;

  /**
   * Statement keyed on messageType, not userId. It updates teamChannelIsOpen on every row whose
   * messageType equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamChannelIsOpen;

  /**
   * Statement that writes liked, likedMe and matched_expired together for one userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserListMatchStatus;

  /**
   * Statement that sets sent_message_status for one userId. It leaves sent_message_to_user_status
   * untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSentMessageStatus;

  /**
   * Statement keyed on roomId. It sets reaction_type on every row that carries the bound roomId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationReactionByRoomId;

  /**
   * Statement keyed on roomId. It sets canWink on every row that carries the bound roomId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationCanWinkByRoomId;

  /**
   * Builds all adapters and shared statements once, each as an anonymous subclass that supplies
   * its SQL through createQuery and, for entity adapters, its bind logic. Nothing is executed
   * here. The objects only hold the SQL text and the database reference until a method borrows
   * one.
   */
  public MessageUsersDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter's query and binder must agree: 72 column names, 72 placeholders and bind
    // indices 1 to 72. Adding a column means touching all three, plus the update adapter and every
    // reader.
    this.__insertionAdapterOfMessageUsers = new EntityInsertionAdapter<MessageUsers>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes insert behave as an upsert on any unique key; the delete and update
        // adapters both key rows by userId. Example: inserting an entity with userId "u7" twice
        // leaves one row holding the second entity's values. The column list ends with the
        // flattened embedded fields (city through stateId, replyContent through replyVoice,
        // imageHeight through top), which the binder fills from the nested objects.
        return "INSERT OR REPLACE INTO `user_tab` (`userId`,`displayCertifiedIncomeIcon`,`age`,`body`,`disability`,`avatar`,`blockedMe`,`draft`,`draftCreated`,`created`,`topTime`,`lastMessageCreated`,`distance`,`ethnicity`,`gender`,`haveKids`,`headline`,`height`,`intervalTime`,`lastActiveTime`,`lastMessage`,`lastMessageSenderId`,`lastHistoryId`,`liked`,`likedMe`,`hidden`,`hiddenGender`,`verifiedIncomeType`,`marital`,`member`,`messageType`,`status`,`newMessageCnt`,`online`,`hiddenOnline`,`photoCnt`,`roomId`,`username`,`verified`,`verifiedIncome`,`visitedMeCnt`,`canAccessMyPrivate`,`real_chat`,`reaction_type`,`matched_expired`,`matched_expired_time`,`sent_message_status`,`canWink`,`sent_message_to_user_status`,`isStaff`,`teamChannelIsOpen`,`backgroundUrl`,`backgroundAttachId`,`xInfo`,`city`,`cityId`,`country`,`countryId`,`state`,`stateId`,`replyContent`,`history_id`,`to_username`,`replyToAnonymousName`,`replyTypeId`,`replyType`,`replyImage`,`replyVoice`,`imageHeight`,`imageWidth`,`left`,`top`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the compiled insert statement, index by index, in the column order
      // of the query above. The update binder repeats this mapping exactly and adds one more index
      // for its WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageUsers entity) {
        // userId is bound with bindString and no null check, so callers must supply an entity
        // whose userId is non-null. It is the key the delete and update adapters match on.
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getDisplayCertifiedIncomeIcon());
        statement.bindLong(3, entity.getAge());
        statement.bindLong(4, entity.getBody());
        statement.bindLong(5, entity.getDisability());
        // Only nullable string fields get this branch: avatar, haveKids, headline, intervalTime,
        // lastActiveTime, lastMessage, lastMessageSenderId, lastHistoryId, messageType, roomId and
        // username. For these a null getter value becomes SQL NULL, and the readers turn NULL back
        // into null through isNull.
        if (entity.getAvatar() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAvatar());
        }
        statement.bindLong(7, entity.getBlockedMe());
        // draft is bound without a null check, unlike avatar above. The getter is therefore
        // expected to return a non-null string, and the readers likewise read this column without
        // isNull.
        statement.bindString(8, entity.getDraft());
        statement.bindLong(9, entity.getDraftCreated());
        statement.bindLong(10, entity.getCreated());
        statement.bindLong(11, entity.getTopTime());
        statement.bindLong(12, entity.getLastMessageCreated());
        // distance is written with bindDouble but every reader reads it back with getFloat. A
        // stored value therefore passes through float, double and float again, so only float
        // precision survives a round trip.
        statement.bindDouble(13, entity.getDistance());
        statement.bindLong(14, entity.getEthnicity());
        statement.bindLong(15, entity.getGender());
        // haveKids is stored as text and may be NULL; the readers map NULL back to a null string.
        if (entity.getHaveKids() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getHaveKids());
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getHeadline());
        }
        // height goes in as a long, and the readers read it back with getInt.
        statement.bindLong(18, entity.getHeight());
        if (entity.getIntervalTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getIntervalTime());
        }
        if (entity.getLastActiveTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLastActiveTime());
        }
        if (entity.getLastMessage() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastMessage());
        }
        if (entity.getLastMessageSenderId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLastMessageSenderId());
        }
        if (entity.getLastHistoryId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLastHistoryId());
        }
        statement.bindLong(24, entity.getLiked());
        statement.bindLong(25, entity.getLikedMe());
        statement.bindLong(26, entity.getHidden());
        statement.bindLong(27, entity.getHiddenGender());
        statement.bindLong(28, entity.getVerifiedIncomeType());
        statement.bindLong(29, entity.getMarital());
        statement.bindLong(30, entity.getMember());
        if (entity.getMessageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getMessageType());
        }
        // status, newMessageCnt, online, hiddenOnline and photoCnt are bound as longs.
        // newMessageCnt is the column that the unread-users read filters on with newMessageCnt >
        // 0.
        statement.bindLong(32, entity.getStatus());
        statement.bindLong(33, entity.getNewMessageCnt());
        statement.bindLong(34, entity.getOnline());
        statement.bindLong(35, entity.getHiddenOnline());
        statement.bindLong(36, entity.getPhotoCnt());
        // roomId may be NULL here. The reaction and wink updates select rows by roomId, so a row
        // stored with NULL roomId is never matched by them.
        if (entity.getRoomId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getRoomId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getUsername());
        }
        statement.bindLong(39, entity.getVerified());
        statement.bindLong(40, entity.getVerifiedIncome());
        statement.bindLong(41, entity.getVisitedMeCnt());
        // The numeric fields from index 42 to 49 are written as longs. The readers read them back
        // with getInt, except matched_expired_time at 46, which is read with getLong.
        statement.bindLong(42, entity.getCanAccessMyPrivate());
        statement.bindLong(43, entity.getRealChat());
        statement.bindLong(44, entity.getReactionType());
        statement.bindLong(45, entity.getMatchedExpired());
        statement.bindLong(46, entity.getMatchedExpiredTime());
        statement.bindLong(47, entity.getSentMessageStatus());
        statement.bindLong(48, entity.getCanWink());
        statement.bindLong(49, entity.getSentMessageToUserStatus());
        // isStaff is read from an accessor named isStaff but bound as a long. The readers read it
        // back with getInt, and the value goes to MessageUsers as an int.
        statement.bindLong(50, entity.isStaff());
        // These four string columns, teamChannelIsOpen, backgroundUrl, backgroundAttachId and
        // xInfo, are bound with bindString without a null check. The entity is expected to hold
        // non-null values, matching the readers, which read them without isNull.
        statement.bindString(51, entity.getTeamChannelIsOpen());
        statement.bindString(52, entity.getBackgroundUrl());
        statement.bindString(53, entity.getBackgroundAttachId());
        statement.bindString(54, entity.getXInfo());
        // The location object is dereferenced directly, so getLocation must not return null. Its
        // six strings fill indices 55 to 60, which are the city, cityId, country, countryId, state
        // and stateId columns of the flattened row.
        final Location _location = entity.getLocation();
        statement.bindString(55, _location.getCity());
        statement.bindString(56, _location.getCityId());
        statement.bindString(57, _location.getCountry());
        statement.bindString(58, _location.getCountryId());
        statement.bindString(59, _location.getState());
        statement.bindString(60, _location.getStateId());
        // The reply object fills indices 61 to 68. replyType is an int column, and the image and
        // voice objects are turned into strings by the converters before binding; like location,
        // getReplyInfo must return a non-null object.
        final ReplyInfo _replyInfo = entity.getReplyInfo();
        statement.bindString(61, _replyInfo.getReplyContent());
        statement.bindString(62, _replyInfo.getHistory_id());
        statement.bindString(63, _replyInfo.getTo_username());
        statement.bindString(64, _replyInfo.getReplyToAnonymousName());
        statement.bindString(65, _replyInfo.getReplyTypeId());
        statement.bindLong(66, _replyInfo.getReplyType());
        // Serialisation happens at bind time, so the stored text is whatever objectToString
        // returns at that moment. The readers call stringToObject on the same column to rebuild
        // the object.
        statement.bindString(67, __replyImageInfoConverter.objectToString(_replyInfo.getReplyImage()));
        statement.bindString(68, __replyVoiceInfoConverter.objectToString(_replyInfo.getReplyVoice()));
        // The crop object fills the last four indices, 69 to 72, with strings for imageHeight,
        // imageWidth, left and top. getCropInfo must return a non-null object, as it is
        // dereferenced directly.
        final CropInfoEntity _cropInfo = entity.getCropInfo();
        statement.bindString(69, _cropInfo.getImageHeight());
        statement.bindString(70, _cropInfo.getImageWidth());
        statement.bindString(71, _cropInfo.getLeft());
        statement.bindString(72, _cropInfo.getTop());
      }
    };
    // The delete adapter binds a single value, so its query has exactly one placeholder.
    this.__deletionAdapterOfMessageUsers = new EntityDeletionOrUpdateAdapter<MessageUsers>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by key only. If no row has this userId, the statement changes nothing and raises
        // no error, and delete still completes normally.
        return "DELETE FROM `user_tab` WHERE `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageUsers entity) {
        statement.bindString(1, entity.getUserId());
      }
    };
    // The update adapter shares the insert binder's order for indices 1 to 72 and appends the key
    // at index 73 for the WHERE clause.
    this.__updateAdapterOfMessageUsers = new EntityDeletionOrUpdateAdapter<MessageUsers>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT aborts the statement on a constraint violation; the caller's transaction then
        // ends without being marked successful and is rolled back. The statement has 73
        // placeholders: 72 in SET and one in WHERE. An update never creates a row. If no row has
        // the entity's userId, nothing changes.
        return "UPDATE OR ABORT `user_tab` SET `userId` = ?,`displayCertifiedIncomeIcon` = ?,`age` = ?,`body` = ?,`disability` = ?,`avatar` = ?,`blockedMe` = ?,`draft` = ?,`draftCreated` = ?,`created` = ?,`topTime` = ?,`lastMessageCreated` = ?,`distance` = ?,`ethnicity` = ?,`gender` = ?,`haveKids` = ?,`headline` = ?,`height` = ?,`intervalTime` = ?,`lastActiveTime` = ?,`lastMessage` = ?,`lastMessageSenderId` = ?,`lastHistoryId` = ?,`liked` = ?,`likedMe` = ?,`hidden` = ?,`hiddenGender` = ?,`verifiedIncomeType` = ?,`marital` = ?,`member` = ?,`messageType` = ?,`status` = ?,`newMessageCnt` = ?,`online` = ?,`hiddenOnline` = ?,`photoCnt` = ?,`roomId` = ?,`username` = ?,`verified` = ?,`verifiedIncome` = ?,`visitedMeCnt` = ?,`canAccessMyPrivate` = ?,`real_chat` = ?,`reaction_type` = ?,`matched_expired` = ?,`matched_expired_time` = ?,`sent_message_status` = ?,`canWink` = ?,`sent_message_to_user_status` = ?,`isStaff` = ?,`teamChannelIsOpen` = ?,`backgroundUrl` = ?,`backgroundAttachId` = ?,`xInfo` = ?,`city` = ?,`cityId` = ?,`country` = ?,`countryId` = ?,`state` = ?,`stateId` = ?,`replyContent` = ?,`history_id` = ?,`to_username` = ?,`replyToAnonymousName` = ?,`replyTypeId` = ?,`replyType` = ?,`replyImage` = ?,`replyVoice` = ?,`imageHeight` = ?,`imageWidth` = ?,`left` = ?,`top` = ? WHERE `userId` = ?";
      }

      // Mirrors the insert binder for indices 1 to 72, so both adapters write identical column
      // values for the same entity. The only extra step is binding the key again at the end for
      // the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageUsers entity) {
        // The entity's userId is written into SET and also used in WHERE. The key of a matched row
        // therefore stays the same: the SET value equals the value the row was found by.
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getDisplayCertifiedIncomeIcon());
        statement.bindLong(3, entity.getAge());
        statement.bindLong(4, entity.getBody());
        statement.bindLong(5, entity.getDisability());
        if (entity.getAvatar() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAvatar());
        }
        statement.bindLong(7, entity.getBlockedMe());
        statement.bindString(8, entity.getDraft());
        statement.bindLong(9, entity.getDraftCreated());
        statement.bindLong(10, entity.getCreated());
        statement.bindLong(11, entity.getTopTime());
        statement.bindLong(12, entity.getLastMessageCreated());
        statement.bindDouble(13, entity.getDistance());
        statement.bindLong(14, entity.getEthnicity());
        statement.bindLong(15, entity.getGender());
        if (entity.getHaveKids() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getHaveKids());
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getHeadline());
        }
        statement.bindLong(18, entity.getHeight());
        if (entity.getIntervalTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getIntervalTime());
        }
        if (entity.getLastActiveTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getLastActiveTime());
        }
        if (entity.getLastMessage() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getLastMessage());
        }
        if (entity.getLastMessageSenderId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLastMessageSenderId());
        }
        if (entity.getLastHistoryId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLastHistoryId());
        }
        statement.bindLong(24, entity.getLiked());
        statement.bindLong(25, entity.getLikedMe());
        statement.bindLong(26, entity.getHidden());
        statement.bindLong(27, entity.getHiddenGender());
        statement.bindLong(28, entity.getVerifiedIncomeType());
        statement.bindLong(29, entity.getMarital());
        statement.bindLong(30, entity.getMember());
        if (entity.getMessageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getMessageType());
        }
        statement.bindLong(32, entity.getStatus());
        statement.bindLong(33, entity.getNewMessageCnt());
        statement.bindLong(34, entity.getOnline());
        statement.bindLong(35, entity.getHiddenOnline());
        statement.bindLong(36, entity.getPhotoCnt());
        if (entity.getRoomId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getRoomId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getUsername());
        }
        statement.bindLong(39, entity.getVerified());
        statement.bindLong(40, entity.getVerifiedIncome());
        statement.bindLong(41, entity.getVisitedMeCnt());
        statement.bindLong(42, entity.getCanAccessMyPrivate());
        statement.bindLong(43, entity.getRealChat());
        statement.bindLong(44, entity.getReactionType());
        statement.bindLong(45, entity.getMatchedExpired());
        statement.bindLong(46, entity.getMatchedExpiredTime());
        statement.bindLong(47, entity.getSentMessageStatus());
        statement.bindLong(48, entity.getCanWink());
        statement.bindLong(49, entity.getSentMessageToUserStatus());
        statement.bindLong(50, entity.isStaff());
        statement.bindString(51, entity.getTeamChannelIsOpen());
        statement.bindString(52, entity.getBackgroundUrl());
        statement.bindString(53, entity.getBackgroundAttachId());
        statement.bindString(54, entity.getXInfo());
        final Location _location = entity.getLocation();
        statement.bindString(55, _location.getCity());
        statement.bindString(56, _location.getCityId());
        statement.bindString(57, _location.getCountry());
        statement.bindString(58, _location.getCountryId());
        statement.bindString(59, _location.getState());
        statement.bindString(60, _location.getStateId());
        final ReplyInfo _replyInfo = entity.getReplyInfo();
        statement.bindString(61, _replyInfo.getReplyContent());
        statement.bindString(62, _replyInfo.getHistory_id());
        statement.bindString(63, _replyInfo.getTo_username());
        statement.bindString(64, _replyInfo.getReplyToAnonymousName());
        statement.bindString(65, _replyInfo.getReplyTypeId());
        statement.bindLong(66, _replyInfo.getReplyType());
        statement.bindString(67, __replyImageInfoConverter.objectToString(_replyInfo.getReplyImage()));
        statement.bindString(68, __replyVoiceInfoConverter.objectToString(_replyInfo.getReplyVoice()));
        final CropInfoEntity _cropInfo = entity.getCropInfo();
        statement.bindString(69, _cropInfo.getImageHeight());
        statement.bindString(70, _cropInfo.getImageWidth());
        statement.bindString(71, _cropInfo.getLeft());
        statement.bindString(72, _cropInfo.getTop());
        // Index 73 is the WHERE userId placeholder. Example: for an entity with userId "u3", SET
        // userId = 'u3', and the following columns, is applied to the row WHERE userId = 'u3'. If
        // the column list grows, this index must grow with it, because it is always the count of
        // SET columns plus one.
        statement.bindString(73, entity.getUserId());
      }
    };
    // Holds the unconditional DELETE that deleteAll runs. No arguments are bound.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a WHERE clause, this removes every row of user_tab, including pinned rows and
        // rows that still hold drafts.
        final String _query = "DELETE FROM user_tab";
        return _query;
      }
    };
    this.__preparedStmtOfUpDateLastCanAccessMyPrivate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Two placeholders: the new canAccessMyPrivate value at index 1 and the userId at index 2.
        // The method below binds them in that order.
        final String _query = "Update user_tab set canAccessMyPrivate = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanUpUnReadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The zero is written into the SQL, so the only bound value is userId at index 1. After
        // this runs, the row drops out of getAllUnReadUsers, whose filter is newMessageCnt > 0.
        final String _query = "Update user_tab set newMessageCnt = 0 WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // topTime is the first sort key of the list reads. A positive value pins the row ahead of
        // every row whose topTime is zero or less.
        final String _query = "Update user_tab set topTime = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChatThemeData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three placeholders: backgroundUrl at 1, backgroundAttachId at 2, userId at 3.
        final String _query = "Update user_tab set backgroundUrl = ?, backgroundAttachId = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Four placeholders in this order: draft, draftCreated, lastMessageCreated, userId.
        // Because lastMessageCreated is the second sort key, saving a draft can reorder the chat
        // list among rows with the same pinned state.
        final String _query = "Update user_tab set draft = ?,draftCreated = ?,lastMessageCreated = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // status at index 1, userId at index 2.
        final String _query = "Update user_tab set status = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTeamChannelIsOpen = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The WHERE clause matches messageType, not a user. Every row with that messageType takes
        // the new teamChannelIsOpen value, which may be zero rows, one row or many rows.
        final String _query = "Update user_tab set teamChannelIsOpen = ? WHERE messageType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserListMatchStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // liked, likedMe and matched_expired are written in one statement for one userId, so the
        // three values change together and are never partly applied.
        final String _query = "Update user_tab set liked = ? ,likedMe=? ,matched_expired = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSentMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // sent_message_status at index 1, userId at index 2.
        final String _query = "Update user_tab set sent_message_status = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConversationReactionByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches rows by roomId. Every row that shares the room gets the new reaction_type. The
        // extra spaces in the SQL text have no effect on the result.
        final String _query = "UPDATE user_tab SET  reaction_type =? WHERE  roomId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConversationCanWinkByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches rows by roomId, like the reaction update. canWink changes on every matching row.
        final String _query = "UPDATE user_tab SET  canWink =? WHERE  roomId = ?";
        return _query;
      }
    };
  }

  /**
   * Upserts one row. The Object return and the Continuation parameter are how a Kotlin suspend
   * function looks from Java: the caller resumes with Unit once the callable has run on Room's
   * transaction executor.
   */
  @Override
  public Object insert(final MessageUsers message, final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction dispatcher, so this write does not
    // interleave with other transactional work on the same database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same commit pattern in every write below. The write runs between beginTransaction and
        // setTransactionSuccessful, and endTransaction sits in finally. If the write throws,
        // success is never marked and endTransaction rolls the change back before the exception
        // reaches the caller.
        __db.beginTransaction();
        try {
          // The adapter binds the entity through the insert binder and executes INSERT OR REPLACE,
          // so an existing row with the same key is overwritten.
          __insertionAdapterOfMessageUsers.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Upserts a whole list in one transaction, so either every entity is stored or, if any bind or
   * insert throws, none is. An empty list executes no insert and commits an empty transaction.
   */
  @Override
  public Object insertList(final List<? extends MessageUsers> msgList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Entities are inserted in list order under OR REPLACE. If the list holds two entries
          // with the same userId, the later one is the row left stored. Example: [u1 with draft
          // "a", u1 with draft "b"] leaves draft "b".
          __insertionAdapterOfMessageUsers.insert(msgList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the stored row whose userId equals the entity's userId. The other fields of the entity
   * are not compared, and a missing row is not an error.
   */
  @Override
  public Object delete(final MessageUsers message, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity through the delete adapter and executes it. The count of
          // affected rows is not used.
          __deletionAdapterOfMessageUsers.handle(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Replaces all columns of the row with this entity's userId. If no such row exists, nothing is
   * written, because the update adapter never inserts.
   */
  @Override
  public Object update(final MessageUsers message, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE OR ABORT statement. A constraint failure throws here, and the
          // finally block then rolls the transaction back.
          __updateAdapterOfMessageUsers.handle(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Despite its name, this runs the same full-row update as update: every column, not only the
   * last-message fields, is overwritten with the entity's values. Callers should pass the complete
   * current entity with its changes applied.
   */
  @Override
  public Object upDateLastMessage(final MessageUsers user, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Executes through the update adapter, matching by the entity's userId.
          __updateAdapterOfMessageUsers.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the interface's default pullToRefresh body with this DAO as the receiver, so that body's
   * own calls on the DAO reach the methods of this class.
   */
  @Override
  public Object pullToRefresh(final List<MessageUsers> users,
      final Continuation<? super Unit> $completion) {
    // withTransaction wraps the delegated body in one transaction. All DAO writes it makes commit
    // together, or are rolled back together if it throws. The continuation passed to the lambda
    // carries the body's completion back to $completion.
    return RoomDatabaseKt.withTransaction(__db, continuation -> MessageUsersDao.DefaultImpls.pullToRefresh(MessageUsersDao_Impl.this, users, continuation), $completion);
  }

  /**
   * Clears user_tab in one transaction. Observers of the LiveData reads then receive empty lists
   * once the invalidation tracker notices the change.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, after endTransaction. It goes back for reuse whether the delete commits or
        // fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed; the count is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets canAccessMyPrivate for one userId. A userId with no row changes nothing and still
   * completes with Unit.
   */
  @Override
  public Object upDateLastCanAccessMyPrivate(final String userId, final int canAccessMyPrivate,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire gives this call its own compiled statement for the duration of the call.
        // Concurrent calls therefore cannot overwrite each other's bound arguments before release
        // hands the statement back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpDateLastCanAccessMyPrivate.acquire();
        int _argIndex = 1;
        // Bind indices follow the placeholder order of the SQL, not the parameter order of the
        // method: the value at 1, then userId at 2.
        _stmt.bindLong(_argIndex, canAccessMyPrivate);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpDateLastCanAccessMyPrivate.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Resets the unread count of one userId to zero. The row then leaves getAllUnReadUsers the next
   * time that LiveData recomputes.
   */
  @Override
  public Object cleanUpUnReadCount(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanUpUnReadCount.acquire();
        int _argIndex = 1;
        // userId is the only argument, bound at index 1. The zero comes from the SQL text.
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfCleanUpUnReadCount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Pins or unpins a conversation through topTime. Example: msgTopTime 1700 puts the row ahead of
   * every row whose topTime is 0 or less. Setting 0, or any negative value, sorts the row as 0
   * again, so its place is decided by lastMessageCreated.
   */
  @Override
  public Object updateTopTime(final String userId, final long msgTopTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopTime.acquire();
        int _argIndex = 1;
        // msgTopTime goes to index 1 and userId to index 2, matching the SET and WHERE
        // placeholders.
        _stmt.bindLong(_argIndex, msgTopTime);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTopTime.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Writes the two background columns for one userId. The two string values are bound with
   * bindString without a null check.
   */
  @Override
  public Object updateChatThemeData(final String userId, final String backgroundUrl,
      final String backgroundAttachId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatThemeData.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, backgroundUrl);
        _argIndex = 2;
        _stmt.bindString(_argIndex, backgroundAttachId);
        _argIndex = 3;
        // A null userId is bound as SQL NULL. Because `userId = NULL` is never true in SQL, the
        // update then matches no row and completes without error.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChatThemeData.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Stores a draft and its timestamps for one userId. The parameter order, userId, draftCreated,
   * lastMessageCreated, draftStr, differs from the SQL order, so the binding below is done by SQL
   * position.
   */
  @Override
  public Object updateDraft(final String userId, final long draftCreated, final long lastMessageCreated,
      final String draftStr, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraft.acquire();
        int _argIndex = 1;
        // draftStr is bound first because draft is the first SET column. Example:
        // updateDraft("u1", 5, 9, "hi") binds "hi" at 1, 5 at 2, 9 at 3 and "u1" at 4.
        _stmt.bindString(_argIndex, draftStr);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, draftCreated);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, lastMessageCreated);
        _argIndex = 4;
        // A null userId is bound as NULL and so matches no row, leaving the draft unstored.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDraft.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets the status column for one userId. A null userId is bound as NULL and updates nothing.
   */
  @Override
  public Object updateUserStatus(final String userId, final int status,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateUserStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Updates every row of one messageType. The method takes messageType first, but the SQL needs
   * isOpen first, so the indices are swapped relative to the parameters.
   */
  @Override
  public Object updateTeamChannelIsOpen(final String messageType, final String isOpen,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamChannelIsOpen.acquire();
        int _argIndex = 1;
        // isOpen fills the SET placeholder at 1, and messageType fills the WHERE placeholder at 2.
        // Both are bound with bindString without a null check.
        _stmt.bindString(_argIndex, isOpen);
        _argIndex = 2;
        _stmt.bindString(_argIndex, messageType);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTeamChannelIsOpen.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Writes three match-related columns at once for one userId, so no reader sees a state where
   * only some of them have changed.
   */
  @Override
  public Object updateUserListMatchStatus(final String userId, final int liked, final int likedMe,
      final int matchedExpired, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserListMatchStatus.acquire();
        int _argIndex = 1;
        // Indices 1 to 3 follow the SET order liked, likedMe, matched_expired, and userId comes
        // last at index 4.
        _stmt.bindLong(_argIndex, liked);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, likedMe);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, matchedExpired);
        _argIndex = 4;
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateUserListMatchStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets sent_message_status for one userId, bound with bindString without a null check.
   */
  @Override
  public Object updateSentMessageStatus(final String userId, final int sentMessageStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSentMessageStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sentMessageStatus);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSentMessageStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Applies a reaction type to every row in one room. Example: if two rows share roomId "r1", both
   * get the new reaction_type.
   */
  @Override
  public Object updateConversationReactionByRoomId(final String roomId, final int reactionType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationReactionByRoomId.acquire();
        int _argIndex = 1;
        // reactionType goes to index 1 and roomId to index 2. The roomId is bound without a null
        // check, so rows stored with NULL roomId are not reachable through this method.
        _stmt.bindLong(_argIndex, reactionType);
        _argIndex = 2;
        _stmt.bindString(_argIndex, roomId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateConversationReactionByRoomId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Applies canWink to every row with the given roomId, binding the value at 1 and the roomId at
   * 2.
   */
  @Override
  public Object updateConversationCanWinkByRoomId(final String roomId, final int canWink,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationCanWinkByRoomId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, canWink);
        _argIndex = 2;
        _stmt.bindString(_argIndex, roomId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateConversationCanWinkByRoomId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a LiveData of all rows in list order. Room recomputes it off the main thread whenever
   * user_tab is written while the LiveData has active observers.
   */
  @Override
  public LiveData<List<MessageUsers>> getAllUsers() {
    // The CASE clamps topTime to 0 or above for sorting only. Example: rows A (topTime 500,
    // lastMessageCreated 10), B (0, 90) and C (-3, 50) get keys 500, 0 and 0. The order is then A,
    // then B before C, because their ties are broken by lastMessageCreated descending.
    final String _sql = "SELECT * FROM user_tab ORDER BY CASE WHEN topTime>0 THEN topTime ELSE 0 END DESC,lastMessageCreated DESC";
    // No arguments are bound, so the acquired query holds only the SQL text. The same query object
    // is reused for every recomputation of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names user_tab, so the invalidation tracker triggers a re-query after any
    // committed write to it. false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tab"}, false, new Callable<List<MessageUsers>>() {
      @Override
      @Nullable
      public List<MessageUsers> call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // is closed in finally on every run, including runs that throw.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow fails if SELECT * no longer returns a column with that name, for
          // example after a schema rename.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayCertifiedIncomeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayCertifiedIncomeIcon");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDisability = CursorUtil.getColumnIndexOrThrow(_cursor, "disability");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedMe");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfDraftCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "draftCreated");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
          final int _cursorIndexOfLastMessageCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageCreated");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHaveKids = CursorUtil.getColumnIndexOrThrow(_cursor, "haveKids");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTime");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSenderId");
          final int _cursorIndexOfLastHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHistoryId");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfLikedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMe");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfHiddenGender = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenGender");
          final int _cursorIndexOfVerifiedIncomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncomeType");
          final int _cursorIndexOfMarital = CursorUtil.getColumnIndexOrThrow(_cursor, "marital");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNewMessageCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "newMessageCnt");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfHiddenOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenOnline");
          final int _cursorIndexOfPhotoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCnt");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVerifiedIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncome");
          final int _cursorIndexOfVisitedMeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedMeCnt");
          final int _cursorIndexOfCanAccessMyPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "canAccessMyPrivate");
          final int _cursorIndexOfRealChat = CursorUtil.getColumnIndexOrThrow(_cursor, "real_chat");
          final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_type");
          final int _cursorIndexOfMatchedExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired");
          final int _cursorIndexOfMatchedExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired_time");
          final int _cursorIndexOfSentMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_status");
          final int _cursorIndexOfCanWink = CursorUtil.getColumnIndexOrThrow(_cursor, "canWink");
          final int _cursorIndexOfSentMessageToUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_to_user_status");
          final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "isStaff");
          final int _cursorIndexOfTeamChannelIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "teamChannelIsOpen");
          final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
          final int _cursorIndexOfBackgroundAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundAttachId");
          final int _cursorIndexOfXInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "xInfo");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          final int _cursorIndexOfReplyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replyContent");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfToUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "to_username");
          final int _cursorIndexOfReplyToAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToAnonymousName");
          final int _cursorIndexOfReplyTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTypeId");
          final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
          final int _cursorIndexOfReplyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyImage");
          final int _cursorIndexOfReplyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "replyVoice");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          // The list is sized to the cursor's row count, so filling it never needs to grow the
          // backing array.
          final List<MessageUsers> _result = new ArrayList<MessageUsers>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageUsers _item;
            final String userId;
            // userId is read without an isNull check, which matches the binder writing it as
            // non-null.
            userId = _cursor.getString(_cursorIndexOfUserId);
            final int displayCertifiedIncomeIcon;
            displayCertifiedIncomeIcon = _cursor.getInt(_cursorIndexOfDisplayCertifiedIncomeIcon);
            final int age;
            age = _cursor.getInt(_cursorIndexOfAge);
            final long body;
            // body and disability are read as long, while age before them is read as int. The
            // types follow the MessageUsers constructor parameters they feed.
            body = _cursor.getLong(_cursorIndexOfBody);
            final long disability;
            disability = _cursor.getLong(_cursorIndexOfDisability);
            final String avatar;
            // For a nullable column, isNull is checked first so that SQL NULL becomes a Java null,
            // not an empty or converted value.
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              avatar = null;
            } else {
              avatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final int blockedMe;
            blockedMe = _cursor.getInt(_cursorIndexOfBlockedMe);
            final String draft;
            draft = _cursor.getString(_cursorIndexOfDraft);
            final long draftCreated;
            draftCreated = _cursor.getLong(_cursorIndexOfDraftCreated);
            final long created;
            created = _cursor.getLong(_cursorIndexOfCreated);
            final long topTime;
            topTime = _cursor.getLong(_cursorIndexOfTopTime);
            final long lastMessageCreated;
            lastMessageCreated = _cursor.getLong(_cursorIndexOfLastMessageCreated);
            final float distance;
            // distance comes back as float even though the binder wrote a double.
            distance = _cursor.getFloat(_cursorIndexOfDistance);
            final long ethnicity;
            ethnicity = _cursor.getLong(_cursorIndexOfEthnicity);
            final int gender;
            gender = _cursor.getInt(_cursorIndexOfGender);
            final String haveKids;
            if (_cursor.isNull(_cursorIndexOfHaveKids)) {
              haveKids = null;
            } else {
              haveKids = _cursor.getString(_cursorIndexOfHaveKids);
            }
            final String headline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              headline = null;
            } else {
              headline = _cursor.getString(_cursorIndexOfHeadline);
            }
            final int height;
            height = _cursor.getInt(_cursorIndexOfHeight);
            final String intervalTime;
            if (_cursor.isNull(_cursorIndexOfIntervalTime)) {
              intervalTime = null;
            } else {
              intervalTime = _cursor.getString(_cursorIndexOfIntervalTime);
            }
            final String lastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              lastActiveTime = null;
            } else {
              lastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            final String lastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              lastMessage = null;
            } else {
              lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            final String lastMessageSenderId;
            if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
              lastMessageSenderId = null;
            } else {
              lastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            }
            final String lastHistoryId;
            if (_cursor.isNull(_cursorIndexOfLastHistoryId)) {
              lastHistoryId = null;
            } else {
              lastHistoryId = _cursor.getString(_cursorIndexOfLastHistoryId);
            }
            final int liked;
            liked = _cursor.getInt(_cursorIndexOfLiked);
            final int likedMe;
            likedMe = _cursor.getInt(_cursorIndexOfLikedMe);
            final int hidden;
            hidden = _cursor.getInt(_cursorIndexOfHidden);
            final int hiddenGender;
            hiddenGender = _cursor.getInt(_cursorIndexOfHiddenGender);
            final int verifiedIncomeType;
            verifiedIncomeType = _cursor.getInt(_cursorIndexOfVerifiedIncomeType);
            final int marital;
            marital = _cursor.getInt(_cursorIndexOfMarital);
            final int member;
            member = _cursor.getInt(_cursorIndexOfMember);
            final String messageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              messageType = null;
            } else {
              messageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final int status;
            status = _cursor.getInt(_cursorIndexOfStatus);
            final int newMessageCnt;
            newMessageCnt = _cursor.getInt(_cursorIndexOfNewMessageCnt);
            final int online;
            online = _cursor.getInt(_cursorIndexOfOnline);
            final int hiddenOnline;
            hiddenOnline = _cursor.getInt(_cursorIndexOfHiddenOnline);
            final int photoCnt;
            photoCnt = _cursor.getInt(_cursorIndexOfPhotoCnt);
            final String roomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              roomId = null;
            } else {
              roomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String username;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              username = null;
            } else {
              username = _cursor.getString(_cursorIndexOfUsername);
            }
            final int verified;
            verified = _cursor.getInt(_cursorIndexOfVerified);
            final int verifiedIncome;
            verifiedIncome = _cursor.getInt(_cursorIndexOfVerifiedIncome);
            final int visitedMeCnt;
            visitedMeCnt = _cursor.getInt(_cursorIndexOfVisitedMeCnt);
            final int canAccessMyPrivate;
            canAccessMyPrivate = _cursor.getInt(_cursorIndexOfCanAccessMyPrivate);
            final int realChat;
            realChat = _cursor.getInt(_cursorIndexOfRealChat);
            final int reactionType;
            reactionType = _cursor.getInt(_cursorIndexOfReactionType);
            final int matchedExpired;
            matchedExpired = _cursor.getInt(_cursorIndexOfMatchedExpired);
            final long matchedExpiredTime;
            matchedExpiredTime = _cursor.getLong(_cursorIndexOfMatchedExpiredTime);
            final int sentMessageStatus;
            sentMessageStatus = _cursor.getInt(_cursorIndexOfSentMessageStatus);
            final int canWink;
            canWink = _cursor.getInt(_cursorIndexOfCanWink);
            final int sentMessageToUserStatus;
            sentMessageToUserStatus = _cursor.getInt(_cursorIndexOfSentMessageToUserStatus);
            final int isStaff;
            // isStaff is read as an int here, although the binder wrote it with bindLong.
            isStaff = _cursor.getInt(_cursorIndexOfIsStaff);
            final String teamChannelIsOpen;
            teamChannelIsOpen = _cursor.getString(_cursorIndexOfTeamChannelIsOpen);
            final String backgroundUrl;
            backgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
            final String backgroundAttachId;
            backgroundAttachId = _cursor.getString(_cursorIndexOfBackgroundAttachId);
            final String xInfo;
            xInfo = _cursor.getString(_cursorIndexOfXInfo);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpStateId;
            _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
            final Location _tmpLocation;
            // The six flattened location columns are regrouped into one Location, in the same
            // order in which the binders unpacked them.
            _tmpLocation = new Location(_tmpCity,_tmpCityId,_tmpCountry,_tmpCountryId,_tmpState,_tmpStateId);
            final String _tmpReplyContent;
            _tmpReplyContent = _cursor.getString(_cursorIndexOfReplyContent);
            final String _tmpHistory_id;
            _tmpHistory_id = _cursor.getString(_cursorIndexOfHistoryId);
            final String _tmpTo_username;
            _tmpTo_username = _cursor.getString(_cursorIndexOfToUsername);
            final String _tmpReplyToAnonymousName;
            _tmpReplyToAnonymousName = _cursor.getString(_cursorIndexOfReplyToAnonymousName);
            final String _tmpReplyTypeId;
            _tmpReplyTypeId = _cursor.getString(_cursorIndexOfReplyTypeId);
            final int _tmpReplyType;
            _tmpReplyType = _cursor.getInt(_cursorIndexOfReplyType);
            final ReplyImageInfo _tmpReplyImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReplyImage);
            // The stored replyImage text is turned back into an object by the same converter
            // instance the binders used to write it.
            _tmpReplyImage = __replyImageInfoConverter.stringToObject(_tmp);
            final ReplyVoiceInfo _tmpReplyVoice;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReplyVoice);
            _tmpReplyVoice = __replyVoiceInfoConverter.stringToObject(_tmp_1);
            final ReplyInfo _tmpReplyInfo;
            // The reply fields, including the rebuilt image and voice objects, are regrouped into
            // one ReplyInfo. The constructor order must match its declaration.
            _tmpReplyInfo = new ReplyInfo(_tmpReplyContent,_tmpHistory_id,_tmpTo_username,_tmpReplyToAnonymousName,_tmpReplyTypeId,_tmpReplyType,_tmpReplyImage,_tmpReplyVoice);
            final String _tmpImageHeight;
            _tmpImageHeight = _cursor.getString(_cursorIndexOfImageHeight);
            final String _tmpImageWidth;
            _tmpImageWidth = _cursor.getString(_cursorIndexOfImageWidth);
            final String _tmpLeft;
            _tmpLeft = _cursor.getString(_cursorIndexOfLeft);
            final String _tmpTop;
            _tmpTop = _cursor.getString(_cursorIndexOfTop);
            final CropInfoEntity _tmpCropInfo;
            // The four crop strings are regrouped in the order imageHeight, imageWidth, left, top.
            _tmpCropInfo = new CropInfoEntity(_tmpImageHeight,_tmpImageWidth,_tmpLeft,_tmpTop);
            // The constructor order differs from the column order. The embedded location, reply
            // and crop objects sit right after verifiedIncomeType and before marital. Reordering
            // these arguments to match the SQL would pass values to the wrong parameters.
            _item = new MessageUsers(userId,displayCertifiedIncomeIcon,age,body,disability,avatar,blockedMe,draft,draftCreated,created,topTime,lastMessageCreated,distance,ethnicity,gender,haveKids,headline,height,intervalTime,lastActiveTime,lastMessage,lastMessageSenderId,lastHistoryId,liked,likedMe,hidden,hiddenGender,verifiedIncomeType,_tmpLocation,_tmpReplyInfo,_tmpCropInfo,marital,member,messageType,status,newMessageCnt,online,hiddenOnline,photoCnt,roomId,username,verified,verifiedIncome,visitedMeCnt,canAccessMyPrivate,realChat,reactionType,matchedExpired,matchedExpiredTime,sentMessageStatus,canWink,sentMessageToUserStatus,isStaff,teamChannelIsOpen,backgroundUrl,backgroundAttachId,xInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object stays alive for later recomputations
          // and is released in finalize instead.
          _cursor.close();
        }
      }

      // The shared query object lives as long as this callable, so it is returned to Room's pool
      // only when the callable is garbage-collected, after the LiveData is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as getAllUsers but limited to rows with unread messages. Zeroing a row's count through
   * cleanUpUnReadCount removes it from this LiveData on the next recomputation.
   */
  @Override
  public LiveData<List<MessageUsers>> getAllUnReadUsers() {
    // Example: rows with newMessageCnt 0, 2 and 5 yield only the last two, which are then ordered
    // by clamped topTime and lastMessageCreated as in getAllUsers.
    final String _sql = "SELECT * FROM user_tab WHERE newMessageCnt > 0 ORDER BY CASE WHEN topTime>0 THEN topTime ELSE 0 END DESC,lastMessageCreated DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the same table as getAllUsers, so any write to user_tab, including one to a row
    // with no unread messages, triggers a re-query of this list too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tab"}, false, new Callable<List<MessageUsers>>() {
      @Override
      @Nullable
      public List<MessageUsers> call() throws Exception {
        // Each recomputation opens a fresh cursor over the current contents of the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayCertifiedIncomeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayCertifiedIncomeIcon");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDisability = CursorUtil.getColumnIndexOrThrow(_cursor, "disability");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedMe");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfDraftCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "draftCreated");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
          final int _cursorIndexOfLastMessageCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageCreated");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHaveKids = CursorUtil.getColumnIndexOrThrow(_cursor, "haveKids");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTime");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSenderId");
          final int _cursorIndexOfLastHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHistoryId");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfLikedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMe");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfHiddenGender = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenGender");
          final int _cursorIndexOfVerifiedIncomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncomeType");
          final int _cursorIndexOfMarital = CursorUtil.getColumnIndexOrThrow(_cursor, "marital");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNewMessageCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "newMessageCnt");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfHiddenOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenOnline");
          final int _cursorIndexOfPhotoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCnt");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVerifiedIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncome");
          final int _cursorIndexOfVisitedMeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedMeCnt");
          final int _cursorIndexOfCanAccessMyPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "canAccessMyPrivate");
          final int _cursorIndexOfRealChat = CursorUtil.getColumnIndexOrThrow(_cursor, "real_chat");
          final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_type");
          final int _cursorIndexOfMatchedExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired");
          final int _cursorIndexOfMatchedExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired_time");
          final int _cursorIndexOfSentMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_status");
          final int _cursorIndexOfCanWink = CursorUtil.getColumnIndexOrThrow(_cursor, "canWink");
          final int _cursorIndexOfSentMessageToUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_to_user_status");
          final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "isStaff");
          final int _cursorIndexOfTeamChannelIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "teamChannelIsOpen");
          final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
          final int _cursorIndexOfBackgroundAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundAttachId");
          final int _cursorIndexOfXInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "xInfo");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          final int _cursorIndexOfReplyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replyContent");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfToUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "to_username");
          final int _cursorIndexOfReplyToAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToAnonymousName");
          final int _cursorIndexOfReplyTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTypeId");
          final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
          final int _cursorIndexOfReplyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyImage");
          final int _cursorIndexOfReplyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "replyVoice");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          // The capacity equals the number of unread rows matched, not the size of the whole
          // table.
          final List<MessageUsers> _result = new ArrayList<MessageUsers>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageUsers _item;
            final String userId;
            userId = _cursor.getString(_cursorIndexOfUserId);
            final int displayCertifiedIncomeIcon;
            displayCertifiedIncomeIcon = _cursor.getInt(_cursorIndexOfDisplayCertifiedIncomeIcon);
            final int age;
            age = _cursor.getInt(_cursorIndexOfAge);
            final long body;
            body = _cursor.getLong(_cursorIndexOfBody);
            final long disability;
            disability = _cursor.getLong(_cursorIndexOfDisability);
            final String avatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              avatar = null;
            } else {
              avatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final int blockedMe;
            blockedMe = _cursor.getInt(_cursorIndexOfBlockedMe);
            final String draft;
            // draft is read without isNull, matching the binder, which expects it to be non-null.
            draft = _cursor.getString(_cursorIndexOfDraft);
            final long draftCreated;
            draftCreated = _cursor.getLong(_cursorIndexOfDraftCreated);
            final long created;
            created = _cursor.getLong(_cursorIndexOfCreated);
            final long topTime;
            topTime = _cursor.getLong(_cursorIndexOfTopTime);
            final long lastMessageCreated;
            lastMessageCreated = _cursor.getLong(_cursorIndexOfLastMessageCreated);
            final float distance;
            distance = _cursor.getFloat(_cursorIndexOfDistance);
            final long ethnicity;
            ethnicity = _cursor.getLong(_cursorIndexOfEthnicity);
            final int gender;
            gender = _cursor.getInt(_cursorIndexOfGender);
            final String haveKids;
            if (_cursor.isNull(_cursorIndexOfHaveKids)) {
              haveKids = null;
            } else {
              haveKids = _cursor.getString(_cursorIndexOfHaveKids);
            }
            final String headline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              headline = null;
            } else {
              headline = _cursor.getString(_cursorIndexOfHeadline);
            }
            final int height;
            height = _cursor.getInt(_cursorIndexOfHeight);
            final String intervalTime;
            if (_cursor.isNull(_cursorIndexOfIntervalTime)) {
              intervalTime = null;
            } else {
              intervalTime = _cursor.getString(_cursorIndexOfIntervalTime);
            }
            final String lastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              lastActiveTime = null;
            } else {
              lastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            final String lastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              lastMessage = null;
            } else {
              lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            final String lastMessageSenderId;
            if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
              lastMessageSenderId = null;
            } else {
              lastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            }
            final String lastHistoryId;
            if (_cursor.isNull(_cursorIndexOfLastHistoryId)) {
              lastHistoryId = null;
            } else {
              lastHistoryId = _cursor.getString(_cursorIndexOfLastHistoryId);
            }
            final int liked;
            liked = _cursor.getInt(_cursorIndexOfLiked);
            final int likedMe;
            likedMe = _cursor.getInt(_cursorIndexOfLikedMe);
            final int hidden;
            hidden = _cursor.getInt(_cursorIndexOfHidden);
            final int hiddenGender;
            hiddenGender = _cursor.getInt(_cursorIndexOfHiddenGender);
            final int verifiedIncomeType;
            verifiedIncomeType = _cursor.getInt(_cursorIndexOfVerifiedIncomeType);
            final int marital;
            marital = _cursor.getInt(_cursorIndexOfMarital);
            final int member;
            member = _cursor.getInt(_cursorIndexOfMember);
            final String messageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              messageType = null;
            } else {
              messageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final int status;
            status = _cursor.getInt(_cursorIndexOfStatus);
            final int newMessageCnt;
            newMessageCnt = _cursor.getInt(_cursorIndexOfNewMessageCnt);
            final int online;
            online = _cursor.getInt(_cursorIndexOfOnline);
            final int hiddenOnline;
            hiddenOnline = _cursor.getInt(_cursorIndexOfHiddenOnline);
            final int photoCnt;
            photoCnt = _cursor.getInt(_cursorIndexOfPhotoCnt);
            final String roomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              roomId = null;
            } else {
              roomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String username;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              username = null;
            } else {
              username = _cursor.getString(_cursorIndexOfUsername);
            }
            final int verified;
            verified = _cursor.getInt(_cursorIndexOfVerified);
            final int verifiedIncome;
            verifiedIncome = _cursor.getInt(_cursorIndexOfVerifiedIncome);
            final int visitedMeCnt;
            visitedMeCnt = _cursor.getInt(_cursorIndexOfVisitedMeCnt);
            final int canAccessMyPrivate;
            canAccessMyPrivate = _cursor.getInt(_cursorIndexOfCanAccessMyPrivate);
            final int realChat;
            realChat = _cursor.getInt(_cursorIndexOfRealChat);
            final int reactionType;
            reactionType = _cursor.getInt(_cursorIndexOfReactionType);
            final int matchedExpired;
            matchedExpired = _cursor.getInt(_cursorIndexOfMatchedExpired);
            final long matchedExpiredTime;
            matchedExpiredTime = _cursor.getLong(_cursorIndexOfMatchedExpiredTime);
            final int sentMessageStatus;
            sentMessageStatus = _cursor.getInt(_cursorIndexOfSentMessageStatus);
            final int canWink;
            canWink = _cursor.getInt(_cursorIndexOfCanWink);
            final int sentMessageToUserStatus;
            sentMessageToUserStatus = _cursor.getInt(_cursorIndexOfSentMessageToUserStatus);
            final int isStaff;
            isStaff = _cursor.getInt(_cursorIndexOfIsStaff);
            final String teamChannelIsOpen;
            teamChannelIsOpen = _cursor.getString(_cursorIndexOfTeamChannelIsOpen);
            final String backgroundUrl;
            backgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
            final String backgroundAttachId;
            backgroundAttachId = _cursor.getString(_cursorIndexOfBackgroundAttachId);
            final String xInfo;
            xInfo = _cursor.getString(_cursorIndexOfXInfo);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpStateId;
            _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
            final Location _tmpLocation;
            // The Location is rebuilt the same way as in getAllUsers, so the two LiveData reads
            // yield equal objects for the same stored row.
            _tmpLocation = new Location(_tmpCity,_tmpCityId,_tmpCountry,_tmpCountryId,_tmpState,_tmpStateId);
            final String _tmpReplyContent;
            _tmpReplyContent = _cursor.getString(_cursorIndexOfReplyContent);
            final String _tmpHistory_id;
            _tmpHistory_id = _cursor.getString(_cursorIndexOfHistoryId);
            final String _tmpTo_username;
            _tmpTo_username = _cursor.getString(_cursorIndexOfToUsername);
            final String _tmpReplyToAnonymousName;
            _tmpReplyToAnonymousName = _cursor.getString(_cursorIndexOfReplyToAnonymousName);
            final String _tmpReplyTypeId;
            _tmpReplyTypeId = _cursor.getString(_cursorIndexOfReplyTypeId);
            final int _tmpReplyType;
            _tmpReplyType = _cursor.getInt(_cursorIndexOfReplyType);
            final ReplyImageInfo _tmpReplyImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReplyImage);
            _tmpReplyImage = __replyImageInfoConverter.stringToObject(_tmp);
            final ReplyVoiceInfo _tmpReplyVoice;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReplyVoice);
            _tmpReplyVoice = __replyVoiceInfoConverter.stringToObject(_tmp_1);
            final ReplyInfo _tmpReplyInfo;
            _tmpReplyInfo = new ReplyInfo(_tmpReplyContent,_tmpHistory_id,_tmpTo_username,_tmpReplyToAnonymousName,_tmpReplyTypeId,_tmpReplyType,_tmpReplyImage,_tmpReplyVoice);
            final String _tmpImageHeight;
            _tmpImageHeight = _cursor.getString(_cursorIndexOfImageHeight);
            final String _tmpImageWidth;
            _tmpImageWidth = _cursor.getString(_cursorIndexOfImageWidth);
            final String _tmpLeft;
            _tmpLeft = _cursor.getString(_cursorIndexOfLeft);
            final String _tmpTop;
            _tmpTop = _cursor.getString(_cursorIndexOfTop);
            final CropInfoEntity _tmpCropInfo;
            _tmpCropInfo = new CropInfoEntity(_tmpImageHeight,_tmpImageWidth,_tmpLeft,_tmpTop);
            // The argument order must stay identical to the other readers, so that every read
            // method yields equal entities for the same row.
            _item = new MessageUsers(userId,displayCertifiedIncomeIcon,age,body,disability,avatar,blockedMe,draft,draftCreated,created,topTime,lastMessageCreated,distance,ethnicity,gender,haveKids,headline,height,intervalTime,lastActiveTime,lastMessage,lastMessageSenderId,lastHistoryId,liked,likedMe,hidden,hiddenGender,verifiedIncomeType,_tmpLocation,_tmpReplyInfo,_tmpCropInfo,marital,member,messageType,status,newMessageCnt,online,hiddenOnline,photoCnt,roomId,username,verified,verifiedIncome,visitedMeCnt,canAccessMyPrivate,realChat,reactionType,matchedExpired,matchedExpiredTime,sentMessageStatus,canWink,sentMessageToUserStatus,isStaff,teamChannelIsOpen,backgroundUrl,backgroundAttachId,xInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the query object stays alive until
          // finalize.
          _cursor.close();
        }
      }

      // The query object is released when this callable is collected, as in getAllUsers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one snapshot of all rows in list order as a suspend call. Unlike getAllUsers, it does
   * not re-run when the table changes.
   */
  @Override
  public Object getAllChatUsers(final Continuation<? super List<MessageUsers>> $completion) {
    // Same SQL as getAllUsers, so the snapshot and the LiveData list agree on order for the same
    // table contents.
    final String _sql = "SELECT * FROM user_tab ORDER BY CASE WHEN topTime>0 THEN topTime ELSE 0 END DESC,lastMessageCreated DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the query outside a transaction, as a plain read on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageUsers>>() {
      @Override
      @NonNull
      public List<MessageUsers> call() throws Exception {
        // The cancellation signal is handed to execute, not to this query call, which passes null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayCertifiedIncomeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayCertifiedIncomeIcon");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDisability = CursorUtil.getColumnIndexOrThrow(_cursor, "disability");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedMe");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfDraftCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "draftCreated");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
          final int _cursorIndexOfLastMessageCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageCreated");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHaveKids = CursorUtil.getColumnIndexOrThrow(_cursor, "haveKids");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTime");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSenderId");
          final int _cursorIndexOfLastHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHistoryId");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfLikedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMe");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfHiddenGender = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenGender");
          final int _cursorIndexOfVerifiedIncomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncomeType");
          final int _cursorIndexOfMarital = CursorUtil.getColumnIndexOrThrow(_cursor, "marital");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNewMessageCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "newMessageCnt");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfHiddenOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenOnline");
          final int _cursorIndexOfPhotoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCnt");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVerifiedIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncome");
          final int _cursorIndexOfVisitedMeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedMeCnt");
          final int _cursorIndexOfCanAccessMyPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "canAccessMyPrivate");
          final int _cursorIndexOfRealChat = CursorUtil.getColumnIndexOrThrow(_cursor, "real_chat");
          final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_type");
          final int _cursorIndexOfMatchedExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired");
          final int _cursorIndexOfMatchedExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired_time");
          final int _cursorIndexOfSentMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_status");
          final int _cursorIndexOfCanWink = CursorUtil.getColumnIndexOrThrow(_cursor, "canWink");
          final int _cursorIndexOfSentMessageToUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_to_user_status");
          final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "isStaff");
          final int _cursorIndexOfTeamChannelIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "teamChannelIsOpen");
          final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
          final int _cursorIndexOfBackgroundAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundAttachId");
          final int _cursorIndexOfXInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "xInfo");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          final int _cursorIndexOfReplyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replyContent");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfToUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "to_username");
          final int _cursorIndexOfReplyToAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToAnonymousName");
          final int _cursorIndexOfReplyTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTypeId");
          final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
          final int _cursorIndexOfReplyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyImage");
          final int _cursorIndexOfReplyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "replyVoice");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          // The list is presized to the snapshot's row count. It is returned even when empty,
          // never as null.
          final List<MessageUsers> _result = new ArrayList<MessageUsers>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageUsers _item;
            final String userId;
            userId = _cursor.getString(_cursorIndexOfUserId);
            final int displayCertifiedIncomeIcon;
            displayCertifiedIncomeIcon = _cursor.getInt(_cursorIndexOfDisplayCertifiedIncomeIcon);
            final int age;
            age = _cursor.getInt(_cursorIndexOfAge);
            final long body;
            body = _cursor.getLong(_cursorIndexOfBody);
            final long disability;
            disability = _cursor.getLong(_cursorIndexOfDisability);
            final String avatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              avatar = null;
            } else {
              avatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final int blockedMe;
            blockedMe = _cursor.getInt(_cursorIndexOfBlockedMe);
            final String draft;
            draft = _cursor.getString(_cursorIndexOfDraft);
            final long draftCreated;
            draftCreated = _cursor.getLong(_cursorIndexOfDraftCreated);
            final long created;
            created = _cursor.getLong(_cursorIndexOfCreated);
            final long topTime;
            topTime = _cursor.getLong(_cursorIndexOfTopTime);
            final long lastMessageCreated;
            lastMessageCreated = _cursor.getLong(_cursorIndexOfLastMessageCreated);
            final float distance;
            distance = _cursor.getFloat(_cursorIndexOfDistance);
            final long ethnicity;
            ethnicity = _cursor.getLong(_cursorIndexOfEthnicity);
            final int gender;
            gender = _cursor.getInt(_cursorIndexOfGender);
            final String haveKids;
            if (_cursor.isNull(_cursorIndexOfHaveKids)) {
              haveKids = null;
            } else {
              haveKids = _cursor.getString(_cursorIndexOfHaveKids);
            }
            final String headline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              headline = null;
            } else {
              headline = _cursor.getString(_cursorIndexOfHeadline);
            }
            final int height;
            height = _cursor.getInt(_cursorIndexOfHeight);
            final String intervalTime;
            if (_cursor.isNull(_cursorIndexOfIntervalTime)) {
              intervalTime = null;
            } else {
              intervalTime = _cursor.getString(_cursorIndexOfIntervalTime);
            }
            final String lastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              lastActiveTime = null;
            } else {
              lastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            final String lastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              lastMessage = null;
            } else {
              lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            final String lastMessageSenderId;
            if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
              lastMessageSenderId = null;
            } else {
              lastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            }
            final String lastHistoryId;
            if (_cursor.isNull(_cursorIndexOfLastHistoryId)) {
              lastHistoryId = null;
            } else {
              lastHistoryId = _cursor.getString(_cursorIndexOfLastHistoryId);
            }
            final int liked;
            liked = _cursor.getInt(_cursorIndexOfLiked);
            final int likedMe;
            likedMe = _cursor.getInt(_cursorIndexOfLikedMe);
            final int hidden;
            hidden = _cursor.getInt(_cursorIndexOfHidden);
            final int hiddenGender;
            hiddenGender = _cursor.getInt(_cursorIndexOfHiddenGender);
            final int verifiedIncomeType;
            verifiedIncomeType = _cursor.getInt(_cursorIndexOfVerifiedIncomeType);
            final int marital;
            marital = _cursor.getInt(_cursorIndexOfMarital);
            final int member;
            member = _cursor.getInt(_cursorIndexOfMember);
            final String messageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              messageType = null;
            } else {
              messageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final int status;
            status = _cursor.getInt(_cursorIndexOfStatus);
            final int newMessageCnt;
            newMessageCnt = _cursor.getInt(_cursorIndexOfNewMessageCnt);
            final int online;
            online = _cursor.getInt(_cursorIndexOfOnline);
            final int hiddenOnline;
            hiddenOnline = _cursor.getInt(_cursorIndexOfHiddenOnline);
            final int photoCnt;
            photoCnt = _cursor.getInt(_cursorIndexOfPhotoCnt);
            final String roomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              roomId = null;
            } else {
              roomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String username;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              username = null;
            } else {
              username = _cursor.getString(_cursorIndexOfUsername);
            }
            final int verified;
            verified = _cursor.getInt(_cursorIndexOfVerified);
            final int verifiedIncome;
            verifiedIncome = _cursor.getInt(_cursorIndexOfVerifiedIncome);
            final int visitedMeCnt;
            // canAccessMyPrivate, like the other numeric fields after visitedMeCnt, is read as
            // int. Only matched_expired_time is read as long.
            visitedMeCnt = _cursor.getInt(_cursorIndexOfVisitedMeCnt);
            final int canAccessMyPrivate;
            canAccessMyPrivate = _cursor.getInt(_cursorIndexOfCanAccessMyPrivate);
            final int realChat;
            realChat = _cursor.getInt(_cursorIndexOfRealChat);
            final int reactionType;
            reactionType = _cursor.getInt(_cursorIndexOfReactionType);
            final int matchedExpired;
            matchedExpired = _cursor.getInt(_cursorIndexOfMatchedExpired);
            final long matchedExpiredTime;
            matchedExpiredTime = _cursor.getLong(_cursorIndexOfMatchedExpiredTime);
            final int sentMessageStatus;
            sentMessageStatus = _cursor.getInt(_cursorIndexOfSentMessageStatus);
            final int canWink;
            canWink = _cursor.getInt(_cursorIndexOfCanWink);
            final int sentMessageToUserStatus;
            sentMessageToUserStatus = _cursor.getInt(_cursorIndexOfSentMessageToUserStatus);
            final int isStaff;
            isStaff = _cursor.getInt(_cursorIndexOfIsStaff);
            final String teamChannelIsOpen;
            teamChannelIsOpen = _cursor.getString(_cursorIndexOfTeamChannelIsOpen);
            final String backgroundUrl;
            backgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
            final String backgroundAttachId;
            backgroundAttachId = _cursor.getString(_cursorIndexOfBackgroundAttachId);
            final String xInfo;
            xInfo = _cursor.getString(_cursorIndexOfXInfo);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpStateId;
            _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
            final Location _tmpLocation;
            _tmpLocation = new Location(_tmpCity,_tmpCityId,_tmpCountry,_tmpCountryId,_tmpState,_tmpStateId);
            final String _tmpReplyContent;
            _tmpReplyContent = _cursor.getString(_cursorIndexOfReplyContent);
            final String _tmpHistory_id;
            _tmpHistory_id = _cursor.getString(_cursorIndexOfHistoryId);
            final String _tmpTo_username;
            _tmpTo_username = _cursor.getString(_cursorIndexOfToUsername);
            final String _tmpReplyToAnonymousName;
            _tmpReplyToAnonymousName = _cursor.getString(_cursorIndexOfReplyToAnonymousName);
            final String _tmpReplyTypeId;
            _tmpReplyTypeId = _cursor.getString(_cursorIndexOfReplyTypeId);
            final int _tmpReplyType;
            _tmpReplyType = _cursor.getInt(_cursorIndexOfReplyType);
            final ReplyImageInfo _tmpReplyImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReplyImage);
            _tmpReplyImage = __replyImageInfoConverter.stringToObject(_tmp);
            final ReplyVoiceInfo _tmpReplyVoice;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReplyVoice);
            _tmpReplyVoice = __replyVoiceInfoConverter.stringToObject(_tmp_1);
            final ReplyInfo _tmpReplyInfo;
            _tmpReplyInfo = new ReplyInfo(_tmpReplyContent,_tmpHistory_id,_tmpTo_username,_tmpReplyToAnonymousName,_tmpReplyTypeId,_tmpReplyType,_tmpReplyImage,_tmpReplyVoice);
            final String _tmpImageHeight;
            _tmpImageHeight = _cursor.getString(_cursorIndexOfImageHeight);
            final String _tmpImageWidth;
            _tmpImageWidth = _cursor.getString(_cursorIndexOfImageWidth);
            final String _tmpLeft;
            _tmpLeft = _cursor.getString(_cursorIndexOfLeft);
            final String _tmpTop;
            _tmpTop = _cursor.getString(_cursorIndexOfTop);
            final CropInfoEntity _tmpCropInfo;
            _tmpCropInfo = new CropInfoEntity(_tmpImageHeight,_tmpImageWidth,_tmpLeft,_tmpTop);
            // Entities are built in cursor order, so the returned list keeps the SQL ordering.
            _item = new MessageUsers(userId,displayCertifiedIncomeIcon,age,body,disability,avatar,blockedMe,draft,draftCreated,created,topTime,lastMessageCreated,distance,ethnicity,gender,haveKids,headline,height,intervalTime,lastActiveTime,lastMessage,lastMessageSenderId,lastHistoryId,liked,likedMe,hidden,hiddenGender,verifiedIncomeType,_tmpLocation,_tmpReplyInfo,_tmpCropInfo,marital,member,messageType,status,newMessageCnt,online,hiddenOnline,photoCnt,roomId,username,verified,verifiedIncome,visitedMeCnt,canAccessMyPrivate,realChat,reactionType,matchedExpired,matchedExpiredTime,sentMessageStatus,canWink,sentMessageToUserStatus,isStaff,teamChannelIsOpen,backgroundUrl,backgroundAttachId,xInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query object serves a single call, so it is released in finally right after the
          // cursor closes, whether mapping succeeded or threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads the rows whose userId is in the given array, in list order. It is synchronous and runs
   * the query on the calling thread.
   */
  @Override
  public List<MessageUsers> getUsersByIds(final String[] userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at call time because its length depends on the array. Each call
    // therefore acquires a query sized to its own argument count.
    _stringBuilder.append("SELECT * FROM user_tab WHERE userId IN (");
    final int _inputSize = userIds.length;
    // One placeholder is appended per id. Example: three ids give `IN (?,?,?)`. With zero ids no
    // placeholder is appended.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CASE WHEN topTime>0 THEN topTime ELSE 0 END DESC,lastMessageCreated DESC");
    final String _sql = _stringBuilder.toString();
    // The count of bound arguments equals the number of ids, since the SQL has no other
    // placeholders. The query object is acquired with room for exactly that many.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound at indices 1, 2, 3 and so on, in array order. Each id is bound with bindString
    // without a null check. Repeated ids still return each matching row once, because IN tests
    // membership.
    for (String _item : userIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // Rejects this blocking call when it is made from inside a suspending Room transaction, where
    // running it on the current thread would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDisplayCertifiedIncomeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayCertifiedIncomeIcon");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDisability = CursorUtil.getColumnIndexOrThrow(_cursor, "disability");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedMe");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfDraftCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "draftCreated");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfLastMessageCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageCreated");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfHaveKids = CursorUtil.getColumnIndexOrThrow(_cursor, "haveKids");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTime");
      final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSenderId");
      final int _cursorIndexOfLastHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHistoryId");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfLikedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMe");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfHiddenGender = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenGender");
      final int _cursorIndexOfVerifiedIncomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncomeType");
      final int _cursorIndexOfMarital = CursorUtil.getColumnIndexOrThrow(_cursor, "marital");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNewMessageCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "newMessageCnt");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfHiddenOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenOnline");
      final int _cursorIndexOfPhotoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCnt");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfVerifiedIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncome");
      final int _cursorIndexOfVisitedMeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedMeCnt");
      final int _cursorIndexOfCanAccessMyPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "canAccessMyPrivate");
      final int _cursorIndexOfRealChat = CursorUtil.getColumnIndexOrThrow(_cursor, "real_chat");
      final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_type");
      final int _cursorIndexOfMatchedExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired");
      final int _cursorIndexOfMatchedExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired_time");
      final int _cursorIndexOfSentMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_status");
      final int _cursorIndexOfCanWink = CursorUtil.getColumnIndexOrThrow(_cursor, "canWink");
      final int _cursorIndexOfSentMessageToUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_to_user_status");
      final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "isStaff");
      final int _cursorIndexOfTeamChannelIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "teamChannelIsOpen");
      final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
      final int _cursorIndexOfBackgroundAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundAttachId");
      final int _cursorIndexOfXInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "xInfo");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
      final int _cursorIndexOfReplyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replyContent");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
      final int _cursorIndexOfToUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "to_username");
      final int _cursorIndexOfReplyToAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToAnonymousName");
      final int _cursorIndexOfReplyTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTypeId");
      final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
      final int _cursorIndexOfReplyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyImage");
      final int _cursorIndexOfReplyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "replyVoice");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      // The rows come back ordered by the ORDER BY clause, not by the order of the ids in the
      // array.
      final List<MessageUsers> _result = new ArrayList<MessageUsers>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The loop variable is _item_1 because _item is already taken by the for loop over the ids
        // above.
        final MessageUsers _item_1;
        final String userId;
        userId = _cursor.getString(_cursorIndexOfUserId);
        final int displayCertifiedIncomeIcon;
        displayCertifiedIncomeIcon = _cursor.getInt(_cursorIndexOfDisplayCertifiedIncomeIcon);
        final int age;
        age = _cursor.getInt(_cursorIndexOfAge);
        final long body;
        body = _cursor.getLong(_cursorIndexOfBody);
        final long disability;
        disability = _cursor.getLong(_cursorIndexOfDisability);
        final String avatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          avatar = null;
        } else {
          avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final int blockedMe;
        blockedMe = _cursor.getInt(_cursorIndexOfBlockedMe);
        final String draft;
        draft = _cursor.getString(_cursorIndexOfDraft);
        final long draftCreated;
        draftCreated = _cursor.getLong(_cursorIndexOfDraftCreated);
        final long created;
        created = _cursor.getLong(_cursorIndexOfCreated);
        final long topTime;
        topTime = _cursor.getLong(_cursorIndexOfTopTime);
        final long lastMessageCreated;
        lastMessageCreated = _cursor.getLong(_cursorIndexOfLastMessageCreated);
        final float distance;
        distance = _cursor.getFloat(_cursorIndexOfDistance);
        final long ethnicity;
        ethnicity = _cursor.getLong(_cursorIndexOfEthnicity);
        final int gender;
        gender = _cursor.getInt(_cursorIndexOfGender);
        final String haveKids;
        if (_cursor.isNull(_cursorIndexOfHaveKids)) {
          // haveKids keeps NULL as null, so callers must handle a missing value for this field.
          haveKids = null;
        } else {
          haveKids = _cursor.getString(_cursorIndexOfHaveKids);
        }
        final String headline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          headline = null;
        } else {
          headline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final int height;
        height = _cursor.getInt(_cursorIndexOfHeight);
        final String intervalTime;
        if (_cursor.isNull(_cursorIndexOfIntervalTime)) {
          intervalTime = null;
        } else {
          intervalTime = _cursor.getString(_cursorIndexOfIntervalTime);
        }
        final String lastActiveTime;
        if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
          lastActiveTime = null;
        } else {
          lastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
        }
        final String lastMessage;
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          lastMessage = null;
        } else {
          lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        }
        final String lastMessageSenderId;
        if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
          lastMessageSenderId = null;
        } else {
          lastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        }
        final String lastHistoryId;
        if (_cursor.isNull(_cursorIndexOfLastHistoryId)) {
          lastHistoryId = null;
        } else {
          lastHistoryId = _cursor.getString(_cursorIndexOfLastHistoryId);
        }
        final int liked;
        liked = _cursor.getInt(_cursorIndexOfLiked);
        final int likedMe;
        likedMe = _cursor.getInt(_cursorIndexOfLikedMe);
        final int hidden;
        hidden = _cursor.getInt(_cursorIndexOfHidden);
        final int hiddenGender;
        hiddenGender = _cursor.getInt(_cursorIndexOfHiddenGender);
        final int verifiedIncomeType;
        verifiedIncomeType = _cursor.getInt(_cursorIndexOfVerifiedIncomeType);
        final int marital;
        marital = _cursor.getInt(_cursorIndexOfMarital);
        final int member;
        member = _cursor.getInt(_cursorIndexOfMember);
        final String messageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          messageType = null;
        } else {
          messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final int status;
        status = _cursor.getInt(_cursorIndexOfStatus);
        final int newMessageCnt;
        newMessageCnt = _cursor.getInt(_cursorIndexOfNewMessageCnt);
        final int online;
        online = _cursor.getInt(_cursorIndexOfOnline);
        final int hiddenOnline;
        hiddenOnline = _cursor.getInt(_cursorIndexOfHiddenOnline);
        final int photoCnt;
        photoCnt = _cursor.getInt(_cursorIndexOfPhotoCnt);
        final String roomId;
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          roomId = null;
        } else {
          roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        final String username;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          username = null;
        } else {
          username = _cursor.getString(_cursorIndexOfUsername);
        }
        final int verified;
        verified = _cursor.getInt(_cursorIndexOfVerified);
        final int verifiedIncome;
        verifiedIncome = _cursor.getInt(_cursorIndexOfVerifiedIncome);
        final int visitedMeCnt;
        visitedMeCnt = _cursor.getInt(_cursorIndexOfVisitedMeCnt);
        final int canAccessMyPrivate;
        canAccessMyPrivate = _cursor.getInt(_cursorIndexOfCanAccessMyPrivate);
        final int realChat;
        realChat = _cursor.getInt(_cursorIndexOfRealChat);
        final int reactionType;
        reactionType = _cursor.getInt(_cursorIndexOfReactionType);
        final int matchedExpired;
        matchedExpired = _cursor.getInt(_cursorIndexOfMatchedExpired);
        final long matchedExpiredTime;
        matchedExpiredTime = _cursor.getLong(_cursorIndexOfMatchedExpiredTime);
        final int sentMessageStatus;
        sentMessageStatus = _cursor.getInt(_cursorIndexOfSentMessageStatus);
        final int canWink;
        canWink = _cursor.getInt(_cursorIndexOfCanWink);
        final int sentMessageToUserStatus;
        sentMessageToUserStatus = _cursor.getInt(_cursorIndexOfSentMessageToUserStatus);
        final int isStaff;
        isStaff = _cursor.getInt(_cursorIndexOfIsStaff);
        final String teamChannelIsOpen;
        teamChannelIsOpen = _cursor.getString(_cursorIndexOfTeamChannelIsOpen);
        final String backgroundUrl;
        backgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
        final String backgroundAttachId;
        backgroundAttachId = _cursor.getString(_cursorIndexOfBackgroundAttachId);
        final String xInfo;
        xInfo = _cursor.getString(_cursorIndexOfXInfo);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpStateId;
        _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
        final Location _tmpLocation;
        _tmpLocation = new Location(_tmpCity,_tmpCityId,_tmpCountry,_tmpCountryId,_tmpState,_tmpStateId);
        final String _tmpReplyContent;
        _tmpReplyContent = _cursor.getString(_cursorIndexOfReplyContent);
        final String _tmpHistory_id;
        _tmpHistory_id = _cursor.getString(_cursorIndexOfHistoryId);
        final String _tmpTo_username;
        _tmpTo_username = _cursor.getString(_cursorIndexOfToUsername);
        final String _tmpReplyToAnonymousName;
        _tmpReplyToAnonymousName = _cursor.getString(_cursorIndexOfReplyToAnonymousName);
        final String _tmpReplyTypeId;
        _tmpReplyTypeId = _cursor.getString(_cursorIndexOfReplyTypeId);
        final int _tmpReplyType;
        _tmpReplyType = _cursor.getInt(_cursorIndexOfReplyType);
        final ReplyImageInfo _tmpReplyImage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReplyImage);
        _tmpReplyImage = __replyImageInfoConverter.stringToObject(_tmp);
        final ReplyVoiceInfo _tmpReplyVoice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfReplyVoice);
        _tmpReplyVoice = __replyVoiceInfoConverter.stringToObject(_tmp_1);
        final ReplyInfo _tmpReplyInfo;
        _tmpReplyInfo = new ReplyInfo(_tmpReplyContent,_tmpHistory_id,_tmpTo_username,_tmpReplyToAnonymousName,_tmpReplyTypeId,_tmpReplyType,_tmpReplyImage,_tmpReplyVoice);
        final String _tmpImageHeight;
        _tmpImageHeight = _cursor.getString(_cursorIndexOfImageHeight);
        final String _tmpImageWidth;
        _tmpImageWidth = _cursor.getString(_cursorIndexOfImageWidth);
        final String _tmpLeft;
        _tmpLeft = _cursor.getString(_cursorIndexOfLeft);
        final String _tmpTop;
        _tmpTop = _cursor.getString(_cursorIndexOfTop);
        final CropInfoEntity _tmpCropInfo;
        _tmpCropInfo = new CropInfoEntity(_tmpImageHeight,_tmpImageWidth,_tmpLeft,_tmpTop);
        // Uses the same argument order as the other readers, with the embedded objects placed
        // after verifiedIncomeType.
        _item_1 = new MessageUsers(userId,displayCertifiedIncomeIcon,age,body,disability,avatar,blockedMe,draft,draftCreated,created,topTime,lastMessageCreated,distance,ethnicity,gender,haveKids,headline,height,intervalTime,lastActiveTime,lastMessage,lastMessageSenderId,lastHistoryId,liked,likedMe,hidden,hiddenGender,verifiedIncomeType,_tmpLocation,_tmpReplyInfo,_tmpCropInfo,marital,member,messageType,status,newMessageCnt,online,hiddenOnline,photoCnt,roomId,username,verified,verifiedIncome,visitedMeCnt,canAccessMyPrivate,realChat,reactionType,matchedExpired,matchedExpiredTime,sentMessageStatus,canWink,sentMessageToUserStatus,isStaff,teamChannelIsOpen,backgroundUrl,backgroundAttachId,xInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cursor and query object are both released in finally, so no pooled query object outlives
      // this call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its name, this returns the whole stored row for one userId, or null when there is
   * none. It is not limited to the draft fields.
   */
  @Override
  public Object getDraftByUserId(final String userId, final Continuation<? super MessageUsers> $completion) {
    // LIMIT 1 caps the result at one row. The userId key the adapters match on allows at most one
    // anyway.
    final String _sql = "SELECT * FROM user_tab WHERE  userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before the work is handed to execute. A null userId becomes SQL NULL,
    // which matches no row, so the result is null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Cancelling the calling coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs outside a transaction. The callable's result, possibly null, resumes
    // $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageUsers>() {
      @Override
      @Nullable
      public MessageUsers call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayCertifiedIncomeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayCertifiedIncomeIcon");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDisability = CursorUtil.getColumnIndexOrThrow(_cursor, "disability");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedMe");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfDraftCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "draftCreated");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
          final int _cursorIndexOfLastMessageCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageCreated");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHaveKids = CursorUtil.getColumnIndexOrThrow(_cursor, "haveKids");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTime");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSenderId");
          final int _cursorIndexOfLastHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHistoryId");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfLikedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMe");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfHiddenGender = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenGender");
          final int _cursorIndexOfVerifiedIncomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncomeType");
          final int _cursorIndexOfMarital = CursorUtil.getColumnIndexOrThrow(_cursor, "marital");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNewMessageCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "newMessageCnt");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfHiddenOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenOnline");
          final int _cursorIndexOfPhotoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCnt");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVerifiedIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedIncome");
          final int _cursorIndexOfVisitedMeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedMeCnt");
          final int _cursorIndexOfCanAccessMyPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "canAccessMyPrivate");
          final int _cursorIndexOfRealChat = CursorUtil.getColumnIndexOrThrow(_cursor, "real_chat");
          final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_type");
          final int _cursorIndexOfMatchedExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired");
          final int _cursorIndexOfMatchedExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "matched_expired_time");
          final int _cursorIndexOfSentMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_status");
          final int _cursorIndexOfCanWink = CursorUtil.getColumnIndexOrThrow(_cursor, "canWink");
          final int _cursorIndexOfSentMessageToUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_message_to_user_status");
          final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "isStaff");
          final int _cursorIndexOfTeamChannelIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "teamChannelIsOpen");
          final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
          final int _cursorIndexOfBackgroundAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundAttachId");
          final int _cursorIndexOfXInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "xInfo");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          final int _cursorIndexOfReplyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replyContent");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfToUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "to_username");
          final int _cursorIndexOfReplyToAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToAnonymousName");
          final int _cursorIndexOfReplyTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTypeId");
          final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
          final int _cursorIndexOfReplyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyImage");
          final int _cursorIndexOfReplyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "replyVoice");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final MessageUsers _result;
          // moveToFirst is false on an empty result, and that branch returns null. When it is
          // true, only the first row is mapped, which is the only one LIMIT 1 allows.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpDisplayCertifiedIncomeIcon;
            _tmpDisplayCertifiedIncomeIcon = _cursor.getInt(_cursorIndexOfDisplayCertifiedIncomeIcon);
            final int _tmpAge;
            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            final long _tmpBody;
            _tmpBody = _cursor.getLong(_cursorIndexOfBody);
            final long _tmpDisability;
            _tmpDisability = _cursor.getLong(_cursorIndexOfDisability);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final int _tmpBlockedMe;
            _tmpBlockedMe = _cursor.getInt(_cursorIndexOfBlockedMe);
            final String _tmpDraft;
            // _tmpDraft is read without isNull, so a stored draft is always returned as a string.
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            final long _tmpDraftCreated;
            _tmpDraftCreated = _cursor.getLong(_cursorIndexOfDraftCreated);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpTopTime;
            _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
            final long _tmpLastMessageCreated;
            _tmpLastMessageCreated = _cursor.getLong(_cursorIndexOfLastMessageCreated);
            final float _tmpDistance;
            _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            final long _tmpEthnicity;
            _tmpEthnicity = _cursor.getLong(_cursorIndexOfEthnicity);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpHaveKids;
            if (_cursor.isNull(_cursorIndexOfHaveKids)) {
              _tmpHaveKids = null;
            } else {
              _tmpHaveKids = _cursor.getString(_cursorIndexOfHaveKids);
            }
            final String _tmpHeadline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpHeadline = null;
            } else {
              _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            }
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final String _tmpIntervalTime;
            if (_cursor.isNull(_cursorIndexOfIntervalTime)) {
              _tmpIntervalTime = null;
            } else {
              _tmpIntervalTime = _cursor.getString(_cursorIndexOfIntervalTime);
            }
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            final String _tmpLastMessageSenderId;
            if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
              _tmpLastMessageSenderId = null;
            } else {
              _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            }
            final String _tmpLastHistoryId;
            if (_cursor.isNull(_cursorIndexOfLastHistoryId)) {
              _tmpLastHistoryId = null;
            } else {
              _tmpLastHistoryId = _cursor.getString(_cursorIndexOfLastHistoryId);
            }
            final int _tmpLiked;
            _tmpLiked = _cursor.getInt(_cursorIndexOfLiked);
            final int _tmpLikedMe;
            _tmpLikedMe = _cursor.getInt(_cursorIndexOfLikedMe);
            final int _tmpHidden;
            _tmpHidden = _cursor.getInt(_cursorIndexOfHidden);
            final int _tmpHiddenGender;
            _tmpHiddenGender = _cursor.getInt(_cursorIndexOfHiddenGender);
            final int _tmpVerifiedIncomeType;
            _tmpVerifiedIncomeType = _cursor.getInt(_cursorIndexOfVerifiedIncomeType);
            final int _tmpMarital;
            _tmpMarital = _cursor.getInt(_cursorIndexOfMarital);
            final int _tmpMember;
            _tmpMember = _cursor.getInt(_cursorIndexOfMember);
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpNewMessageCnt;
            _tmpNewMessageCnt = _cursor.getInt(_cursorIndexOfNewMessageCnt);
            final int _tmpOnline;
            _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
            final int _tmpHiddenOnline;
            _tmpHiddenOnline = _cursor.getInt(_cursorIndexOfHiddenOnline);
            final int _tmpPhotoCnt;
            _tmpPhotoCnt = _cursor.getInt(_cursorIndexOfPhotoCnt);
            final String _tmpRoomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoomId = null;
            } else {
              _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final int _tmpVerified;
            _tmpVerified = _cursor.getInt(_cursorIndexOfVerified);
            final int _tmpVerifiedIncome;
            _tmpVerifiedIncome = _cursor.getInt(_cursorIndexOfVerifiedIncome);
            final int _tmpVisitedMeCnt;
            _tmpVisitedMeCnt = _cursor.getInt(_cursorIndexOfVisitedMeCnt);
            final int _tmpCanAccessMyPrivate;
            _tmpCanAccessMyPrivate = _cursor.getInt(_cursorIndexOfCanAccessMyPrivate);
            final int _tmpRealChat;
            _tmpRealChat = _cursor.getInt(_cursorIndexOfRealChat);
            final int _tmpReactionType;
            _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
            final int _tmpMatchedExpired;
            _tmpMatchedExpired = _cursor.getInt(_cursorIndexOfMatchedExpired);
            final long _tmpMatchedExpiredTime;
            _tmpMatchedExpiredTime = _cursor.getLong(_cursorIndexOfMatchedExpiredTime);
            final int _tmpSentMessageStatus;
            _tmpSentMessageStatus = _cursor.getInt(_cursorIndexOfSentMessageStatus);
            final int _tmpCanWink;
            _tmpCanWink = _cursor.getInt(_cursorIndexOfCanWink);
            final int _tmpSentMessageToUserStatus;
            _tmpSentMessageToUserStatus = _cursor.getInt(_cursorIndexOfSentMessageToUserStatus);
            final int _tmpIsStaff;
            _tmpIsStaff = _cursor.getInt(_cursorIndexOfIsStaff);
            final String _tmpTeamChannelIsOpen;
            _tmpTeamChannelIsOpen = _cursor.getString(_cursorIndexOfTeamChannelIsOpen);
            final String _tmpBackgroundUrl;
            _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
            final String _tmpBackgroundAttachId;
            _tmpBackgroundAttachId = _cursor.getString(_cursorIndexOfBackgroundAttachId);
            final String _tmpXInfo;
            _tmpXInfo = _cursor.getString(_cursorIndexOfXInfo);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpStateId;
            _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
            final Location _tmpLocation;
            _tmpLocation = new Location(_tmpCity,_tmpCityId,_tmpCountry,_tmpCountryId,_tmpState,_tmpStateId);
            final String _tmpReplyContent;
            _tmpReplyContent = _cursor.getString(_cursorIndexOfReplyContent);
            final String _tmpHistory_id;
            _tmpHistory_id = _cursor.getString(_cursorIndexOfHistoryId);
            final String _tmpTo_username;
            _tmpTo_username = _cursor.getString(_cursorIndexOfToUsername);
            final String _tmpReplyToAnonymousName;
            _tmpReplyToAnonymousName = _cursor.getString(_cursorIndexOfReplyToAnonymousName);
            final String _tmpReplyTypeId;
            _tmpReplyTypeId = _cursor.getString(_cursorIndexOfReplyTypeId);
            final int _tmpReplyType;
            _tmpReplyType = _cursor.getInt(_cursorIndexOfReplyType);
            final ReplyImageInfo _tmpReplyImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReplyImage);
            _tmpReplyImage = __replyImageInfoConverter.stringToObject(_tmp);
            final ReplyVoiceInfo _tmpReplyVoice;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReplyVoice);
            _tmpReplyVoice = __replyVoiceInfoConverter.stringToObject(_tmp_1);
            final ReplyInfo _tmpReplyInfo;
            _tmpReplyInfo = new ReplyInfo(_tmpReplyContent,_tmpHistory_id,_tmpTo_username,_tmpReplyToAnonymousName,_tmpReplyTypeId,_tmpReplyType,_tmpReplyImage,_tmpReplyVoice);
            final String _tmpImageHeight;
            _tmpImageHeight = _cursor.getString(_cursorIndexOfImageHeight);
            final String _tmpImageWidth;
            _tmpImageWidth = _cursor.getString(_cursorIndexOfImageWidth);
            final String _tmpLeft;
            _tmpLeft = _cursor.getString(_cursorIndexOfLeft);
            final String _tmpTop;
            _tmpTop = _cursor.getString(_cursorIndexOfTop);
            final CropInfoEntity _tmpCropInfo;
            _tmpCropInfo = new CropInfoEntity(_tmpImageHeight,_tmpImageWidth,_tmpLeft,_tmpTop);
            // Builds the single result entity with the same argument order as the list readers.
            _result = new MessageUsers(_tmpUserId,_tmpDisplayCertifiedIncomeIcon,_tmpAge,_tmpBody,_tmpDisability,_tmpAvatar,_tmpBlockedMe,_tmpDraft,_tmpDraftCreated,_tmpCreated,_tmpTopTime,_tmpLastMessageCreated,_tmpDistance,_tmpEthnicity,_tmpGender,_tmpHaveKids,_tmpHeadline,_tmpHeight,_tmpIntervalTime,_tmpLastActiveTime,_tmpLastMessage,_tmpLastMessageSenderId,_tmpLastHistoryId,_tmpLiked,_tmpLikedMe,_tmpHidden,_tmpHiddenGender,_tmpVerifiedIncomeType,_tmpLocation,_tmpReplyInfo,_tmpCropInfo,_tmpMarital,_tmpMember,_tmpMessageType,_tmpStatus,_tmpNewMessageCnt,_tmpOnline,_tmpHiddenOnline,_tmpPhotoCnt,_tmpRoomId,_tmpUsername,_tmpVerified,_tmpVerifiedIncome,_tmpVisitedMeCnt,_tmpCanAccessMyPrivate,_tmpRealChat,_tmpReactionType,_tmpMatchedExpired,_tmpMatchedExpiredTime,_tmpSentMessageStatus,_tmpCanWink,_tmpSentMessageToUserStatus,_tmpIsStaff,_tmpTeamChannelIsOpen,_tmpBackgroundUrl,_tmpBackgroundAttachId,_tmpXInfo);
          } else {
            // No row matched the userId, so the caller receives null, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, since this query object is used for exactly one call.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists the type converters that must be supplied to the database builder from outside. It is
   * empty because both converters this class needs are created as its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
