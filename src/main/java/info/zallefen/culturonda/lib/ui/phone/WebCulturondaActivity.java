/*
 * Shows an HTML page in a WebView, with a button that closes the activity. The URL defaults to a
 * language-specific intro page among the assets. When the intent has extras, they set the URL and
 * whether the button is visible.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

public abstract class WebCulturondaActivity extends DimensionActivityLib {

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_what_is_culturonda);

		String url = getUrlFileHtml();

		Bundle extras = getIntent().getExtras();

		Button continuaButton = (Button) findViewById(R.id.what_is_culturonda_button);
		continuaButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});

		if (extras != null) {
			
			// Once extras exist, the URL comes only from them; a missing key gives null in place
			// of the default.
			url = extras.getString(CulturondaUtilityLib.URL_ACTIVITY_PARAM);
			
			boolean showButtonActivity = extras
					.getBoolean(CulturondaUtilityLib.SHOW_BUTTON_ACTIVITY_PARAM);
			// A missing flag reads as false and hides the button; INVISIBLE keeps its layout
			// space. Without extras, the layout's own visibility stays.
			if(showButtonActivity)
				continuaButton.setVisibility(View.VISIBLE);
			else
				continuaButton.setVisibility(View.INVISIBLE);
		}

		WebView lWebView = (WebView) findViewById(R.id.whatIsCulturonda_WebView);
		lWebView.loadUrl(url);

	}

	public String getUrlFileHtml() {
		return "file:///android_asset/html/intro_"
				+ CulturondaUtilityLib.language + ".html";
	}

}
