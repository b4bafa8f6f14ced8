/*
 * Deprecated base for stat reporting. Subclasses build a parameter buffer, with nulls made empty
 * by appendSafe, and pass it to sendStat together with a point type, a point id and optional
 * UploadPolicy values.
 */
package com.garvira.legacy;

import android.content.Context;

@Deprecated
public abstract class LegacyStatBase {


    @Deprecated
    protected static void  sendStat(Context context, int pointType, int pointId,
                                    StringBuffer strBuf, UploadPolicy... policy) {

    }

    public static StringBuffer appendSafe(StringBuffer sb, String param) {
        sb.append(param == null ? "" : param);
        return sb;
    }

    /**
     * 上传策略
     */
    @SuppressWarnings("unused")
    public enum UploadPolicy {
        default_policy,
        immediately_always,
        immediately_care_switch
    }
}
