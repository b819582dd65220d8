/*
 * Lists the POIs and tracks in the shared Poi shown-list, with filter and sort controls, and runs
 * bulk work on them: creating a POI from typed coordinates, deleting every non-Buddy item,
 * importing a GPX file, exporting to a folder, and uploading after a TTP account setup. Each
 * operation is a managed dialog built in onCreateDialog. onPrepareDialog removes it again, so
 * every showDialog call rebuilds it, and the delete, export and import dialogs start their worker
 * threads while being built. Workers report through listener callbacks that bump the shared
 * counter fields and post UI changes through uiHandler, and a final callback shows a summary built
 * from those counters. refreshList re-selects lastSelectedId, and update, the Observer callback
 * also called from onResume, either refreshes or rebinds the visible rows.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.mapsforge.android.maps.h;

import obbenex.core.CoordinateConverter;
import obbenex.core.GpxExporter;
import obbenex.core.GpxExporter.ExportTarget;
import obbenex.core.GpxImporter;
import obbenex.core.OnlineServices;
import obbenex.core.OnlineServices.Result;
import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.core.Settings2.Edition;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.Buddy;
import obbenex.overlay.OverlayItem;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;

/**
 * Activity that displays all available POI's in a sorted list. The most
 * important information of the POI's is displayed without the need to open each
 * single POI activity.
 */

public class POIListActivity extends MyListActivity implements Observer {
   /**
    * Id of the item to re-select after a refresh. It is set by row clicks, by POIActivity results,
    * by the current overlay item at start, and by import completion; 0 after an empty import.
    */
   long                                lastSelectedId;
   /**
    * Size of the shown list at the last refreshList; update compares against it to detect added or
    * removed items.
    */
   private int                         poiCount;
   private String                      importFileName;
   /**
    * Target folder for the export thread: the picked folder for file export, or a "share" folder
    * under external storage for uploads.
    */
   private String                      exportPath;
   /**
    * Number of non-Buddy items counted by the delete menu entry, used as the delete progress bar
    * maximum; it must be set before DIALOG_PROGRESS is built.
    */
   private int                         totalPoiCount;
   /**
    * Chooses between file export and upload. It selects the export dialog's title, icon and
    * summary, and the upload flag passed to exportTracks.
    */
   ExportTarget                        exportMode;
   /**
    * True when a successful TTP configuration should go straight on to an upload; the settings
    * menu entry clears it so that configuring alone does not upload.
    */
   private boolean                     pendingUpload;

   /**
    * Buffer for items delivered by the importer. It is replaced at each import, filled from the
    * importer thread, and merged into Poi's lists only on completion, or deleted from the database
    * on cancel.
    */
   ArrayList<Poi>                      pois;
   ListView                            listView;
   private PoiRowAdapter               adapter;
   private EditText                    filterField;
   private CheckBox                    showPoisCheckBox;
   private CheckBox                    showTracksCheckBox;

   private View                        quickBar;
   private Button                      backButton;
   private Button                      menuButton;
   private Button                      sortButton;
   private Button                      uploadButton;

   /**
    * Dialog ids passed to showDialog and dispatched in onCreateDialog.
    */
   private final int                   DIALOG_SORT                = 1;
   private final int                   DIALOG_IMPORT              = 2;
   private final int                   DIALOG_EXPORT              = 3;
   private final int                   DIALOG_PROGRESS            = 4;
   private final int                   DIALOG_COORDINATES         = 5;
   private final int                   DIALOG_TTP                 = 6;

   private final int                   SORT_FIRST                 = 1;
   private final int                   SORT_SECOND                = 2;
   private final int                   SORT_THIRD                 = 3;

   /**
    * Menu item ids, offset from Menu.FIRST so they stay distinct; onOptionsItemSelected switches
    * on them.
    */
   private final int                   MENU_CREATE_POI            = Menu.FIRST;
   private final int                   MENU_RECORD                = Menu.FIRST + 1;
   private final int                   MENU_SORT                  = Menu.FIRST + 2;
   private final int                   MENU_DELETE                = Menu.FIRST + 3;
   private final int                   MENU_IMPORT                = Menu.FIRST + 4;
   private final int                   MENU_EXPORT                = Menu.FIRST + 5;
   private final int                   MENU_TTP                   = Menu.FIRST + 6;

   /**
    * Created with the activity on the main thread, so runnables posted here from worker threads
    * run on the UI thread.
    */
   final Handler                       uiHandler                  = new Handler();

   /**
    * Filled by describeResult on the TTP worker thread and then shown as the message of the result
    * alert on the main thread.
    */
   private StringBuffer                messageBuffer              = new StringBuffer(128);
   /**
    * Counters shared by export and import runs. Each run resets them and its listener decides what
    * each one counts, so their names do not match every use; the summary text reads them by
    * position.
    */
   int                                 skippedCount               = 0;
   int                                 failedCount                = 0;
   int                                 poiImportedCount           = 0;
   int                                 trackImportedCount         = 0;
   int                                 warningCount               = 0;
   int                                 uploadedCount              = 0;

   /**
    * Reused to build the two-line heading of the TTP dialog.
    */
   private StringBuffer                statusBuffer               = new StringBuffer(128);
   /**
    * Number of update calls to skip before the visible rows are rebound again; scrolling sets it
    * back to 10.
    */
   private int                         scrollCooldown             = 0;

   /**
    * Notifies the adapter first, then scans the shown list for lastSelectedId and moves the
    * selection to its position. If no item matches, the selection is left as it is.
    */
   final void refreshList() {
      Log.d("POIListActivity", "updateList");
      adapter.notifyDataSetChanged();

      List<Poi> pois = Poi.getShownPois();
      // Recorded here so that update can tell whether items were added or removed since this
      // refresh.
      poiCount = pois.size();
      for (int i = 0; i < poiCount; ++i) {
         if (lastSelectedId == pois.get(i).getId()) {
            setSelection(i);
            break;
         }
      }
   }

   /**
    * Lets the coordinate dialog's OSGB watcher refill the degree fields from the coordinates
    * array, using the same code as the initial fill.
    */
   private interface CoordinateUpdater {
      public void fillCoordinateFields();
   }

   /**
    * Creates a local POI at the given position with the current time, an empty text and the blue
    * pin, registers it, and opens it in POIActivity so it can be edited. Result code 1 sends the
    * outcome back through onActivityResult.
    */
   private void openNewPoi(double latitude, double longitude, double altitude) {
      // The map point h holds microdegrees as ints. For example, 51.5125 becomes 51512500. The cast
      // truncates toward zero.
      Poi poi = Poi.createLocal(new h((int) (latitude * 1e6), (int) (longitude * 1e6)), (float) altitude, UnitFormat.currentTimestamp(), "", ResourceIds.Drawable2.xpinblue);
      // Registering comes before the intent because POIActivity is given only the id and looks the
      // item up from it.
      poi.registerPoi();

      Intent intent = new Intent(this, POIActivity.class);
      intent.putExtra("id", poi.getId());
      startActivityForResult(intent, 1);
   }

