/*
 * Entry point for sharing. A lazily created singleton hands out a Builder bound to a Context. The
 * caller fills in the type, texts, file location and failure listener. share() then passes the
 * builder back through this class to ShareTask.executeShare, which does the actual sending.
 */
package com.welvalix.converter.third.share;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareKeeper {
    /**
     * Share type codes that ShareTask.executeShare dispatches on; any other value makes it do
     * nothing.
     */
    public static final int TYPE_TXT = 101;
    public static final int TYPE_IMAGE = 102;
    public static final int TYPE_FILE = 103;

    /**
     * Lets lint check int arguments against the three type codes; SOURCE retention means the
     * annotation is gone at runtime.
     */
    @IntDef({TYPE_TXT, TYPE_IMAGE, TYPE_FILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class SingleTonHolder {
        private static ShareKeeper INSTANCE = new ShareKeeper();
    }

    private ShareKeeper() {}

    public static ShareKeeper getInstance() {return SingleTonHolder.INSTANCE;}

    public Builder builder(Context context) {return new Builder(context);}

    /**
     * Drops the share without calling the listener when the builder is null, the context is not an
     * Activity, or that Activity is finishing or destroyed.
     */
    private void performShare(final Builder builder) {
        if (builder != null) {
            if (builder.mContext instanceof Activity) {
                Activity activity = (Activity) builder.mContext;
                boolean destroyed = activity.isDestroyed();
                if (!(activity.isFinishing() || destroyed)) {
                    shareToPlatform(activity, builder);
                }
            }
        }
    }

    private void shareToPlatform(Activity activity, Builder builder) {
        ShareTask.executeShare(activity, builder);
    }

    /**
     * Non-static inner class, so each Builder keeps a reference to the ShareKeeper that made it,
     * which share() calls back into; ShareTask reads the public fields directly.
     */
    public final class Builder implements Serializable {
        public Context mContext;
        // 分享类型
        public int mShareType = TYPE_TXT;
        // 标题
        public String mTitle;
        // 描述
        public String mDesc;
        // 文件网络地址
        public String mFileUrl;
        /**
         * Local file path; for image shares a non-empty path to an image takes precedence over
         * mFileUrl.
         */
        public String mFilePath;
        // web页面地址
        public String mWebUrl;
        // 回调
        public OnShareListener mOnShareListener;

        /**
         * Package-private, so callers outside the package obtain builders through
         * ShareKeeper.builder.
         */
        Builder(Context context) {
            this.mContext = context;
        }

        public Builder setShareType(int type) {
            mShareType = type;
            return this;
        }

        public void share() {
            ShareKeeper.this.performShare(this);
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public Builder setFileUrl(String imageUrl) {
            mFileUrl = imageUrl;
            return this;
        }

        public Builder setFilePath(String imagePath) {
            mFilePath = imagePath;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            mWebUrl = webUrl;
            return this;
        }

        public Builder setOnShareListener(OnShareListener onShareListener) {
            mOnShareListener = onShareListener;
            return this;
        }
    }
}
