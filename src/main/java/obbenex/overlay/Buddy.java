/*
 * Keeps the online buddies as Poi entries and mirrors each one into the shared poi lists and the
 * items overlay. Server records arrive through findOrCreate and updateAll. updateAll swaps each
 * Buddy for a new instance that shares the old one's BuddyState, so chat messages and the change
 * flag survive while position and status text are refreshed. Chat messages are persisted through
 * TrackDatabaseHelper and cached in that state, whose lock guards every message operation.
 */
package obbenex.overlay;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mapsforge.android.maps.h;

import obbenex.core.OnlineServices;
import obbenex.core.Settings2;
import obbenex.core.TrackEntry;
import obbenex.com.Navigator;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;

public class Buddy extends Poi {
	/**
	 * Local Poi ids handed out from 100000 upward, one per newly created buddy, counted only
	 * within this process.
	 */
	private static long nextId = 100000L;
	/**
	 * A synchronized list whose own lock also guards the compound find-then-add and replace steps
	 * below.
	 */
	protected static List<Poi> buddies = Collections.synchronizedList(new ArrayList<Poi>());
	private OnlineServices.Buddy info; 
	/**
	 * Shared by every copy of the same buddy, so it outlives the replacement in updateAll.
	 */
	private BuddyState state;
	
	private class BuddyState
	{
		private String statusText;
		private ArrayList<TrackEntry> messages;
		private boolean changed = false;
	}
	
	private Buddy(long id, OnlineServices.Buddy buddy, Buddy b) {
		// Coordinates are scaled to integer millionths of a degree; for example, latitude 52.5
		// becomes 52500000.
		super(id, new h((int) (buddy.getLat() * 1E6f), (int) (buddy
				.getLng() * 1E6f)), 0f, buddy.getName(), "", buddy
				.getUpdated(), ResourceIds.Drawable2.buddy, 0, 0, 0, 0, "", "", "", "");
		info = buddy;
		// With no previous state, the chats are loaded from the database, and the change flag is
		// raised if any message is unfinished.
		if (b == null || b.state == null)
		{
			state = new BuddyState();
			state.messages = TrackDatabaseHelper.getChats(buddy.getId());
			state.changed = false;
			for (TrackEntry e: state.messages)
			{
				if (!e.isFinished())
				{
					Log.e("Buddy", "found unread message: " + e.getName());
					state.changed = true;
					break;
				}
			}
		}
		else
		{
			state = b.state;
		}
		// The status text is taken from each new record even when the state is shared.
		state.statusText = buddy.getMessage();
	}

	// finds the buddy with the given id or creates and adds a new one
	public static Buddy findOrCreate(OnlineServices.Buddy b) {
		Buddy result;
		// Find and insert run under one lock, so two calls for the same buddy id cannot add it
		// twice.
		synchronized (buddies) {
			result = findByBuddyId(b.getId());
			if (result == null) {
				long id = nextId++;
				result = new Buddy(id, b, null);
				buddies.add(result);
				// buddies are listed with the pois, a new one first
				pois.add(result);
				shownPois.add(0, result);
				ItemsOverlay.addItem(result);
				// Only the buddies list is re-sorted by date; pois and shownPois keep the
				// positions set above.
				sortPois(buddies, Settings2.SortOrder.DATE);
			} 
		}
		return result;
	}

	public static Poi getById(long id)
	{
		// Matches the local Poi id, not the server buddy id that findByBuddyId uses.
		synchronized (buddies)
		{
			for (Poi b: buddies)
			{
				if (b.getId() == id)
				{
					return b;
				}
			}
		}
		return null;
	}
	
	// replaces each buddy by an updated copy and refreshes the overlay items
	public static void updateAll(List<OnlineServices.Buddy> buddies2) {
		synchronized(buddies)
		{
			List<OverlayItem> add = new ArrayList<OverlayItem>();
			List<OverlayItem> remove = new ArrayList<OverlayItem>();
			for (OnlineServices.Buddy o : buddies2) {
				Buddy b = findByBuddyId(o.getId());
				if (b == null)
				{
					b  = findOrCreate(o);
				}
				if (b == null)
				{
					continue;
				}
				// The copy keeps b's Poi id and state, and the lists, the navigator target and the
				// overlay are then pointed at it by identity replacement.
				Buddy b2 = new Buddy(b.getId(), o, b); 

				int j = buddies.indexOf(b);
				if (-1 < j) {
					buddies.set(j, b2);
				}
				replace(pois, b, b2);
				replace(shownPois, b, b2);
				if (Navigator.getInstance().getTarget() == b)
				{
					Navigator.getInstance().setTarget(b2);
				}
				// Overlay changes are collected and applied in one updateItems call after the
				// loop.
				if (ItemsOverlay.containsItem(b))
				{
					remove.add(b);
					add.add(b2);
				}
			} 
			if (0 < add.size() || 0 < remove.size())
			{
				ItemsOverlay.updateItems(add, remove);
			}
		}
	}

