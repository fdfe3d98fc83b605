/*
 * Converts between a film length and its running time for a chosen film format and frame rate, in
 * feet or meters. Edits to the length or frame rate, and changes of format or units, call
 * calculateAnswer, which turns the length into seconds and writes a timecode to the running-time
 * button. That button opens a dialog where a time is stepped in, and confirming it runs
 * reverseCalculateAnswer to derive the length. The static hours, minutes and seconds fields carry
 * the time between these paths; length, frame rate and units are saved in shared preferences.
 */
package com.vallenor.kodakcinematools;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

public class FilmCalculatorActivity extends Activity implements TextWatcher {
	int film_format_position;
	int units_position;
	EditText film_length_button, frame_rate_button;
	Button running_time_button;
	/**
	 * Unit the length field's text is in, IMPERIAL or METRIC; the units listener compares it with
	 * the spinner position to decide whether to convert.
	 */
	int units;
	SharedPreferences.Editor stateEditor;
	/**
	 * Last computed or entered running time: formatTimecode sets these, the dialog steps and shows
	 * them, and reverseCalculateAnswer reads them. Because they are static, every instance shares
	 * them.
	 */
	public static int hours, minutes, seconds;

	/**
	 * These are internal values, not spinner positions: position 0 means feet and position 1 means
	 * meters, as onCreate and the units listener map them.
	 */
	static final int IMPERIAL =  1;
	static final int METRIC =  0;

	static final double FT_TO_M =  0.3048;

