/*
 * Turns a plist-style XML glossary into lists of section keys and term/definition pairs through
 * SAX callbacks. characters() collects text in a scratch buffer that startElement clears, so each
 * endElement reads the text of its own element. A dict depth counter decides what that text means:
 * keys directly in the outer dict become section indexes, while key/string pairs inside each
 * nested dict become word maps, grouped per dict and appended to entries when that dict closes.
 * The result vectors are never cleared, so repeated parse calls accumulate.
 */
package com.vallenor.kodakcinematools;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class GlossaryHandler extends DefaultHandler {
	protected static final int SCRATCH_BUF_LEN = 1024;
	public boolean debug = false;

	/**
	 * Dict nesting depth; only two levels are tracked, so a dict opened while at SECOND_DICT
	 * leaves the level unchanged.
	 */
	public static final int NO_LEVEL     = 0;
	public static final int FIRST_DICT   = 1;
	public static final int SECOND_DICT  = 2;

	public int level = NO_LEVEL;

	public static final String plistTag = "plist";
	public static final String dictTag = "dict";
	public static final String keyTag = "key";
	public static final String stringTag = "string";

	public static final int TAG_NONE   = 0;
	public static final int TAG_PLIST  = 1;
	public static final int TAG_DICT   = 2;
	public static final int TAG_KEY    = 3;
	public static final int TAG_STRING = 4;

	public int tag = TAG_NONE;
	public Vector<?> group;

	/**
	 * indexes holds one map per section under "glossary_index"; entries holds one vector per
	 * nested dict in document order, so they line up when each section key is followed by one
	 * dict.
	 */
	public Vector<HashMap<String, String>> indexes = new Vector<HashMap<String, String>>();
	public Vector<Vector<HashMap<String, String>>> entries = new Vector<Vector<HashMap<String, String>>>();
	/**
	 * Flat lists of every term and definition in parse order; words.get(n) belongs with
	 * definitions.get(n).
	 */
	public Vector<String> words = new Vector<String>();
	public Vector<String> definitions = new Vector<String>();
	
	protected StringBuffer scratch = new StringBuffer(SCRATCH_BUF_LEN);
	protected Vector<HashMap<String, String>> currentGroup;
	protected String currentKey;
	protected String currentString;

	public void characters(char ch[], int start, int length)
			throws SAXException {
		scratch.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localname, String qname,
			Attributes attrs) throws SAXException {
		if (debug) {
			System.out.println("uri = '" + uri + "'");
			System.out.println("localname = '" + localname + "'");
			System.out.println("qname = '" + qname + "'");
		}
		// Reset scratch string
		try {
			scratch.delete(0, scratch.length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (entries == null) {
			if (localname.compareTo(plistTag) == 0) {
				if (debug) {
					System.out.println("plist begin");
				}
				tag = TAG_PLIST;

				// Change reading level
				level = NO_LEVEL;
			}
		}
		else {
			if (localname.compareTo(dictTag) == 0) {
				if (debug) {
					System.out.println("dict begin");
				}
				tag = TAG_DICT;

				// Change reading level
				if (level == NO_LEVEL) {
					level = FIRST_DICT;
				} else if (level == FIRST_DICT) {
					level = SECOND_DICT;
					// Create a new current group
					currentGroup = new Vector<HashMap<String, String>>();
				} 
			} else if (localname.compareTo(keyTag) == 0) {
				if (debug) {
					System.out.println("key begin");
				}
				tag = TAG_KEY;
			} else if (localname.compareTo(stringTag) == 0) {
				if (debug) {
					System.out.println("string begin");
				}
				tag = TAG_STRING;
			}
		}
	}

	public void endElement(String uri, String localname, String qname)
			throws SAXException {
		if (entries == null) {
			tag = TAG_NONE;
		} else {
			if (localname.compareTo(plistTag) == 0) {
				if (debug) {
					System.out.println("plist end");
				}
			} else if (localname.compareTo(dictTag) == 0) {
				if (debug) {
					System.out.println("dict end");
				}

				// Change reading level
				if (level == SECOND_DICT) {
					level = FIRST_DICT;
					// Add the parsed group to the entries vector
					entries.add(currentGroup);
				} else if (level == FIRST_DICT) {
					level = NO_LEVEL;
				}
			} else if (localname.compareTo(keyTag) == 0) {
				if (debug) {
					System.out.println("key end");
				}
				// Read the key string from the scratch buffer
				currentKey = scratch.toString();

				// If not within a nested dictionary,
				// this has to be a dictionary identifier
				if (level == FIRST_DICT) {
					HashMap<String, String> index_data = new HashMap<String, String>();
					index_data.put("glossary_index", currentKey);
					indexes.add(index_data);
				}
			} else if (localname.compareTo(stringTag) == 0) {
				if (debug) {
					System.out.println("string end");
				}
				currentString = scratch.toString();

				// Example: <key>Aperture</key><string>Lens opening</string> inside a nested dict
				// yields {defineword=Aperture, definition=Lens opening}, and adds Aperture to
				// words and Lens opening to definitions.
				if (level == SECOND_DICT) {
					HashMap<String, String> word_data = new HashMap<String, String>();
					word_data.put("defineword", currentKey);
					words.add(currentKey);
					word_data.put("definition", currentString);
					definitions.add(currentString);
					currentGroup.add(word_data);
				}
			}
		}
	}

	public void parse(InputStream is) throws SAXException, IOException {
		//  use the XmlPull SAX implementation (part of Android SDK)
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
		try {
	    XMLReader parser = XMLReaderFactory.createXMLReader();
	    parser.setContentHandler(this);
	    parser.setErrorHandler(this);
	    parser.parse(new InputSource(is));
		} 
		catch (SAXException e) {
	    System.out.println(e.getMessage());
	    // The parser message is printed, then rethrown wrapped as "Parse Error" with the original
	    // as cause; an IOException from reading the stream passes through unwrapped.
	    throw new SAXException("Parse Error",e);
		}
	}

	/**
	 * Returns the live vector, so later parses or caller edits show up in both places.
	 */
	public List<HashMap<String, String>> getIndexes() {
		return indexes;
	}

	public List<Vector<HashMap<String, String>>> getEntries() {
		return entries;
	}
}
