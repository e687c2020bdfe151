/*
 * Builds the SWS event-search request and saves its answer to a file. getEvents assembles the
 * request body from the constant topic and owner IDs, the language in CulturondaUtilityLib and a
 * one-year date window. downloadAndSaveFile posts that body and streams the reply to disk.
 * substituteErrorXml then rewrites br tags in a saved file as escaped text. The ID constants are
 * only read, but SWS_PAGE_ITEMS is a public mutable static that is read each time getEvents builds
 * a request.
 */
package info.zallefen.culturonda.lib.utility;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

public class SWSQueriesLib {
	
	protected static final String SWS_URL = "http://service.sinfonet.it/SWS/MOBILEListener";
	protected static final String SWS_AUTHENTICATION = "&user=YOUR_SWS_USER&pass=YOUR_SWS_PASSWORD&key=YOUR_SWS_KEY";
	
	//topic dell'evento
	protected static final String artigianatoTradizioni = "33BDC54BD39946F4852B3394B00610AE"; 
	/**
	 * These topic IDs, together with Mostre, are the alternatives in the Or block of getEvents;
	 * DOC_OWNER narrows the results to one owner.
	 */
	protected static final String gastronomiaProdottiTipici = "252200A028C8449D9A6205369A6D0D36"; 
	protected static final String musicaDanza = "7E048074BA004EC58E29E330A9AA476B"; 
	protected static final String sagreFestival = "9C3449EE278C4D94AA5A7C286729DEA0";
	protected static final String DOC_OWNER = "C9475CF585664B2887DE543481182A2D";
	
	// ID delle città
	protected static final String Bolzano 		= "50FCFD4334A04DB087C1FD10ED864018";
	/**
	 * The town IDs from Bolzano to Scena are collected in this order into cities; Mostre, though
	 * listed among them, is used as a topic.
	 */
	protected static final String Bressanone 	= "2B2B22E275734BB990DE4A3FC98C6A18";
	protected static final String Merano 		= "418E5CC913764648802DD2BE30AD91AC";
	protected static final String Lagundo 		= "99A8B1D4A8D64303B1B965AA7C20FA60";
	protected static final String Andriano 		= "8E3F9CD82D9D460582CCC36B272E7E65";
	protected static final String Ora 			= "5D4D46A9754B4332B73B0274380617E9";
	protected static final String Barbian 		= "F5C4E9883054483AB9AB011688B64E6F";
	protected static final String Bronzolo 		= "0D67D21F08C84567A350370D1819F035";
	protected static final String Postal 		= "26E24DDA5DE84E088977E5FBA2DE23C7";
	protected static final String AppianosullaStradadelVino="C1E7ED81E2AE4371BE15921F1BF9BE88";
	protected static final String Velturno 		= "DFE9B747E3DE4BE49E048CC2D4A0CCDD";
	protected static final String Gargazzone 	= "1EC64CED24C9472BBD81C82A7A5D2070";
	protected static final String Caldaro 		= "6A255B413B63486EB6C58CCA73EBC068";
	protected static final String Caines 		= "16B18CD0EB894C839795A3A28DE34978";
	protected static final String Chiusa 		= "005525D80BA44D66A9CF4788FCACB763";
	protected static final String Castelbello 	= "A5D89B8D0E084C6280B176790C0E3D19";
	protected static final String Naturno 		= "A9DD8986C362423893A5047F9027A10E";
	protected static final String CortacciasullaStradadelVino="D8255FDA405E43CFA2804D06FFA097FA";
	protected static final String CortinasullaStradadelVino="CBC29A5630B94AB984AF85F9662FD13D";
	protected static final String Lana 			= "0EECEC93283E42488CBE0EB3B94CD339";
	protected static final String MagresullaStradadelVino="3E526A0688DC422FBC97CB503C5BFC1C";
	protected static final String Marlengo 		= "30F534A4D2FC4E78998EED517F788D7C";
	protected static final String Meltina 		= "6261F92FC0254903AE1199FDD97837BF";
	protected static final String Terlano 		= "A678EF835E034C9181C6A8135E28D311";
	protected static final String Termeno 		= "6BF6D72D15284508B71179A6E458C18D";
	protected static final String Montagna 		= "2C342673DCCF467BB0CC3B16F8FBBAE2";
	protected static final String Nalles 		= "5568A7BEB57244938CE6462E0304B4FE";
	protected static final String Egna 			= "64868F530C314597B0A5A9B2FBBD5730";
	protected static final String Vadena 		= "5FC1C83029224AD0AD2A6D79EAB96702";
	protected static final String Salorno 		= "831F50375B3640A79E7B21C39E767C03";
	protected static final String Scena 		= "27025658D62349A1BB4CE01208A42C79";
	protected static final String Mostre 		= "C72CE969B98947FABC99CBC7B033F28E";

	
	/**
	 * Goes first in the request body, naming the server method; the authentication fragment and
	 * the Parameter field follow it.
	 */
	protected static final String SWS_EVENTS_SERVICE = "&method=DocServiceEventSearch";

