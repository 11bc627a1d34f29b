/*
 * Android activity that starts the game and hosts it. It hands itself to the storage, file,
 * application-data and sound classes through their static fields, starts the accelerometer, makes
 * the window full-screen and keeps the screen on. It then shows an OpenGL renderer as its only
 * view. Later lifecycle calls go to that renderer and the accelerometer, and window focus changes
 * pause or resume the application state.
 */
package dormerix.justjump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.AndroidAccelerometer;
import dormerix.system.FileManager;
import dormerix.system.InternalStorage;
import dormerix.system.OpenGLRenderer;
import dormerix.system.SoundEngine;

import com.buongiorno.wrapper.SuperStartActivity;
import com.buongiorno.wrapper.util.Utils;

public class AppActivity extends SuperStartActivity {

	OpenGLRenderer renderer;
	
    /**
     * Both are set at the start of onCreate, so they refer to the most recently created activity.
     */
    public static AppActivity instance = null;
	public static Context context = null;
	
	protected static Vibrator vibrator = null;
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		context = this;
		instance = this;
        
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        
        //Set context for other classes
        InternalStorage.m_Context = this;
        FileManager.m_Context = this;
        ApplicationData.m_AppActivity = this;
        SoundEngine.m_AppActivity = this;
        CGSoundSystem.m_AppActivity = this;
        
        //Init Accelerometer
        AndroidAccelerometer  sensor = AndroidAccelerometer.getInstance();
        sensor.init(context);
        
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the renderer setup below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The renderer is created once per onCreate. It is the object that onResume and onPause
        // later forward to.
        renderer = new OpenGLRenderer(this);
        setContentView(renderer);
    }
    
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	// The guards make a transition happen only when the state changes: gaining focus resumes
    	// only a paused app, and losing focus pauses only a running one.
    	if(hasFocus)
    	{
    		if(ApplicationData.getPauseApp())
    			ApplicationData.resumeApp();
    	}
    	else {
    		if(!ApplicationData.getPauseApp())
    			ApplicationData.pauseApp();
    	}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // The renderer and accelerometer are resumed with the activity and paused with it in
        // onPause, so both stop while the activity is not in the foreground.
        renderer.onResume();
        AndroidAccelerometer.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        renderer.onPause();
        AndroidAccelerometer.getInstance().onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The process exits only when the application data flag asks for it. Otherwise destroying
        // the activity leaves the process running.
        if(ApplicationData.m_bDestroyApp){
            
        	Utils.exit(0);
        }
    }
    
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity. ApplicationData
        // alone decides what back does.
        ApplicationData.backPressed();
    }
    
    public void adWhirlGeneric(){
    	System.out.println("In adWhirlGeneric()");
    }
    
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
    }
    
    // vibrates for the given number of milliseconds
    public void vibrate(int nMiliseconds) {
    	// Nothing vibrates if getSystemService returned no Vibrator in onCreate.
    	if(vibrator != null) {
    		vibrator.vibrate(nMiliseconds);
    	}
    }
    
    private static class OrientationClickListener implements View.OnClickListener {
        private Activity activity;
        public OrientationClickListener(Activity a) {
            this.activity = a;
        }
        
        // maps the clicked view to a requested screen orientation
        public void onClick(View v) {
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            int id = v.getId();
            switch(id) {
                case 2131296349:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case 2131296350:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case 2131296351:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case 2131296352:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case 2131296353:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case 2131296354:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case 2131296355:
                    orientation = 
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
            }
            activity.setRequestedOrientation(orientation);
        }
    }
}
