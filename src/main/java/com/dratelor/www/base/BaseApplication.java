/*
 * Application class that prepares process-wide services before any activity runs. MultiDex is
 * installed when the base context is attached. onCreate stores the static instance, starts
 * tracking foreground activities, sets the network environment and then starts the downloader,
 * security, analytics and crash-reporting SDKs. A static block installs the default
 * pull-to-refresh header and footer when the class loads, so every refresh layout created
 * afterwards uses them.
 */
package com.dratelor.www.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.dratelor.www.R;
import com.dratelor.www.config.SharePreferenceSetting;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.veldelor.grab.api.base.EntApplication;
import com.veldelor.grab.utils.ApkUtils;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.SpUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.DefaultRefreshFooterCreator;
import com.veldelor.grab.views.smartRefreshLayout.api.DefaultRefreshHeaderCreator;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshFooter;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshHeader;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.footer.ClassicsFooter;
import com.veldelor.grab.views.smartRefreshLayout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class BaseApplication extends EntApplication{

	/**
	 * Set in onCreate; getApplication returns null until then.
	 */
	private static BaseApplication baseApplication;
	private static final String SHAREDPREFERENCES_BASE_API_URL_KEY = "base_api_url";
	private SpUtils apiCache;
	/**
	 * Count of activities between onStart and onStop: 0 means the app is in the background, and a
	 * change from 0 to 1 means it came to the foreground.
	 */
	private int mActivityCount = 0;
	/**
	 * Updated on both start and resume, so it refers to the activity that most recently reached
	 * either state.
	 */
	public Activity mCurrentActivity;
	private final String APP_ID = "YOUR_BUGLY_APP_ID";
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//分包类
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that code running during the SDK setup below can already reach the
		// application through getApplication.
		baseApplication = this;

		//获取是否在前台运行
		registerActivityLifecycle();
		// Called before any service is requested, so the Retrofit factory uses the selected
		// environment from the first request.
		RetrofitServiceFactory.setEnvironment();
		initTalkDataSDK();
		FileDownloader.setup(this);
		try {
			//阿里巴巴安全SDK
			SecurityInit.Initialize(this);
		} catch (JAQException e) {
			// A failure in the security SDK is only printed, and startup continues.
			e.printStackTrace();
		}
		initUMeng();

		//集成Bugly
        //配置Bugly
        if(SharePreferenceSetting.getIsDevDevice()){
            //标记为开发设备
            Bugly.setIsDevelopmentDevice(baseApplication, true);
        }

        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(baseApplication);
        // Crash reports are uploaded only from the main process, which avoids duplicate uploads
        // when the app runs more than one process.
        userStrategy.setUploadProcess(SystemUtils.isMainProcess(baseApplication));
        userStrategy.setAppChannel(ApkUtils.getAppChannel(baseApplication));
        //初始化Bugly
        Bugly.init(baseApplication, APP_ID, false, userStrategy);

	}


    private void initUMeng(){
        com.umeng.commonsdk.UMConfigure.init(this,null, null, com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, null);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //全局关闭日志
        UMConfigure.setLogEnabled(false);
    }

	public static BaseApplication getApplication() {
		return baseApplication;
	}

	private void initTalkDataSDK(){
		TCAgent.LOG_ON = false;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

	@Override
	public boolean isDebug() {
		// Always false here, so any debug-only behavior in the base application stays off.
		return false;
	}

	public SpUtils getApiCache() {
		// Created lazily on first use and then reused, backed by preferences under
		// SHAREDPREFERENCES_BASE_API_URL_KEY.
		if (apiCache == null) {
			apiCache = new SpUtils(this, SHAREDPREFERENCES_BASE_API_URL_KEY);
		}
		return apiCache;
	}

	private void registerActivityLifecycle(){
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStopped(Activity activity) {
				// Stop decrements and start increments, so after three starts and three stops the
				// count is back to 0 and the background log fires once.
				mActivityCount--;
				if (mActivityCount == 0) {
					LogUtils.i("App Life Cycle",">>>>>>>>>>>>>>>>>>>切到后台");
					// 切到后台.
				}
			}
			public void onActivityStarted(Activity activity) {
				// Checked before the increment, so only the move from 0 to 1 logs the foreground
				// transition.
				if (mActivityCount == 0) {
					LogUtils.i("App Life Cycle",">>>>>>>>>>>>>>>>>>>切到前台");
					// 切到前台了.
				}
				mActivityCount++;
				mCurrentActivity = activity;
			}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
			public void onActivityResumed(Activity activity) {
				mCurrentActivity = activity;
			}
			public void onActivityPaused(Activity activity) {
			}
			public void onActivityDestroyed(Activity activity) {
			}
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}
		});
	}
	static {
		//设置全局的Header构建器
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			@SuppressLint("ResourceAsColor")
			@Override
			@NonNull
			public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
				// With a header height of 90 and a trigger rate of 0.7, a pull of 90 × 0.7 = 63
				// starts a refresh.
				layout.setHeaderHeight(90);
				layout.setHeaderTriggerRate(0.7f);//触发刷新距离与HeaderHeight的比率
				return new ClassicsHeader(context);//指定为经典Header
			}
		});
		//设置全局的Footer构建器
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@SuppressLint("ResourceAsColor")
			@Override
			@NonNull
			public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
				//指定为经典Footer
				layout.setFooterHeight(70);
				ClassicsFooter classicsFooter = new ClassicsFooter(context);
				// Reads the color from each layout's own context, so it follows that context's
				// resources.
				classicsFooter.setAccentColor(context.getResources().getColor(R.color.black));
				return classicsFooter;
			}
		});
	}
}
