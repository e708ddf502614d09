/*
 * Gathers static helpers in the companion object: reading the device's Wi-Fi IPv4 address as text,
 * decoding one of 25 bundled drawables by index, finding a MediaStore row id for a file path, and
 * scaling bitmaps. loadScreenshots rebuilds a list of items from the files in a Pictures
 * subfolder, newest first. The list lives in the companion, and getFiles returns that same list,
 * so callers see the latest scan only after loadScreenshots has run.
 */
package app.media2

import model.WhiteboardItem
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.wifi.WifiManager
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import java.io.File
import java.net.InetAddress

abstract class MediaHelper {

    // Sorts files newest first
    private class ModifiedTimeComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            // The arguments are swapped so a later timestamp sorts first: with f1 at 100 and f2 at
            // 200, compareValues(200, 100) is positive, so f2 comes before f1.
            return compareValues(f2.lastModified(), f1.lastModified())
        }
    }

    companion object MediaTools {
        /**
         * There is one list for the whole process. loadScreenshots clears and refills it in place,
         * so any reference a caller got earlier from getFiles changes with it.
         */
        private val files = mutableListOf<WhiteboardItem>()

        fun getIpAddress(context: Context): String {
            try {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                val bytes = byteArrayOf(
                    (wifiInfo.ipAddress and 0xff).toByte(),
                    (wifiInfo.ipAddress shr 8 and 0xff).toByte(),
                    (wifiInfo.ipAddress shr 16 and 0xff).toByte(),
                    (wifiInfo.ipAddress shr 24 and 0xff).toByte()
                )
                val inetAddress = InetAddress.getByAddress(bytes)
                return inetAddress.hostAddress
            } catch (ex: Exception) {
                Log.e("IP Address", "Failed to get IP address: ${ex.message}")
            }

            // This is reached only when an exception was logged, so callers get an empty string
            // instead of an exception.
            return ""
        }
        fun getBitmap(context: Context, idx : Int) : Bitmap{
            // Indices 0 to 24 map to image1 to image25. Any other index falls to null, and the !!
            // then throws NullPointerException. A null result from decodeResource throws the same
            // way.
            return when(idx){
                0 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image1) }
                1 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image2) }
                2 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image3) }
                3 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image4) }
                4 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image5) }
                5 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image6) }
                6 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image7) }
                7 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image8) }
                8 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image9) }
                9 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image10) }
                10 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image11) }
                11 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image12) }
                12 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image13) }
                13 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image14) }
                14 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image15) }
                15 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image16) }
                16 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image17) }
                17 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image18) }
                18 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image19) }
                19 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image20) }
                20 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image21) }
                21 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image22) }
                22 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image23) }
                23 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image24) }
                24 -> { BitmapFactory.decodeResource(context.resources, AppDrawables.image25) }
                else -> { null }
            }!!
        }
        fun getMediaIdForPath(songPath: String,ctx : Context): Long {
            var result: Long = 0
            val cr = ctx.contentResolver
            val columns = arrayOf(MediaStore.Files.FileColumns._ID)
            // The match is exact on the DATA column, so songPath must be the stored absolute path.
            // It is passed as a bound argument, not concatenated into the query.
            val ext = MediaStore.Files.FileColumns.DATA + "=?"
            val selectionArgs = arrayOf(songPath)
            val c = cr.query(MediaStore.Files.getContentUri("external"), columns, ext, selectionArgs, null)
            // The use block closes the cursor. If several rows match, the last one's id is kept. A
            // null cursor or no match leaves the result at 0.
            c?.use { cursor ->
                while (cursor.moveToNext()) {
                    val cid = cursor.getString(cursor.getColumnIndex("_id"))
                    result = cid.toLong()
                }
            }
            return result
        }
        fun getFiles(): MutableList<WhiteboardItem> {
            return files
        }
        fun loadScreenshots(): List<WhiteboardItem> {
            val screenshotsDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"ScreenMirroring/"
            )

            // listFiles returns null when the folder is missing or unreadable. That case is
            // handled the same as an empty folder.
            val files = screenshotsDir.listFiles()
            Log.d("filesTest", "size : ${files?.size}")
            // The list is cleared before the emptiness check, so a missing folder leaves it empty,
            // not stale.
            getFiles().clear()
            if (!files.isNullOrEmpty()) {
                // sortedWith returns a new sorted list, so the array from listFiles is left in its
                // order.
                for (file in files.sortedWith(ModifiedTimeComparator())) {
                    getFiles().add(
                        WhiteboardItem(
                            file.name, file.getAbsolutePath()
                        )
                    )
                }
            }
            return getFiles()
        }
        fun scaleBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            // The target size is used as given, so the aspect ratio is not kept. Passing false
            // turns off bilinear filtering.
            return Bitmap.createScaledBitmap(bm, newWidth , newHeight , false)
        }
    }
}
