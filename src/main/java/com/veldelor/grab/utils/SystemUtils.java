/*
 * Static helpers that wrap Android system services, intents and resource lookups for the rest of
 * the app. Network checks go through ConnectivityManager, and a mobile connection is refined by
 * getMobleNetworkType into a Type bucket. Camera, album, crop, file, dial, mail, contacts and
 * settings screens are opened with intents, and each result comes back to the caller's
 * onActivityResult under the request code passed in. Keyboard, clipboard and resource helpers
 * swallow or catch failures and fall back to a no-op or a default value. No state is shared
 * between methods, so they can be called in any order.
 */
package com.veldelor.grab.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.veldelor.grab.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

@SuppressWarnings("deprecation")
public class SystemUtils {

	/**
	 * Coarse connection buckets from getNetworkType: WIFI, NONE for no connected network, and
	 * MOBILE_* for the radio generation, where MOBILE_E is used only for EDGE.
	 */
	public enum Type {
		NONE,
		WIFI,
		MOBILE_E,
		MOBILE_G,
		MOBILE_3G,
		MOBILE_4G
	}

	private static final String KEY_KEYBOARD_HEIGHT = "KEKE_KEYBOARDHEIGHT";


	public static final int IMAGE_CAPTURE = 101;
	public static final int IMAGE_LOCATION = 102;
	public static final int IMAGE_CROP = 103;

