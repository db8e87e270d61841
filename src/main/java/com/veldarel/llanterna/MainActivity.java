package com.veldarel.llanterna;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysalio.lib.activity.BasicActionBarActivity;
import com.sysalio.lib.activity.drawer.AdapterDrawer;
import com.sysalio.lib.activity.drawer.Drawer;
import com.sysalio.lib.activity.drawer.DrawerOptions;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.admob.AdMob;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;
import com.sysalio.lib.sound.MediaManager;
import com.veldarel.llanternaruss.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Classe principal.
 * Variables globals:
 * <pre>
 * 	camara			: Existeix camara
 * 	camera			: Camara Android
 * 	doubleBackToExitPressedOnce : Double click per tancar
 * 	isLighOn		: Estat llum
 * 	pm				: PackageManager
 * 	segadors		: Pulsar himne nacional
 * 	songPos			: Posició de la cançó del himne nacional
 * 
 * 	adapterDrawer 	: Adaptador per el drawer
 * 	arrayListDrawer : Elements del drawer
 * 	buttonHimne 	: Boto de pulsar himne nacional
 * 	mDrawerLayout 	: Layout before the list item
 * 	mDrawerList 	: Principal List
 * 	mDrawerToggle 	: DrawerToggle
 * 	media 			: Reproductor de himne nacional
 * 	rela 			: Layout
 * 	scrollView1 	: Layout desplaçable
 * 	textViewHimne 	: Text de himne nacional
 * </pre>
 * @see BasicActionBarActivity
 * */
public class MainActivity extends BasicActionBarActivity {
	
	/**
	 * True si hi ha camara, false no hi ha.
	 */
	private boolean camara;
	/**
	 * Camara android
	 */
	private Camera camera;
	
	/**
	 * Double click per tencar
	 */
	private boolean doubleBackToExitPressedOnce;
	
	/**
	 * Estat llum first time false
	 */
	private boolean isLighOn = false;

	
	/**
	 * PackageManager de Android
	 */
	private PackageManager pm;
	/**
	 * Activar himne nacional? First time TRUE
	 */
	private boolean segadors = true;
	/**
	 * Posició de reproducció de la cançó del himne nacional
	 */
	private int songPos = 0;
	
	/**
	 * adapterDrawer per el drawer
	 * @see AdapterDrawer
	 */
	private AdapterDrawer adapterDrawer;
	/**
	 * List amb el elements del drawer
	 * @see Drawer
	 */
	private ArrayList<Drawer> arrayListDrawer;
	/**
	 * Mostra o amaga el text del himne nacional
	 */
	private Button buttonHimne;
	/**
	 * Layout before the list item
	 */
	private DrawerLayout mDrawerLayout;
	
	/**
	 * Principal List
	 */
	private ListView mDrawerList;
	/**
	 * Drawer Toggle
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	
	/**
	 * Reprodueix el himne nacional
	 */
	private MediaManager media;
	
	/**
	 * Principal layout
	 */
	private RelativeLayout rela;
	/**
	 * ScrollView secundary
	 */
	private ScrollView scrollView1;
	
	/**
	 * TextView himne
	 */
	private TextView textViewHimne;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		screenOn();
		setContentView(R.layout.activity_main);
		hideToolBarAndTitle();		
		// This builds mDrawerToggle, which onPostCreate syncs after onCreate returns, so it must
		// run here.
		initVariables();
		
