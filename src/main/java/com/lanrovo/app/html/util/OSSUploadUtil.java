/*
 * Uploads a picture file to Alibaba Cloud OSS with temporary STS credentials from the caller and
 * reports the outcome on the main thread. upLoadPic first builds a timestamped object key. A task
 * on ThreadManager's proxy then creates a client, attaches an MD5 of the file, runs a blocking
 * putObject and builds the object's public URL. Success or failure goes to the OssUploadListener
 * through a Handler bound to the main looper, so listener code may touch views.
 */
package com.lanrovo.app.html.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class OSSUploadUtil {

    private static OSSUploadUtil ourInstance = null;
    /**
     * The private constructor fixes endpoint and bucketName, and every upload uses them.
     */
    private final String endpoint;
    private final String bucketName;

    //单例初始化
    public static OSSUploadUtil getInstance() {
        if (ourInstance == null) {
            synchronized (OSSUploadUtil.class) {
                if (ourInstance == null) {
                    ourInstance = new OSSUploadUtil();
                }
            }
        }
        return ourInstance;
    }


    private OSSUploadUtil() {
        endpoint = "http://oss-cn-beijing.aliyuncs.com";
        bucketName = "qms";
    }

    //oss初始化的操作及配置
    private OSS initOss(String accessKeyId, String accessKeySecret, String securityToken) {

        // A new client is built for each upload from the three STS values given to upLoadPic, so
        // each call uses only the credentials it was passed.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();

        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        return new OSSClient(App.getContext(), endpoint, credentialProvider);
    }

    //上传监听
    public interface OssUploadListener {

        /**
         * Runs on the main thread with the request, the put result and the public URL of the
         * uploaded object.
         */
        void uploadSuccess(PutObjectRequest request, PutObjectResult result, String resultUrl);

        /**
         * Runs on the main thread with exactly one exception non-null: clientException from the
         * client-side catch, or serviceException from the server-side catch.
         */
        void uploadFiled(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

    }


    /**
     * 上传
     */
    public void upLoadPic(final String accessKeyId, final String accessKeySecret, final String securityToken, final File picFile, final OssUploadListener listener) {

        // The pattern goes down to milliseconds, so uploads started in different milliseconds get
        // distinct keys, while two started in the same millisecond would share one.
        SimpleDateFormat spf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        // The key is the fixed folder prefix, 17 digits from year to millisecond, and a .jpg
        // suffix, whatever the file's real format is.
        final String picName = "299_ANDROID/" + spf.format(System.currentTimeMillis()) + ".jpg";


        // The Handler is created on the calling thread but bound to the main looper, so posts from
        // the worker always land on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());


        Runnable task = new Runnable() {
            @Override
            public void run() {

                final OSS oss = initOss(accessKeyId, accessKeySecret, securityToken);

                final PutObjectRequest request = new PutObjectRequest(bucketName, picName, picFile.getAbsolutePath());

                ObjectMetadata metadata = new ObjectMetadata();

                metadata.setContentType("application/octet-stream");

                try {

                    // If reading the file for the hash throws, the error is printed and the
                    // request goes out without a Content-MD5.
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(picFile.getAbsolutePath()));

                } catch (IOException e) {
                    e.printStackTrace();
                }

                request.setMetadata(metadata);

                try {
                    // putObject is the synchronous call and blocks this worker thread until the
                    // upload ends, which is why the task runs off the main thread.
                    final PutObjectResult result = oss.putObject(request);

                    // presignPublicObjectURL builds the plain object URL without a signature, so
                    // it can be fetched only if the bucket or object allows public reads.
                    final String url = oss.presignPublicObjectURL(bucketName, picName);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.uploadSuccess(request, result, url);
                        }
                    });


                } catch (final ClientException clientException) {
                    Logger.e("clientException---" + clientException.getMessage());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.uploadFiled(request, clientException, null);
                        }
                    });

                } catch (final ServiceException serviceException) {
                    Logger.e("serviceException---" + serviceException.getRawMessage());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.uploadFiled(request, null, serviceException);
                        }
                    });

                }
            }
        };

        // upLoadPic returns once the task is handed over; results reach the listener only through
        // the handler posts above.
        ThreadManager.getThreadPollProxy().execute(task);


    }
}
