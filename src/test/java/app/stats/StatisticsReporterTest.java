/*
 * Checks that StatisticsReporter puts a full action record and an ad record on the SDK queue.
 * After two uploads it reads the last two queue entries and compares their toLine output field by
 * field.
 */
package app.stats;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sdk.statistic.StatisticManager;
import com.sdk.statistic.bean.StatisticBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsReporterTest {
    @Test
    public void reportedStatisticReachesTheSdkQueueInFieldOrder() {
        StatisticsReporter.uploadFullStat("op", "obj", "entry", "tab", 1, "pos", "assoc", "remark");
        StatisticsReporter.uploadAdStat("ad_op", "src", "id", "type");

        List<StatisticBean> queue = StatisticManager.Companion.getInstance().getQueue();
        StatisticBean action = queue.get(queue.size() - 2);
        StatisticBean ad = queue.get(queue.size() - 1);
        // The line order differs from the argument order: position comes right after the operation
        // and the object moves near the end. The int argument 1 does not appear in the line at
        // all.
        assertEquals("104||op||pos||entry||tab||remark||obj||assoc", action.toLine());
        assertEquals("105||ad_op||src||id||type", ad.toLine());
    }
}
