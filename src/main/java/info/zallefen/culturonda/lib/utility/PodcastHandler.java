/*
 * Fills each podcast's title from SAX string text and adds the podcast to the current topic list
 * when its dict closes; the key, string and item fields come from DictHandler2.
 */
package info.zallefen.culturonda.lib.utility;

import info.zallefen.culturonda.lib.model.Podcast_;

import org.xml.sax.SAXException;

/**
 * Reads podcast.plist: an array holding one array per topic, each with one dict per podcast.
 * Only the key "title" is kept. getArray gives one list per topic, in file order.
 */
public class PodcastHandler extends DictHandler2<Podcast_> {

	// The text of the current string so far: a parser may deliver it in several pieces, e.g.
	// around an entity such as &amp;.
	private StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		String chars = new String(ch, start, length);
		if (isKey) {
			// Remove surrounding whitespace
			mKey = chars.trim();
			// A new key clears the buffer, so the next string value starts empty.
			text.setLength(0);
		} else if (isString && mItem != null && mKey != null) {
			// Remove surrounding whitespace of the whole value
			chars = text.append(chars).toString().trim();
			// title is reassigned on every piece, so it ends as the whole trimmed text: Rock &amp;
			// Roll arriving as "Rock ", "&" and " Roll" gives Rock, then Rock &, then Rock & Roll.
			if (mKey.equals("title")) {
				mItem.title = chars;
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		// A closed dict is one podcast of the current topic list.
		if (localName.equals("dict") && mList != null && mItem != null) {
			mList.add(mItem);
			// Clearing mItem keeps later text from changing a podcast already in the list.
			mItem = null;
		}
	}

}
