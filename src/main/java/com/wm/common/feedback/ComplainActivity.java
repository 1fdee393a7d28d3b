/*
 * Collects a complaint (details, phone, order number) with an optional attached file and uploads
 * it as a multipart request. When the server answers with code "200", the form is swapped for a
 * success panel. A tap on the attachment area goes through a storage-access check and then the
 * system content picker. onActivityResult turns the picked URI into a file path, shows a
 * downscaled preview when the file decodes as an image, and reveals the delete icon, whose
 * visibility serves as the "file attached" flag. filePath carries the choice into commit(), and
 * upload progress and the final result come back through uploadHandler, which onDestroy clears.
 */
package com.wm.common.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.permission.PermissionManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.util.GetFilePathFromUri;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.MultipartRequest;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the storage-permission request; onRequestPermissionsResult only reacts to
     * this value.
     */
    private static final int ATTACH_FILE_PERMISSIONS = 1;

    private static final String TAG = ComplainActivity.class.getSimpleName();

    /**
     * Request code for the content picker; onActivityResult only handles a result carrying this
     * value.
     */
    private static final int ACTION_ATTACH_FILE = 100;

    private EditText etComplainDetails, etPhone, etOrderNumber;

    private ImageView ivFile, ivDelete;

    private RelativeLayout rlFile;

    private LinearLayout layoutComplain, layoutSuccess;

    private Button btnCommit;

    /**
     * Absolute path of the attached file, or null when nothing is attached; commit() hands it to
     * MultipartRequest as-is, and the delete icon clears it.
     */
    private String filePath;

    /**
     * Set by the first commit() from LoadingUtil.showProgressLoading and null before that, which
     * is why every use checks it.
     */
    private TextView tvProgress;

    // 49: upload finished with a server response, 48: upload progress update
    private final Handler uploadHandler = new Handler(message -> {
        if (message.what == 49) {
            String result = (String) message.obj;
            LogUtil.e(TAG, result);
            LoadingUtil.dismissLoading();
            String code;
            try {
                JSONObject response = new JSONObject(result);
                // A body that is not JSON or has no "code" falls back to "-1", so any malformed
                // reply shows the failure toast instead of throwing.
                code = response.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
                code = "-1";
            }
            if (TextUtils.equals(code, "200")) {
                // Once the form is hidden, the next tap on btnCommit finishes the activity instead
                // of submitting again (see onClick).
                layoutComplain.setVisibility(View.GONE);
                layoutSuccess.setVisibility(View.VISIBLE);
                btnCommit.setText(R.string.wm_complaint_ok);
            } else {
                ToastUtil.show(getString(R.string.wm_complaint_fail));
            }
        } else if (message.what == 48) {
            int progress = message.arg1;
            if (tvProgress != null) {
                StringBuilder sb = new StringBuilder(getString(R.string.wm_complaint_commit_loading_text));
                // For example, arg1 = 37 shows the loading text with "37%" on the next line.
                sb.append("\n").append(progress).append("%");
                tvProgress.setText(sb);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which adds nothing
        // here.
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_complain);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        etComplainDetails = findViewById(R.id.et_complain_details);
        etPhone = findViewById(R.id.et_phone);
        etOrderNumber = findViewById(R.id.et_order_number);
        ivFile = findViewById(R.id.iv_file);
        ivDelete = findViewById(R.id.iv_delete);
        rlFile = findViewById(R.id.rl_file);
        layoutComplain = findViewById(R.id.layout_complain);
        layoutSuccess = findViewById(R.id.layout_success);
        btnCommit = findViewById(R.id.btn_commit);

        findViewById(R.id.iv_close).setOnClickListener(this);
        ivFile.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        rlFile.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        tvAppName.setText(CommonConfig.getInstance().getAppName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued progress and result messages so they never reach views of a destroyed
        // activity.
        uploadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.btn_commit) {
            // The same button submits while the form is showing and closes the screen once the
            // success panel is up.
            if (layoutComplain.getVisibility() == View.VISIBLE) {
                commit();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.rl_file) {
            // The picker opens only while nothing is attached; with a file attached, the user must
            // remove it with the delete icon first.
            if (ivDelete.getVisibility() == View.GONE) {
                openFileSelector(this);
            }
        } else if (view.getId() == R.id.iv_delete) {
            // With filePath null, the next commit sends no file, and the "add" drawable brings
            // back the empty slot.
            filePath = null;
            ivDelete.setVisibility(View.GONE);
            ivFile.setVisibility(View.GONE);
            rlFile.setBackgroundResource(R.drawable.wm_ic_complaint_add);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ATTACH_FILE_PERMISSIONS) {
            // An empty grantResults array, as from a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant reopens the picker, which runs checkPermission again before launching.
                openFileSelector(ComplainActivity.this);
            } else {
                PermissionManager.getInstance().showPermissionTipDialog(ComplainActivity.this, "您已拒绝存储权限，可通过跳转系统设置手动开启", new PermissionManager.Callback() {
                    @Override
                    public void onSure() {
                        // The dialog callback can fire after the activity has finished, so
                        // settings open only while it is still alive.
                        if (!ComplainActivity.this.isFinishing() && !ComplainActivity.this.isDestroyed())
                            PermissionManager.getInstance().toAppSystemSetting(ComplainActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Returns true when access is still missing, not when it is held. On API 30 and up, the
     * permission argument is ignored and only all-files access is checked.
     */
    public boolean checkPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return !Environment.isExternalStorageManager();
        } else {
            int status = ActivityCompat.checkSelfPermission(activity, permission);
            return status != PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_ATTACH_FILE) {
                if (!isFinishing() && !isDestroyed()) {
                    // Access is checked again after the pick; if it is missing, the permission is
                    // requested and this pick is dropped, so the user has to pick again.
                    if (checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ATTACH_FILE_PERMISSIONS);
                        return;
                    }
                    if (data != null && data.getData() != null) {
                        filePath = GetFilePathFromUri.getFileAbsolutePath(this, data.getData());
                        // If the URI cannot be resolved to a path, filePath stays null and nothing
                        // is attached.
                        if (filePath == null) {
                            ToastUtil.show(getString(R.string.wm_complaint_choose_file_fail));
                            return;
                        }
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode reads the dimensions without allocating pixels;
                            // it only serves to tell images apart from other files.
                            options.inJustDecodeBounds = true;
                            InputStream is = getContentResolver().openInputStream(data.getData());
                            Rect rect = new Rect();
                            BitmapFactory.decodeStream(is, rect, options);
                            // Files that report no positive width and height get a generic upload
                            // icon instead of a preview.
                            if (options.outWidth > 0 && options.outHeight > 0) {
                                Bitmap bitmap = ImageSizeCompress(data.getData());
                                ivFile.setImageBitmap(bitmap);
                                ivFile.setBackgroundResource(R.drawable.wm_shape_complain_file);
                            } else {
                                ivFile.setImageResource(R.drawable.wm_ic_upload_file);
                                ivFile.setBackgroundColor(getColor(R.color.transparent));

                            }
                            ivDelete.setVisibility(View.VISIBLE);
                            ivFile.setVisibility(View.VISIBLE);
                            rlFile.setBackgroundColor(getColor(R.color.transparent));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needs a live activity. If access is missing, a rationale dialog opens, and its confirm
     * button either goes to the all-files settings screen (API 30 and up) or requests the runtime
     * permission. Otherwise it launches the content picker.
     */
    private void openFileSelector(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionManager.getInstance().showPermissionTipDialog(activity, "存储权限：\n需要访问您的存储权限才能读取您所需要上传的文件，不授予上述权限您将无法使用该功能，不影响APP其他功能使用。", new PermissionManager.Callback() {
                    @Override
                    public void onSure() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            //Android 11 全部文件允许跳转
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            activity.startActivity(intent);
                            return;
                        }
                        ComplainActivity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ATTACH_FILE_PERMISSIONS);
                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(intent, ACTION_ATTACH_FILE);
                } catch (ActivityNotFoundException ex) {
                    // With no picker app installed, the failure is only logged and the user sees
                    // nothing.
                    LogUtil.e(TAG, "Unable to open file chooser" + ex);
                }
            }
        }
    }

    /**
     * Checks run in order (network, then login, then input); each failure shows a toast and sends
     * nothing.
     */
    private void commit() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.show(getString(R.string.wm_internet_connection_unavailable));
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            ToastUtil.show(getString(R.string.wm_login_first));
            return;
        }

        if (verifyInput()) {
            Map<String, String> params = new HashMap<>(10);
            params.put("appName", CommonConfig.getInstance().getAppName());
            params.put("appBundle", getPackageName());
            params.put("systemType", "android");
            params.put("userId", UserInfoManager.getInstance().getUserId());
            // The order number may be empty, because verifyInput checks only the details and phone
            // fields.
            params.put("orderNo", etOrderNumber.getText().toString());
            params.put("phoneNo", etPhone.getText().toString());
            params.put("reasons", etComplainDetails.getText().toString());
            tvProgress = LoadingUtil.showProgressLoading(this);
            if (tvProgress != null)
                tvProgress.setText(getString(R.string.wm_complaint_commit_loading_text));
            // uploadHandler receives the progress (48) and result (49) messages handled above;
            // filePath may be null, meaning no file is sent.
            new MultipartRequest(FeedbackManager.getInstance().getComplainUrl(), params, uploadHandler, filePath).start();
        }
    }

    /**
     * Details are checked first, so when both fields are empty only the details tip appears.
     * Whitespace-only text passes, because TextUtils.isEmpty checks length only.
     */
    private boolean verifyInput() {
        String tip = null;
        String complaint = etComplainDetails.getText().toString();
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(complaint))
            tip = getString(R.string.wm_complaint_details_input_tip);
        else if (TextUtils.isEmpty(phone))
            tip = getString(R.string.wm_input_phone_hint);
        if (tip != null) {
            ToastUtil.show(tip);
            return false;
        }
        return true;
    }

    /**
     * Decodes the image downsampled to about screen size, to keep its memory small, and returns
     * null on any exception. It opens two streams because the bounds pass consumes the first one.
     */
    private Bitmap ImageSizeCompress(Uri pictureUrl) {
        InputStream in = null;
        InputStream ins = null;
        Bitmap bitmap;
        try {
            in = this.getContentResolver().openInputStream(pictureUrl);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);

            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;
            int sizeWidth;
            int sizeHeight;
            // Example: a 3000×4000 image on a 1080×2340 screen gives ceil(4000/2340) = 2 and
            // ceil(3000/1080) = 3, so size = 3 and each side shrinks to about a third.
            sizeWidth = (int) (Math.ceil((float) originalHeight / height));
            sizeHeight = (int) Math.ceil((float) originalWidth / width);
            int size = Math.max(sizeWidth, sizeHeight);
            // A size of 1, or 0 when the bounds could not be read, leaves the default sampling of
            // full size.
            if (size > 1) options.inSampleSize = size;
            options.inJustDecodeBounds = false;
            ins = this.getContentResolver().openInputStream(pictureUrl);
            bitmap = BitmapFactory.decodeStream(ins, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The null checks cover streams that failed to open before the exception.
            try {
                if (in != null) in.close();
                if (ins != null) ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
