/*
 * Holds the library's static settings: device and log tags, crash handling, network endpoints and
 * timeouts, local file and folder names, image saving limits, database schema, and UI resource
 * ids. Apart from YSHAREDPREFERENCESNAME and the YBundleKey constants, every field is public,
 * static and non-final, so an app can assign values at startup. YDBTableSQL pairs table names with
 * create statements by array index. YBundleKey names the Intent extras that YCrashActivity reads.
 */
package com.norvivia;

import com.norvivia.annotation.YKeep;
import com.norvivia.interfaces.YOnHTTPHeader;
import com.norvivia.listeners.OnShowBuilderListener;

/**
 * Title: YConfig
 * <p>
 * Description: 项目配置文件
 * </p>
 * 
 */
@YKeep
public final class YConfig {

	/**
	 * 设备类型
	 */
	@YKeep
	public static String device = "android";

	/**
	 * This flag is separate from BuildConfig.DEBUG. That one is final and fixed by the build,
	 * while this one can be changed at run time.
	 */
	@YKeep
	public static boolean DEBUG = false;

	/**
	 * NorviVia Log日志TAG
	 */
	@YKeep
	public static String YLOGTAG = "NorviViaLog";

	/**
	 * 是否可以显示提示信息
	 */
	@YKeep
	public static boolean canShowToast = true;

	/**
	 * 请求权限时的文字信息
	 */
	@YKeep
	public static String requestPermissonMessage = "温馨提示：为带给您更好的视觉体验和流畅的品质，需要获取您的一次权限";

	/**
	 * 是否阻止屏幕截图
	 */
	@YKeep
	public static boolean stopScreenShotAble = false;

	/**
	 * 是否允许应用异常捕获系统运行，为false时注意捕获使用TryCatch
	 */
	@YKeep
	public static boolean yCrashHandlerAble = true;

	/**
	 * 应用崩溃时处理的ACTIVITY
	 */
	@YKeep
	public static Class restartActivity;

	/**
	 * 顶部的圆形logo
	 */
	@YKeep
	public static int logo_icon = R.drawable.logo_icon_default;

	/**
	 * 下拉刷新上拉加载时的progress图
	 */
	@YKeep
	public static int logo_icon_progress;

	/**
	 * 状态栏图片
	 */
	@YKeep
	public static int statubar = R.drawable.statubar;

	/**
	 * 设置点击的颜色图是否为默认
	 */
	@YKeep
	public static boolean isSetPicDefault = true;

	/**
	 * RoundDrawable loading时的图片
	 */
	@YKeep
	public static int loadingImage = R.drawable.loading;

	/**
	 * RoundDrawable loadingFail时的图片
	 */
	@YKeep
	public static int loadingFailImage = R.drawable.loadingfail;

	/**
	 * 状态栏文字颜色是否为深色，对应的图标也会使用深色图标(>=6.0系统支持)
	 */
	@YKeep
	public static boolean isStatuBarTinkDark = true;

	/**
	 * 网络请求URL
	 */
	@YKeep
	public static String IP = null;
	/**
	 * 版本更新请求URL，如果URL中的值不为空，则会使用次URL，否则使用IP
	 */
	@YKeep
	public static String UPDATEIP = null;
	/**
	 * 应用的内部代码（建议使用混淆后的代码），不要混淆
	 */
	@YKeep
	public static String JKXLH = null;
	/**
	 * check版本更新的接口
	 */
	@YKeep
	public static String checkUpdateInterface = null;
	/**
	 * 应用崩溃日志上传接口
	 */
	@YKeep
	public static String commitErrorLog = null;
	/**
	 * 网络请求超时时间
	 */
	@YKeep
	public static int yPostTimeOut = 30 * 1000;
	/**
	 * 网络请求延迟时间
	 */
	@YKeep
	public static int yPostTimeDelay = 0;
	/**
	 * 网络请求是否开启数据压缩传输
	 */
	@YKeep
	public static boolean compressParamsAble = false;
	/**
	 * 网络请求是否开启数据加密传输
	 */
	@YKeep
	public static boolean encryptParamsAble = false;
	/**
	 * 加密KEY
	 */
	@YKeep
	public static String encryptParamsKey = "0000000000000000";
	/**
	 * 本地数据加密KEY
	 */
	@YKeep
	public static String localEncryptParamsKey = "NorviViaLocalEncryptParamsKey";

	/**
	 * This stays null until an app assigns a YOnHTTPHeader.
	 */
	@YKeep
	public static YOnHTTPHeader onYHTTPHeader;

	/**
	 * 本地日志文件大小KB，超过则压缩日志文件
	 */
	@YKeep
	public static float LOG_FILE_SIZE = 1024;

	/**
	 * 本地日志文件名（必须使用字母）
	 */
	@YKeep
	public static String LOG_FILE_NAME = "YLog";

