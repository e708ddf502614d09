/*
 * Shows one saved whiteboard image from the path in the "imgPath" extra and lets the user share or
 * delete it. Sharing sends the image's MediaStore content URI through a chooser. After a
 * confirmation dialog, deleting first tries a plain file delete. If that fails, it builds the
 * MediaStore URI for the file and either asks the user through MediaStore.createDeleteRequest on
 * Android 11 and later, or deletes through the ContentResolver with a recoverable-security prompt
 * on Android 10. Each system prompt goes through deleteLauncher, whose callback shows the toast
 * and closes the screen when the user agrees.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.whiteboard

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.binding.LottieLoadingBinding
import app.launcher.logAnalyticsEvent
import app.media2.MediaHelper
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.style as AppTheme
import app.base.BaseActivity
import app.toast.CustomToast
import java.io.File

class ActivityWhiteboardView : BaseActivity() {
    /**
     * Inflated lazily; the first access is the setContentView call in onCreate.
     */
    private val binding by lazy {
        LottieLoadingBinding.inflate(layoutInflater)
    }
    /**
     * Holds the single URI of the current MediaStore delete request and is rebuilt on each
     * attempt.
     */
    private var pendingUris: ArrayList<Uri>? = null
    /**
     * Stays null until onCreate registers it, so the safe calls below launch nothing before
     * registration.
     */
    private var deleteLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(binding.root)
        logAnalyticsEvent(this, "whiteboard_image_screen_opened")
        var imagePath = intent.getStringExtra("imgPath")
        // With a null or empty path, no image is loaded and none of the delete, share or back
        // listeners below are attached.
        if (imagePath != null && imagePath.isNotEmpty()) {


            val imgFile = File(imagePath)

            binding.icon1.setImageURI(Uri.fromFile(imgFile))

            binding.primaryButton.setOnClickListener {
                logAnalyticsEvent(this, "whiteboard_image_delete_btn_clicked")
                val dialogClickListener =
                    DialogInterface.OnClickListener { dialog, which ->
                        when (which) {

                            // Confirming dismisses the dialog and then starts the delete chain in
                            // deleteFile; cancelling only dismisses the dialog.
                            DialogInterface.BUTTON_POSITIVE -> {
                                dialog.dismiss()

                                deleteFile(imgFile)

                            }
                            DialogInterface.BUTTON_NEGATIVE -> {

                                dialog.dismiss()
                            }
                        }
                    }
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(this@ActivityWhiteboardView, AppTheme.alert_dialog)
                builder.setTitle(getString(AppStrings.delete_dialog_title))
                    .setMessage(getString(AppStrings.delete_dialog_message))
                    .setPositiveButton(getString(AppStrings.dialog_positive), dialogClickListener)
                    .setNegativeButton(getString(AppStrings.dialog_negative), dialogClickListener)
                    .show()


            }

            binding.secondaryButton.setOnClickListener {
                logAnalyticsEvent(this, "whiteboard_image_share_btn_clicked")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, imgFile.name)
                shareIntent.putExtra(Intent.EXTRA_TEXT, "")
                shareIntent.setType("*/*")
                // setFlags replaces any existing flags with read permission on the attached
                // content URI, so the receiving app can open it.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Maps the file path to its MediaStore row id, so the shared stream is a content
                // URI under the external images collection rather than a file URI.
                val contentId: Long = MediaHelper.getMediaIdForPath(imgFile.absolutePath, this)
                val outputFileUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri("external"), contentId
                )
                // A missing file still opens the chooser, only without an attached stream.
                if (imgFile.exists()) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri)
                }
                startActivity(Intent.createChooser(shareIntent, "Share Image"))

            }
            binding.backButton.setOnClickListener {
                logAnalyticsEvent(this, "whiteboard_image_back_btn_clicked")
                onBackPressed()
            }

        }
        // Registered during creation, before the activity starts, as the Activity Result API
        // requires. It receives both the Android 10 recoverable prompt and the Android 11+ delete
        // request.
        deleteLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                Log.d("delTest", "Success")
                try {
                    CustomToast.makeText(
                        this,
                        getString(AppStrings.file_deleted),
                        Toast.LENGTH_SHORT,
                        true
                    ).show()

                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d("delTest", "Fail")

            }
        }

    }


    /**
     * Deletes the MediaStore row through the ContentResolver; deleteFile uses this route only
     * below Android 11.
     */
    private fun deleteMediaUri(context: Context, fileUri: Uri) {
        val resolver: ContentResolver = context.contentResolver
        try {
            // With no row deleted the file stays, and so does this screen.
            if (resolver.delete(fileUri, null, null) > 0) {
                CustomToast.makeText(
                    this,
                    getString(AppStrings.file_deleted),
                    Toast.LENGTH_SHORT,
                    true
                ).show()
                finish()
            }
        } catch (securityException: SecurityException) {
            // On Android 10 the user has to allow deleting media the app does not own
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The exception's user action carries the IntentSender for the system prompt,
                // which is sent to deleteLauncher. Below Android 10, a SecurityException simply
                // ends the attempt.
                val recoverableSecurityException =
                    securityException as RecoverableSecurityException
                val intentSender =
                    recoverableSecurityException.userAction.actionIntent.intentSender
                val deleteRequest = IntentSenderRequest.Builder(intentSender).build()
                deleteLauncher?.launch(deleteRequest)
            }
        }
    }

    /**
     * Tries the routes in order: a direct File.delete, then a MediaStore delete of the file's row,
     * and, if anything throws, a fresh MediaStore delete request on Android 11+.
     */
    private fun deleteFile(file: File) {
        try {
            // A true result means the file is gone, so the toast shows and the screen closes right
            // away without any prompt.
            if (file.delete()) {


                CustomToast.makeText(
                    this,
                    getString(AppStrings.file_deleted),
                    Toast.LENGTH_SHORT,
                    true
                ).show()


                finish()
            } else {
                // Uses the same id-to-URI mapping as sharing: for example, a row id of 42 gives
                // the external images content URI ending in /42.
                val contentId: Long = MediaHelper.getMediaIdForPath(file.absolutePath, this)
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri("external"), contentId
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Ask the user to confirm the deletion through MediaStore
                    pendingUris = arrayListOf<Uri>()
                    Log.d("contentTesting", "uri : $uri")
                    pendingUris?.add(uri)
                    Log.d("contentTesting", "listofuris :" + pendingUris?.size)
                    val intent: PendingIntent =
                        MediaStore.createDeleteRequest(contentResolver, pendingUris!!)
                    val intentSender: IntentSender = intent.intentSender
                    val deleteRequest = IntentSenderRequest.Builder(intentSender).build()
                    deleteLauncher?.launch(deleteRequest)
                } else {
                    // Below Android 11, the ContentResolver delete is tried directly, with its own
                    // SecurityException handling.
                    deleteMediaUri(this, uri)
                }



            }
        } catch (e: Exception) {
            // Any exception from the steps above, including one from getMediaIdForPath, lands
            // here. On Android 11+ the delete request is rebuilt from scratch; on older versions
            // the delete just ends after logging.
            e.printStackTrace()
            Log.d("deleteTest", "error : " + e.message)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pendingUris = arrayListOf<Uri>()
                val contentId: Long = MediaHelper.getMediaIdForPath(file.absolutePath, this)
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri("external"), contentId
                )
                Log.d("contentTesting", "file name :" + file.name)
                Log.d("contentTesting", "Uri_one :" + uri)
                pendingUris?.add(uri)
                Log.d("contentTesting", "listofuris :" + pendingUris?.size)
                val intent: PendingIntent =
                    MediaStore.createDeleteRequest(contentResolver, pendingUris!!)
                val intentSender: IntentSender = intent.intentSender
                val deleteRequest = IntentSenderRequest.Builder(intentSender).build()
                deleteLauncher?.launch(deleteRequest)
            }
        }
    }
}
