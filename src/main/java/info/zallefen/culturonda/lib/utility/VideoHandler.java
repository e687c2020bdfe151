package info.zallefen.culturonda.lib.utility;

import info.zallefen.culturonda.lib.model.Video;

public class VideoHandler extends DictHandler<Video> {

	@Override
	public void characters(char[] ch, int start, int length) {
		Video video = mObj;
		String chars = new String(ch, start, length);
		// Remove surrounding whitespace
		chars = chars.trim();
		if (isKey) {
			mKey = chars;
		} else if (isString) {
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