	/**
	 * True only when a context is given and an active network exists and reports itself available.
	 * It does not check whether that network is actually connected, which getNetworkType does.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		} else {
			return false;
		}
	}

	/**
	 * Returns the telephony device id, or the Wi-Fi MAC address when the id is empty or its lookup
	 * throws. Every exception is swallowed, so the result may still be empty or null.
	 */
	public static String getImei(Context context) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception exception) {
		}
		if (StringUtils.isEmpty(imei)) {
			try {
				imei = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			} catch (Exception e) {
			}
		}
		return imei;
	}

	/**
	 * Collapses the Type buckets to three strings. Every mobile value, MOBILE_4G included, falls
	 * through to the default and yields "mobile".
	 */
	public static String getNetworkTypeStr(Context context) {
		Type type = getNetworkType(context);
		switch (type) {
			case WIFI:
				return "wifi";
			case NONE:
				return "none";
			case MOBILE_G:
			case MOBILE_3G:
			case MOBILE_E:
			default:
				return "mobile";
		}
	}

	/**
	 * Returns null when no ConnectivityManager is available. It returns NONE when there is no
	 * connected active network, or when the network is neither mobile nor Wi-Fi (for example
	 * ethernet). Mobile connections are passed on to getMobleNetworkType.
	 */
	public static Type getNetworkType(Context context) {
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Type netType = Type.NONE;
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				int nType = networkInfo.getType();
				if (nType == ConnectivityManager.TYPE_MOBILE) {
					return getMobleNetworkType(context);
				} else if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = Type.WIFI;
				}
			}
		} else {
			return null;
		}
		return netType;
	}

	/**
	 * Maps the TelephonyManager radio type to a generation bucket. The switch branches in the same
	 * way for an EDGE or LTE connection (MOBILE_E, MOBILE_4G) as for the case of the unknown code
	 * and every unlisted code, which are both counted as MOBILE_3G.
	 */
	public static Type getMobleNetworkType(Context context) {
		int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
		switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:        //联通2g
			case TelephonyManager.NETWORK_TYPE_CDMA:      //电信2g
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return Type.MOBILE_G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:    //电信3g
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:    //联通3g
			case TelephonyManager.NETWORK_TYPE_HSUPA:    //联通3g
			case TelephonyManager.NETWORK_TYPE_HSPA:    //联通3g
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return Type.MOBILE_3G;
			case TelephonyManager.NETWORK_TYPE_EDGE:    //移动2g
				return Type.MOBILE_E;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return Type.MOBILE_4G;
            //其他类型 统一成3G
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				return Type.MOBILE_3G;
		}
	}


	/**
	 * Asks the camera app to write the full-size photo to photoUri. The result arrives in
	 * onActivityResult under request, and a missing camera app is only logged.
	 */
	public static void doTakePhotoAction(Activity context, Uri photoUri, int request) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		try {
			context.startActivityForResult(intent, request);

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fragment variant, so the result is delivered to the fragment's onActivityResult rather than
	 * to its activity's.
	 */
	public static void doTakePhotoAction(Fragment context, Uri photoUri, int request) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		try {
			context.startActivityForResult(intent, request);

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the image picker on external media. The chosen image's content Uri comes back in the
	 * result data under requestAlbum, and any launch failure is logged.
	 */
	public static void lauchAlbum(Activity context, int requestAlbum) {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		try {
			context.startActivityForResult(intent, requestAlbum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void lauchAlbum(Fragment context, int requestAlbum) {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		try {
			context.startActivityForResult(intent, requestAlbum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Launches the camera app's crop activity on mCapturePhoto and writes the JPEG result to
	 * cropUri rather than returning a bitmap, because return-data is false. With an aspect of 1 to
	 * 1.5, an outputX of 400 pairs naturally with an outputY of 600.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	public static void cropImageUri(Activity context, Uri mCapturePhoto, Uri cropUri, int outputX, int outputY, int requestCorp) {
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(mCapturePhoto, "image/*");
		// From Android 7.0 on, the crop app needs explicit grants to read the source Uri and write
		// the output Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//7.0及以上版本要赋予这两个权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		if (Build.MANUFACTURER.contains("HUAWEI")) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1.5);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1.5);
		}

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("circleCrop", false);
		context.startActivityForResult(intent, requestCorp);
	}

	public static String getImageRealPathFromURI(Uri contentUri, ContentResolver resolver) {
		String result = null;
		String contentUriStr = contentUri.toString();
		// A file Uri is turned into a path by dropping its eight-character scheme prefix. Any
		// other Uri is resolved through the media store's DATA column.
		if (contentUriStr
				.startsWith("file:///")) {
			result = contentUriStr.substring(7 + 1);
		} else {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = resolver.
					query(contentUri, proj, null, null, null);
			// If the media column does not exist, the image cannot be retrieved
			cursor.moveToFirst();
			int columnIndex = cursor.
					getColumnIndex(MediaStore.Images.Media.DATA);
			result = cursor.getString(columnIndex);
			cursor.close();
		}

		return result;
	}


	/**
	 * Compares the string form of the top task's ComponentName, so cmdName must be written in that
	 * same toString format to match. getRunningTasks(1) only looks at the single most recent task.
	 */
	public static boolean isTopActivy(Context context, String cmdName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);

		String cmdName2 = list != null ? list.get(0).topActivity.toString() : null;
		if (cmdName2 == null) return false;
		return cmdName2.equals(cmdName);
	}

	/**
	 * 是否启动了应用
	 */
	public static boolean isRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 100 tasks. The app counts as running when any task has one of this package's
		// activities at its top or at its base.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo rti : runningTaskInfos) {
			if (rti.topActivity.getPackageName().equals(context.getPackageName()) ||
					rti.baseActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 给View设置焦点
	 */
	public static void setViewFocus(View view) {

		if (view == null) return;

		// Both focusable flags are set so that requestFocus also succeeds while the device is in
		// touch mode.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.findFocus();

	}

	/**
	 * Hides the keyboard for the activity's focused view. If nothing has focus, the resulting
	 * exception is swallowed and the call does nothing.
	 */
	public static void hideSoftKeyBoard(Activity context) {
		try {
			// 拿到InputMethodManager
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e) {

		}
	}

	/**
	 * When removeFocus is true, focus is cleared before hiding. The window token is then taken
	 * from whatever view holds focus afterwards.
	 */
	public static void hideSoftKeyBoard(Activity context, boolean removeFocus) {
		try {
			if (removeFocus) {
				View view = context.getCurrentFocus();
				if (view != null) view.clearFocus();
			}
			// 拿到InputMethodManager
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e) {

		}
	}

	/**
	 * Any view attached to the window can supply the token, so the root view is enough.
	 */
	public static void hideSoftKeyBoard(Context context, View activityRootView) {
		try {
			// 拿到InputMethodManager
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);

		} catch (Exception e) {

		}
	}

	/**
	 * Unlike the activity variants, the token comes from the given view, so hiding works even if
	 * that view is not focused.
	 */
	public static void hideSoftKeyBoard(Context context, View view, boolean removeFocus) {
		try {
			if (view != null && removeFocus) view.clearFocus();
			// 拿到InputMethodManager
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		} catch (Exception e) {

		}
	}

	/**
	 * SHOW_IMPLICIT is a soft request that the input method may ignore.
	 */
	public static void showSoftKeyBoard(Activity activity) {
		try {
			// 拿到InputMethodManager
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);

		} catch (Exception e) {

		}
	}

	public static void showSoftKeyBoard(Context context, View view) {// 拿到InputMethodManager
		try {
			// The view is focused first because showSoftInput acts on the view that has focus.
			// SHOW_FORCED then makes the keyboard appear even when it would not appear on its own.
			if (view != null) view.requestFocus();
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

		} catch (Exception e) {

		}
	}

	/**
	 * Logs each condition it checks, then returns true for the IME actions search, next, send or
	 * done, or for an Enter key press. Only ACTION_DOWN of Enter counts, so a single hardware
	 * Enter press does not fire twice.
	 */
	public static boolean isSearchClick(int actionId, KeyEvent event) {
		LogUtils.i("isSearchClick():IME_ACTION_SEARCH" + (actionId == EditorInfo.IME_ACTION_SEARCH));
		LogUtils.i("isSearchClick():IME_ACTION_NEXT" + (actionId == EditorInfo.IME_ACTION_NEXT));
		LogUtils.i("isSearchClick():IME_ACTION_SEND" + (actionId == EditorInfo.IME_ACTION_SEND));
		LogUtils.i("isSearchClick():IME_ACTION_DONE" + (actionId == EditorInfo.IME_ACTION_DONE));
		LogUtils.i("isSearchClick():event==null?" + (event == null) + "，KEYCODE_ENTER" + (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN));

		return (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_SEND
				|| actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN);

	}

	/**
	 * 复制到剪切板
	 */
	public static void copyToClipboard(@NonNull Context context, @Nullable String label,
									   @NonNull CharSequence text) {
		// Replaces the primary clip with a single plain-text item. It does nothing when the
		// clipboard service is unavailable.
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (manager == null) return;

		manager.setPrimaryClip(ClipData.newPlainText(label, text));
	}

	/**
	 * 从剪切板中取内容
	 */
	public static CharSequence getFromClipboard(@NonNull Context context) {

		// Returns the text of the first clip item, or null when there is no service, no clip, or
		// an empty clip.
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (manager == null || !manager.hasPrimaryClip()) return null;

		ClipData data = manager.getPrimaryClip();

		if (data.getItemCount() > 0) {
			return data.getItemAt(0).getText();
		}
		return null;
	}

	public static boolean isMainThread() {
		// The main thread is the one whose Looper is the main Looper. A background thread without
		// a Looper gets null here and so returns false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * The main process is named after the package, so a secondary process with a suffixed name
	 * such as package:remote gives false.
	 */
	public static boolean isMainProcess(Context context) {
		if (null != context) {
			return context.getPackageName().equals(getProcessName(context));
		}
		return false;
	}

	/**
	 * Looks for this pid in the running process list fetched once at the start. If no non-empty
	 * name is found, it sleeps 500 ms and scans the same list again, so the call does not return
	 * until a name is found. An interrupt is only logged and the loop goes on.
	 */
	public static final String getProcessName(Context context) {
		List<ActivityManager.RunningAppProcessInfo> processesList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

		String name = null;
		while (true) {
			for (ActivityManager.RunningAppProcessInfo info : processesList) {
				if (info.pid == android.os.Process.myPid()) {
					name = info.processName;
					break;
				}
			}
			if (!TextUtils.isEmpty(name)) {
				return name;
			}
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the notification app-op through the hidden checkOpNoThrow method and the
	 * OP_POST_NOTIFICATION field, both reached by reflection. It answers true below KitKat and
	 * whenever any lookup or invocation throws, so only an explicit non-allowed mode gives false.
	 */
	public static boolean isEnableNotification(@NonNull Context context) {
		try {
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			try {
				//小于19的版本，都默认开启消息
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Class appOpsClass = Class.forName(AppOpsManager.class.getName());
					Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
							Integer.TYPE, Integer.TYPE, String.class);
					Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

					// OP_POST_NOTIFICATION is static, so the object argument to get is ignored.
					int value = (int) opPostNotificationValue.get(Integer.class);


					return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return true;
	}

	/**
	 * Opens the top-level system settings screen.
	 */
	public static void launchPhoneSettings(@NonNull Context context) {
		if (null != context) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 * 启动对该App 的系统设置的通知栏设置界面
	 */
	public static void launchPhoneNotificationSettings(@NonNull Context context, String pkg) {
		if (null != context) {
			Intent localIntent;
			try {
				if (Build.VERSION.SDK_INT >= 21) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						localIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
					} else {
						localIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
						localIntent.putExtra("app_package", context.getPackageName());
						localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
					}
				} else {
					localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					localIntent.setData(Uri.fromParts("package",
							pkg, null));
				}
				// Falls back to general settings when nothing resolves the chosen intent, so
				// startActivity below has a target.
				if (!isIntentAvailable(context, localIntent)) {
					localIntent = new Intent(Settings.ACTION_SETTINGS);
				}
			} catch (Exception e) {
				e.printStackTrace();
				localIntent = new Intent(Settings.ACTION_SETTINGS);

			}
			context.startActivity(localIntent);

		}
	}

	/**
	 * True when at least one activity resolves the intent. With flags 0 the query is not limited
	 * to default-category activities, and a failed query counts as unavailable.
	 */
	public static boolean isIntentAvailable(@NonNull Context context, @NonNull Intent intent) {

		try {
			return context.getPackageManager().queryIntentActivities(intent,
					0).size() > 0;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return false;
	}

	public static void launchInterStorageSettings(@NonNull Context context) {
		if (null != context) {

			Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
			context.startActivity(intent);
		}
	}

	@NonNull
	public static CharSequence getString(@NonNull Context context,
										 @StringRes int resId) {
		// Resolves to the CharSequence-default overload, so the default is an empty string.
		return getString(context, resId, "");
	}

	/**
	 * Overload resolution matters for callers: getString(ctx, id, "abc") selects the defaultValue
	 * overload, so "abc" becomes the fallback, not a format argument. Pass an Object[] or two or
	 * more arguments to reach this one.
	 */
	@NonNull
	public static CharSequence getString(@NonNull Context context,
										 @StringRes int resId, Object... formatArgs) {
		return getString(context, resId, "", formatArgs);
	}

	/**
	 * Returns the default for a null context or a missing resource instead of throwing.
	 */
	@NonNull
	public static CharSequence getString(@NonNull Context context,
										 @StringRes int resId, CharSequence defaultValue) {
		try {
			if (context != null) {
				Resources ress = context.getResources();
				if (ress != null) {
					return ress.getString(resId);
				}
			}
		} catch (Resources.NotFoundException exception) {
			exception.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * Formats with formatArgs. Only missing resources and unknown conversions fall back to the
	 * default; other format errors, such as a missing argument, still throw.
	 */
	@NonNull
	public static CharSequence getString(@NonNull Context context,
										 @StringRes int resId, CharSequence defaultValue, Object... formatArgs) {
		try {
			if (context != null) {
				Resources ress = context.getResources();
				if (ress != null) {
					return ress.getString(resId, formatArgs);
				}
			}
		} catch (Resources.NotFoundException | UnknownFormatConversionException exception) {
			exception.printStackTrace();
		}
		return defaultValue;
	}

	@ColorInt
	public static int getColor(Context context, @ColorRes int resId) {
		// Black is used when the color cannot be resolved.
		return getColor(context, resId, Color.BLACK);
	}


	/**
	 * ContextCompat resolves the color against the context's theme on newer APIs. A null context
	 * or missing id gives defaultColor.
	 */
	@ColorInt
	public static int getColor(Context context,
							   @ColorRes int resId,
							   @ColorInt int defaultColor) {
		if (context == null)
			return defaultColor;

		try {
			return ContextCompat.getColor(context, resId);
		} catch (Resources.NotFoundException exception) {
			return defaultColor;
		}
	}

	@CheckResult
	@Nullable
	public static ColorStateList getColorStateList(Context c, @ColorRes int id) {
		if (c == null)
			return null;

		try {
			return ContextCompat.getColorStateList(c, id);
		} catch (Resources.NotFoundException exception) {
			return null;
		}
	}


	@NonNull
	public static Drawable getDrawable(@NonNull Context c, @DrawableRes int id) {
		// R.mipmap.defult_icon is used as the fallback image.
		return getDrawable(c, id, R.mipmap.defult_icon);
	}

	/**
	 * Tries id, then defaultId. If both are missing, or the context is null, the result is null.
	 */
	@NonNull
	public static Drawable getDrawable(@NonNull Context c, @DrawableRes int id, @DrawableRes int defaultId) {

		if (c == null) return null;
		Drawable drawable = null;
		try {
			drawable = ContextCompat.getDrawable(c, id);
		} catch (Resources.NotFoundException exception) {
			try {
				drawable = ContextCompat.getDrawable(c, defaultId);
			} catch (Resources.NotFoundException exception2) {

			}
		}

		return drawable;
	}


	/**
	 * A null activity counts as finished. isDestroyed exists only from API 17, so older devices
	 * rely on isFinishing alone.
	 */
	public static final boolean isDestroyOrFinishing(@NonNull Activity activity) {

		if (activity == null) return true;

		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || activity.isFinishing();
	}


	/**
	 * ACTION_CALL places the call directly, which needs the CALL_PHONE permission. Numbers that
	 * are blank after trimming are ignored.
	 */
	public static final void callPhone(Context context,
									   String phoneNumber) {
		if (context == null)
			return;
		if (TextUtils.isEmpty(phoneNumber))
			return;

		phoneNumber = phoneNumber.trim();
		if (TextUtils.isEmpty(phoneNumber))
			return;

		Intent phone_intent = new Intent();
		phone_intent.setAction(Intent.ACTION_CALL);
		phone_intent.setData(Uri.parse("tel:" + phoneNumber));
		context.startActivity(phone_intent);
	}

	/**
	 * ACTION_DIAL only fills the dialer, so no permission is needed. It returns false for blank
	 * input or when no dialer app exists.
	 */
	public static final boolean goDialPhone(Context context, String phoneNumber) {
		if (context == null || phoneNumber == null
				|| phoneNumber.trim().length() <= 0) {
			return false;
		}
		Intent callIntent = new Intent();
		callIntent.setAction(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phoneNumber.trim()));

		try {
			context.startActivity(callIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sends one recipient with a fixed subject and body. The message/rfc822 type narrows the
	 * chooser to mail apps. A null context or blank address does nothing.
	 */
	public static void sendEmail(Context context, String address)
			throws ActivityNotFoundException {
		if (context == null)
			return;
		if (TextUtils.isEmpty(address))
			return;

		address = address.trim();
		if (TextUtils.isEmpty(address))
			return;

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
		intent.putExtra(Intent.EXTRA_SUBJECT, "标题");
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_TEXT, "body of email");

		context.startActivity(Intent.createChooser(intent, "Send mail"));
	}

	/**
	 * Lets the user pick any openable file through a chooser. The Uri returns under requestFile,
	 * and a toast is shown when no app can handle the request.
	 */
	public static final void chooseFile(Activity context, int requestFile) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			context.startActivityForResult(
					Intent.createChooser(intent, "选择文件"), requestFile);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(context, "亲，木有文件管理器啊-_-!!");
		}
	}

	/**
	 * Fragment variant; the toast uses the host activity.
	 */
	public static final void chooseFile(Fragment context, int requestFile) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			context.startActivityForResult(
					Intent.createChooser(intent, "选择文件"), requestFile);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(context.getActivity(), "亲，木有文件管理器啊-_-!!");
		}
	}

	/**
	 * Opens the contacts app's new-contact form with the phone number prefilled. The name is added
	 * only when it is non-empty.
	 */
	public static void insertPhoneToContact(Context context, String phone,
											@Nullable String name) {
		if (context == null)
			return;

		Intent insertIntent = new Intent(Intent.ACTION_INSERT,
				Contacts.CONTENT_URI);
		insertIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		if (!TextUtils.isEmpty(name))
			insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		context.startActivity(insertIntent);
	}

	/**
	 * Same as insertPhoneToContact, but prefills an email address instead of a phone number.
	 */
	public static void insertEmailToContact(Context context, String email,
											@Nullable String name) {
		if (context == null)
			return;

		Intent insertIntent = new Intent(Intent.ACTION_INSERT,
				Contacts.CONTENT_URI);
		insertIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		if (!TextUtils.isEmpty(name))
			insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		insertIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
		context.startActivity(insertIntent);
	}

	/**
	 * ACTION_INSERT_OR_EDIT lets the user pick an existing contact or create one. The phone number
	 * is tagged with the work type.
	 */
	public static void updateContactForPhone(Context context, String phone) {
		if (context == null)
			return;

		Intent updateIntent = new Intent(
				Intent.ACTION_INSERT_OR_EDIT, Contacts.CONTENT_URI);
		updateIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		updateIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		updateIntent.putExtra(
				ContactsContract.Intents.Insert.PHONE_TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		context.startActivity(updateIntent);
	}

	/**
	 * As updateContactForPhone, with the email address tagged with the work type.
	 */
	public static void updateContactForEmail(Context context, String email) {
		if (context == null)
			return;

		Intent updateIntent = new Intent(
				Intent.ACTION_INSERT_OR_EDIT, Contacts.CONTENT_URI);
		updateIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		updateIntent.putExtra(ContactsContract.Intents.Insert.EMAIL,
				email);
		updateIntent
				.putExtra(
						ContactsContract.Intents.Insert.EMAIL_TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK);
		context.startActivity(updateIntent);
	}

	/**
	 * Renders the view through its drawing cache and copies the bitmap before saving it as PNG to
	 * filePath. For PNG the quality value 100 has no effect. It returns false when the file cannot
	 * be written.
	 */
	public static boolean takeScreenShot(View view, String filePath) {

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		if (bitmap != null) {
			try {
				File file = new File(filePath);
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception e) {
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * 获取系统语言
	 */
	public static String getSystemLanguage(Context context) {
		// From 7.0 on, the first entry of the locale list is the user's primary language.
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 7.0+
			locale = context.getResources().getConfiguration().getLocales().get(0);
		} else {
			locale = context.getResources().getConfiguration().locale;
		}
		String language = locale.getLanguage();
		// Joins language and country, for example en-US. When the locale has no country, the
		// result ends with a hyphen.
		return language + "-" + locale.getCountry();
	}

	/**
	 * 文本前间距缩进
	 */
	public static void setTextSpan(@NonNull Context context, @NonNull TextView textView, @NonNull String text) {
		String textContent = text;
		SpannableString ssb = new SpannableString(textContent);

		int contentLength = ssb.length();

		// LeadingMarginSpan.Standard(0, rest) leaves the first line at the margin and indents
		// every following line by 13 dp, which gives a hanging indent across the whole text.
		ssb.setSpan(new LeadingMarginSpan.Standard(0, ScreenSizeUtil.dp2Px(context, 13f)), 0, contentLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(ssb);
	}

}
