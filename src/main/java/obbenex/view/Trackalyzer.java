/*
 * Hosts a track analysis panel: an inflated layout with a content view and its overlay, text for
 * the selection and address, four line-color buttons, and spinners that choose the y-axis style
 * and whether the x axis is time or distance. setTrack stores the track, copies its colors into
 * the line previews and starts UpdateHandler. UpdateHandler posts a y-axis recompute and a redraw,
 * then repeats every 100 ms until the track's statistics report finished. The content and overlay
 * views read the bounds computed by updateYaxis through getMinY, getMaxY and getSpanY. A selection
 * in the content view fills the info line and starts photo and address lookups, and an address is
 * shown only while its point is still the current selection.
 */
package obbenex.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.mapsforge.android.maps.h;

import obbenex.com.ColorPickerDialog;
import obbenex.com.ResourceIds;
import obbenex.core.AddressLookup;
import obbenex.core.Settings2;
import obbenex.core.StreetViewLookup;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.InterpolatedPoint;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

public class Trackalyzer extends LinearLayout {

	/**
	 * Drives the periodic refresh with message code 0: handleMessage calls resume, and resume
	 * queues the next message, so the loop runs until the track is done or cancelPending removes
	 * the queued message. It is created without a looper, so it handles messages on the thread
	 * that constructed this Trackalyzer.
	 */
	class UpdateHandler extends Handler {

		public synchronized void cancelPending() {
			removeMessages(0);
		}

		@Override
		public synchronized void handleMessage(Message msg) {
			if (Settings2.traceEnabled)
				Log.v("Trackalyzer", "handleMessage");
			resume();
		}

		public synchronized void resume() {
			// Counts as done when there is no track, or when the stats and points both exist and
			// the stats report finished; a track whose stats or points are missing keeps the loop
			// running.
			boolean done = (track == null || (track != null
					&& track.getStats() != null && track.getPoints() != null && track
							.getStats().isFinished()));

			Log.v("TripInfoView", "resume (done: "
					+ Boolean.toString(done) + ")");

			// The recompute and redraw are posted once per call even when done, so a finished or
			// removed track still gets a final repaint.
			handler.post(new Runnable() {

				public void run() {
					updateYaxis();
					overlay.invalidate();
					content.invalidate();
				}
			});

			if (!done) {
				// do it again later
				sendMessageDelayed(obtainMessage(0), 100);
			}
		}
	}

	private final TrackalyzerOverlay overlay;

	private final TrackalyzerContent content;

	/**
	 * The selection info text view.
	 */
	final TextView selectionInfo;

	/**
	 * The selection feature point icon.
	 */
	final ImageView selectionIcon;

	/**
	 * The selection feature point info.
	 */
	final TextView selectionFeaturePointInfo;

	private TextView styleText;

	private LineView lineDefault;

	private Button buttonDefault;

	private LineView linePlus;

	private Button buttonPlus;

	private LineView lineZero;

	private Button buttonZero;

	private LineView lineMin;

	private Button buttonMin;

	final TextView addressInfo;

	private float minY;

	private float maxY;

	private float spanY;

	TrackOverlay track;

	/**
	 * Set by the photo callback to whether a bitmap arrived; a new selection and clearSelection
	 * reset it to false.
	 */
	boolean imageLoaded = false;

	/**
	 * Runs UI work, such as the y-axis refresh and the address text, on the thread that
	 * constructed this view.
	 */
	final Handler handler = new Handler();

	/**
	 * Shared buffer for the selection info line: the write call in the selection listener fills
	 * it, and the appends that follow extend it.
	 */
	StringBuffer infoBuffer = new StringBuffer(128);

	private UpdateHandler updateHandler = new UpdateHandler();