	public static Buddy findByBuddyId(long id) {
		synchronized(buddies)
		{
			for (Poi b : buddies) {
				if (!(b instanceof Buddy)) {
					continue;
				}
				Buddy b2 = (Buddy) b;
				if (b2.getBuddyId() == id) {
					return b2;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the buddy found by server id from the buddies, poi and shown lists and from the
	 * overlay, and clears it if it is the current item; an unknown id changes nothing.
	 */
	public static void remove(OnlineServices.Buddy buddy) {
		Log.d("Buddy", "delete");
		Buddy b = findByBuddyId(buddy.getId());
		if (b != null) {
			buddies.remove(b);
			pois.remove(b);
			shownPois.remove(b);
			ItemsOverlay.removeItem(b);
			OverlayItem.clearIfCurrent(b);
			ItemsOverlay.removeItem(b);
		}
	}

	private static void replace(List<Poi> list, Poi b, Poi b2) {
		int j = list.indexOf(b);
		if (-1 < j) {
			list.set(j, b2);
		}
	}

	public static void clearAll() {
		// The poi lists are cleaned before buddies is cleared, since removeAll needs its contents.
		pois.removeAll(buddies);
		shownPois.removeAll(buddies);
		buddies.clear();
	}

	public static List<Poi> getAll()
	{
		return buddies;
	}
	
	public void addMessage(TrackEntry chat)
	{
		synchronized (state)
		{
			TrackDatabaseHelper.insertChat(getBuddyId(), chat);
			state.messages.add(chat);
			state.changed = true;
		}
	}
	
	public void setMessageTime(TrackEntry chat, long t)
	{
		synchronized (state)
		{
			chat.setTimestamp(t);
			TrackDatabaseHelper.updateChat(getBuddyId(), chat);
			state.changed = true;
		}
	}
	
	@Override
	public String getDescription()
	{
		String result = "";
		synchronized (state)
		{
			if (state.statusText != null) {
				// The status is wrapped in star characters and followed by a blank line; the text
				// of the last message is appended only while that message is unfinished.
				result = "\u2605 " + state.statusText + " \u2605\n\n";
			}
			if (0 < state.messages.size())
			{
				TrackEntry e = state.messages.get(state.messages.size() -1); // last message
				if (!e.isFinished())
				{
					result += e.getName();
				}
			}
		}
		return result;
	}
	
	public void sendMessage(String name)
	{
		synchronized (state)
		{
			OnlineServices.sendChatMessage(this, name);
			state.changed = true;
		}
	}
	
	public long getBuddyId() {
		return info.getId();
	}

	/**
	 * Reading the messages marks each unfinished one as finished, in memory and in the database,
	 * and returns the cached list itself rather than a copy.
	 */
	public List<TrackEntry> getMessages()
	{
		synchronized (state)
		{
			for (TrackEntry e : state.messages)
			{
				if (!e.isFinished())
				{
					e.markFinished();
					TrackDatabaseHelper.updateChat(getBuddyId(), e);				
				}
			}
			return state.messages;
		}
	}
	
	public void clearMessages()
	{
		synchronized (state) {
			TrackDatabaseHelper.deleteChats(getBuddyId());
			state.messages.clear();
			state.changed = true;
		}
	}
	
	public boolean hasUnread()
	{
		synchronized (state)
		{
			for (TrackEntry e : state.messages)
			{
				if (!e.isFinished())
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void markAllRead()
	{
		synchronized (state)
		{
			for (TrackEntry e : state.messages)
			{
				if (!e.isFinished())
				{
					e.markFinished();
					TrackDatabaseHelper.updateChat(getBuddyId(), e);				
				}
			}
		}
	}
	
	/**
	 * The change flag is raised by adding, retiming, sending or clearing messages and by loading
	 * unread chats; marking messages read leaves it unchanged.
	 */
	public void clearChangedFlag() {
		synchronized (state) {
			state.changed = false;
		}
	}

	public boolean hasChanges() {
		synchronized (state) {
			return state.changed;
		}
	}

}