   /**
    * Opens the given item in POIActivity with all transition animations turned off; the result
    * comes back under request code 1.
    */
   final void openPoi(long id) {
      final Intent intent = new Intent(this, POIActivity.class);
      intent.putExtra("id", id);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      startActivityForResult(intent, 1);
      overridePendingTransition(0, 0);
   }

   /**
    * Called if Activity was finished.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results other than RESULT_OK, such as a cancelled picker, are ignored. Request 1 comes
      // from POIActivity, 2 from the import file picker, and 3 from the export folder picker.
      if (RESULT_OK == resultCode) {
         switch (requestCode) {
         case 1:
            // A "Back" or "Navigate" action, in any letter case, is passed unchanged to this
            // activity's caller, and the list closes so the caller can act on it.
            if (null != data && null != data.getAction() && (data.getAction().equalsIgnoreCase("Back") || data.getAction().equalsIgnoreCase("Navigate"))) {
               setResult(RESULT_OK, data);
               finish();
            } else {
               // Any other result is expected to carry a poiId extra, which becomes the selection
               // to restore.
               final Bundle b = data.getExtras();
               lastSelectedId = b.getLong("poiId");
               // The refresh is posted so it runs after this callback returns and not inside it.
               uiHandler.post(new Runnable() {
                  public void run() {
                     refreshList();
                  }
               });
            }
            break;
         case 2:
            if (null != data) {
               Bundle bundle = data.getExtras();
               if (null != bundle) {
                  if (bundle.containsKey("filename")) {
                     String fileName = bundle.getString("filename");
                     importFileName = fileName.startsWith("file://") ? fileName.substring("file://".length()) : fileName;
                     showDialog(DIALOG_IMPORT);
                  }
               }
            }
            break;
         case 3:
            if (null != data) {
               Bundle bundle = data.getExtras();
               if (null != bundle) {
                  if (bundle.containsKey("filename")) {
                     String fileName = bundle.getString("filename");
                     // The folder goes through the same prefix stripping as the import path, and
                     // file export mode is chosen before the export dialog is built, because
                     // building it starts the export.
                     String folder = fileName.startsWith("file://") ? fileName.substring("file://".length()) : fileName;
                     exportMode = ExportTarget.ExportToFile;
                     exportPath = folder;
                     showDialog(DIALOG_EXPORT);
                  }
               }
            }
            break;
         default:
            break;
         }
      }
   }

   /**
    * Called if Activity is newly created.
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      // Builds the list screen. The filter field and check boxes start from the stored settings,
      // the adapter is bound to the shown list, the selection is restored, and the quick bar
      // buttons are wired. An "import" intent with a filename extra starts an import at once.
      super.onCreate(savedInstanceState);
      setContentView(ResourceIds.Layout.poilist);

      filterField = (EditText) findViewById(ResourceIds.ViewId.filter);
      filterField.setHint(StringTable.getFilterText());
      // Setting the saved text here already fires onTextChanged only if the watcher is attached,
      // which is why it is added afterwards.
      filterField.setText(Settings2.getListFilter());
      filterField.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         // Each keystroke stores the filter, recomputes the shown list and refreshes, so the list
         // follows the text as it is typed.
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            Settings2.setListFilter(filterField.getText().toString());
            Poi.updateShown();
            refreshList();
         }
      });

      showPoisCheckBox = (CheckBox) findViewById(ResourceIds.ViewId.showPOIs);
      showPoisCheckBox.setText(StringTable.getPoisText());
      showPoisCheckBox.setChecked(Settings2.isListPois());
      // The POI and track check boxes follow the same pattern as the filter: store the flag,
      // recompute the shown list, refresh.
      showPoisCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Settings2.setListPois(isChecked);
            Poi.updateShown();
            refreshList();
         }
      });

      showTracksCheckBox = (CheckBox) findViewById(ResourceIds.ViewId.showTracks);
      showTracksCheckBox.setText(StringTable.getTracksText());
      showTracksCheckBox.setChecked(Settings2.isListTracks());
      showTracksCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Settings2.setListTracks(isChecked);
            Poi.updateShown();
            refreshList();
         }
      });

      TextView empty = (TextView) findViewById(ResourceIds.ViewId.empty);
      empty.setText(StringTable.getEmptyListText());

      listView = getListView();
      listView.setEmptyView(empty);

      // Any scroll event pushes back the next periodic row rebind in update by ten calls.
      listView.setOnScrollListener(new AbsListView.OnScrollListener() {
         public void onScrollStateChanged(AbsListView view, int scrollState) {
         }

         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            scrollCooldown = 10;
         }
      });

      // The adapter is given Poi.getShownPois(), and the filter, sort and delete paths refresh it
      // through refreshList after changing that list.
      adapter = new PoiRowAdapter(this, ResourceIds.Layout.poirow, Poi.getShownPois());
      setListAdapter(adapter);

      // When the current overlay item is a Poi, it becomes the initial selection; any other kind
      // of item leaves lastSelectedId at 0.
      OverlayItem selectedItem = OverlayItem.getCurrent();
      if (null != selectedItem && selectedItem instanceof Poi) {
         lastSelectedId = ((Poi) selectedItem).getId();
      }

      quickBar = findViewById(ResourceIds.ViewId.quickbar);
      backButton = (Button) quickBar.findViewById(ResourceIds.ViewId.back);
      backButton.setText(StringTable.getBackText());
      backButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            POIListActivity.this.finish();
         }
      });

      menuButton = (Button) quickBar.findViewById(ResourceIds.ViewId.menu);
      menuButton.setText(StringTable.getMenu());
      menuButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            openOptionsMenu();
         }
      });

      sortButton = (Button) quickBar.findViewById(ResourceIds.ViewId.sort);
      sortButton.setText(StringTable.getOrderText());
      // The sort and upload buttons take opposite visibility from the same test, so exactly one of
      // them is shown.
      sortButton.setVisibility(Settings2.isNotCompassEdition(this) ? View.GONE : View.VISIBLE);
      sortButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            showDialog(DIALOG_SORT);
         }
      });

      uploadButton = (Button) quickBar.findViewById(ResourceIds.ViewId.upload);
      uploadButton.setText(StringTable.getUploadText());
      uploadButton.setVisibility(Settings2.isNotCompassEdition(this) ? View.VISIBLE : View.GONE);
      uploadButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            (new AlertDialog.Builder(POIListActivity.this)).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.warning()).setMessage(StringTable.uploadQuestion())
                  .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {
                        // Marking the upload as pending lets startUpload continue into the upload
                        // after the TTP dialog if the account is not configured yet.
                        pendingUpload = true;
                        startUpload();
                     }

                  }).setNegativeButton(StringTable.getCancelText(), null).show();
         }
      });

      // First refresh, which fills poiCount and selects the item found above.
      refreshList();

      final Intent intent = getIntent();
      if (null != intent) {
         Log.d("POIListActivity", "> Got intent : " + intent);
         String action = intent.getAction();
         final Bundle b = intent.getExtras();
         // Only an "import" action that also carries extras is handled. Other editions get the
         // warning dialog instead of the import.
         if (null != action && null != b && action.equalsIgnoreCase("import")) {
            Log.d("POIListActivity", "> Got import request");
            if (Edition.PRO == Settings2.getCurrentEdition()) {
               importFileName = b.getString("filename");
               if (null != importFileName) {
                  Log.d("POIListActivity", "importing: " + importFileName);
                  showDialog(DIALOG_IMPORT);
               }
            } else {
               new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.warning()).setMessage(StringTable.getString181())
                     .setPositiveButton(StringTable.getOkText(), null).show();
            }
         }
      }
   }

   /**
    * With TTP configured, prepares a "share" folder and opens the export dialog in upload mode,
    * whose build starts the upload thread. Otherwise it opens the TTP dialog, which calls back
    * here after a successful configuration while pendingUpload is set.
    */
   private void startUpload() {
      if (Settings2.isTtpConfigured()) {
         try {
            exportMode = ExportTarget.UploadToTTP;
            // API levels up to 7 use the "share" folder under the external storage root; later
            // levels use the app's external files folder.
            exportPath = Build.VERSION.SDK_INT <= 7 ? Environment.getExternalStorageDirectory() + "/share" : getExternalFilesDir(null).getAbsolutePath() + "/share";
            (new File(exportPath)).mkdirs();
            showDialog(DIALOG_EXPORT);
         } catch (Exception e) {
            Log.e("POIActivity", "could not upload files: " + (null == e ? "null" : e.toString()));
            Toast.makeText(this, StringTable.error() + ": \nNo external storage?", Toast.LENGTH_LONG).show();
         }
      } else {
         pendingUpload = true;
         showDialog(DIALOG_TTP);
      }
   }

