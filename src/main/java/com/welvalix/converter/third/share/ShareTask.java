/*
 * Turns a filled ShareKeeper.Builder into an ACTION_SEND chooser, started with
 * startActivityForResult and SHARE_REQUEST_CODE. executeShare dispatches on the type code. A text
 * share sends mDesc. An image share uses a local image path when there is one; otherwise it
 * downloads an http(s) URL to a temporary PNG on a background thread and re-enters with that path.
 * A file share sends the file with a MIME type found by MimeData. On a failure, each path calls
 * the builder's listener with a message, if a listener is set, and stops.
 */
package com.welvalix.converter.third.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.welvalix.converter.utils.FileUtils;

import de.datlag.mimemagic.MimeData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareTask {
    /**
     * MIME type for text shares; unlike ShareKeeper.TYPE_TXT this is a string, not a type code.
     */
    public static final String TYPE_TXT = "text/plain";
    /**
     * Passed to every startActivityForResult here, so the calling Activity can recognise the
     * result in onActivityResult.
     */
    public static final int SHARE_REQUEST_CODE = 1000;

    /**
     * An unknown type code matches no branch, so nothing is shared and the listener is not called.
     */
    public static void executeShare(Activity activity, ShareKeeper.Builder builder) {
        if (builder.mShareType == ShareKeeper.TYPE_TXT) {
            performNativeShareTxt(activity, builder);
        } else if (builder.mShareType == ShareKeeper.TYPE_IMAGE) {
            performNativeSharePic(activity, builder);
        } else if (builder.mShareType == ShareKeeper.TYPE_FILE) {
            performNativeShareFile(activity, builder);
        }
    }

    private static void performNativeShareTxt(Activity activity, final ShareKeeper.Builder builder) {
        OnShareListener onShareListener = builder.mOnShareListener;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(TYPE_TXT);
        // The empty-string concatenation turns a null mDesc into the text "null" rather than
        // dropping the extra.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + builder.mDesc);
        Intent intent = Intent.createChooser(shareIntent, builder.mTitle);
        // Resolves the inner intent, not the chooser, so having no app that accepts plain text
        // leads to the listener failure.
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
        } else {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "无可用于分享的应用!");
            }
        }
    }

    private static void performNativeSharePic(Activity activity, final ShareKeeper.Builder builder) {
        final String imageUrl = builder.mFileUrl;
        String imagePath = builder.mFilePath;
        OnShareListener onShareListener = builder.mOnShareListener;

        // A path that is set but not recognised as an image falls through to the URL checks.
        if (!TextUtils.isEmpty(imagePath) && ImageUtils.isImage(imagePath)) {
            performNativeShareLocalPic(activity, builder);
            return;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                //如果是网络图片，需要先下载图片le到本地
                performNativeShareNetPic(activity, builder);
            } else {
                if (onShareListener != null) {
                    onShareListener.onShareFailed(builder.mShareType, "分享的图片异常!");
                }
            }
        } else {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "分享的图片不能为空!");
            }
        }
    }

    /**
     * Returns null when the stream cannot be decoded or an IOException occurs while connecting or
     * reading.
     */
    private static Bitmap getUrlBitmap(String urlPic) {
        Bitmap mBitMap = null;
        URL createURL = null;
        try {
            createURL = new URL(urlPic);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            // Blocking network I/O, which Android forbids on the main thread; this is why it is
            // only called from the background thread below.
            HttpURLConnection conn = (HttpURLConnection) createURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            mBitMap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return mBitMap;
    }

    private static void performNativeShareNetPic(final Activity activity, final ShareKeeper.Builder builder) {
        // Everything here runs on a new background thread, including the listener callbacks and
        // the re-entry into performNativeSharePic that starts the chooser.
        new Thread() {
            @Override
            public void run() {
                OnShareListener onShareListener = builder.mOnShareListener;
                try {
                    Bitmap bitmap = getUrlBitmap(builder.mFileUrl);
                    // A null bitmap ends the share, with or without a listener to tell.
                    if (bitmap == null) {
                        if (onShareListener != null) {
                            onShareListener.onShareFailed(builder.mShareType, "分享图片为空!");
                        }
                        return;
                    }
                    // Saves to a temporary PNG and stores its path in the builder, so the re-entry
                    // into performNativeSharePic takes the local-path branch instead of
                    // downloading again.
                    File imageFile = FileUtils.createTemp("png");
                    ImageUtils.save(bitmap, imageFile, Bitmap.CompressFormat.PNG);
                    builder.setFilePath(imageFile.getAbsolutePath());
                    performNativeSharePic(activity, builder);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onShareListener != null) {
                        onShareListener.onShareFailed(builder.mShareType, "分享异常：" + e.getMessage());
                    }
                }
            }
        }.start();

    }

    private static void performNativeShareLocalPic(Activity activity, final ShareKeeper.Builder builder) {
        String imagePath = builder.mFilePath;
        OnShareListener onShareListener = builder.mOnShareListener;
        // The path is known to be non-empty here; if UriUtils.file2Uri yields no Uri, the share
        // stops with a local-file failure.
        Uri fileUri = UriUtils.file2Uri(new File(imagePath));
        if (fileUri == null) {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "分享本地文件异常!");
            }
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Image shares always use the wildcard image type, whatever the saved format.
        shareIntent.setType("image/*");
        // Title goes in EXTRA_TEXT and description in EXTRA_SUBJECT, the reverse of the text
        // share, which sends mDesc as the text; null values become "null".
        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + builder.mTitle);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + builder.mDesc);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = Intent.createChooser(shareIntent, builder.mTitle);
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
        } else {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "无可用于分享的应用!");
            }
        }
    }

    /**
     * Follows the same steps as the local image share, but gets the MIME type from MimeData.
     * mFilePath is not checked for emptiness first.
     */
    private static void performNativeShareFile(Activity activity, final ShareKeeper.Builder builder) {
        String filePath = builder.mFilePath;
        OnShareListener onShareListener = builder.mOnShareListener;
        Uri fileUri = UriUtils.file2Uri(new File(filePath));
        if (fileUri == null) {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "分享本地文件异常!");
            }
            return;
        }
        String mimeType;
        try {
            // Any exception during detection, of whatever kind, is reported as an unsupported file
            // type.
            mimeType = MimeData.Companion.fromFile(new File(filePath)).getMimeType();
        } catch (Exception e) {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "不支持的文件类型");
            }
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + builder.mTitle);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + builder.mDesc);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = Intent.createChooser(shareIntent, builder.mTitle); // 显示分享面板
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
        } else {
            if (onShareListener != null) {
                onShareListener.onShareFailed(builder.mShareType, "无可用于分享的应用!");
            }
        }
    }
}
