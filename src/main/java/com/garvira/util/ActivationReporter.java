/*
 * Sends a one-time new-user activation report as signed JSON to an HTTP endpoint, through one
 * shared instance. uploadInternal proceeds only in the process whose name equals the package name
 * and when the secret key is non-empty; it maps the channel name to a number and hashes the
 * sub-channel string. It sends only when the install falls on today's calendar day and no earlier
 * success is stored in SharedPreferences. sendWithRetry runs the request on the RxJava io
 * scheduler, and handleResponse stores the "uploaded" flag when the JSON "code" is "20000". Any
 * other outcome goes through retryUpload, which waits 2 seconds and resends until retriesLeft is
 * used up, then records the result.
 */
package com.garvira.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.garvira.stat.StatEvents;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新用户激活上报
 * string host = is.snssdk.com
 * /api/ad/union/activate_event/
 */

public class ActivationReporter {
    /** System property that points the report at another endpoint (a server on this machine). */
    public static final String ENDPOINT_PROPERTY = "activation.endpoint";
    /**
     * Used only when the ENDPOINT_PROPERTY system property is unset; executeRequest reads the
     * property on every request, so changing it takes effect on the next attempt.
     */
    private static final String DEFAULT_ENDPOINT = "https://is.snssdk.com/api/ad/union/activate_event/";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Lookup table that sha1Sign uses to turn each 4-bit half of a digest byte into a lowercase
     * hex character.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Created eagerly while the class loads; the constructor is private, so getInstance hands out
     * this single object and all callers share its retry counter and HTTP client.
     */
    private static final ActivationReporter INSTANCE = new ActivationReporter();
    private static boolean debugMode = false;
    /**
     * Starts out false, because debugMode is false when INSTANCE is built; only setLogEnabled
     * changes it afterwards, and it gates both log and logWarn.
     */
    private boolean logEnabled = debugMode;
    /**
     * Decremented by retryUpload and reset to 5 by uploadInternal before the first send, so one
     * upload makes at most 6 requests: the first attempt plus 5 resends.
     */
    private int retriesLeft = 5; // 上传数据失败重试次数
    /**
     * One OkHttpClient, built with default settings, is reused for every attempt.
     */
    private OkHttpClient httpClient;

    private ActivationReporter() {
        httpClient = new OkHttpClient.Builder().build();
    }

    /**
     * Only sub_channel (as text), sub_myChannel and msg reach the stats call; the other parameters
     * are ignored. msg is "20000" on success, the server's code after the final failed retry, or
     * null when the failure came through handleFailure.
     */
    private void recordUpload(String app_name, String sub_myChannel, int channel, int sub_channel,
                             int code, @Nullable String msg) {
        // 上报结果统计
        StatEvents.logCsjapiUploadResult(String.valueOf(sub_channel), sub_myChannel, msg);
    }

    /**
     * 判断是否需要上报数据
     */
    private boolean shouldUpload(Context context, long installTime) {
        // Whether to send depends entirely on isFirstUploadToday; this method only adds a log line
        // for the negative case.
        if (isFirstUploadToday(context, installTime)) {
            return true;
        } else {
            log("上报新用户激活: 无需上传");
            return false;
        }
    }

