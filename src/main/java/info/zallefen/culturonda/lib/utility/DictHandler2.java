package info.zallefen.culturonda.lib.utility;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Classe per il parsing delle categorie contenute in archive
* es. categorie:
* 
* <array>
	<dict>
		<key>name</key>
		<string>Sport e tempo libero</string>
		<key>core_code</key>
		<string>1584F95F-29C2-4DE2-9FB9-81B211E1E7DD</string> 
	</dict>
	<dict>
		.......
	</dict>
</array>

* es. subcategorie:
* 
* <array>
	<string>General</string>
	<string>Health_and_Fitness</string>
	<string>Golf</string>
</array>
*/ 
public class DictHandler2<T1> extends DefaultHandler {
	
	private static final String ARRAY 		= "array";
	private static final String DICT 		= "dict";				
	private static final String KEY  		= "key";
	private static final String STRING  	= "string";
	// lista di finale con tutti i tag array di secondo livello
	private ArrayList<ArrayList<T1>> 	array;
	
	// variabili utilizzate momentaneamente per il recupero del tag key e string correnti
	// in pratica nel corso dell'elaborazione del tag dict.
	private boolean 		isDict;				// indica se sono all'interno del tag dict
	protected boolean 		isKey;				// indica se sono all'interno del tag key
	protected boolean 		isString;			// indica se sono all'interno del tag string
	/**
	 * Depth 1 is the outer container, and only arrays at depth 2 become inner lists. For example, <array><array>…</array><array>…</array></array>
	 * gives two lists.
	 */
	protected int 			arrayDepth=0;			// livello di annidamento del tag array
	protected String 		mKey;				// tiene temporaneamente il valore corrente di key
	protected ArrayList<T1> mList;				// lista corrente
	protected T1 		mItem=null;				// oggetto corrente
	/**
	 * This has the same rule as DictHandler: it works only from a subclass that fixes T1, and the
	 * class needs a no-arg constructor.
	 */
	public T1 getInstance(){
		T1 obj=null;
		Class<T1> persistentClass = (Class<T1>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		try {
			obj = persistentClass.newInstance();
		}catch (Exception ex) { //Class not found
			Log.e("MyLog","errore " + ex.toString());
		}
		return obj;
	}

	// ritorna la lista di tutti i dati parsed
	public ArrayList<ArrayList<T1>> getArray(){
		return array;
	}
   /*-----------------
	 ---- EVENTS -----
	 -----------------*/ 
	@Override
	public void startDocument() throws SAXException {
		// inizializzazione array
		Log.i("MyLog","DictHandler2 START PARSING");
		array = new ArrayList<ArrayList<T1>>();
		// The reset lets one handler parse several documents in turn.
		arrayDepth=0;
	}
	
	@Override
	public void endDocument() throws SAXException {
		Log.i("MyLog","DictHandler2 END PARSING");
	}
	
	/** Gets be called on opening tags 
	 *  Can provide attribute(s), when xml was like:
	 *  <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {	
		if  (localName.equals(ARRAY)){
			arrayDepth++;
			// A deeper array (depth 3) neither opens nor closes a list, because the add below
			// checks the depth before decrementing it.
			if (arrayDepth==2){
				mList=new ArrayList<T1>();
			}
		}
		// Nothing in this class adds mItem to mList or reads text. mList, mItem and the flags are
		// protected so a subclass can fill them.
		if  (localName.equals(DICT)){
			isDict=true;
			// creazione di un nuovo oggetto mItem
			mItem=getInstance();
		}
		if (localName.equals(KEY)){
			isKey=true;
		}
		if  (localName.equals(STRING)){
			isString=true;
		}
	}
			
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if  (localName.equals(ARRAY)){
			if (arrayDepth==2){
				array.add(mList);
			}
			arrayDepth--;
		}
		if  (localName.equals(DICT)){
			isDict=false;
		}
		if (localName.equals(KEY)){
			isKey=false;
		}
		if  (localName.equals(STRING)){
			isString=false;
		}
	}
	
} // end of class
