/*
 * Binds a list of TrackEntry items to chat-style rows. Each row holds two frames, and getView
 * shows one of them depending on whether the entry is active, filling it with the entry's name and
 * formatted timestamp. Child views are looked up once per inflated row and cached in a
 * FeedViewHolder set as the row's tag. The list given to the constructor is kept and read by
 * position in getView, getItemId and getMessage.
 */
package obbenex.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import obbenex.core.TrackEntry;
import obbenex.core.UnitFormat;

public class ChatAdapter extends ArrayAdapter<TrackEntry>
{
    /**
     * Used only to get the LayoutInflater when a new row has to be built.
     */
    private Context m_context;
    private StringBuffer m_scratch = new StringBuffer(128);
    private List<TrackEntry> m_items;


    public ChatAdapter(Context context, int textViewResourceId,
            List<TrackEntry> items)
    {
        super(context, textViewResourceId, items);
        this.m_context = context;
        // The same list object goes to ArrayAdapter and is kept here, so the position lookups
        // below read the list the adapter was built with.
        this.m_items = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        FeedViewHolder   holder;
        
        if (v == null)
        {
            LayoutInflater   vi = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            v = vi.inflate(R.layout.chatrow, null);
            
            holder = new FeedViewHolder();

            holder.m_chatrow = v;
            holder.m_frameBuddy = ((LinearLayout) v.findViewById(R.id.chatframebuddy));
            holder.m_messageBuddy = ((TextView) v.findViewById(R.id.chatmessagebuddy));
            holder.m_dateBuddy = ((TextView) v.findViewById(R.id.chatdatebuddy));
            holder.m_frameMe = ((LinearLayout) v.findViewById(R.id.chatframeme));
            holder.m_messageMe = ((TextView) v.findViewById(R.id.chatmessageme));
            holder.m_dateMe = ((TextView) v.findViewById(R.id.chatdateme));
                
            // With the holder as the tag, a recycled row that comes back as convertView reuses the
            // cached child views instead of calling findViewById again.
            v.setTag(holder);
	    }
	       
        else
        {
            holder = (FeedViewHolder) v.getTag();
        }
               
        TrackEntry   chatTmp = null;
        // The size check and the read happen under the list's lock. A position past the end, e.g.
        // 5 in a list shrunk to 3 items, yields null, and the row is returned showing whatever it
        // held before instead of throwing.
        synchronized (m_items)
        {
           if (position < m_items.size())
           {
               chatTmp = m_items.get(position);
           }
        }
               
        final TrackEntry   chat = chatTmp;
        
        if (chat != null)
        {
        	// Both visibility calls are needed because a recycled row may last have shown the
        	// other side.
        	if (chat.isActive())
			{
        		holder.m_frameBuddy.setVisibility(View.GONE);
        		holder.m_frameMe.setVisibility(View.VISIBLE);
				holder.m_messageMe.setText(chat.getName());
                holder.m_dateMe.setText(UnitFormat.formatTimestamp(chat.getTimestamp()));
			}
			else
			{
        		holder.m_frameMe.setVisibility(View.GONE);
        		holder.m_frameBuddy.setVisibility(View.VISIBLE);
				holder.m_messageBuddy.setText(chat.getName());
                holder.m_dateBuddy.setText(UnitFormat.formatTimestamp(chat.getTimestamp()));
			}
        }
        return v;
    }

    @Override
    public long getItemId(int position)
    {
       // No bounds check here, so the position must be valid; the row id is the entry's track id.
       TrackEntry chat = m_items.get(position);
       return chat.getTrackId();
    } 
    
    public TrackEntry getMessage(int position)
    {
    	TrackEntry chat = m_items.get(position);
    	return chat;
    }
    

    /**
     * Caches a row's root view plus the frame, message and date views of both sides.
     */
    class FeedViewHolder
    {
        private View   m_chatrow;
        
        private LinearLayout m_frameBuddy;
        private TextView m_messageBuddy;
        private TextView m_dateBuddy;
        
        private LinearLayout m_frameMe;
        private TextView m_messageMe;
        private TextView m_dateMe;
    }
}