    /**
     * 构建上报数据的 JSON 字符串
     */
    private static String buildRequestBody(Context context,int app_id,int user_id,String sec_key,int channel,int sub_channel) {

        // Any exception thrown while building, such as a JSONException, leaves through
        // rethrowUnchecked. Inside the Rx map in sendWithRetry it therefore becomes an onError
        // signal that handleError treats as a failed attempt.
        try {
            JSONObject jsonObject = new JSONObject();

            /**
             * 必传参数
             */
            // 广告应用 id
            jsonObject.put("app_id",app_id);

            // 渠道包维度标识
            jsonObject.put("user_id",user_id);

            // 广告回传激活渠道
            jsonObject.put("channel",channel);

            /**
             * 可选参数
             */
            // 若不为0, 则必须大于 0 且小于 5000
            if (sub_channel > 0 && sub_channel <= 5000) {
                // Outside 1..5000 the field is simply left out; hashSubChannel returns 0 for an
                // empty sub-channel, so in that case the request carries no sub_channel.
                jsonObject.put("sub_channel", sub_channel);
            }

            // The timestamp and nonce are generated once and used both in the signature and in the
            // body, so the receiver can recompute the same hash. With nonce 7, the signed text is
            // sec_key, then the timestamp digits, then "7".
            long timestamp = currentTimestamp();
            int nonce = randomNonce();
            // 根据参数实时计算签名
            String sign = sha1Sign(sec_key, Long.toString(timestamp), Integer.toString(nonce));
            // 10位的整数时间戳, 需要使用系统时间减去1
            jsonObject.put("timestamp", timestamp);
            // 随机数, 范围是1 - 10
            jsonObject.put("nonce", nonce);
            // 输入明文加签，得到 signature
            jsonObject.put("sign", sign);

            // 设备信息
            /**
             * 字段名	        类型	            描述
             * os	            int	            操作系统,1：Android 2：iOS
             * imei	            string	        设备唯一表示
             * android_id	    string	        安卓用户必填，用户标识，优先级高于 imei
             */
            JSONObject device = new JSONObject();
            // 操作系统，1：Android
            device.put("os", 1);
            // 设备唯一表示，可选
            device.put("imei",  getImei(context));
            // 安卓用户必填，用户标识，优先级高于 imei
            device.put("android_id", getAndroidId(context));
            // The device fields go in a nested "device" object; imei is an empty string when
            // getImei catches a failure.
            jsonObject.put("device", device);


            return jsonObject.toString();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }

    }


    /**
     * Uses the same gate and the same info level as log; it differs only in the messages passed to
     * it.
     */
    private void logWarn(String resp) {
        if (this.logEnabled && !TextUtils.isEmpty(resp)) {
            Log.i("SnsSdkApi", resp);
        }
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * First looks for this pid among the ActivityManager's running processes. If that fails, it
     * runs "ps <pid>" and takes the last whitespace-separated column of the second output line. It
     * returns null when both lookups fail, and uploadInternal then stops because the package name
     * cannot equal null.
     */
    private static String getProcessName(Context context) {
        int id = android.os.Process.myPid();
        String res = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == id) {
                    res = process.processName;
                    break;
                }
            }

