/*
 * Turns a StatEvent into one "||"-joined line and passes it to sendStat with point type 103. Every
 * field is also logged through f_2.j when f_2.h() returns true. report supplies the application
 * context from SecureApplication, so callers only fill a StatEvent through its chained setters.
 */
package com.garvira.legacy;

import android.content.Context;

import com.garvira.application.SecureApplication;

import d.g.a.a.a.f_2;

/**
 * 统计上报
 * 使用方法:
 * LegacyStatistic.StatEvent event = new LegacyStatistic.StatEvent().setRelatedObject("1234567").setPointId(1).setOpCode("op_1");
 * LegacyStatistic.report(event);
 */
@Deprecated
public class LegacyStatistic extends LegacyStatBase {


    /**
     * 统计上传
     * @param ctx 上下文对象
     */
    protected static void upload(Context ctx,StatEvent event) {
        // Ten fields in fixed order with nine "||" separators and nulls as empty. Example: pointId
        // 1, opCode "op_1", relatedObject "1234567" and the rest null give
        // 1||||op_1||||||||1234567||||
        StringBuffer paramsBuffer = new StringBuffer();
        paramsBuffer.append(event.pointId).append("||");//功能点ID
        appendSafe(paramsBuffer, event.target).append("||");//统计对象
        appendSafe(paramsBuffer, event.opCode).append("||");//操作代码
        appendSafe(paramsBuffer, event.result).append("||");//操作结果
        appendSafe(paramsBuffer, event.entry).append("||");//入口
        appendSafe(paramsBuffer, event.tab).append("||");//TAB分类
        appendSafe(paramsBuffer, event.position).append("||");//位置
        appendSafe(paramsBuffer, event.relatedObject).append("||");//关联对象
        appendSafe(paramsBuffer, event.adId).append("||");//广告ID
        appendSafe(paramsBuffer, event.remark);//备注
        // pointId is passed both inside the buffer and as its own argument.
        sendStat(ctx, 103, event.pointId, paramsBuffer);


        // The log is built apart from the buffer and prints null fields as "null", not empty.
        if (f_2.h()) {
            f_2.j("NewSecurityStatistic", "/功能点ID : " + event.pointId
                    + "   /统计对象 : " + event.target
                    + "   /操作代码 : " + event.opCode
                    + "   /操作结果 : " + event.result
                    + "   /入口 : " + event.entry
                    + "   /Tab分类 : " + event.tab
                    + "   /位置 : " + event.position
                    + "   /关联对象 : " + event.relatedObject
                    + "   /广告ID : " + event.adId
                    + "   /备注 : " + event.remark);
        }
    }

    /**
     * Always uses the application context, so callers need no Context of their own.
     */
    public static void report(StatEvent ev) {
        Context appContext = SecureApplication.getAppContext();
        upload(appContext, ev);
    }



    /**
     * Only pointId, opCode, position, target, relatedObject and tab have setters. result, entry,
     * adId and remark stay null unless set from this package or a subclass, and upload writes them
     * as empty.
     */
    public static class StatEvent {
        protected String target;//统计对象
        protected int pointId;//功能点ID
        protected String remark;//备注
        protected String opCode;//操作代码
        protected String result;//操作结果
        protected String entry;//入口
        protected String tab;//TAB分类
        protected String position;//位置
        protected String relatedObject;//关联对象
        protected String adId;//广告ID


        public StatEvent setPointId(int pointId) {
            this.pointId = pointId;
            return this;
        }

        public StatEvent setOpCode(String opCode) {
            this.opCode = opCode;
            return this;
        }


        public StatEvent setPosition(String position) {
            this.position = position;
            return this;
        }

        public StatEvent setTarget(String target) {
            this.target = target;
            return this;
        }


        public StatEvent setRelatedObject(String relatedObject) {
            this.relatedObject = relatedObject;
            return this;
        }

        public StatEvent setTab(String tab) {
            this.tab = tab;
            return this;
        }
    }

}
