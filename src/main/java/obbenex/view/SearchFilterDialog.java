/*
 * Builds a dialog of checkboxes that choose which search sources are used, each paired with a
 * label made from a fixed source name and a caption from StringTable. Every box starts from its
 * Settings2 value and writes back to Settings2 the moment it is toggled, so nothing has to be
 * saved when the dialog closes. The Back button only cancels the dialog. Full-screen mode is set
 * from the title-bar setting once, at construction.
 */
package obbenex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import obbenex.com.ResourceIds;
import obbenex.core.Settings2;
import obbenex.core.StringTable;

// ----------------------------------------------------------------------

public class SearchFilterDialog extends Dialog 
{
	// ----------------------------------------------------------------------
	private StringBuffer   textBuffer  = new StringBuffer(128);
	private TextView       geocachingLabel;
	private CheckBox       geocachingCheck;
	private TextView       googleAddressLabel;
	private CheckBox       googleAddressCheck;
	private TextView       googleBusinessLabel;
	private CheckBox       googleBusinessCheck;
	private TextView       gpsiesLabel;
	private CheckBox       gpsiesCheck;
	private TextView       panoramioLabel;
	private CheckBox       panoramioCheck;
	private TextView       wikipediaLabel;
	private CheckBox       wikipediaCheck;
	private TextView       yahooAddressLabel;
	private CheckBox       yahooAddressCheck;
	private TextView       yahooBusinessLabel;
	private CheckBox       yahooBusinessCheck;
	private Button         backButton;

