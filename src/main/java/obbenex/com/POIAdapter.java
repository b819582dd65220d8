/*
 * Renders a list of points of interest into recycled list rows, with track and buddy items getting
 * extra views and behaviour. getView inflates each row once, caches its child views in a
 * FeedViewHolder kept as the row's tag, and fills the row from the item at that position. It also
 * stores the item on the row's away view, so invalidate can later refresh just the changing parts
 * of a row without knowing its position. Buddy rows open a detail or chat activity for result when
 * clicked. One scratch buffer is reused for distance text by both getView and invalidate.
 */
package obbenex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import obbenex.overlay.Buddy;
import obbenex.overlay.MyOverlayItem;
import obbenex.overlay.MyPoi;
import obbenex.overlay.Track;
import obbenex.utils.Unit;
import obbenex.view.AwayView;
import obbenex.view.LineView;

public class POIAdapter extends ArrayAdapter<MyPoi>
{
	/**
	 * The same list given to the base adapter, kept so items can be read under the list's own lock
	 * and mapped to ids.
	 */
	private List<MyPoi> m_items;
	private Context m_context;
	/**
	 * Receives the formatted distance text, so no new buffer is allocated for each row bound.
	 */
	private StringBuffer m_scratch = new StringBuffer(128);
	/**
	 * Request code used for both the row launch and the chat launch.
	 */
	private static final int ACTIVITY_TRACKME = 9;

