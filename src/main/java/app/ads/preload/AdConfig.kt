package app.ads.preload

/**
 * The ad positions the screens ask for, the position types the request gates test, and the stat
 * tags. Each position has a type (AdPosition.type()), an ad style (10 native, 8 splash, 7
 * full-screen video, 4 reward video) and the Kuaishou position it loads from.
 */
object AdConfig {
    /** A position: its type, its ad style and the Kuaishou position id. */
    class Slot(val type: Int, val style: Int, val ksPosId: Long)

    private const val SPLASH = 1001
    private const val DONE_FEED = 1002
    private const val DONE_FULLSCREEN = 1003
    private const val UNLOCK = 1004
    private const val OUTER_DIALOG = 1005
    private const val OUTER_NATIVE = 1006

    /**
     * Types: A/B follow the result page's full-screen switch with the 1-in-4 throttle, C the
     * result page's banner switch, D the opening-ad switch, E-H the outer switches, I-N always.
     */
    @JvmStatic fun typeA() = 1
    @JvmStatic fun typeB() = 2
    @JvmStatic fun typeC() = 3
    @JvmStatic fun typeD() = 4
    @JvmStatic fun typeE() = 5
    @JvmStatic fun typeF() = 6
    @JvmStatic fun typeG() = 7
    @JvmStatic fun typeH() = 8
    @JvmStatic fun typeI() = 9
    @JvmStatic fun typeJ() = 10
    @JvmStatic fun typeK() = 11
    @JvmStatic fun typeL() = 12
    @JvmStatic fun typeM() = 13
    @JvmStatic fun typeN() = 14

    internal val slots = hashMapOf(
        SPLASH to Slot(typeD(), 8, 5_001L),
        DONE_FEED to Slot(typeC(), 10, 5_002L),
        DONE_FULLSCREEN to Slot(typeA(), 7, 5_003L),
        UNLOCK to Slot(typeL(), 8, 5_004L),
        OUTER_DIALOG to Slot(typeM(), 7, 5_005L),
        OUTER_NATIVE to Slot(typeN(), 10, 5_006L),
    )

    @JvmStatic fun slot(positionId: Int): Slot? = slots[positionId]

    /** The type of a position; 0 (refused by every gate) for an unknown one. */
    @JvmStatic fun typeOf(positionId: Int): Int = slots[positionId]?.type ?: 0

    /** The splash's opening ad. */
    @JvmStatic fun getSplashAdId() = SPLASH

    /** The result page's feed ad under its texts. */
    @JvmStatic fun getFeedAdId() = DONE_FEED

    /** The result page's full-screen ad, preloaded while the scan runs. */
    @JvmStatic fun getFullScreenAdId() = DONE_FULLSCREEN

    @JvmStatic fun unlockScreenAdId() = UNLOCK

    /** The outer pop-up's full-screen ad, after the animation. */
    @JvmStatic fun getDialogAdId() = OUTER_DIALOG

    /** The outer pop-up's native ad, when the full-screen one fails. */
    @JvmStatic fun getNativeAdId() = OUTER_NATIVE

    /** The Kuaishou entry card of the news feed. */
    @JvmStatic fun getKsEntryPosId() = 5_007L

    /** The news page shows while a news position is set. */
    @JvmStatic fun getNewsAdId(): String? = "1022"

    /** Ads in the short-video page; the page shows while it is above 0. */
    @JvmStatic fun getVideoAdCount() = 1

    @JvmStatic fun getRedPacketRewardAdId1() = "5008"
    @JvmStatic fun getRedPacketRewardAdId2() = "5009"
    @JvmStatic fun getRedPacketInfoFlowId() = "5010"
    @JvmStatic fun getSignAdId1() = "5011"
    @JvmStatic fun getSignAdId2() = "5012"
    @JvmStatic fun getSignInfoFlowId() = "5013"

    /** Stat tag of the Baidu content feed (its ad clicks are reported as tag + "_sp"). */
    @JvmStatic fun getCodePrefix() = "bd_cpu"

    /** Stat tag of the Kuaishou content page. */
    @JvmStatic fun ksStatValue(): Any = "ks_content"
}
