/*
 * Declares the Room operations on the DownloadDB table, with rows keyed by uniqueId: one insert,
 * reads returned as LiveData or RxJava Single, and updates for progress, file details, playback
 * position and deletion. The list queries sort by fileId descending. fileId is a TEXT column, so
 * the order follows string comparison, not numeric value.
 */
package com.privator.app.fam.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.privator.app.fam.database.models.DownloadDB;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface DownloadDao {

    /**
     * A row whose uniqueId already exists is left unchanged, and Room then returns -1 instead of a
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertDownload(DownloadDB package_item);

    @Query("select * from DownloadDB Order By fileId DESC")
    LiveData<List<DownloadDB>> observeDownloads();

    @Query("select * from DownloadDB where url=:packaggeUrl")
    Single<List<DownloadDB>> getDownloadByUrl(String packaggeUrl);

    /**
     * Returns at most the first 50 rows in that descending string order of fileId.
     */
    @Query("select * from DownloadDB Order By fileId DESC LIMIT 50")
    Single<List<DownloadDB>> getAllDownloads();

    @Query("select * from DownloadDB where uniqueId=:uniqueId")
    Single<DownloadDB> getDownloadByFileId(String uniqueId);

    /**
     * The update methods return the number of rows changed, which is 0 when no row has the given
     * uniqueId.
     */
    @Query("UPDATE DownloadDB SET percent=:percent WHERE uniqueId = :uniqueId")
    int updatePercent(String uniqueId, int percent);

    @Query("Delete FROM DownloadDB where uniqueId=:uniqueId")
    void deleteByUniqueId(String uniqueId);

    @Query("UPDATE DownloadDB SET fileName =:fileName, fileSize =:fileSize WHERE uniqueId = :uniqueId")
    int updateFileInfo(String uniqueId, String fileName, Long fileSize);

    @Query("UPDATE DownloadDB SET lastPosition=:lastPosition WHERE uniqueId = :uniqueId")
    int updateLastPosition(String uniqueId, Long lastPosition);
}