	/**
	 * 本地设备文件名（必须使用字母）
	 */
	@YKeep
	public static String DEVICE_FILE_NAME = "YDevice";

	/**
	 * app崩溃后的提示文字，默认：很抱歉，app运行出错了，请您放心，攻城狮们会积极改进，请您期待后续版本，感谢您的支持！
	 */
	@YKeep
	public static String crashMsg = "很抱歉，app运行出错了，请您放心，攻城狮们会积极改进，请您期待后续版本，感谢您的支持！";

	/**
	 * 本地数据库名称
	 */
	@YKeep
	public static String dbName = "YDataBase.db3";

	/**
	 * 本地数据库版本
	 */
	@YKeep
	public static int dbVersion = 1;

	/**
	 * ProgressDialog 是否可以被点击取消
	 */
	@YKeep
	public static boolean progressBarCancelable = false;

	/**
	 * 是否对内存卡是否可用进行检测
	 */
	@YKeep
	public static boolean checkSDCard = true;

	/**
	 * 程序所需要的最小内存空间(单位：M)
	 */
	@YKeep
	public static int MINSDCARDSPACE = 50;

	/**
	 * YFree存储的文件夹名称
	 */
	@YKeep
	public static String NorviViaDir = "/NorviViaDir";

	/**
	 * PROJECTBASEDIR 存放YLOGFILELD、YDEVICEFILELD和FINALBITMAPCACHEDIR文件目录
	 */
	@YKeep
	public static String PROJECTBASEDIR = "/YApp";

	/**
	 * 应用更新apkd文件存储位置
	 */
	@YKeep
	public static String updateDir = "/YUpdate";

	/**
	 * FinalBitmap 缓存地址
	 */
	@YKeep
	public static String FINALBITMAPCACHEDIR = "/YFBCache";
	
	/**
	 * YSDTool 中存放log的文件夹名称
	 */
	@YKeep
	public static String LOGPATH = "/YLog";
	/**
	 * YSDTool 中存放设备信息log的文件夹名称
	 */
	@YKeep
	public static String DEVICEPATH = "/YDevice";

	/**
	 * 本地图片保存压缩率（0 ～ 100 服务于系统默认，可能存在不生效）
	 */
	@YKeep
	public static int bitmapQuality = 50;

	/**
	 * 本地图片保存最大边长（单位像素px），超过则等比缩放保存
	 */
	@YKeep
	public static float maxBitmapSize = 1500;
	/**
	 * 本地图片保存最大大小（单位KB）
	 */
	@YKeep
	public static int maxBitmapKB = 100;

	/**
	 * YListViewAdapter 的动画时间
	 */
	@YKeep
	public static int adapterAnimTime = 500;

	/**
	 * SHAREDPREFERENCES NAME 请勿改动
	 */
	@YKeep
	public static final String YSHAREDPREFERENCESNAME = "ySharedPreferences";

	
	/**
	 * YShowBuilder 接管记载
	 */
	@YKeep
	public static OnShowBuilderListener onShowBuilder;

	/**
	 * YDBKey 数据库表名和sql，使用version码
	 */
	@YKeep
	public static class YDBTableSQL {
		/**
		 * 用于存放数据库中表的名称
		 * <p>
		 * <font color=red>谨记数据库中的表的名及其对应的sql表结构要一一对应
		 */
		@YKeep
		public static String[] tableNames;
		/**
		 * 用于存放数据库中表的sql k-v集合(类似 CREATE TABLE table1
		 * (id VARCHAR PRIMARY KEY, age INTEGER))
		 * <p>
		 * <font color=red> 注意：create table不覆盖旧的表，请使用drop或者使用数据库版本更新
		 */
		@YKeep
		public static String[] createTableSqls;
	}

	/**
	 * YBundleKey 参数KEY，请勿随意更改
	 */
	@YKeep
	public static class YBundleKey {
		/**
		 * 崩溃相关的key
		 */
		@YKeep
		public static final String yCrashMSG = "yCrashMSG";
		/**
		 * Key of the extra holding the URL that YCrashActivity posts the crash report to.
		 */
		@YKeep
		public static final String yCrashIP = "yCrashIP";
		/**
		 * Key of the extra whose value turns the crash upload on when it is non-empty. The same
		 * value is sent as the jkid parameter.
		 */
		@YKeep
		public static final String yCrashJKID = "yCrashJKID";
		/**
		 * Key of the extra holding the text shown as the crash dialog's message.
		 */
		@YKeep
		public static final String yCrashAlertMSG = "yCrashAlertMSG";
		/**
		 * Key of a serializable Class extra. When it is present, the crash dialog's button starts
		 * that class before finishing. When it is absent, the button only finishes the crash
		 * screen.
		 */
		@YKeep
		public static final String yCrashRestartActivity = "yCrashRestartActivity";
	}

	/**
	 * 禁止实例化
	 */
	private YConfig() {
	}
}
