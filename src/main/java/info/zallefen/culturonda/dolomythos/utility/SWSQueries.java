/*
 * Supplies the event search request used by the shared library class. The request is one parameter
 * string holding an XML query: the current language, a date window starting today, one OR group of
 * owner ids and one of topic ids, and a request for the first page of 25 results of any data type
 * and context.
 */
package info.zallefen.culturonda.dolomythos.utility;

import android.text.format.DateFormat;

import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.SWSQueriesLib;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the query parameters for the event search service.
 */
public class SWSQueries extends SWSQueriesLib{
	
	/**
	 * Returns the event search query for the given owners and topics, from today up to six months ahead.
	 */    
	@Override
	public String getEvents() {
		// Both dates are written as year-month-day, the form placed in the DateFrom and DateTo
		// elements.
		String format = "yyyy-MM-dd";
		Date date = new Date();
		// The start date must be formatted now, because the same Date object is moved forward
		// below.
		String startDate = (String) DateFormat.format(format, date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add clamps the day to the target month's length: a start on the 31st with a
		// six-month target of 30 days ends on the 30th.
		calendar.add(Calendar.MONTH, 6);
		// Reuses the Date object for the end of the window. Only its formatted copy, startDate,
		// still holds today.
		date.setTime(calendar.getTimeInMillis());
		String dateTo = (String) DateFormat.format(format, date);
		// The leading & lets the string be appended after other request parameters. The language
		// comes from the static CulturondaUtilityLib.language at call time. A match needs any
		// listed owner and any listed topic inside the date range.
		String query = "&method=DocServiceEventSearch&method=DocServiceEventSearch&user=YOUR_USER&pass=YOUR_PASSWORD&key=YOUR_KEY" +
				"&Parameter=\n" +
				"<Sinfonet> \n" +
				"<Query> \n" +
				"<MetaInfo name=\"DocLang\">"+CulturondaUtilityLib.language+"</MetaInfo> \n" +
				"<MetaInfo name=\"DateFrom\">"+startDate+"</MetaInfo> \n" +
				"<MetaInfo name=\"DateTo\">"+dateTo+"</MetaInfo> \n" +
				"<Or> \n" +
				"<MetaInfo name=\"DocOwner\">5228228D51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229251CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229451CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229551CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229751CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229851CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229C51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229D51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228229E51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822A251CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822A551CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822A751CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822AA51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822AC51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822B251CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822B751CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822BA51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822BF51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822C651CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822C751CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822C951CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822CB51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822D851CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822DA51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822DD51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822DE51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822E151CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822E651CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822E851CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822F051CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822F651CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">522822FD51CA11D18F1400A02427D15E</MetaInfo> \n" +
				"<MetaInfo name=\"DocOwner\">5228230151CA11D18F1400A02427D15E</MetaInfo> \n" +
				"</Or> \n" +
				"<Or> \n" +
				"<MetaInfo name=\"Topic\">252200A028C8449D9A6205369A6D0D36</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">33BDC54BD39946F4852B3394B00610AE</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">6884FE362C88434B9F49725E3328112B</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">767F6F43FC394CE9A3C8A9725C6FF134</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">7E048074BA004EC58E29E330A9AA476B</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">9C3449EE278C4D94AA5A7C286729DEA0</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">ACE8B613F2074A7BB59C0B1DD40A43CD</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">B5467FEFE5C74FA5AD32B83793A76165</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">C72CE969B98947FABC99CBC7B033F28E</MetaInfo> \n" +
				"<MetaInfo name=\"Topic\">D98B49DF24C342D09A8161836435CF86</MetaInfo> \n" +
				"</Or> \n" +
				"</Query> \n" +
				"<Page number=\"1\" items=\"25\" /> \n" +
				"<Output dataType=\"*\" dataContext=\"*\" /> \n" +
				"</Sinfonet> \n"; 
		return query;
	}
	

	
}