	// ----------------------------------------------------------------------
	public SearchFilterDialog(Context context)
	{
		// The light dialog theme goes to the Dialog constructor, so it is in place before the
		// layout is set.
		super(context,ResourceIds.Style.Theme_DialogLight);

		// The content view must be set before any findViewById below, or the lookups find nothing.
		// Full-screen is then added or cleared explicitly, so the window matches
		// Settings2.isHideTitleBar either way.
		setContentView(ResourceIds.Layout.searchfilter);

		// adjust full screen mode depending on the settings
		if ( Settings2.isHideTitleBar())
		{
			// full screen
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			// not full screen
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}	// if

		setTitle(StringTable.getFilterText());

		// Geocaching
		geocachingLabel = (TextView)findViewById(ResourceIds.ViewId.txt_geocaching);
		// This label is built by string concatenation; all the later labels reuse textBuffer
		// instead.
		geocachingLabel.setText( "Geocaching.com ("+StringTable.getGeocachingCaption()+")");
		geocachingCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_geocaching);
		// The box is checked before its listener is attached, so loading the stored value does not
		// write it straight back.
		geocachingCheck.setChecked( Settings2.isGeocaching() );
		geocachingCheck.setOnCheckedChangeListener
		(
			new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
				{
					// Writes through on every toggle; cancelling the dialog later does not undo
					// it.
					Settings2.setGeocaching(isChecked);
				}
			}
		);

		// Google Address
		googleAddressLabel = (TextView)findViewById(ResourceIds.ViewId.txt_google_address);
		// setLength(0) empties the shared buffer so the previous label's text does not carry over,
		// giving "Google " plus the address caption.
		textBuffer.setLength(0);
		textBuffer.append( "Google " );
		textBuffer.append( StringTable.getAddressCaption() );
		googleAddressLabel.setText(textBuffer);
		googleAddressCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_google_address);
		googleAddressCheck.setChecked( Settings2.isGoogleAddress() );
		googleAddressCheck.setOnCheckedChangeListener
		(
			new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
				{
					Settings2.setGoogleAddress(isChecked);
				}
			}
		);

		// Google Business
    	googleBusinessLabel = (TextView)findViewById(ResourceIds.ViewId.txt_google_business);
    	textBuffer.setLength(0);
    	textBuffer.append( "Google " );
    	// Same prefix as the address entry but with the business caption, giving two separate
    	// Google switches.
    	textBuffer.append( StringTable.getBusinessCaption() );
    	googleBusinessLabel.setText(textBuffer);
    	googleBusinessCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_google_business);
    	googleBusinessCheck.setChecked( Settings2.isGoogleBusiness() );
    	googleBusinessCheck.setOnCheckedChangeListener
    	(
    		new CompoundButton.OnCheckedChangeListener()
    		{
    			public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
    			{
    				Settings2.setGoogleBusiness(isChecked);
    			}
    		}
	    );
		
		// GPSies
    	gpsiesLabel = (TextView)findViewById(ResourceIds.ViewId.txt_gpsies);
    	textBuffer.setLength(0);
    	// Sources with a bracketed kind are built from the name with " (", the caption, then ")".
    	textBuffer.append( "GPSies.com (" );
    	textBuffer.append( StringTable.getTracksText() );
    	textBuffer.append(")");
    	gpsiesLabel.setText(textBuffer);
    	gpsiesCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_gpsies);
    	gpsiesCheck.setChecked( Settings2.isGpsies() );
    	gpsiesCheck.setOnCheckedChangeListener
    	(
    		new CompoundButton.OnCheckedChangeListener()
    		{
    			public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
    			{
    				Settings2.setGpsies(isChecked);
    			}
    		}
	    );

		// Panoramio
    	panoramioLabel = (TextView)findViewById(ResourceIds.ViewId.txt_panoramio);
		// Cleared again before the Panoramio label so only its own name and the image caption
		// remain.
		textBuffer.setLength(0);
    	textBuffer.append( "Panoramio.com (" );
    	textBuffer.append( StringTable.image() );
    	textBuffer.append(")");
    	panoramioLabel.setText(textBuffer);
    	panoramioCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_panoramio);
    	panoramioCheck.setChecked( Settings2.isPanoramio() );
    	panoramioCheck.setOnCheckedChangeListener
    	(
    		new CompoundButton.OnCheckedChangeListener()
    		{
    			public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
    			{
    				Settings2.setPanoramio(isChecked);
    			}
    		}
	    );

		// Wikipedia
		wikipediaLabel = (TextView)findViewById(ResourceIds.ViewId.txt_wikipedia);
    	textBuffer.setLength(0);
    	textBuffer.append( "Wikipedia.org (" );
    	// StringTable.url() supplies the bracketed caption for the Wikipedia entry.
    	textBuffer.append( StringTable.url() );
    	textBuffer.append(")");
    	wikipediaLabel.setText(textBuffer);
    	wikipediaCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_wikipedia);
    	wikipediaCheck.setChecked( Settings2.isWikipedia() );
    	wikipediaCheck.setOnCheckedChangeListener
    	(
    		new CompoundButton.OnCheckedChangeListener()
    		{
    			public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
    			{
    				Settings2.setWikipedia(isChecked);
    			}
    		}
	    );

		// Yahoo Address
		yahooAddressLabel = (TextView)findViewById(ResourceIds.ViewId.txt_yahoo_address);
		textBuffer.setLength(0);
		// The Yahoo pair mirrors the Google pair, reusing the same address and business captions
		// behind a different prefix.
		textBuffer.append( "Yahoo ");
		textBuffer.append( StringTable.getAddressCaption() );
		yahooAddressLabel.setText(textBuffer);
		yahooAddressCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_yahoo_address);
		yahooAddressCheck.setChecked( Settings2.isYahooAddress() );
		yahooAddressCheck.setOnCheckedChangeListener
		(
			new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
				{
					Settings2.setYahooAddress(isChecked);
				}
			}
		);

		// Yahoo Business
		yahooBusinessLabel = (TextView)findViewById(ResourceIds.ViewId.txt_yahoo_business);
		textBuffer.setLength(0);
		textBuffer.append( "Yahoo ");
		textBuffer.append( StringTable.getBusinessCaption() );
		yahooBusinessLabel.setText(textBuffer);
		yahooBusinessCheck = (CheckBox)findViewById(ResourceIds.ViewId.chk_yahoo_business);
		yahooBusinessCheck.setChecked( Settings2.isYahooBusiness() );
		yahooBusinessCheck.setOnCheckedChangeListener
		(
			new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged( CompoundButton buttonView,boolean isChecked )
				{
					Settings2.setYahooBusiness(isChecked);
				}
			}
		);
		
		// exit
		backButton = (Button)findViewById(ResourceIds.ViewId.back);
		// The button caption from the layout is overwritten with the StringTable text.
		backButton.setText(StringTable.getBackText());
		backButton.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick( View v )
				{
					// cancel() closes the dialog; since every box has already saved its setting,
					// no change is lost.
					cancel();
				}

			}

		);
		
    }   // SearchFilterDialog

	// ----------------------------------------------------------------------
}

// ----------------------------------------------------------------------
