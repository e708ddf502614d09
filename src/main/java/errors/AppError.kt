package errors

/** A failure of the streaming service, reported to the screen through its service state. */
class AppError(message: String, cause: Throwable? = null) : Exception(message, cause)
