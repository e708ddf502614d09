/*
 * A marker interface with no members to implement.
 */
package app.gallery.listeners

interface VideoClickListener