	// Frames per foot, indexed by film format
	static final double fpf_values[] = {
		80.0,
		72.0,
		40.0,
		32.0,
		21.3,
		16.0,
		12.8,
	};

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_layout);
        
        SharedPreferences state = getSharedPreferences("cinema_tools.prefs", MODE_PRIVATE);
        stateEditor = state.edit();
        // Starts in the saved units, which the saved length is in, so the first units selection
        // leaves the length unchanged.
        units_position = state.getInt("SELECTED_UNITS", 0);
        // Position 1 maps to METRIC, and any other stored value, including the default 0, maps to
        // IMPERIAL.
        units = (units_position == 1) ? METRIC : IMPERIAL;
        
        // Units spinner
        Spinner units_spinner = (Spinner) findViewById(R.id.fc_units_spinner);
        ArrayAdapter<CharSequence> units_adapter = ArrayAdapter.createFromResource(
                this, R.array.fc_units_array, android.R.layout.simple_spinner_item);
        units_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        units_spinner.setAdapter(units_adapter);
        units_spinner.setSelection(units_position);
        units_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				units_position = position;
				// These puts only reach storage when a later commit runs, such as the one in
				// calculateAnswer after a successful calculation.
				stateEditor.putInt("SELECTED_UNITS", position);

				// A length field that holds no number is taken as 0.
				double filmLength = 0;
				try {
					filmLength = Double.valueOf(film_length_button.getText().toString());
				} catch (NumberFormatException e) {
				}
				
				// convert from meters to feet
				if (position == 0 && units == METRIC)  {
					units = IMPERIAL;
					// Dividing by 0.3048 takes 121.92 m back to 400 ft; the units checks stop a
					// reselection of the current unit from converting the length twice.
					filmLength /= FT_TO_M;
				}
				// convert from feet to meters
				else if (position == 1 && units == IMPERIAL)  {
					units = METRIC;
					filmLength *= FT_TO_M;
				}

				// setText fires the text watcher, so calculateAnswer runs once here and again
				// below; the field keeps the rounded value, such as 121.92 for 400 ft.
				film_length_button.setText(formatAnswer(filmLength));

				stateEditor.putString("FILM_LENGTH",  film_length_button.getText().toString());

				calculateAnswer();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {	}
      });

        // Film Format spinner
        Spinner film_format_spinner = (Spinner) findViewById(R.id.fc_film_format_spinner);
        ArrayAdapter<CharSequence> film_format_adapter = ArrayAdapter.createFromResource(
                this, R.array.fc_film_format_array, android.R.layout.simple_spinner_item);
        film_format_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        film_format_spinner.setAdapter(film_format_adapter);
        film_format_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				film_format_position = position;
				calculateAnswer();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
      });
        
        
        // Input buttons
        film_length_button = (EditText)findViewById(R.id.film_length_button);
        film_length_button.setText(state.getString("FILM_LENGTH", "0"));
        film_length_button.addTextChangedListener(this);
        
        frame_rate_button = (EditText)findViewById(R.id.frame_rate_button);
        frame_rate_button.setText(state.getString("FRAME_RATE", "24"));
        frame_rate_button.addTextChangedListener(this);
        
        // Running time button
        running_time_button = (Button)findViewById(R.id.running_time_button);
        running_time_button.setOnClickListener(new View.OnClickListener() {
      	  public void onClick(View v) {
      		  // onCreateDialog ignores the id; showDialog builds the dialog once, and
      		  // onPrepareDialog refreshes it before each showing.
      		  showDialog(0);
      	  }
      	});
	}

	protected void calculateAnswer() {
		try {
			// A metric length is turned back into feet because the frames-per-foot table counts
			// per foot; 121.92 m gives 400 ft.
			double filmLength = Double.valueOf(film_length_button.getText().toString());

			// always convert back to feet 
			if (units == METRIC)  
				filmLength /= FT_TO_M;

			double frame_rate = Double.valueOf(frame_rate_button.getText().toString());
			// Frames per foot times feet gives frames, and dividing by frames per second gives
			// seconds: with 16.0 frames per foot, 400 ft at 24 fps is 266.67 s, shown as 00:04:26.
			// The table is indexed by the film format spinner position, so its order and count
			// must match the fc_film_format_array resource.
			double running_time = (fpf_values[film_format_position] * filmLength) / frame_rate;
			// formatTimecode also overwrites the static time fields, so the dialog opens on the
			// computed time.
			running_time_button.setText(formatTimecode(running_time));

			// The length and frame rate are saved only after a calculation succeeds.
			stateEditor.putString("FILM_LENGTH", film_length_button.getText().toString());
			stateEditor.putString("FRAME_RATE", frame_rate_button.getText().toString());
			stateEditor.commit();
		} catch (Exception e) {
		}
	}

	protected void reverseCalculateAnswer() {
		try {
			double frame_rate = Double.valueOf(frame_rate_button.getText().toString());
			// Reads the time from the static fields that the confirm handler filled; 00:04:26 is
			// 266 s, which at 24 fps and 16.0 frames per foot gives 399 ft.
			double running_time = (hours*3600) + (minutes*60) + seconds;
			double filmLength = (running_time * frame_rate) / fpf_values[film_format_position];
			
			if (units == METRIC) {
				filmLength *= FT_TO_M;
			}
			
			// This setText fires the text watcher, so calculateAnswer recomputes the running time
			// from the rounded length and overwrites the button text and the static fields.
			film_length_button.setText(formatAnswer(filmLength));
			
			stateEditor.putString("FILM_LENGTH", film_length_button.getText().toString());
			stateEditor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows up to two decimals and drops trailing zeros: 121.92 stays 121.92 and 399.0 becomes
	 * 399.
	 */
	protected String formatAnswer(double val) {
		DecimalFormat df = new DecimalFormat("###.##");
		StringBuffer tmp = new StringBuffer();
		tmp.append(df.format(val));
		return tmp.toString();
	}
	
	protected String formatTimecode(double val) {
		// Each part is floored from what remains, so 266.67 s gives 0 h, 4 min and 26 s, dropping
		// the fraction; hours have no upper cap here.
		hours = (int)Math.floor(val/3600.0);
		minutes = (int)Math.floor((val-(hours*3600))/60.0);
		seconds = (int)Math.floor(val-(hours*3600)-(minutes*60));
		return formatTimecode(hours,minutes,seconds);
	}
	
	protected String formatTimecode(int hours, int minutes, int seconds) {
		// The pattern 00 pads each part to at least two digits, giving 00:04:26, and a value of
		// 100 or more shows all its digits.
		DecimalFormat df = new DecimalFormat("00");
		StringBuffer tmp = new StringBuffer();
			tmp.append(df.format(hours)).append(":").append(df.format(minutes)).append(":").append(df.format(seconds));
		return tmp.toString();
	}
	
	@Override
	protected Dialog onCreateDialog(int which) {
		
		// The handlers below capture this dialog and change the static fields directly, so stepped
		// values stay in those fields even if the dialog is closed without confirming.
		final Dialog mDialog = new Dialog(this);
		mDialog.setContentView(R.layout.timecode_dialog);
		mDialog.setTitle("Enter Running Time");
		
		Button inc_h = (Button)mDialog.findViewById(R.id.hour_increment);
		Button inc_m = (Button)mDialog.findViewById(R.id.minute_increment);
		Button inc_s = (Button)mDialog.findViewById(R.id.second_increment);
		
		inc_h.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
      	   TextView hour_view = (TextView)mDialog.findViewById(R.id.hour_value);
      	   hours++;
      	   // These buttons clamp hours to 0–23 and minutes and seconds to 0–59; a press at a limit
      	   // rewrites the same value.
      	   if(hours>23) hours=23; 
      	   DecimalFormat df = new DecimalFormat("00");
      	   hour_view.setText(df.format(hours));
         }
     });
		
		inc_m.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
      	   TextView minute_view = (TextView)mDialog.findViewById(R.id.minute_value);
      	   minutes++;
      	   if(minutes>59) minutes=59;
      	   DecimalFormat df = new DecimalFormat("00");
      	   minute_view.setText(df.format(minutes));
         }
     });
		
		inc_s.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
      	   TextView second_view = (TextView)mDialog.findViewById(R.id.second_value);
      	   seconds++;
      	   if(seconds>59) seconds=59;
      	   DecimalFormat df = new DecimalFormat("00");
      	   second_view.setText(df.format(seconds));
         }
     });
		
		Button dec_h = (Button)mDialog.findViewById(R.id.hour_decrement);
		Button dec_m = (Button)mDialog.findViewById(R.id.minute_decrement);
		Button dec_s = (Button)mDialog.findViewById(R.id.second_decrement);
		
		dec_h.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView hour_view = (TextView)mDialog.findViewById(R.id.hour_value);
				hours--;
				if(hours<0) hours=0;
				DecimalFormat df = new DecimalFormat("00");
				hour_view.setText(df.format(hours));
			}
		});
		
		dec_m.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView minute_view = (TextView)mDialog.findViewById(R.id.minute_value);
				minutes--;
				if(minutes<0) minutes=0;
				DecimalFormat df = new DecimalFormat("00");
				minute_view.setText(df.format(minutes));
			}
		});
		
		dec_s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView second_view = (TextView)mDialog.findViewById(R.id.second_value);
				seconds--;
				if(seconds<0) seconds=0;
				DecimalFormat df = new DecimalFormat("00");
				second_view.setText(df.format(seconds));
			}
		});
		
		Button confirm = (Button)mDialog.findViewById(R.id.timecode_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView hour_view = (TextView)mDialog.findViewById(R.id.hour_value);
				TextView minute_view = (TextView)mDialog.findViewById(R.id.minute_value);
				TextView second_view = (TextView)mDialog.findViewById(R.id.second_value);
				// The displayed texts are reparsed here; they hold the same values as the fields,
				// because each button writes its view right after changing its field.
				hours = Integer.valueOf(hour_view.getText().toString());
				minutes = Integer.valueOf(minute_view.getText().toString());
				seconds = Integer.valueOf(second_view.getText().toString());
				Button b  = (Button) findViewById(R.id.running_time_button);
				// reverseCalculateAnswer's setText then triggers calculateAnswer, which replaces
				// this text with the time recomputed from the new length.
				b.setText(formatTimecode(hours, minutes, seconds));
				reverseCalculateAnswer();
				mDialog.dismiss();
			}
		});
		
		return mDialog; 
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		// Runs before each showing, so the dialog shows the time last computed or confirmed, even
		// though onCreateDialog ran only once.
		TextView hour_view = (TextView)d.findViewById(R.id.hour_value);
		TextView minute_view = (TextView)d.findViewById(R.id.minute_value);
		TextView second_view = (TextView)d.findViewById(R.id.second_value);
		
	    DecimalFormat df = new DecimalFormat("00");
		hour_view.setText(df.format(hours));
		minute_view.setText(df.format(minutes));
		second_view.setText(df.format(seconds));
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both input fields share this watcher, so a user edit or a setText from the code in
		// either field recomputes the running time.
		calculateAnswer();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
