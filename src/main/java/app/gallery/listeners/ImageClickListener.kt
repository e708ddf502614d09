/*
 * A marker interface with no members; the list fragments implement it and pass themselves to their
 * adapters.
 */
package app.gallery.listeners

interface ImageClickListener
