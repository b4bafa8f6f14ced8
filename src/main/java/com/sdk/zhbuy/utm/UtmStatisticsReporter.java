/*
 * Assembles and sends a protocol 2 statistic record. Statistics45Builder collects campaign,
 * appsFlyerId, UTM string, referrer and OAID, each defaulting to an empty string. send45Statistics
 * builds the bean and hands it to the statistics SDK.
 */
package com.sdk.zhbuy.utm;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.statistic.StatisticManager;
import com.sdk.statistic.bean.Statistic45Bean;
import com.sdk.zhbuy.BuyTrackerUserInfo;

public class UtmStatisticsReporter extends UtmHelper {
	public static void send45Statistics(Context context, Statistics45Builder builder) {
		StatisticManager.Companion.getInstance().uploadStatistic(builder.buildStatistic());
	}

	public static class Statistics45Builder {
		private String appsFlyerId = "";
		private String campaign = "";
		private String utmParams = "";
		private String referrer = "";
		private String oaid = "";

		public Statistics45Builder() {
		}

		public Statistics45Builder fromUserInfo(BuyTrackerUserInfo userInfo) {
			try {
				// Null or empty values from user info become empty strings.
				this.campaign = TextUtils.isEmpty(userInfo.getCampaign()) ? "" : userInfo.getCampaign();
				this.referrer = "";
				this.appsFlyerId = TextUtils.isEmpty(userInfo.getAppsFlyerId()) ? "" : userInfo.getAppsFlyerId();

				// The UTM string depends on the user's source: Organic gets the fixed organic
				// string, GABuy gets the banner string, and any other source keeps the current
				// value, which is empty by default.
				if (userInfo.getUserFrom() == BuyTrackerUserInfo.UserFrom.Organic.getValue()) {
					this.utmParams = getOrganicUtm();
				} else if (userInfo.getUserFrom() == BuyTrackerUserInfo.UserFrom.GABuy.getValue()) {
					this.utmParams = buildBannerUtm(userInfo);
				}

				if (this.utmParams == null) {
					this.utmParams = "";
				}

				return this;
			} catch (Exception e) {
				e.printStackTrace();
				return this;
			}
		}

		private Statistic45Bean buildStatistic() {
			Statistic45Bean s = new Statistic45Bean();
			// Protocol 2 is the value UtmHelper's listener treats as the 45 upload and marks in
			// the store.
			s.setProtocol(2);
			s.setCampaign(this.campaign);
			s.setAppsFlyerId(this.appsFlyerId);
			s.setUtmParams(this.utmParams);
			s.setReferrer(this.referrer);
			s.setOaid(this.oaid);
			return s;
		}

		public Statistics45Builder setOaid(String oaid) {
			this.oaid = oaid;
			return this;
		}

		@Override
		public String toString() {
			// In order, the labels af, aa, ge, re and oaid print appsFlyerId, campaign, utmParams,
			// referrer and oaid.
			return "Statistics45Builder{af='" + this.appsFlyerId + '\'' + ", aa='" + this.campaign + '\'' + ", ge='" + this.utmParams + '\'' + ", re='" + this.referrer + '\'' + ", oaid='" + this.oaid + '\'' + '}';
		}
	}
}
