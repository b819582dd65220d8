/*
 * Binds Poi objects to list rows inflated from the poirow layout, using a ViewHolder stored as
 * each row's tag so the child views are looked up only when a row is first inflated. getView fills
 * every field for a position and wires click handlers for buddy rows. bindTrackRow later refreshes
 * just the recording icon and distance of an already bound row, reading the Poi that getView
 * stored as the away view's tag. Both methods format text through one shared StringBuffer, so they
 * must not run at the same time. getItemId exposes each Poi's own id instead of its position.
 */
package obbenex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.Buddy;
import obbenex.overlay.OverlayItem;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.view.AwayView;
import obbenex.view.LineView;

//adapter for listview
public class PoiRowAdapter extends ArrayAdapter<Poi> {

	/**
	 * Used to get the inflater and to start the POI and chat screens, with a request code, from
	 * the click handlers.
	 */
	private Activity activity;
	private List<Poi> items;
	/**
	 * Scratch buffer reused for the date text and the track distance instead of building a new
	 * string per row; getView clears it before writing the date text.
	 */
	private StringBuffer formatBuffer = new StringBuffer(128);
	
	public PoiRowAdapter(Activity activity, int textViewResourceId, List<Poi> items) {
		super(activity, textViewResourceId, items); // required
		this.activity = activity;
		this.items = items;	// points to the internal list of the array list adapter
	}

	//allocate the controls belonging to the control only once	
	class ViewHolder{
		
		   /**
		    * The inflated row itself, kept so click listeners can be set or cleared on each
		    * rebind.
		    */
		   private View row;
		   private TextView dateText;
		   private ImageView iconView;
		   private ImageView recordingIcon;
		   private ImageView targetIcon;
		   private ImageView arrowIcon;
		   private LineView lineView;
		   private TextView distanceText;
		   private TextView titleText;
		   private TextView descriptionText;
		   private Button chatButton;
		   /**
		    * Its tag carries the Poi bound to the row, which bindTrackRow reads back.
		    */
		   private AwayView awayView;
		   
	}

	// refreshes only the recording icon and the distance of an existing row
	void bindTrackRow(View v)
	{
		// Expects a view produced by getView, whose tag is a ViewHolder; any other view fails this
		// cast.
		ViewHolder holder = (ViewHolder) v.getTag();
		Poi poi = (Poi) holder.awayView.getTag();
		if (poi != null)
		{
			// Exact class comparison: a subclass of TrackOverlay is not treated as a track here,
			// unlike the instanceof test in getView.
			boolean isTrack = poi.getClass().equals(
					TrackOverlay.class);
			// A track that does not need reloading counts as recording and shows the recording
			// icon.
			boolean isRecording = isTrack
					&& !((TrackOverlay) poi)
							.needsReload();
			TrackOverlay track = isTrack ? ((TrackOverlay) poi)
					: null;
			holder.recordingIcon.setVisibility(isRecording ? View.VISIBLE
					: View.GONE);
			if (isTrack)
			{
				// Writes the formatted track length into the shared buffer, which the text view
				// then shows.
				UnitFormat.writeDistance(
						track.getLength(), formatBuffer);
				holder.distanceText.setText(formatBuffer);
			}
			holder.distanceText.setVisibility(isTrack ? View.VISIBLE
					: View.GONE);
			// Redraws the away view without changing its location.
			holder.awayView.invalidate();
		}
	}

	@Override
	public long getItemId(int position) {
		// Reads the list directly, without the lock getView takes, so the position must be within
		// the list.
		return items.get(position).getId(); // need to do this to get id! not automatic
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are cached once in a new holder.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(ResourceIds.Layout.poirow, null);
			holder = new ViewHolder();
			holder.row = v;
			holder.dateText = (TextView) v.findViewById(ResourceIds.ViewId.datetime);
			holder.iconView = (ImageView) v.findViewById(ResourceIds.ViewId.icon);
			holder.recordingIcon = (ImageView) v.findViewById(ResourceIds.ViewId.recording);
			holder.targetIcon = (ImageView) v.findViewById(ResourceIds.ViewId.target);
			holder.arrowIcon = (ImageView) v.findViewById(ResourceIds.ViewId.arrow);
			holder.lineView = (LineView) v.findViewById(ResourceIds.ViewId.lineview);
			holder.distanceText = (TextView) v.findViewById(ResourceIds.ViewId.trackdistance);
			holder.titleText = (TextView) v.findViewById(ResourceIds.ViewId.title);
			holder.descriptionText = (TextView) v.findViewById(ResourceIds.ViewId.description);
			holder.chatButton = (Button) v.findViewById(ResourceIds.ViewId.chat);
			holder.awayView = (AwayView) v.findViewById(ResourceIds.ViewId.away);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}