	/**
	 * Returns form-style parameters, not bare XML: method, authentication and a Parameter field
	 * holding the query. Only page 1 is requested, so at most SWS_PAGE_ITEMS events come back.
	 */
	public String getEvents() {
		String filter="";

        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0 for January, hence the +1.
        int month = cal.get(Calendar.MONTH)+1;
        int year = cal.get(Calendar.YEAR);
		// Fields are not zero-padded, so day 5 of March gives year-3-5, not year-03-05; dateTo is
		// the same day and month one year later.
		String dateFrom = String.format(Locale.getDefault(), "%1$d-%2$d-%3$d",year,month,day);
		String dateTo = String.format(Locale.getDefault(), "%1$d-%2$d-%3$d",year+1,month,day);
		boolean filterCities = false;
		if(filterCities)
		{
			String arrayCities[]="Bolzano, Bressanone, Merano, Lagundo, Andriano, Ora, Barbian, Bronzolo, Postal, Appiano sulla Strada del Vino, Velturno, Gargazzone, Caldaro, Caines, Chiusa, Castelbello, Naturno, Cortaccia sulla Strada del Vino, Cortina sulla Strada del Vino, Lana, Magr\u221a\u00ae sulla Strada del Vino, Marlengo, Meltina, Terlano, Termeno, Montagna, Nalles, Egna, Vadena, Salorno, Scena".split(", ");
			for(String tmp: arrayCities)
				filter+="\t<Filter \n" + 
						"\t\tfilterContext=\"EventList\" \n" + 
						"\t\tdataType=\"Address\" \n" + 
						"\t\tdataContext=\"EventLocation\" \n" + 
						"\t\tdataField=\"Text\" \n" + 
						"\t\tvalue=\"String\" \n" + 
						"\t\tcompareMode=\"Contain\">"+tmp+"</Filter>\n";
		}

		// An event matches if it has any of the five topics in the Or block, it is of DocType
		// Event and it has the given DocOwner; a non-empty filter goes after Output inside the
		// Sinfonet root.
		String xml=SWS_EVENTS_SERVICE+SWS_EVENTS_SERVICE+SWS_AUTHENTICATION+"&Parameter=\n" +
				"<Sinfonet>\n" +
				"\t<Query>\n" +
						"\t\t<MetaInfo name=\"DocLang\">"+CulturondaUtilityLib.language+"</MetaInfo>\n" +
				"\t\t<MetaInfo name=\"DateFrom\">"+dateFrom+"</MetaInfo>\n" +
				"\t\t<MetaInfo name=\"DateTo\">"+dateTo+"</MetaInfo>\n" +
				"\t\t<MetaInfo name=\"DocType\" compareMode=\"EQ\">Event</MetaInfo>\n" +
				"\t\t<MetaInfo name=\"DocOwner\">"+DOC_OWNER+"</MetaInfo>\n" +
				"\t\t<Or>\n" +
				"\t\t\t<MetaInfo name=\"Topic\">"+gastronomiaProdottiTipici+"</MetaInfo>\n" +
				"\t\t\t<MetaInfo name=\"Topic\">"+artigianatoTradizioni+"</MetaInfo>\n" +
				"\t\t\t<MetaInfo name=\"Topic\">"+musicaDanza+"</MetaInfo>\n" +
				"\t\t\t<MetaInfo name=\"Topic\">"+sagreFestival+"</MetaInfo>\n" +
				"\t\t\t<MetaInfo name=\"Topic\">"+Mostre+"</MetaInfo>\n" +
				"\t\t</Or>\n" +
				"\t</Query>\n" +
				"\t<Page number=\"1\" items=\""+SWS_PAGE_ITEMS+"\" />\n" +
				"\t<Output dataType=\"*\" dataContext=\"*\" />\n" +
				filter+
				"</Sinfonet>";
		return xml;
	}
	
