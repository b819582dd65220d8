/*
 * Lists the offline map names as a single-choice list, checks the stored selection each time the
 * screen resumes, and on a tap stores the tapped position through Settings2 and closes. The import
 * button opens FileExplorerActivity for a result, and the returned path goes to loadMapPaths.
 * loadMapPaths also runs on every create against the import folder. It joins each ".map" path it
 * finds with "#" and passes the string either to the offline-map setter or to the canvas-map
 * updater. The info button opens a dialog, built in onCreateDialog, that shows the map credits and
 * can open a web page.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Observable;

import obbenex.core.Settings2;
import obbenex.core.StringTable;

public class MapsOfflineActivity extends MyListActivity {
	
	@Override
	public void update(Observable observable, Object data) {
		// nothing to be done here
	}
	
	@Override
	protected void onResume() {
		// The adapter is rebuilt on every resume, not only on create. Android calls
		// onActivityResult before onResume, so a map just imported there appears in the list at
		// once.
		String[] mapNames = Settings2.getMapNames(true);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, mapNames));
		int index = Settings2.getOfflineMapIndex();
		// A stored index of -1 leaves no row checked, and clearChoices also drops any check left
		// over from before.
		if (-1 == index)
			getListView().clearChoices();
		else {
			getListView().requestFocusFromTouch();
			getListView().setItemChecked(index, true);
			getListView().setSelection(index);
		}
		// The base class call comes last, after the adapter and check are in place; MyListActivity
		// then applies the window flags and registers this screen as a position-tracker observer.
		super.onResume();
	}
	
	/**
	 * Example: a folder holding a.map, b.txt and C.MAP gives "dir/a.map#dir/C.MAP", in whatever
	 * order listFiles returns. The ".map" test ignores case. A plain file path is kept only if it
	 * ends in ".map"; otherwise the string stays empty and the empty string is still passed on.
	 */
	private void loadMapPaths(final String path, final boolean select) {
		String mapNames = "";
		final File f = new File(path);
		if (f.isDirectory()) {
			final File[] files = f.listFiles();
			// listFiles returns null when the folder cannot be read, and the empty array then
			// makes the loop run zero times.
			for (final File map : null != files ? files : new File[0])
				if (map.getAbsolutePath().toLowerCase().endsWith(".map")) {
					// "#" goes only between entries, so the joined string has no leading or
					// trailing separator.
					if (mapNames.length() > 0)
						mapNames += "#";
					mapNames += map.getAbsolutePath();
				}
		} else if (path.toLowerCase().endsWith(".map"))
			mapNames = path;
		// Only the user's import selects a map; the folder scan only adds the maps it finds.
		if (select)
			Settings2.setOfflineMapName(mapNames);
		else
			Settings2.updateCanvasMaps(mapNames);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only the import request is handled, and only when it returned RESULT_OK with a
		// "filename" extra. A cancelled or empty answer changes nothing.
		if (MapsOfflineActivity.IMPORT_FILE == requestCode)
			if (RESULT_OK == resultCode) {
				final Bundle bundle = data.getExtras();
				if (null != bundle && bundle.containsKey("filename"))
					loadMapPaths(bundle.getString("filename"), true);
			}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.mapsoffline);
		final TextView emptyView = (TextView) findViewById(ResourceIds.ViewId.empty);
		emptyView.setText("no online maps");
		getListView().setEmptyView(emptyView);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The tapped row position is passed straight to Settings2 as the map index, so the list
		// order must match the order of getMapNames(true).
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(final AdapterView< ? > adapterView, final View view, final int position, final long id) {
				Settings2.selectMapByIndex(position);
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
		final Button btnImport = (Button) quickbar.findViewById(ResourceIds.ViewId.btnimport);
		btnImport.setText(StringTable.getImportText());
		btnImport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				final Intent myIntent = new Intent(MapsOfflineActivity.this, FileExplorerActivity.class);
				myIntent.setAction(StringTable.getImportText());
				myIntent.putExtra("file", true);
				myIntent.putExtra("folder", true);
				myIntent.putExtra("hideOverwrite", true);
				myIntent.putExtra("mapfile", true);
				// The IMPORT_FILE request code routes the explorer's answer back to
				// onActivityResult.
				startActivityForResult(myIntent, MapsOfflineActivity.IMPORT_FILE);
			}
		});
		final Button info = (Button) quickbar.findViewById(ResourceIds.ViewId.info);
		info.setText(StringTable.info());
		info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				showDialog(MapsOfflineActivity.DIALOG_INFO);
			}
		});
		// The import folder is scanned again on every create, so maps put there show up in the
		// list without changing the selected map.
		loadMapPaths(Settings2.getImportMapFolder(), false);
	}
	
	/**
	 * The dialog id passed to showDialog and matched in onCreateDialog. It shares the value 1 with
	 * IMPORT_FILE without clashing, because dialog ids and request codes are separate.
	 */
	private final static int DIALOG_INFO = 1;
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
			case DIALOG_INFO: {
				final String text = StringTable.getMapsInfo() + "\nmaps.hikeplanner.example";
				String credits = "\n\nOriginal map data\n\u00A9 OpenStreetMap contributors.";
				credits += "\nhttp://www.openstreetmap.org";
				credits += "\n\nAll map data is published under the CC-BY-SA license, see http://creative commons.org/licenses/by-sa/2.0/. ";
				// The span starts at text.length(), so it covers only the credits that are
				// appended after the info text.
				final SpannableString message = new SpannableString(text + credits);
				// the credits are shown in a smaller font
				message.setSpan(new TextAppearanceSpan(this, android.R.style.TextAppearance_Small_Inverse), text.length(), message.length(), 0);
				// The positive button opens the web page in a new task. The negative button has a
				// null listener, so it only dismisses the dialog.
				dialog = new AlertDialog.Builder(this).setIcon(ResourceIds.Drawable2.map).setTitle(StringTable.getMapsTitle()).setMessage(message).setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						final Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://maps.hikeplanner.example"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}).setNegativeButton(StringTable.getCancelText(), null).create();
				break;
			}
			default: {
				break;
			}
		}
		// Any id other than DIALOG_INFO yields null.
		return dialog;
	}
	
	static private final int IMPORT_FILE = 1;
}
