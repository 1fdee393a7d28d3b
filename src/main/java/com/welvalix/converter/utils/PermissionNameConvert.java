/*
 * Turns a list of Android permission strings into readable permission group names for display.
 * permissionsToNames maps each known permission to a string resource, adds each resulting name at
 * most once in first-seen order, and ignores unknown permissions. listToString joins the names
 * with the 、 separator, or falls back to an unknown-permission resource when there are none, and
 * getPermissionString chains the two. Some labels depend on the running SDK level. The location
 * and body-sensor labels also depend on which other permissions appear in the same list.
 */
package com.welvalix.converter.utils;

import android.content.Context;
import android.os.Build;

import com.welvalix.converter.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionNameConvert {

    /**
     * 根据请求到的权限集合，拼装成描述文本
     */
    public static String getPermissionString(Context context, List<String> permissions) {
        // For example, CAMERA and RECORD_AUDIO give the camera and microphone labels joined by 、.
        // A null list, or a list holding only unrecognised permissions, gives the unknown label.
        // The context must be non-null because the fallback reads a resource from it.
        return listToString(context, permissionsToNames(context, permissions));
    }

    /**
     * 将集合中的权限组名以顿号分隔后返回
     */
    public static String listToString(Context context, List<String> names) {
        // Null and empty lists both fall back to the unknown-permission string resource.
        if (names == null || names.isEmpty()) {
            return context.getString(R.string.common_permission_unknown);
        }

        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            // The separator goes before every name except while the builder is still empty, so
            // names A, B and C become A、B、C. An empty first name leaves the builder empty, so no
            // separator goes before the second name.
            if (builder.length() == 0) {
                // 如果这是第一个就不加顿号分隔符
                builder.append(name);
            } else {
                builder.append("、").append(name);
            }
        }
        return builder.toString();
    }

    /**
     * 将请求到的权限名称集合转换成对应的权限组名称集合
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        // Returns a new mutable list. A null context or a null list returns it empty without
        // reading any resources.
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        if (permissions == null) {
            return names;
        }

        // Elements must be non-null, because a switch on a null String throws
        // NullPointerException. Strings with no matching case fall to default and add nothing.
        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String name = context.getString(R.string.common_permission_storage);
                    // The contains check keeps each label once. READ_EXTERNAL_STORAGE plus
                    // WRITE_EXTERNAL_STORAGE therefore produce a single storage entry, at the
                    // position of whichever came first.
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.CAMERA": {
                    String name = context.getString(R.string.common_permission_camera);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.REQUEST_INSTALL_PACKAGES": {
                    String name = context.getString(R.string.common_permission_install_unknown_apps);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.WRITE_CALENDAR":
                case "android.permission.READ_CALENDAR": {
                    String name = context.getString(R.string.common_permission_calendar);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.POST_NOTIFICATIONS": {
                    String name = context.getString(R.string.common_permission_post_notifications);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.BLUETOOTH_ADVERTISE":
                case "android.permission.NEARBY_WIFI_DEVICES":
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN": {
                    String name = context.getString(R.string.common_permission_nearby_devices);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }

                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION": {
                    boolean hasBackgroundLocation = false;
                    // The test checks the whole list, not the current permission. From Q up, the
                    // background label is used only when neither fine nor coarse location is in
                    // the list. A list of only ACCESS_BACKGROUND_LOCATION gives the background
                    // label, while ACCESS_FINE_LOCATION with ACCESS_BACKGROUND_LOCATION gives the
                    // plain label once. Below Q, the plain label is always used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!permissions.contains("android.permission.ACCESS_FINE_LOCATION") && !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            hasBackgroundLocation = true;
                        }
                    }

                    String name;
                    if (hasBackgroundLocation) {
                        name = context.getString(R.string.common_permission_location_background);
                    } else {
                        name = context.getString(R.string.common_permission_location);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.ACCESS_MEDIA_LOCATION": {
                    String name = context.getString(R.string.common_permission_access_media_location);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.READ_MEDIA_AUDIO": {
                    String name;
                    // Below TIRAMISU this falls back to the storage label, which merges with any
                    // storage permission in the same list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        name = context.getString(R.string.common_permission_music_and_audio);
                    } else {
                        name = context.getString(R.string.common_permission_storage);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO": {
                    String name;
                    // Same level split as READ_MEDIA_AUDIO: from TIRAMISU up one shared
                    // image-and-video label is used, otherwise the storage label. Either way, all
                    // three permissions collapse into a single entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        name = context.getString(R.string.common_permission_image_and_video);
                    } else {
                        name = context.getString(R.string.common_permission_storage);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String name = context.getString(R.string.common_permission_microphone);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS": {
                    String name = context.getString(R.string.common_permission_contacts);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS": {
                    String name;
                    // From Q up, call-log permissions get their own label. Below Q they share the
                    // phone label, so READ_CALL_LOG with READ_PHONE_STATE gives one entry on older
                    // levels and two on newer ones.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        name = context.getString(R.string.common_permission_call_logs);
                    } else {
                        name = context.getString(R.string.common_permission_phone);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS": {
                    String name = context.getString(R.string.common_permission_phone);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.BODY_SENSORS":
                case "android.permission.BODY_SENSORS_BACKGROUND": {
                    boolean hasBackgroundSensors = false;
                    // Like the location case, this reads the whole list. From TIRAMISU up, the
                    // background label is chosen only when BODY_SENSORS itself is absent. A list
                    // of only BODY_SENSORS_BACKGROUND shows the background label, while
                    // BODY_SENSORS with BODY_SENSORS_BACKGROUND shows the plain label once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!permissions.contains("android.permission.BODY_SENSORS")) {
                            hasBackgroundSensors = true;
                        }
                    }

                    String name;
                    if (hasBackgroundSensors) {
                        name = context.getString(R.string.common_permission_body_sensors_background);
                    } else {
                        name = context.getString(R.string.common_permission_body_sensors);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.ACTIVITY_RECOGNITION": {
                    String name;
                    // Picks between two activity-recognition resources by level: R and above uses
                    // the api30 variant, and lower levels use the api29 variant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        name = context.getString(R.string.common_permission_activity_recognition_api30);
                    } else {
                        name = context.getString(R.string.common_permission_activity_recognition_api29);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                    String name = context.getString(R.string.common_permission_do_not_disturb_access);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.NOTIFICATION_SERVICE": {
                    String name = context.getString(R.string.common_permission_allow_notifications);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE": {
                    String name = context.getString(R.string.common_permission_allow_notifications_access);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.SCHEDULE_EXACT_ALARM": {
                    String name = context.getString(R.string.common_permission_alarms_reminders);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.SEND_SMS": {
                    String name = context.getString(R.string.common_permission_sms);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.SYSTEM_ALERT_WINDOW": {
                    String name = context.getString(R.string.common_permission_display_over_other_apps);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.WRITE_SETTINGS": {
                    String name = context.getString(R.string.common_permission_modify_system_settings);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.MANAGE_EXTERNAL_STORAGE": {
                    String name;
                    // Below R the all-files label is not used. The permission is shown as the
                    // storage label and merges with other storage entries.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        name = context.getString(R.string.common_permission_all_file_access);
                    } else {
                        name = context.getString(R.string.common_permission_storage);
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.PACKAGE_USAGE_STATS": {
                    String name = context.getString(R.string.common_permission_apps_with_usage_access);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS": {
                    String name = context.getString(R.string.common_permission_ignore_battery_optimize);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "com.android.permission.GET_INSTALLED_APPS": {
                    String name = context.getString(R.string.common_permission_get_installed_apps);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.PICTURE_IN_PICTURE": {
                    String name = context.getString(R.string.common_permission_picture_in_picture);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                case "android.permission.BIND_VPN_SERVICE": {
                    String name = context.getString(R.string.common_permission_vpn);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;
                }
                // Unrecognised permissions are skipped silently, so they never appear in the text.
                default:
                    break;
            }
        }
        // The result's order follows the first occurrence of each label in the input, not the
        // order of the case labels.
        return names;
    }
}
