/*
 * Checks a server version response, and when its three-part dotted version is newer than the
 * installed version name, shows a VersionDialog whose confirm button downloads the APK to
 * sdfiles/update.apk on external storage and then opens the system installer. Download progress
 * goes to a VersionProgressDialog when the body's status is 1, otherwise to notification id 1. A
 * static flag shared by all instances is set while a download runs, and update does nothing while
 * it is set. The context must be an AppCompatActivity, since both dialogs are shown through its
 * fragment manager.
 */
package com.lanrovo.app.html.util.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.GetVersionRespBean;
import com.lanrovo.app.html.ui.dialog.VersionDialog;
import com.lanrovo.app.html.ui.dialog.VersionProgressDialog;
import com.lanrovo.app.html.util.AppUtils;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 版本更新
 */

public class UpdateUtils {

    private static UpdateUtils ourInstance = null;

    /**
     * Keeps the given context for the version comparison, dialogs, notification builder and
     * installer launch; update and showDownloadDialog cast it to AppCompatActivity, so another
     * Context type fails with ClassCastException when a dialog is shown.
     */
    public UpdateUtils(Context context) {
        this.context = context;
    }

    private Context context;

    /**
     * Runs its guards in order: an active download stops silently, then a null response, null
     * body, non-success code or empty upgrade version each stops, with a toast only when
     * isShowToast is true; only a newer server version reaches the dialog.
     */
    public void update(GetVersionRespBean getVersionRespBean, boolean isShowToast) {
        if (isDownloading()) {
            Logger.e("正在下载");
            return;
        }
        if (getVersionRespBean == null) {
            Logger.e("更新信息异常");
            if (isShowToast)
                ToastUtils.showToast("已是最新版本");
            return;
        }
        if (getVersionRespBean.getBody() == null) {
            if (isShowToast)
                ToastUtils.showToast("已是最新版本");
            return;
        }
        if (getVersionRespBean.getCode() != Constants.SUCCESS) {
            if (isShowToast)
                ToastUtils.showToast("版本检测失败");
            return;
        }
        String versionCode = getVersionRespBean.getBody().getUpgradeVersion();
        if (TextUtils.isEmpty(versionCode)) {
            if (isShowToast)
                ToastUtils.showToast("已是最新版本");
            Logger.e("版本号异常");
            return;
        }

        boolean isUpdate = checkIsUpdate(versionCode);

        if (isUpdate) {
            VersionDialog dialog = new VersionDialog();
            dialog.setGetVersionRespBean(getVersionRespBean);
            dialog.setOnClickListener(new VersionDialog.OnClickListener() {
                @Override
                public void onClickOk() {
                    //立即更新处理
                    showDownloadDialog(getVersionRespBean);
                }
            });
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "version");
        }
    }

    private void showDownloadDialog(GetVersionRespBean getVersionRespBean) {
        // Status 1 shows a progress dialog; any other value, including 0, reports progress through
        // the notification bar instead.
        final int status = getVersionRespBean.getBody().getStatus();//0 在通知栏
        final NotificationManager notificationManager = (NotificationManager) App.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final VersionProgressDialog dialog = new VersionProgressDialog();
        if (status == 1)
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "version");
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sdfiles";
        Logger.d("父文件夹：" + dir);
        String file = "update.apk";
        downloadFile(getVersionRespBean.getBody().getUpgradeUrl(), dir, file, new DownloadListener() {
            @Override
            public void progress(float progress, long total) {
                if (status == 1) {
                    dialog.setProgress(progress, total);
                } else {
                    // A new builder is made on every progress callback; on Android O and later it
                    // uses channel id "update", on older versions no channel.
                    NotificationCompat.Builder builder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        builder = new NotificationCompat.Builder(context, "update");
                    else
                        builder = new NotificationCompat.Builder(context, null);
                    builder.setContentText("版本更新").setContentTitle("兴众汇")
                            .setTicker("正在下载").setDefaults(Notification.DEFAULT_VIBRATE).setOnlyAlertOnce(true)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.ic_launcher);
                    // The progress value is scaled to percent, formatted with pattern "0" to a
                    // whole-number string and parsed back, so the bar runs to 100; for example
                    // 0.25 becomes 25.0, then "25", then bar value 25.
                    builder.setProgress(100, Integer.parseInt(DecimalFormatUtil.getInstance().format("0", progress * 100.0)), false);
                    Notification mNotification = builder.build();
                    // Id 1 is reused so each callback updates the same notification, and onError
                    // cancels that same id.
                    notificationManager.notify(1, mNotification);
                }
            }

            @Override
            public void onFinish(File response) {
                installApk(response);
            }

            @Override
            public void onError(Exception e) {
                // The download failed: its dialog or notification goes, and the user is told.
                if (status == 1) {
                    // The state-loss variant avoids the IllegalStateException that a plain dismiss
                    // throws if the activity has already saved its state.
                    dialog.dismissAllowingStateLoss();
                } else {
                    notificationManager.cancel(1);
                }
                ToastUtils.showToast("更新下载失败");
            }
        });
    }

    /**
     * 安装
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, file URIs handed to other apps throw FileUriExposedException, so a
            // content URI is made through FileProvider; the authority string must match a provider
            // declared in the manifest.
            Uri contentUri = FileProvider.getUriForFile(context, "com.privezo.xzh.android7.fileprovider", file);
            // Lets the installer read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 检测是否有更新
     *
     * @param versionCode 服务器版本号
     */
    private boolean checkIsUpdate(String versionCode) {
        // The dot is escaped because split takes a regex, where a bare dot matches every
        // character.
        String[] versionCodes = versionCode.split("\\.");

        String versionNameLocal = AppUtils.getAppVersionName(context);
        String[] versionCodesLocal = versionNameLocal.split("\\.");

        // A server version without exactly three parts never triggers an update, while a malformed
        // local version always does.
        if (versionCodes.length != 3) {
            Logger.e("服务器版本号异常");
            return false;
        }
        if (versionCodesLocal.length != 3) {
            Logger.e("本地版本号异常，直接更新");
            return true;
        }

        if (versionCodes.length != 3 || versionCodesLocal.length != 3) {
            return true;
        }

        int position1Version = 0;
        int position2Version = 0;
        int position3Version = 0;

        int position1VersionLocal = 0;
        int position2VersionLocal = 0;
        int position3VersionLocal = 0;

        // Any part that is not an integer, on either side, cancels the update.
        try {
            position1Version = Integer.parseInt(versionCodes[0]);
            position2Version = Integer.parseInt(versionCodes[1]);
            position3Version = Integer.parseInt(versionCodes[2]);

            position1VersionLocal = Integer.parseInt(versionCodesLocal[0]);
            position2VersionLocal = Integer.parseInt(versionCodesLocal[1]);
            position3VersionLocal = Integer.parseInt(versionCodesLocal[2]);
        } catch (Exception e) {
            return false;
        }

        // Parts are compared left to right and the first difference decides; for example server
        // 1.3.0 against local 1.2.9 gives true at the middle part, while equal versions such as
        // 2.0.0 and 2.0.0 fall through to false.
        if (position1Version > position1VersionLocal) {
            return true;
        } else if (position1Version < position1VersionLocal) {
            return false;
        }

        if (position2Version > position2VersionLocal) {
            return true;
        } else if (position2Version < position2VersionLocal) {
            return false;
        }

        if (position3Version > position3VersionLocal) {
            return true;
        }

        return false;
    }

    /**
     * 下载文件
     */
    private void downloadFile(String url, String dir, String fileName, final DownloadListener listener) {
        // Set before the request is issued and cleared only in onError or onResponse, so update is
        // blocked for the whole download.
        isDownLoading = true;
        OkHttpUtils.get().url(url)
                .build().execute(new FileCallBack(dir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                if (listener != null) {
                    listener.progress(progress, total);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("下载出错：" + "id-" + id + " e--" + e);
                if (listener != null) {
                    listener.onError(e);
                }
                isDownLoading = false;
            }

            @Override
            public void onResponse(File response, int id) {
                if (listener != null) {
                    listener.onFinish(response);
                }
                isDownLoading = false;
            }

        });
    }


    /**
     * Static, so the flag is shared by every UpdateUtils instance, not just the one that started
     * the download.
     */
    private static boolean isDownLoading = false;

    /**
     * 是否正在下载
     */
    public boolean isDownloading() {
        return isDownLoading;
    }
}