		// Admob
		AdMob.IS_ADMOB = Shared.getData(this, "92E1007F8CA6DBE6FC277797F50BA691", true);
		Logs.setIsDebug(false);
		AdMob.showAdmobSmall(this, R.id.ad, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdMob.showAdmobFull(this, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY", 5);
		
		// Himmne Nacional
		buttonHimne = (Button) findViewById(R.id.buttonHimne);
		textViewHimne = (TextView) findViewById(R.id.textViewHimne);
		
		media = new MediaManager(this);
		media.addSong(R.raw.himne);
		
		// While segadors is true the hymn text is hidden. Each click switches both views together.
		// scrollView1 is assigned further down, but clicks only arrive after onCreate ends.
		buttonHimne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (segadors) {
					textViewHimne.setVisibility(View.VISIBLE);
					scrollView1.setVisibility(View.VISIBLE);
					segadors = false;
				}else {
					textViewHimne.setVisibility(View.GONE);
					scrollView1.setVisibility(View.GONE);
					segadors = true;
				}
			}
		});
		
		
		// Comprovar si existeix camào
		rela = (RelativeLayout) findViewById(R.id.relativeLayout1);
        pm = getPackageManager();
        // When camara is false, the open and close methods only change the background and
        // brightness and never touch the camera.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
           // device has no camera
           Logs.error("Device has no camera!");
           Toast.makeText(getApplicationContext(), "Device has no camera!", Toast.LENGTH_SHORT ).show();
           camara = false;
           
        }else{
        	camara = true;
        }
        
        // This needs rela and pm, which are set above.
        obrirLedCamara(); //Per defecte el Led s'obre
        
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        rela.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
           	 // Without a camera, isLighOn stays false, so every tap goes to obrirLedCamara.
           	 if(isLighOn){
           		tancarLedCamara();
           	 }else{
           		obrirLedCamara();
           	 }
            }
         });

		
	}
	

	/**
	 * Metode que executa la camara i amb el flash s'obre la llum.
	 * */
	@SuppressLint("NewApi")
	private void obrirLedCamara() {
		try {
           // The background and brightness change even when there is no camera.
           rela.setBackgroundResource(R.drawable.open);

           canviarClarorPantalla(1.0);// Maxim clarícia

           // isLighOn becomes true whenever a camera exists, even without a flash or when opening
           // fails. The next tap then runs tancarLedCamara.
           if(!isLighOn && camara){
         	 //Led camera on
        	 isLighOn = true;
        	 
        	 if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){

          	   Logs.info("torch is turn on!");
          	   // Camera.open returns null when there is no back-facing camera. It throws if the
          	   // camera is in use, and the outer catch turns that into a toast.
          	   camera = Camera.open(); // Obrim camara
          	   
          	   if (camera == null) {
          		   showToast("Camara not found");
         		}else{

				Logs.debug(Build.MODEL + " " + Build.MANUFACTURER);

                Camera.Parameters p = camera.getParameters();

                //These models use the plain flash mode instead of torch.
                if (Build.MODEL.startsWith("GT-P1000") || 
                	Build.MODEL.startsWith("S5360") ||
                	Build.MODEL.startsWith("GT-5830L") ||
                	Build.MODEL.startsWith("GT-S5830")) {

                    Logs.debug("This is Samsung Galaxy Tab.");

                    // On these models the flash fires only through autofocus, which is why the
                    // callback is empty.
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    camera.setParameters(p);
                    camera.startPreview();

                    //trigger autofocus to fire the flash
                    camera.autoFocus(new Camera.AutoFocusCallback() {
						
						@Override
						public void onAutoFocus(boolean arg0, Camera arg1) {}
					});

                }

                //Other devices: torch mode.
                else {

                    //Prepare and open camera
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    camera.startPreview();

                    //set a dummy preview texture
                    if (Util.hasHoneycomb()) {
                        try {
                            // This gives the preview a surface without any view. setPreviewTexture
                            // exists only from Honeycomb on.
                            camera.setPreviewTexture(new SurfaceTexture(0));
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                }
         		}
        	 }

          }
			
		} catch (Exception e) {
			showToast("Error to open flash");
			Logs.error(e.getMessage());
		}
	
		
	}
	
	/**
	 * Metode que atura la camara i amb el flash es tanca la llum.
	 * */
	private void tancarLedCamara() {
		
		try {
          rela.setBackgroundResource(R.drawable.close);

          canviarClarorPantalla(0.5); // Minim clarícia

          if(isLighOn && camara){
        	 //Flash turnoff
       	     isLighOn = false;
       	     if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){

         	     if(camera != null){

          	         Logs.info("torch is turn off!");

          	         //These models use the plain flash mode instead of torch.
          	         if (Build.MODEL.startsWith("GT-P1000") || 
        	                 Build.MODEL.startsWith("S5360") ||
        	                 Build.MODEL.startsWith("GT-5830") ||
        	                 Build.MODEL.startsWith("GT-S5830")) {

         	                 // For these models the camera stays open with the preview running;
         	                 // only the flash mode is switched off.
         	                 Camera.Parameters p = camera.getParameters();
               	             p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
               	             camera.setParameters(p);

         	             }else{

         	                 // Releasing the camera and nulling it lets the next obrirLedCamara
         	                 // open it again from scratch.
         	                 camera.stopPreview();
         	                 camera.release();
         	                 camera = null;
         	             }
         	    
         	         }

       	          }
             }
          
		} catch (Exception e) {
			showToast("Error to close flash");
			Logs.error(e.getMessage());
		}
		
			
	}
	
	

	@Override
	protected void onStop() {
		// The layout is disabled first so a tap cannot turn the light back on while stopping.
		// onResume enables it again.
		rela.setEnabled(false);
		super.onStop();
		
		// tancar llum
		tancarLedCamara();
		
		// Tencar himne nacional
		if (media.isPlaying()) {
			// Resetting the position makes the next play start from the beginning.
			songPos = 0;
			media.stop();
		}
	}
	
	@Override
	public void onResume(){
	    super.onResume();
	    rela.setEnabled(true);
	    
	}
	
	
	@Override
	public void onBackPressed() {
		// Si est obert el dobleClick per tencar
		if (doubleBackToExitPressedOnce) {
			rela.setEnabled(false);
			tancarLedCamara();
			super.onBackPressed();
			return;
		}
		this.doubleBackToExitPressedOnce = true;
		showToast(getString(R.string.back_again));
		// The Handler is created on the main thread, so the reset runs there.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);

	}
	
	
	// DRAWER //
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/***
	 * Listener per les elements de la DrawerUI
	 * */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DrawerOptions.selectItem(MainActivity.this, position);

			// Close the drawer
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
		}
	}
	
	// Boto drawer
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the drawer and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// SetupActionBar
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	// DRAWER
	
	@Override
	public void initVariables() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		
		arrayListDrawer = DrawerOptions.fillArrayListDrawer(this);
		adapterDrawer = new AdapterDrawer(this, arrayListDrawer);
		mDrawerList.setAdapter(adapterDrawer);

		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		com.sysalio.lib.R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		com.sysalio.lib.R.string.open, /* "open drawer" description for accessibility */
		com.sysalio.lib.R.string.close /* "close drawer" description for accessibility */
		);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public void clickListener() {
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonStop:
			// Stop
			if (media.isPlaying()) {
				// Stop rewinds to the start so the next Play begins from zero. It does nothing
				// while paused.
				media.pause();
				songPos = 0;
				media.setSongPossition(songPos);
			}
			break;
		case R.id.buttonPlay:
			// Play
			if (media.isPlaying()) {
				media.pause();
				// Pausing saves the position. Play restores it only when it is non-zero, and sets
				// the volume to half of the maximum with integer division, for example 15 gives 7.
				songPos = media.getSongPossition();
			}else {
				if (songPos != 0) media.setSongPossition(songPos);
				media.setVolume(media.getMaxVolume()/2);
				media.play();
			}
			break;
		default:
			break;
		}
	}
	
	

	
	
	
}
