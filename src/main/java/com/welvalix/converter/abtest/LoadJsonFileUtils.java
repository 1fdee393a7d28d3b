/*
 * Reads a text file, either from the app's assets or from the file system, into a single string,
 * and parses that string with Gson into an ABTestModel. The asset variant gets its AssetManager
 * from the shared CommonConfig context, so that context must be set before any call. The two
 * getJson overloads share the same read loop, and each jsonToABModel overload calls the matching
 * getJson. Read errors are logged and give back whatever text was read. Parse errors give back
 * null.
 */
package com.welvalix.converter.abtest;

import android.content.res.AssetManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wm.common.CommonConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class LoadJsonFileUtils {

    private LoadJsonFileUtils() {

    }

    /**
     * 获取json 字符串
     *
     * @return json字符串
     */
    public static String getJson(String fileName) {
        // Collects every line in order and stays empty if the first open fails, so callers receive
        // an empty string rather than null.
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            AssetManager assetManager = CommonConfig.getInstance().getContext().getAssets();
            // The name is a path inside the assets folder. The reader decodes bytes with the
            // platform default charset.
            isr = new InputStreamReader(assetManager.open(fileName));
            br = new BufferedReader(isr);
            String line;
            // readLine drops line terminators, so lines are joined with nothing between them. For
            // example, "{\n\"a\":1\n}" becomes "{\"a\":1}", which is still the same JSON because
            // newlines there are only whitespace.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // Reading stops here, and the method still returns the text gathered before the
            // failure, which may be partial or empty.
            e.printStackTrace();
        } finally {
            try {
                // Each reader is null-checked, because an exception in open or in the constructor
                // leaves the later references unassigned.
                if (isr != null) isr.close();
                if (br != null) br.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        return stringBuilder.toString();
    }

    public static String getJson(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // Unlike the asset overload, this one needs no application context. The same default
            // charset and newline-dropping rules apply.
            isr = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) isr.close();
                if (br != null) br.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * AB 模型数据
     *
     * @return AB模型
     */
    public static ABTestModel jsonToABModel(String fileName) {
        // This stays null when reading or parsing throws, so callers must check for null.
        ABTestModel results = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the target type for Gson.
            Type type = new TypeToken<ABTestModel>() {
            }.getType();
            String json = getJson(fileName);
            // Any exception from Gson, such as malformed JSON, is caught below and leaves results
            // null.
            results = gson.fromJson(json, type);
        } catch (Exception ignore) {
        }
        return results;
    }

    public static ABTestModel jsonToABModel(File file) {
        ABTestModel results = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ABTestModel>() {
            }.getType();
            String json = getJson(file);
            results = gson.fromJson(json, type);
        } catch (Exception ignore) {
        }
        return results;
    }



}
