/*
 * Keeps a signed-in session with a remote location-sharing service and exchanges positions, buddy
 * lists and chat messages with it. Each request goes through invoke, which builds an HTTP GET
 * query, parses the XML reply and updates the shared static state by whichever top-level element
 * it finds: the current User, the synchronized buddy list, the Buddy overlay objects, settings and
 * the upload, download and mailbox status buffers. A background thread started by init logs in,
 * creates a track, then uploads, downloads and polls the mailbox every five seconds, each step
 * gated by the user's consent and its own interval. Public methods and request helpers are static
 * synchronized, so they share the class lock with one another and with the thread's calls.
 */
package obbenex.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.android.vending.licensing.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import obbenex.com.ChatActivity;
import obbenex.com.R;
import obbenex.overlay.Buddy;

public class OnlineServices 
{	
	/**
	 * Server result ids are mapped to these constants by ordinal in invoke, so their order must
	 * match the server's numbering; a new constant placed anywhere but before error shifts every
	 * later mapping.
	 */
	public enum ResponseCode
	{
		ok, // 0
		email_not_in_correct_format,
		email_not_unique,
		password_not_in_correct_format,
		password_incorrect,
		nickname_not_in_correct_format, 
		nickname_not_unique,  
		nickname_does_not_exist, 
		pincode_not_in_correct_format,
		pincode_incorrect, // 9
		buddy_not_in_your_buddy_list,
		user_id_is_not_known,
		email_not_known,
		session_id_is_not_valid,
		user_is_banned,
		cannot_add_yourself_as_buddy, // 15
		buddy_already_in_your_buddy_list,
		password_sent,
		could_not_create_new_user_account,
		error 
	}
	
	/**
	 * Clears the caller's buffer and fills it with the text for rc, so the same buffer can be
	 * reused as a status line. The error case copies whatever m_lastException last held, which may
	 * come from an earlier, unrelated failure.
	 */
	public static void ResponseText(ResponseCode rc, StringBuffer scratch)
	{
		scratch.setLength(0);
		switch (rc)
		{
			case ok: scratch.append(Language.S_Ok()); break;
			case email_not_in_correct_format: scratch.append(Language.S_tmResult1()); break; 
			case email_not_unique: scratch.append(Language.S_tmResult2()); break;
			case password_not_in_correct_format: scratch.append(Language.S_tmResult3()); break;
			case password_incorrect: scratch.append(Language.S_tmResult4()); break; 
			case nickname_not_in_correct_format: scratch.append(Language.S_tmResult5()); break; 
			case nickname_not_unique: scratch.append(Language.S_tmResult6()); break;
			case nickname_does_not_exist: scratch.append(Language.S_tmResult7()); break;
			case pincode_not_in_correct_format: scratch.append(Language.S_tmResult8()); break; 
			case pincode_incorrect: scratch.append(Language.S_tmResult9()); break;
			
			case buddy_not_in_your_buddy_list: scratch.append("internal error 10"); break;
			case user_id_is_not_known: scratch.append("internal error 11"); break; 
			case email_not_known: scratch.append(Language.S_tmResult12()); break;
			case session_id_is_not_valid: scratch.append("internal error 13"); break; 
			case user_is_banned: scratch.append(Language.S_tmResult14()); break;
			case cannot_add_yourself_as_buddy: scratch.append(Language.S_tmResult15()); break; 
			case buddy_already_in_your_buddy_list: scratch.append(Language.S_tmResult16()); break; 
			case password_sent: scratch.append(Language.S_tmResult17()); break; 
			case could_not_create_new_user_account: scratch.append(Language.S_tmResult18()); break; 
			
			case error: scratch.append(m_lastException); break;
			default: scratch.append(Language.S_Error()); break;
		}
	}

	/**
	 * Holds the server-assigned user id plus the session and track ids returned after login; a
	 * track of 0 means no track has been created for this login yet.
	 */
	private static class User
	{	
		private long m_id; 
		private long m_session;
		private long m_track;
		
		public User(long id)
		{
			m_id = id;
			m_session = 0; 
			m_track = 0;
		}	
		
		public long GetId()
		{
			return m_id;
		}
		
		public void SetSession(long session)
		{
			m_session = session;
		}
		
		public long GetSession()
		{
			return m_session;
		}
		
		public void SetTrack(long track)
		{
			m_track = track;
		}
		
		public long GetTrack()
		{
			return m_track;
		}
	}	
	
	/**
	 * Local copy of one buddy as reported by the server; invoke fills its fields and passes it to
	 * the Buddy overlay through create, update and delete.
	 */
	public static class BuddyObject
	{
		private long m_id;
		private String m_nickname; 
		private boolean m_enabled;
		private long m_age;
		private long m_time;
		private float m_latitude;
		private float m_longitude;  
		private float m_speed;  
		private float m_heading;
		
		public BuddyObject(long id)
		{
			m_id = id;
			// Age starts as the current time in seconds until a positions reply overwrites it with
			// the server's value.
			m_age = System.currentTimeMillis() / 1000;
		}
		
		public long GetId()
		{
			return m_id;
		}
		
		public void SetNickname(final String nickname)
		{
			m_nickname = nickname;
		}

		public String GetNickname()
		{
			return m_nickname;
		}
		
		public void SetEnabled(boolean enabled)
		{
			m_enabled = enabled;
		}

