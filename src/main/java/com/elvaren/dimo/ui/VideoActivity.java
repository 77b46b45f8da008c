/*
 * Full-screen player that streams the configured video URL onto a SurfaceView. Preparation starts
 * when the surface is created, and a cancelable buffering dialog covers loading and later
 * rebuffering. Playback begins only after both the prepared callback and a nonzero video size have
 * arrived, in either order. Pausing releases the player and clears that state, and reaching the
 * end of the video closes the activity.
 */
package com.elvaren.dimo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvaren.dimo.R;
import com.elvaren.dimo.ServerConfig;

public class VideoActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, MediaPlayer.OnInfoListener {

	private SurfaceView surfaceView;

	private MediaPlayer mMediaPlayer;

	private String videoUrl;

	private int videoWidth;

	private int videoHeight;

	private SurfaceHolder surfaceHolder;

	private ProgressDialog bufferingDialog;
	
	/**
	 * Set by onVideoSizeChanged for a nonzero size; together with prepared it gates startPlayback.
	 */
	private boolean sizeReady = false; 
	private boolean prepared = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.video_view);
		surfaceView = (SurfaceView) this.findViewById(R.id.surface);
		// Places the surface above the window so the video is not hidden by other content.
		surfaceView.setZOrderOnTop(true);
		
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		adjustWindowSize();
	}

	/**
	 * Sizes the window to the full display in pixels, centered.
	 */
	private void adjustWindowSize(){
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels; // 屏幕宽(px，如：480px)
		int height = dm.heightPixels; // 屏幕高（px，如：800p）

		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER); 
		lp.width = width;
		lp.height = height;
		win.setAttributes(lp);
	}
	
	private void preparePlayer(){
		// Clears the size and prepared flags so a new preparation waits for fresh callbacks.
		resetState();
		
		bufferingDialog = new ProgressDialog(VideoActivity.this, R.style.Theme_ProgressDialog);
		bufferingDialog.setMessage(getResources().getString(R.string.video_buffering));
		bufferingDialog.setCancelable(true);
		bufferingDialog.show();
		
		try {
			videoUrl = ServerConfig.getInstance(this).getVideoUrl();
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(videoUrl);
			mMediaPlayer.setDisplay(surfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Prepares asynchronously, so onPrepared later dismisses the dialog; any exception
			// during setup is only logged.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnInfoListener(this);
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
		} catch (Exception e) {
			Log.e("MediaPlayerDemo", "error: " + e.getMessage(), e);
		}
	}
	
	private void releasePlayer(){
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.d("MediaPlayerDemo", "onCompletion called");
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.d("MediaPlayerDemo", "onPrepared called");
		
		prepared = true;
		
		if (bufferingDialog != null) {
			bufferingDialog.dismiss();
		}
		
		// Either callback may arrive last, so both check the pair of flags, and whichever comes
		// second starts playback.
		if (prepared && sizeReady) {
            startPlayback();
        }
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.d("MediaPlayerDemo", "surfaceChanged called");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d("MediaPlayerDemo", "surfaceDestroyed called");
	}

	/**
	 * Each newly created surface prepares a fresh player, so a surface recreated after onPause
	 * gets a new one.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.d("MediaPlayerDemo", "surfaceCreated called");
		preparePlayer();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		Log.v("MediaPlayerDemo", "onVideoSizeChanged called");
		// A zero dimension is logged and ignored, leaving sizeReady false so playback does not
		// start.
		if (width == 0 || height == 0) {
			Log.e("MediaPlayerDemo", "invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		sizeReady = true;
		videoWidth = width;
		videoHeight = height;
		if (prepared && sizeReady) {
			startPlayback();
		}
	}
	
	private void resetState(){
		videoWidth = 0;
		videoHeight = 0;
		prepared = false;
		sizeReady = false;
	}

	private void startPlayback() {
		Log.v("MediaPlayerDemo", "startVideoPlayback");
		// Sizes the surface buffer to the video's own width and height before starting.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		mMediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bufferingDialog != null) {
			bufferingDialog.dismiss();
		}
		// The player is released here as well as in onDestroy, so streaming stops on pause. The
		// second release does nothing because releasePlayer skips a null player.
		releasePlayer();
		resetState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
		resetState();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d("MediaPlayerDemo", "oninfo  what:"+what+"  extra:"+extra);
		// Shows the buffering dialog while the stream stalls and hides it when buffering ends;
		// returning false leaves the info event unhandled.
		if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
			if (bufferingDialog != null) {
				bufferingDialog.dismiss();
			}
		}else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
			if (bufferingDialog != null) {
				bufferingDialog.show();
			}
		}
		return false;
	}
}
