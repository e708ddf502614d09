/*
 * Declares an empty class; it has no members or behaviour.
 */
package ui

class VideoFinder