		public boolean GetEnabled()
		{
			return m_enabled;
		}
		
		public void SetAge(long age)
		{
			m_age = age;
		}

		public long GetAge()
		{
			return m_age;
		}
		
		public void SetTime(long time)
		{
			m_time = time;
		}

		public long GetTime()
		{
			return m_time;
		}
		
		public void SetLatitude(float latitude)
		{
			m_latitude = latitude;
		}

		public float GetLatitude()
		{
			return m_latitude;
		}
		
		public void SetLongitude(float longitude)
		{
			m_longitude = longitude;
		}

		public float GetLongitude()
		{
			return m_longitude;
		}
		
		public void SetSpeed(float speed)
		{
			m_speed = speed;
		}

		public float GetSpeed()
		{
			return m_speed;
		}
		
		public void SetHeading(float heading)
		{
			m_heading = heading;
		}

		public float GetHeading()
		{
			return m_heading;
		}
	}
		
	/**
	 * Null until a user reply arrives; LoggedIn and the background loop test it to decide whether
	 * to log in again.
	 */
	private static User m_user;
	private static List<BuddyObject> m_buddies;
	/**
	 * The three status buffers are returned by reference from their getters, so callers read text
	 * the background thread rewrites in place.
	 */
	private static StringBuffer m_uploadStatus = new StringBuffer(128);
	private static StringBuffer m_downloadStatus = new StringBuffer(128);
	private static StringBuffer m_mailboxStatus = new StringBuffer(128);
	private static StringBuffer m_scratch = new StringBuffer(128);
	private static StringBuffer m_lastErrorResponse = new StringBuffer(128);
	private static String m_lastException = ""; 
	private static Context m_context = null;
	/**
	 * Set when a positions reply lists a different number of buddies than are held locally; the
	 * next loop pass then calls UserLogin to reload the list.
	 */
	private static boolean m_reloadBuddies = false;
	/**
	 * Starts false on every init, so after a restart nothing is sent until the user accepts the
	 * dialog in EnableTrackMe again.
	 */
	private static boolean m_acceptMobileTraffic = false;
		
