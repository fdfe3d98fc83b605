/*
 * Computes depth of field from a film format, f-stop, focal length and subject distance, in
 * imperial or metric units. Three spinners and two text fields store their input in fields and
 * call calculateAnswer. That method derives the hyperfocal distance, the near and far limits and
 * the total depth, and writes them to labels through formatAnswer. The units field records which
 * unit the subject distance is in, so the units spinner can convert it on a change. The focal
 * length is saved in the same preferences file that FilmCalculatorActivity uses.
 */
package com.vallenor.kodakcinematools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

public class DepthOfFieldActivity extends Activity implements TextWatcher {
	EditText focal_length_button, subject_distance_button;
	TextView total_limit_label, near_limit_label, far_limit_label, coc_label, subject_distance_label;
	TextView hyperfocal_label;
	/**
	 * Subject distance in feet or meters, matching units; every calculation reparses it from its
	 * field, and a units change scales it in place.
	 */
	double subjectDistance;
	
	int film_format_position, f_stop_position, units_position; 
	/**
	 * Unit the subject distance is held in, IMPERIAL or METRIC; it starts as IMPERIAL, so the
	 * field's starting text is read as feet.
	 */
	protected int units;
	SharedPreferences.Editor stateEditor;
	SharedPreferences state;
	
	// Circle of confusion in mm, indexed by film format
	static final double coc_values[] = {
		0.0127,
		0.0127,
		0.0254,
		0.0254,
		0.0254,
		0.0356,
	};
	
	/**
	 * Indexed by the f-stop spinner position, so the order and count must match the f_stop_array
	 * resource; an index past the end throws inside calculateAnswer and is caught there.
	 */
	static final double f_stop_values[] = {
		1.4,
		1.6,
		1.8,
		2.0,
		2.2,
		2.5,
		2.8,
		3.2,
		3.5,
		4.0,
		4.5,
		5.0,
		5.6,
		6.3,
		7.0,
		8.0,
		9.0,
		10.0,
		11.0,
		12.7,
		14.0,
		16.0,
		18.0,
		20.0,
		22.0,
		25.0,
		28.0,
		32.0
	};

	/**
	 * Both constants are compared against units spinner positions, so the units_array resource
	 * must list imperial first and metric second.
	 */
	static final int IMPERIAL =  0;
	static final int METRIC =  1;
	
