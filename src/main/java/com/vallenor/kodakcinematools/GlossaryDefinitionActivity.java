/*
 * Shows one glossary term and its definition on a detail screen, taking both strings from the
 * launching Intent's "Define Word" and "Definition" extras and placing them in the two text views
 * of the glossary_definition layout.
 */
package com.vallenor.kodakcinematools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class GlossaryDefinitionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glossary_definition);
        
        Intent i = getIntent();
        String defineword_text = i.getStringExtra("Define Word");
        String definition_text = i.getStringExtra("Definition");
        
        TextView defineword_tv = (TextView)findViewById(R.id.define_word);
        defineword_tv.setText(defineword_text);
        
        TextView definition_tv = (TextView)findViewById(R.id.definition);
        definition_tv.setText(definition_text);

    }
}
