/*
 * Stores and reads download records in the DownloadDB table through Room's SQLite support API.
 * Writes go through an insertion adapter or through shared UPDATE and DELETE statements. Each
 * write runs in its own transaction, matches rows on the uniqueId column, and returns either the
 * new row id or the number of rows changed. Reads bind their query first and run it later: three
 * return RxJava Singles whose Callable queries when subscribed, and one returns LiveData that
 * queries again whenever Room's invalidation tracker reports a change to DownloadDB. Each read
 * maps the same sixteen columns into a new DownloadDB, so the SQL column lists, the bind indexes
 * and the cursor lookups must change together.
 */
package com.privator.app.fam.database;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privator.app.fam.database.models.DownloadDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Every adapter and statement held here is created against the one RoomDatabase given to the
 * constructor, so an instance serves that database only.
 */
public final class DownloadDao2 implements DownloadDao {
    /**
     * Shared by every method: it opens the write transactions, runs the read cursors, and supplies
     * the query executor and invalidation tracker for the LiveData read.
     */
    private final RoomDatabase db;

    /**
     * Builds the sixteen-column INSERT used by insertDownload; its bind method maps one DownloadDB
     * onto the statement's placeholders.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Would delete a row by the entity's uniqueId; deleteByUniqueId takes a plain String and uses
     * deleteStatement instead.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites all sixteen columns of the row whose uniqueId equals the entity's uniqueId.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Sets only the percent column for one uniqueId; updatePercent acquires it.
     */
    private final SharedSQLiteStatement updatePercentStatement;

    /**
     * Sets only the name column for the row with the given uniqueId.
     */
    private final SharedSQLiteStatement updateNameStatement;

    /**
     * Sets only the fileName column for the row with the given uniqueId.
     */
    private final SharedSQLiteStatement updateFileNameStatement;

    /**
     * Sets fileName and fileSize together in one statement for one uniqueId; updateFileInfo
     * acquires it.
     */
    private final SharedSQLiteStatement updateFileNameAndSizeStatement;

    /**
     * Its SQL writes the lastPosition column, not updateUi; updateLastPosition is the method that
     * acquires it.
     */
    private final SharedSQLiteStatement updateUpdateUiStatement;