	static final double MM_TO_INCH = 1.0 / 25.4;
	static final String INFINITY = "\u221e";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dof_layout);
        
        state = getSharedPreferences("cinema_tools.prefs", MODE_PRIVATE);
        stateEditor = state.edit();
        units = IMPERIAL;
        
        // Film Format spinner
        Spinner film_format_spinner = (Spinner) findViewById(R.id.film_format_spinner);
        ArrayAdapter<CharSequence> film_format_adapter = ArrayAdapter.createFromResource(
                this, R.array.film_format_array, android.R.layout.simple_spinner_item);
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
        
        // F stop spinner
        Spinner f_stop_spinner = (Spinner) findViewById(R.id.f_stop_spinner);
        ArrayAdapter<CharSequence> f_stop_adapter = ArrayAdapter.createFromResource(
                this, R.array.f_stop_array, android.R.layout.simple_spinner_item);
        f_stop_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        f_stop_spinner.setAdapter(f_stop_adapter);
        f_stop_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				f_stop_position = position;
				calculateAnswer();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
      });

        // Units Spinner
        Spinner units_spinner = (Spinner) findViewById(R.id.units_spinner);
        ArrayAdapter<CharSequence> units_adapter = ArrayAdapter.createFromResource(
                this, R.array.units_array, android.R.layout.simple_spinner_item);
        units_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        units_spinner.setAdapter(units_adapter);
        units_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The units field is checked so that reselecting the current unit leaves the
				// distance alone; 3.2808398950131235 is 1/0.3048, so 3.048 m becomes 10 ft.
				units_position = position;
				// convert from meters to feet
				if(position == IMPERIAL && units == METRIC) {
					units = IMPERIAL;
					subjectDistance *= 3.2808398950131235;
				} 
				// convert from feet to meters
				else if(position == METRIC && units == IMPERIAL ) {
					units = METRIC;
					subjectDistance *= 0.3048;
				}
				
				// Writing the converted value fires the text watcher, which reparses it: 10 ft
				// becomes 3.048 m, which is shown and reread as 3.05.
				DecimalFormat df = new DecimalFormat("###.##");
				StringBuffer tmp = new StringBuffer();
				tmp.append(df.format(subjectDistance));
				subject_distance_button.setText(tmp.toString());
				
				calculateAnswer();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {	}
      });

        // Input buttons
		focal_length_button = (EditText)findViewById(R.id.focal_length_button);
        focal_length_button.setText(state.getString("FOCAL_LENGTH", "100"));
        // The watcher is attached after the saved text is set, so filling the field doesn't start
        // a calculation before the result labels below are looked up.
        focal_length_button.addTextChangedListener(this);
        
        subject_distance_button = (EditText)findViewById(R.id.subject_distance_button);
        // The starting distance comes from the layout's text for this field, not from preferences.
        subjectDistance = Double.valueOf(subject_distance_button.getText().toString());
        subject_distance_button.addTextChangedListener(this);
        
        // Result/output labels
        far_limit_label = (TextView)findViewById(R.id.far_limit_label);
        near_limit_label = (TextView)findViewById(R.id.near_limit_label);
        total_limit_label = (TextView)findViewById(R.id.total_limit_label);
        subject_distance_label = (TextView)findViewById(R.id.subject_dist_label);
        coc_label = (TextView)findViewById(R.id.coc_label);
        hyperfocal_label = (TextView)findViewById(R.id.hyperfocal_label);
    }

	protected void calculateAnswer() {
		try {
			// With an empty field the labels are reset to dashes; the parse below then throws on
			// the empty text, and the catch leaves the dashes in place.
			if((focal_length_button.length() == 0) || (subject_distance_button.length() == 0)) {
				near_limit_label.setText("-");
				far_limit_label.setText("-");
				total_limit_label.setText("-");
				subject_distance_label.setText("-");
				hyperfocal_label.setText("-");
			}
			
			// Both fields are reparsed on every call. The hyperfocal distance that follows is
			// f²/(N·c) in millimeters: 100 mm at f/2.8 with c 0.0254 gives 140,607 mm, or 5,536 in
			// after scaling. Each infinity cutoff equals 750 ft, written as 9,000 in or 228,600
			// mm.
			double focalLength = Double.valueOf(focal_length_button.getText().toString());
			subjectDistance = Double.valueOf(subject_distance_button.getText().toString());
			
			// Calculate hyperfocal
			double hyperFocal = (focalLength * focalLength / f_stop_values[f_stop_position]) /	coc_values[film_format_position];
			
			
			// convert hyperFocal from mm to inches
			if (units == IMPERIAL)
				hyperFocal *= MM_TO_INCH;
			
			// if > 750 feet, call it infinity
			if (units == IMPERIAL && hyperFocal > 750.0 * 12)
				hyperfocal_label.setText(INFINITY);
			else if (units == METRIC && hyperFocal > 228600.0)
				hyperfocal_label.setText(INFINITY);
			else
				hyperfocal_label.setText(formatAnswer(hyperFocal));

			// the following calculations all work in
			//   mm for metric, 
			//   or inches for imperial
			
			// Calculate the near and far acceptable sharpness distances
			double fl = focalLength;
			// The limits use H·s/(H ± (s − f)) with every length in inches or millimeters;
			// continuing the example at 10 ft, s = 120 in and f = 3.94 in give a near limit of
			// 117.5 in and a far limit of 122.6 in.
			double sd = subjectDistance;
			if (units == IMPERIAL) {
				// convert these to inches
				fl *= MM_TO_INCH;
				// Feet become inches and meters become millimeters, to match the unit hyperFocal
				// is in.
				sd *= 12.0;
			}
			else {
				sd *= 1000.0;
			}
			
			double nearLimit = (hyperFocal * sd) / ((sd - fl) + hyperFocal);
			// Once s − f passes the hyperfocal distance, this denominator turns negative, which
			// the check below shows as infinity; the total then goes negative too and also shows
			// infinity.
			double farLimit = (hyperFocal * sd) / (hyperFocal - (sd - fl));

			if (nearLimit < 0.0)
				near_limit_label.setText(INFINITY);
			else
				near_limit_label.setText(formatAnswer(nearLimit));

			if (farLimit < 0.0) {
				far_limit_label.setText(INFINITY);
			}
			else {
				far_limit_label.setText(formatAnswer(farLimit));
			}
			
			if ((farLimit - nearLimit) < 0.0)
				total_limit_label.setText(INFINITY);
			else
				total_limit_label.setText(formatAnswer(farLimit - nearLimit));
			
			// Show the circle of confusion and the subject distance in feet or meters
			
			coc_label.setText(Double.valueOf(coc_values[film_format_position]).toString()+" mm");
			
			subject_distance_label.setText(formatAnswer(sd));

			stateEditor.putString("FOCAL_LENGTH", focal_length_button.getText().toString());
			// Only a calculation that gets this far reaches the commit, so an unparsable focal
			// length is never saved.
			stateEditor.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Takes inches or millimeters according to units. Inches are split into feet and rounded
	 * inches, and the loop carries a rounded 12 into the feet, so 117.5 gives 9'10" and 119.6
	 * gives 10'0". Millimeters are shown as meters with up to two decimals, so 3048 gives 3.05 m.
	 */
	protected String formatAnswer(double val) {
		DecimalFormat df = new DecimalFormat("###.##");
		StringBuffer tmp = new StringBuffer();
		if(units == IMPERIAL) {
			int feet = (int) Math.floor(val/12.0);
			int inches = (int) Math.round((val - (feet*12)));
			while(inches>=12) {
				feet = feet+1;
				inches = inches - 12;
			}
			tmp.append(feet).append("'").append(inches).append("\"");
		}
		else
			tmp.append(df.format(val/1000.0)).append(" m");
		return tmp.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both input fields share this watcher, so an edit to either one recomputes every result.
		calculateAnswer();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
