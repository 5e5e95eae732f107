/*
 * Implements UserGradeDao over a Room RoomDatabase. Inserts go through two insertion adapters that
 * use INSERT OR REPLACE. The member-scoped delete reuses one shared statement, while the group-id
 * delete compiles a new statement sized to its list. Every write runs in its own transaction. The
 * read path works in two passes: it loads a member's group rows, collects their distinct groupIds,
 * then fills each group's list of trainings from one IN query (or one per chunk of keys), and
 * pairs each row with its list as a UserGradeWithTrainings.
 */
package com.bravano.vvportal.training.datasource;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UserGradeDao_Impl implements UserGradeDao {
  private final RoomDatabase __db;

  /**
   * A group row that conflicts with an existing row on the table's key replaces it instead of
   * failing.
   */
  private final EntityInsertionAdapter<UserGradeBean> __insertionAdapterOfUserGradeBean;

  private final EntityInsertionAdapter<UserGradeTrainingBean> __insertionAdapterOfUserGradeTrainingBean;

  /**
   * This single compiled DELETE is borrowed with acquire and handed back with release. Callers
   * must release it, or later deletes cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserGradeListByUser;

  public UserGradeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserGradeBean = new EntityInsertionAdapter<UserGradeBean>(__db) {
      @Override
      public String createQuery() {
        // The bind indexes 1 to 4 in the bind method below must follow this column order.
        return "INSERT OR REPLACE INTO `UserGradeBean` (`memberId`,`groupId`,`groupName`,`userCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGradeBean value) {
        stmt.bindLong(1, value.getMemberId());
        stmt.bindLong(2, value.getGroupId());
        // A null group name is stored as SQL NULL instead of throwing from bindString.
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        stmt.bindLong(4, value.getUserCount());
      }
    };
    this.__insertionAdapterOfUserGradeTrainingBean = new EntityInsertionAdapter<UserGradeTrainingBean>(__db) {
      @Override
      public String createQuery() {
        // The sixteen columns here match bind indexes 1 to 16 in the bind method below, position
        // by position.
        return "INSERT OR REPLACE INTO `UserGradeTrainingBean` (`trainingId`,`trainingIdentifier`,`trainingName`,`trainingStartTime`,`trainingEndTime`,`createTime`,`updateTime`,`companyId`,`trainingType`,`groupId`,`bookId`,`bookIdentifier`,`bookType`,`bookCoverUrl`,`companyIdentifier`,`teachers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGradeTrainingBean value) {
        stmt.bindLong(1, value.getTrainingId());
        if (value.getTrainingIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrainingIdentifier());
        }
        if (value.getTrainingName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrainingName());
        }
        stmt.bindLong(4, value.getTrainingStartTime());
        stmt.bindLong(5, value.getTrainingEndTime());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getCompanyId());
        stmt.bindLong(9, value.getTrainingType());
        stmt.bindLong(10, value.getGroupId());
        stmt.bindLong(11, value.getBookId());
        if (value.getBookIdentifier() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBookIdentifier());
        }
        stmt.bindLong(13, value.getBookType());
        if (value.getBookCoverUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookCoverUrl());
        }
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCompanyIdentifier());
        }
        if (value.getTeachers() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTeachers());
        }
      }
    };
    // The only parameter is the member id, bound at index 1.
    this.__preparedStmtOfDeleteUserGradeListByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserGradeBean WHERE memberId=?";
        return _query;
      }
    };
  }

  /**
   * Each map key is a groupId. The method appends to the matching value list every
   * UserGradeTrainingBean row with that groupId, so the caller's lists are filled in place and
   * nothing is returned.
   */
  private void __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingBean(
      LongSparseArray<ArrayList<UserGradeTrainingBean>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk maps hold the very same ArrayList objects as `_map`, so rows found for a chunk
      // end up in the caller's lists. For example, if the limit were 999, 2500 keys would be
      // handled as three calls of 999, 999 and 502 keys.
      LongSparseArray<ArrayList<UserGradeTrainingBean>> _tmpInnerMap = new LongSparseArray<ArrayList<UserGradeTrainingBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingBean(_tmpInnerMap);
          // A new map is started so the next chunk does not resend keys that have already been
          // queried.
          _tmpInnerMap = new LongSparseArray<ArrayList<UserGradeTrainingBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Any remainder smaller than the limit still gets its own query.
      if(_tmpIndex > 0) {
        __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingBean(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `trainingId`,`trainingIdentifier`,`trainingName`,`trainingStartTime`,`trainingEndTime`,`createTime`,`updateTime`,`companyId`,`trainingType`,`groupId`,`bookId`,`bookIdentifier`,`bookType`,`bookCoverUrl`,`companyIdentifier`,`teachers` FROM `UserGradeTrainingBean` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    // One placeholder is added per key, so the bound argument count equals the map size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      // If the result has no groupId column, no row can be matched to a key, so every list stays
      // as it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndex(_cursor, "trainingId");
      final int _cursorIndexOfTrainingIdentifier = CursorUtil.getColumnIndex(_cursor, "trainingIdentifier");
      final int _cursorIndexOfTrainingName = CursorUtil.getColumnIndex(_cursor, "trainingName");
      final int _cursorIndexOfTrainingStartTime = CursorUtil.getColumnIndex(_cursor, "trainingStartTime");
      final int _cursorIndexOfTrainingEndTime = CursorUtil.getColumnIndex(_cursor, "trainingEndTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "companyId");
      final int _cursorIndexOfTrainingType = CursorUtil.getColumnIndex(_cursor, "trainingType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndex(_cursor, "bookId");
      final int _cursorIndexOfBookIdentifier = CursorUtil.getColumnIndex(_cursor, "bookIdentifier");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndex(_cursor, "bookType");
      final int _cursorIndexOfBookCoverUrl = CursorUtil.getColumnIndex(_cursor, "bookCoverUrl");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndex(_cursor, "companyIdentifier");
      final int _cursorIndexOfTeachers = CursorUtil.getColumnIndex(_cursor, "teachers");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // A training with a NULL groupId belongs to no requested group and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        final ArrayList<UserGradeTrainingBean> _tmpRelation = _map.get(_tmpKey);
        // A null here means the groupId was not among the requested keys, so that row is dropped.
        if (_tmpRelation != null) {
          // A column that is missing from the cursor falls back to 0 or null, so the bean can be
          // built whatever the result's shape.
          _tmpRelation.add(new UserGradeTrainingBean(_cursorIndexOfTrainingId == -1 ? 0 : _cursor.getInt(_cursorIndexOfTrainingId),_cursorIndexOfTrainingIdentifier == -1 ? null : _cursor.getString(_cursorIndexOfTrainingIdentifier),_cursorIndexOfTrainingName == -1 ? null : _cursor.getString(_cursorIndexOfTrainingName),_cursorIndexOfTrainingStartTime == -1 ? 0L : _cursor.getLong(_cursorIndexOfTrainingStartTime),_cursorIndexOfTrainingEndTime == -1 ? 0L : _cursor.getLong(_cursorIndexOfTrainingEndTime),_cursorIndexOfCreateTime == -1 ? 0L : _cursor.getLong(_cursorIndexOfCreateTime),_cursorIndexOfUpdateTime == -1 ? 0L : _cursor.getLong(_cursorIndexOfUpdateTime),_cursorIndexOfCompanyId == -1 ? 0 : _cursor.getInt(_cursorIndexOfCompanyId),_cursorIndexOfTrainingType == -1 ? 0 : _cursor.getInt(_cursorIndexOfTrainingType),_cursorIndexOfGroupId == -1 ? 0 : _cursor.getInt(_cursorIndexOfGroupId),_cursorIndexOfBookId == -1 ? 0 : _cursor.getInt(_cursorIndexOfBookId),_cursorIndexOfBookIdentifier == -1 ? null : _cursor.getString(_cursorIndexOfBookIdentifier),_cursorIndexOfBookType == -1 ? 0 : _cursor.getInt(_cursorIndexOfBookType),_cursorIndexOfBookCoverUrl == -1 ? null : _cursor.getString(_cursorIndexOfBookCoverUrl),_cursorIndexOfCompanyIdentifier == -1 ? null : _cursor.getString(_cursorIndexOfCompanyIdentifier),_cursorIndexOfTeachers == -1 ? null : _cursor.getString(_cursorIndexOfTeachers)));
        }
      }
    } finally {
      // The cursor is closed even if reading a row throws.
      _cursor.close();
    }
  }

  @Override
  public void deleteUserGradeListByUser(int memberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserGradeListByUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back even when the delete fails, so the next call can reuse
      // it.
      __preparedStmtOfDeleteUserGradeListByUser.release(_stmt);
    }
  }

  @Override
  public void deleteUserGradeTrainingListByGroupIds(List<Integer> groupIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM UserGradeTrainingBean WHERE groupId IN (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : groupIds) {
      if (_item == null) {
        // A null id is bound as NULL, which SQL IN never matches, so that entry removes nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getUserGradeIdListByUser(int memberId) {
    final String _sql = "SELECT groupId FROM UserGradeBean WHERE memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGradeWithTrainings> getUserGradeWithTrainings(int memberId) {
    final String _sql = "SELECT * FROM UserGradeBean WHERE memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the group read and the training read on one consistent view of the
    // database.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
        final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
        final LongSparseArray<ArrayList<UserGradeTrainingBean>> _collectionUserGradeBeanTrainings = new LongSparseArray<ArrayList<UserGradeTrainingBean>>();
        // The first pass only collects the distinct groupIds. For rows with groups 3, 3 and 7, the
        // map gets keys {3, 7}, each with an empty list.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            continue;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
          }
          ArrayList<UserGradeTrainingBean> _tmpTrainingsCollection = _collectionUserGradeBeanTrainings.get(_tmpKey);
          if (_tmpTrainingsCollection == null) {
            _tmpTrainingsCollection = new ArrayList<UserGradeTrainingBean>();
            _collectionUserGradeBeanTrainings.put(_tmpKey, _tmpTrainingsCollection);
          }
        }
        // The cursor is rewound to before the first row so the second pass can read every group
        // row again.
        _cursor.moveToPosition(-1);
        // This fills the lists for all keys at once; for keys {3, 7}, that is one query with two
        // bound ids.
        __fetchRelationshipUserGradeTrainingBeanAscomBravanoVvportalTrainingDatasourceUserGradeTrainingBean(_collectionUserGradeBeanTrainings);
        final List<UserGradeWithTrainings> _result = new ArrayList<UserGradeWithTrainings>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final UserGradeBean _tmpUserGradeBean;
          // A bean is built unless all four columns are NULL, in which case the item holds a null
          // bean.
          if (! (_cursor.isNull(_cursorIndexOfMemberId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfUserCount))) {
            final int _tmpMemberId;
            _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            _tmpUserGradeBean = new UserGradeBean(_tmpMemberId,_tmpGroupId,_tmpGroupName,_tmpUserCount);
          }  else  {
            _tmpUserGradeBean = null;
          }
          ArrayList<UserGradeTrainingBean> _tmpTrainingsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfGroupId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfGroupId);
            _tmpTrainingsCollection_1 = _collectionUserGradeBeanTrainings.get(_tmpKey_1);
          }
          // A group that has no trainings, or has a NULL groupId, still gets an empty list instead
          // of null. Two rows with the same groupId share one list object.
          if (_tmpTrainingsCollection_1 == null) {
            _tmpTrainingsCollection_1 = new ArrayList<UserGradeTrainingBean>();
          }
          final UserGradeWithTrainings _item;
          _item = new UserGradeWithTrainings(_tmpUserGradeBean, _tmpTrainingsCollection_1);
          _result.add(_item);
        }
        // The transaction is marked successful before returning, so the finally blocks close the
        // cursor, release the query and end the transaction without a rollback.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserGradeList(List<? extends UserGradeBean> userGradeBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserGradeBean.insert(userGradeBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserGradeTrainingList(List<UserGradeTrainingBean> userTrainingBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserGradeTrainingBean.insert(userTrainingBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
