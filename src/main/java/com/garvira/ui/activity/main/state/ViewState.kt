package com.garvira.ui.activity.main.state

/**
 * What the main screen is asked to do next.
 */
sealed class ViewState

/** Open the red-packet page. */
object RedPacketRequest : ViewState()

/** Open the sign-in page. */
object SignRequest : ViewState()

/** Run the pre-processing. */
object PreProcessState : ViewState()