	/**
	 * Item count of the single requested page; because it is public and static, a change affects
	 * every later getEvents result.
	 */
	public static int SWS_PAGE_ITEMS=100;

	/**
	 * Kept in the same order as the town names listed in getEvents, index for index.
	 */
	protected static final String [] cities={Bolzano,Bressanone,Merano,Lagundo,Andriano,Ora,Barbian,Bronzolo,Postal,AppianosullaStradadelVino,Velturno,Gargazzone,Caldaro,Caines,Chiusa,Castelbello,Naturno,CortacciasullaStradadelVino,CortinasullaStradadelVino,Lana,MagresullaStradadelVino,Marlengo,Meltina,Terlano,Termeno,Montagna,Nalles, Egna,Vadena,Salorno, Scena};

	/**
	 * True once the answer is saved under the name. A failure is logged and gives false; the file
	 * saved before stays as it was.
	 */
	public boolean downloadAndSaveFile(String  fileName){
		try {
				// The address is the setting sws.url (a System property), SWS_URL when it is not set.
				URL url = new URL(System.getProperty("sws.url", SWS_URL));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Lets a body be written; with no method set, HttpURLConnection then sends a POST.
				conn.setDoOutput(true);
				// Encodes with the platform default charset; the flush sends the buffered body
				// before the response is read.
				OutputStreamWriter writer=new OutputStreamWriter(conn.getOutputStream());
				String dati=getEvents();
				writer.write(dati);
				writer.flush();
			    //get output bytes
			    InputStream inputStream = conn.getInputStream();
			    //write bytes to file: a temporary one, that takes the name only once complete, so a
			    //failed transfer leaves the file saved before as it was
			    File file = new File(fileName + "_TMP");
			    OutputStream out = new FileOutputStream(file);
			    // Copies in 1024-byte chunks; read returns -1 only at the end of the stream, and
			    // only the bytes actually read in each chunk are written.
			    byte[] bytes = new byte[1024];
			    int read;
			    while ((read = inputStream.read(bytes)) != -1)
			    {
		    		out.write(bytes,0,read);
			    }
			    inputStream.close();
			    out.flush();
			    out.close();
			    Log.i("MyLog","File copiato sulla memoria ");
			    // The method returns renameTo's result, so it also gives false when the name can't
			    // be taken; an exception before this point leaves the _TMP file behind.
			    return file.renameTo(new File(fileName));
		}
		catch (MalformedURLException ex) {
		    // MalformedURLException must come before IOException, its superclass, or Java rejects
		    // the later catch as unreachable; either way only a trace is printed and false is
		    // returned.
		    ex.printStackTrace();
		}
		catch (IOException ioex) {
		    ioex.printStackTrace();
		}
		catch (Exception ex) {
		    // Any other exception, such as a runtime one, is logged with its trace and also ends
		    // in false.
		    Log.e("MyLog", "", ex);
		}
		return false;
	}

	/**
	 * Rewrites the file in place, turning each br tag that has a slash into escaped text, so an
	 * XML parser reads it as characters and not as an element.
	 */
	public void  substituteErrorXml(Context c, String nomeFile){
		// - - Sostituzione degli errori del Xml.
		String src []={"< *br */ *>"};
		// src holds regexes and dest their replacements, paired by index, so both arrays must keep
		// the same length; spaces are allowed around br and the slash, so both '< br / >' and
		// '<br/>' become the escaped form, but '<br>' stays as it is.
		String dest []={"&lt;br &#47;&gt;"};
		try {
			File file = new File (nomeFile);
			BufferedReader reader = new BufferedReader (new FileReader(file));
			String line = "", oldtext = "";
			while((line = reader.readLine()) != null)
			{
				// readLine drops each line ending, and every line, the last included, gets \r\n
				// back, so a file with \n endings is written back with \r\n.
				oldtext += line + "\r\n";
			}
			reader.close();
		
			String newtext = oldtext;
			// Only logs where the first \r\n is; newtext already equals oldtext.
			if(oldtext.contains("\r\n")){
				newtext=oldtext;
				Log.i("MyLog","il testo contiene \\r\\n caratteri "+oldtext.indexOf("\r\n"));
				  }
			
			for (int i=0;i<src.length;i++)
				newtext=newtext.replaceAll(src[i], dest[i]);
			// Without append, FileWriter truncates the file, so newtext fully replaces the old
			// content.
			FileWriter writer=new FileWriter(nomeFile);
			writer.write(newtext);writer.close();
		} catch (IOException ioe) {
		ioe.printStackTrace();
	}
	}	

}
