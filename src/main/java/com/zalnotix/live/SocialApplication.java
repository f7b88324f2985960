/*
 * Starts the app's third-party services when the process is created and gives static access to the
 * application context and a shared video cache proxy. onCreate sets up the Zego live SDK, Umeng
 * analytics, AppsFlyer attribution, activity lifecycle callbacks, Xiaomi push, two pay SDK codes,
 * the file downloader and Bugly crash reporting, then reads the advertising ID on a background
 * thread. The static instance field links the static accessors to the running Application object.
 * Results from the AppsFlyer conversion callback and the advertising-ID task are written into the
 * AppSettings singleton.
 */
package com.zalnotix.live;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.danikula.videocache.HttpProxyCacheServer;
import com.cloud.im.IMSApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zalnotix.live.config.ZegoKeys;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ResourceUtil;
import com.zalnotix.live.utils.lifecycle.AppLifecycleCallbacks;
import com.zalnotix.live.zego.ZegoPathHelper;
import com.zalnotix.live.zego.log.ZegoLogger;
import com.zalnotix.live.zego.manager.ZegoDeviceManager;
import com.zalnotix.live.zego.manager.ZegoRoomManager;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.AutoSizeConfig;

public class SocialApplication extends IMSApplication {

    private static SocialApplication instance;
    private HttpProxyCacheServer proxy;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before anything calls getAppContext or getProxy, including
        // EventTracker; before onCreate those calls throw.
        instance = this;
        initZego();
        initUmeng();
        initAppsFlyer();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        initPush();
        // These two pay SDK codes are added to AppSettings every time the process starts.
        AppSettings.getInstance().addPaySdk("1");
        AppSettings.getInstance().addPaySdk("10");
        initDownloader();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The advertising-ID lookup goes to a background thread, so onCreate returns without
        // waiting for it.
        initAdidAsync();
    }

    private void initAdidAsync() {
        // A new single-thread executor runs just this one task; calling shutdown right after
        // execute still lets the queued task finish, then the thread ends and the executor takes
        // no more work.
        ExecutorService executor= Executors.newSingleThreadExecutor();
        executor.execute(()-> reportAdid());
        executor.shutdown();
    }



    private void reportAdid() {
        try {
            // Any exception from the lookup is caught below and only printed, so AppSettings keeps
            // its earlier value.
            String adid= com.zalnotix.live.utils.AdvertisingIdHelper.getAdvertisingId(getApplicationContext());
            Log.e("MainActivity","adid:  "+adid);
            // A null or empty ID is stored as an empty string, so the setter never receives null
            // from here.
            if(TextUtils.isEmpty(adid)){
                AppSettings.getInstance().setAppflyerId("");
            }else {
                AppSettings.getInstance().setAppflyerId(adid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 获取全局Application配置
     */
    public static HttpProxyCacheServer getProxy() {
        // The proxy is created on first call and reused afterwards.
        if (instance.proxy == null) {
            instance.proxy = instance.newProxy();
        }
        return instance.proxy;
    }

    /**
     * 创建配置
     */
    private HttpProxyCacheServer newProxy() {
        // Only the cache directory from ResourceUtil is set; every other builder option keeps the
        // library default.
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(ResourceUtil.getCacheDir(this))
                .build();
    }

    /**
     * 推送
     */
    private void initPush() {
        // Push registers only on devices whose manufacturer is "xiaomi" (case-insensitive) and
        // only in the main process, because Application.onCreate also runs in each of the app's
        // other processes.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }
        // The push logger is installed on every device and in every process, and it sends the
        // SDK's messages to LogUtils under the tag SocialApplication.
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void log(String content, Throwable t) {
                LogUtils.log("SocialApplication", content, t);
            }

            @Override
            public void log(String content) {
                LogUtils.log("SocialApplication", content);
            }
        });
    }

    /**
     * U-Mobile统计
     */
    private void initUmeng() {
        // The app key, the channel "Umeng" and the phone device type are passed, and the final
        // argument, the push secret, is null.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AutoSizeConfig.getInstance().setCustomFragment(true);
    }

    private void initZego() {
        // The suffix is "-" plus the current milliseconds modulo the current seconds; for example,
        // at 5,000 ms both reads give 5000 % 5 = 0, so the suffix is "-0". It is appended to both
        // log directories below.
        String Channel = "-" + new Date().getTime() % (new Date().getTime() / 1000);
        String externalFileDir = ZegoPathHelper.getExternalFileDir(this) + Channel;
        ZegoDeviceManager.getInstance().setMode(4);
        String internalFileDir = ZegoPathHelper.getInternalFileDir() + Channel;
        // 10 * 1024 * 1024 evaluates to 10,485,760; the completion callback for initSdk below is
        // onZegoInit.
        ZegoRoomManager.getInstance().setup(externalFileDir, internalFileDir, getFilesDir().getPath(), null, 10 * 1024 * 1024, this);
        ZegoRoomManager.getInstance().initSdk(1853405002L, ZegoKeys.APP_SIGN, false, (code) -> onZegoInit(code));
    }

    private static void onZegoInit(int code) {
        // Only result code 0 counts as success and sets the device manager's state and initialized
        // flag; any other code is just logged, and those flags stay as they were.
        if (code == 0) {
            ZegoLogger.getInstance().log(SocialApplication.class, "初始化zegoSDK成功");
            ZegoDeviceManager.getInstance().setState(1);
            ZegoDeviceManager.getInstance().setInitialized(true);
        } else {
            ZegoLogger.getInstance().log(SocialApplication.class, "初始化sdk失败 错误码 : %d", code);
        }
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                LogUtils.log("AppsFlyer onInstallConversionDataLoaded");
                // If the map has no is_first_launch key, this default makes the data count as a
                // first launch; an empty status matches none of the branches below.
                boolean isFirstLanch= true;
                String AfStatus= "";
                String campaign = "";
                for (String attribute: map.keySet()) {
                    LogUtils.log("AppsFlyerTest","onInstallConversionDataLoaded attribute: "+ attribute + " = "+ map.get(attribute));
                    if ("af_status".equals(attribute)) {
                        AfStatus=map.get(attribute);
                    } else if ("is_first_launch".equals(attribute)) {
                        isFirstLanch= Boolean.parseBoolean(map.get(attribute));
                    } else if ("media_source".equals(attribute)) {
                        // Media source is saved on every delivery, while status and campaign below
                        // are saved only on a first launch.
                        AppSettings.getInstance().setMediaSource(map.get(attribute));
                    }else if("campaign".equals(attribute)){
                        campaign=map.get(attribute);
                    }
                }
                if(isFirstLanch){
                    // The match ignores case: Organic stores "1", Non-organic "0", Error "-1"; any
                    // other status stores nothing.
                    if("Organic".equalsIgnoreCase(AfStatus))
                    {
                        AppSettings.getInstance().setStatusValue("1");
                    }
                    else if("Non-organic".equalsIgnoreCase(AfStatus))
                    {
                        AppSettings.getInstance().setStatusValue("0");
                    }
                    else if("Error".equalsIgnoreCase(AfStatus))
                    {
                        AppSettings.getInstance().setStatusValue("-1");
                    }

                    if (!TextUtils.isEmpty(campaign)) {
                        // For example, "Spring_Sale" is stored as "spring_sale"; a missing or
                        // empty campaign is stored as "unknown".
                        String lowerCampaign=campaign.toLowerCase();
                        AppSettings.getInstance().setCampaign(lowerCampaign);
                        LogUtils.print("AppsFlyerTest  判断  ","campaign:" + campaign);
                    } else {
                        AppSettings.getInstance().setCampaign("unknown");
                    }

                }

                // The listener is removed after this first delivery, so later conversion data is
                // not handled here.
                AppsFlyerLib.getInstance().unregisterConversionListener();
            }

            // This and the other remaining callbacks are empty, so in those cases AppSettings
            // keeps its earlier values.
            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        });
    }


    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        boolean isMainProcess = false;
        for (RunningAppProcessInfo info : processInfos) {
            // A process counts as the main one when its entry has this pid and its name equals the
            // package name; if no entry matches, the result is false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                isMainProcess = true;
                break;
            }
        }
        return isMainProcess;
    }

    private void initDownloader() {
        // Both timeouts receive 1000 * 15 = 15,000.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                .connectTimeout(1000 * 15)
                .readTimeout(1000 * 15)
        )).commit();
    }
}
