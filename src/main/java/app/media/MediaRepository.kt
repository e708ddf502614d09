/*
 * Reads the device's external MediaStore tables for images, videos and audio and publishes the
 * results through LiveData fields for a UI to observe. Each public load method launches a
 * coroutine on the main dispatcher and runs the matching query function on the IO dispatcher with
 * withContext. It then assigns the returned list to its LiveData back on the main thread, so
 * observers are notified from the main thread only. Most query functions group cursor rows into
 * FolderItem or ArtistItem entries keyed by a folder path or name, and several pick different
 * columns and grouping rules on Android Q and later. Failures are caught inside each query
 * function, which then returns whatever it has collected, often an empty list.
 */
package app.media

import kotlinx.coroutines.SupervisorJob
import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.caltavo.screen.mirroring.app.tv.cast.sharing.ScreenMirrorApp
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.AlbumItem
import app.gallery.models.ArtistItem
import ui.AudioItem
import app.gallery.models.FolderItem
import ui.MediaItem

/**
 * Serves both as a ViewModel and as its own CoroutineScope, so the load methods call launch
 * directly without a separate scope object.
 */
class MediaRepository : ViewModel(), CoroutineScope {
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the other loads launched in
     * this scope.
     */
    private val scope=SupervisorJob()
    /**
     * The getter builds the context on each access, but it always combines the same job instance
     * with Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * Each public LiveData below is written by exactly one load method, on the main dispatcher,
     * and each write replaces the whole list rather than appending to it.
     */
    val pictures= MutableLiveData<ArrayList<String>>()
    val audioPaths= MutableLiveData<ArrayList<MediaItem>>()
    val videos= MutableLiveData<ArrayList<String>>()
    private val albums = MutableLiveData<ArrayList<AlbumItem>>()
    val pictureFolders=MutableLiveData<ArrayList<FolderItem>>()
    val audioFolders=MutableLiveData<ArrayList<FolderItem>>()
    val artists=MutableLiveData<ArrayList<ArtistItem>>()
    val videoFolders = MutableLiveData<ArrayList<FolderItem>>()
    val searchedPaths= MutableLiveData<ArrayList<String>>()
    val artistSongs=MutableLiveData<ArrayList<AudioItem>>()

    /**
     * The folderId argument is passed on as an artist id and matched against the artist_id column.
     * If two loads overlap, whichever IO query finishes last sets artistSongs.
     */
    fun loadArtistSongs(folderId:String){
        launch(Dispatchers.Main) {
            artistSongs.value=withContext(Dispatchers.IO){
                queryArtistSongs(folderId)
            }
        }
    }
    /**
     * Publishes one ArtistItem per distinct artist name; queryArtists decides which names are kept
     * and which row supplies each item.
     */
    fun loadArtists(){
        launch(Dispatchers.Main) {
            artists.value=withContext(Dispatchers.IO){
                queryArtists()
            }
        }
    }
    /**
     * Publishes video folders keyed by the path prefix that ends in each bucket name, as built by
     * queryVideoFolders.
     */
    fun loadVideoFolders(){
        launch(Dispatchers.Main) {
            videoFolders.value=withContext(Dispatchers.IO){
                queryVideoFolders()
            }
        }
    }

    /**
     * The type string picks the table in both helpers: "image" means images and any other value
     * means videos. Any path other than "Unknown" goes to queryMediaPaths, which matches it as a
     * substring of DATA.
     */
    fun loadSearchedPaths(path: String,type:String){
        launch(Dispatchers.Main) {
        searchedPaths.value=withContext(Dispatchers.IO){
            // "Unknown" stands for files lying directly in the storage root
            if(path=="Unknown") queryUnknownPaths("/storage/emulated/0",type)
            else queryMediaPaths(path,type)
        }
        }
    }
    /**
     * From Q the audio folders are keyed by full folder path; before Q they are keyed by the
     * parent directory name alone, so same-named directories merge on older devices.
     */
    fun loadAudioFolders(){
        launch(Dispatchers.Main) {
            audioFolders.value=withContext(Dispatchers.IO){
                queryAudioFolders()
            }
        }
    }
    /**
     * type 0 lists every audio file; any other value lists only files whose DATA path contains
     * folder as a substring.
     */
    fun loadAudioPaths(folder: String?, type: Int){
        launch(Dispatchers.Main) {
            audioPaths.value=withContext(Dispatchers.IO){
                queryAudioPaths(folder, type)
            }
        }
    }
    /**
     * The Context supplies the ContentResolver for this query only; the other loads reach the
     * resolver through ScreenMirrorApp.readyInstance.
     */
    fun loadPictureFolders(context: Context){
        launch(Dispatchers.Main) {
            pictureFolders.value=withContext(Dispatchers.IO){
                queryPictureFolders(context)
            }
        }
    }
    /**
     * pictures receives every image path, newest DATE_TAKEN first, with no existence or size
     * filter.
     */
    fun loadPictures(){
        launch(Dispatchers.Main) {
            pictures.value=withContext(Dispatchers.IO){
                queryPicturePaths()
            }
        }
    }
    /**
     * videos receives every video path, newest DATE_TAKEN first, with no existence or size filter.
     */
    fun loadVideos(){
        launch(Dispatchers.Main) {
            videos.value=withContext(Dispatchers.IO){
                queryVideoPaths()
            }
        }
    }

