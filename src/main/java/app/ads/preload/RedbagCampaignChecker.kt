/*
 * True only when AppConfig's lowercased campaign contains "redbag" and isRedbagEnabled is set,
 * read again on each access.
 */
package app.ads.preload

import com.garvira.data.AppConfig
import java.util.Locale

/**
 * 是否是红包广告
 */
object RedbagCampaignChecker {
    val isRedbagCampaign: Boolean
        get() {
            val appConfig = AppConfig.getInstance()
            return appConfig.campaign.lowercase(Locale.getDefault())
                .contains("redbag") && AppConfig.getInstance().isRedbagEnabled
        }
}
