/*
 * Shows a single info screen whose text is built by filling a format string from other string
 * resources; the action-bar up button behaves like Back.
 */
package nl.elravo;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import nl.norreren.elravo.R;
import nl.elravo.base.BaseActivity;

public class InfoActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setText();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			returnValue = true;
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
	
	private void setText() {
		Resources res = getResources();
			String text = res.getString(R.string.info_text);
			String zorgverzekeraar = res.getString(R.string.zorgverzekeraar);
			String appNaam = res.getString(R.string.app_name);
			String website = res.getString(R.string.website);
			String email = res.getString(R.string.email);
			// The info_text resource is used as a format string, and its placeholders get
			// zorgverzekeraar, app_name, website and email in that order, so reordering these
			// arguments changes the shown text.
			text = String.format(text, zorgverzekeraar, appNaam, website, email);
		TextView infoText = (TextView) findViewById(R.id.info_text);
		infoText.setText(text);
	}
	
}