	/**
	 * Only the first call while m_context is null starts the worker thread; further calls are
	 * ignored until deinit clears the context.
	 */
	public static void init(Context context)
	{
		if (null == m_context)
		{
			m_context = context;
			
			m_acceptMobileTraffic = false;
			
			m_uploadStatus.setLength(0);
			m_uploadStatus.append(Language.S_Login());
			m_uploadStatus.append("...");
			
			m_downloadStatus.setLength(0);
			m_downloadStatus.append("-");
			
			m_mailboxStatus.setLength(0);
			m_mailboxStatus.append("-");
			
			m_user = null;
			m_buddies = Collections.synchronizedList(new ArrayList<BuddyObject>());
			
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					long timeLastUpload = 0;
					long timeLastDownload = 0;
					long timeLastMailbox = 0;
					
					// True at start and whenever tracking is off, so the first pass after tracking
					// is enabled uploads immediately, ignoring both the interval and whether a fix
					// exists.
					boolean uploadEvenIfNoFix = true;
					
					// The loop ends only after deinit sets m_context to null; it notices this
					// after at most one pass and one five-second sleep.
					while (m_context != null)
					{
						if (MySettings.LogBackgroundProcesses)
							Log.v("OnlineServices", "refresh");
						
						// Locks the Runnable itself, which nothing else shares; the static request
						// methods called inside take the class lock separately.
						synchronized(this)
						{
							try
							{
								// Runs the full UserLogin chain when not logged in or when a
								// positions reply asked for a buddy reload; on success the upload
								// status shows the saved time of the last upload, or none if it is
								// 0.
								if ((null == m_user) || m_reloadBuddies)
								{
									ResponseCode rc = UserLogin();
									if (ResponseCode.ok == rc)
									{
										long millisLastUpload = 1000L*MySettings.GetOnlineServicesTrackMeTimeLastUpload();
										if (0 == millisLastUpload)
										{
											m_uploadStatus.setLength(0);
											m_uploadStatus.append(Language.S_None());
										}
										else
											Unit.GetOptionalDateTimeText(millisLastUpload, m_uploadStatus);
									}
									else
										ResponseText(rc, m_uploadStatus);	
								}
								
								if (m_user != null)
								{					
									if (m_acceptMobileTraffic && (MySettings.GetOnlineServicesTrackMeEnabled()))
									{
										// A fresh login creates a User with track 0, so a new
										// track is requested before any position can be uploaded.
										if ((0 == m_user.GetTrack()))
										{
											ResponseCode rc = Online_CreateTrack();
											if (ResponseCode.ok != rc)
												ResponseText(rc, m_uploadStatus);	
										}
										
										if (0 < m_user.GetTrack())
										{
											long refreshUploadInterval = 1000L*MySettings.GetOnlineServicesTrackMeUploadInterval();
											// Intervals are stored in seconds and scaled to
											// milliseconds; for example with a 60 s interval and a
											// last upload at T, the next try is when now reaches T
											// + 60000.
											boolean tryUpload = (timeLastUpload + refreshUploadInterval) <= System.currentTimeMillis();
											if (tryUpload || uploadEvenIfNoFix)
											{
												// Without a fix and outside the forced first upload,
												// nothing is sent and the status falls back to the
												// saved last-upload time.
												if (uploadEvenIfNoFix || MyPosition.getInstance().getLocation().getFix())
												{
													m_uploadStatus.setLength(0);
													m_uploadStatus.append("...");
													
													ResponseCode rc = Online_SetUserPositionInformation();
													if (ResponseCode.ok == rc)
													{
														// Only a successful upload clears the forced flag
														// and stores the time, in whole seconds, so a failed
														// first attempt is retried on the next pass.
														uploadEvenIfNoFix = false;
														timeLastUpload = System.currentTimeMillis();
														MySettings.SetOnlineServicesTrackMeTimeLastUpload((int)(timeLastUpload / 1000)); 
														Unit.GetTimeOnlyText(timeLastUpload, m_scratch);					
														m_uploadStatus.setLength(0);
														m_uploadStatus.append(m_scratch);
													}
													else
														ResponseText(rc, m_uploadStatus);																					
												}
												else
												{
													long time = 1000L*MySettings.GetOnlineServicesTrackMeTimeLastUpload();
													if (0 == time)
													{
														m_uploadStatus.setLength(0);
														m_uploadStatus.append(Language.S_None());
													}
													else
														Unit.GetOptionalDateTimeText(time, m_uploadStatus);
												}
											}
										}														
									}
									else
										uploadEvenIfNoFix = true;
									
									if (m_acceptMobileTraffic && (MySettings.GetOnlineServicesTrackMeEnabled()))
									{										
										long refreshDownloadInterval = 1000L*MySettings.GetOnlineServicesTrackMeDownloadInterval();
										boolean tryDownload = (timeLastDownload + refreshDownloadInterval) <= System.currentTimeMillis();
										// Downloads and mailbox polls also wait until MyPosition
										// reports IsObserversFullPerformance; a successful reply
										// restarts the interval, and a failure leaves the old time
										// so the next pass tries again.
										if (tryDownload && MyPosition.getInstance().IsObserversFullPerformance())
										{																	
											ResponseCode rc = Online_GetBuddyPositions();
											if (ResponseCode.ok == rc)
												timeLastDownload = System.currentTimeMillis();
										}											
									}
									
									if (m_acceptMobileTraffic && (MySettings.GetOnlineServicesTrackMeEnabled()))
									{										
										long refreshMailboxInterval = 1000L*MySettings.GetOnlineServicesTrackMeMailboxInterval();
										boolean tryMailbox = (timeLastMailbox + refreshMailboxInterval) <= System.currentTimeMillis();											
										if (tryMailbox && MyPosition.getInstance().IsObserversFullPerformance())
										{																	
											ResponseCode rc = Online_RetrieveMailbox();
											if (ResponseCode.ok == rc)
												timeLastMailbox = System.currentTimeMillis();
										}
									}							
								}						
							}
							catch(Exception e)
							{
								Log.e("OnlineServices", "unknown error: "+e.getMessage());	
							}
						}
									
						try 
						{
							// Fixed five-second pass; upload, download and mailbox intervals
							// shorter than this are effectively rounded up to it.
							Thread.sleep(5000);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}						
					}
					
					Log.d("OnlineServices", "quit");
				}
			});
			
			thread.start();
		}
	}
	
	/**
	 * Only signals the worker thread to stop; the user, buddies and status texts are left as they
	 * are.
	 */
	public static void deinit()
	{
		m_context = null;
	}
	
	public static void DisableTrackMe(Context context)
	{
		MySettings.SetOnlineServicesTrackMeEnabled(false);
		m_acceptMobileTraffic = false;
	}
	
	/**
	 * When traffic is already accepted it only turns tracking on if asked. Otherwise, if tracking
	 * is on in settings or being requested, it shows a non-cancelable dialog whose buttons set
	 * both the consent flag and the setting; with neither, nothing happens.
	 */
	public static void EnableTrackMe(Context context, final boolean enable)
	{
		if (m_acceptMobileTraffic)
		{
			if (enable)
				MySettings.SetOnlineServicesTrackMeEnabled(true);
		}
		else if (MySettings.GetOnlineServicesTrackMeEnabled() || enable)
		{
			String message = "- "+Language.S_UploadPos() + 
				"\n- "+Language.S_DownloadPos() +
				"\n- "+Language.S_PollChat() +
				"\n\n"+Language.S_InternetTraffic();
			
			new AlertDialog.Builder(context)
				.setIcon(R.drawable.trackme)
				.setCancelable(false)
				.setTitle(Language.S_TrackMe())
				.setMessage(message)
			.setPositiveButton(Language.S_Enable(), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// The setting is turned on only when enable was requested; accepting when
						// tracking was already on in settings just restores consent.
						m_acceptMobileTraffic = true;
						if (enable)
							MySettings.SetOnlineServicesTrackMeEnabled(true);							
					}				
			 }).setNegativeButton(Language.S_Disable(), new DialogInterface.OnClickListener() 
			 {
				 public void onClick(DialogInterface dialog, int which) 
				 {
					 m_acceptMobileTraffic = false;
					 MySettings.SetOnlineServicesTrackMeEnabled(false);
				 }
			 }).show();  
		}			
	}

	public static StringBuffer GetUploadStatus()
	{
		return m_uploadStatus;
	}
	
	public static StringBuffer GetDownloadStatus()
	{
		return m_downloadStatus;
	}
	
	public static StringBuffer GetMailboxStatus()
	{
		return m_mailboxStatus;
	}
	
	public static boolean LoggedIn()
	{
		return m_user != null;
	}
	
	/**
	 * Chains login, buddy list, positions and mailbox, stopping at the first result other than ok
	 * and returning it. With an existing User the login step is skipped and only the lists are
	 * refreshed.
	 */
	public synchronized static ResponseCode UserLogin()
	{		
		ResponseCode rc = ResponseCode.ok;
		
		if (m_user == null)
		{
			ClearBuddies();
			// The device UUID serves as the login email and the fixed password "auto", so no
			// account details are needed from the user.
			rc = Online_UserLogin(MySettings.GetUUID(), "auto");
		}
		
		if (ResponseCode.ok == rc)
		{
			rc = Online_ListBuddies();
			if (ResponseCode.ok == rc)
			{
				// The reload flag is cleared only once the buddy list itself was fetched, so a
				// failed list request leaves it set for the next pass.
				m_reloadBuddies = false;
				rc = Online_GetBuddyPositions();
				if (ResponseCode.ok == rc)
				{
					rc = Online_RetrieveMailbox();
				}
			}
		}
		
		return rc;
	}
	
	public synchronized static ResponseCode ConfigureUser(final String nickname, final String pincode)
	{		
		ResponseCode rc = Online_ConfigureUser(nickname, pincode);	
		return rc;
	}
	
	/**
	 * Sorts the shared list in place by nickname, ignoring case, and returns that same list, not a
	 * copy.
	 */
	public static List<BuddyObject> GetBuddies()
	{  
		Collections.sort(m_buddies, new Comparator<BuddyObject>()
		{
			public int compare(BuddyObject buddy1, BuddyObject buddy2)
			{
				return buddy1.GetNickname().compareToIgnoreCase(buddy2.GetNickname());
			}
		});
		
		return m_buddies;
	} 
	
	/**
	 * A successful add reply already appends the buddy in invoke; the positions refresh then fills
	 * in its location and updates the overlay.
	 */
	public synchronized static ResponseCode AddBuddy(final String nickname, final String pincode)
	{
		ResponseCode rc = Online_AddBuddy(nickname, pincode);
		if (ResponseCode.ok == rc)
			rc = Online_GetBuddyPositions();
		
		return rc;
	}
	
	/**
	 * The buddy is removed locally and from the overlay only after the server confirms the delete.
	 */
	public synchronized static ResponseCode DeleteBuddy(final BuddyObject buddy)
	{
		ResponseCode rc = Online_DeleteBuddy(buddy.GetId());
		if (ResponseCode.ok == rc)
		{
			m_buddies.remove(buddy);
			Buddy.delete(buddy);
		}
		
		return rc;
	}	
	
	/**
	 * The chat is added to the buddy at once and sent on a new thread, so this returns before the
	 * network call; confirmChatSent later receives the send time, or -1 if the server did not
	 * answer ok.
	 */
	public synchronized static void ChatBuddy(final Buddy buddy, final String message)
	{
		final Chat chat = new Chat(0, true, message, 0, true);
		buddy.addChat(chat);
		
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
		  	    try 
		  	    {
		  	    	ResponseCode rc = Online_SendChatMessageToBuddy(buddy.getTrackMeId(), message);
		  	    	long sentTime = (ResponseCode.ok == rc)? System.currentTimeMillis() : -1;
		  	    	buddy.confirmChatSent(chat, sentTime);
		  	    }
		  	    catch(Exception e)
		  	    {
		  	    	e.printStackTrace();	
		  	    }				
			}
		});
		
		thread.start();			
	}
	
	/**
	 * Runs the mailbox poll on a separate thread so the caller does not wait for the network.
	 */
	public synchronized static void RetrieveMailbox()
	{	
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
		  	    try 
		  	    {
		  	    	Online_RetrieveMailbox();
		  	    }
		  	    catch(Exception e)
		  	    {
		  	    	e.printStackTrace();	
		  	    }				
			}
		});
		
		thread.start();			
	}
	
	/**
	 * Iteration over a synchronized list must hold the list's own lock, which this block does
	 * while each buddy is also removed from the overlay.
	 */
	private synchronized static void ClearBuddies()
	{
		Log.d("OnlineServices", "ClearBuddies");
		
		synchronized(m_buddies)
		{
			for (BuddyObject b : m_buddies)
				Buddy.delete(b);
		
			m_buddies.clear();
		}
	}
	
	/**
	 * Appends the parameters to a fixed service address, fetches the XML reply and dispatches on
	 * the first of these elements present: user, result, track, buddylist, buddypositions,
	 * mailbox, buddy. Any parse or network exception becomes ResponseCode.error with the
	 * no-internet text, and m_lastErrorResponse is cleared on ok or filled with the error text
	 * otherwise.
	 */
	private synchronized static ResponseCode invoke(final String params) throws MalformedURLException
	{
		ResponseCode rc = ResponseCode.error;
		
		String urladdress = "http://www.obbenex.com/online/os.asp?decrypt=y&"+params;
		URL url = new URL(urladdress);
		
		try 
		{
			Document doc = XmlUtils.fetch(url);
			// getElementsByTagName searches the whole document, so the order of these checks
			// matters: mailbox messages contain child elements named buddy, and checking mailbox
			// before buddy keeps such replies in the mailbox branch.
			NodeList nodes = doc.getElementsByTagName("user");
			if (nodes.getLength() > 0)
			{
				Log.d("OnlineServices", "user response");
				
				Node node = nodes.item(0); 
	        	NamedNodeMap nnp = node.getAttributes();
	        	long userid = Long.parseLong(nnp.getNamedItem("id").getNodeValue());
				// A login reply replaces the User, which resets session and track to 0 until the
				// children below set them, and drops all local buddies.
				m_user = new User(userid);

				ClearBuddies();
				
				NodeList childNodes = node.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++)
				{
					Node child = childNodes.item(i); 
					String name = child.getNodeName();
					
					child.normalize();	
					String content = (null == child.getFirstChild())? "" : child.getFirstChild().getNodeValue();
					
					if (name.compareToIgnoreCase("session") == 0)
						m_user.SetSession(Long.parseLong(content));
					else if (name.compareToIgnoreCase("nickname") == 0)
						MySettings.SetOnlineServicesTrackMeNickname(content);	
					else if (name.compareToIgnoreCase("pincode") == 0)
						MySettings.SetOnlineServicesTrackMePincode(content);							
					else if (name.compareToIgnoreCase("a") == 0)
					{
						long action = Long.parseLong(content);
						// The numeric action is used as an index into ActionType.values(); an
						// index out of range throws and the whole reply is reported as error.
						MySettings.SetUserAction(MySettings.ActionType.values()[(int)action]);
					}
					
				}
				
				rc = ResponseCode.ok;
			}
			else if ((nodes = doc.getElementsByTagName("result")).getLength() > 0)
			{
				Log.d("OnlineServices", "result response");
				
				Node node = nodes.item(0); 
	        	NamedNodeMap nnp = node.getAttributes();
				long id = Long.parseLong(nnp.getNamedItem("id").getNodeValue());
				// The id selects the enum constant by position; for example 15 yields
				// cannot_add_yourself_as_buddy, and an id past the last constant throws and
				// becomes error.
				rc = ResponseCode.values()[(int)id];
			}	
			else if ((nodes = doc.getElementsByTagName("track")).getLength() > 0)
			{
				Log.d("OnlineServices", "track response");
				
				Node node = nodes.item(0); 
	        	NamedNodeMap nnp = node.getAttributes();
	        	String idString = nnp.getNamedItem("id").getNodeValue();
	        	// The track id is stored only when a user exists; the reply still counts as ok
	        	// otherwise.
	        	if (m_user != null)
	        		m_user.SetTrack(Long.parseLong(idString));
				
				rc = ResponseCode.ok;
			}
			else if ((nodes = doc.getElementsByTagName("buddylist")).getLength() > 0)
			{		
				// The whole merge holds the list lock so other threads never see a half-updated
				// list.
				synchronized(m_buddies)
				{
					Log.d("OnlineServices", "buddylist response");
					
					Node node = nodes.item(0);			
					
					// assume that existing buddies will be deleted
					List<BuddyObject> buddyObjectsToBeDeleted = new ArrayList<BuddyObject>();
					for (BuddyObject bo : m_buddies)
						buddyObjectsToBeDeleted.add(bo);
					
					NodeList buddies = node.getChildNodes();
					// we iterate through the buddies of the buddylist
					for (int i = 0; i < buddies.getLength(); i++)
					{
						Node buddyNode = buddies.item(i); 
						
			        	NamedNodeMap nnp = buddyNode.getAttributes();
						long id = Long.parseLong(nnp.getNamedItem("id").getNodeValue());
						
						// check if we have this buddy already
						BuddyObject buddy = null;
						// Matching is by server id; a matched buddy keeps its object and age, and
						// only nickname and enabled are refreshed.
						for (BuddyObject bo : m_buddies)
						{
							if (bo.GetId() == id)
							{
								buddy = bo;
								
								// buddy still exists so no need to delete
								buddyObjectsToBeDeleted.remove(bo);
							}
						}
						
						if (buddy == null)
						{
							buddy = new BuddyObject(id);
							m_buddies.add(buddy);
						}
						
						NodeList childNodes = buddyNode.getChildNodes();
						for (int j = 0; j < childNodes.getLength(); j++)
						{
							Node child = childNodes.item(j); 
							String name = child.getNodeName();
							
							child.normalize();
							String content = (null == child.getFirstChild())? "" : child.getFirstChild().getNodeValue();
							
							// Enabled is true only for the exact content 1; any other text,
							// including empty, gives false. For example, local ids {1,2} and a
							// reply listing {2,3} update 2, add 3 and delete 1.
							if (name.compareToIgnoreCase("nickname") == 0)
								buddy.SetNickname(content);
							else if (name.compareToIgnoreCase("enabled") == 0)
								buddy.SetEnabled(content.matches("1"));
						}
							
						// Called for every listed buddy, new or existing, so the overlay sees each
						// one after every list reply.
						Buddy.create(buddy);
					}
		
					// we now delete the buddies that still need to be deleted;
					for (BuddyObject bo : buddyObjectsToBeDeleted)
					{
						Buddy.delete(bo);
						m_buddies.remove(bo);
					}
								
					rc = ResponseCode.ok;
				}				
			}
			else if ((nodes = doc.getElementsByTagName("buddypositions")).getLength() > 0)
			{
				Log.d("OnlineServices", "buddypositions response");
				
				Node node = nodes.item(0); 
				NodeList buddies = node.getChildNodes();
				for (int i = 0; i < buddies.getLength(); i++)
				{
					Node buddy = buddies.item(i); 
					
		        	NamedNodeMap nnp = buddy.getAttributes();
					// Position entries for ids not in the local list are skipped; they only affect
					// the count check below.
					long buddyId = Long.parseLong(nnp.getNamedItem("id").getNodeValue());

					BuddyObject b = null;
					synchronized(m_buddies)
					{
						for (BuddyObject bo : m_buddies)
						{
							if (bo.GetId() == buddyId)
							{
								b = bo;
								break;
							}
						}				
					}
					
					if (null != b)
					{
						try
						{
							NodeList childNodes = buddy.getChildNodes();
							for (int j = 0; j < childNodes.getLength(); j++)
							{
								// Each field has its own try, so one unparsable value is logged
								// and the other fields of the same buddy are still applied. Fields
								// t, y, x, s and h set time, latitude, longitude, speed and
								// heading.
								try
								{
									Node child = childNodes.item(j);	
									String name = child.getNodeName();
									
									child.normalize();
									String content = (null == child.getFirstChild())? "" : child.getFirstChild().getNodeValue();
									
									if (name.compareToIgnoreCase("age") == 0)
										b.SetAge(Long.parseLong(content));
									else if (name.compareToIgnoreCase("t") == 0)
										b.SetTime(Long.parseLong(content));
									else if (name.compareToIgnoreCase("y") == 0)
										b.SetLatitude(Float.parseFloat(content));	
									else if (name.compareToIgnoreCase("x") == 0)
										b.SetLongitude(Float.parseFloat(content));		
									else if (name.compareToIgnoreCase("s") == 0)
										b.SetSpeed(Float.parseFloat(content));	
									else if (name.compareToIgnoreCase("h") == 0)
										b.SetHeading(Float.parseFloat(content));
								}
								catch(Exception e)
								{
									Log.e("OnlineServices", "inner: "+e.getMessage());	
								}
							}		
						}
						catch(Exception e)
						{
							Log.e("OnlineServices", "outer: "+e.getMessage());	
						}
					}
				}
				
				synchronized(m_buddies)
				{
					Buddy.update(m_buddies);
				}									
				
				rc = ResponseCode.ok;
				
				// For example, three position entries against two local buddies set the flag, and
				// the next loop pass reloads the list through UserLogin.
				if (buddies.getLength() != m_buddies.size()) // reload the buddies the next time we enter this thread
				{
					Log.v("OnlineServices", "reloading buddies...");
					m_reloadBuddies = true;
				}
			}	
			else if ((nodes = doc.getElementsByTagName("mailbox")).getLength() > 0)
			{
				Log.d("OnlineServices", "mailbox response");
				
				Node node = nodes.item(0); 
				NodeList messages = node.getChildNodes();
				for (int i = 0; i < messages.getLength(); i++)
				{
					Node message = messages.item(i); 
					
		        	// The id is parsed only as a check; a non-numeric id throws out of invoke and
		        	// the whole mailbox reply is reported as error.
		        	NamedNodeMap nnp = message.getAttributes();
					// the message id must be numeric
					Long.parseLong(nnp.getNamedItem("id").getNodeValue());

					long age = 0;
					String text = "";
					Buddy b = null;

					try
					{
						NodeList childNodes = message.getChildNodes();
						for (int j = 0; j < childNodes.getLength(); j++)
						{
							try
							{
								Node child = childNodes.item(j);
																								
								String name = child.getNodeName();

								child.normalize();
								// Age is taken as seconds before now; messages whose buddy id is
								// unknown leave b null and are dropped without a notification.
								String content = (null == child.getFirstChild())? "" : child.getFirstChild().getNodeValue();
								
								if (name.compareToIgnoreCase("buddy") == 0)
									b = Buddy.GetBuddy(Long.parseLong(content));
								else if (name.compareToIgnoreCase("age") == 0)
									age = Long.parseLong(content);
								else if (name.compareToIgnoreCase("m") == 0)
									text = content;
							}
							catch(Exception e)
							{
								Log.e("OnlineServices", "inner2: "+e.getMessage());	
							}
						}		
					}
					catch(Exception e)
					{
						Log.e("OnlineServices", "outer2: "+e.getMessage());	
					}
					
					if (null != b)
					{						
						// The receive time is back-dated by age; for example, age 30 places the
						// chat 30000 ms before the current time.
						Chat chat = new Chat(0, false, text, System.currentTimeMillis() - 1000*age, false);
						b.addChat(chat);
						
						String notificationMessage = b.getTitle()+": "+text;
						
						// Every message uses the same notification id, so each new message
						// replaces the previous notification rather than adding another.
						final Notification notification = new Notification(R.drawable.emailnotification, notificationMessage, chat.getDate());
						
						if (MySettings.GetLanguageEnableAudio())
							notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

						// Auto-cancel removes the notification when tapped; only-alert-once keeps
						// repeated updates from sounding again.
						notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
						
						// Tapping the notification opens ChatActivity for this buddy's id, with
						// search set to false.
						final Intent intent = new Intent(m_context, ChatActivity.class);							
						intent.putExtra("id", b.getId());
						intent.putExtra("search", false);

						final PendingIntent contentIntent = PendingIntent.getActivity(m_context, 0, intent, 0x04000000);
						notification.setLatestEventInfo(m_context, Language.S_Message(), notificationMessage, contentIntent);
						((NotificationManager) m_context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1234, notification);	
					}
				}
				
				rc = ResponseCode.ok;
			}	
			else if ((nodes = doc.getElementsByTagName("buddy")).getLength() > 0)
			{
				Log.d("OnlineServices", "buddy response");
				
				Node node = nodes.item(0); 
	        	NamedNodeMap nnp = node.getAttributes();
				String idString = nnp.getNamedItem("id").getNodeValue();
				// Reply to an add request: the new buddy is appended to the list, and here enabled
				// is parsed as a number, so non-numeric content throws and the reply becomes
				// error.
				BuddyObject buddy = new BuddyObject(Long.parseLong(idString));
				m_buddies.add(buddy);
				
				NodeList childNodes = node.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++)
				{
					Node child = childNodes.item(i); 
					String name = child.getNodeName();
					child.normalize();
					String content = (null == child.getFirstChild())? "" : child.getFirstChild().getNodeValue();
					if (name.compareToIgnoreCase("nickname") == 0)
						buddy.SetNickname(content);
					else if (name.compareToIgnoreCase("enabled") == 0)
						buddy.SetEnabled(1 == Long.parseLong(content));
				}
				
				synchronized(m_buddies)
				{
					Buddy.update(m_buddies);
				}										

				rc = ResponseCode.ok;
			}
		}
		catch (IOException e)
		{
			// Both catch branches report the same no-internet text, so parse failures look the
			// same to the user as connection failures.
			Log.w("OnlineServices", "Connection error: " + e.getMessage());	
			m_lastException = Language.S_NoInternet();						
			rc = ResponseCode.error;	
		}    
		catch(Exception e)
		{
			e.printStackTrace();	
			m_lastException = Language.S_NoInternet();						
			rc = ResponseCode.error;			
		}		
	
		if (ResponseCode.ok == rc)
			m_lastErrorResponse.setLength(0);
		else
			ResponseText(rc, m_lastErrorResponse);
		
		return rc;
	}
	
	@SuppressWarnings("unused")
	private static String GetLastException()
	{
		return m_lastException;
	}
	
	/**
	 * Replaces each character found in the symbol, letter and digit string with the character at
	 * the same index in the second table, passes every other character through unchanged, then
	 * Base64-encodes the result and URL-encodes it as ISO-8859-1.
	 */
	private static String encrypt(String phrase) throws UnsupportedEncodingException
	{
		String result = "";

		String symbols = "@.";
		String s2 = "0123456789";
		final String s3 = "NOPQRSTUVWXYZ[abcdefghijklmnopqrstuvwxyz]0123456789ABCDEFGHIJKLM";
		String s = symbols+"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"+s2;
		
		int ic;
		int c;
		
		for (int x = 0; x < phrase.length(); x++)
		{
			ic = phrase.charAt(x);
			c = s.indexOf((char)ic); 

			if (-1 == c)
				result += phrase.charAt(x);
			else
				result += s3.charAt(c);
		}
		
		// getBytes uses the platform default charset, so characters outside the table are encoded
		// according to that charset before Base64.
		result = Base64.encode(result.getBytes());
		result = URLEncoder.encode(result,"ISO-8859-1");
		return result;
	}
	
	private synchronized static ResponseCode Online_UserLogin(final String email, final String password) 
	{
	    try 
	    {
	    	// Every value is encoded with encrypt. The l value is 1 for PRO, 2 for COMPASS or FIND
	    	// and 0 for any other license.
	    	return invoke(
	    		"a=ul"+
	    		"&e="+encrypt(email)+
	    		"&p="+encrypt(password)+
	    		"&s="+encrypt(Build.DEVICE)+ 
	    		"&v="+encrypt(MySettings.GetVersion())+
	    		"&l="+encrypt(((MySettings.LicenseType.PRO == MySettings.GetLicenseType()) ? "1" : ((MySettings.LicenseType.COMPASS == MySettings.GetLicenseType()) || (MySettings.LicenseType.FIND == MySettings.GetLicenseType())) ? "2" : "0"))+
	    		"&d="+encrypt("Android")+
	    		"&c="+encrypt(MySettings.GetUUID())+ 
	    		"&b="+encrypt(Build.BRAND)+ 
	    		"&o="+encrypt(Build.PRODUCT)+ 
	    		"&m="+encrypt(MySettings.getMarketName(m_context))+ 
	    		"&n="+encrypt(m_context.getPackageName())
	    		);
	    }
	    catch(Exception e)
	    {
	    	// Any exception, such as a null context, is logged and its message kept for
	    	// ResponseText; the method then returns error.
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
	
	private synchronized static ResponseCode Online_ConfigureUser(final String nickname, final String pincode)
	{
	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	      	// Without a logged-in user no request is made and error is returned; the other request
	      	// helpers below follow the same rule.
	      	if (m_user != null)
	    	{
		    	String content = 
				"a=uc"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()))+
	    		"&n="+encrypt(nickname)+
	    		"&c="+encrypt(pincode);
		    	
		    	rc = invoke(content);
	    	}
	    	
	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
	
	private synchronized static ResponseCode Online_CreateTrack() 
	{
	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	      	if (m_user != null)
	    	{
		    	String content = 
				"a=ct"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()));
		    	
		    	rc = invoke(content);
	    	}
	    	
	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
	
	private synchronized static ResponseCode Online_SetUserPositionInformation() 
	{
	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	      	// Positions are uploaded only once a track exists; the current location from
	      	// MyPosition is sent with the upload interval, altitude, speed divided by 3.6 and
	      	// bearing.
	      	if ((m_user != null)&&(0 != m_user.GetTrack()))
	    	{
	    		Location location = MyPosition.getInstance().getLocation().getLocation();

	    		String content = 
				"a=up"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()))+
	    		"&t="+encrypt(Long.toString(m_user.GetTrack()))+
	    		"&p="+encrypt(Long.toString(MySettings.GetOnlineServicesTrackMeUploadInterval()))+
	    		"&y="+encrypt(Double.toString(location.getLatitude()))+
	    		"&x="+encrypt(Double.toString(location.getLongitude()))+
	    		"&e="+encrypt(Double.toString(location.getAltitude()))+
	    		"&v="+encrypt(Float.toString(location.getSpeed()/3.6f))+
	    		"&h="+encrypt(Float.toString(location.getBearing()));
		    	
		    	rc = invoke(content);
	    	}
	    	
	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
	
	private synchronized static ResponseCode Online_ListBuddies()
	{
	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	      	if (m_user != null)
	    	{
		    	String content = 
				"a=bl"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()));
		    	
		    	rc = invoke(content);
	    	}
	    	
	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}

	private synchronized static ResponseCode Online_GetBuddyPositions() 
	{
		ResponseCode rc = ResponseCode.error;
	    try 
	    {
	    	// The download status shows ... while the request runs and then either the time of the
	    	// successful reply or the error text; without a user it shows the last exception text.
	    	if (m_user != null)
	    	{
	    		m_downloadStatus.setLength(0);
	    		m_downloadStatus.append("...");
	    		
		    	String content = 
				"a=bp"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()));
		    	
		    	rc = invoke(content);	    
	    	}
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    	rc = ResponseCode.error;
	    }
	  
	    if (ResponseCode.ok == rc)
	    	Unit.GetTimeOnlyText(System.currentTimeMillis(), m_downloadStatus);
	    else
	    	ResponseText(rc, m_downloadStatus);
	    
	    return rc;
	}
	
	private synchronized static ResponseCode Online_AddBuddy(final String nickname, final String pincode)
	{

	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	    	
	     	if (m_user != null)
	    	{
		    	String content = 
				"a=ba"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()))+
	    		"&n="+encrypt(nickname)+
	    		"&c="+encrypt(pincode);
		    	
		    	rc = invoke(content);
	    	}
	    	
	        // Logs the result by ordinal, the same numbering the server uses for result ids.
	        Log.d("OnlineServices", String.format("rc=%d", rc.ordinal()));

	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
	
	private synchronized static ResponseCode Online_DeleteBuddy(final long buddy_id) 
	{
	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	    	
	     	if (m_user != null)
	    	{
		    	String content = 
				"a=bd"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()))+
	    		"&b="+encrypt(Long.toString(buddy_id));
		    	
		    	rc = invoke(content);
	    	}	    	

	     	Log.d("OnlineServices", "Online_DeleteBuddy: "+rc.toString());
	     	 	    	
	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
	
	private synchronized static ResponseCode Online_RetrieveMailbox() 
	{
	    ResponseCode rc = ResponseCode.error;
	    try 
	    {
	     	// Mirrors the positions request: the mailbox status shows ... during the request, then
	     	// the reply time on ok or the error text otherwise.
	     	if (m_user != null)
	    	{
	     		m_mailboxStatus.setLength(0);
	    		m_mailboxStatus.append("...");
	    		
		    	String content = 
				"a=cr"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()));
		    	
		    	rc = invoke(content);
	    	}	    	

	     	Log.d("OnlineServices", "Online_RetrieveMailbox: "+rc.toString());
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    	rc = ResponseCode.error;
	    }
	    
	    if (ResponseCode.ok == rc)
	    	Unit.GetTimeOnlyText(System.currentTimeMillis(), m_mailboxStatus);
	    else
			ResponseText(rc, m_mailboxStatus);		    
	  
	    return rc;
	}

	private synchronized static ResponseCode Online_SendChatMessageToBuddy(final long buddyId, final String message)
	{
	    try 
	    {
	    	ResponseCode rc = ResponseCode.error;
	    	
	     	// The message is encoded like every other parameter; the caller in ChatBuddy turns the
	     	// result into a sent time or -1.
	     	if (m_user != null)
	    	{
		    	String content = 
				"a=cs"+
	    		"&i="+encrypt(Long.toString(m_user.GetId()))+
	    		"&s="+encrypt(Long.toString(m_user.GetSession()))+
	    		"&b="+encrypt(Long.toString(buddyId))+
	    		"&m="+encrypt(message);
		    	
		    	rc = invoke(content);
	    	}	    	

	     	Log.d("OnlineServices", "Online_SendChatMessageToBuddy: "+rc.toString());
	     	 	    	
	    	return rc;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	m_lastException = e.getMessage();
	    }
	  
	    return ResponseCode.error;
	}
}
