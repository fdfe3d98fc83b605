/*
 * Builds the app's main menu screen and seeds default calculator settings. On creation it writes
 * default values into the private "cinema_tools.prefs" store for any key not yet present, then
 * fills the main_menu_list layout with one clickable row per menu entry, each an icon plus label
 * followed by a one-pixel divider. Each row's click listener calls a launch method that starts the
 * matching screen, either a dedicated activity or a web view given a URL and title.
 */
package com.vallenor.kodakcinematools;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KodakCinemaToolsMenu extends Activity {

	/**
	 * Must equal MENU_OPTION.length and the number of cases in both switches below; a larger value
	 * throws ArrayIndexOutOfBoundsException on MENU_OPTION, a smaller one drops the trailing
	 * items.
	 */
	static final int NUM_MENU_ITEMS = 7;        // total number of items in the top level menu
	/**
	 * Order matters: an item's index selects its icon and its click action in onCreate, so
	 * reordering here requires reordering both switches.
	 */
	static final String[] MENU_OPTION =         // menu items 
									{
										"Film Calculator",
										"Depth of Field Calculator",
										"Glossary",
										"Lab and Transfer House Locator",
										"Contact",
										"Resources",
										"Film Products",
									};
	
	/* Called when the activity is first created. */
	/* @param savedInstanceState If the activity is being re-initialized after 
	 * previously being shut down then this Bundle contains the data it most 
	 * recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
	*/
	// Function Name: onCreate
	// Function Description: activity life cycle at creation
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
                
      // Implement default settings in shared preferences
      SharedPreferences state = getSharedPreferences("cinema_tools.prefs", MODE_PRIVATE);
      // All edits are staged on one editor and saved by the single commit below; the contains
      // checks mean a default is written once and never overwrites a value changed later.
      SharedPreferences.Editor stateEditor = state.edit();
      
      // Set all states only if they have not been set previously
      if (!state.contains("FOCAL_LENGTH")) {
        // Values are stored as strings even when numeric, such as "50" here, so other screens must
        // read them with getString; reading these keys with getInt would throw ClassCastException.
        stateEditor.putString("FOCAL_LENGTH", 
            "50");
      }
      if (!state.contains("SUBJECT_DISTANCE")) {
        stateEditor.putString("SUBJECT_DISTANCE", 
            "10");
      }
      if (!state.contains("SELECTED_FILM_FORMAT")) {
        stateEditor.putString("SELECTED_FILM_FORMAT", 
            "0");
      }
      if (!state.contains("SELECTED_F_STOP")) {
        stateEditor.putString("SELECTED_F_STOP", 
            "0");
      }
      if (!state.contains("SELECTED_UNITS")) {
        stateEditor.putString("SELECTED_UNITS", 
            "0");
      }
      if (!state.contains("FILM_LENGTH")) {
        stateEditor.putString("FILM_LENGTH", 
            "0");
      }
      if (!state.contains("FRAME_RATE")) {
        stateEditor.putString("FRAME_RATE", 
            "24");
      }
      if (!state.contains("RUNNING_TIME_HOUR")) {
        stateEditor.putString("RUNNING_TIME_HOUR", 
            "0");
      }
      if (!state.contains("RUNNING_TIME_MIN")) {
        stateEditor.putString("RUNNING_TIME_MIN", 
            "0");
      }
      if (!state.contains("RUNNING_TIME_SEC")) {
        stateEditor.putString("RUNNING_TIME_SEC", 
            "0");
      }
      if (!state.contains("SELECTED_FILM_TYPE")) {
        stateEditor.putString("SELECTED_FILM_TYPE", 
            "5");
      }
      // Commit all of the changed preferences to persistent memory
      stateEditor.commit();

		LinearLayout lv = (LinearLayout) findViewById(R.id.main_menu_list);
	    // Example: x = 2 gives the label "Glossary", the glossary icon, and a listener that calls
	    // launchGlossary.
	    for(int x = 0; x < NUM_MENU_ITEMS; x++){
	    	TextView tv = new TextView(this);
			tv.setText(KodakCinemaToolsMenu.MENU_OPTION[x]);
			tv.setTextSize(20);
			tv.setTextColor(Color.WHITE);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setPadding(10, 30, 20, 30);
			ImageView iv = new ImageView(this);
			switch(x){
				case 0:
					iv.setImageResource(R.drawable.mmicon_film_calculator);
					break;
				case 1:
					iv.setImageResource(R.drawable.mmicon_dop_calculator);
					break;
				case 2:
					iv.setImageResource(R.drawable.mmicon_glossary);
					break;
				case 3:
					iv.setImageResource(R.drawable.mmicon_lablocator);
					break;
				case 4 :
					iv.setImageResource(R.drawable.mmicon_contact);
					break;
				case 5 :
					iv.setImageResource(R.drawable.mmicon_resources);
					break;
				case 6 :
					iv.setImageResource(R.drawable.mmicon_film_products);
			}
			iv.setPadding(30, 30, 30, 30);
			// The row is a horizontal LinearLayout by default, so the icon sits left of the label;
			// the listener goes on the whole row so tapping either one responds.
			LinearLayout ll = new LinearLayout(this);
			ll.addView(iv);
			ll.addView(tv);			
			// A new anonymous listener is made per row; each just forwards to the launch method
			// matching the row's index.
			switch(x){
				case 0:
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchFilmCalculator();
						}
					});
					break;
				case 1 :
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchDepthOfField();
						}
					});
					break;
				case 2 :
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchGlossary();
						}
					});
					break;
				case 3:
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchLabLocator();
						}
					});
					break;
				case 4:
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchContact();
						}
					});
					break;
				case 5:
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchResources();
						}
					});
					break;
				case 6:
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							launchFilmProducts();
						}
					});
			}
			lv.addView(ll);
			// A 1-pixel-high TextView with a dark gray background serves as the separator after
			// every row, including the last.
			TextView thin_line = new TextView(this);
			thin_line.setHeight(1);
			thin_line.setBackgroundResource(R.color.dark_gray);
			lv.addView(thin_line);
	    }
	}
	
	
	/**
	 * Each launcher starts its screen as a new activity on top of the menu, so Back returns here.
	 */
	protected void launchFilmCalculator(){
		Intent i = new Intent(this, FilmCalculatorActivity.class);
        startActivity(i);		
	}
	
	protected void launchDepthOfField(){
		Intent i = new Intent(this, DepthOfFieldActivity.class);
        startActivity(i);
	}
	
	protected void launchGlossary(){
		Intent i = new Intent(this, GlossaryActivity.class);
        startActivity(i);
	}
	
	protected void launchLabLocator(){
		// The web-based items share WebViewActivity and differ only in the EXTRA_URL and
		// EXTRA_TITLE extras passed to it.
		Intent i = new Intent(this, WebViewActivity.class);
		i.putExtra("EXTRA_URL", "http://www.vendor.example/go/findlab");
        i.putExtra("EXTRA_TITLE", "Lab Locator");
        startActivity(i);
	}
	
	protected void launchContact(){
		Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("EXTRA_URL", "http://motion-sales.surveys.example");
        i.putExtra("EXTRA_TITLE", "Contact");
		startActivity(i);
	}
	
	protected void launchResources(){
		Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("EXTRA_URL", "http://www.vendor.example/go/motionmobileresources");
        i.putExtra("EXTRA_TITLE", "Resources");
		startActivity(i);
	}
	
	protected void launchFilmProducts(){
		Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("EXTRA_URL", "http://motion.vendor.example/motion/Products/Production/index.htm");
        i.putExtra("EXTRA_TITLE", "Film Products");
		startActivity(i);
	}
}
