package report;

import com.sdk.statistic.StatisticManager;
import com.sdk.statistic.bean.StatisticBean;

/**
 * Hands the app's records to the statistics SDK: protocol 104 for actions, 105 for ads. The
 * fields keep the order of the parameters.
 */
public class StatisticsSender {
    public static final int PROTOCOL_ACTION = 104;
    public static final int PROTOCOL_AD = 105;

    public static void upload(String operation, String position, String entrance, String tab,
                              String remark, String object, String associated) {
        StatisticManager.Companion.getInstance().uploadStatistic(new StatisticBean(PROTOCOL_ACTION,
                operation, position, entrance, tab, remark, object, associated));
    }

    public static void uploadAd(String operation, String adSource, String adId, String adType) {
        StatisticManager.Companion.getInstance().uploadStatistic(new StatisticBean(PROTOCOL_AD,
                operation, adSource, adId, adType));
    }
}
