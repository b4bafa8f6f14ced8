package com.garvira.ui.activity.main.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.preload.RedbagCampaignChecker
import app.core.launcher.LauncherModel

/**
 * The main screen's steps after it opens, each at most once: the red packet (red-bag campaign
 * only), sign-in, then pre-processing. load() lines them up and starts the first; refresh(),
 * called when a step is done or skipped, moves to the next.
 */
class WifiMainViewModel {
    private val liveState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = liveState
    private val pending = ArrayDeque<ViewState>()

    fun load() {
        pending.clear()
        if (RedbagCampaignChecker.isRedbagCampaign) {
            val prefs = LauncherModel.getInstance().preferences
            // Before the first offer, the red-packet page is armed: it opens while this flag is
            // false, until it is taken or offered twice.
            if (prefs.getInt("RED_BAG_PRE_IS_REJECT", 0) == 0) {
                prefs.putBoolean("RED_BAG_PRE_IS_FINISH", false)
            }
            pending.add(RedPacketRequest)
        }
        pending.add(SignRequest)
        pending.add(PreProcessState)
        refresh()
    }

    fun refresh() {
        pending.removeFirstOrNull()?.let { liveState.value = it }
    }
}