		Poi poi = null;
		// The list is read under its own lock and bounds-checked in case it has shrunk; a position
		// past the end leaves poi null, and the row keeps its previous contents except the away
		// view's tag.
		synchronized(items)
		{
			if (position < items.size())
			{
				poi = items.get(position);
			}
		}

		holder.awayView.setTag(poi); // so we can access this view in bindTrackRow
		if (poi != null) {
			boolean isBuddy = (poi instanceof Buddy);
			boolean isTrack = poi instanceof TrackOverlay;
			boolean isRecording = isTrack
					&& !((TrackOverlay) poi).needsReload();
			final TrackOverlay track = isTrack ? ((TrackOverlay) poi)
					: null;
			// The buffer is cleared first because an earlier row or bindTrackRow may have left a
			// distance in it.
			formatBuffer.setLength(0);
			formatBuffer.append(UnitFormat.formatTimestamp(poi.getTimestamp()));
			// The upload line is added only for a track with no remote URL and a status code of 0,
			// and only when the settings check passes.
			if (track != null && track.getRemoteUrl() == null
					&& ((TrackOverlay) poi).getStatusCode() == 0
					&& Settings2.isNotCompassEdition(activity))
			{
				formatBuffer.append("\n");
				formatBuffer.append(StringTable.getUploadText());
				formatBuffer.append(" to TrackThePlanet");
			}
			holder.dateText.setText(formatBuffer.toString());
			holder.iconView.setImageResource(poi.getIconResId());
			holder.recordingIcon.setVisibility(isRecording ? View.VISIBLE
					: View.GONE);
			// Both checks compare identity: the target icon shows only for the very object the
			// Navigator targets, and the arrow only for the current OverlayItem.
			holder.targetIcon.setVisibility(Navigator.getInstance().getTarget() == poi ? View.VISIBLE
					: View.GONE);
			holder.arrowIcon.setVisibility(OverlayItem.getCurrent() == poi ? View.VISIBLE
					: View.GONE);
			if (isTrack) {
				holder.lineView.setColor(track.getColor());
				holder.lineView.setVisibility(View.VISIBLE);
			} else {
				holder.lineView.setVisibility(View.GONE);
			}
			holder.titleText.setText(Html.fromHtml(poi.d()));
			// Strike-through is applied to the whole title whenever its HTML holds a strike tag.
			// It is cleared otherwise because a recycled row may still carry the flag from a
			// previous item.
			if (poi.d().contains("<strike>"))
			{
				holder.titleText.setPaintFlags(holder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			else
			{
				holder.titleText.setPaintFlags(holder.titleText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
			}
			if (isTrack) {
				UnitFormat.writeDistance(
						track.getLength(), formatBuffer);
				holder.distanceText.setText(formatBuffer);
			}
			holder.distanceText.setVisibility(isTrack ? View.VISIBLE
					: View.GONE);
			holder.descriptionText.setText(poi.getDescription());
			holder.chatButton.setVisibility(isBuddy ? View.VISIBLE
					: View.GONE);
			if (isBuddy) {
				// Final copies let the anonymous listeners capture this row's Poi. Each rebind
				// installs new listeners, so a recycled buddy row never keeps a former item's
				// handler.
				final Poi poi2 = poi;
				final Buddy b = (Buddy) poi;
				holder.row.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(getContext(),
								POIActivity.class);
						myIntent.putExtra("id", poi2.getId());
						myIntent.putExtra("search", false); // don't treat as search result when from id
						// the list's request code for the POI screen, whose View it hands on
						activity.startActivityForResult(myIntent,
								1);
					}
				});
				
				// The drawable below the button text switches to the new-mail one while the buddy
				// has any unfinished message.
				holder.chatButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0, b.hasUnread() ? ResourceIds.Drawable2.emailnew : ResourceIds.Drawable2.email);
				
				holder.chatButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(getContext(),
								ChatActivity.class);
						myIntent.putExtra("id", poi2.getId());
						myIntent.putExtra("search", false); // don't treat as search result when from id
						// Request code 9 identifies the chat screen when its result returns to the
						// activity.
						activity.startActivityForResult(myIntent,
								9);
					}
				});
			} else {
				// Non-buddy rows drop the chat and row listeners so a recycled row does not open
				// a former buddy; the list's own item click takes the row again.
				holder.chatButton.setOnClickListener(null);
				holder.row.setOnClickListener(null);
				holder.row.setClickable(false);
			}
			// Passes the Poi's location to the away view for every item type.
			holder.awayView.setLocation(poi.getLocation());
		}
		return v;
	}

}
