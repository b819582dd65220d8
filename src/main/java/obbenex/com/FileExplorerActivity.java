/*
 * Lets the user pick a file or folder for import or export and returns its absolute path as the
 * "filename" extra with RESULT_OK. The launching Intent's action serves as the dialog title and
 * also sets the mode. When it equals the export text, overwrite mode changes the list filter, the
 * checkbox meaning and the confirmation text. Extras decide whether files or folders may be
 * picked, whether the checkbox shows, and whether .map or .gpx files are expected. listDirectory
 * rebuilds entries and the adapter together and saves each visited folder to settings. Clicks and
 * long-clicks index into entries and end in confirmSelection.
 */
package obbenex.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

import obbenex.core.Settings2;
import obbenex.core.StringTable;

public class FileExplorerActivity extends MyListActivity {

	private String exportFile;

	private boolean fileSelectable;

	private boolean folderSelectable;

	private boolean mapFile;

	private String action;

	private TextView pathView;

	private String currentPath;

	private boolean overwriteMode;

	private boolean hideOverwrite;

	/**
	 * Marker row placed first whenever the shown folder has a parent. Every other row holds a full
	 * path.
	 */
	private final String parentEntry = "..";

	/**
	 * Rows in the same order as the list adapter, so click positions index straight into it. Null
	 * until the first listDirectory.
	 */
	private List<String> entries = null;

	/**
	 * Raw Comparator that orders files by name ignoring case, so "b.gpx" comes after "A.gpx".
	 */
	class FileNameComparator implements Comparator {

		public int compareNames(File file0, File file1) {
			return file0.getName().compareToIgnoreCase(file1.getName());
		}

		public int compare(Object object0, Object object1) {
			return this.compareNames((File) object0, (File) object1);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.filelist);

		action = getIntent().getAction();
		// The launching Intent must carry an action, since it is dereferenced here.
		overwriteMode = action.equalsIgnoreCase(StringTable.getExportText());

		Bundle bundle = getIntent().getExtras();
		// The extras bundle must be present. Missing booleans read as false, so without a "file"
		// extra no file can be picked.
		exportFile = bundle.getString("exportFile");
		fileSelectable = bundle.getBoolean("file");
		folderSelectable = bundle.getBoolean("folder");
		hideOverwrite = bundle.getBoolean("hideOverwrite");
		mapFile = bundle.getBoolean("mapfile");

		pathView = (TextView) findViewById(ResourceIds.ViewId.path);

		// Each mode starts in its own saved folder; listDirectory overwrites that setting on every
		// move.
		currentPath = mapFile ? Settings2.getImportMapFolder() : Settings2.getExportImportFolder();

