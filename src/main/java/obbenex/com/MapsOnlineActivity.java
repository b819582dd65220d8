/*
 * Shows the names from Settings2.getMapList as a single-choice list and checks the stored online
 * map id each time the screen resumes. A tap stores the tapped position as the online map id and
 * closes the screen. The quickbar back button only closes the screen.
 */
package obbenex.com;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Observable;

import obbenex.core.Settings2;
import obbenex.core.StringTable;

public class MapsOnlineActivity extends MyListActivity {
	
	@Override
	public void update(Observable observable, Object data) {
		// nothing to be done here
	}
	
	@Override
	protected void onResume() {
		// The list is rebuilt on every resume, so changes made elsewhere show up when the user
		// returns.
		String[] mapNames = Settings2.getMapList();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, mapNames));
		// The stored id is used directly as a list position, and a tap stores the position as the
		// id, so the map list order and the id numbers must agree. An id of -1 clears every check.
		int index = Settings2.getOnlineMapId();
		if (-1 == index)
			getListView().clearChoices();
		else {
			getListView().requestFocusFromTouch();
			getListView().setItemChecked(index, true);
			getListView().setSelection(index);
		}
		super.onResume();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.mapsonline);
		final TextView emptyView = (TextView) findViewById(ResourceIds.ViewId.empty);
		emptyView.setText("no online maps");
		getListView().setEmptyView(emptyView);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(final AdapterView< ? > adapterView, final View view, final int position, final long id) {
				Settings2.setOnlineMapId(position);
				finish();
			}
		});
		final View quickbar = findViewById(ResourceIds.ViewId.quickbar);
		final Button back = (Button) quickbar.findViewById(ResourceIds.ViewId.back);
		back.setText(StringTable.getBackText());
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}
}