	public POIAdapter(Context context, int textViewResourceId, List<MyPoi> items)
	{
		super(context, textViewResourceId, items);
		m_context = context;
		m_items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		FeedViewHolder holder = null;
		// Views are looked up only when a row is first inflated; a recycled row takes its cached
		// holder from the tag.
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.poirow, null);
			holder = new FeedViewHolder();
			holder.m_poirow = v;
			holder.m_datetime = (TextView) v.findViewById(R.id.datetime);
			holder.m_icon = (ImageView) v.findViewById(R.id.icon);
			holder.m_recordingIcon = (ImageView) v.findViewById(R.id.recording);
			holder.m_targetIcon = (ImageView) v.findViewById(R.id.target);
			holder.m_arrowIcon = (ImageView) v.findViewById(R.id.arrow);
			holder.m_lineView = (LineView) v.findViewById(R.id.lineview);
			holder.m_trackdistance = (TextView) v.findViewById(R.id.trackdistance);
			holder.m_title = (TextView) v.findViewById(R.id.title);
			holder.m_description = (TextView) v.findViewById(R.id.description);
			holder.m_chat = (Button) v.findViewById(R.id.chat);
			holder.m_awayView = (AwayView) v.findViewById(R.id.away);
			v.setTag(holder);
		}
		else
		{
			holder = (FeedViewHolder) v.getTag();
		}
		MyPoi poi_tmp = null;
		// The size check and get run under the list's lock, and a position past the end gives a
		// null item instead of an exception.
		synchronized (m_items)
		{
			if (position < m_items.size()) poi_tmp = m_items.get(position);
		}
		final MyPoi poi = poi_tmp;
		// A null item leaves the other views showing whatever the recycled row held before, but
		// makes invalidate skip this row.
		holder.m_awayView.setTag(poi);
		if (poi != null)
		{
			boolean isTrack = (poi instanceof Track);
			// A track counts as recording while it is not complete.
			boolean isRecording = isTrack && !((Track) poi).isComplete();
			final Track track = isTrack ? ((Track) poi) : null;
			boolean isBuddy = poi instanceof Buddy;
			holder.m_datetime.setText(Unit.GetDateTimeText(poi.getTime()));
			holder.m_icon.setImageResource(poi.getResourceID());
			holder.m_recordingIcon.setVisibility(isRecording ? View.VISIBLE : View.GONE);
			// The target icon and the arrow compare by identity, so only this exact object, not an
			// equal copy, shows them.
			holder.m_targetIcon.setVisibility((Navigator.getInstance().getTargetedPoi() == poi) ? View.VISIBLE : View.GONE);
			holder.m_arrowIcon.setVisibility(MyOverlayItem.getFocus() == poi ? View.VISIBLE : View.GONE);
			if (isTrack)
			{
				holder.m_lineView.setColor(track.getColor());
				holder.m_lineView.setVisibility(View.VISIBLE);
			}
			else
				holder.m_lineView.setVisibility(View.GONE);
			holder.m_title.setText(Html.fromHtml(poi.getTitle()));
			// The strike-through flag is set or cleared on every bind, because a recycled row
			// would otherwise keep the flag from its previous item.
			if (poi.getTitle().contains("<strike>"))
				holder.m_title.setPaintFlags(holder.m_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			else
				holder.m_title.setPaintFlags(holder.m_title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			// Distance text is only rewritten for tracks; for other items the view is hidden, so
			// stale text is never shown.
			if (isTrack)
			{
				Unit.GetDistanceText(track.getDistance(), m_scratch);
				holder.m_trackdistance.setText(m_scratch);
			}
			holder.m_trackdistance.setVisibility(isTrack ? View.VISIBLE : View.GONE);
			holder.m_description.setText(poi.getSnippet());
			holder.m_chat.setVisibility(isBuddy ? View.VISIBLE : View.GONE);
			if (isBuddy)
			{
				final Buddy buddy = (Buddy) poi;
				// Only buddy rows get a row click listener here; other rows have it cleared
				// below.
				holder.m_poirow.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getContext(), POIActivity.class);
						myIntent.putExtra("id", poi.getId());
						myIntent.putExtra("search", false);
						((Activity) getContext()).startActivityForResult(myIntent, ACTIVITY_TRACKME);
					}
				});
				// Only the bottom drawable is set, choosing the new-mail icon when the buddy has
				// unread chats.
				holder.m_chat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, (buddy.hasUnreadChats() ? R.drawable.emailnew : R.drawable.email));
				holder.m_chat.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent myIntent = new Intent(getContext(), ChatActivity.class);
						myIntent.putExtra("id", poi.getId());
						myIntent.putExtra("search", false);
						((Activity) getContext()).startActivityForResult(myIntent, ACTIVITY_TRACKME);
					}
				});
			}
			else
			{
				// Listeners are removed so a row recycled from a buddy stops opening that buddy's
				// screens. setOnClickListener marks a view clickable even when given null, so
				// clickable is reset afterwards and the row no longer handles clicks itself.
				holder.m_chat.setOnClickListener(null);
				holder.m_poirow.setOnClickListener(null);
				holder.m_poirow.setClickable(false);
			}
			holder.m_awayView.setLocation(poi.getLocation());
		}
		return v;
	}

	/**
	 * Refreshes the recording icon, track distance and away view of a row already bound by
	 * getView, reading the item back from the away view's tag. The view must come from getView, or
	 * the tag cast fails.
	 */
	void invalidate(View convertview)
	{
		FeedViewHolder holder = (FeedViewHolder) convertview.getTag();
		MyPoi poi = (MyPoi) holder.m_awayView.getTag();
		if (poi != null)
		{
			// Unlike getView, this tests the exact class, so an instance of a Track subclass is
			// not treated as a track here.
			boolean isTrack = poi.getClass().equals(Track.class);
			boolean isRecording = isTrack && !((Track) poi).isComplete();
			Track track = isTrack ? ((Track) poi) : null;
			holder.m_recordingIcon.setVisibility(isRecording ? View.VISIBLE : View.GONE);
			if (isTrack)
			{
				Unit.GetDistanceText(((Track) track).getDistance(), m_scratch);
				holder.m_trackdistance.setText(m_scratch);
			}
			holder.m_trackdistance.setVisibility(isTrack ? View.VISIBLE : View.GONE);
			// postInvalidate only schedules a redraw, so it can be called from outside the UI
			// thread.
			holder.m_awayView.postInvalidate();
		}
	}

	/**
	 * Returns the item's own id rather than its position. Unlike getView, there is no lock or
	 * bounds check here, so an out-of-range position throws.
	 */
	@Override
	public long getItemId(int position)
	{
		MyPoi item = m_items.get(position);
		return item.getId();
	}

	/**
	 * Holds a row's child views for reuse; m_poirow is the row itself, where the row click
	 * listener is attached.
	 */
	class FeedViewHolder
	{
		private TextView m_datetime;
		private ImageView m_icon;
		private ImageView m_recordingIcon;
		private ImageView m_targetIcon;
		private ImageView m_arrowIcon;
		private LineView m_lineView;
		private TextView m_trackdistance;
		private TextView m_title;
		private TextView m_description;
		private Button m_chat;
		private AwayView m_awayView;
		private View m_poirow;

	}
}
