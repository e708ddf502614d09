/*
 * Serves MediaStore content URIs in Robolectric tests from an in-memory SQLite database, once
 * install registers it under the media authority. The companion helpers create a real file, insert
 * its row through the app's content resolver and return the path. waitUntil pumps the main looper
 * while background queries finish. Rows are never updated or deleted, and getType always answers
 * null.
 */
package app.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The "media" provider for tests: MediaStore's image, video and audio tables kept in SQLite. A row
 * inserted without _data (as the app saves a whiteboard) gets the file RELATIVE_PATH/DISPLAY_NAME.png,
 * which openFile opens.
 */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each provider instance starts empty.
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video", "audio")) {
            // The columns have no declared types, so SQLite stores whatever type each value has.
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data, _display_name, _size, " +
                    "title, bucket_display_name, bucket_id, relative_path, date_added, date_modified, " +
                    "datetaken, duration, album, album_id, artist, artist_id, mime_type)"
            )
        }
        return true
    }

    /**
     * The table is the second path segment: for the external images URI the segments are external,
     * images and media, so index 1 picks images. The video and audio URIs pick video and audio in
     * the same way.
     */
    private fun table(uri: Uri) = uri.pathSegments[1]

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // values must be non-null. Without _data, RELATIVE_PATH must be set. For Pictures/Boards/
        // and display name board1, the file becomes Boards/board1.png under the public Pictures
        // directory, which is created if needed.
        if (!values!!.containsKey("_data")) {
            val relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
            val dir = File(Environment.getExternalStoragePublicDirectory(relative.substringBefore('/')), relative.substringAfter('/'))
            values.put("_data", File(dir.apply { mkdirs() }, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".png").path)
        }
        // The returned Uri ends with the new row id, which openFile later reads back as its last
        // segment.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = db.query(table(uri), arrayOf("_data"), "_id = ?", arrayOf(uri.lastPathSegment), null, null, null)
            .use { it.moveToFirst(); it.getString(0) }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * Shared by every add call, so rows get increasing dates (1000, 1001 and so on) and
         * date-sorted queries see insertion order.
         */
        private var time = 1000L

        fun install() {
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Writes a non-empty file under external storage, adds its row and returns its path. */
        private fun add(uri: Uri, relative: String, extra: ContentValues.() -> Unit): String {
            val f = File(Environment.getExternalStorageDirectory(), relative)
            f.parentFile!!.mkdirs()
            // Writes 64 bytes, 0 to 63, so the recorded _size is non-zero.
            f.writeBytes(ByteArray(64) { it.toByte() })
            val path = f.absolutePath
            val values = ContentValues().apply {
                put("_data", path)
                put("_display_name", f.name)
                put("_size", f.length())
                put("bucket_display_name", f.parentFile!!.name)
                put("bucket_id", f.parentFile!!.name.hashCode())
                // Only the direct parent folder is used: for DCIM/Camera/a.jpg,
                // bucket_display_name is Camera and relative_path is Camera/.
                put("relative_path", f.parentFile!!.name + "/")
                put("date_added", time)
                put("date_modified", time)
                put("datetaken", time++)
                // extra runs last, so its values override the defaults above.
                extra()
            }
            RuntimeEnvironment.getApplication()
                .contentResolver.insert(uri, values)
            return path
        }

        fun image(relative: String) = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, relative) {}

        fun video(relative: String) = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, relative) {}

        fun song(relative: String, title: String, artist: String, artistId: Int, albumId: Int) =
            add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, relative) {
                put("title", title)
                // 180000 ms is three minutes; albumId 2 gives the album name Album 2.
                put("duration", 180000)
                put("album", "Album $albumId")
                put("album_id", albumId)
                put("artist", artist)
                put("artist_id", artistId)
            }

        /** Idles the main looper until cond holds; the repository's queries run on IO threads. */
        fun waitUntil(cond: () -> Boolean) {
            // Runs at most 300 rounds with 10 ms sleeps, about three seconds, before the test
            // fails.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (cond()) return
                Thread.sleep(10)
            }
            throw AssertionError("condition not met")
        }
    }
}
