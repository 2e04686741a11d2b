/*
 * Room entity that stores one download's file, progress and display data, keyed by a string built
 * from content id, file id and bitrate. The three setters and the uniqueId getter all join those
 * values with underscores, so changing any of them changes the row's key. contentType holds one of
 * the two companion constants: setAod or setVod writes it, and isAod and isVod read it back.
 */
package com.privator.app.fam.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.privator.app.fam.api.model.structure.BaseStructure
import com.google.gson.annotations.SerializedName

@Entity
class DownloadDB : BaseStructure() {
    @ColumnInfo(name = "fileSize")
    var fileSize: Long = 0
    @ColumnInfo(name = "copyRight")
    var isCopyRight: Boolean = false
    @ColumnInfo(name = "percent")
    var percent: Int = 0
    @ColumnInfo(name = "updateUi")
    var updateUi: Long = 0
    @SerializedName("downloadLink")
    @ColumnInfo(name = "url")
    var url = ""
    @ColumnInfo(name = "fileId")
    var fileId: String = ""
        set(value) {
            field = value
            uniqueId = contentId + "_" + value + "_" + bitrate
        }
    @ColumnInfo(name = "contentId")
    var contentId: String = ""
        set(value) {
            field = value
            uniqueId = value + "_" + fileId + "_" + bitrate
        }
    @ColumnInfo(name = "name")
    var name = ""
    @ColumnInfo(name = "posterUrl")
    var posterUrl = ""
    @ColumnInfo(name = "duration")
    var duration = ""
    @ColumnInfo(name = "backgroundUrl")
    var backgroundUrl = ""
    @ColumnInfo(name = "bitrate")
    var bitrate: String = ""
        set(value) {
            field = value
            // This also writes the stored key, but the uniqueId getter rebuilds the key from the
            // three fields on each read. For example, contentId 12, fileId 3 and bitrate 720 give
            // 12_3_720, and downloads that share all three values share one key.
            uniqueId = contentId + "_" + fileId + "_" + value
        }
    // Always derived from content id, file id and bitrate
    @ColumnInfo(name = "uniqueId")
    @PrimaryKey
    var uniqueId: String = "_" + "_" + ""
        get() = contentId + "_" + fileId + "_" + bitrate
    @ColumnInfo(name = "contentType")
    var contentType = ""
    @ColumnInfo(name = "fileName")
    var fileName = ""

    /**
     * This field has no ColumnInfo, so Room names its column after the field.
     */
    var lastPosition: Long = 0

    val nameWithQuality: String
        get() = "$name - $bitrate"

    val isAod: Boolean
        get() = contentType == TYPE_AOD

    val isVod: Boolean
        get() = contentType == TYPE_VOD

    /**
     * Only exactly 100 counts; 99 gives false.
     */
    val isDownloded: Boolean
        get() = percent == 100

    fun setAod() {
        this.contentType = TYPE_AOD
    }

    fun setVod() {
        this.contentType = TYPE_VOD
    }


    companion object {
        const val TYPE_AOD = "AOD"
        const val TYPE_VOD = "VOD"
    }
}