	public Trackalyzer(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as the root attaches the layout, so every child looked up below is a
		// descendant of this view.
		View trackal = inflater.inflate(ResourceIds.Layout.trackalyzer, this);

		overlay = (TrackalyzerOverlay) trackal
				.findViewById(ResourceIds.ViewId.trackalyzerOverlay);
		content = (TrackalyzerContent) trackal
				.findViewById(ResourceIds.ViewId.trackalyzerContent);
		selectionInfo = (TextView) trackal
				.findViewById(ResourceIds.ViewId.selection_info);
		selectionIcon = (ImageView) trackal
				.findViewById(ResourceIds.ViewId.selection_icon);
		selectionFeaturePointInfo = (TextView) trackal
				.findViewById(ResourceIds.ViewId.selection_featurepointinfo);
		addressInfo = (TextView) trackal
				.findViewById(ResourceIds.ViewId.address_info);

		// setting some stuff only needed when not in edit mode
		if (!isInEditMode()) {

			((ImageView) findChild(ResourceIds.ViewId.headerTrackalyzer,
					ResourceIds.ViewId.icon))
					.setImageResource(ResourceIds.Drawable2.trackalyzer);
			((TextView) findChild(ResourceIds.ViewId.headerTrackalyzer,
					ResourceIds.ViewId.title))
					.setText(StringTable.getTrackalyzerTitle());

			styleText = (TextView) findViewById(ResourceIds.ViewId.style);
			styleText.setText(StringTable.getStyleLabel());

			lineDefault = (LineView) findViewById(ResourceIds.ViewId.lineview_default);
			buttonDefault = (Button) findViewById(ResourceIds.ViewId.button_default);
			// Each button passes a line-type code to showColorDialog: 2 for the default line, 1
			// for plus, 0 for zero and -1 for min.
			buttonDefault.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					showColorDialog(2);
				}
			});

			linePlus = (LineView) findViewById(ResourceIds.ViewId.lineview_plus);
			buttonPlus = (Button) findViewById(ResourceIds.ViewId.button_plus);
			buttonPlus.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					showColorDialog(1);
				}
			});

			lineZero = (LineView) findViewById(ResourceIds.ViewId.lineview_zero);
			buttonZero = (Button) findViewById(ResourceIds.ViewId.button_zero);
			buttonZero.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					showColorDialog(0);
				}
			});

			lineMin = (LineView) findViewById(ResourceIds.ViewId.lineview_min);
			buttonMin = (Button) findViewById(ResourceIds.ViewId.button_min);
			buttonMin.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					showColorDialog(-1);
				}
			});

			// The selection views start GONE and take no space until a selection is made.
			selectionInfo.setVisibility(View.GONE);
			selectionIcon.setVisibility(View.GONE);
			selectionFeaturePointInfo.setVisibility(View.GONE);

			addressInfo.setVisibility(View.GONE);

			overlay.setTrackalyzer(this);
			content.setTrackalyzer(this);
			content.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Masking strips the pointer index so that multi-touch variants map to the
					// base action; only move and up pass the position on, and returning true keeps
					// the content view receiving the rest of the gesture.
					int action = event.getAction() & MotionEvent.ACTION_MASK;
					switch (action) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_MOVE:
						content.setTouch(event.getX(), event.getY());
						break;
					}
					return true;
				}
			});
			content.setOnSelectionListener(content.new SelectionListener() {

				@Override
				public void onSelectionChanged(float distanceToStart, long t,
						float altitude, float speed, InterpolatedPoint info) {

					// Resets the photo flag before starting lookups for the new point.
					Trackalyzer.this.imageLoaded = false;
					// Blanks the address while keeping its line count: "Street\nTown" splits into
					// two parts and becomes a single newline, so the text view keeps its height
					// until the new address arrives.
					String[] reset = Trackalyzer.this.addressInfo.getText()
							.toString().split("\n");
					String str = "";
					for (int i = 0; i < reset.length - 1; i++) {
						str += "\n";
					}
					Trackalyzer.this.addressInfo.setText(str);
					// The lookups run only when the track has a selected point; the info line
					// below is written either way.
					TrackPoint selectedPoint = track.getSelectedPoint();
					if (selectedPoint != null) {
						StreetViewLookup viewLookup = new StreetViewLookup();
						viewLookup.fetchPhoto(selectedPoint.getMapPoint(), 40,
								10, viewLookup.new PhotoCallback() {

									@Override
									public void onPhotoFetched(
											h position,
											Bitmap photo) {
										Trackalyzer.this.imageLoaded = (photo != null);
									}
								});
						AddressLookup lookup = new AddressLookup();

						lookup
								.lookupAddress(
										getContext(),
										selectedPoint.getMapPoint(),
										19,
										lookup.new AddressCallback() {
											final TrackPoint closesd = selectedPoint;

											@Override
											public void onAddressFound(
													h position,
													final String address) {
												// The point captured at request time is compared by
												// reference with the current selection, so a result for
												// an older selection is dropped.
												TrackOverlay current = track;
												if (current != null
														&& current.getSelectedPoint() == closesd
														&& position == closesd
														.getMapPoint()) {
													// Posting to handler puts the text update on the
													// thread that constructed this view, whichever
													// thread delivers the callback.
													handler
															.post(new Runnable() {
																public void run() {
																	Trackalyzer.this.addressInfo
																			.setText(address);
																	Trackalyzer.this.addressInfo
																			.setVisibility(View.VISIBLE);
																}
															});
												}

											}
										});
					}

					if (Settings2.isDistanceBased()) {
						UnitFormat.writeDistance(distanceToStart,
								infoBuffer);

						// distance based: display the distance progress
						int percent = (int) ((100 * distanceToStart) / track
								.getStats().getTotalDistance());
						infoBuffer.append(" (");
						infoBuffer.append(percent);
						infoBuffer.append("%)");
					} else {
						// Time mode passes t divided by 1000 to the duration writer and takes the
						// percent of getDuration(false), truncated, so a t at a quarter of that
						// duration shows 25.
						UnitFormat.writeDurationReset(t / 1000,
								infoBuffer);

						// time based: display the time progress
						int percent = (int) ((t * 100.0f) / track.getStats()
								.getDuration(false));
						infoBuffer.append(" (");
						infoBuffer.append(percent);
						infoBuffer.append("%)");
					}

					infoBuffer.append(" / ");
					// The two speed styles show speed after the slash; every other style shows
					// altitude.
					if (Settings2.TrackalyzerStyle.SPEED_AVG == Settings2.getStyle()
							|| Settings2.TrackalyzerStyle.SPEED_PLUS_MIN == Settings2
									.getStyle()) {
						UnitFormat.appendSpeed(speed, infoBuffer);
					} else {
						UnitFormat.appendAltitude(altitude,
								infoBuffer);
					}

					selectionInfo.setText(infoBuffer);
					selectionInfo.setVisibility(View.VISIBLE);

					// Without interpolated point info, the icon and description are hidden.
					if (info == null) {
						selectionIcon.setVisibility(View.GONE);
						selectionFeaturePointInfo.setVisibility(View.GONE);
					} else {
						selectionIcon.setImageResource(info.getIconResId());
						selectionIcon.setVisibility(View.VISIBLE);

						selectionFeaturePointInfo.setText(info.getDescription());
						selectionFeaturePointInfo.setVisibility(View.VISIBLE);
					}
				}
			});

			((TextView) (findViewById(ResourceIds.ViewId.yaxis)))
					.setText(StringTable.getYAxisLabel());
			Spinner yaxisSpinner = (Spinner) trackal
					.findViewById(ResourceIds.ViewId.yaxisSpinner);
			// These entries must stay in the order of Settings2.TrackalyzerStyle, because the
			// selection is set from the style's ordinal and read back with values()[position].
			String[] yAxis = {
					StringTable.getAltitudeLabel() + "\n\t"
							+ StringTable.getStyleLabel().toLowerCase()
							+ ": "
							+ StringTable.getDefaultStyleName().toLowerCase() + " (*)",
					StringTable.getAltitudeLabel() + "\n\t"
							+ StringTable.getStyleLabel().toLowerCase()
							+ ": "
							+ StringTable.getAverageCaption().toLowerCase(),
					StringTable.getAltitudeLabel() + "\n\t"
							+ StringTable.getStyleLabel().toLowerCase()
							+ ": "
							+ StringTable.getMinimumCaption().toLowerCase(),
					StringTable.getSpeedLabel() + "\n\t"
							+ StringTable.getStyleLabel().toLowerCase()
							+ ": "
							+ StringTable.getAverageCaption().toLowerCase(),
					StringTable.getSpeedLabel() + "\n\t"
							+ StringTable.getStyleLabel().toLowerCase()
							+ ": +/-", };
			yaxisSpinner.setAdapter(new ArrayAdapter(getContext(),
					ResourceIds.Layout.my_spinner_textview, yAxis));
			yaxisSpinner.setSelection(Settings2.getStyle().ordinal());
			yaxisSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					Settings2.setTrackalyzerStyle(Settings2.TrackalyzerStyle
							.values()[position]);
					// The speed and altitude styles use different bounds, so a style change
					// requests a redraw and posts a y-axis recompute.
					content.requestRedraw();
					handler.post(new Runnable() {

						public void run() {
							updateYaxis();
							overlay.invalidate();
							content.invalidate();
						}
					});
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			((TextView) findViewById(ResourceIds.ViewId.xaxis))
					.setText(StringTable.getXAxisLabel());
			Spinner xaxisSpinner = (Spinner) trackal
					.findViewById(ResourceIds.ViewId.xaxisSpinner);
			// Position 0 is time and 1 is distance, matching the setSelection call and
			// setDistanceBased(1 == position) below.
			String[] xAxis = { StringTable.getMaxTimeTitle() + "\n",
					StringTable.getDistanceTitle() + "\n" };
			xaxisSpinner.setAdapter(new ArrayAdapter(getContext(),
					ResourceIds.Layout.my_spinner_textview, xAxis));
			xaxisSpinner.setSelection(Settings2.isDistanceBased() ? 1
					: 0);
			xaxisSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					Settings2.setDistanceBased(1 == position);
					// No y-axis recompute is needed, because updateYaxis does not depend on the x
					// basis.
					overlay.invalidate();
					content.invalidate();
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}

	}

	private View findChild(int parent, int id) {
		return findViewById(parent).findViewById(id);
	}

	/**
	 * Opens a color picker seeded with the current color of one line, so a track must be set: 1 is
	 * plus, 0 is zero, -1 is min, and any other value, such as the 2 from the default button, is
	 * the main track color. On OK the chosen color goes to both the track and the matching preview
	 * line, and the content view is redrawn; cancel has no listener, so it changes nothing.
	 */
	private void showColorDialog(final int lineType) {

		int currentColor;
		switch (lineType) {
		default:
			currentColor = track.getColor();
			break;
		case 1:
			currentColor = track.getPlusColor();
			break;
		case 0:
			currentColor = track.getZeroColor();
			break;
		case -1:
			currentColor = track.getMinColor();
			break;
		}

		final ColorPickerDialog picker = new ColorPickerDialog(getContext(),
				currentColor);
		// The alpha slider lets the chosen color carry transparency.
		picker.setAlphaSliderVisible(true);
		picker.setButton(StringTable.getOkText(),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						int colorValue = picker.getColor();
						switch (lineType) {
						default:
							track.setColor(colorValue);
							lineDefault.setColor(colorValue);
							lineDefault.invalidate();
							break;
						case 1:
							track.setPlusColor(colorValue);
							linePlus.setColor(colorValue);
							linePlus.invalidate();
							break;
						case 0:
							track.setZeroColor(colorValue);
							lineZero.setColor(colorValue);
							lineZero.invalidate();
							break;
						case -1:
							track.setMinColor(colorValue);
							lineMin.setColor(colorValue);
							lineMin.invalidate();
							break;
						}
						content.invalidate();
					}
				});
		picker.setButton2(StringTable.getCancelText(),
				(DialogInterface.OnClickListener) null);
		picker.show();
	}

	/**
	 * Updates the y-axis bounds according to the selected style.
	 */
	private void updateYaxis() {
		Log.v("Trackalyzer", "updateYaxis");
		// Without a track the previous bounds stay as they were.
		if (this.track != null) {
			if (Settings2.TrackalyzerStyle.SPEED_AVG == Settings2
					.getStyle()
					|| Settings2.TrackalyzerStyle.SPEED_PLUS_MIN == Settings2
							.getStyle()) {
				// Speed styles start at zero, and the top never falls below the converted value of
				// 13.888889, so a track with little or no speed still gets a usable span.
				this.minY = 0;
				this.maxY = UnitFormat.convertSpeed(Math.max(track.getStats()
						.getMaxSpeed(), 13.888889f));

				this.spanY = this.maxY - this.minY;

			} else {
				this.minY = UnitFormat.convertAltitude(track
						.getStats().getMinAltitude());
				this.maxY = UnitFormat.convertAltitude(track
						.getStats().getMaxAltitude());

				// keep a minimal span above the lowest altitude
				this.maxY = Math.max(this.maxY, this.minY
						+ (80 * UnitFormat
								.convertAltitude(1)));

				this.spanY = this.maxY - this.minY;
			}
		}
	}

	/**
	 * Clears the current selection.
	 */
	public void clearSelection() {
		this.imageLoaded = false;
		// INVISIBLE keeps the space of the info views, unlike the GONE used at construction, so
		// the layout does not shift when a selection is cleared.
		addressInfo.setVisibility(View.INVISIBLE);
		selectionInfo.setVisibility(View.INVISIBLE);
		selectionIcon.setVisibility(View.INVISIBLE);
		selectionFeaturePointInfo.setVisibility(View.INVISIBLE);
		content.requestRedraw();
	}

	/**
	 * Cancels the update mechanism.
	 */
	public void cancelUpdate() {
		// Stops the refresh loop by removing the queued message; resumeUpdate starts it again.
		updateHandler.cancelPending();
	}

	/**
	 * Resumes the update mechanism.
	 */
	public void resumeUpdate() {
		updateHandler.resume();
	}

	public boolean isImageLoaded() {
		return imageLoaded;
	}

	/**
	 * @return the maxY
	 */
	public float getMaxY() {
		return maxY;
	}

	/**
	 * @return the minY
	 */
	public float getMinY() {
		return minY;
	}

	/**
	 * @return the spanY
	 */
	public float getSpanY() {
		return spanY;
	}

	public TrackOverlay getTrack() {
		return track;
	}

	/**
	 * Sets the track.
	 * 
	 * @param track
	 *            the track.
	 */
	public void setTrack(TrackOverlay track) {
		// A null track is accepted: the previews keep their colors, and resume then posts only a
		// single redraw. A non-null track's colors are copied into line views that exist only
		// outside edit mode.
		this.track = track;
		Log.v("Track", track == null ? "deleting track" : "setting track");
		if (null != track) {
			this.lineDefault.setColor(track.getColor());
			this.linePlus.setColor(track.getPlusColor());
			this.lineZero.setColor(track.getZeroColor());
			this.lineMin.setColor(track.getMinColor());
		}
		updateHandler.resume();
	}
}
