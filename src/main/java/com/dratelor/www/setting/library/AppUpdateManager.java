/*
 * Checks the server for a newer app build and takes the user through downloading and installing
 * it. checkUpdateVersion posts a JSON request on an IO thread and takes the first returned model
 * on the main thread. It shows an update prompt only when that model's version is higher than the
 * local one. Confirming opens a progress dialog and starts a FileDownloader task whose shared
 * listener updates that dialog, then installs the finished APK and clears other files from the
 * download folder. Every step reads the static context and progress dialog, so checkUpdateVersion
 * must run before any of them.
 */
package com.dratelor.www.setting.library;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.setting.model.AppUpdateModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.ApkUtils;
import com.veldelor.grab.utils.FileUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateManager {

    /**
     * Set by checkUpdateVersion and read by every later dialog, toast and install call; a later
     * check replaces it.
     */
    private static Context applicationContext;

    /**
     * Returns at once; any update prompt appears later, from the subscriber on the main thread.
     */
    public static void checkUpdateVersion(Context context) {
        applicationContext = context;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "1");
            jsonObject.put("languageid","zh_cn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestUtils.createJsonBody(jsonObject.toString());
        RetrofitServiceFactory.getGrabMealService()
                .checkAppVersion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppUpdateModel>>() {
                    @Override
                    public void accept(List<AppUpdateModel> appUpdateModels) throws Exception {
                        // A null or empty reply means there is nothing to offer; otherwise only
                        // the first model is considered, whatever else the list holds.
                        if (appUpdateModels == null || appUpdateModels.size() == 0)
                            return;
                        showUpdateDialog(appUpdateModels.get(0));
                    }
                }, new Consumer<Throwable>() {
                    // Request failures are swallowed, so a failed check shows nothing to the user.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    private static void showUpdateDialog(final AppUpdateModel model) {
        // Returns without showing a dialog when the remote version is missing, unparsable or not
        // newer.
        if (!isNeedUpadate(model)) return;

        boolean isForce = model.getIsforce() == 1;
        String title = applicationContext.getResources().getString(R.string.update_dialog_title);
        String content = model.getContent();
        String confirm = applicationContext.getResources().getString(R.string.update_now);
        // A forced update passes a null cancel label and false as the last constructor argument;
        // an optional one passes the "later" label and true.
        String cancel = isForce ? null : applicationContext.getResources().getString(R.string.update_later);

        final ConfirmDialog dialog = new ConfirmDialog(applicationContext, title, content, confirm, cancel, !isForce);
        dialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                // The progress dialog is created before the download starts, so mInstallDlg is
                // already set when the storage check or the listener uses it.
                showInstallDialog(model);
                startDownloadApk(model.getUrl());
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Compares the major, minor and patch parts numerically, in that order, and returns true only
     * at the first part where the remote is larger. Example: local 2.1.3 against remote 2.2.0 has
     * equal majors, then 1 < 2, so the result is true; against 2.1.3 every part ties and the
     * result is false.
     */
    private static boolean isNeedUpadate(AppUpdateModel model) {
        if (model == null || TextUtils.isEmpty(model.getVersion())) return false;
        //取本地版本信息
        String local = "2.1.3";

        String tempVerName;
        // Keeps only the text before the first underscore, so a value like 2.1.3_test becomes
        // 2.1.3.
        if ((local.indexOf("_")) != -1) {
            tempVerName = local.substring(0, local.indexOf("_"));
        } else {
            tempVerName = local;
        }

        String[] locals = tempVerName.split("\\."); //分割字符串
        //取远程版本信息
        String[] remotes = model.getVersion().split("\\.");
        if (locals == null || remotes == null) return false;
        //比较main版本
        try {
            // A part missing on either side ends the comparison as false. A remote of just "3"
            // still wins on the major part, while a remote of "2" ties on it and yields false.
            if (locals.length > 0 && remotes.length > 0) { //防止手动给的apk版本号有问题，else一律false
                if (new Integer(locals[0]) < new Integer(remotes[0]))
                    return true;
                else if (new Integer(locals[0]) > new Integer(remotes[0]))
                    return false;
                else {
                    //比较sub版本
                    if (locals.length > 1 && remotes.length > 1) {
                        if (new Integer(locals[1]) < new Integer(remotes[1]))
                            return true;
                        else if (new Integer(locals[1]) > new Integer(remotes[1]))
                            return false;
                        else {
                            //比较modified版本
                            if (locals.length > 2 && remotes.length > 2) {
                                if (new Integer(locals[2]) < new Integer(remotes[2]))
                                    return true;
                                else if (new Integer(locals[2]) > new Integer(remotes[2]))
                                    return false;
                                else {
                                    return false;

                                }
                            } else
                                return false;
                        }
                    } else
                        return false;
                }
            } else
                return false;

        } catch (Exception e) {
            // A non-numeric part such as "1a" makes the Integer constructor throw
            // NumberFormatException, which lands here and means no update.
            return false;
        }

    }

    /**
     * Progress dialog shared by showInstallDialog, the storage check and the download listener;
     * each confirmed update replaces it.
     */
    private static ConfirmDialog mInstallDlg;

    private static void showInstallDialog(AppUpdateModel model) {

        String title = applicationContext.getResources().getString(R.string.update_installing);
        mInstallDlg = new ConfirmDialog(applicationContext, title, "0%", null, null, false);
        mInstallDlg.show();
    }

    /**
     * Saves the file in the APK folder under the last path segment of the URL, so
     * .../files/app-release.apk is stored as app-release.apk.
     */
    private static void startDownloadApk(String url) {
        // 检查sd 卡状态
        // 开始下载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String apkName = url.substring(url.lastIndexOf("/") + 1);
            String filePath = String.format("%s/%s", getApkSavePath(), apkName);

            FileDownloader.getImpl().create(url)
                    .setPath(filePath)
                    .setListener(apkDownloadListener)
                    .start();
        } else {
            // Without mounted external storage nothing is downloaded, so the progress dialog
            // opened just before is closed here.
            mInstallDlg.dismiss();
            ToastUtils.showToast(applicationContext, R.string.update_sd_unavailable);
        }


    }

    /**
     * One listener instance serves every download task, and its callbacks drive mInstallDlg.
     */
    private static FileDownloadListener apkDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {


            // Fraction of bytes received: 512 of 2048 gives 0.25, which is formatted below as 25%
            // in the device locale's percent style.
            double progress = soFarBytes * 1.0 / totalBytes * 1.0;
            // Capped at 99%, so 100% appears only once completed runs.
            if (progress > 0.99) {
                progress = 0.99;
            }

            NumberFormat nt = NumberFormat.getPercentInstance();
            mInstallDlg.setContent(nt.format(progress));

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Acts only when the task reports a non-empty file path.
            if (task != null && !StringUtils.isEmpty(task.getPath())) {
                mInstallDlg.setContent("100%");
                mInstallDlg.dismiss();

                installApk(new File(task.getPath()));

                // After the install is launched, every other file in the APK folder is removed,
                // keeping only the newly downloaded APK.
                FileUtils.deleteFolderOtherFile(new File(getApkSavePath()), new File(task.getPath()));
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            mInstallDlg.dismiss();
            SystemUtils.isNetworkAvailable(BaseApplication.getApplication());
            // Maps the failure to a message: HTTP errors, full storage and an unresolvable host
            // each get their own text, and anything else gets a generic one.
            if(e instanceof FileDownloadHttpException){
                ToastUtils.showToast(applicationContext, R.string.update_download_fail);
            } else if(e instanceof FileDownloadOutOfSpaceException){
                ToastUtils.showToast(applicationContext, R.string.update_sd_full);
            } else if(e instanceof UnknownHostException) {
                ToastUtils.showToast(applicationContext, R.string.update_error_unnetwork);
            } else {
                ToastUtils.showToast(applicationContext, R.string.update_fail);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    /**
     * Returns the fixed download directory from FileUtils as a string; the builder adds nothing to
     * it.
     */
    private static String getApkSavePath() {
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtils.FILE_DOWNLOAD_APK_DIR);
        return builder.toString();
    }

    private static void installApk(File apkFile) {
        ApkUtils.installApk(applicationContext, apkFile);
    }
}