    /**
     * Deletes by a bare uniqueId string, so callers need no DownloadDB instance; deleteByUniqueId
     * acquires it.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only creates the adapter and statement objects. Room calls each createQuery when the
     * statement is first acquired, so constructing the DAO does not touch the database.
     */
    public DownloadDao2(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadDB>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes used in bind below: url is
                // 1, uniqueId is 11 and lastPosition is 16. Reordering either side without the
                // other writes values into the wrong columns. OR IGNORE skips a row that collides
                // with an existing key instead of replacing it.
                return "INSERT OR IGNORE INTO `DownloadDB`(`url`,`fileId`,`contentId`,`name`,`posterUrl`,`duration`,`copyRight`,`backgroundUrl`,`bitrate`,`percent`,`uniqueId`,`contentType`,`fileName`,`updateUi`,`fileSize`,`lastPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadDB value) {
                // Every nullable String getter is checked first, because bindString does not take
                // null; a null field is stored as SQL NULL.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileId());
                }
                if (value.getContentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContentId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getPosterUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPosterUrl());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDuration());
                }
                final int _tmp;
                _tmp = value.isCopyRight() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getBackgroundUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBackgroundUrl());
                }
                if (value.getBitrate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBitrate());
                }
                // percent, updateUi, fileSize and lastPosition come from primitive getters, so an
                // inserted row never has NULL in these four columns.
                stmt.bindLong(10, value.getPercent());
                if (value.getUniqueId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUniqueId());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileName());
                }
                stmt.bindLong(14, value.getUpdateUi());
                stmt.bindLong(15, value.getFileSize());
                stmt.bindLong(16, value.getLastPosition());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadDB>(__db) {
            @Override
            public String createQuery() {
                // The row is chosen by uniqueId alone. If the entity's uniqueId is null, the
                // statement compares against NULL, which never matches, and nothing is deleted.
                return "DELETE FROM `DownloadDB` WHERE `uniqueId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadDB value) {
                // This single placeholder is the WHERE value; no other column of the entity is
                // read.
                if (value.getUniqueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadDB>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats the insert's column order, so indexes 1 to 16 match the
                // insertion adapter. Index 17 is the WHERE key. OR REPLACE means that if the new
                // values break a uniqueness constraint, SQLite deletes the conflicting row and
                // applies the update anyway.
                return "UPDATE OR REPLACE `DownloadDB` SET `url` = ?,`fileId` = ?,`contentId` = ?,`name` = ?,`posterUrl` = ?,`duration` = ?,`copyRight` = ?,`backgroundUrl` = ?,`bitrate` = ?,`percent` = ?,`uniqueId` = ?,`contentType` = ?,`fileName` = ?,`updateUi` = ?,`fileSize` = ?,`lastPosition` = ? WHERE `uniqueId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadDB value) {
                // Indexes 1 to 16 are bound exactly as in the insertion adapter, null checks
                // included, so both adapters write a DownloadDB the same way.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileId());
                }
                if (value.getContentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContentId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getPosterUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPosterUrl());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDuration());
                }
                final int _tmp;
                _tmp = value.isCopyRight() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getBackgroundUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBackgroundUrl());
                }
                if (value.getBitrate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBitrate());
                }
                stmt.bindLong(10, value.getPercent());
                // uniqueId is bound twice: once at 11 as a new column value and once at 17 as the
                // WHERE key. For an entity with uniqueId "a", both are "a", so the row keeps its
                // key.
                if (value.getUniqueId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUniqueId());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getContentType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileName());
                }
                stmt.bindLong(14, value.getUpdateUi());
                stmt.bindLong(15, value.getFileSize());
                stmt.bindLong(16, value.getLastPosition());
                // The WHERE key comes from the same getter as index 11. To move a row to a new
                // uniqueId you would need a different statement, because this one looks the row up
                // by the new value.
                if (value.getUniqueId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getUniqueId());
                }
            }
        };
        this.updatePercentStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the new percent and the second selects the row;
                // updatePercent binds them in that order.
                final String _query = "UPDATE DownloadDB SET percent=? WHERE uniqueId = ?";
                return _query;
            }
        };
        this.updateNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only the name column; every other column of the matched row keeps its
                // value.
                final String _query = "UPDATE DownloadDB SET name=? WHERE uniqueId = ?";
                return _query;
            }
        };
        this.updateFileNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only fileName, leaving fileSize as it was;
                // updateFileNameAndSizeStatement sets both.
                final String _query = "UPDATE DownloadDB SET fileName=? WHERE uniqueId = ?";
                return _query;
            }
        };
        this.updateFileNameAndSizeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Three placeholders: fileName at 1, fileSize at 2 and uniqueId at 3, matching the
                // order updateFileInfo binds them.
                final String _query = "UPDATE DownloadDB SET fileName=?,fileSize=? WHERE uniqueId = ?";
                return _query;
            }
        };
        this.updateUpdateUiStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Two placeholders: lastPosition at 1 and uniqueId at 2. The statement does not
                // touch the updateUi column.
                final String _query = "UPDATE DownloadDB SET lastPosition=? WHERE uniqueId = ?";
                return _query;
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is the uniqueId; rows with a NULL uniqueId can never be
                // removed through it.
                final String _query = "DELETE FROM DownloadDB WHERE uniqueId = ?";
                return _query;
            }
        };
    }

    /**
     * The parameter is a DownloadDB despite its name. The returned value is the row id from the
     * insert; with OR IGNORE, a skipped row gives -1 instead of an id.
     */
    @Override
    public long insertDownload(final DownloadDB musicOption) {
        // The transaction wraps a single statement. It still means a failed insert is rolled back
        // in endTransaction rather than left half-applied.
        db.beginTransaction();
        try {
            long _result = insertionAdapter.insertAndReturnId(musicOption);
            // This line is reached only if the insert did not throw. Otherwise endTransaction in
            // the finally block rolls back and the exception reaches the caller.
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row whose uniqueId matches and returns nothing, so the caller cannot tell
     * whether a row existed.
     */
    @Override
    public void deleteByUniqueId(final String uniqueId) {
        // Acquired before the try block, so if acquiring throws there is no statement to release.
        // After this point the finally block always returns it for reuse.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        db.beginTransaction();
        try {
            // A null id binds SQL NULL, and uniqueId = NULL is never true, so passing null deletes
            // nothing.
            if (uniqueId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, uniqueId);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released only after the transaction ends, so the shared statement cannot be handed
            // to another caller while this delete is still open.
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Returns the number of rows updated. For example, an unknown uniqueId returns 0, and setting
     * percent to 100 makes an AOD row start showing up in getAllDownloads.
     */
    @Override
    public int updatePercent(final String uniqueId, final int percent) {
        final SupportSQLiteStatement _stmt = updatePercentStatement.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            // The int percent is widened to long for binding; no range check is applied, so values
            // outside 0 to 100 are stored as given.
            _stmt.bindLong(_argIndex, percent);
            _argIndex = 2;
            if (uniqueId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uniqueId);
            }
            // executeUpdateDelete returns the count of changed rows; this value becomes the
            // method's result.
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            updatePercentStatement.release(_stmt);
        }
    }

    /**
     * Writes fileName and fileSize in one statement so a reader never sees one updated without the
     * other. Returns the number of rows changed, which is 0 for an unknown or null uniqueId.
     */
    @Override
    public int updateFileInfo(final String uniqueId, final String fileName,
            final Long size) {
        final SupportSQLiteStatement _stmt = updateFileNameAndSizeStatement.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            if (fileName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, fileName);
            }
            _argIndex = 2;
            // A null size stores NULL in fileSize. The readers fetch that column with getLong, so
            // it comes back as 0.
            if (size == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, size);
            }
            // The uniqueId goes last because its placeholder sits in the WHERE clause after the
            // two SET values.
            _argIndex = 3;
            if (uniqueId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uniqueId);
            }
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            updateFileNameAndSizeStatement.release(_stmt);
        }
    }

    // Writes the given value into the lastPosition column.
    @Override
    public int updateLastPosition(final String uniqueId, final Long lastPosition) {
        // This acquires the statement named for updateUi, whose SQL writes lastPosition. Releasing
        // it in the finally block below must use the same object.
        final SupportSQLiteStatement _stmt = updateUpdateUiStatement.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null lastPosition stores NULL in the lastPosition column, which reads back as 0. The
            // updateUi column is not written by this method.
            if (lastPosition == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, lastPosition);
            }
            _argIndex = 2;
            if (uniqueId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uniqueId);
            }
            // Returns 0 when no row has this uniqueId, so the caller can tell a missed update from
            // a successful one.
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            updateUpdateUiStatement.release(_stmt);
        }
    }

    // Looks up downloads by their contentId column.
    @Override
    public Single getDownloadByUrl(final String url) {
        final String _sql = "SELECT * FROM DownloadDB WHERE contentId = ?";
        // The second argument is the number of placeholders in the SQL; a mismatch here leaves
        // parameters unbound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and contentId = NULL never matches, so the Single emits an
        // empty list.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        // The bound statement is captured by the Callable and run later through Single.fromCallable; nothing
        // touches the database until then.
        return Single.fromCallable(new Callable<List<DownloadDB>>() {
            @Override
            public List<DownloadDB> call() {
                // Runs on whichever thread subscribes. Because call() does not release the
                // statement, each new subscription can run the same bound query again.
                final Cursor _cursor = db.query(_statement);
                try {
                    // Column positions are looked up by name once per query instead of once per
                    // row; getColumnIndexOrThrow fails the Single if a column is missing from the
                    // result.
                    final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
                    final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
                    final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPosterUrl = _cursor.getColumnIndexOrThrow("posterUrl");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfCopyRight = _cursor.getColumnIndexOrThrow("copyRight");
                    final int _cursorIndexOfBackgroundUrl = _cursor.getColumnIndexOrThrow("backgroundUrl");
                    final int _cursorIndexOfBitrate = _cursor.getColumnIndexOrThrow("bitrate");
                    final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
                    final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
                    final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
                    final int _cursorIndexOfUpdateUi = _cursor.getColumnIndexOrThrow("updateUi");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
                    final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("lastPosition");
                    // Sized from the cursor's row count so the list does not grow while rows are
                    // added.
                    final List<DownloadDB> _result = new ArrayList<DownloadDB>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DownloadDB _item;
                        _item = new DownloadDB();
                        final String _tmpUrl;
                        // getString returns null for a NULL column, so missing strings stay null
                        // on the DownloadDB.
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpFileId;
                        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                        _item.setFileId(_tmpFileId);
                        final String _tmpContentId;
                        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        _item.setContentId(_tmpContentId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpPosterUrl;
                        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                        _item.setPosterUrl(_tmpPosterUrl);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpCopyRight;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCopyRight);
                        _tmpCopyRight = _tmp != 0;
                        _item.setCopyRight(_tmpCopyRight);
                        final String _tmpBackgroundUrl;
                        _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        _item.setBackgroundUrl(_tmpBackgroundUrl);
                        final String _tmpBitrate;
                        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
                        _item.setBitrate(_tmpBitrate);
                        final int _tmpPercent;
                        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                        _item.setPercent(_tmpPercent);
                        final String _tmpUniqueId;
                        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                        _item.setUniqueId(_tmpUniqueId);
                        final String _tmpContentType;
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        _item.setContentType(_tmpContentType);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final long _tmpUpdateUi;
                        // The long columns are read with getLong, which gives 0 for NULL. A
                        // fileSize cleared through updateFileInfo therefore reads back as 0.
                        _tmpUpdateUi = _cursor.getLong(_cursorIndexOfUpdateUi);
                        _item.setUpdateUi(_tmpUpdateUi);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        _item.setFileSize(_tmpFileSize);
                        final long _tmpLastPosition;
                        _tmpLastPosition = _cursor.getLong(_cursorIndexOfLastPosition);
                        _item.setLastPosition(_tmpLastPosition);
                        _result.add(_item);
                    }
                    // No matching rows gives an empty list, not an error; getDownloadByFileId
                    // behaves differently.
                    return _result;
                } finally {
                    // The cursor is closed even if a column lookup or setter throws, so a failed
                    // query does not leave it open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is returned to Room's pool only when this Callable is
                // garbage-collected, not when a subscription finishes.
                _statement.release();
            }
        });
    }

    // Looks up a single download by its uniqueId column; fails when none matches.
    @Override
    public Single getDownloadByFileId(final String fileId) {
        final String _sql = "SELECT * FROM DownloadDB WHERE uniqueId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        // Unlike the list readers, this Callable returns one entity or throws. Single.fromCallable
        // turns the throw into an onError for the subscriber.
        return Single.fromCallable(new Callable<DownloadDB>() {
            @Override
            public DownloadDB call() {
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
                    final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
                    final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPosterUrl = _cursor.getColumnIndexOrThrow("posterUrl");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfCopyRight = _cursor.getColumnIndexOrThrow("copyRight");
                    final int _cursorIndexOfBackgroundUrl = _cursor.getColumnIndexOrThrow("backgroundUrl");
                    final int _cursorIndexOfBitrate = _cursor.getColumnIndexOrThrow("bitrate");
                    final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
                    final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
                    final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
                    final int _cursorIndexOfUpdateUi = _cursor.getColumnIndexOrThrow("updateUi");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
                    final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("lastPosition");
                    final DownloadDB _result;
                    // Only the first row is mapped. If several rows share the uniqueId, the rest
                    // are ignored, and which row comes first is left to SQLite because the query
                    // has no ORDER BY.
                    if(_cursor.moveToFirst()) {
                        _result = new DownloadDB();
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _result.setUrl(_tmpUrl);
                        final String _tmpFileId;
                        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                        _result.setFileId(_tmpFileId);
                        final String _tmpContentId;
                        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        _result.setContentId(_tmpContentId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpPosterUrl;
                        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                        _result.setPosterUrl(_tmpPosterUrl);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _result.setDuration(_tmpDuration);
                        final boolean _tmpCopyRight;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCopyRight);
                        _tmpCopyRight = _tmp != 0;
                        _result.setCopyRight(_tmpCopyRight);
                        final String _tmpBackgroundUrl;
                        _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        _result.setBackgroundUrl(_tmpBackgroundUrl);
                        final String _tmpBitrate;
                        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
                        _result.setBitrate(_tmpBitrate);
                        final int _tmpPercent;
                        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                        _result.setPercent(_tmpPercent);
                        final String _tmpUniqueId;
                        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                        _result.setUniqueId(_tmpUniqueId);
                        final String _tmpContentType;
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        _result.setContentType(_tmpContentType);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _result.setFileName(_tmpFileName);
                        final long _tmpUpdateUi;
                        _tmpUpdateUi = _cursor.getLong(_cursorIndexOfUpdateUi);
                        _result.setUpdateUi(_tmpUpdateUi);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        _result.setFileSize(_tmpFileSize);
                        final long _tmpLastPosition;
                        _tmpLastPosition = _cursor.getLong(_cursorIndexOfLastPosition);
                        _result.setLastPosition(_tmpLastPosition);
                    } else {
                        // Set here so the check below has one place that turns "no row" into a
                        // failure.
                        _result = null;
                    }
                    if(_result == null) {
                        // The message includes the SQL text but not the bound id. Subscribers must
                        // handle this error, because an unknown or null uniqueId produces it.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns only completed AOD downloads.
    @Override
    public Single getAllDownloads() {
        final String _sql = "SELECT * FROM DownloadDB WHERE contentType = \"AOD\" AND percent = 100";
        // Zero placeholders, since the filter values are written into the SQL; nothing is bound
        // before the Callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<DownloadDB>>() {
            @Override
            public List<DownloadDB> call() {
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
                    final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
                    final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPosterUrl = _cursor.getColumnIndexOrThrow("posterUrl");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfCopyRight = _cursor.getColumnIndexOrThrow("copyRight");
                    final int _cursorIndexOfBackgroundUrl = _cursor.getColumnIndexOrThrow("backgroundUrl");
                    final int _cursorIndexOfBitrate = _cursor.getColumnIndexOrThrow("bitrate");
                    final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
                    final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
                    final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
                    final int _cursorIndexOfUpdateUi = _cursor.getColumnIndexOrThrow("updateUi");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
                    final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("lastPosition");
                    // As in the other list reader, the list is presized from the row count and is
                    // empty when no download is complete.
                    final List<DownloadDB> _result = new ArrayList<DownloadDB>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DownloadDB _item;
                        _item = new DownloadDB();
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpFileId;
                        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                        _item.setFileId(_tmpFileId);
                        final String _tmpContentId;
                        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        _item.setContentId(_tmpContentId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpPosterUrl;
                        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                        _item.setPosterUrl(_tmpPosterUrl);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpCopyRight;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCopyRight);
                        _tmpCopyRight = _tmp != 0;
                        _item.setCopyRight(_tmpCopyRight);
                        final String _tmpBackgroundUrl;
                        _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        _item.setBackgroundUrl(_tmpBackgroundUrl);
                        final String _tmpBitrate;
                        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
                        _item.setBitrate(_tmpBitrate);
                        final int _tmpPercent;
                        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                        _item.setPercent(_tmpPercent);
                        final String _tmpUniqueId;
                        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                        _item.setUniqueId(_tmpUniqueId);
                        final String _tmpContentType;
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        _item.setContentType(_tmpContentType);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final long _tmpUpdateUi;
                        _tmpUpdateUi = _cursor.getLong(_cursorIndexOfUpdateUi);
                        _item.setUpdateUi(_tmpUpdateUi);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        _item.setFileSize(_tmpFileSize);
                        final long _tmpLastPosition;
                        _tmpLastPosition = _cursor.getLong(_cursorIndexOfLastPosition);
                        _item.setLastPosition(_tmpLastPosition);
                        _result.add(_item);
                    }
                    // An empty list means no completed AOD rows; it is not an error.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // As above, the pooled query is released when this Callable is collected, so it
                // stays usable for every subscription until then.
                _statement.release();
            }
        });
    }

    /**
     * Unlike the Singles, this LiveData has no filter. It re-emits the whole table after any
     * change to DownloadDB, so inserts, updates and deletes made through this DAO all refresh it.
     */
    @Override
    public LiveData observeDownloads() {
        final String _sql = "SELECT * FROM DownloadDB";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // ComputableLiveData runs compute() on Room's query executor rather than on the thread
        // that observes, and hands each result to observers through getLiveData().
        return new ComputableLiveData<List<DownloadDB>>(db.getQueryExecutor()) {
            // Created on the first compute() and kept in this field. The tracker holds it only
            // weakly, so this reference is what keeps it alive while the LiveData exists.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<DownloadDB> compute() {
                // The null check makes registration happen once, however many times compute() runs
                // after invalidation.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("DownloadDB") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate() marks the data stale and schedules compute() to run
                            // again, which reloads the full table.
                            invalidate();
                        }
                    };
                    // Registered before the first query runs, so a change that lands while that
                    // query is reading still triggers a recompute.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each recompute runs the same SELECT again; the query object is kept for the life
                // of this LiveData and freed only by finalize below.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
                    final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
                    final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPosterUrl = _cursor.getColumnIndexOrThrow("posterUrl");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfCopyRight = _cursor.getColumnIndexOrThrow("copyRight");
                    final int _cursorIndexOfBackgroundUrl = _cursor.getColumnIndexOrThrow("backgroundUrl");
                    final int _cursorIndexOfBitrate = _cursor.getColumnIndexOrThrow("bitrate");
                    final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("uniqueId");
                    final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
                    final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
                    final int _cursorIndexOfUpdateUi = _cursor.getColumnIndexOrThrow("updateUi");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
                    final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("lastPosition");
                    final List<DownloadDB> _result = new ArrayList<DownloadDB>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DownloadDB _item;
                        _item = new DownloadDB();
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpFileId;
                        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                        _item.setFileId(_tmpFileId);
                        final String _tmpContentId;
                        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        _item.setContentId(_tmpContentId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpPosterUrl;
                        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                        _item.setPosterUrl(_tmpPosterUrl);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpCopyRight;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCopyRight);
                        _tmpCopyRight = _tmp != 0;
                        _item.setCopyRight(_tmpCopyRight);
                        final String _tmpBackgroundUrl;
                        _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        _item.setBackgroundUrl(_tmpBackgroundUrl);
                        final String _tmpBitrate;
                        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
                        _item.setBitrate(_tmpBitrate);
                        final int _tmpPercent;
                        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                        _item.setPercent(_tmpPercent);
                        final String _tmpUniqueId;
                        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                        _item.setUniqueId(_tmpUniqueId);
                        final String _tmpContentType;
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        _item.setContentType(_tmpContentType);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final long _tmpUpdateUi;
                        _tmpUpdateUi = _cursor.getLong(_cursorIndexOfUpdateUi);
                        _item.setUpdateUi(_tmpUpdateUi);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        _item.setFileSize(_tmpFileSize);
                        final long _tmpLastPosition;
                        _tmpLastPosition = _cursor.getLong(_cursorIndexOfLastPosition);
                        _item.setLastPosition(_tmpLastPosition);
                        _result.add(_item);
                    }
                    // A fresh list is built on every recompute, so observers never get a list that
                    // a later reload changes in place.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to Room when this ComputableLiveData is
                // garbage-collected, after the LiveData can no longer recompute.
                _statement.release();
            }
        }.getLiveData();
    }
}
