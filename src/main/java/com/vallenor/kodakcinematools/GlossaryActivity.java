package com.vallenor.kodakcinematools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.xml.sax.SAXException;

/**
 * Lists glossary terms parsed from a raw plist resource. Tapping a term opens its definition.
 */
public class GlossaryActivity extends Activity {
	
	String[] glossary_words = null;
	String[] glossary_defs = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Parse XML and populate glossary_words and glossary_defs
    	GlossaryHandler gh = new GlossaryHandler();
    	// Parse errors are only printed. The arrays below are built from whatever gh.words and
    	// gh.definitions hold.
    	try (InputStream in = getResources().openRawResource(R.raw.glossary_plist)) {
    		gh.parse(in);
    	} catch (IOException e) {
    		System.out.println("io exception");
    	} catch (SAXException e) {
    		System.out.println("sax exception");
    	}
    	// Words and definitions are paired by index, so both lists must keep the same order and
    	// length.
    	glossary_words = new String[gh.words.size()];
    	gh.words.toArray(glossary_words);
    	glossary_defs = new String[gh.definitions.size()];
    	gh.definitions.toArray(glossary_defs);
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glossary);

        ListView lv = (ListView)findViewById(R.id.glossary_words);
           lv.setAdapter(new ArrayAdapter<String>(this, R.layout.glossary_index, glossary_words));
           lv.setTextFilterEnabled(true); 

           lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
                   // Launch Activity that presents the glossary item definition
            	   launchGlossaryDefinitionActivity(Arrays.asList(glossary_words).indexOf(parent.getItemAtPosition(position)));
               } 
           });
    }
    
    /**
     * pos indexes both unfiltered arrays; the click listener maps a filtered row back to it. The
     * extra keys must match what GlossaryDefinitionActivity reads.
     */
    protected void launchGlossaryDefinitionActivity(int pos) {
        Intent intent = new Intent(this, GlossaryDefinitionActivity.class);
        intent.putExtra("Define Word", glossary_words[pos]);
        intent.putExtra("Definition", glossary_defs[pos]);
        startActivity(intent);
    }
}
