/*
 * Describes a video by path, size, frame rate and bitrate, and turns a source and target pair into
 * an ffmpeg argument string. transform copies into the builder only the target values that are
 * positive and differ from the source. It picks a video encoder from the target extension, adds
 * fixed audio and container settings for a few formats, and joins the built arguments with spaces.
 */
package com.welvalix.converter.bean

import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.isSameFormat
import com.filefromatflex.ffmpegbuilder.SupportEncoder
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import java.io.File

data class Video(val filePath:String,val width:Int,val height:Int,val framerate:Int,val bitrate:Int){

    /**
     * Both branches build the same filter: each side shrinks only when larger than the target,
     * aspect is kept, and the frame is padded to the target size with the picture centred.
     */
    private fun scale(output: Video):String{
        // 缩放到不超过目标尺寸并保持比例，其余部分居中填充
        return if(width > height){
            "scale='min(${output.width}\\,iw)':min'(${output.height}\\,ih)':force_original_aspect_ratio=decrease,pad=${output.width}:${output.height}:(${output.width}-iw)/2:(${output.height}-ih)/2"
        }else{
            "scale='min(${output.width}\\,iw)':min'(${output.height}\\,ih)':force_original_aspect_ratio=decrease,pad=${output.width}:${output.height}:(${output.width}-iw)/2:(${output.height}-ih)/2"
        }
    }

    fun transform(output: Video): String {
        val inputPath = filePath
        val extension = File(output.filePath).extensionLowercase()
        val builder = FFmpegBuilder().
        addInput(inputPath).
        // 输出文件
         addOutput(output.filePath)

        // The target bitrate is in bits per second and is passed in k with integer division, so
        // 2500000 becomes -b:v 2500k.
        if(bitrate != output.bitrate && output.bitrate > 0){
            builder.addExtraArgs("-b:v ${output.bitrate / 1000}k")
        }

        // Scaling needs both target dimensions positive and at least one of them different from
        // the source.
        if((width != output.width || height != output.height) && output.width > 0 && output.height > 0){
            builder.setVideoFilter(scale(output))
        }

        // When no encoder matches the extension, no video codec is set here.
        val videoEncoder = SupportEncoder.getSupportedEncoder(extension, true);
        if (videoEncoder != null) {
            builder.setVideoCodec(videoEncoder)
        }

        if(framerate != output.framerate && output.framerate > 0){
            builder.setVideoFrameRate(output.framerate, 1)
        }

        // 3gp and 3g2 targets get mono 8000 Hz amr_nb audio and a fixed 176x144 size.
        if (extension.isSameFormat("3g2", "3gp")) {
            builder
                .setAudioBitRate(122000)
                .setAudioSampleRate(8000)
                .setAudioChannels(1)
                .setAudioCodec("amr_nb")
                .setVideoResolution("176x144")
        }else if (extension.isSameFormat("webm")) {
            builder
                .setAudioCodec("libvorbis")
                .setAudioChannels(2)
                .setAudioSampleRate(44100)
        }else if (extension.isSameFormat("rm")) {
            builder
                .setFormat("mp4")
                .setAudioCodec("aac")
                .setStrict(FFmpegBuilder.Strict.EXPERIMENTAL)
        }else if (extension.isSameFormat("amv")) {
            // amv replaces the encoder chosen above with h263 and writes avi at 176x144.
            builder
                .setFormat("avi")
                .setAudioCodec("aac")
                .setVideoCodec("h263")
                .setVideoResolution("176x144")
        }

        // 返回命令行参数

        return builder.done().build().joinToString(" ")
    }
}
