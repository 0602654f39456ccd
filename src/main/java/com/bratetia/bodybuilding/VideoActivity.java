/*
 * Plays a looping video from the video_path extra, with tap-to-pause, a full-screen toggle that
 * switches to landscape, and a shop button leading to ShopActivity. Full-screen state lives in
 * isFullScreen, which onSaveInstanceState stores so onCreate can restore the hidden bars after
 * recreation. Each creation also deletes .mp4 files from the cache directory.
 */
package com.bratetia.bodybuilding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener{

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Read by onClick, onBackPressed and onSaveInstanceState; only enterFullScreen, exitFullScreen
	 * and the restore in onCreate change it.
	 */
	boolean isFullScreen = false;
	MyVideoView videoView;
	ImageView fullScreenButton,shopButton;
	private Toolbar toolbar;
	Context context;
	TextView titleView;
	View controls;
	/**
	 * Reverses enterFullScreen: portrait orientation, visible system UI and action bar, hidden
	 * controls, and the enter icon restored.
	 */
	void exitFullScreen(){
		controls.setVisibility(View.INVISIBLE);
		isFullScreen = false;
		fullScreenButton.setImageResource(R.drawable.ic_fullscreen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		getSupportActionBar().show();
	}
	void enterFullScreen(){
		controls.setVisibility(View.VISIBLE);

		isFullScreen = true;
		// Requesting landscape may recreate the activity, and isFullScreen is saved before that
		// and read back in onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		getSupportActionBar().hide();
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	void initHook(){
	}

	@Override
	public void onBackPressed() {
		// In full screen, back is routed through the full-screen button's click, so it reaches
		// exitFullScreen instead of closing.
		if(isFullScreen) {
			fullScreenButton.performClick();
		}else{
			String loveClicked=PreferenceManager.getDefaultSharedPreferences(VideoActivity.this).getString("BodyBuildingLove", "no");
			if(PreferenceManager.getDefaultSharedPreferences(VideoActivity.this).getString("BodyBuildingRate", "no") =="no")
			{
				if (loveClicked == "no")
					new LoveDialog(this, false).show();
				else
					new RateDialog(this, false).show();
			}else
				finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Shared click handler. text_buy_ad_free opens the shop in ad mode unless the user is
		// already ad-free.
		switch (v.getId()){
			case R.id.full_screen_button:
				if(isFullScreen){
					exitFullScreen();
				}else{
					enterFullScreen();
				}
				break;
			case R.id.sub_button:
				// Subscribers get an info screen. Others reach the shop in main mode only when
				// online, and otherwise see an alert.
				if(LandingActivity.isSubscribed){
					AdFreeHelper.showSubscribedInfo(context);
				}else{
					if(DeviceUtils.isNetworkAvailable(context)) {
						Intent subLaunchIntent = new Intent(context, ShopActivity.class);
						subLaunchIntent.putExtra("mode", "main");
						startActivity(subLaunchIntent);
					}else{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
						alertDialog.setTitle("No Connectivity!")
								.setMessage("Internet Connection Required.")
								.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alertDialog1 = alertDialog.create();
						alertDialog1.show();
					}
				}
				break;
			case R.id.text_buy_ad_free:
				if(LandingActivity.isAdFree){
					Toast.makeText(this,"You already have this",Toast.LENGTH_LONG).show();
				}else{
					Intent adFreeLaunchIntent = new Intent(context, ShopActivity.class);
					adFreeLaunchIntent.putExtra("mode", "ad");

					startActivity(adFreeLaunchIntent);
				}
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LandingActivity.makeWindowTransparent(this);

		setContentView(R.layout.video_item);

		controls=findViewById(R.id.controls_background);

		context=this;
		initHook();

		fullScreenButton=findViewById(R.id.full_screen_button);
		fullScreenButton.setOnClickListener(this);
		toolbar = findViewById(R.id.video_item_toolbar);
		setSupportActionBar(toolbar);

		ImageView backButton=findViewById(R.id.back_button);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		titleView=findViewById(R.id.title_text_view);
		Typeface headingFont=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
		titleView.setTypeface(headingFont);
		titleView.setText(getIntent().getStringExtra("title"));

		shopButton=findViewById(R.id.sub_button);
		shopButton.setOnClickListener(this);

		// After recreation, full screen is restored with window flags and the exit icon, so the
		// next press of the button calls exitFullScreen.
		if(savedInstanceState!=null){
			isFullScreen=savedInstanceState.getBoolean("isFullScreen");
			if(isFullScreen){
				getSupportActionBar().hide();
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
			}
		}

		// Removes leftover videos: for a.mp4 the suffix from the last dot is .mp4, so it is
		// deleted. The match is case-sensitive, so A.MP4 stays.
		File dir = getCacheDir();
		String name=null;
		String[] children = dir.list();
	    for(String child:children){
	    	try{
			    name=child;
			    if (name.substring(name.lastIndexOf(".")).equals(".mp4")) {
				    File fileToDel=new File(dir,name);
				    fileToDel.delete();
			    }
		    }catch(Exception e){
				// names without an extension are skipped
			}
	    }

		videoView= findViewById(R.id.video_view);
		// Consumes only ACTION_DOWN, toggling between pause and play; other events fall through to
		// the view.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					if(videoView.isPlaying())
						videoView.pause();
					else
						videoView.start();
					return true;
				}
				return false;
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Set on each prepare so the clip repeats until the user pauses it.
				mp.setLooping(true);
			}
		});
		try {
			videoView.setVideoPath(getIntent().getStringExtra("video_path"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoView.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes playback on every return, even if the user had paused by tapping. At launch this
		// follows the start call in onCreate.
		videoView.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so onCreate can rebuild full screen after a rotation.
		outState.putBoolean("isFullScreen", isFullScreen);
		super.onSaveInstanceState(outState);
	}

}