    /**
     * Scans all external audio once and returns one ArtistItem per distinct artist name.
     * loadArtists runs it on the IO dispatcher.
     */
    @SuppressLint("Range")
    private fun queryArtists(): ArrayList<ArtistItem> {
        var cursor: Cursor? = null
        val artistItems: ArrayList<ArtistItem> = ArrayList()
        val lastAlbums: ArrayList<AlbumItem> = ArrayList()
        val lastArtists: ArrayList<AudioItem> = ArrayList()
        val lastAlbumPath: ArrayList<String> = ArrayList()
        // Artist names that already have an ArtistItem; it acts as the seen-set for deduplication,
        // with a linear contains() per row.
        val lastArtistPath: ArrayList<String> = ArrayList()
        val projection: Array<String?>
        try {
            // From Q the query reads DATA and the bucket columns; before Q it reads DATA and
            // DISPLAY_NAME instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection = arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.BUCKET_ID,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ARTIST_ID,
                    MediaStore.Audio.Media.ARTIST
                )
                // Rows come newest DATE_MODIFIED first, so the ArtistItem kept for each artist is
                // built from that artist's most recently modified track. A null readyInstance or
                // resolver leaves cursor null, and the method returns an empty list.
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
                )
                // The first moveToNext moves from before-first to row 0. A null or empty cursor
                // skips the loop entirely; otherwise the do-while visits every row once.
                if (cursor != null && cursor.moveToNext()) {
                    do {
                        // getColumnIndex can return -1, which the Range lint suppression on this
                        // method permits. Every string read below gets a fallback, so the later
                        // name checks never compare against null.
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                            ?: "Unknown"
                        val id =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)) ?: "Unknown"
                        val albumId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                ?: "Unknown"
                        val artistId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID))
                                ?: "Unknown"
                        val folderName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME))
                                ?: "Internal Storage"
                        val bucketId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_ID))
                                ?: "Unknown"
                        val audioSize =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)) ?: "0"
                        val path =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                                ?: "Unknown"
                        val duration =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                        // A null duration becomes 0. A non-numeric DURATION string makes toLong
                        // throw here, outside the per-row try, so the outer catch ends the whole
                        // scan and the artists gathered so far are returned.
                        val durationToLong = duration?.toLong() ?: 0
                        val artistName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                ?: "Internal Storage"
                        // Failures inside this block are logged and skip only the current row; the
                        // do-while continues with the next one.
                        try {
                            val file = File(path)
                            val uri = Uri.fromFile(file)
                            if (durationToLong > 0) {
                                val aud = AudioItem(
                                    id,
                                    name,
                                    durationToLong,
                                    folderName,
                                    audioSize,
                                    path,
                                    uri,
                                    albumId,
                                    artistId,
                                    artistName
                                )
                                if (file.exists()) {
                                    lastArtists.add(aud)
                                }
                            }
                            if (!lastAlbumPath.contains(folderName) && !folderName.contains("Internal Storage")
                                && audioSize.compareTo("0") > 0
                            ) {
                                lastAlbumPath.add(folderName)
                                val album = AlbumItem(bucketId, folderName, uri, albumId)
                                lastAlbums.add(album)
                            }
                            // There is one ArtistItem per distinct artist name, built from the
                            // first row seen for that artist. Rows whose artist was null carry the
                            // "Internal Storage" fallback and are excluded.
                            if (!lastArtistPath.contains(artistName) && !artistName.contains("Internal Storage")) {
                                // Reached only for an unseen name. Because the filter uses
                                // contains, a real artist name that includes the fallback text,
                                // for example "Internal Storage Band", is dropped too.
                                lastArtistPath.add(artistName)
                                // The row's artistId fills two constructor slots and uri comes
                                // from this first row's file, so later tracks by the same artist
                                // never change the item.
                                val aud = ArtistItem(artistId, artistName, uri, artistId, albumId)
                                artistItems.add(aud)
                            }
                        } catch (e: Exception) {
                            Log.i("TAG Audio", "getAllAudios: " + e.message)
                        }
                    } while (cursor.moveToNext())
                }
            } else {
                projection = arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ARTIST_ID,
                    MediaStore.Audio.Media.ARTIST
                )
                // No sort order is passed in this branch, so the provider's default order decides
                // which row first introduces each artist, and the ArtistItem's uri and albumId are
                // not tied to modification time.
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    null
                )
                if (cursor != null && cursor.moveToNext()) {
                    do {
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                            ?: "Unknown"
                        val id =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)) ?: "Unknown"
                        val albumId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                ?: "Unknown"
                        val artistId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID))
                                ?: "Unknown"
                        // Here folderName is the file's own DISPLAY_NAME, not a bucket name.
                        val folderName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                                ?: "Internal Storage"
                        val audioSize =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)) ?: "0"
                        val path =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)) ?: "Unknown"
                        val duration =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                        val durationToLong = duration?.toLong() ?: 0
                        val artistName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                ?: "Internal Storage"
                        try {
                            val file = File(path)
                            val uri = Uri.fromFile(file)
                            if (durationToLong > 0) {
                                val aud = AudioItem(
                                    id,
                                    name,
                                    durationToLong,
                                    folderName,
                                    audioSize,
                                    path,
                                    uri,
                                    albumId,
                                    artistId,
                                    artistName
                                )
                                if (file.exists()) {
                                    lastArtists.add(aud)
                                }
                            }
                            if (!lastAlbumPath.contains(folderName) && !folderName.contains("Internal Storage")
                                && audioSize.compareTo("0") > 0
                            ) {
                                lastAlbumPath.add(folderName)
                                val album = AlbumItem("", folderName, uri, albumId)
                                lastAlbums.add(album)
                            }
                            if (!lastArtistPath.contains(artistName) && !artistName.contains("Internal Storage")) {
                                lastArtistPath.add(artistName)
                                val aud = ArtistItem(artistId, artistName, uri, artistId, albumId)
                                artistItems.add(aud)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            // Catches failures outside the per-row try, such as the duration parse or a missing
            // column; the partial artist list is still returned.
            e.printStackTrace()
        } finally {
            // The finally block closes the cursor on every exit, including one through the catch
            // above.
            cursor?.close()
        }
        return artistItems
    }

    /**
     * Returns the audio rows whose artist_id matches artistId, keeping a song only when its
     * duration is positive and its file exists on disk. Unlike queryArtists, it requests no sort
     * order and removes no duplicates.
     */
    @SuppressLint("Range")
    private fun queryArtistSongs(artistId:String):ArrayList<AudioItem>{
        val songs:ArrayList<AudioItem> = ArrayList()
        var cursor: Cursor? = null
        val projection: Array<String?>
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection = arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.BUCKET_ID,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ARTIST_ID,
                    MediaStore.Audio.Media.ARTIST
                )
                // With no % or _ in artistId, the LIKE selection acts as an equality match on
                // artist_id. The id is bound as a selection argument rather than concatenated into
                // the SQL.
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "artist_id like? ",
                    arrayOf(artistId),
                    null
                )
                if (cursor != null && cursor.moveToNext()) {
                    do {
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                            ?: "Unknown"
                        val id =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)) ?: "Unknown"
                        // Named artistId1 so that it does not shadow the artistId parameter; it
                        // carries the row's own id into the AudioItem.
                        val artistId1 =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID))
                                ?: "Unknown"
                        // A missing bucket name falls back to "Unknown" here, not to the "Internal
                        // Storage" text that queryArtists uses.
                        val folderName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME))
                                ?: "Unknown"
                        val artistName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                ?: "Unknown"
                        // Unlike queryArtists, a missing size here becomes "Unknown" rather than
                        // "0".
                        val audioSize =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)) ?: "Unknown"
                        val path =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)) ?: "Unknown"
                        val albumId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                ?: "Unknown"
                        val duration =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                        // A null duration gives 0 and drops the row below. A non-numeric one
                        // throws outside the per-row try and ends the scan.
                        val durationToLong = duration?.toLong() ?: 0
                        try {
                            val file = File(path)
                            val uri = Uri.fromFile(file)
                            // Two filters apply in turn: a duration above zero, then File.exists.
                            // Rows that remain in MediaStore after their file is gone are left
                            // out.
                            if (durationToLong > 0) {
                                val aud = AudioItem(
                                    id,
                                    name,
                                    durationToLong,
                                    folderName,
                                    audioSize,
                                    path,
                                    uri,
                                    albumId,
                                    artistId1,
                                    artistName
                                )
                                if (file.exists()) {
                                    songs.add(aud)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())
                }
            } else {
                // Before Q the folder slot of each AudioItem receives DISPLAY_NAME, the file's own
                // name, because no bucket column is projected.
                projection = arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ARTIST_ID,
                    MediaStore.Audio.Media.ARTIST
                )
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "artist_id like? ",
                    arrayOf(artistId),
                    null
                )
                if (cursor != null && cursor.moveToNext()) {
                    do {
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                            ?: "Unknown"
                        val id =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)) ?: "Unknown"
                        val artistId1 =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID))
                                ?: "Unknown"
                        val folderName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                                ?: "Unknown"
                        val artistName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                ?: "Unknown"
                        val audioSize =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)) ?: "Unknown"
                        val path =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)) ?: "Unknown"
                        val albumId =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                ?: "Unknown"
                        val duration =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                        val durationToLong = duration?.toLong() ?: 0
                        try {
                            val file = File(path)
                            val uri = Uri.fromFile(file)
                            if (durationToLong > 0) {
                                val aud = AudioItem(
                                    id,
                                    name,
                                    durationToLong,
                                    folderName,
                                    audioSize,
                                    path,
                                    uri,
                                    albumId,
                                    artistId1,
                                    artistName
                                )
                                if (file.exists()) {
                                    songs.add(aud)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())
                }
            }
            cursor?.close()
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        // Any exception outside the per-row try reaches the empty catch above, so the caller gets
        // the songs collected so far with no log.
        return songs
    }
    /**
     * Groups audio files into FolderItem entries, one per distinct folder key, calling addItem
     * once for each file of non-zero length. From Q the key is the path up to and including the
     * bucket name; before Q it is the parent directory's name alone.
     */
    @SuppressLint("Range")
    private fun queryAudioFolders():ArrayList<FolderItem>{
        val albums:ArrayList<FolderItem> = ArrayList()
        // Holds the folder keys already created, in the same order as albums, so a key found here
        // has exactly one matching FolderItem.
        val albumsString:ArrayList<String> = ArrayList()
        var cursor: Cursor? = null
        val projection: Array<String?>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection = arrayOf(
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM_ID
            )
            try {
                // Sorted by DATE_TAKEN descending, so rows later in the loop are older.
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null, null, MediaStore.Audio.Media.DATE_TAKEN + " DESC"
                )
                // The moveToFirst result is ignored. For an empty cursor the first getString reads
                // position -1 and throws, and a null cursor fails on cursor!!. Both land in the
                // catch and give an empty list.
                cursor?.moveToFirst()
                do {
                    val album = FolderItem()
                    val folderName =
                        cursor!!.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME))
                            ?: "Unknown"
                    val path: String =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                            ?: "Unknown"
                    val albumId =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                            ?: "Unknown"
                    val fullPath = File(path)
                    // File.length returns 0 for a missing or empty file, so only files present on
                    // disk with content are counted.
                    if (fullPath.length() > 0) {
                        // Folders are keyed by the path up to and including the bucket name
                        var folder: String
                        try {
                            val total = "$folderName/"
                            // indexOf finds the first occurrence of the bucket name plus a slash.
                            // For /storage/emulated/0/Music/Rock/a.mp3 with bucket Rock it returns
                            // 26, giving the prefix /storage/emulated/0/Music/. When the text is
                            // absent indexOf gives -1, and substring throws.
                            folder = path.substring(0, path.indexOf(total, 0, false))
                        } catch (e: Exception) {
                            // With no match the prefix becomes "Unknown", so the key in the
                            // example above would read UnknownRock/, and every unmatched file with
                            // that bucket name shares it.
                            folder = "Unknown"
                        }
                        // The key ends with the bucket name and a slash, for example
                        // /storage/emulated/0/Music/Rock/.
                        val part = "$folder$folderName/"
                        if (!albumsString.contains(part)) {
                            albumsString.add(part)
                            album.setFolderPath(part)
                            album.setFolderName(folderName)
                            album.setAlbumId(albumId)
                            album.setItemPath(path)
                            album.addItem()
                            albums.add(album)
                        } else {
                            // For a known key each later row overwrites the item path and album
                            // id. A folder therefore ends up holding those of its last row in sort
                            // order, the oldest by DATE_TAKEN.
                            for (i in albums.indices) {
                                if (albums[i].getFolderPath() == part) {
                                    albums[i].setItemPath(path)
                                    albums[i].setAlbumId(albumId)
                                    albums[i].addItem()
                                }
                            }
                        }
                    }
                } while (cursor!!.moveToNext())
                cursor.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        } else {
            // Before Q the projection has no bucket columns, so the folder key comes from the file
            // path itself.
            projection = arrayOf(
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST
            )
            try {
                // No sort order is given, so the item path each folder ends with depends on the
                // provider's default order.
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null, null, null
                )
                cursor?.moveToFirst()
                do {
                    val album = FolderItem()
                    val path: String =
                        cursor!!.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                            ?: "Unknown"
                    val albumId: String =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                            ?: "Unknown"
                    val albumPath = File(path)
                    if (albumPath.length() > 0) {
                        var folderPathName: String? = null
                        try {
                            if (!TextUtils.isEmpty(path)) {
                                // The key is the last directory name in the path. For
                                // /storage/emulated/0/Music/a.mp3, the text before the last slash
                                // splits into segments ending in Music.
                                val endPos = path.lastIndexOf('/')
                                if (endPos >= 0) {
                                    val audioFolders =
                                        path.substring(0, endPos).split("/").toTypedArray()
                                    folderPathName = audioFolders[audioFolders.size - 1]
                                }
                                // A file directly in /storage/emulated/0 yields the segment "0",
                                // which is renamed "Unknown".
                                if (folderPathName == "0") folderPathName = "Unknown"
                            }
                        } catch (n: Exception) {
                            folderPathName = "Unknown"
                        }
                        // A path with no slash leaves folderPathName null, so the !! throws here,
                        // outside the inner try, and the outer catch ends the scan. Keys are bare
                        // directory names, so /a/Music and /b/Music merge into one folder.
                        if (!albumsString.contains(folderPathName!!)) {
                            albumsString.add(folderPathName)
                            album.setFolderPath(folderPathName)
                            album.setFolderName(folderPathName)
                            album.setAlbumId(albumId)
                            album.setItemPath(path)
                            album.addItem()
                            albums.add(album)
                        } else {
                            for (i in albums.indices) {
                                if (albums[i].getFolderPath() == folderPathName) {
                                    albums[i].setItemPath(path)
                                    albums[i].setAlbumId(albumId)
                                    albums[i].addItem()
                                }
                            }
                        }
                    }
                } while (cursor!!.moveToNext())
                cursor.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return albums
    }
    /**
     * Builds MediaItem entries from audio rows, newest DATE_MODIFIED first, keeping only files of
     * non-zero length. Unlike the other query functions it is public and returns MediaItem objects
     * rather than plain paths or folders.
     */
    @SuppressLint("Range")
    fun queryAudioPaths(folder:String?,type:Int):ArrayList<MediaItem>{
        val projection = arrayOf(
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST
        )
        val audioPaths:ArrayList<MediaItem> = ArrayList()
        var cursor: Cursor? = null
        try {
            if (type == 0) {
            // type 0 takes every external audio row, with no selection.
            cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
            )
                // A null cursor makes cursor!! throw into the empty catch and returns an empty
                // list; an empty cursor simply ends the while loop.
                while (cursor!!.moveToNext()) {
                    // A null DATA value makes File throw, which ends the scan through the empty
                    // catch and returns what was collected.
                    val imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                    val r = File(imagePath)
                    if (r.length() > 0) {
                        val path: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                                ?: "Unknown"
                        val titleOfImage: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                                ?: "Unknown"
                        val albumName: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM))
                                ?: "Unknown"
                        val artistName: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                ?: "Unknown"
                        val albumId: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                ?: "Unknown"
                        val item =
                            MediaItem(path, titleOfImage, albumName, artistName, albumId)
                        audioPaths.add(item)
                    }
                }
            }else {
                // The LIKE argument wraps folder in %, so it matches anywhere in the path. A
                // folder of Music also returns /storage/emulated/0/MyMusic/a.mp3 and files in
                // subdirectories of any Music folder.
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                MediaStore.Audio.Media.DATA + " like ? ", arrayOf("%$folder%"),
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC")
                while (cursor!!.moveToNext()) {
                    val imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                    val r = File(imagePath)
                    if (r.length() > 0) {
                        val path: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                                ?: "Unknown"
                        val titleOfImage: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                                ?: "Unknown"
                        val albumName: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM))
                                ?: "Unknown"
                        val artistName: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                ?: "Unknown"
                        val albumId: String =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                ?: "Unknown"
                        val item =
                            MediaItem(path, titleOfImage, albumName, artistName, albumId)
                        audioPaths.add(item)
                        Log.d("TAG", "getSingleVPathsFromGallery: $path")
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        } finally {
            cursor?.close()
        }
        return audioPaths
    }

    /**
     * Groups images into FolderItem entries with a cover path, using the given Context's
     * ContentResolver. From Q the key is the path through the bucket name plus a slash; before Q
     * it is the parent directory name. Unlike the audio folders, no file size or existence check
     * is made.
     */
    @SuppressLint("Range")
    private fun queryPictureFolders(c: Context): ArrayList<FolderItem> {
        val albums = ArrayList<FolderItem>()
        val albumsString = ArrayList<String>()
        val albumUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection: Array<String?>
        var cursor: Cursor? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
            )
            try {
                // DATE_TAKEN descending puts each folder's newest image first, and that is the row
                // that sets its cover.
                cursor = c.contentResolver
                    .query(
                        albumUri, projection, null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC"
                    )
                Log.d("TAG", "getPictureFolder: $cursor")
                // For an empty cursor moveToFirst returns false, and the first getString at
                // position -1 throws into the catch, leaving the list empty.
                cursor?.moveToFirst()
                do {
                    val album = FolderItem()
                    //Image basic details
                    val folderName =
                        cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                    val totalName: String =
                        cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                            ?: "Unknown"
                    val imagePath: String =
                        cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                            ?: "Unknown"
                    var path: String
                    try {
                        val total = "$totalName/"
                        // For /storage/emulated/0/DCIM/Camera/x.jpg with bucket Camera, indexOf
                        // finds Camera/ at 25 and the key becomes
                        // /storage/emulated/0/DCIM/Camera/.
                        path = imagePath.substring(0, imagePath.indexOf(total, 0, false))
                        path = "$path$totalName/"
                    } catch (e: Exception) {
                        Log.d("TAG", "getPictureFolder: $totalName")
                        Log.d("TAG", "getPictureFolder: $imagePath")
                        // Unlike the audio folders, a failed match uses "Unknown" alone as the
                        // key, so such images from every bucket fall into a single Unknown folder.
                        path = "Unknown"
                    }

                    // Only a new key sets the cover path. The cover stays on the newest image,
                    // while each later, older row overwrites the item path.
                    if (!albumsString.contains(path)) {
                        albumsString.add(path)
                        album.setFolderPath(path)
                        album.setFolderName(totalName)
                        album.setItemPath(imagePath)
                        album.setCoverPath(imagePath)
                        album.addItem()
                        albums.add(album)
                    } else {
                        for (i in albums.indices) {
                            if (albums[i].getFolderPath() == path) {
                                albums[i].setItemPath(imagePath)
                                albums[i].addItem()
                            }
                        }
                    }
                } while (cursor?.moveToNext()!!)
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            // Logs each folder's name, key and final item path once the cursor work is done.
            for (a in albums.indices) Log.d(
                "picture folders",
                albums[a].getFolderName() + " and path = " + albums[a].getFolderPath() + " " +albums[a].getItemPath()
            )
        } else {
            // Before Q the projection has no BUCKET_DISPLAY_NAME, so the folder key is derived
            // from the path.
            projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
            )
            try {
                cursor = c.contentResolver
                    .query(
                        albumUri, projection, null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC"
                    )
                Log.d("TAG", "getPictureFolder: $cursor")
                cursor?.moveToFirst()
                do {
                    val album = FolderItem()
                    //Image basic details
                    val folderName =
                        cursor?.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                            ?: "Unknown"
                    val imagePath: String =
                        cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                            ?: "Unknown"
                    var albumName: String? = null
                    try {
                        if(!TextUtils.isEmpty(imagePath)){
                            // The key is the name of the image's parent directory:
                            // /storage/emulated/0/DCIM/Camera/x.jpg gives Camera. Same-named
                            // directories in different places share one FolderItem.
                            val endPos = imagePath.lastIndexOf('/')
                            if (endPos >= 0) {
                                val imageFolders =
                                    imagePath.substring(0, endPos).split("/").toTypedArray()
                                albumName = imageFolders[imageFolders.size - 1]
                            }
                            if (albumName == "0") albumName = "Unknown"
                        }
                    } catch (n: Exception) {
                        // The split of DISPLAY_NAME is only logged; the key falls back to
                        // "Unknown".
                        val names = folderName.split("/")
                        Log.d("sd", "getPictureFolder this folder name : " + names[names.size - 1])
                        albumName = "Unknown"
                    }
                    // A path without any slash leaves albumName null, so the !! throws outside the
                    // inner try and ends the scan in the outer catch.
                    if (!albumsString.contains(albumName!!)) {
                        albumsString.add(albumName)
                        album.setFolderPath(albumName)
                        album.setFolderName(albumName)
                        album.setItemPath(imagePath)
                        album.setCoverPath(imagePath)
                        album.addItem()
                        albums.add(album)
                    } else {
                        for (i in albums.indices) {
                            if (albums[i].getFolderPath() == albumName) {
                                albums[i].setItemPath(imagePath)
                                albums[i].addItem()
                                Log.d("TAG", "getPictureFolderrrrr: path  $albumName  $imagePath")
                            }
                        }
                    }
                } while (cursor?.moveToNext()!!)
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            for (a in albums.indices) Log.d(
                "picture folders",
                albums[a].getFolderName() + " and path = " + albums[a].getFolderPath() + " " + albums[a].getItemPath()
            )
        }
        return albums
    }
    /**
     * Returns the DATA path of every external image, newest DATE_TAKEN first, without filtering or
     * grouping.
     */
    fun queryPicturePaths():ArrayList<String>{
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.SIZE
        )
        val imagePaths:ArrayList<String> = ArrayList()
        val columnIndexOfImageDotData: Int
        var cursor: Cursor? = null
        try {
            // A failed query is swallowed here and leaves cursor null. The !! below then throws
            // into the outer empty catch, and the method returns an empty list.
            try {
                cursor = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
                )
            } catch (e: java.lang.Exception) {
            }
            columnIndexOfImageDotData = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val LPath = cursor.getString(columnIndexOfImageDotData)
                Log.d("TAG", "getSingleVPathsFromGallery: $LPath")
                imagePaths.add(LPath)
            }
        } catch (e: java.lang.Exception) {
        } finally {
            cursor?.close()
        }
        return imagePaths
    }

    /**
     * Returns the DATA path of every external video, newest DATE_TAKEN first, without filtering or
     * grouping. A null cursor or a failure mid-scan yields the paths gathered so far, possibly
     * none.
     */
    fun queryVideoPaths():ArrayList<String>{
        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
        val videoPaths:ArrayList<String> = ArrayList()
        val columnIndexOfVideoDotData: Int
        var c: Cursor? = null
        try {
            c = ScreenMirrorApp.readyInstance?.contentResolver?.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC"
            )
            // The column index is looked up once before the loop and reused for every row.
            columnIndexOfVideoDotData = c!!.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            while (c.moveToNext()) {
                val vPath = c.getString(columnIndexOfVideoDotData)
                Log.d("TAG", "getSingleVideoPathsFromGallery: $vPath")
                videoPaths.add(vPath)
            }
        } catch (e: java.lang.Exception) {
        } finally {
            c?.close()
        }
        return videoPaths
    }

    /**
     * Groups videos into FolderItem entries keyed by the path through the bucket name plus a
     * slash, with no SDK branch. Each folder's cover is its first row in DATE_TAKEN descending
     * order, while its item path ends at its last row.
     */
    private fun queryVideoFolders():ArrayList<FolderItem>{
        val albums:ArrayList<FolderItem> = ArrayList()
        val albumsString:ArrayList<String> = ArrayList()
        val albumUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID
        )
        var cursor: Cursor? = null
        try {
            cursor = ScreenMirrorApp.readyInstance?.contentResolver
                ?.query(
                    albumUri, projection, null, null,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"
                )
            // An empty cursor makes the first getString at position -1 throw, and a null cursor
            // fails on cursor!!. In both cases the catch leaves the list empty.
            cursor?.moveToFirst()
            do {
                val album =FolderItem()
                //Video basic details
                val folderName =
                    cursor!!.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                val totalName: String=
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                        ?: "Unknown"
                val imagePath: String =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        ?: "Unknown"
                // path keeps "Unknown" when the bucket name plus a slash is absent from DATA,
                // because substring throws before the assignment.
                var path = "Unknown"
                try {
                    val total = "$totalName/"
                    path = imagePath.substring(0, imagePath.indexOf(total, 0, false))
                    path = "$path$totalName/"
                } catch (e: Exception) {
                    Log.d("TAG", "getPictureFolder: $totalName")
                    Log.d("TAG", "getPictureFolder: $imagePath")
                }
                if (!albumsString.contains(path)) {
                    albumsString.add(path)
                    album.setFolderPath(path)
                    album.setFolderName(totalName)
                    album.setItemPath(imagePath)
                    album.setCoverPath(imagePath)
                    album.addItem()
                    albums.add(album)
                } else {
                    // Scans every folder and updates the ones whose key equals path; since keys
                    // are unique, at most one matches.
                    run {
                        var i = 0
                        while (i < albums.size) {
                            if (albums[i].getFolderPath() == path) {
                                albums[i].setItemPath(imagePath)
                                albums[i].addItem()
                            }
                            i++
                        }
                    }
                }
            } while (cursor!!.moveToNext())
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        for (a in albums.indices) Log.d(
            "picture folders",
            albums[a].getFolderName() + " and path = " + albums[a].getFolderPath() + " " + albums[a].getItemPath()
        )
        return albums
    }

    /**
     * Returns the paths of images or videos whose parent directory is exactly /storage/emulated/0.
     * The query narrows rows to those whose DATA contains root. The loop then compares each parent
     * with that literal directory, not with root, so files in subdirectories are dropped.
     */
    private fun queryUnknownPaths(root: String, type: String):ArrayList<String>{
        val paths:ArrayList<String> = ArrayList()
        val uri: Uri
        val projection: Array<String?>
        var cursor2: Cursor? = null
        // The string "image" selects the images table; any other type selects videos.
        if (type == "image") {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE
            )
            try {
                // The %root% pattern matches DATA anywhere, so files in every subdirectory come
                // back and must be filtered in the loop.
                cursor2 = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    uri,
                    projection,
                    MediaStore.Images.Media.DATA + " like ? ", arrayOf("%$root%"),
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                )
            } catch (e: Exception) {
            }
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE
            )
            try {
                cursor2 = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    uri,
                    projection,
                    MediaStore.Video.Media.DATA + " like ? ", arrayOf("%$root%"),
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"
                )
            } catch (e: Exception) {
            }
        }
        try {
            // An empty cursor throws at the first getString, and a null one throws at cursor2!!.
            // Both are caught and give an empty list.
            cursor2!!.moveToFirst()
            do {
                val LPath =
                    cursor2.getString(cursor2.getColumnIndexOrThrow(projection[0])) ?: "Unknown"
                val f = File(LPath)
                // parent is the path without its last segment: /storage/emulated/0/a.jpg gives
                // /storage/emulated/0, while /storage/emulated/0/DCIM/a.jpg gives
                // /storage/emulated/0/DCIM and is dropped. The "Unknown" fallback has no parent,
                // so parent is null and the nullable equals returns false.
                val parent = f.parent
                Log.d("TAG", "getUnkbowbImage: $root")
                Log.d("TAG", "getUnkbowbImage: $parent")
                // Both branches add the row's DATA under the same parent test, so type affects
                // only which table was queried.
                if (type == "image" && parent.equals("/storage/emulated/0")) {
                    paths.add(cursor2.getString(cursor2.getColumnIndexOrThrow(projection[0])))
                }else if(parent.equals("/storage/emulated/0")){
                    paths.add(cursor2.getString(cursor2.getColumnIndexOrThrow(projection[0])))
                }
            } while (cursor2.moveToNext())
            cursor2.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            cursor2?.close()
        }
        return paths
    }

    /**
     * Returns the DATA path of every image or video whose path contains the argument as a
     * substring, newest DATE_TAKEN first, with no further filtering. loadSearchedPaths calls it
     * for every folder name other than "Unknown".
     */
    fun queryMediaPaths(path: String,type:String):ArrayList<String>{
        val paths:ArrayList<String> = ArrayList()
        val uri: Uri
        val projection: Array<String?>
        var cursor2: Cursor? = null
        if (type == "image") {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE
            )
            try {
                // The %path% pattern also matches subdirectories and longer names: /x/Camera
                // returns /x/Camera/sub/b.jpg and /x/Camera2/a.jpg as well.
                cursor2 = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    uri,
                    projection,
                    MediaStore.Images.Media.DATA + " like ? ", arrayOf("%$path%"),
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                )
            } catch (e: Exception) {
            }
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE
            )
            try {
                cursor2 = ScreenMirrorApp.readyInstance?.contentResolver?.query(
                    uri,
                    projection,
                    MediaStore.Video.Media.DATA + " like ? ", arrayOf("%$path%"),
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"
                )
            } catch (e: Exception) {
            }
        }
        try {
            // An empty or null cursor throws before the loop adds anything; the exception is
            // caught and the list stays empty.
            cursor2!!.moveToFirst()
            do {
                paths.add(cursor2.getString(cursor2.getColumnIndexOrThrow(projection[0])))
            } while (cursor2.moveToNext())
            cursor2.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            cursor2?.close()
        }
        return paths
    }

}
