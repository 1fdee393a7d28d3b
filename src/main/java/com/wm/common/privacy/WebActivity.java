/*
 * Shows one page. onCreate inflates the view-binding layout, puts the title extra in tvTitle,
 * closes the screen on ivBack and hands the URL extra to rlInfo.loadUrl. Both extras are set by
 * PrivacyManager.toWeb, and getStringExtra returns null for any extra that is missing.
 */
package com.wm.common.privacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvalix.converter.databinding.WmActivityWebBinding;

/** The SDK's web screen: a title, a back button and the page of {@link #EXTRA_URL}. */
public class WebActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WmActivityWebBinding binding = WmActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rlInfo.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