		Button selectButton = (Button) findViewById(ResourceIds.ViewId.select);
		selectButton.setText(StringTable.getSelectText());
		selectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Select confirms the folder currently shown, not a highlighted row.
				File file = new File(currentPath);
				confirmSelection(file);
			}
		});
		selectButton.setVisibility(folderSelectable ? View.VISIBLE : View.GONE);

		Button cancelButton = (Button) findViewById(ResourceIds.ViewId.cancel);
		cancelButton.setText(StringTable.getCancelText());
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Button downloadsButton = (Button) findViewById(ResourceIds.ViewId.downloads);
		downloadsButton.setText(StringTable.getDownloadsText());
		downloadsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Jumps to the download folder on external storage. If it does not exist,
				// listDirectory falls back to "/".
				listDirectory(Environment.getExternalStorageDirectory() + "/download");
			}
		});
		downloadsButton.setVisibility(mapFile ? View.VISIBLE : View.GONE);

		CheckBox overwriteFilesCheckbox = (CheckBox) findViewById(ResourceIds.ViewId.overwrite);
		if (overwriteMode) {
			overwriteFilesCheckbox.setText(StringTable.getOverwriteFilesText());
			overwriteFilesCheckbox.setChecked(Settings2.isOverwriteFiles());
			overwriteFilesCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Settings2.setOverwriteFiles(isChecked);
				}
			});
		} else {
			overwriteFilesCheckbox.setText(StringTable.getOverwritePoisText());
			overwriteFilesCheckbox.setChecked(Settings2.isOverwritePois());
			overwriteFilesCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Settings2.setOverwritePois(isChecked);
				}
			});
		}
		overwriteFilesCheckbox.setVisibility(hideOverwrite ? View.GONE : View.VISIBLE);

		getListView().setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String file = entries.get(position);
				// && binds tighter than ||, so a row qualifies if it is a file while files are
				// selectable, or a directory while folders are. Returning true consumes the long
				// press, so no ordinary click follows.
				if (!file.equalsIgnoreCase(parentEntry)) {
					File exportFile0 = new File(file);
					if (exportFile0.isFile() && fileSelectable || exportFile0.isDirectory() && folderSelectable) {
						confirmSelection(exportFile0);
					}
				}
				return true;
			}
		});

		listDirectory(currentPath);
	}

	/**
	 * In overwrite mode the message shows the target folder, plus exportFile when given: folder
	 * /sdcard/x with exportFile "a.gpx" shows "/sdcard/x/a.gpx". On import, a chosen file must end
	 * in .map in map mode or .gpx otherwise, compared on the lowercased name. A mismatch shows an
	 * error text, and OK then only closes the dialog.
	 */
	private void confirmSelection(final File file) {
		boolean valid = true;
		String message = "";
		if (overwriteMode) {
			if (exportFile == null) {
				message = StringTable.getExportFolderText() + ":\n\n" + file.getAbsolutePath() + "/";
			} else {
				message = StringTable.getExportText() + ":\n\n" + file.getAbsolutePath() + "/" + exportFile;
			}
		} else {
			if (file.isFile()) {
				String expectedExtension = mapFile ? ".map" : ".gpx";
				valid = file.getName().toLowerCase().endsWith(expectedExtension);
				message = valid ? (StringTable.getImportText() + ":\n\n" + file.getAbsolutePath())
						: (StringTable.error() + ":\n\n" + StringTable.getSelectFileText() + " " + expectedExtension);
			} else {
				message = StringTable.getImportFolderText() + ":\n\n" + file.getAbsolutePath() + "/";
			}
		}

		final boolean accept = valid;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(overwriteMode ? ResourceIds.Drawable2.databaseout : ResourceIds.Drawable2.databasein)
				.setTitle(action).setMessage(message)
				.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (accept) {
							Intent intent = new Intent();
							// The result is the picked file or folder path itself, not the folder
							// joined with exportFile.
							intent.putExtra("filename", file.getAbsolutePath());
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}).setNegativeButton(StringTable.getCancelText(), null).show();
	}

	/**
	 * A missing path falls back to "/". The folder actually listed is stored as currentPath and
	 * saved under the map or export/import setting for the current mode.
	 */
	private void listDirectory(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				path = "/";
				file = new File("/");
			}
			currentPath = path;
			if (mapFile) {
				Settings2.setImportMapFolder(currentPath);
			} else {
				Settings2.setExportImportFolder(currentPath);
			}
			// Adds a trailing slash for display: "/sdcard" becomes "/sdcard/", while "/" stays as
			// is.
			pathView.setText(path + (path.endsWith("/") ? "" : "/"));

			// listFiles returns null when the folder cannot be listed. The list then holds at most
			// the ".." row.
			File[] filesArray = file.listFiles();
			List<File> files = null;
			if (filesArray != null) {
				// Arrays.asList gives a fixed-size view of the array, which Collections.sort can
				// still reorder in place.
				files = Arrays.asList(filesArray);
				Collections.sort(files, new FileNameComparator());
			}

			entries = new ArrayList<String>();

			File currentFile = new File(path);
			String parent = currentFile.getParent();
			// The root has no parent, so it gets no ".." row.
			if (parent != null) {
				entries.add(parentEntry);
			}

			if (files != null) {
				for (int i = 0; i < files.size(); i++) {
					File child = files.get(i);
					// in overwrite mode only non-files that are writable (or not directories) are listed
					boolean filter = overwriteMode ? !(!child.isFile() && (!child.isDirectory() || child.canWrite()))
							: !child.canRead();
					if (!filter) {
						entries.add(child.getPath());
					}
				}
			}

			FileRowAdapter fileList = new FileRowAdapter(this, ResourceIds.Layout.filerow, entries);
			setListAdapter(fileList);
		} catch (Exception ex) {
			Log.e("FileExplorerActivity", "Exception in getDir");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is handled on key release and finishes without setResult, so the caller receives
		// RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			result = true;
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long rowId) {
		String file = entries.get(position);
		// ".." moves to the parent of currentPath. Readable folders are opened and unreadable ones
		// show an error dialog. Files go to confirmation only when fileSelectable is set.
		if (file.equalsIgnoreCase(parentEntry)) {
			File currentFile = new File(currentPath);
			listDirectory(currentFile.getParent());
		} else {
			File newFile = new File(file);
			if (newFile.isDirectory()) {
				if (newFile.canRead()) {
					String newLocation = entries.get(position);
					listDirectory(newLocation);
				} else {
					new AlertDialog.Builder(this).setIcon(ResourceIds.Drawable2.deletelarge)
							.setTitle(StringTable.getReadErrorText()).setMessage(newFile.getName())
							.setPositiveButton(StringTable.getOkText(), null).show();
				}
			} else {
				if (fileSelectable) {
					confirmSelection(newFile);
				}
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Not needed/used
	}

}
