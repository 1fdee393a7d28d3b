/*
 * Binds the activity_video_convert layout. inflate builds the tree and passes its root to bind,
 * which resolves 29 child views by id plus one more that it wraps in its own PopNumberTipsBinding,
 * then stores all 30 in final fields. Callers reach each view through these fields instead of
 * searching the tree. A missing id aborts the whole bind, so no partly filled instance is ever
 * created.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.third.media.IjkVideoView;
import com.welvalix.converter.ui.widget.ConfigView;

public final class ActivityVideoConvertBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnCommit;

    @NonNull
    public final ConfigView configFormat;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final PopNumberTipsBinding layoutTips;

    @NonNull
    public final LinearLayout llAllFormat;

    @NonNull
    public final LinearLayout llCodeRate;

    @NonNull
    public final LinearLayout llDetail;

    @NonNull
    public final LinearLayout llFormat;

    @NonNull
    public final LinearLayout llFrameRate;

    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final LinearLayout llResolution;

    @NonNull
    public final LinearLayout llSaveName;

    @NonNull
    public final TextView saveFree;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final NestedScrollView svContent;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAllFormat;

    @NonNull
    public final TextView tvAuto;

    @NonNull
    public final TextView tvCodeRate;

    @NonNull
    public final TextView tvExtension;

    @NonNull
    public final TextView tvFrameRate;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvResolution;

    @NonNull
    public final TextView tvSaveName;

    @NonNull
    public final TextView tvVideoEnd;

    @NonNull
    public final TextView tvVideoFormatOriginal;

    @NonNull
    public final TextView tvVideoStart;

    @NonNull
    public final IjkVideoView videoView;

    private ActivityVideoConvertBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView btnBack, @NonNull final TextView btnCommit,
            @NonNull final ConfigView configFormat, @NonNull final ImageView ivExpand,
            @NonNull final ImageView ivPlay, @NonNull final PopNumberTipsBinding layoutTips,
            @NonNull final LinearLayout llAllFormat, @NonNull final LinearLayout llCodeRate,
            @NonNull final LinearLayout llDetail, @NonNull final LinearLayout llFormat,
            @NonNull final LinearLayout llFrameRate, @NonNull final LinearLayout llMore,
            @NonNull final LinearLayout llResolution, @NonNull final LinearLayout llSaveName,
            @NonNull final TextView saveFree, @NonNull final SeekBar seekbar,
            @NonNull final NestedScrollView svContent, @NonNull final Toolbar toolbar,
            @NonNull final TextView tvAllFormat, @NonNull final TextView tvAuto,
            @NonNull final TextView tvCodeRate, @NonNull final TextView tvExtension,
            @NonNull final TextView tvFrameRate, @NonNull final TextView tvHelp,
            @NonNull final TextView tvResolution, @NonNull final TextView tvSaveName,
            @NonNull final TextView tvVideoEnd, @NonNull final TextView tvVideoFormatOriginal,
            @NonNull final TextView tvVideoStart, @NonNull final IjkVideoView videoView) {
        // Each lookup result is assigned unchanged. The parameter order must match the argument
        // order in bind: many parameters share the type TextView or LinearLayout, so a swapped
        // pair would still compile and silently bind the wrong views.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCommit = btnCommit;
        this.configFormat = configFormat;
        this.ivExpand = ivExpand;
        this.ivPlay = ivPlay;
        this.layoutTips = layoutTips;
        this.llAllFormat = llAllFormat;
        this.llCodeRate = llCodeRate;
        this.llDetail = llDetail;
        this.llFormat = llFormat;
        this.llFrameRate = llFrameRate;
        this.llMore = llMore;
        this.llResolution = llResolution;
        this.llSaveName = llSaveName;
        this.saveFree = saveFree;
        this.seekbar = seekbar;
        this.svContent = svContent;
        this.toolbar = toolbar;
        this.tvAllFormat = tvAllFormat;
        this.tvAuto = tvAuto;
        this.tvCodeRate = tvCodeRate;
        this.tvExtension = tvExtension;
        this.tvFrameRate = tvFrameRate;
        this.tvHelp = tvHelp;
        this.tvResolution = tvResolution;
        this.tvSaveName = tvSaveName;
        this.tvVideoEnd = tvVideoEnd;
        this.tvVideoFormatOriginal = tvVideoFormatOriginal;
        this.tvVideoStart = tvVideoStart;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view passed to bind, not a copy; every public view field was found
        // among its descendants.
        return rootView;
    }

    @NonNull
    public static ActivityVideoConvertBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root comes back detached and without
        // parent-derived layout params, and the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoConvertBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params for parent
        // while returning the root itself. addView then appends it after parent's existing
        // children. parent must not be null when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_video_convert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoConvertBinding bind(@NonNull final View rootView) {
        // Any missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // id is updated before each lookup, so on a break it names the view just found
            // missing. For example, a layout lacking iv_expand fails with id equal to
            // R.id.iv_expand, and the ids after it are never checked.
            id = R.id.btn_back;
            final ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_commit;
            final TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
            if (btnCommit == null) {
                break missingId;
            }

            id = R.id.config_format;
            // The generic lookup casts to the local variable's type, so a view of another class
            // under config_format fails with ClassCastException here, not with the missing-id
            // message.
            final ConfigView configFormat = ViewBindings.findChildViewById(rootView, id);
            if (configFormat == null) {
                break missingId;
            }

            id = R.id.iv_expand;
            final ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.iv_play;
            final ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.layout_tips;
            // Fetched as a plain View because only PopNumberTipsBinding.bind decides how it is
            // read. The null check here covers only a missing layout_tips.
            final View layoutTips = ViewBindings.findChildViewById(rootView, id);
            if (layoutTips == null) {
                break missingId;
            }
            // Runs in the middle of the sequence, so any exception from the nested bind propagates
            // before ll_all_format and later ids are checked. Such an exception does not go
            // through the missing-id message below.
            final PopNumberTipsBinding binding_layoutTips = PopNumberTipsBinding.bind(layoutTips);

            id = R.id.ll_all_format;
            final LinearLayout llAllFormat = ViewBindings.findChildViewById(rootView, id);
            if (llAllFormat == null) {
                break missingId;
            }

            id = R.id.ll_code_rate;
            final LinearLayout llCodeRate = ViewBindings.findChildViewById(rootView, id);
            if (llCodeRate == null) {
                break missingId;
            }

            id = R.id.ll_detail;
            final LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
            if (llDetail == null) {
                break missingId;
            }

            id = R.id.ll_format;
            final LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
            if (llFormat == null) {
                break missingId;
            }

            id = R.id.ll_frame_rate;
            final LinearLayout llFrameRate = ViewBindings.findChildViewById(rootView, id);
            if (llFrameRate == null) {
                break missingId;
            }

            id = R.id.ll_more;
            final LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
            if (llMore == null) {
                break missingId;
            }

            id = R.id.ll_resolution;
            final LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
            if (llResolution == null) {
                break missingId;
            }

            id = R.id.ll_save_name;
            final LinearLayout llSaveName = ViewBindings.findChildViewById(rootView, id);
            if (llSaveName == null) {
                break missingId;
            }

            id = R.id.save_free;
            final TextView saveFree = ViewBindings.findChildViewById(rootView, id);
            if (saveFree == null) {
                break missingId;
            }

            id = R.id.seekbar;
            final SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.sv_content;
            final NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_all_format;
            final TextView tvAllFormat = ViewBindings.findChildViewById(rootView, id);
            if (tvAllFormat == null) {
                break missingId;
            }

            id = R.id.tv_auto;
            final TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
            if (tvAuto == null) {
                break missingId;
            }

            id = R.id.tv_code_rate;
            final TextView tvCodeRate = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeRate == null) {
                break missingId;
            }

            id = R.id.tv_extension;
            final TextView tvExtension = ViewBindings.findChildViewById(rootView, id);
            if (tvExtension == null) {
                break missingId;
            }

            id = R.id.tv_frame_rate;
            final TextView tvFrameRate = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameRate == null) {
                break missingId;
            }

            id = R.id.tv_help;
            final TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_resolution;
            final TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvResolution == null) {
                break missingId;
            }

            id = R.id.tv_save_name;
            final TextView tvSaveName = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveName == null) {
                break missingId;
            }

            id = R.id.tv_video_end;
            final TextView tvVideoEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoEnd == null) {
                break missingId;
            }

            id = R.id.tv_video_format_original;
            final TextView tvVideoFormatOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoFormatOriginal == null) {
                break missingId;
            }

            id = R.id.tv_video_start;
            final TextView tvVideoStart = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoStart == null) {
                break missingId;
            }

            id = R.id.video_view;
            // Last of the 30 lookups. A break here means every earlier view was found, so the
            // message names video_view alone.
            final IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, with binding_layoutTips in the slot for
            // layout_tips instead of the raw view. The root cast throws ClassCastException unless
            // bind received a ConstraintLayout.
            return new ActivityVideoConvertBinding((ConstraintLayout) rootView, btnBack, btnCommit,
                    configFormat, ivExpand, ivPlay, binding_layoutTips, llAllFormat, llCodeRate,
                    llDetail, llFormat, llFrameRate, llMore, llResolution, llSaveName, saveFree,
                    seekbar, svContent, toolbar, tvAllFormat, tvAuto, tvCodeRate, tvExtension,
                    tvFrameRate, tvHelp, tvResolution, tvSaveName, tvVideoEnd, tvVideoFormatOriginal,
                    tvVideoStart, videoView);
        }
        // id still holds the last value assigned before the break. getResourceName resolves it to
        // a package:type/entry string, so the NullPointerException text ends in id/ followed by
        // the missing view's name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
