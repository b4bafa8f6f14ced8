/*
 * Declares no members; it can only tag classes that implement it.
 */
package app.ad.render

interface TtAdMarker
