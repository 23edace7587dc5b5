/*
 * Stores and loads Draft records in the Draft table of a RoomDatabase. Inserts, updates and
 * deletes go through three statement adapters that the constructor builds once, and each call runs
 * inside its own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery and rebuild
 * each cursor row into a Draft: six values go through the constructor, then id, cloudId and
 * cloudTime are applied with setters. Blocking reads return at once and release their statement.
 * LiveData reads give the query to the invalidation tracker, which runs it again after the draft
 * table changes while it is observed, and release the statement only when the callable is
 * finalized.
 */
package draft.db.impl;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrivio.veflow.db.dao.DraftDao;
import com.dalrivio.veflow.db.entity.Draft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDaoImpl implements DraftDao {
    // The database that every adapter and query in this class runs against. The caller supplies
    // it, and all four fields share it.
    public final RoomDatabase __db;

    // Holds the INSERT OR REPLACE text and its binding. insert reuses it on every call instead of
    // building the SQL again.
    public final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

    // Holds the delete-by-id text and its binding. It is built once and used by deleteMusic.
    public final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

    // Holds the full-row UPDATE text and its binding. It is built once and used by update.
    public final EntityDeletionOrUpdateAdapter<Draft> __updateAdapterOfDraft;

    // Only stores the database and defines the three adapters, each with its SQL and how a Draft
    // fills its placeholders; no statement runs until insert, update or deleteMusic is called.
    public DraftDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that would break a uniqueness constraint, such as an
                // equal id, and writes the new row rather than failing. nullif(?, 0) binds NULL
                // instead of an id of 0. So a Draft with id 7 replaces row 7, while one with id 0
                // never targets a row keyed 0.
                return "INSERT OR REPLACE INTO `Draft` (`ver`,`name`,`localpath`,`createTime`,`updateTime`,`author`,`id`,`cloudId`,`cloudTime`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // Placeholders are numbered in the order of the column list above. bindString does
                // not accept null, so each nullable String is checked first and bound with
                // bindNull when it is null.
                if (value.getVer() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVer());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getLocalpath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocalpath());
                }
                // The two times are bound as longs with no null check. They fill placeholders 4
                // and 5, matching createTime and updateTime in the column list.
                stmt.bindLong(4, value.getCreateTime());
                stmt.bindLong(5, value.getUpdateTime());
                if (value.getAuthor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAuthor());
                }
                // This value goes into nullif at placeholder 7, so an id of 0 is sent as NULL.
                stmt.bindLong(7, value.getId());
                if (value.getCloudId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCloudId());
                }
                // cloudTime fills the last of the nine placeholders. Adding a column needs a
                // matching bind here and in the SQL.
                stmt.bindLong(9, value.getCloudTime());
            }
        };
        this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone, so every other field of the Draft passed in is
                // ignored. If no row has that id, nothing is deleted and no error is raised.
                return "DELETE FROM `Draft` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // The only placeholder is the id. A Draft read from the table carries its id
                // through setId, so it deletes its own row.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops this one statement if it breaks a constraint and leaves earlier
                // changes in the transaction in place. The WHERE clause uses the Draft's own id,
                // so a Draft whose id is not stored changes no row.
                return "UPDATE OR ABORT `Draft` SET `ver` = ?,`name` = ?,`localpath` = ?,`createTime` = ?,`updateTime` = ?,`author` = ?,`id` = ?,`cloudId` = ?,`cloudTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // Placeholders 1 to 9 are bound exactly as in the insert adapter, null checks
                // included, so both writes store a Draft the same way.
                if (value.getVer() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVer());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getLocalpath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocalpath());
                }
                stmt.bindLong(4, value.getCreateTime());
                stmt.bindLong(5, value.getUpdateTime());
                if (value.getAuthor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAuthor());
                }
                stmt.bindLong(7, value.getId());
                if (value.getCloudId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCloudId());
                }
                stmt.bindLong(9, value.getCloudTime());
                // The tenth placeholder is the WHERE id and gets the same value as placeholder 7.
                // The row is therefore found by its current id, and the id column is written back
                // unchanged. A Draft cannot be moved to a new key through update.
                stmt.bindLong(10, value.getId());
            }
        };
    }

    // Returns the id that insertAndReturnId reports for the written row; with OR REPLACE, a clash
    // on id 7 still yields 7. If the insert throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally block rolls the transaction back.
    @Override
    public long insert(final Draft draft) {
        // Room requires that blocking calls do not run on the thread of a suspending transaction,
        // and this check fails fast there. It comes before beginTransaction so that a failure
        // opens nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfDraft.insertAndReturnId(draft);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the row whose id equals draft.getId() inside its own transaction. handle returns the
    // number of rows removed, but that count is discarded, so callers cannot tell whether a row
    // existed.
    @Override
    public void deleteMusic(final Draft draft) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDraft.handle(draft);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites every column of the row that has the Draft's id, inside its own transaction. The
    // affected-row count from handle is dropped, so updating a missing id passes silently.
    @Override
    public void update(final Draft draft) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDraft.handle(draft);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Runs on the calling thread and returns at once. The result is the Draft with this id, or
    // null when no row matches.
    @Override
    public Draft queryDraftInfo(long id) {
        final String _sql = "select * from draft where id = ?";
        // Takes a statement from Room's pool, sized for one argument. It must go back through
        // release, which the finally block below does on every path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, since select * returns
            // columns in table order. getColumnIndexOrThrow throws if a named column is missing,
            // so renaming a column in the table breaks every read here.
            final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLocalpath = CursorUtil.getColumnIndexOrThrow(_cursor, "localpath");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            final int _cursorIndexOfCloudTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudTime");
            final Draft _result;
            // Only the first row is read and any further rows are ignored. An empty cursor gives
            // null, not an exception.
            if(_cursor.moveToFirst()) {
                final String _tmpVer;
                if (_cursor.isNull(_cursorIndexOfVer)) {
                    _tmpVer = null;
                } else {
                    _tmpVer = _cursor.getString(_cursorIndexOfVer);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpLocalpath;
                if (_cursor.isNull(_cursorIndexOfLocalpath)) {
                    _tmpLocalpath = null;
                } else {
                    _tmpLocalpath = _cursor.getString(_cursorIndexOfLocalpath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                // The constructor takes only ver, name, localpath, the two times and author. id,
                // cloudId and cloudTime are applied afterwards by setters, so they replace
                // whatever the constructor set for those fields.
                _result = new Draft(_tmpVer,_tmpName,_tmpLocalpath,_tmpCreateTime,_tmpUpdateTime,_tmpAuthor);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCloudId;
                if (_cursor.isNull(_cursorIndexOfCloudId)) {
                    _tmpCloudId = null;
                } else {
                    _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                }
                _result.setCloudId(_tmpCloudId);
                final long _tmpCloudTime;
                _tmpCloudTime = _cursor.getLong(_cursorIndexOfCloudTime);
                _result.setCloudTime(_tmpCloudTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even if mapping throws.
            // _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    // The statement is built once and kept by the callable, so every rerun uses this same author.
    // A null author binds NULL, and author = NULL is never true in SQL, so the list stays empty
    // even for rows whose author is NULL.
    @Override
    public LiveData<List<Draft>> getDraftAll(String author) {
        final String _sql = "select * from draft where author = ? order by updateTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (author == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, author);
        }
        // The table name list tells the invalidation tracker which changes trigger a rerun. Here
        // any insert, update or delete on draft makes the callable query again and emit a new
        // list. false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"draft"}, false, new Callable<List<Draft>>() {
            @Override
            public List<Draft> call() throws Exception {
                // This runs on a background executor each time the LiveData is computed, not on
                // the caller's thread, so there is no assertNotSuspendingTransaction here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLocalpath = CursorUtil.getColumnIndexOrThrow(_cursor, "localpath");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
                    final int _cursorIndexOfCloudTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudTime");
                    // The list is sized from the row count so that appending does not grow it. For
                    // an empty result the capacity is 0 and an empty list is returned, not null.
                    final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // turn. The list keeps the SQL order: updateTime values 300, 100 and 200 come
                    // out as 300, 200, 100.
                    while (_cursor.moveToNext()) {
                        final Draft _item;
                        final String _tmpVer;
                        if (_cursor.isNull(_cursorIndexOfVer)) {
                            _tmpVer = null;
                        } else {
                            _tmpVer = _cursor.getString(_cursorIndexOfVer);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLocalpath;
                        if (_cursor.isNull(_cursorIndexOfLocalpath)) {
                            _tmpLocalpath = null;
                        } else {
                            _tmpLocalpath = _cursor.getString(_cursorIndexOfLocalpath);
                        }
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final String _tmpAuthor;
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        _item = new Draft(_tmpVer,_tmpName,_tmpLocalpath,_tmpCreateTime,_tmpUpdateTime,_tmpAuthor);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpCloudId;
                        if (_cursor.isNull(_cursorIndexOfCloudId)) {
                            _tmpCloudId = null;
                        } else {
                            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                        }
                        _item.setCloudId(_tmpCloudId);
                        final long _tmpCloudTime;
                        _tmpCloudTime = _cursor.getLong(_cursorIndexOfCloudTime);
                        _item.setCloudTime(_tmpCloudTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays bound so that the next
                    // rerun can use it, and it is released in finalize.
                    _cursor.close();
                }
            }

            // Returns the pooled statement when the callable is garbage collected. How long the
            // statement is held therefore depends on when the collector runs.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Works like queryDraftInfo but observes the row: when a write to draft is tracked, the
    // callable queries again. If the row is deleted, the LiveData emits null rather than keeping
    // the old Draft.
    @Override
    public LiveData<Draft> getDraftInfo(long id) {
        final String _sql = "select * from draft where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return __db.getInvalidationTracker().createLiveData(new String[] {"draft"}, false, new Callable<Draft>() {
            @Override
            public Draft call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLocalpath = CursorUtil.getColumnIndexOrThrow(_cursor, "localpath");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
                    final int _cursorIndexOfCloudTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudTime");
                    final Draft _result;
                    // As in the blocking lookup, only the first matching row is mapped, and an
                    // empty cursor makes this emission null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpVer;
                        if (_cursor.isNull(_cursorIndexOfVer)) {
                            _tmpVer = null;
                        } else {
                            _tmpVer = _cursor.getString(_cursorIndexOfVer);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLocalpath;
                        if (_cursor.isNull(_cursorIndexOfLocalpath)) {
                            _tmpLocalpath = null;
                        } else {
                            _tmpLocalpath = _cursor.getString(_cursorIndexOfLocalpath);
                        }
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final String _tmpAuthor;
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        _result = new Draft(_tmpVer,_tmpName,_tmpLocalpath,_tmpCreateTime,_tmpUpdateTime,_tmpAuthor);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpCloudId;
                        if (_cursor.isNull(_cursorIndexOfCloudId)) {
                            _tmpCloudId = null;
                        } else {
                            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                        }
                        _result.setCloudId(_tmpCloudId);
                        final long _tmpCloudTime;
                        _tmpCloudTime = _cursor.getLong(_cursorIndexOfCloudTime);
                        _result.setCloudTime(_tmpCloudTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Returns every Draft of any author, with the most recently updated first, as LiveData that
    // refreshes after writes to draft.
    @Override
    public LiveData<List<Draft>> getDraftAll() {
        final String _sql = "select * from draft order by updateTime desc";
        // The query has no placeholders, so the pooled statement is acquired with zero arguments
        // and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"draft"}, false, new Callable<List<Draft>>() {
            @Override
            public List<Draft> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLocalpath = CursorUtil.getColumnIndexOrThrow(_cursor, "localpath");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
                    final int _cursorIndexOfCloudTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudTime");
                    final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
                    // The row mapping here matches the one used for the author-filtered list, so a
                    // change to Draft's fields has to be made in both.
                    while (_cursor.moveToNext()) {
                        final Draft _item;
                        final String _tmpVer;
                        if (_cursor.isNull(_cursorIndexOfVer)) {
                            _tmpVer = null;
                        } else {
                            _tmpVer = _cursor.getString(_cursorIndexOfVer);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLocalpath;
                        if (_cursor.isNull(_cursorIndexOfLocalpath)) {
                            _tmpLocalpath = null;
                        } else {
                            _tmpLocalpath = _cursor.getString(_cursorIndexOfLocalpath);
                        }
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final String _tmpAuthor;
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        _item = new Draft(_tmpVer,_tmpName,_tmpLocalpath,_tmpCreateTime,_tmpUpdateTime,_tmpAuthor);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpCloudId;
                        if (_cursor.isNull(_cursorIndexOfCloudId)) {
                            _tmpCloudId = null;
                        } else {
                            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                        }
                        _item.setCloudId(_tmpCloudId);
                        final long _tmpCloudTime;
                        _tmpCloudTime = _cursor.getLong(_cursorIndexOfCloudTime);
                        _item.setCloudTime(_tmpCloudTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Blocking form of the author-filtered list. It runs on the calling thread, returns a plain
    // List, and releases the statement in its finally block. A null author gives an empty list for
    // the same NULL-comparison reason as the LiveData form.
    @Override
    public List<Draft> getDraftAll2(String author) {
        final String _sql = "select * from draft where author = ? order by updateTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (author == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, author);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLocalpath = CursorUtil.getColumnIndexOrThrow(_cursor, "localpath");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            final int _cursorIndexOfCloudTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudTime");
            // The capacity comes from getCount. When no rows match, the result is an empty list,
            // never null.
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Draft _item;
                final String _tmpVer;
                if (_cursor.isNull(_cursorIndexOfVer)) {
                    _tmpVer = null;
                } else {
                    _tmpVer = _cursor.getString(_cursorIndexOfVer);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpLocalpath;
                if (_cursor.isNull(_cursorIndexOfLocalpath)) {
                    _tmpLocalpath = null;
                } else {
                    _tmpLocalpath = _cursor.getString(_cursorIndexOfLocalpath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                _item = new Draft(_tmpVer,_tmpName,_tmpLocalpath,_tmpCreateTime,_tmpUpdateTime,_tmpAuthor);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCloudId;
                if (_cursor.isNull(_cursorIndexOfCloudId)) {
                    _tmpCloudId = null;
                } else {
                    _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                }
                _item.setCloudId(_tmpCloudId);
                final long _tmpCloudTime;
                _tmpCloudTime = _cursor.getLong(_cursorIndexOfCloudTime);
                _item.setCloudTime(_tmpCloudTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is released here, after one use, since nothing keeps it for a later
            // run.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because the Draft columns are read and written only as strings and
    // longs, so no type converter classes are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