   /**
    * Builds the TTP account dialog. OK saves the explorer id and secret, clears the configured
    * flag, and checks the account on a background thread. A successful result sets the flag, and
    * confirming the result alert closes this dialog and resumes any pending upload.
    */
   private Dialog createTtpConfigDialog() {
      Dialog ret = new Dialog(this, ResourceIds.Style.Theme_DialogLight);
      {

         final Dialog dialog = ret;

         dialog.setContentView(ResourceIds.Layout.ttpconfig);
         dialog.setTitle(StringTable.ttpTitle());

         final Button okButton = (Button) dialog.findViewById(ResourceIds.ViewId.buttonOk);
         final Button cancelButton = (Button) dialog.findViewById(ResourceIds.ViewId.buttonBack);
         final EditText eIdEdit = (EditText) dialog.findViewById(ResourceIds.ViewId.explorerid);
         final EditText trackyEdit = (EditText) dialog.findViewById(ResourceIds.ViewId.trackysecret);

         cancelButton.setText(StringTable.getBackText());
         cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               dialog.dismiss();
            }
         });

         okButton.setText(StringTable.getOkText());
         // OK starts disabled and is enabled only by the watcher, once both fields pass its length
         // checks.
         okButton.setEnabled(false);

         okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

               // The id field is prefilled with an integer, and the watcher only checks that the
               // field is not empty before this parse.
               final int explorerid = Integer.parseInt(eIdEdit.getText().toString());
               final String trackySecret = trackyEdit.getText().toString();
               Settings2.setTtpExplorerId(explorerid);
               Settings2.setTtpTrackySecret(trackySecret);
               // The configured flag is cleared before the network check, so a failed or
               // unfinished check leaves the account marked as not configured.
               Settings2.setTtpConfigured(false);

               // configureTracky runs on its own thread so the network call stays off the UI
               // thread. Only the alert goes back to the main looper.
               new Thread(new Runnable() {
                  public void run() {
                     final Result result = OnlineServices.configureTracky(explorerid, trackySecret);
                     OnlineServices.describeResult(result, messageBuffer);
                     Settings2.setTtpConfigured(Result.ok == result);
                     Log.d("POIListActivity", "SetOnlineServicesTTPconfigured " + (Result.ok == result));

                     new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                           new AlertDialog.Builder(POIListActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.ttpTitle()).setMessage(messageBuffer)
                                 .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface alert, int whichButton) {
                                       // On failure the alert just closes, and the config dialog
                                       // stays open for another try.
                                       if (Result.ok == result) {
                                          dialog.dismiss();
                                          if (pendingUpload) {
                                             startUpload();
                                          }
                                       }
                                    }
                                 }).show();

                        }
                     });
                  }
               }).start();

            }
         });

         // One watcher is shared by both fields. Each change rechecks both and enables OK when the
         // id is not empty and the secret has at least 4 characters.
         final TextWatcher watcher = new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
               final String explorerId = eIdEdit.getText().toString();
               final String trackySecret = trackyEdit.getText().toString();

               final boolean idOk = explorerId.length() > 0;
               final boolean secretOk = 3 < trackySecret.length();
               final boolean valid = idOk && secretOk;
               okButton.setEnabled(valid);
            }
         };

         TextView label = (TextView) dialog.findViewById(ResourceIds.ViewId.ttpsettings_label);
         // The buffer is cleared first because it is a field reused each time this dialog is
         // built.
         statusBuffer.setLength(0);
         statusBuffer.append(StringTable.ttpTitle());
         statusBuffer.append("\n");
         statusBuffer.append(StringTable.settings());
         label.setText(statusBuffer);

         TextView details = (TextView) dialog.findViewById(ResourceIds.ViewId.ttpsettings_details);

         details.setText(StringTable.ttpDetails());
         details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               final Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse("http://www.routeportal.example"));
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
            }
         });

         label = (TextView) dialog.findViewById(ResourceIds.ViewId.explorerid_label);
         label.setText(StringTable.explorerId());
         // Prefilled from the stored settings; the id is shown as decimal text.
         eIdEdit.setText(Integer.toString(Settings2.getTtpExplorerId()));
         eIdEdit.addTextChangedListener(watcher);

         label = (TextView) dialog.findViewById(ResourceIds.ViewId.trackysecret_label);
         label.setText(StringTable.trackySecret());
         trackyEdit.setText(Settings2.getTtpTrackySecret());
         trackyEdit.addTextChangedListener(watcher);

         // Runs the check once by hand so OK reflects the prefilled values. The Editable argument
         // is not used, so null is passed.
         watcher.afterTextChanged(null);
      }
      ;

      return ret;
   }

   @Override
   protected Dialog onCreateDialog(int id) {
      // Builds the dialog for the given id. onPrepareDialog removes it again right away, so every
      // showDialog reaches this method and gets fresh views, fresh counters and, for delete,
      // export and import, a newly started worker.
      Dialog dialog = null;
      switch (id) {
      case DIALOG_TTP:
         dialog = createTtpConfigDialog();
         break;
      // Dialog that creates a POI from typed coordinates. Latitude and longitude can be entered in
      // degree fields or as an OSGB grid reference, and watchers keep the two forms and the shared
      // coordinates array in step.
      case DIALOG_COORDINATES: {
         Dialog coordinateDialog = new Dialog(this, ResourceIds.Style.Theme_DialogLight);
         final Dialog dialog2 = coordinateDialog;

         coordinateDialog.setContentView(ResourceIds.Layout.coordinates);
         coordinateDialog.setTitle(StringTable.getCreatePoi());
         final Button okButton = (Button) coordinateDialog.findViewById(ResourceIds.ViewId.buttonOk);
         final Button cancelButton = (Button) coordinateDialog.findViewById(ResourceIds.ViewId.buttonBack);

         final View osgb = coordinateDialog.findViewById(ResourceIds.ViewId.osgb);
         final EditText grid = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.grid);
         final EditText northing = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.northing);
         final EditText easting = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.easting);

         TextView label;
         label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.latitude_label);
         label.setText(StringTable.getLatitudeLabel());
         label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.longitude_label);
         label.setText(StringTable.getLongitudeLabel());
         label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.altitude_label);
         label.setText(StringTable.getAltitudeLabel());

         final EditText lat_deg = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.lat_deg);
         final EditText lat_min = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.lat_min);
         final TextView lat_min_label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.lat_min_label);
         final EditText lat_sec = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.lat_sec);
         final TextView lat_sec_label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.lat_sec_label);

         final EditText lon_deg = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.lon_deg);
         final EditText lon_min = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.lon_min);
         final TextView lon_min_label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.lon_min_label);
         final EditText lon_sec = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.lon_sec);
         final TextView lon_sec_label = (TextView) coordinateDialog.findViewById(ResourceIds.ViewId.lon_sec_label);

         final EditText altitude = (EditText) coordinateDialog.findViewById(ResourceIds.ViewId.altitude);

         double alt = 0;
         double lon = 0;
         double lat = 0;
         // Starts from the last GPS fix; with no fix, all three values start at 0.
         Location location = PositionTracker.getInstance().getGpsState().getLocation();
         if (null != location) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            alt = location.getAltitude();
         }

         // Holds latitude, longitude and altitude. Each watcher writes into it, and the OK button
         // reads it. An array is used so the anonymous classes can change the values.
         final double[] coordinates = { lat, lon, alt };
         Log.d("POIListActivity", "lat: " + lat);
         Log.d("POIListActivity", "lon: " + lon);
         Log.d("POIListActivity", "alt: " + alt);

         final int format = UnitFormat.getCoordFormatIndex();

         // Only the remainder by 3 picks the degree layout: 0 decimal degrees, 1 degrees and
         // decimal minutes, 2 degrees, minutes and seconds. The quotient is used only for the OSGB
         // visibility below.
         final int coordFormat = format % 3;

         // Writes coordinates[0] and [1] into the six degree fields in the chosen layout. Fields
         // hidden by the layout get 0 so the parse in coordWatcher still yields the same value.
         final CoordinateUpdater coordinateUpdater = new CoordinateUpdater() {
            public void fillCoordinateFields() {
               final DecimalFormat df_decimal_dd = new DecimalFormat("0.000000");
               final DecimalFormat df_decimal_mmmmm = new DecimalFormat("0.0000");
               final DecimalFormat df_degree = new DecimalFormat("0");
               double deg, min, sec, fraction;
               double latitude, longitude, latMin, latSec;

               // Each case reads both coordinates into locals before writing any field, because
               // each setText can fire coordWatcher, which recomputes the coordinates from
               // whatever fields are filled so far.
               switch (coordFormat) {
               case 0:
                  // Decimal degrees, for example 51.5125 is shown as "51.512500", with minutes and
                  // seconds at zero.
                  latitude = coordinates[0];
                  longitude = coordinates[1];
                  lat_deg.setText(df_decimal_dd.format(latitude));
                  lat_min.setText(df_degree.format(0.0));
                  lat_sec.setText(df_decimal_mmmmm.format(0.0));
                  lon_deg.setText(df_decimal_dd.format(longitude));
                  lon_min.setText(df_degree.format(0.0));
                  lon_sec.setText(df_decimal_mmmmm.format(0.0));
                  break;
               case 1: {
                  // The degrees are truncated toward zero and keep the sign of the value. For
                  // example 51.5125 gives 51 and 0.5125 * 60 = 30.75 minutes, and -0.5 gives -0
                  // and 30 minutes, which the "-0" rule in coordWatcher parses back to -0.5.
                  deg = Math.copySign((int) coordinates[0], coordinates[0]);
                  min = (double) (Math.abs(coordinates[0]) - Math.abs(deg)) * 60.0;
                  latitude = deg;
                  latMin = min;
                  deg = Math.copySign((int) coordinates[1], coordinates[1]);
                  min = (double) (Math.abs(coordinates[1]) - Math.abs(deg)) * 60.0;
                  longitude = deg;
                  lat_deg.setText(df_degree.format(latitude));
                  lat_min.setText(df_decimal_dd.format(latMin));
                  lat_sec.setText(df_decimal_mmmmm.format(0.0));
                  lon_deg.setText(df_degree.format(longitude));
                  lon_min.setText(df_decimal_dd.format(min));
                  lon_sec.setText(df_decimal_mmmmm.format(0.0));
               }
                  break;
               case 2:
                  // Whole minutes are cut off and the remainder becomes seconds. For example
                  // 51.5125 gives fraction 0.5125, minutes (int) 30.75 = 30, and seconds (0.5125 -
                  // 0.5) * 3600 = 45.
                  deg = Math.copySign((int) coordinates[0], coordinates[0]);
                  fraction = Math.abs(coordinates[0]) - Math.abs(deg);
                  min = (int) (60.0 * fraction);
                  sec = (fraction - min / 60.0) * 3600.0;
                  latitude = deg;
                  latMin = min;
                  latSec = sec;
                  deg = Math.copySign((int) coordinates[1], coordinates[1]);
                  fraction = Math.abs(coordinates[1]) - Math.abs(deg);
                  min = (int) (60.0 * fraction);
                  sec = (fraction - min / 60.0) * 3600.0;
                  longitude = deg;
                  lat_deg.setText(df_degree.format(latitude));
                  lat_min.setText(df_degree.format(latMin));
                  lat_sec.setText(df_decimal_mmmmm.format(latSec));
                  lon_deg.setText(df_degree.format(longitude));
                  lon_min.setText(df_degree.format(min));
                  lon_sec.setText(df_decimal_mmmmm.format(sec));
                  break;
               }
            }
         };

         // The OSGB fields are shown only when the format index is 0 to 2.
         osgb.setVisibility(UnitFormat.getCoordFormatIndex() / 3 == 0 ? View.VISIBLE : View.GONE);

         // Re-entry guard shared by all watchers. Programmatic setText calls made inside a watcher
         // would otherwise fire the other watchers, for example coordWatcher writing the grid
         // fields would start osgbWatcher, which would rewrite the degree fields.
         final boolean[] inUpdate = { false };
         TextWatcher coordWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Recomputes latitude and longitude from the six degree fields, then writes the
            // matching grid reference into the OSGB fields while the guard is set.
            public void afterTextChanged(Editable editable) {
               if (!inUpdate[0]) {
                  inUpdate[0] = true;
                  double temp_01 = .0;
                  double temp_02 = .0;
                  double temp_03 = .0;
                  double ret = 0;

                  try {
                     temp_01 = Double.parseDouble(lat_deg.getText().toString());
                     temp_02 = Double.parseDouble(lat_min.getText().toString());
                     temp_03 = Double.parseDouble(lat_sec.getText().toString());
                     // The sign of the degree field gives the sign of the whole value, so minutes
                     // and seconds are subtracted for negative degrees. For example, -1, 30, 0
                     // gives -1.5. A degree field of "-0" keeps its sign, so -0, 30, 0 gives -0.5.
                     if (0 < Math.copySign(1, temp_01)) {
                        ret = temp_01 + (temp_02 / 60) + (temp_03 / 3600);
                     } else {
                        ret = temp_01 - (temp_02 / 60) - (temp_03 / 3600);
                     }

                     // Only a successful parse of all three fields updates the latitude. Any
                     // failure, such as an empty field, resets it to 0 and leaves it there until
                     // the next edit.
                     coordinates[0] = ret;
                  } catch (Exception e) {
                     coordinates[0] = 0.;
                     Log.e("POIListActivity", "could not parse latitude");
                  }

                  try {
                     temp_01 = Double.parseDouble(lon_deg.getText().toString());
                     temp_02 = Double.parseDouble(lon_min.getText().toString());
                     temp_03 = Double.parseDouble(lon_sec.getText().toString());
                     if (0 < Math.copySign(1, temp_01)) {
                        ret = temp_01 + (temp_02 / 60) + (temp_03 / 3600);
                     } else {
                        ret = temp_01 - (temp_02 / 60) - (temp_03 / 3600);
                     }
                     coordinates[1] = ret;
                  } catch (Exception e) {
                     coordinates[1] = 0.;
                     Log.e("POIListActivity", "could not parse longitude");
                  }

                  // The converter's string is expected to hold exactly three space-separated
                  // tokens: grid, easting and northing. Anything else, including null, shows "?"
                  // in all three fields.
                  String s = CoordinateConverter.toGridReference(coordinates[0], coordinates[1]);
                  String es = "?", ns = "?", gs = "?";
                  if (null != s) {
                     String[] tokens = s.split(" ");
                     if (3 == tokens.length) {
                        gs = tokens[0];
                        es = tokens[1];
                        ns = tokens[2];
                     }
                  }
                  grid.setText(gs);
                  northing.setText(ns);
                  easting.setText(es);

                  inUpdate[0] = false;
               }
            }
         };
         lat_deg.addTextChangedListener(coordWatcher);
         lat_min.addTextChangedListener(coordWatcher);
         lat_sec.addTextChangedListener(coordWatcher);
         lon_deg.addTextChangedListener(coordWatcher);
         lon_min.addTextChangedListener(coordWatcher);
         lon_sec.addTextChangedListener(coordWatcher);

         // Altitude is parsed in the user's display unit through UnitFormat; text that cannot be
         // parsed sets it to 0.
         altitude.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
               if (!inUpdate[0]) {
                  inUpdate[0] = true;
                  try {
                     String text = altitude.getText().toString().trim();
                     coordinates[2] = UnitFormat.parseAltitude(text);
                  } catch (Exception e) {
                     coordinates[2] = 0.;
                     Log.e("POIListActivity", "could not parse altitude");
                  }
                  inUpdate[0] = false;
               }
            }
         });
         TextWatcher osgbWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
               if (!inUpdate[0]) {
                  inUpdate[0] = true;
                  try {
                     // The three OSGB fields are joined into the same space-separated form that
                     // toGridReference produces. A null result puts both axes at 0. The degree fields are
                     // then rewritten from the converted values while the guard suppresses
                     // coordWatcher.
                     double ret[] = CoordinateConverter.gridReferenceToLatLng(grid.getText().toString().trim() + " " + easting.getText().toString().trim() + " " + northing.getText().toString().trim());
                     // A null conversion result is treated like a failed parse: both axes go to 0.
                     if (null == ret) {
                        coordinates[0] = 0.;
                        coordinates[1] = 0.;
                     } else {
                        coordinates[0] = ret[0];
                        coordinates[1] = ret[1];
                     }
                     coordinateUpdater.fillCoordinateFields();
                  } catch (Exception e) {
                     coordinates[0] = 0.;
                     coordinates[1] = 0.;
                     Log.e("POIListActivity", "could not parse osgb");
                  }
                  inUpdate[0] = false;
               }
            }
         };

         grid.addTextChangedListener(osgbWatcher);
         northing.addTextChangedListener(osgbWatcher);
         easting.addTextChangedListener(osgbWatcher);

         // The initial fill runs with the guard off. Each field set fires coordWatcher, so once
         // the last field is written the coordinates and grid fields are recomputed from the full
         // text.
         coordinateUpdater.fillCoordinateFields();
         // Widths are density-independent values rounded to pixels. For example 50 at density 1.5
         // gives 75.5 and truncates to 75, and the degree field gets the wide 150 only in
         // decimal-degree layout.
         lat_deg.setWidth((int) ((coordFormat > 0 ? 50 : 150) * Settings2.getDisplayMetrics().density + 0.5f));
         int width = (int) ((coordFormat > 1 ? 50 : 150) * Settings2.getDisplayMetrics().density + 0.5f);
         // Minute fields show for layouts 1 and 2, second fields only for layout 2.
         int vis = coordFormat > 0 ? View.VISIBLE : View.GONE;
         lat_min.setWidth(width);
         lat_min.setVisibility(vis);
         lat_min_label.setVisibility(vis);
         lon_min.setVisibility(vis);
         lon_min_label.setVisibility(vis);

         vis = coordFormat > 1 ? View.VISIBLE : View.GONE;
         lat_sec.setVisibility(vis);
         lat_sec_label.setVisibility(vis);
         lon_sec.setVisibility(vis);
         lon_sec_label.setVisibility(vis);
         // The altitude is shown converted to the display unit, and this setText fires the
         // altitude watcher, which parses it back into coordinates[2].
         altitude.setText(Float.toString(UnitFormat.convertAltitude((float) alt)));

         cancelButton.setText(StringTable.getBackText());
         cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               dialog2.dismiss();
            }
         });

         okButton.setText(StringTable.getOkText());
         // Closes the dialog and creates the POI from the array as last written by the watchers.
         okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               dialog2.dismiss();
               openNewPoi(coordinates[0], coordinates[1], coordinates[2]);
            }
         });
         dialog = coordinateDialog;
      }
         break;
      // Deletes every shown non-Buddy item on a worker thread, with a horizontal progress bar up
      // to totalPoiCount.
      case DIALOG_PROGRESS: {
         ProgressDialog progressDialog = new ProgressDialog(this);

         dialog = progressDialog;

         progressDialog.setTitle(StringTable.getDeleteText() + "...");
         progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
         progressDialog.setMax(totalPoiCount);

         final ProgressDialog progressRef = progressDialog;
         // Collects the items deleted from the database so the in-memory lists can be updated in
         // one step on the UI thread.
         final ArrayList<Poi> removedPois = new ArrayList<Poi>();

         // Walks the shown list from the worker thread. Each non-Buddy item is counted, deleted
         // from the database and collected; Buddy items are skipped.
         final Thread worker = new Thread() {
            public void run() {
               final int[] counter = { 0 };
               for (Poi poi : Poi.getShownPois()) {
                  // Cancelling interrupts the thread, and the loop stops before the next item.
                  // Items already deleted are still removed from the list by the final post below.
                  if (this.isInterrupted()) {
                     break;
                  }
                  if (!(poi instanceof Buddy)) {
                     ++counter[0];
                     // The counter is in a one-element array so the posted runnable can read it.
                     // Because posts run later, the bar may show a higher count than the item
                     // being deleted at that moment.
                     uiHandler.post(new Runnable() {
                        public void run() {
                           progressRef.setProgress(counter[0]);
                        }
                     });
                     TrackDatabaseHelper.deletePoi(poi);
                     removedPois.add(poi);
                  }
               }

               // Always posted after the loop, whether it finished or was interrupted. It removes
               // the collected items, refreshes and closes the progress dialog.
               uiHandler.post(new Runnable() {
                  public void run() {
                     Poi.removeAllPois(removedPois);
                     refreshList();
                     if (null != progressRef) {
                        progressRef.dismiss();
                     }
                  }
               });
            }
         };

         // The worker starts before the cancel hooks are set. This is fine because the hooks only
         // interrupt it.
         worker.start();
         progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
               worker.interrupt();
            }
         });
         progressDialog.setButton(StringTable.getCancelText(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               worker.interrupt();
            }
         });
      }
         break;
      // Exports or uploads the shown items on a worker thread. The listener updates the dialog
      // message as items pass and shows a summary matching exportMode when done.
      case DIALOG_EXPORT: {
         // The counters are reset here because the dialog is rebuilt for each run. uploadedCount
         // is reset here, but the import dialog does not use it.
         skippedCount = 0;
         failedCount = 0;
         poiImportedCount = 0;
         trackImportedCount = 0;
         warningCount = 0;
         uploadedCount = 0;
         final GpxExporter exporter = new GpxExporter();
         ProgressDialog progressDialog = new ProgressDialog(this);

         dialog = progressDialog;

         // Title and icon follow exportMode, which startUpload or the folder picker result sets
         // before showDialog.
         progressDialog.setTitle((ExportTarget.UploadToTTP == exportMode ? StringTable.getUploadText() : StringTable.getExportText()) + "...");
         progressDialog.setIcon(ExportTarget.UploadToTTP == exportMode ? ResourceIds.Drawable2.upload : ResourceIds.Drawable2.databaseout);

         final ProgressDialog exportDialog = progressDialog;
         progressDialog.setMessage(exportPath);

         progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
               exporter.cancel();
            }
         });
         progressDialog.setButton(StringTable.getCancelText(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               exporter.cancel();
            }
         });

         // Listener callbacks arrive on the export thread, so every UI change inside them is
         // posted to uiHandler. The plain counter bumps are not posted.
         exporter.setListener(exporter.new ExportListener() {
            public void onFinished() {
               // Closes the progress dialog, then shows a summary for file export or upload; Share
               // mode shows nothing. Exceptions while building the summary are only printed.
               uiHandler.post(new Runnable() {
                  public void run() {
                     try {
                        if (null != exportDialog) {
                           exportDialog.dismiss();
                        }

                        // File summary example: 2 files created, 0 removed, 3 POIs and 1 track
                        // started give "2 <files>\n(0 <overwritten>):\n\n3 <POIs>, 1
                        // <tracks>\n\n", followed by the skipped line if any item was skipped.
                        // With no counts the message is empty.
                        if (ExportTarget.ExportToFile == exportMode) {
                           String message = "";
                           if (skippedCount > 0) {
                              message += String.format("%d %s\n(%d %s):\n\n%d %s, %d %s\n\n", skippedCount, StringTable.getGpxFilesText(),
                                    failedCount, StringTable.getOverwrittenText(),
                                    poiImportedCount, StringTable.getPoisText(),
                                    trackImportedCount, StringTable.getTracksText());
                           }
                           if (warningCount > 0) {
                              message += String.format("%d %s\n(%s)", warningCount, StringTable.getSkipped(), StringTable.getGpxFileExistsText());
                           }

                           (new AlertDialog.Builder(POIListActivity.this)).setIcon(ResourceIds.Drawable2.databaseout).setTitle(StringTable.getExportTitle()).setMessage(message)
                                 .setPositiveButton(StringTable.getOkText(), null).show();
                        } else if (ExportTarget.Share == exportMode) {
                           // sharing shows no summary
                        } else {
                           // Upload mode refreshes the list first, then reports files created,
                           // items skipped and items replaced, each line only when its count is
                           // above 0.
                           POIListActivity.this.refreshList();

                           String message = "";
                           if (skippedCount > 0) {
                              message += String.format("%d %s %s\n\n", skippedCount, StringTable.getTracksText(), StringTable.getUploadMessageEnd());
                           }
                           if (warningCount > 0) {
                              message += String.format("%d %s (%s)\n", warningCount, StringTable.getSkipped(), StringTable.getPoisText());
                           }
                           if (uploadedCount > 0) {
                              message += String.format("%d %s", uploadedCount, StringTable.getReplaced());
                           }

                           (new AlertDialog.Builder(POIListActivity.this)).setIcon(ResourceIds.Drawable2.upload).setTitle(StringTable.getUploadText()).setMessage(message)
                                 .setPositiveButton(StringTable.getOkText(), null).show();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               });
            }

            public void onCancelled() {
            }

            public void onError(final String message) {
               uiHandler.post(new Runnable() {
                  public void run() {
                     Toast.makeText(POIListActivity.this, message, Toast.LENGTH_LONG).show();
                  }
               });
            }

            // Each file the exporter creates is counted in skippedCount, which the summaries show
            // as the file count.
            public void onFileCreated(String fileName) {
               skippedCount++;
            }

            // Files the exporter removes are counted in failedCount, shown in the file summary as
            // the overwritten count.
            public void onFileRemoved(String fileName) {
               failedCount++;
            }

            // Replaced items are counted and shown in the progress message as they happen.
            public void onItemReplaced(final String message) {
               uploadedCount++;
               uiHandler.post(new Runnable() {
                  public void run() {
                     exportDialog.setMessage(message + "\n" + StringTable.getReplaced());
                  }
               });
            }

            public void onItemSkipped(final String message) {
               warningCount++;
               uiHandler.post(new Runnable() {
                  public void run() {
                     exportDialog.setMessage(message + "\n" + StringTable.getGpxFileExistsText());
                  }
               });
            }

            // Started items are split into tracks and POIs by their TrackOverlay type.
            public void onItemStarted(Poi poi) {
               if (poi instanceof TrackOverlay) {
                  trackImportedCount++;
               } else {
                  poiImportedCount++;
               }
            }

            public void onMessage(final String message) {
               uiHandler.post(new Runnable() {
                  public void run() {
                     exportDialog.setMessage(message);
                  }
               });
            }

         });

         // The exporter runs on its own thread, using the shown list as it is at that moment. Its
         // upload flag follows exportMode.
         new Thread() {
            public void run() {
               exporter.exportTracks(Poi.getShownPois(), exportPath, ExportTarget.UploadToTTP == exportMode);
            };
         }.start();
      }
         break;
      case DIALOG_IMPORT: {
         // The list is hidden during import because pois is replaced and filled from the importer
         // thread; it is shown again when the import completes or is cancelled.
         listView.setVisibility(View.GONE);

         // The counters are reset for this run; here skippedCount counts parsed files, failedCount
         // started files, and warningCount items already present.
         skippedCount = 0;
         failedCount = 0;
         poiImportedCount = 0;
         trackImportedCount = 0;
         warningCount = 0;

         // A fresh buffer for this run, filled through addPoi from the importer thread.
         pois = new ArrayList<Poi>();

         final GpxImporter importer = new GpxImporter();
         final ProgressDialog progressDialog = new ProgressDialog(this);

         dialog = progressDialog;

         progressDialog.setTitle(StringTable.getImportText() + "...");
         progressDialog.setIcon(ResourceIds.Drawable2.databasein);
         progressDialog.setMessage(importFileName);

         progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
               importer.cancel();
            }
         });
         progressDialog.setButton(StringTable.getCancelText(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               importer.cancel();
            }
         });

         // Importer callbacks also arrive on a worker thread. Counter and buffer changes happen
         // there directly, and UI changes are posted.
         importer.setListener(importer.new ImportCallback() {
            public void showStatus(String text) {
               final String message = text;
               uiHandler.post(new Runnable() {
                  public void run() {
                     progressDialog.setMessage(message);
                  }
               });
            }

            // Removes from the database the items delivered before the cancel and shows the list
            // again. The buffer is not merged into Poi's lists.
            public void onCancelled() {
               TrackDatabaseHelper.deletePois(pois);
               uiHandler.post(new Runnable() {
                  public void run() {
                     listView.setVisibility(View.VISIBLE);
                  }
               });
            }

            // Each already-present item bumps warningCount and shows its message with the "exists"
            // text appended.
            public void showExistingItems(String message) {
               warningCount++;
               message += "\n" + StringTable.getGpxFileExistsText();
               final String changedMessage = message;
               uiHandler.post(new Runnable() {
                  public void run() {
                     progressDialog.setMessage(changedMessage);
                  }
               });
            }

            public void showError(final String text) {
               uiHandler.post(new Runnable() {
                  public void run() {
                     Toast.makeText(POIListActivity.this, text, Toast.LENGTH_LONG).show();
                  }
               });
            }

            public void onFileParsed(String poiName) {
               skippedCount++;
            }

            // Each delivered item is buffered and counted as a track or a POI by its TrackOverlay
            // type.
            public void addPoi(Poi poi) {
               pois.add(poi);
               if (poi instanceof TrackOverlay) {
                  trackImportedCount++;
               } else {
                  poiImportedCount++;
               }
            }

            public void onFileStart(String poiName) {
               failedCount++;
            }

            // Merges the buffer into Poi's lists, re-sorts the shown list with the stored order,
            // selects the last imported item and shows the list again. A single imported item is
            // opened directly, and any other count gets a summary built like the file export one.
            public void onComplete() {
               Log.d("POIListActivity", "onCompleted");
               uiHandler.post(new Runnable() {
                  public void run() {
                     try {

                        Poi.addAllPois(pois);
                        Poi.sortPois(Poi.getShownPois(), Settings2.getPoiSortOrder());
                        // An empty import resets the selection to 0, which refreshList then
                        // matches to no item.
                        if (0 == pois.size()) {
                           lastSelectedId = 0;
                        } else {
                           lastSelectedId = pois.get(pois.size() - 1).getId();
                        }

                        POIListActivity.this.refreshList();

                        listView.setVisibility(View.VISIBLE);
                        if (null != progressDialog) {
                           progressDialog.dismiss();
                        }

                        // Exactly one POI or track imported opens it in POIActivity without a
                        // summary. For example 0 POIs and 1 track gives 1.
                        if (1 == trackImportedCount + poiImportedCount) {
                           openPoi(lastSelectedId);
                        } else {
                           String message = "";
                           if (skippedCount > 0) {
                              message += String.format("%d %s\n(%d %s):\n\n%d %s, %d %s\n\n", skippedCount, StringTable.getGpxFilesText(),
                                    failedCount, StringTable.getOverwrittenText(),
                                    poiImportedCount, StringTable.getPoisText(),
                                    trackImportedCount, StringTable.getTracksText());
                           }
                           if (warningCount > 0) {
                              message += String.format("%d %s\n(%s)", warningCount, StringTable.getSkipped(), StringTable.getGpxFileExistsText());
                           }

                           (new AlertDialog.Builder(POIListActivity.this)).setIcon(ResourceIds.Drawable2.databasein).setTitle(StringTable.getImportDoneText()).setMessage(message)
                                 .setPositiveButton(StringTable.getOkText(), null).create().show();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               });
            }

         });

         // The import runs on its own thread; the dialog's cancel hooks call importer.cancel,
         // which leads to onCancelled.
         new Thread() {
            public void run() {
               importer.importFile(importFileName);
            };
         }.start();
      }
         break;

      // Single-choice sort dialog preselected with the stored order. The three labels map to
      // SortOrder constants by position, so their order must match the enum's declaration order.
      case DIALOG_SORT: {
         dialog = (new AlertDialog.Builder(this)).setIcon(ResourceIds.Drawable2.sort).setTitle(StringTable.getOrderText()).setSingleChoiceItems(new String[] { StringTable.getFirstSortOptionText(),
               StringTable.getDistanceTitle(),
               StringTable.date()
         }, Settings2.getPoiSortOrder().ordinal(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int which) {
               // Choosing an entry stores it, recomputes the shown list in that order, refreshes
               // and closes the dialog at once.
               Settings2.setPoiSortOrder(Settings2.SortOrder.values()[which]);
               Poi.updateShown();
               POIListActivity.this.refreshList();
               di.dismiss();
            }
         }).setNegativeButton(StringTable.getCancelText(), null).create();
         break;
      }
      default:
         break;
      }
      return dialog;
   }

   /**
    * The adapter's row id is used as the item id, both for the selection to restore and for
    * opening it.
    */
   @Override
   public void onListItemClick(ListView l, View v, int position, long id) {
      this.lastSelectedId = id;
      openPoi(id);
   }

   /**
    * Called if an option menu entry is chosen.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handles the menu built in onPrepareOptionsMenu. Every known entry returns true, and
      // unknown ids return false.
      boolean ret = false;
      switch (item.getItemId()) {

      case MENU_CREATE_POI:
         showDialog(DIALOG_COORDINATES);
         ret = true;
         break;
      // With no recording service nothing happens. A running recording is stopped only after
      // confirmation, while starting one needs none.
      case MENU_RECORD:
         final TrackyRecordingService service = TrackyRecordingService.getInstance();
         if (null != service) {
            if (service.isRecording()) {
               (new AlertDialog.Builder(this)).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.warning()).setMessage(StringTable.stopRecordingQuestion())
                     .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                           service.stopRecording(false);
                        }
                     }).setNegativeButton(StringTable.getCancelText(), null).show();
            } else {
               service.startRecording();
            }
         }

         ret = true;
         break;
      case MENU_SORT:
         showDialog(DIALOG_SORT);
         ret = true;
         break;
      // Counts shown non-Buddy items into tracks and POIs for the confirmation text and stores
      // their sum as the delete progress maximum before DIALOG_PROGRESS can be built.
      case MENU_DELETE: {
         int trackCount = 0, poiCount = 0;
         for (Poi poi : Poi.getShownPois()) {
            if (!(poi instanceof Buddy)) {
               if (poi instanceof TrackOverlay) {
                  trackCount++;
               } else if (poi instanceof Poi) {
                  poiCount++;
               }
            }
         }
         totalPoiCount = trackCount + poiCount;
         // For example 3 POIs and 1 track give "<Delete>?\n\n3 <POIs>\n1 <tracks>". The delete
         // starts only when OK is pressed.
         String message = String.format("%s?\n\n%d %s\n%d %s", StringTable.getDeleteText(), poiCount, StringTable.getPoisText(), trackCount, StringTable.getTracksText());
         (new AlertDialog.Builder(this)).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.warning()).setMessage(message)
               .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                     showDialog(DIALOG_PROGRESS);
                  }
               }).setNegativeButton(StringTable.getCancelText(), null).create().show();
      }
         ret = true;
         break;
      // Import is limited to the PRO edition. The picker allows files and folders, and its choice
      // comes back under request code 2.
      case MENU_IMPORT:
         if (Edition.PRO == Settings2.getCurrentEdition()) {
            final Intent intent = new Intent(this, FileExplorerActivity.class);
            intent.setAction(StringTable.getImportText());
            intent.putExtra("file", true);
            intent.putExtra("folder", true);
            startActivityForResult(intent, 2);
         } else {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.warning()).setMessage(StringTable.getString181())
                  .setPositiveButton(StringTable.getOkText(), null).show();
         }
         ret = true;
         break;
      case MENU_EXPORT:
         if (Edition.PRO == Settings2.getCurrentEdition()) {
            final Intent intent = new Intent(this, FileExplorerActivity.class);
            intent.setAction(StringTable.getExportText());
            intent.putExtra("folder", true);
            // The export picker allows only folders; request code 3 starts a file export with the
            // chosen folder.
            startActivityForResult(intent, 3);
         } else {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(StringTable.warning()).setMessage(StringTable.proOnly())
                  .setPositiveButton(StringTable.getOkText(), null).show();
         }
         ret = true;
         break;
      case MENU_TTP:
         // Opened from the menu, the TTP dialog only configures, so pendingUpload is cleared
         // first.
         pendingUpload = false;
         showDialog(DIALOG_TTP);
         ret = true;
         break;
      default:
         break;
      }
      return ret;
   }

   /**
    * Removing the dialog here drops it from the activity's managed set, so the next showDialog for
    * this id goes through onCreateDialog again.
    */
   @Override
   public void onPrepareDialog(int id, Dialog dialog) {
      Log.d("Tracky", "onPrepareDialog");
      removeDialog(id);
   }

   /**
    * Rebuilds the menu each time it opens, so entries follow the current edition, recording state
    * and shown items.
    */
   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      boolean ret = super.onPrepareOptionsMenu(menu);
      menu.clear();
      menu.add(0, MENU_CREATE_POI, 0, StringTable.getCreatePoi()).setIcon(ResourceIds.Drawable2.poicreate);

      TrackyRecordingService service = TrackyRecordingService.getInstance();
      // Recording is offered only when the service exists and the edition is neither COMPASS nor
      // FIND; the title switches to stop while recording.
      if (null != service && Edition.COMPASS != Settings2.getEdition(this) && Edition.FIND != Settings2.getEdition(this)) {
         MenuItem record = menu.add(0, MENU_RECORD, 0, service.isRecording() ? StringTable.stopRecording() : StringTable.getRecordTrackText());
         record.setIcon(ResourceIds.Drawable2.record);
      }

      // Export and delete are offered only when at least one shown item is not a Buddy; Buddy
      // items are never exported or deleted from this screen.
      boolean pois = false;
      for (Poi poi : Poi.getShownPois()) {
         if (!(poi instanceof Buddy)) {
            pois = true;
            break;
         }
      }
      if (Edition.COMPASS != Settings2.getEdition(this) && Edition.FIND != Settings2.getEdition(this)) {
         menu.add(0, MENU_IMPORT, 0, StringTable.getImportText()).setIcon(ResourceIds.Drawable2.databasein);
         if (pois) {
            menu.add(0, MENU_EXPORT, 0, StringTable.getExportText()).setIcon(ResourceIds.Drawable2.databaseout);
         }
      }

      if (pois) {
         menu.add(0, MENU_DELETE, 0, StringTable.getDeleteText()).setIcon(ResourceIds.Drawable2.deletelarge);
      }
      // Sort and TTP settings appear in the menu under the same edition test that shows the upload
      // button.
      if (Settings2.isNotCompassEdition(this)) {
         menu.add(0, MENU_SORT, 0, StringTable.getOrderText()).setIcon(ResourceIds.Drawable2.sort);
         menu.add(0, MENU_TTP, 0, StringTable.settings()).setIcon(ResourceIds.Drawable2.settings);
      }
      return ret;
   }

   /**
    * Called when the Activity comes to the foreground again; refreshes the
    * list.
    */
   @Override
   public void onResume() {
      // Runs the same check as an Observer notification, so items added or removed while the
      // activity was paused are picked up.
      super.onResume();
      update(null, null);
   }

   /**
    * On screens whose size class is above large, the menu is opened while the configuration
    * reports a large screen, and the original layout value is restored afterwards.
    */
   @Override
   public void openOptionsMenu() {
      Configuration config = getResources().getConfiguration();

      if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
         int originalScreenLayout = config.screenLayout;
         config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
         super.openOptionsMenu();
         config.screenLayout = originalScreenLayout;
      } else {
         super.openOptionsMenu();
      }
   }

   /**
    * A change in the shown count refreshes the whole list. Otherwise a nonzero cooldown is counted
    * down, and when it reaches 0 the visible rows are rebound and the cooldown reset, so rows are
    * rebound at most every eleventh call when no scrolling happens.
    */
   @Override
   public void update(Observable observable, Object data) {
      if (Poi.getShownPois().size() != poiCount) {
         refreshList();
      } else if (0 < scrollCooldown) {
         --scrollCooldown;
      } else {
         scrollCooldown = 10;
         ListView list = getListView();
         // The loop walks the visible adapter positions and rebinds each child view found through
         // the adapter's bindTrackRow; missing children are skipped.
         int firstPosition = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
         for (int i = list.getFirstVisiblePosition(); i <= list.getLastVisiblePosition(); ++i) {
            View view = list.getChildAt(i - firstPosition);
            if (null != view) {
               adapter.bindTrackRow(view);
            }
         }
      }
   }
}
