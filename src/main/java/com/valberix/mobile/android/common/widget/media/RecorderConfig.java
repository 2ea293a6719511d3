package com.valberix.mobile.android.common.widget.media;

import android.os.Build;

/**
 * 媒体记录器配置
 */
public class RecorderConfig{
	// Frames per second
	private int frameRate = 13;
	private int frameRateMax = 15;
	private int videoQuality = 12;
	/**
	 * Evaluated once at class load. API 10 and above get the larger video bitrate, 44100 Hz audio
	 * and mp4; older devices get 8000 Hz and 3gp.
	 */
	private static boolean isModernSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
	// Bit rate (in bits/second) at which video should be encoded
	private int videoBitrate = isModernSdk ? 0x15002 : 0x12000;
	// Number of audio channels
	private int audioChannels = 1;

	// Bit rate (in bits/second) at which audio should be encoded
	private int audioBitrate = 96000;
	private int maxFileSize = 1000000;

	public int getAudioSampleRate() {
		return audioSampleRate;
	}

	// Sampling rate of the audio data
	private int audioSampleRate = isModernSdk ? 44100 : 8000;

	private String outputFormat = isModernSdk ? "mp4" : "3gp";

	public int getFrameRate() {
		return frameRate;
	}

	public String getOutputFormat() {
		return outputFormat;
	}

	public int getFrameRateMax() {
		return frameRateMax;
	}

	public int getVideoQuality() {
		return videoQuality;
	}

	public void setVideoQuality(int videoQuality) {
		this.videoQuality = videoQuality;
	}

	public int getVideoBitrate() {
		return videoBitrate;
	}

	public int getAudioBitrate() {
		return audioBitrate;
	}

	public void setAudioBitrate(int audioBitrate) {
		this.audioBitrate = audioBitrate;
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}
}
