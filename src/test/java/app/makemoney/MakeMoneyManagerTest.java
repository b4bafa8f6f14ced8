package app.makemoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sdk.makemoney.IMakeCoinListener;
import com.sdk.makemoney.IMakeMoneyRedpacketListener;
import com.sdk.makemoney.IMakeMoneySdk;
import com.sdk.makemoney.MakeMoneySdk;
import com.sdk.makemoney.RedpacketParam;
import com.sdk.makemoney.bean.CoinInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MakeMoneyManagerTest {

    @Test
    public void queryTotalCoinAnswersTheBalance() {
        Application app = RuntimeEnvironment.getApplication();
        MakeMoneyManager.INSTANCE.initSdk(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MakeMoneyManager.INSTANCE.openRedPacketPage(activity, new RedpacketParam(), new IMakeMoneyRedpacketListener() {
            @Override
            public void onReceiveRedPacket(IMakeMoneySdk.AdIndex index) {
            }

            @Override
            public void onfinish() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        CoinInfo[] balance = new CoinInfo[1];
        MakeMoneyManager.INSTANCE.queryTotalCoin(app, new IMakeCoinListener() {
            @Override
            public void success(CoinInfo coinInfo) {
                balance[0] = coinInfo;
            }

            @Override
            public void fail(String message) {
                org.junit.Assert.fail(message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MakeMoneySdk.RED_PACKET_COINS, balance[0].existing_coin);
    }
}
