package com.wm.common.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.wm.common.CommonConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Keeps values in hidden files on the shared storage, so that they outlive a reinstall; without
 * the storage permissions nothing is read or written.
 */
public final class HiddenFileUtils {

    private static final String WM_DEVICE_ID_FILE = ".wm_device_id";

    private HiddenFileUtils() {
    }

    public static boolean isHasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(CommonConfig.getInstance().getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getHideFileWmDeviceId() {
        return read(WM_DEVICE_ID_FILE);
    }

    /** Makes a new device id and saves it; returns it even where it could not be saved. */
    public static String generatorAndSaveWmDeviceIdToHideFile() {
        String id = UUID.randomUUID().toString().replace("-", "");
        write(WM_DEVICE_ID_FILE, id);
        return id;
    }

    public static String read(String name) {
        if (!isHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void write(String name, String value) {
        if (!isHasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
