package com.ralrobex.qlad.xiaomai

/**
 * Texts and animation of one pop-up type. splashTxt is kept with the other texts of its type.
 */
data class DialogInfo(
    val title: String,
    val desc: String,
    val btnTxt: String,
    val splashTxt: String,
    val doneTxt: String,
    val animName: String,
)