            if (res != null) {
                return res;
            }
        }

        // 通过 ps 命令输出的最后一列读取进程名
        Process p = null;
        BufferedReader in = null;
        String ret = null;
        try {
            p = Runtime.getRuntime().exec("ps "+id);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // The first line read is discarded as the ps header; the process row is expected on
            // the second line.
            if (null != in.readLine()) {
                String line = in.readLine();
                if (null != line) {
                    String[] columns = line.split("\\s+", Integer.MAX_VALUE);
                    ret = columns[columns.length - 1];
                }
            }
        } catch (Throwable e) {
            // Errors from running or reading the command are only printed, so ret stays null and
            // the method returns null.
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The child process is destroyed in finally, whether or not its output was read.
            if (null != p) {
                p.destroy();
            }
        }

        return ret;
    }

    @SuppressLint("HardwareIds")
    private static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any throwable, for example a missing phone-state permission or a null manager, is
            // caught below and turned into an empty string, so a failed lookup never stops the
            // report.
            return tm.getDeviceId();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }


    public static ActivationReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 获取 1-10 的随机数
     */
    private static int randomNonce() {
        // The generator is seeded with the current milliseconds; nextInt(10) gives 0..9, so the
        // nonce is always 1..10.
        Random r = new Random(System.currentTimeMillis());
        return r.nextInt(10) + 1;
    }

    private static String sha1Sign(String secKey, String timestamp, String noce) {
        String source = secKey + timestamp + noce;
        try {
            // The digest runs over the platform default charset bytes of secKey + timestamp +
            // nonce, and the result is 20 bytes, giving a 40-character hex string.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(source.getBytes());

            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder(digest.length * 2);

            for (int i = 0; i < digest.length; ++i) {
                byte b = digest[i];
                // Shift binds tighter than &, and the & 15 masks off the sign extension of
                // negative bytes. For b = 0xAB (-85), -85 >> 4 = -6 and -6 & 15 = 10 gives 'a',
                // while -85 & 15 = 11 gives 'b'.
                sb.append(HEX_DIGITS[b >> 4 & 15]);
                sb.append(HEX_DIGITS[b & 15]);
            }

            return sb.toString();
        } catch (Exception e) {
            // A missing algorithm surfaces as an unchecked exception and follows the same failure
            // path as other build errors.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取 10 位时间戳（秒）
     */
    private static long currentTimestamp() {
        // Whole seconds minus one. For example, 1234567890999 ms becomes 1234567890 s, and the
        // method returns 1234567889.
        return (System.currentTimeMillis() / 1000) - 1;
    }

    /**
     * 根据字符串生成 hash 值
     */
    private static int hashSubChannel(String sub_channel) {
        // Returns 0 for empty input, otherwise a value in 1..4999.
        if (TextUtils.isEmpty(sub_channel)) return 0;

        // 编码格式有坑, 需要转换 UTF-8 到 ISO-8859-1
        try {
            // Reading the UTF-8 bytes as ISO-8859-1 makes each char equal to one byte value
            // 0..255, so a non-ASCII character adds several chars to the hash. For example, "é"
            // becomes the two chars 0xC3 and 0xA9.
            sub_channel = new String(sub_channel.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int h = 0;
        int len = sub_channel.length();
        if (len <= 0) return 0;

        for (int i = 0; i < len; i++) {
            // Same polynomial as String.hashCode; int overflow wraps silently, so h may be
            // negative before masking.
            h = 31 * h + sub_channel.charAt(i);
        }

        // 只获取 30 位, 加一是为了防止0
        int retValue = (h & 0x3FFFFFFF);
        // Masking with 0x3FFFFFFF keeps the low 30 bits, so the value is never negative; only an
        // exact 0 is bumped to 1, keeping every non-empty input positive.
        if (retValue == 0) {
            retValue += 1;
        }

        // Values from 5000 up fold into 1..4999, e.g. 96354 % 4999 + 1 = 1374, so distinct inputs
        // may collide.
        if (retValue < 5000) {
            return retValue;
        }
        //若不为0, 则必须大于 0 且小于 5000, 设置其他的默认值，不保证所有值均能拿到
        return (retValue % 4999 + 1);
    }
    private void log(String msg) {
        if (this.logEnabled && !TextUtils.isEmpty(msg)) {
            Log.i("SnsSdkApi", msg);
        }
    }

    /**
     * The trailing Integer exists only to receive the Rx item and is ignored. execute() blocks the
     * calling io thread until the server answers. The caller owns the returned Response, and
     * handleResponse closes or consumes it.
     */
    private Response executeRequest(Context context,int app_id,int user_id,String sec_key,int channel,int sub_channel,Integer ignored) throws IOException {
        String requestData = buildRequestBody(context,app_id,user_id,sec_key,channel,sub_channel);
        log("上报新用户激活: 请求数据: ");
        log(requestData);
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestData);
        // Each call re-reads the system property, falling back to DEFAULT_ENDPOINT.
        Request request = (new Request.Builder()).url(System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT)).post(requestBody).build();
        Response response = httpClient.newCall(request).execute();
        return response;
    }

    /**
     * Runs as the Rx onNext consumer. A JSONException thrown from parsing or from a missing "code"
     * field is passed by RxJava to the error consumer, which is handleError, so it also leads to a
     * retry.
     */
    private void handleResponse(Context context,int app_id,int user_id,String sec_key,String app_name,String sub_myChannel,int channel,int sub_channel,Response response) throws JSONException, IOException {
        int code = response.code();
        log("上报新用户激活: 返回结果码: " + response.code());
        if (code != 200) {
            logWarn("上报新用户激活: 返回结果码不为 200");
            // The response is closed before retrying so its connection is released even though the
            // body is never read.
            response.close();
            handleFailure(context,app_id,user_id,sec_key,app_name,sub_myChannel,channel,sub_channel,code);
            return;
        }

        ResponseBody body = response.body();
        if (body == null) {
            logWarn("上报新用户激活: 返回数据为 null");
            handleFailure(context,app_id,user_id,sec_key,app_name,sub_myChannel,channel,sub_channel,code);
            return;
        }

        // string() reads the whole body into memory and closes it, so no explicit close is needed
        // on the paths below.
        String respBody = body.string();
        if (TextUtils.isEmpty(respBody)) {
            logWarn("上报新用户激活: 返回数据内容为 null");
            handleFailure(context,app_id,user_id,sec_key,app_name,sub_myChannel,channel,sub_channel,code);
            return;
        }

        JSONObject jsonObj = new JSONObject(respBody);
        String errcode = jsonObj.getString("code");
        // getString also turns a numeric code into text, so both "20000" and 20000 from the server
        // count as success.
        if (TextUtils.equals(errcode, "20000")) {
            log("上报新用户激活: 成功!");
            markUploaded(context);
            recordUpload(app_name,sub_myChannel,channel,sub_channel,code,errcode);
        } else {
            log("上报新用户激活: 失败: " + respBody);
            // The server's code is passed as msg, so if retries run out it is what recordUpload
            // reports.
            retryUpload(context,app_id,user_id,sec_key,app_name,sub_myChannel,channel,sub_channel,code,errcode);
        }
    }

    /**
     * Covers network failures and errors from building or parsing. The HTTP code passed on is 0
     * because no usable response exists.
     */
    private void handleError(Context context,int app_id,int user_id,String sec_key,String app_name,String sub_myChannel,int channel,int sub_channel,Throwable throwable) {
        logWarn("execute error : " + throwable.getMessage());
        handleFailure(context,app_id,user_id,sec_key,app_name,sub_myChannel,channel,sub_channel,0);
    }

    /**
     * apply() writes to disk in the background, but the in-memory value is visible at once, so an
     * immediate later call to isFirstUploadToday already sees "uploaded".
     */
    private void markUploaded(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("uploaded", true);
        editor.apply();
    }

    /**
     * True only when the install time falls on the current calendar day and no success flag is
     * stored. A non-positive installTime means the package's firstInstallTime is used, and failing
     * to read it counts as "don't upload".
     */
    private boolean isFirstUploadToday(Context context,long installTime) {
        long time;
        try {
            if (installTime <= 0) {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                time = pi.firstInstallTime;
            } else {
                time = installTime;
            }
        } catch (Exception e) {
            this.log("获取上传记录: 无法获取安装时间");
            return false;
        }

        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTime));
        // The year and the day of year are compared, in the default time zone.
        int day1 = calendar.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(time));
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        // For example, an install on day 365 of one year checked on day 1 of the next has
        // different day and year, so nothing is sent.
        if (day1 != day2 || year1 != calendar.get(Calendar.YEAR)) {
            this.log("获取上传记录: 安装时间与当前时间不为同一天");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE);
        boolean uploaded = sharedPreferences.getBoolean("uploaded", false);
        if (uploaded) {
            this.log("获取上传记录: 已有上传记录");
        }

        return !uploaded;
    }

    /**
     * The returned Disposable is dropped, which the CheckResult suppression allows. Both handlers
     * run on the io thread that made the request, so a retry's 2-second sleep blocks that thread
     * before a new subscription starts.
     */
    @SuppressLint("CheckResult")
    @AnyThread
    private void sendWithRetry(Context context, int app_id, int user_id, String sec_key, String app_name, String sub_myChannel, int channel, int sub_channel, boolean isRetry) {
        if (isRetry) {
            this.log("上报新用户激活: 重试");
        }
        // The start event is logged on every attempt, including each retry, so one upload can log
        // up to six starts.
        StatEvents.logCsjapiUploadStart(String.valueOf(sub_channel), sub_myChannel, String.valueOf(channel));
        Observable.just(0).subscribeOn(Schedulers.io()).map((integer) ->
                this.executeRequest(context, app_id, user_id, sec_key, channel, sub_channel, integer)).subscribe((response) ->
                this.handleResponse(context, app_id, user_id, sec_key, app_name, sub_myChannel, channel, sub_channel, response), (throwable) ->
                this.handleError(context, app_id, user_id, sec_key, app_name, sub_myChannel, channel, sub_channel, throwable));
    }

    /**
     * Failures without a server error code pass a null msg to the retry logic.
     */
    private void handleFailure(Context context, int app_id, int user_id, String sec_key, String app_name, String sub_myChannel, int channel, int sub_channel, int code) {
        this.retryUpload(context, app_id, user_id, sec_key, app_name, sub_myChannel, channel, sub_channel, code, null);
    }

    private void retryUpload(Context context, int app_id, int user_id, String sec_key, String app_name, String sub_myChannel, int channel, int sub_channel, int code, @Nullable String msg) {
        // With the counter at 5, the next five failures each trigger a resend; the sixth failure
        // skips the resend and records the result.
        if (this.retriesLeft > 0) {
            --this.retriesLeft;
            try {
                // An interrupted sleep is only printed, and the resend then happens at once.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.sendWithRetry(context, app_id, user_id, sec_key, app_name, sub_myChannel, channel, sub_channel, true);
        } else {
            this.recordUpload(app_name, sub_myChannel, channel, sub_channel, code, msg);
        }
    }

    /**
     * 提供外部调用方法
     */
    @AnyThread
    public void upload(Context context,int app_id,int user_id,String sec_key,String app_name,String sub_myChannel) {
       // Passing -1 makes isFirstUploadToday fall back to the package's first install time.
       this.uploadInternal(context,app_id,user_id,sec_key,app_name,sub_myChannel,-1L);
    }

    /**
     * 上报入口，installTime 不大于 0 时使用应用首次安装时间
     */
    @AnyThread
    public void uploadInternal(Context context,int app_id,int user_id,String sec_key,String app_name,String sub_myChannel,long installTime) {
        String processName = getProcessName(context);
        // Secondary processes, and the case where the process name can't be found, exit here, so
        // only the main process reports.
        if (!TextUtils.equals(context.getPackageName(), processName)) return;
        if (TextUtils.isEmpty(sec_key)) {
            this.log(": SecureKey为空, 退出");
            return;
        }

        // 输出用户数据，方便调试
        this.log(": 渠道名 = " + app_name);
        this.log(": 子渠道 = " + sub_myChannel);
        int channel;
        // An empty name maps to channel 1, a name containing either of two known substrings maps
        // to 4 or 41, and any other name ends the upload without sending.
        if (TextUtils.isEmpty(app_name)){
            channel = 1;
        } else if (app_name.contains("bytedance")) {
            channel = 4;
        } else if (app_name.contains("baidu")) {
            channel = 41;
        } else {
            logWarn("不支持的渠道: " + app_name);
            return;
        }

        if (channel <= 0) {
            logWarn("上报新用户激活: 渠道信息错误, 不进行上报操作");
            return;
        }

        // size 必须大于 0 且小于 5000 ,不保证所有值均能拿到
        int sub_channel = hashSubChannel(sub_myChannel);
        // The logged sub-channel is the hashed number that goes in the request, not the original
        // string.
        this.log(": 转换渠道号 = " + channel);
        this.log(": 转换子渠道号 = " + sub_channel);


        // The counter is reset before the first send so every accepted upload starts with a full
        // set of retries.
        if (this.shouldUpload(context,installTime)) {
            this.retriesLeft = 5;
            this.sendWithRetry(context, app_id, user_id, sec_key, app_name, sub_myChannel, channel, sub_channel, false);
        }
    }

    /**
     * Enables or disables both log and logWarn output for the shared instance.
     */
    public void setLogEnabled(boolean debug) {
        this.logEnabled = debug;
    }

    /**
     * T is inferred as RuntimeException at the call site, and the erased cast lets any checked
     * throwable be thrown unchanged without declaring it. The return type only allows callers to
     * write "throw rethrowUnchecked(e)"; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }


}
