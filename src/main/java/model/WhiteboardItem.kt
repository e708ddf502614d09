package model

/** One saved whiteboard image: its file name and absolute path. */
data class WhiteboardItem(val name: String, val path: String)
