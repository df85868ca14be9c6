/*
 * Carries out each ConversationDao call against SQLite. Writes run as Callables inside a database
 * transaction, reads run through a cancellable cursor, and all of them go to
 * CoroutinesRoom.execute so the suspended caller resumes with the result. An insert flattens a
 * Conversation into 89 bound columns, including its embedded reply, location, topic, voice and
 * jump objects, and the single-row read rebuilds the same object column by column. Each UPDATE has
 * one shared compiled statement that a call acquires, binds in placeholder order, runs and
 * releases. The write and read paths share the converter objects, so list and reply fields go to
 * and from JSON text the same way.
 */
package com.ralrofen.message.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrofen.message.entity.ChatMessageViewEntity;
import com.ralrofen.message.entity.ChatRoomInviteTopicInfo;
import com.ralrofen.message.entity.MessageVoicePlayInfo;
import com.ralrofen.message.entity.ReactionInfo;
import com.ralrofen.message.entity.ReplyImageInfo;
import com.ralrofen.message.entity.ReplyImageInfoConverter;
import com.ralrofen.message.entity.ReplyInfo;
import com.ralrofen.message.entity.ReplyVoiceInfo;
import com.ralrofen.message.entity.ReplyVoiceInfoConverter;
import com.ralrofen.message.entity.TeamChannelJumpInfo;
import com.ralrofen.message.entity.TeamChannelReplaceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of ConversationDao over the conversation_tab table, in the form Room's
 * processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  // Every statement, cursor and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE text from createQuery and binds one Conversation into it per
  // insert call.
  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  // One instance turns reactionInfo and replaceList into JSON text when writing and back into
  // lists when reading.
  private final ConversationConverters __conversationConverters = new ConversationConverters();

  // Turns the replyImage column of the embedded ReplyInfo into text and back.
  private final ReplyImageInfoConverter __replyImageInfoConverter = new ReplyImageInfoConverter();

  // Does the same for the replyVoice column.
  private final ReplyVoiceInfoConverter __replyVoiceInfoConverter = new ReplyVoiceInfoConverter();

  // Each field below wraps one fixed UPDATE text. acquire hands out the shared compiled statement
  // when no other call holds it, and a fresh one otherwise. release must follow every acquire.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationByLocalId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationImageByLocalId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatRoomConversationByGroupId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatRoomConversationImageByGroupId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationByRoomId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationImageByRoomId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageReadStatus;
  private final SharedSQLiteStatement __preparedStmtOfUpdateInviteUploadPhotoPhoto;
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageAccessPrivatePhotoStatus;

  // The constructor only creates the adapter and statement objects; no SQL runs here. Each UPDATE
  // text is compiled the first time its statement is acquired.
  public ConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here must match the bind indexes 1 to 89 in bind below. nullif(?, 0) turns
        // a primary key of 0 into NULL, so SQLite assigns a new row id. For example, a new
        // Conversation with key 0 gets the next free id, while key 12 replaces row 12.
        return "INSERT OR REPLACE INTO `conversation_tab` (`conversation_primary_key`,`anonymousName`,`userId`,`username`,`member`,`gender`,`avatarUrl`,`thumbUrl`,`online`,`hiddenGender`,`likedMe`,`disability`,`age`,`hidden`,`blockedMe`,`isAIAccount`,`created`,`duration`,`historyId`,`message_id`,`message`,`content`,`type`,`type_id`,`messageType`,`roomId`,`groupId`,`group_type`,`url`,`enableAccessRequest`,`localPhotoPath`,`private_photo_count`,`can_access_my_Private`,`private_album_status`,`real_chat`,`local_id`,`fromUid`,`from_name`,`to_uid`,`time`,`show_recall`,`imClientId`,`messageStatus`,`progress`,`width`,`height`,`photo_type`,`showTime`,`showChatThemeTime`,`reaction_type`,`reaction_status`,`attachId`,`detectedStatus`,`canWink`,`containKeywords`,`requested`,`reactionInfo`,`companyInfo`,`xInfo`,`replyContent`,`history_id`,`to_username`,`replyToAnonymousName`,`replyTypeId`,`replyType`,`replyImage`,`replyVoice`,`city`,`cityId`,`country`,`countryId`,`state`,`stateId`,`status`,`cover`,`id`,`name`,`topic_description`,`topic_owner_id`,`topic_cover_id`,`companionId`,`companionOwnerId`,`blot_self_read_time`,`blot_opposite_read_time`,`read_time`,`replaceList`,`winkChatRoomId`,`roomName`,`roomType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable Kotlin strings take bindNull when they hold null. Non-null strings and all
      // numbers are bound directly. Each index is the position of that column in the list above.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
        // A key of 0 is bound as 0 and then turned into NULL by nullif in the SQL.
        statement.bindLong(1, entity.getConversationPrimaryKey());
        if (entity.getAnonymousName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnonymousName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUsername());
        }
        // Int properties such as member and gender are widened to long by bindLong. SQLite stores
        // them as integers either way.
        statement.bindLong(5, entity.getMember());
        statement.bindLong(6, entity.getGender());
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAvatarUrl());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbUrl());
        }
        statement.bindLong(9, entity.getOnline());
        statement.bindLong(10, entity.getHiddenGender());
        statement.bindLong(11, entity.getLikedMe());
        statement.bindLong(12, entity.getDisability());
        statement.bindLong(13, entity.getAge());
        // hidden, blockedMe and isAIAccount are non-null Kotlin strings, so they are bound without
        // a null check. An empty string is stored as empty text, not as NULL.
        statement.bindString(14, entity.getHidden());
        statement.bindString(15, entity.getBlockedMe());
        // A Kotlin property whose name starts with "is" keeps that name as its Java getter, hence
        // isAIAccount() rather than getIsAIAccount().
        statement.bindString(16, entity.isAIAccount());
        statement.bindLong(17, entity.getCreated());
        if (entity.getDuration() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDuration());
        }
        if (entity.getHistoryId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getHistoryId());
        }
        // messageId is non-null, so before the server confirms a message this column holds the
        // empty string. The historyId-or-message_id lookups depend on that.
        statement.bindString(20, entity.getMessageId());
        if (entity.getMessage() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMessage());
        }
        if (entity.getContent() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getContent());
        }
        if (entity.getType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getType());
        }
        statement.bindLong(24, entity.getTypeId());
        statement.bindLong(25, entity.getMessageType());
        statement.bindString(26, entity.getRoomId());
        statement.bindString(27, entity.getGroupId());
        statement.bindString(28, entity.getGroupType());
        if (entity.getUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getUrl());
        }
        statement.bindLong(30, entity.getEnableAccessRequest());
        if (entity.getLocalPhotoPath() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getLocalPhotoPath());
        }
        statement.bindLong(32, entity.getPrivatePhotoCount());
        statement.bindLong(33, entity.getCanAccessMyPrivate());
        statement.bindLong(34, entity.getPrivateAlbumStatus());
        statement.bindLong(35, entity.getRealChat());
        // local_id is the key the send-confirmation updates use, so it is always written as text.
        statement.bindString(36, entity.getLocalId());
        if (entity.getFromUid() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getFromUid());
        }
        if (entity.getFromName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getFromName());
        }
        if (entity.getToUid() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getToUid());
        }
        statement.bindLong(40, entity.getTime());
        statement.bindLong(41, entity.getShowRecall());
        if (entity.getImClientId() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getImClientId());
        }
        statement.bindLong(43, entity.getMessageStatus());
        statement.bindLong(44, entity.getProgress());
        statement.bindLong(45, entity.getWidth());
        statement.bindLong(46, entity.getHeight());
        statement.bindLong(47, entity.getPhotoType());
        statement.bindLong(48, entity.getShowTime());
        statement.bindLong(49, entity.getShowChatThemeTime());
        statement.bindLong(50, entity.getReactionType());
        statement.bindLong(51, entity.getReactionStatus());
        statement.bindString(52, entity.getAttachId());
        statement.bindLong(53, entity.getDetectedStatus());
        statement.bindLong(54, entity.getCanWink());
        statement.bindLong(55, entity.getContainKeywords());
        statement.bindLong(56, entity.getRequested());
        // The reaction list is written as one JSON string through the shared converter.
        final String _tmp_57 = __conversationConverters.reactionInfoToString(entity.getReactionInfo());
        statement.bindString(57, _tmp_57);
        if (entity.getCompanyInfo() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getCompanyInfo());
        }
        // xInfo is non-null text, "{}" by the entity's default.
        statement.bindString(59, entity.getXInfo());
        // The embedded ReplyInfo is spread over columns 60 to 67 without a prefix. Its history_id
        // column is separate from the message's own historyId at index 19.
        final ReplyInfo _tmpReplyInfo = entity.getReplyInfo();
        statement.bindString(60, _tmpReplyInfo.getReplyContent());
        statement.bindString(61, _tmpReplyInfo.getHistory_id());
        statement.bindString(62, _tmpReplyInfo.getTo_username());
        statement.bindString(63, _tmpReplyInfo.getReplyToAnonymousName());
        statement.bindString(64, _tmpReplyInfo.getReplyTypeId());
        statement.bindLong(65, _tmpReplyInfo.getReplyType());
        // The reply image and voice objects are each stored as a single text column through their
        // converters.
        final String _tmp_66 = __replyImageInfoConverter.objectToString(_tmpReplyInfo.getReplyImage());
        statement.bindString(66, _tmp_66);
        final String _tmp_67 = __replyVoiceInfoConverter.objectToString(_tmpReplyInfo.getReplyVoice());
        statement.bindString(67, _tmp_67);
        // The embedded Location fills columns 68 to 73 with city, country and state names and ids.
        final Location _tmpLocation = entity.getLocation();
        statement.bindString(68, _tmpLocation.getCity());
        statement.bindString(69, _tmpLocation.getCityId());
        statement.bindString(70, _tmpLocation.getCountry());
        statement.bindString(71, _tmpLocation.getCountryId());
        statement.bindString(72, _tmpLocation.getState());
        statement.bindString(73, _tmpLocation.getStateId());
        // The embedded topic fills columns 74 to 80. The plain column names status, cover, id and
        // name belong to this topic, not to the message.
        final ChatRoomInviteTopicInfo _tmpTopicInfo = entity.getTopicInfo();
        statement.bindLong(74, _tmpTopicInfo.getStatus());
        statement.bindString(75, _tmpTopicInfo.getCover());
        statement.bindString(76, _tmpTopicInfo.getId());
        statement.bindString(77, _tmpTopicInfo.getName());
        statement.bindString(78, _tmpTopicInfo.getTopic_description());
        statement.bindString(79, _tmpTopicInfo.getTopic_owner_id());
        statement.bindString(80, _tmpTopicInfo.getTopic_cover_id());
        // Companion ids and the two read times are plain properties of Conversation, bound at 81
        // to 84.
        statement.bindString(81, entity.getCompanionId());
        statement.bindString(82, entity.getCompanionOwnerId());
        statement.bindLong(83, entity.getBlotSelfReadTime());
        statement.bindLong(84, entity.getBlotOppositeReadTime());
        // MessageVoicePlayInfo contributes one column, read_time.
        final MessageVoicePlayInfo _tmpVoicePlayInfo = entity.getVoicePlayInfo();
        statement.bindString(85, _tmpVoicePlayInfo.getRead_time());
        // TeamChannelJumpInfo contributes only replaceList, written as JSON through the same
        // converter class as reactionInfo.
        final TeamChannelJumpInfo _tmpTeamChannelJumpInfo = entity.getTeamChannelJumpInfo();
        final String _tmp_86 = __conversationConverters.replaceListToString(_tmpTeamChannelJumpInfo.getReplaceList());
        statement.bindString(86, _tmp_86);
        // The last three columns, 87 to 89, close the list that createQuery names.
        statement.bindString(87, entity.getWinkChatRoomId());
        statement.bindString(88, entity.getRoomName());
        statement.bindString(89, entity.getRoomType());
      }
    };
    // The placeholder order in this text (message_id, messageStatus, then local_id) fixes the bind
    // indexes used in updateConversationByLocalId. That order differs from the Kotlin parameter
    // order.
    this.__preparedStmtOfUpdateConversationByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET message_id = ?, messageStatus = ? WHERE local_id = ?";
        return _query;
      }
    };
    // Width and height come between the status and the local_id condition, at placeholders 3 and
    // 4.
    this.__preparedStmtOfUpdateConversationImageByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET message_id = ?, messageStatus = ?, width = ?, height = ? WHERE local_id = ?";
        return _query;
      }
    };
    // Adds groupId as a fourth placeholder after local_id.
    this.__preparedStmtOfUpdateChatRoomConversationByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET message_id = ?, messageStatus = ? WHERE local_id = ? AND groupId = ?";
        return _query;
      }
    };
    // Six placeholders: message_id, messageStatus, width, height, local_id, groupId.
    this.__preparedStmtOfUpdateChatRoomConversationImageByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET message_id = ?, messageStatus = ?, width = ?, height = ? WHERE local_id = ? AND groupId = ?";
        return _query;
      }
    };
    // Same shape as the groupId form, but matched on roomId.
    this.__preparedStmtOfUpdateConversationByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET message_id = ?, messageStatus = ? WHERE local_id = ? AND roomId = ?";
        return _query;
      }
    };
    // Six placeholders ending with local_id and roomId.
    this.__preparedStmtOfUpdateConversationImageByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET message_id = ?, messageStatus = ?, width = ?, height = ? WHERE local_id = ? AND roomId = ?";
        return _query;
      }
    };
    // The same conversation id fills both the historyId placeholder and the message_id
    // placeholder.
    this.__preparedStmtOfUpdateMessageReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET messageStatus = ? WHERE historyId = ? OR (historyId = '' AND message_id = ?)";
        return _query;
      }
    };
    // Five SET values come first; the message id fills the last two placeholders.
    this.__preparedStmtOfUpdateInviteUploadPhotoPhoto = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET url = ?, photo_type = ?, width = ?, height = ?, private_album_status = ? WHERE historyId = ? OR (historyId = '' AND message_id = ?)";
        return _query;
      }
    };
    // Status, url, count and album status come first, then the message id twice.
    this.__preparedStmtOfUpdateMessageAccessPrivatePhotoStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation_tab SET messageStatus = ?, url = ?, private_photo_count = ?, private_album_status = ? WHERE historyId = ? OR (historyId = '' AND message_id = ?)";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction on Room's write path and resumes the caller with the
  // new row id.
  @Override
  public Object insert(final Conversation conversation,
      final Continuation<? super Long> $completion) {
    // The true flag asks CoroutinesRoom to run the Callable as a transaction, on Room's
    // transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only when the insert did not throw. endTransaction
        // in finally then commits, or rolls back after an exception.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity through the adapter above and returns the SQLite
          // row id of the inserted row.
          final Long _result = __insertionAdapterOfConversation.insertAndReturnId(conversation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Binds messageId, messageStatus and localId at 1, 2 and 3, which is SQL placeholder order
  // rather than the Kotlin order (messageId, localId, messageStatus).
  @Override
  public Object updateConversationByLocalId(final String messageId, final String localId, final int messageStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement taken here is handed back in the outer finally, even when binding or
        // execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationByLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 3;
        _stmt.bindString(_argIndex, localId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of changed rows, and that number is dropped
            // here. A local_id that matches nothing completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateConversationByLocalId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Width and height go to indexes 3 and 4 and localId moves to 5, following the SQL text of the
  // image statement.
  @Override
  public Object updateConversationImageByLocalId(final String messageId, final String localId, final int messageStatus, final int width, final int height,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Uses the statement for the image form of the update, so it never shares a compiled
        // statement with the plain local_id update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationImageByLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, width);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, height);
        _argIndex = 5;
        _stmt.bindString(_argIndex, localId);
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
          __preparedStmtOfUpdateConversationImageByLocalId.release(_stmt);
        }
      }
    }, $completion);
  }

  // localId is bound at 3 and groupId at 4, so only a row matching both gets the server id and
  // status.
  @Override
  public Object updateChatRoomConversationByGroupId(final String messageId, final String localId, final int messageStatus, final String groupId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatRoomConversationByGroupId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 3;
        _stmt.bindString(_argIndex, localId);
        _argIndex = 4;
        _stmt.bindString(_argIndex, groupId);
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
          __preparedStmtOfUpdateChatRoomConversationByGroupId.release(_stmt);
        }
      }
    }, $completion);
  }

  // The Kotlin order is messageId, localId, messageStatus, groupId, width, height. Bind order is
  // messageId, status, width, height, localId, groupId.
  @Override
  public Object updateChatRoomConversationImageByGroupId(final String messageId, final String localId, final int messageStatus, final String groupId, final int width, final int height,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatRoomConversationImageByGroupId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, width);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, height);
        _argIndex = 5;
        _stmt.bindString(_argIndex, localId);
        _argIndex = 6;
        _stmt.bindString(_argIndex, groupId);
        // The transaction covers one UPDATE, so a failure leaves no partly changed rows from this
        // call.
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
          __preparedStmtOfUpdateChatRoomConversationImageByGroupId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same flow as the groupId form, with roomId bound at 4 for rows of a conversation room.
  @Override
  public Object updateConversationByRoomId(final String messageId, final String localId, final int messageStatus, final String roomId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationByRoomId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 3;
        _stmt.bindString(_argIndex, localId);
        _argIndex = 4;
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
          __preparedStmtOfUpdateConversationByRoomId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds width and height at 3 and 4, localId at 5 and roomId at 6.
  @Override
  public Object updateConversationImageByRoomId(final String messageId, final String localId, final int messageStatus, final String roomId, final int width, final int height,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationImageByRoomId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, messageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, width);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, height);
        _argIndex = 5;
        _stmt.bindString(_argIndex, localId);
        _argIndex = 6;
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
          __preparedStmtOfUpdateConversationImageByRoomId.release(_stmt);
        }
      }
    }, $completion);
  }

  // messageStatus goes to placeholder 1 and conversationMessageId to 2 and 3. For example, id
  // "h42" updates the row with historyId "h42", or a row with empty historyId and message_id
  // "h42".
  @Override
  public Object updateMessageReadStatus(final int messageStatus, final String conversationMessageId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageReadStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 2;
        _stmt.bindString(_argIndex, conversationMessageId);
        _argIndex = 3;
        // Binding the same id again fills the message_id branch of the OR in the WHERE clause.
        _stmt.bindString(_argIndex, conversationMessageId);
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
          __preparedStmtOfUpdateMessageReadStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // conversationMessageId is the first Kotlin parameter but is bound last, at 6 and 7, after the
  // five SET values.
  @Override
  public Object updateInviteUploadPhotoPhoto(final String conversationMessageId, final String url, final int photoType, final int width, final int height, final int privateAlbumStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInviteUploadPhotoPhoto.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, url);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, photoType);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, width);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, height);
        _argIndex = 5;
        // privateAlbumStatus is the last SET value, at index 5.
        _stmt.bindLong(_argIndex, privateAlbumStatus);
        _argIndex = 6;
        _stmt.bindString(_argIndex, conversationMessageId);
        _argIndex = 7;
        _stmt.bindString(_argIndex, conversationMessageId);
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
          __preparedStmtOfUpdateInviteUploadPhotoPhoto.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds messageStatus, privatePhotoUrl, privatePhotoCount and privatePhotoStatus at 1 to 4, then
  // the message id at 5 and 6.
  @Override
  public Object updateMessageAccessPrivatePhotoStatus(final int messageStatus, final String conversationMessageId, final String privatePhotoUrl, final int privatePhotoCount, final int privatePhotoStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageAccessPrivatePhotoStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 2;
        _stmt.bindString(_argIndex, privatePhotoUrl);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, privatePhotoCount);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, privatePhotoStatus);
        _argIndex = 5;
        _stmt.bindString(_argIndex, conversationMessageId);
        _argIndex = 6;
        _stmt.bindString(_argIndex, conversationMessageId);
        try {
          __db.beginTransaction();
          try {
            // Every matching row gets the same status, url, count and album status.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessageAccessPrivatePhotoStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads at most one full row for localId and rebuilds a Conversation from it, or gives null when
  // there is no match.
  @Override
  public Object getConversationByLocalId(final String localId,
      final Continuation<? super Conversation> $completion) {
    final String _sql = "SELECT * FROM conversation_tab WHERE local_id = ? LIMIT 1";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The finally
    // below releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, localId);
    // The cancellation signal lets cancelling the calling coroutine abort a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        // The false argument means the cursor is used directly rather than copied into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // With SELECT *, columns are found by name. getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks one of these names.
          final int _cursorIndexOfConversationPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_primary_key");
          final int _cursorIndexOfAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfHiddenGender = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenGender");
          final int _cursorIndexOfLikedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "likedMe");
          final int _cursorIndexOfDisability = CursorUtil.getColumnIndexOrThrow(_cursor, "disability");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedMe");
          final int _cursorIndexOfIsAIAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isAIAccount");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfEnableAccessRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAccessRequest");
          final int _cursorIndexOfLocalPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhotoPath");
          final int _cursorIndexOfPrivatePhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "private_photo_count");
          final int _cursorIndexOfCanAccessMyPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_access_my_Private");
          final int _cursorIndexOfPrivateAlbumStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "private_album_status");
          final int _cursorIndexOfRealChat = CursorUtil.getColumnIndexOrThrow(_cursor, "real_chat");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
          final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_name");
          final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfShowRecall = CursorUtil.getColumnIndexOrThrow(_cursor, "show_recall");
          final int _cursorIndexOfImClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "imClientId");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_type");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfShowChatThemeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showChatThemeTime");
          final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_type");
          final int _cursorIndexOfReactionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_status");
          final int _cursorIndexOfAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachId");
          final int _cursorIndexOfDetectedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedStatus");
          final int _cursorIndexOfCanWink = CursorUtil.getColumnIndexOrThrow(_cursor, "canWink");
          final int _cursorIndexOfContainKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "containKeywords");
          final int _cursorIndexOfRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "requested");
          final int _cursorIndexOfReactionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionInfo");
          final int _cursorIndexOfCompanyInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyInfo");
          final int _cursorIndexOfXInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "xInfo");
          // These columns belong to the embedded ReplyInfo. history_id has its own index, separate
          // from the message's historyId above.
          final int _cursorIndexOfReplyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "replyContent");
          final int _cursorIndexOfHistoryId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfToUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "to_username");
          final int _cursorIndexOfReplyToAnonymousName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyToAnonymousName");
          final int _cursorIndexOfReplyTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTypeId");
          final int _cursorIndexOfReplyType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyType");
          final int _cursorIndexOfReplyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "replyImage");
          final int _cursorIndexOfReplyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "replyVoice");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          // status, cover, id and name are the embedded topic's columns, so they are read into the
          // ChatRoomInviteTopicInfo fields.
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTopicDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_description");
          final int _cursorIndexOfTopicOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_owner_id");
          final int _cursorIndexOfTopicCoverId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_cover_id");
          final int _cursorIndexOfCompanionId = CursorUtil.getColumnIndexOrThrow(_cursor, "companionId");
          final int _cursorIndexOfCompanionOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "companionOwnerId");
          final int _cursorIndexOfBlotSelfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "blot_self_read_time");
          final int _cursorIndexOfBlotOppositeReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "blot_opposite_read_time");
          // read_time is the only column of the embedded MessageVoicePlayInfo.
          final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
          final int _cursorIndexOfReplaceList = CursorUtil.getColumnIndexOrThrow(_cursor, "replaceList");
          final int _cursorIndexOfWinkChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "winkChatRoomId");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "roomType");
          final Conversation _result;
          // moveToFirst is false on an empty result, and the method then gives null. With LIMIT 1
          // there is at most one row to read.
          if (_cursor.moveToFirst()) {
            final long _tmpConversationPrimaryKey;
            _tmpConversationPrimaryKey = _cursor.getLong(_cursorIndexOfConversationPrimaryKey);
            final String _tmpAnonymousName;
            // Nullable Kotlin strings keep a SQL NULL as null through this isNull check, for
            // example an anonymousName written as null.
            if (_cursor.isNull(_cursorIndexOfAnonymousName)) {
              _tmpAnonymousName = null;
            } else {
              _tmpAnonymousName = _cursor.getString(_cursorIndexOfAnonymousName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final int _tmpMember;
            // Int and Long properties are read without an isNull check. Room declares the columns
            // of non-null Kotlin properties NOT NULL, so a value is always present.
            _tmpMember = _cursor.getInt(_cursorIndexOfMember);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpOnline;
            _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
            final int _tmpHiddenGender;
            _tmpHiddenGender = _cursor.getInt(_cursorIndexOfHiddenGender);
            final int _tmpLikedMe;
            _tmpLikedMe = _cursor.getInt(_cursorIndexOfLikedMe);
            final long _tmpDisability;
            _tmpDisability = _cursor.getLong(_cursorIndexOfDisability);
            final int _tmpAge;
            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            final String _tmpHidden;
            // hidden, blockedMe and isAIAccount are non-null properties and are read straight from
            // their NOT NULL columns.
            _tmpHidden = _cursor.getString(_cursorIndexOfHidden);
            final String _tmpBlockedMe;
            _tmpBlockedMe = _cursor.getString(_cursorIndexOfBlockedMe);
            final String _tmpIsAIAccount;
            _tmpIsAIAccount = _cursor.getString(_cursorIndexOfIsAIAccount);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            final String _tmpHistoryId;
            if (_cursor.isNull(_cursorIndexOfHistoryId)) {
              _tmpHistoryId = null;
            } else {
              _tmpHistoryId = _cursor.getString(_cursorIndexOfHistoryId);
            }
            final String _tmpMessageId;
            // message_id is non-null text, empty until the server's id is written by one of the
            // updates.
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final String _tmpRoomId;
            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            final String _tmpGroupType;
            _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final int _tmpEnableAccessRequest;
            _tmpEnableAccessRequest = _cursor.getInt(_cursorIndexOfEnableAccessRequest);
            final String _tmpLocalPhotoPath;
            if (_cursor.isNull(_cursorIndexOfLocalPhotoPath)) {
              _tmpLocalPhotoPath = null;
            } else {
              _tmpLocalPhotoPath = _cursor.getString(_cursorIndexOfLocalPhotoPath);
            }
            final int _tmpPrivatePhotoCount;
            _tmpPrivatePhotoCount = _cursor.getInt(_cursorIndexOfPrivatePhotoCount);
            final int _tmpCanAccessMyPrivate;
            _tmpCanAccessMyPrivate = _cursor.getInt(_cursorIndexOfCanAccessMyPrivate);
            final int _tmpPrivateAlbumStatus;
            _tmpPrivateAlbumStatus = _cursor.getInt(_cursorIndexOfPrivateAlbumStatus);
            final int _tmpRealChat;
            _tmpRealChat = _cursor.getInt(_cursorIndexOfRealChat);
            final String _tmpLocalId;
            // local_id is read as stored, so the row can still be found again by the same local
            // id.
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            final String _tmpFromUid;
            if (_cursor.isNull(_cursorIndexOfFromUid)) {
              _tmpFromUid = null;
            } else {
              _tmpFromUid = _cursor.getString(_cursorIndexOfFromUid);
            }
            final String _tmpFromName;
            if (_cursor.isNull(_cursorIndexOfFromName)) {
              _tmpFromName = null;
            } else {
              _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
            }
            final String _tmpToUid;
            if (_cursor.isNull(_cursorIndexOfToUid)) {
              _tmpToUid = null;
            } else {
              _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpShowRecall;
            _tmpShowRecall = _cursor.getInt(_cursorIndexOfShowRecall);
            final String _tmpImClientId;
            if (_cursor.isNull(_cursorIndexOfImClientId)) {
              _tmpImClientId = null;
            } else {
              _tmpImClientId = _cursor.getString(_cursorIndexOfImClientId);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final int _tmpPhotoType;
            _tmpPhotoType = _cursor.getInt(_cursorIndexOfPhotoType);
            final long _tmpShowTime;
            _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
            final long _tmpShowChatThemeTime;
            _tmpShowChatThemeTime = _cursor.getLong(_cursorIndexOfShowChatThemeTime);
            final int _tmpReactionType;
            _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
            final int _tmpReactionStatus;
            _tmpReactionStatus = _cursor.getInt(_cursorIndexOfReactionStatus);
            final String _tmpAttachId;
            _tmpAttachId = _cursor.getString(_cursorIndexOfAttachId);
            final int _tmpDetectedStatus;
            _tmpDetectedStatus = _cursor.getInt(_cursorIndexOfDetectedStatus);
            final int _tmpCanWink;
            _tmpCanWink = _cursor.getInt(_cursorIndexOfCanWink);
            final int _tmpContainKeywords;
            _tmpContainKeywords = _cursor.getInt(_cursorIndexOfContainKeywords);
            final int _tmpRequested;
            _tmpRequested = _cursor.getInt(_cursorIndexOfRequested);
            final List<ReactionInfo> _tmpReactionInfo;
            // The reaction JSON goes back into a list through the same converter that wrote it.
            _tmpReactionInfo = __conversationConverters.stringToReactionInfo(_cursor.getString(_cursorIndexOfReactionInfo));
            final String _tmpCompanyInfo;
            if (_cursor.isNull(_cursorIndexOfCompanyInfo)) {
              _tmpCompanyInfo = null;
            } else {
              _tmpCompanyInfo = _cursor.getString(_cursorIndexOfCompanyInfo);
            }
            final String _tmpXInfo;
            // xInfo is read as raw text; nothing here parses it.
            _tmpXInfo = _cursor.getString(_cursorIndexOfXInfo);
            final String _tmpReplyContent;
            _tmpReplyContent = _cursor.getString(_cursorIndexOfReplyContent);
            final String _tmpHistoryId_1;
            _tmpHistoryId_1 = _cursor.getString(_cursorIndexOfHistoryId_1);
            final String _tmpToUsername;
            _tmpToUsername = _cursor.getString(_cursorIndexOfToUsername);
            final String _tmpReplyToAnonymousName;
            _tmpReplyToAnonymousName = _cursor.getString(_cursorIndexOfReplyToAnonymousName);
            final String _tmpReplyTypeId;
            _tmpReplyTypeId = _cursor.getString(_cursorIndexOfReplyTypeId);
            final int _tmpReplyType;
            _tmpReplyType = _cursor.getInt(_cursorIndexOfReplyType);
            final ReplyImageInfo _tmpReplyImage;
            // The reply image and voice texts are turned back into objects by their converters
            // before ReplyInfo is built.
            _tmpReplyImage = __replyImageInfoConverter.stringToObject(_cursor.getString(_cursorIndexOfReplyImage));
            final ReplyVoiceInfo _tmpReplyVoice;
            _tmpReplyVoice = __replyVoiceInfoConverter.stringToObject(_cursor.getString(_cursorIndexOfReplyVoice));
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
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTopicDescription;
            _tmpTopicDescription = _cursor.getString(_cursorIndexOfTopicDescription);
            final String _tmpTopicOwnerId;
            _tmpTopicOwnerId = _cursor.getString(_cursorIndexOfTopicOwnerId);
            final String _tmpTopicCoverId;
            _tmpTopicCoverId = _cursor.getString(_cursorIndexOfTopicCoverId);
            final String _tmpCompanionId;
            _tmpCompanionId = _cursor.getString(_cursorIndexOfCompanionId);
            final String _tmpCompanionOwnerId;
            _tmpCompanionOwnerId = _cursor.getString(_cursorIndexOfCompanionOwnerId);
            final long _tmpBlotSelfReadTime;
            _tmpBlotSelfReadTime = _cursor.getLong(_cursorIndexOfBlotSelfReadTime);
            final long _tmpBlotOppositeReadTime;
            _tmpBlotOppositeReadTime = _cursor.getLong(_cursorIndexOfBlotOppositeReadTime);
            final String _tmpReadTime;
            _tmpReadTime = _cursor.getString(_cursorIndexOfReadTime);
            final List<TeamChannelReplaceInfo> _tmpReplaceList;
            // replaceList is decoded from JSON before it is wrapped in TeamChannelJumpInfo.
            _tmpReplaceList = __conversationConverters.stringToReplaceList(_cursor.getString(_cursorIndexOfReplaceList));
            final String _tmpWinkChatRoomId;
            _tmpWinkChatRoomId = _cursor.getString(_cursorIndexOfWinkChatRoomId);
            final String _tmpRoomName;
            _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            final String _tmpRoomType;
            _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
            // The embedded objects are built first because they are constructor arguments of
            // Conversation.
            final ReplyInfo _tmpReplyInfo;
            _tmpReplyInfo = new ReplyInfo(_tmpReplyContent,_tmpHistoryId_1,_tmpToUsername,_tmpReplyToAnonymousName,_tmpReplyTypeId,_tmpReplyType,_tmpReplyImage,_tmpReplyVoice);
            final Location _tmpLocation;
            _tmpLocation = new Location(_tmpCity,_tmpCityId,_tmpCountry,_tmpCountryId,_tmpState,_tmpStateId);
            final ChatRoomInviteTopicInfo _tmpTopicInfo;
            _tmpTopicInfo = new ChatRoomInviteTopicInfo(_tmpStatus,_tmpCover,_tmpId,_tmpName,_tmpTopicDescription,_tmpTopicOwnerId,_tmpTopicCoverId);
            final MessageVoicePlayInfo _tmpVoicePlayInfo;
            _tmpVoicePlayInfo = new MessageVoicePlayInfo(_tmpReadTime);
            final TeamChannelJumpInfo _tmpTeamChannelJumpInfo;
            _tmpTeamChannelJumpInfo = new TeamChannelJumpInfo(_tmpReplaceList);
            // Arguments follow the declaration order of Conversation's properties, so adding or
            // moving a property needs the matching change here and in bind.
            _result = new Conversation(_tmpConversationPrimaryKey,_tmpAnonymousName,_tmpUserId,_tmpUsername,_tmpMember,_tmpGender,_tmpAvatarUrl,_tmpThumbUrl,_tmpOnline,_tmpHiddenGender,_tmpLikedMe,_tmpDisability,_tmpAge,_tmpHidden,_tmpBlockedMe,_tmpIsAIAccount,_tmpCreated,_tmpDuration,_tmpHistoryId,_tmpMessageId,_tmpMessage,_tmpContent,_tmpType,_tmpTypeId,_tmpMessageType,_tmpRoomId,_tmpGroupId,_tmpGroupType,_tmpUrl,_tmpEnableAccessRequest,_tmpLocalPhotoPath,_tmpPrivatePhotoCount,_tmpCanAccessMyPrivate,_tmpPrivateAlbumStatus,_tmpRealChat,_tmpLocalId,_tmpFromUid,_tmpFromName,_tmpToUid,_tmpTime,_tmpShowRecall,_tmpImClientId,_tmpMessageStatus,_tmpProgress,_tmpWidth,_tmpHeight,_tmpPhotoType,_tmpShowTime,_tmpShowChatThemeTime,_tmpReactionType,_tmpReactionStatus,_tmpAttachId,_tmpDetectedStatus,_tmpCanWink,_tmpContainKeywords,_tmpRequested,_tmpReactionInfo,_tmpCompanyInfo,_tmpXInfo,_tmpReplyInfo,_tmpLocation,_tmpTopicInfo,_tmpCompanionId,_tmpCompanionOwnerId,_tmpBlotSelfReadTime,_tmpBlotOppositeReadTime,_tmpVoicePlayInfo,_tmpTeamChannelJumpInfo,_tmpWinkChatRoomId,_tmpRoomName,_tmpRoomType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the lighter message projection both ways between two users. userId and chatUserId are
  // bound as userId, chatUserId, chatUserId, userId. For example, "a" and "b" match rows sent a to
  // b and b to a.
  @Override
  public Object getChatMessages(final String userId, final String chatUserId,
      final Continuation<? super List<ChatMessageViewEntity>> $completion) {
    // IFNULL turns NULL text into '' for the six text columns. The numeric columns are NOT NULL.
    // reactionInfo and xInfo are taken as stored.
    final String _sql = "SELECT IFNULL(historyId, '') AS historyId, IFNULL(fromUid, '') AS fromUid, messageType, IFNULL(message, '') AS message, IFNULL(url, '') AS url, IFNULL(duration, '') AS duration, created, containKeywords, reactionInfo, xInfo FROM conversation_tab WHERE (fromUid = ? AND to_uid = ?) OR (fromUid = ? AND to_uid = ?) ORDER BY created";
    // Four placeholders, one for each user id in the two OR branches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, chatUserId);
    _argIndex = 3;
    _statement.bindString(_argIndex, chatUserId);
    _argIndex = 4;
    _statement.bindString(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageViewEntity>>() {
      @Override
      @NonNull
      public List<ChatMessageViewEntity> call() throws Exception {
        // The cursor comes from the same cancellable, uncopied query path as the single-row read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // The list is sized by the row count and is empty, never null, when no messages match.
          final List<ChatMessageViewEntity> _result = new ArrayList<ChatMessageViewEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each row becomes a new entity filled through setters. Properties the SELECT does not
            // name keep the entity's own defaults.
            final ChatMessageViewEntity _item = new ChatMessageViewEntity();
            // Columns are read by position 0 to 9 in SELECT order, not by name. Reordering the
            // SELECT needs these indexes changed as well.
            _item.setHistoryId(_cursor.getString(0));
            _item.setFromUid(_cursor.getString(1));
            _item.setMessageType(_cursor.getInt(2));
            _item.setMessage(_cursor.getString(3));
            _item.setUrl(_cursor.getString(4));
            _item.setDuration(_cursor.getString(5));
            _item.setCreated(_cursor.getLong(6));
            _item.setContainKeywords(_cursor.getInt(7));
            // The reactionInfo JSON is decoded with the same converter the insert used to encode
            // it.
            _item.setReactionInfo(__conversationConverters.stringToReactionInfo(_cursor.getString(8)));
            _item.setXInfo(_cursor.getString(9));
            _result.add(_item);
          }
          // Rows come out ordered by created, oldest first, as the SQL's ORDER BY sets.
          return _result;
        } finally {
          // The cursor and the pooled query are released whether the loop finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No converter has to be supplied to the database builder for this DAO, because the three
  // converters above are created here directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
