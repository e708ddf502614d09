/*
 * Runs a whiteboard editor: a drawing board with toolbars for brush shapes, stroke width, colour,
 * eraser, text and emoji stamps, plus undo, redo, reset and save. Tool buttons set the board's
 * draw mode and toggle panels through boolean open flags; opening one panel closes the others and
 * swaps their icons back through Glide. Save and reset share a busy flag that a main-thread
 * Handler clears 1300 ms after each accepted tap. Save checks the shared drawn flags and writes a
 * PNG on the IO dispatcher, then returns to the UI thread for the interstitial, toast and finish.
 * onCreate must fill the emoji list and create the Handler before any click handler runs.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.whiteboard

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.CollapsibleBannerLoader
import app.ads2.InterstitialAdManager
import app.gallery.ui.ItemAdapter
import app.base.BaseActivity
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.drawboard.DrawBoardView
import com.bumptech.glide.Glide
import app.connection.ConnectionStateRepository
import app.binding.DrawBoardBinding
import drawing.BitmapFlag
import drawing.CircleFlag
import drawing.DrawShape
import drawing.LineFlag
import drawing.PathFlag
import drawing.RectFlag
import drawing.TextFlag
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media2.MediaHelper
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.layout as LayoutRes
import app.toast.CustomToast
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.launcher.setOnDebouncedClickListener

class ActivityWhiteboard : BaseActivity() {

    /**
     * The first access happens in onCreate through setContentView(binding.root), so every later
     * use of binding works on the views that are on screen.
     */
    private val binding: DrawBoardBinding by lazy { DrawBoardBinding.inflate(layoutInflater) }
    /**
     * Inflated with a null parent, so layout params from the XML root are not applied; onCreate
     * only measures it.
     */
    private val inflatedView: View by lazy {
        LayoutInflater.from(this).inflate(LayoutRes.measured_view, null)
    }

    /**
     * Each flag records whether its panel is showing and its icon is in the selected state, and
     * the handlers read them to decide whether to close or toggle. textPanelOpen has no layout of
     * its own and tracks only the text icon and dialog.
     */
    private var strokePanelOpen = false
    private var brushSettingsOpen = false
    private var eraserSettingsOpen = false
    private var emojiPanelOpen = false
    private var textPanelOpen = false
    /**
     * Kept so that the preview and confirm handlers can close the dialog and onDestroy can dismiss
     * it if it is still showing.
     */
    private var textDialog: AlertDialog? = null

    /**
     * applyBrushMode maps 0 to PATH, 1 to LINE, 2 to RECT and 3 to CIRCLE; any other value leaves
     * the board's mode unchanged. Pen and text-tool toggles reapply this value to return to the
     * last chosen shape.
     */
    private var brushMode = 0
    /**
     * Finishes directly, so the activity closes without a super call and no panel is closed first.
     */
    override fun onBackPressed() {
        finish()
    }
    /**
     * Guards save and reset against repeated taps. It is set on an accepted tap and cleared only
     * by releaseRunnable, not when the save finishes.
     */
    private var busy = false
    /**
     * Created in onCreate; onDestroy calls removeCallbacks on it, so it must be initialised before
     * the activity can be destroyed.
     */
    private lateinit var handlerClick: Handler
    private val releaseRunnable = Runnable { clearBusyFlag() }
    /**
     * Maps the four brush icons to the same modes as the onBrushType handlers that showStrokePanel
     * attaches.
     */
    fun onClick(v: View) {
        when (v.id) {
            IdRes.action_icon_5 -> { brushMode = 0; applyBrushMode() }
            IdRes.action_icon_3  -> { brushMode = 1; applyBrushMode() }
            IdRes.action_icon_7  -> { brushMode = 2; applyBrushMode() }
            IdRes.action_icon_4  -> { brushMode = 3; applyBrushMode() }
        }
    }
    private lateinit var adapterEmojis: ItemAdapter
    private lateinit var listEmojis: MutableList<Int>

    /**
     * Order matters here: the list is filled and the Handler is created before the listeners that
     * read them are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(binding.root)
        logAnalyticsEvent("whiteboard_editor_opened")

        // A measure spec of 0 means UNSPECIFIED with size 0, so the view measures itself at its
        // wanted size without a parent.
        inflatedView.measure(0, 0)
        // The adapter built further down captures this list, so it has to exist and be filled
        // before then.
        listEmojis = ArrayList()
        populateEmojis()
        // Bound to the main looper so releaseRunnable changes busy on the same thread as the click
        // handlers.
        handlerClick = Handler(Looper.getMainLooper())

        // The observer is tied to this activity's lifecycle. A true value loads a banner into
        // toolsPanel, and a false value hides the panel.
        val connectionState = ConnectionStateRepository.connectionState()
        connectionState.observe(this) { isConnected ->
            if (isConnected) {
                CollapsibleBannerLoader(this).loadBanner(binding.toolsPanel, false)
            } else {
                binding.toolsPanel.visibility = View.GONE
            }
        }
        // Hides the panel at start when there is no network, independently of what the observer
        // later reports.
        if (!isNetworkAvailable(this)) binding.toolsPanel.visibility = View.GONE

        binding.apply {
            toolbarIcon.setOnClickListener { onBackClick(it) }


            actionIcon2.measure(0, 0)
            // Matches the sizeSeekBar start value of 10 set below. That bar's listener is attached
            // after its setProgress call, so the board's initial width has to be set here.
            drawBoard.setLineStrokeWidth(10f)
            // Keeps the undo icon (toolIcon7) and redo icon (toolIcon4) in step with the board.
            // Each callback refreshes both icons because one list change can affect the other.
            drawBoard.setOnDrawListener(object : DrawBoardView.OnDrawListener {
                override fun onShapeDrawn(shape: DrawShape?) {
                    if (drawBoard.canUndo()) {
                        toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_enabled))
                    } else {
                        toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_disabled))
                    }
                    if (drawBoard.canRedo()) {
                        toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_enabled))
                    } else {
                        toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_disabled))
                    }
                }

                // The redo icon follows the list size. The undo icon asks the board directly.
                override fun onRedoListChanged(drawList: LinkedList<*>) {
                    Log.d("interfaceTest", "hasRedo size : " + drawList.size)
                    if (drawList.size != 0) {
                        toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_enabled))
                    } else {
                        toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_disabled))
                    }
                    if (drawBoard.canUndo()) {
                        toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_enabled))
                    } else {
                        toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_disabled))
                    }
                }

                // Mirror of the redo callback: the undo icon follows the list size, and the redo
                // icon asks the board.
                override fun onUndoListChanged(drawList: LinkedList<*>) {
                    Log.d("interfaceTest", "hasUndo size : " + drawList.size)
                    if (drawList.size > 0) {
                        toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_enabled))
                    } else {
                        toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_disabled))
                    }
                    if (drawBoard.canRedo()) {
                        toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_enabled))
                    } else {
                        toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_disabled))
                    }
                }
            })

            // These handlers only call the board; the icons change only through the draw listener
            // above.
            toolIcon7.setOnClickListener { onUndoClick(binding, it) }
            toolIcon4.setOnClickListener { onRedoClick(binding, it) }

            // Save flow: debounce, busy guard, an emptiness check on the drawn flags, then writing
            // on the IO dispatcher.
            btnDownload.setOnDebouncedClickListener {
                logAnalyticsEvent("whiteboard_editor_save_btn_clicked")

                // A second tap within 1300 ms of an accepted one returns here. The release is
                // time-based, so a save that takes longer can be started again after the delay.
                if (isBusy()) return@setOnDebouncedClickListener
                setBusy(true)
                scheduleRelease()

                // The board counts as non-empty only when at least one shared drawn flag is true;
                // otherwise the user sees a toast and nothing is written.
                if (PathFlag.drawn || LineFlag.drawn || RectFlag.drawn || CircleFlag.drawn || TextFlag.drawn || BitmapFlag.drawn) {
                    Log.d("DrawBoard", "1")
                    // lifecycleScope cancels this coroutine if the activity is destroyed; the
                    // bitmap is read and compressed off the main thread.
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            // The pattern uses hyphens instead of colons and resolves to the
                            // second, so two saves in the same second produce the same base name.
                            val timeStamp: String =
                                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(
                                    Date()
                                )
                            val baseName = "IMG_$timeStamp"

                            logAnalyticsEvent("whiteboardcreatescreen_btn_save")

                            // From Android Q the image is placed through RELATIVE_PATH; older
                            // versions write an absolute path into the DATA column.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                saveBitmapToMediaStore(drawBoard.getImageBitmap(), baseName)
                            } else {
                                Log.d("DrawBoard", "2")
                                saveBitmapToFile(drawBoard.getImageBitmap(), baseName)
                            }
                        }
                    }
                } else {
                    CustomToast.info(
                        this@ActivityWhiteboard,
                        getString(AppStrings.no_any_action),
                        Toast.LENGTH_SHORT,
                        true
                    ).show()
                }
            }
            // Reset follows the same busy guard as save, then clears the shared flags, empties the
            // board and greys out both history icons directly.
            btnReset.setOnDebouncedClickListener {
                logAnalyticsEvent("whiteboard_editor_reset_btn_clicked")

                if (isBusy()) return@setOnDebouncedClickListener
                setBusy(true)
                scheduleRelease()

                if (PathFlag.drawn || LineFlag.drawn || RectFlag.drawn || CircleFlag.drawn || TextFlag.drawn || BitmapFlag.drawn) {

                    // The flags are cleared before the board reset, so a later save or reset with
                    // nothing new drawn shows the empty-board toast.
                    PathFlag.drawn = false
                    LineFlag.drawn = false
                    RectFlag.drawn = false
                    CircleFlag.drawn = false
                    TextFlag.drawn = false
                    BitmapFlag.drawn = false
                    this@ActivityWhiteboard.binding.drawBoard.reset()
                    binding.toolIcon7.setImageDrawable(resources.getDrawable(AppDrawables.ic_undo_disabled))
                    binding.toolIcon4.setImageDrawable(resources.getDrawable(AppDrawables.ic_redo_disabled))

                } else {
                    CustomToast.info(
                        this@ActivityWhiteboard,
                        getString(AppStrings.no_data_to_reset),
                        Toast.LENGTH_SHORT,
                        true
                    ).show()
                }
            }

            // The draw button toggles the shape row (optionsRow), and the pen button toggles the
            // brush settings layout.
            actionIcon2.setOnClickListener { onDrawClick(binding, it) }
            actionIcon6.setOnClickListener { onPenClick(binding, it) }
            sizeSeekBar.setProgress(10)

            // Each progress value becomes the line width as a float; for example, a progress of 25
            // sets 25f.
            sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    this@ActivityWhiteboard.binding.drawBoard.setLineStrokeWidth(progress.toFloat())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

            })

            // Forwards every colour-bar change to onColorChanged, which sets the board's paint
            // colour.
            colorSeekBar.setOnColorChangeListener { colorBarPosition, color ->
                onColorChanged(colorBarPosition, color)
            }

            toolIcon6.setOnClickListener { onTextToolClick(binding, it) }
            toolIcon3.setOnClickListener { onEraserClick(binding, it) }

            // The progress is set before the listener is attached, so the eraser width reaches the
            // board only through later changes to this bar.
            strokeSeekBar.setProgress(10)
            strokeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    this@ActivityWhiteboard.binding.drawBoard.setEraserStrokeWidth(progress.toFloat())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

            })
            toolIcon2.setOnClickListener { onEmojiClick(binding, it) }

            // entry is a drawable resource id from listEmojis. The panel is hidden and its flag
            // cleared before the bitmap is loaded, so a failure during loading still closes it.
            // The image is scaled to 140 by 140 and becomes the board's stamp bitmap.
            adapterEmojis = ItemAdapter(this@ActivityWhiteboard, listEmojis) { _, entry ->
                try {
                    hideView(layoutEmojis)
                    Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji).into(toolIcon2)
                    emojiPanelOpen = false
                    binding.drawBoard.setDrawBitmap(
                        MediaHelper.scaleBitmap(
                            MediaHelper.getBitmap(
                                this@ActivityWhiteboard, entry
                            ), 140, 140

                        )
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Five columns, so the 25 emojis from populateEmojis fill five rows.
            itemList.setLayoutManager(GridLayoutManager(this@ActivityWhiteboard, 5))
            itemList.setHasFixedSize(true)
            itemList.setAdapter(adapterEmojis)
        }
    }

    /**
     * Dismissing the dialog avoids a leaked window, and removing releaseRunnable stops it running
     * after destruction. The drawn flags are static, so they are cleared here to keep them from
     * carrying into the next whiteboard.
     */
    override fun onDestroy() {
        textDialog?.takeIf { it.isShowing }?.dismiss()
        handlerClick.removeCallbacks(releaseRunnable)
        PathFlag.drawn = false
        LineFlag.drawn = false
        RectFlag.drawn = false
        CircleFlag.drawn = false
        TextFlag.drawn = false
        BitmapFlag.drawn = false
        super.onDestroy()
    }

    // Clears the busy flag again after a short delay
    private fun scheduleRelease() {
        // The busy guard lets only one post happen per busy period, and because the same Runnable
        // instance is always posted, one removeCallbacks in onDestroy cancels it.
        handlerClick.postDelayed(releaseRunnable, 1300L)
    }
    /**
     * Read and written only on the main thread, by the click handlers and releaseRunnable.
     */
    fun isBusy(): Boolean = busy
    fun setBusy(v: Boolean) { busy = v }

    fun clearBusyFlag() {
        Log.d("clickTest", "released")
        busy = false
    }


    /**
     * Clears the list first, so calling this again does not duplicate entries; the adapter shows
     * the 25 ids in this order.
     */
    fun populateEmojis() {
        listEmojis.clear()
        listEmojis.add(AppDrawables.emoji_1)
        listEmojis.add(AppDrawables.emoji_2)
        listEmojis.add(AppDrawables.emoji_3)
        listEmojis.add(AppDrawables.emoji_4)
        listEmojis.add(AppDrawables.emoji_5)
        listEmojis.add(AppDrawables.emoji_6)
        listEmojis.add(AppDrawables.emoji_7)
        listEmojis.add(AppDrawables.emoji_8)
        listEmojis.add(AppDrawables.emoji_9)
        listEmojis.add(AppDrawables.emoji_10)
        listEmojis.add(AppDrawables.emoji_11)
        listEmojis.add(AppDrawables.emoji_12)
        listEmojis.add(AppDrawables.emoji_13)
        listEmojis.add(AppDrawables.emoji_14)
        listEmojis.add(AppDrawables.emoji_15)
        listEmojis.add(AppDrawables.emoji_16)
        listEmojis.add(AppDrawables.emoji_17)
        listEmojis.add(AppDrawables.emoji_18)
        listEmojis.add(AppDrawables.emoji_19)
        listEmojis.add(AppDrawables.emoji_20)
        listEmojis.add(AppDrawables.emoji_21)
        listEmojis.add(AppDrawables.emoji_22)
        listEmojis.add(AppDrawables.emoji_23)
        listEmojis.add(AppDrawables.emoji_24)
        listEmojis.add(AppDrawables.emoji_25)
    }



    /**
     * Used before Android Q. It creates the Pictures/ScreenMirroring folder if needed and records
     * the absolute file path in the DATA column before inserting the row.
     */
    private fun saveBitmapToFile(
        bitmap: Bitmap,
        fileName: String
    ) {
        val resolver: ContentResolver = getContentResolver()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        val myDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).toString() + "/ScreenMirroring"
        )
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        // The display name has no extension, while the DATA path adds .png, for example
        // ScreenMirroring/IMG_<timestamp>.png.
        contentValues.put(MediaStore.Images.Media.DATA, myDir.toString() + "/" + fileName + ".png")
        val imageUri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // Save file content
        try {
            resolver.openOutputStream(imageUri!!)!!.use { fos ->
                // Only a successful compress leads to the ad, the toast and finish(). If it returns
                // false or the write fails, the stream is still closed and the activity stays open
                // with no message.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {

                    // This runs on the IO dispatcher, and the ad, toast and finish must run on the
                    // UI thread.
                    runOnUiThread {
                        onSaveReady()
                    }
                }
                // use closes the stream after the flush, including when compress or flush throws.
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** Called after the image is saved; shows an interstitial ad before finishing. */
    private fun onSaveReady() {
        // The callback receives whether the ad was shown; the result path runs in both cases.
        InterstitialAdManager.getInstance().show(this) { shown ->
            showSaveResultAndFinish(shown)
        }
    }

    /**
     * A shown ad resets the shared ad counter to 0. The success toast and finish happen whether or
     * not the ad was shown.
     */
    private fun showSaveResultAndFinish(shown: Boolean) {

        if(shown) {
            PrefsManager.getInstance(this).setAdCounter(0)
        }

        CustomToast.success(
            this@ActivityWhiteboard,
            getString(AppStrings.successfully_saved),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }
    /**
     * Used from Android Q on. MediaStore places the file under Pictures/ScreenMirroring from
     * RELATIVE_PATH, so no folder is created and no file path is written here.
     */
    private fun saveBitmapToMediaStore(
        bitmap: Bitmap,
        fileName: String
    ) {
        val resolver: ContentResolver = getContentResolver()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")

        // Use MediaStore API to save image
        contentValues.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + "/" + "ScreenMirroring"
        )

        val imageUri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // Save file content
        try {
            // A successful compress takes the same path as the pre-Q save: ad, toast and finish on
            // the UI thread.
            resolver.openOutputStream(imageUri!!)!!.use { fos ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    runOnUiThread {
                        onMediaStoreSaveReady()
                    }
                }
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun onMediaStoreSaveReady() {
        InterstitialAdManager.getInstance().show(this) { shown ->
            showMediaStoreSaveResultAndFinish(shown)
        }
    }

    /**
     * Same as showSaveResultAndFinish: reset the counter only after a shown ad, then toast and
     * finish.
     */
    private fun showMediaStoreSaveResultAndFinish(shown: Boolean) {

        if(shown) {
            PrefsManager.getInstance(this).setAdCounter(0)
        }

        CustomToast.success(
            this@ActivityWhiteboard,
            getString(AppStrings.successfully_saved),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }
        /**
         * Applies the current brushMode to the board; the second argument passed to applyDrawMode
         * is not read there.
         */
        fun applyBrushMode() {
        when (brushMode) {
            0 -> applyDrawMode(DrawShape.PATH, AppDrawables.ic_brush_type_zero)
            1 -> applyDrawMode(DrawShape.LINE, AppDrawables.ic_brush_type_one)
            2 -> applyDrawMode(DrawShape.RECT, AppDrawables.ic_brush_type_two)
            3 -> applyDrawMode(DrawShape.CIRCLE, AppDrawables.ic_brush_type_three)
        }
    }
    /**
     * Sets the flag, shows the shape row and attaches the four shape listeners again on each call,
     * replacing any earlier ones.
     */
    fun showStrokePanel() {
        strokePanelOpen=true
        binding.optionsRow.visibility = View.VISIBLE
        binding.apply {
            actionIcon5.setOnClickListener { onBrushTypeZeroClick(it) }
            actionIcon3.setOnClickListener { onBrushTypeOneClick(it) }
            actionIcon7.setOnClickListener { onBrushTypeTwoClick(it) }
            actionIcon4.setOnClickListener { onBrushTypeThreeClick(it) }
        }

    }

    /**
     * Each handler stores the mode and applies it at once, and the shape row stays open.
     */
    fun onBrushTypeZeroClick(view: View) { brushMode = 0; applyBrushMode() }
    fun onBrushTypeOneClick(view: View) { brushMode = 1; applyBrushMode() }
    fun onBrushTypeTwoClick(view: View) { brushMode = 2; applyBrushMode() }
    fun onBrushTypeThreeClick(view: View) { brushMode = 3; applyBrushMode() }
    /**
     * Passes the mode straight to the board.
     */
    fun applyDrawMode(drawMode: Int, resId: Int) {

        binding.drawBoard.setDrawMode(drawMode)
    }
    /**
     * Builds a new dialog on each call and overwrites textDialog. The dialog is shown only when it
     * has a window, and the button listeners are attached afterwards.
     */
    fun showTextDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = getLayoutInflater()
        val dialogView: View = inflater.inflate(LayoutRes.dialog_text_to_draw, null)

        val txtDialogPreview = dialogView.findViewById<TextView>(IdRes.txtDialogPreview)
        val txtDialogOk = dialogView.findViewById<TextView>(IdRes.txtDialogOk)
        val edtDialogText = dialogView.findViewById<EditText>(IdRes.edtDialogText)

        dialogBuilder.setView(dialogView)
        this.textDialog = dialogBuilder.create()
        this.textDialog?.setCanceledOnTouchOutside(true)

        if (this.textDialog?.window != null) {
            val transparent = ColorDrawable(Color.TRANSPARENT)
            // A 30-pixel transparent inset gives the dialog a clear margin around its own layout.
            val inset = InsetDrawable(transparent, 30)
            this.textDialog?.window?.setBackgroundDrawable(inset)
            this.textDialog?.show()
        }
        txtDialogPreview.setOnClickListener { onTextPreviewClick(it) }
        txtDialogOk.setOnClickListener { onTextConfirmClick(edtDialogText, it) }
    }

    /**
     * Closes the dialog, restores the unselected text icon and sets a fixed string on the board.
     * The draw mode and textPanelOpen are left unchanged.
     */
    fun onTextPreviewClick(view: View) {
        if (this.textDialog != null) {
            this.textDialog!!.dismiss()
        }
        Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_text).into(binding.toolIcon6)
        binding.drawBoard.setDrawText("Preview Text")
    }

    /**
     * Trims the input, then either rejects empty text or switches the board to text mode.
     */
    fun onTextConfirmClick(edtDialogText: EditText, view: View) {
        var text = edtDialogText.getText().toString()

        // Trim leading and trailing whitespace
        var start = 0
        var end = text.length - 1
        var startFound = false
        while (start <= end) {
            val atWhitespace = text.get(
                if (!startFound) {
                    start
                } else {
                    end
                }
            ).code <= ' '.code
            if (!startFound) {
                if (!atWhitespace) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!atWhitespace) {
                    break
                }
                end--
            }
        }
        text = text.subSequence(start, end + 1).toString()

        // On empty text the dialog stays open so the user can type again.
        if (text.length == 0) {
            CustomToast.error(
                this@ActivityWhiteboard,
                getString(AppStrings.enter_text_field),
                Toast.LENGTH_SHORT,
                true
            ).show()
        } else {
            if (this.textDialog != null) {
                this.textDialog!!.dismiss()
            }

            // Text is drawn at a fixed size of 55f.
            applyDrawMode(DrawShape.TEXT, AppDrawables.ic_mode_text)
            binding.drawBoard.setDrawText(text)
            binding.drawBoard.setDrawTextSize(55f)
        }
    }
    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Closes each open panel and restores its unselected icon. For text, only the icon and flag
     * change because the dialog is separate.
     */
    private fun closeAllPanels() {
        if (strokePanelOpen) {
            strokePanelOpen = false
            binding.optionsRow.visibility = View.GONE
            Glide.with(this@ActivityWhiteboard).load(
                AppDrawables.ic_draw
            ).into(binding.actionIcon2)
        }
        if (brushSettingsOpen) {
            brushSettingsOpen = false
            hideView(binding.layoutBrushSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_pen).into(
                binding.actionIcon6
            )
        }
        if (eraserSettingsOpen) {
            eraserSettingsOpen = false
            hideView(binding.layoutEraserSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_eraser).into(
                binding.toolIcon3
            )
        }
        if (emojiPanelOpen) {
            emojiPanelOpen = false
            hideView(binding.layoutEmojis)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji).into(
                binding.toolIcon2
            )
        }
        if (textPanelOpen) {
            textPanelOpen = false
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_text).into(
                binding.toolIcon6
            )
        }
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Switches to eraser mode even when the tap closes the eraser panel, closes every other panel,
     * then toggles the eraser settings.
     */
    fun onEraserClick(binding: DrawBoardBinding, view: View) {

        logAnalyticsEvent("whiteboard_editor_erasor_btn_clicked")



        applyDrawMode(DrawShape.ERASER, AppDrawables.ic_mode_eraser)

        if (strokePanelOpen) {

            strokePanelOpen =false
            binding.optionsRow.visibility  = View.GONE
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_draw).into(binding.actionIcon2)
        }
        if (brushSettingsOpen) {
            brushSettingsOpen = false
            hideView(binding.layoutBrushSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_pen).into(binding.actionIcon6)
        }
        if (textPanelOpen) {
            textPanelOpen = false
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_text).into(binding.toolIcon6)
        }
        if (emojiPanelOpen) {
            emojiPanelOpen = false
            hideView(binding.layoutEmojis)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji).into(binding.toolIcon2)
        }
        if (eraserSettingsOpen) {
            hideView(binding.layoutEraserSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_eraser).into(binding.toolIcon3)
        } else {
            showView(binding.layoutEraserSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_eraser_selected).into(binding.toolIcon3)
        }
        eraserSettingsOpen = !eraserSettingsOpen
    }
    /**
     * Switches to bitmap mode, closes the other panels and toggles the emoji grid; a grid item
     * sets the bitmap to stamp.
     */
    fun onEmojiClick(binding: DrawBoardBinding, view: View) {

        logAnalyticsEvent("whiteboard_editor_emoji_btn_clicked")

        applyDrawMode(DrawShape.BITMAP, AppDrawables.ic_mode_emoji)

        if (strokePanelOpen) {

            strokePanelOpen= false
            binding.optionsRow.visibility = View.GONE
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_draw).into(binding.actionIcon2)
        }
        if (brushSettingsOpen) {
            brushSettingsOpen = false
            hideView(binding.layoutBrushSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_pen).into(binding.actionIcon6)
        }
        if (textPanelOpen) {
            textPanelOpen = false
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_text).into(binding.toolIcon6)
        }
        if (eraserSettingsOpen) {
            eraserSettingsOpen = false
            hideView(binding.layoutEraserSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_eraser).into(binding.toolIcon3)
        }
        if (emojiPanelOpen) {
            hideView(binding.layoutEmojis)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji).into(binding.toolIcon2)
        } else {
            showView(binding.layoutEmojis)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji_selected).into(binding.toolIcon2)
        }
        emojiPanelOpen = !emojiPanelOpen
    }
    /**
     * When the text tool is active, a tap restores the icon and goes back to the last brush shape.
     * Otherwise it closes all panels and opens the dialog. The flag flips either way, so a dialog
     * dismissed by an outside touch leaves it true until the next tap.
     */
    fun onTextToolClick(binding: DrawBoardBinding, view: View) {

        logAnalyticsEvent("whiteboard_editor_text_btn_clicked")
        if (textPanelOpen) {
            Glide.with(this@ActivityWhiteboard).load(
                AppDrawables.ic_text
            ).into(binding.toolIcon6)
            applyBrushMode()
        } else {
            // Every other panel is closed before the text dialog opens.
            closeAllPanels()
            Glide.with(this@ActivityWhiteboard).load(
                AppDrawables.ic_text_selected
            ).into(binding.toolIcon6)
            showTextDialog()
        }
        textPanelOpen = !textPanelOpen
    }

    /**
     * Logs the tap, then finishes through onBackPressed.
     */
    fun onBackClick(view: View)
    {
        logAnalyticsEvent("whiteboard_editor_back_btn_clicked")

        onBackPressed()
    }

    /**
     * Both undo and redo only log and call the board; the icon changes come from the draw
     * listener.
     */
    fun onUndoClick(binding: DrawBoardBinding, view: View) {
        logAnalyticsEvent("whiteboard_editor_undo_btn_clicked")

        binding.drawBoard.undo()
    }
    fun onRedoClick(binding: DrawBoardBinding, view: View) {
        logAnalyticsEvent("whiteboard_editor_redo_btn_clicked")

        binding.drawBoard.redo()
    }

    /**
     * Does not change the board's draw mode. It closes every other panel and toggles the shape
     * row, which showStrokePanel opens.
     */
    fun onDrawClick(binding: DrawBoardBinding, view: View) {

        logAnalyticsEvent("whiteboard_editor_draw_btn_clicked")

        if (eraserSettingsOpen) {
            eraserSettingsOpen = false
            hideView(binding.layoutEraserSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_eraser).into(binding.toolIcon3)
        }
        if (textPanelOpen) {
            textPanelOpen = false
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_text).into(binding.toolIcon6)
        }
        if (emojiPanelOpen) {
            emojiPanelOpen = false
            hideView(binding.layoutEmojis)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji).into(binding.toolIcon2)
        }
        if (brushSettingsOpen) {
            brushSettingsOpen = false
            hideView(binding.layoutBrushSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_pen).into(binding.actionIcon6)
        }
        if (strokePanelOpen) {
            strokePanelOpen = false
            binding.optionsRow.visibility = View.GONE
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_draw).into(binding.actionIcon2)
        } else {
            showStrokePanel()
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_draw_selected).into(binding.actionIcon2)
        }
    }

    /**
     * Reapplies brushMode first, so leaving the eraser, text or emoji mode returns to the last
     * chosen shape. It then closes the other panels and toggles the brush settings.
     */
    fun onPenClick(binding: DrawBoardBinding, view: View)
    {

        logAnalyticsEvent("whiteboard_editor_pen_btn_clicked")

        applyBrushMode()
        if (strokePanelOpen) {
            strokePanelOpen = false
            binding.optionsRow.visibility = View.GONE
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_draw).into(binding.actionIcon2)
        }
        if (eraserSettingsOpen) {
            eraserSettingsOpen = false
            hideView(binding.layoutEraserSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_eraser).into(binding.toolIcon3)
        }
        if (textPanelOpen) {
            textPanelOpen = false
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_text).into(binding.toolIcon6)
        }
        if (emojiPanelOpen) {
            emojiPanelOpen = false
            hideView(binding.layoutEmojis)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_emoji).into(binding.toolIcon2)
        }
        if (brushSettingsOpen) {
            hideView(binding.layoutBrushSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_pen).into(binding.actionIcon6)
        } else {
            showView(binding.layoutBrushSettings)
            Glide.with(this@ActivityWhiteboard).load(AppDrawables.ic_pen_selected).into(binding.actionIcon6)
        }
        brushSettingsOpen = !brushSettingsOpen
    }
    /**
     * Only the colour value reaches the board; the bar position is logged nowhere and unused.
     */
    fun onColorChanged(colorBarPosition: Int, color: Int) {
        Log.d("colorSeekbarTest", "color : " + color)
        binding.drawBoard.setPaintColor(color)
    }

}
