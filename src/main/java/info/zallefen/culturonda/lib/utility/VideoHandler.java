/*
 * Fills a Video from the key/string pairs of a dictionary-style XML document, through the
 * SAX-style characters callback of DictHandler. The text of a key chooses which Video field
 * receives the string text that follows it.
 */
package info.zallefen.culturonda.lib.utility;

import info.zallefen.culturonda.lib.model.Video;

public class VideoHandler extends DictHandler<Video> {

	// The text of the current string so far: a parser may deliver it in several pieces, e.g.
	// around an entity such as &amp;.
	private StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		Video video = mObj;
		String chars = new String(ch, start, length);
		if (isKey) {
			// Remove surrounding whitespace
			mKey = chars.trim();
			// Clears the buffer so a previous value's text can't leak into the next one.
			text.setLength(0);
		} else if (isString) {
			// Remove surrounding whitespace of the whole value
			chars = text.append(chars).toString().trim();
			// Each further piece rewrites the field with the longer text; keys other than these
			// five are ignored.
			if (mKey.equals("title")) {
				video.title = chars;
			} else if (mKey.equals("subtitle")) {
				video.subtitle = chars;
			} else if (mKey.equals("duration")) {
				video.duration = chars;
			} else if (mKey.equals("url")) {
				video.url = chars;
			} else if (mKey.equals("image")) {
				video.image = chars;
			}
		}
	}

}
