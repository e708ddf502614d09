/*
 * Robolectric tests drive the whiteboard screens: the list of saved boards, the editor, and the
 * viewer for one board. Each test builds its activity, sends it clicks, dialog input and a
 * synthetic drag, then idles the main looper so that posted work and toasts finish before the
 * asserts. Saved boards are checked as files in ScreenMirroring under the public Pictures folder.
 * The static drawing flags are cleared before each test and the subscription is switched off after
 * each one, because both would otherwise carry over into the next test.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.whiteboard

import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsManager
import app.media.TestMediaStore
import app.media.TestMediaStore.Companion.waitUntil
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.drawboard.DrawBoardView
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN
import drawing.BitmapFlag
import drawing.CircleFlag
import drawing.LineFlag
import drawing.PathFlag
import drawing.RectFlag
import drawing.TextFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * NATIVE mode makes Robolectric rasterize with real Android graphics, so the saved PNG holds the
 * stroke pixels that the first test reads back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhiteboardTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val boardsDir get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ScreenMirroring")

    @Before
    fun clearFlags() {
        PathFlag.drawn = false; LineFlag.drawn = false; RectFlag.drawn = false
        CircleFlag.drawn = false; TextFlag.drawn = false; BitmapFlag.drawn = false
    }

    @After
    fun unsubscribe() = PrefsManager.getInstance(app).setSubscribed(false)

    /**
     * idleFor moves the main looper's clock ahead by the given seconds and runs every task due by
     * then; with the default of 0 it runs only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * setup takes the activity through create, start, resume and visible; the 2-second idle then
     * runs whatever the editor posts in that time before the test acts.
     */
    private fun editor(intent: Intent = Intent(app, ActivityWhiteboard::class.java)) =
        Robolectric.buildActivity(ActivityWhiteboard::class.java, intent).setup().get().also { idle(2) }

    /**
     * One straight stroke at height y, all three events stamped with the same time: down at x 20,
     * move to x 90, up at x 160. With y 100 the stroke passes (90, 100), the pixel the first test
     * expects to be black.
     */
    private fun drag(board: View, y: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 160f)) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            board.dispatchTouchEvent(e)
            e.recycle()
        }
    }

    /**
     * Robolectric's shadow reports which resource the drawable was created from, which tells the
     * enabled undo and redo icons apart from the disabled ones.
     */
    private fun icon(activity: ActivityWhiteboard, id: Int) =
        shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun drawnBoardIsSavedThenListedAndOpened() {
        TestMediaStore.install()
        val listController = Robolectric.buildActivity(ActivityWhiteboardList::class.java).setup()
        val list = listController.get()
        idle()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.content_layout).visibility)

        // Without a subscription the action button opens the premium screen; after
        // setSubscribed(true) the same click starts the editor.
        list.findViewById<View>(R.id.action_button).performClick()
        idle()
        assertEquals(ActivityPremiumVN::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        PrefsManager.getInstance(app).setSubscribed(true)
        list.findViewById<View>(R.id.action_button).performClick()
        idle()
        val open = shadowOf(list).nextStartedActivity
        assertEquals(ActivityWhiteboard::class.java.name, open.component!!.className)

        val editor = editor(open)
        drag(editor.findViewById(R.id.draw_board), 100f)
        editor.findViewById<View>(R.id.action_icon_1).performClick()
        // Saving ends with the editor finishing, so the toast and the file are checked only after
        // that.
        waitUntil { editor.isFinishing }
        assertEquals(app.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast())
        // single() fails unless the folder holds exactly one file; its name is IMG_, then digits
        // and dashes, then .png.
        val saved = boardsDir.listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("IMG_[0-9-]+\\.png")))
        val png = BitmapFactory.decodeFile(saved.path)
        // (90, 100) lies on the stroke drawn at y 100; (90, 10) lies far above it and must still
        // be the white background.
        assertEquals(Color.BLACK, png.getPixel(90, 100))
        assertEquals(Color.WHITE, png.getPixel(90, 10))

        // After a pause and resume, the list must show the grid with exactly one item, for the one
        // saved file.
        listController.pause().resume()
        idle()
        val grid = list.findViewById<RecyclerView>(R.id.item_list)
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val view = shadowOf(list).nextStartedActivity
        assertEquals(ActivityWhiteboardView::class.java.name, view.component!!.className)
        assertEquals(saved.absolutePath, view.getStringExtra("imgPath"))
    }

    @Test
    fun undoRedoAndResetChangeTheBoard() {
        val editor = editor()
        val board = editor.findViewById<DrawBoardView>(R.id.draw_board)
        drag(board, 100f)
        // The asserted states show that tool_icon_7 acts as undo, tool_icon_4 as redo and
        // tool_icon_1 as reset; a single stroke is enough to enable undo.
        assertEquals(R.drawable.ic_undo_enabled, icon(editor, R.id.tool_icon_7))

        editor.findViewById<View>(R.id.tool_icon_7).performClick()
        assertFalse(board.canUndo())
        assertTrue(board.canRedo())
        assertEquals(R.drawable.ic_undo_disabled, icon(editor, R.id.tool_icon_7))
        assertEquals(R.drawable.ic_redo_enabled, icon(editor, R.id.tool_icon_4))

        editor.findViewById<View>(R.id.tool_icon_4).performClick()
        assertTrue(board.canUndo())
        assertFalse(board.canRedo())
        assertEquals(R.drawable.ic_undo_enabled, icon(editor, R.id.tool_icon_7))

        editor.findViewById<View>(R.id.tool_icon_1).performClick()
        assertFalse(board.canUndo())
        assertFalse(PathFlag.drawn)
        assertEquals(R.drawable.ic_undo_disabled, icon(editor, R.id.tool_icon_7))
        idle(2)
        editor.findViewById<View>(R.id.tool_icon_1).performClick()
        assertEquals(app.getString(R.string.no_data_to_reset), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun textToolPlacesTextAndSecondTapReturnsToThePen() {
        val editor = editor()
        val board = editor.findViewById<DrawBoardView>(R.id.draw_board)
        // tool_icon_6 opens the text dialog; after it is confirmed, the next drag draws text and
        // no path.
        editor.findViewById<View>(R.id.tool_icon_6).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edtDialogText)!!.setText("  hi ")
        dialog.findViewById<View>(R.id.txtDialogOk)!!.performClick()
        drag(board, 100f)
        assertTrue(TextFlag.drawn)
        assertFalse(PathFlag.drawn)

        // A second tap opens no new dialog, because the latest dialog is still the first one, and
        // the next drag draws a path again.
        editor.findViewById<View>(R.id.tool_icon_6).performClick()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        drag(board, 200f)
        assertTrue(PathFlag.drawn)
    }

    @Test
    fun savingAnEmptyBoardOnlyShowsTheMessage() {
        val editor = editor()
        // With nothing drawn, saving only toasts no_any_action; the editor stays open and the
        // boards folder is never created.
        editor.findViewById<View>(R.id.action_icon_1).performClick()
        idle()
        assertEquals(app.getString(R.string.no_any_action), ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
        assertFalse(boardsDir.exists())
    }

    @Test
    fun deletingRemovesTheBoard() {
        // A blank 8×8 PNG is written with ImageIO, outside the app, to be the board that the
        // viewer deletes.
        val file = File(boardsDir.apply { mkdirs() }, "IMG_1.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", file)
        val intent = Intent(app, ActivityWhiteboardView::class.java).putExtra("imgPath", file.absolutePath)
        val viewer = Robolectric.buildActivity(ActivityWhiteboardView::class.java, intent).setup().get()
        // primary_button only asks for confirmation; the positive button deletes the file,
        // finishes the viewer and toasts file_deleted.
        viewer.findViewById<View>(R.id.primary_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.delete_dialog_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(file.exists())
        assertTrue(viewer.isFinishing)
        assertEquals(app.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast())
    }
}
