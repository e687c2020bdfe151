package info.zallefen.culturonda.lib.utility;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Classe di supporto per il parsing delle DIZIONARI contenuti in un xml del tipo:
* <dict>
	<key>ABSOLUTE_URL</key>
	<string>./webservice/api?method=getGroups</string>
* </dict>
*
* verranno raccolti nel modo seguente
* <key>ABSOLUTE_URL</key>			// <key>... 	DATA[0]
* <string>http://media......</string>	// <string>...  DATA[1]
* </dict>
*							ds.mKey=DATA[0] ds.mString=DATA[1] 
* es. esempio di dizionario
*/ 
public class DictHandler<T> extends DefaultHandler {
	
	// tag della struttura xml
	private static final String DICT 		= "dict";				
	private static final String KEY  		= "key";
	private static final String STRING  	= "string";

	// lista di finale con tutti i tag dict
	private ArrayList<T> 	array;
	
	// variabili utilizzate momentaneamente per il recupero del tag key e string correnti
	// in pratica nel corso dell'elaborazione del tag dict.
	private boolean 		isDict;				// indica se sono all'interno del tag dict
	protected boolean 		isKey;				// indica se sono all'interno del tag key
	protected boolean 		isString;			// indica se sono all'interno del tag string
	protected String 		mKey;				// tiene temporaneamente il valore corrente di key
	protected T 		mObj;						// oggetto corrente
	/**
	 * T is read from the generic superclass, so this works only on a subclass that fixes T, such
	 * as class X extends DictHandler<Foo>. A plain DictHandler instance fails with a
	 * ClassCastException, which the try below does not catch.
	 */
	public T getInstance(){
		T obj=null;
		Class<T> persistentClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		try {
			// T needs an accessible no-arg constructor. Otherwise the error is logged and null is
			// returned.
			obj = persistentClass.newInstance();
		}catch (Exception ex) { //Class not found
			Log.e("MyLog","errore" + ex.toString());
		}
		return obj;
	}

	// ritorna la lista di tutti i dati parsed
	public ArrayList<T> getArray(){
		return array;
	}
   /*-----------------
	 ---- EVENTS -----
	 -----------------*/ 
	@Override
	public void startDocument() throws SAXException {
		// inizializzazione array
		array = new ArrayList<T>();
	}
	
	@Override
	public void endDocument() throws SAXException {
		Log.i("MyLog","END PARSING");
	}
	
	/** Gets be called on opening tags 
	 *  Can provide attribute(s), when xml was like:
	 *  <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {	
		// Tags are matched by localName, which needs a namespace-aware parser. Without one,
		// localName can be empty and no tag matches.
		if  (localName.equals(DICT)){
			isDict=true;
			// creazione di un nuovo oggetto
			mObj=getInstance();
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
		if  (localName.equals(DICT)){
			isDict=false;
			// Every closing dict appends mObj, even when getInstance returned null. A nested dict
			// replaces mObj, so the outer object is appended twice.
			array.add(mObj);
		}
		if (localName.equals(KEY)){
			isKey=false;
		}
		if  (localName.equals(STRING)){
			isString=false;
		}
	}
	
} // end of class
