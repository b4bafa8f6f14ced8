/*
 * Pairs a tab title with a channel id; equality and the hash code both use the two fields.
 */
package com.ralrobex.unlockscreen.pager

class UnLockPagerItem(val title: String, val channelId: Int) {

	override fun equals(other: Any?): Boolean {

		if (this === other) return true

		if (other is UnLockPagerItem) {
			if (title == other.title && channelId == other.channelId) {
				return true
			}
		}
		return false

	}

	override fun hashCode(): Int {
		var result = title.hashCode()
		// For example, a title hash of h with channel 5 gives 31 * h + 5.
		result = 31 * result + channelId
		return result
	}

	override fun toString(): String {
		return "UnLockPagerItem(title=$title, channelId=$channelId)"
	}
}
