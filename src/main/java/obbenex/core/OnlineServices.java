/*
 * Keeps the app's live-tracking link to a web service: it logs the device in, uploads its own
 * position, keeps a shared list of buddies with their positions and status messages, and exchanges
 * chat messages. start2 launches a background loop that runs every five seconds while a context is
 * set. Each pass logs in if there is no session, then starts tracking, uploads the position when
 * due, and stops tracking, each step gated by the session, the in-memory consent flag and the
 * persisted TrackMe setting. Public entry points and the private request helpers are static
 * synchronized, so all server calls go through the class lock one at a time. Results come back as
 * Result codes, and describeResult turns them into text for the shared status buffer.
 */
package obbenex.core;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.util.Log;

import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import obbenex.com.ChatActivity;
import obbenex.com.ResourceIds;

/**
 * All state is static, so there is one connection per process; callers on the UI thread and the
 * background loop share it.
 */
public class OnlineServices {
    /**
     * Non-null while the background loop should keep running; it is also the context used for
     * battery readings and notifications.
     */
    private static Context context;
	/**
	 * In-memory consent for this run, set only by the tracking dialog and disableTracking; the
	 * loop uploads only when this and the persisted TrackMe setting are both true.
	 */
	private static boolean trackingEnabled;
	/**
	 * Null until login succeeds; while it is null every request helper returns Result.error
	 * without contacting the server.
	 */
	private static Session session;
	/**
	 * Created as a synchronized list in start2, so callers that iterate over it must hold its
	 * monitor, as clearBuddies and fetchBuddyUpdates do.
	 */
	private static List<Buddy> buddies;
	/**
	 * Shared status text, rewritten in place by the loop and the helper threads: "..." while a
	 * request runs, then a time stamp or an error description.
	 */
	private static StringBuffer statusBuffer = new StringBuffer(128);
    private static StringBuffer logBuffer = new StringBuffer(128);
    private static StringBuffer errorBuffer = new StringBuffer(128);
	/**
	 * Message from the last failure, taken from the server's "Message" field, an exception, or the
	 * no-internet text; describeResult shows it for Result.error.
	 */
	private static String lastError = "";
    /**
     * Last upload id reported by the server in doUploadTrack; it stays at its old value when a
     * response carries no uploadId attribute.
     */
    private static int uploadId = 0;
    final static private String TAG = "OnlineServices";


    /**
     * Local record of one buddy as reported by the server; fetchBuddyUpdates updates an existing
     * record in place, matching on id, and never replaces it.
     */
    static public class Buddy {
		private long id;
		private float lat;
		private float lng;
        private String name;
        private long lastSeen;
        private long updated;
        private String message;

		/**
		 * Position and update time keep their zero defaults until fetchBuddyUpdates fills them in;
		 * message stays null when the buddy has no status.
		 */
		public Buddy(long id) {
			this.id = id;
			this.lastSeen = 0;
			this.message = null;
		}
		
		public long getId() {
			return id;
		}
		
		public void setLat(float lat) {
			this.lat = lat;
		}

		public void setLastSeen(long lastSeen) {
			this.lastSeen = lastSeen;
		}

		public void setName(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		public void setLng(float lng) {
			this.lng = lng;
		}

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setMessage2(String message) {
            this.message = message;
        }

		public long getUpdated() {
            return updated;
		}
		
		/**
		 * Latitude in degrees, already scaled back from the server's microdegree integers.
		 */
		public float getLat() {
			return lat;
		}
		
		public float getLng() {
			return lng;
		}

        public String getMessage() {
            return message;
        }
    }
	
    /**
     * Clearing the context ends the background loop after its current pass and sleep; the loop
     * then stops tracking, and start2 can start a new loop afterwards.
     */
    static public void release() {
        context = null;
    }

    /**
     * Server-side identity from login; tracking mirrors whether the last StartTracking or
     * StopTracking request got a response.
     */
    private static class Session {
		private long userId;
		private boolean tracking;

		/**
		 * Tracking starts false, so the loop sends StartTracking once after every new login.
		 */
		public Session(long userId)
		{
			this.userId = userId;
			this.tracking = false;
		}

		public long getUserId() {
			return userId;
		}

		public void setTracking(boolean tracking) {
			this.tracking = tracking;
		}

		public boolean isTracking() {
			return tracking;
		}
	}

    /**
     * If tracking was already accepted in this run, a startup call only re-sets the persisted flag
     * and shows nothing. Otherwise the dialog appears when the persisted flag is on, or at startup
     * even if it is off.
     */
    static public void showTrackingPrompt(Context context, boolean startup) {
        if (trackingEnabled) {
            if (startup) {
                Settings2.setTrackMeEnabled(true);
            }
        } else if (Settings2.isTrackMeEnabled() || startup) {
            String nickname = Settings2.getTrackMeNickname();
            String statusMessage = Settings2.getTrackMeStatus();
            // The stars wrap the status only when there is one, so an empty status adds nothing
            // after the nickname.
            if (!statusMessage.isEmpty()) {
                statusMessage = " \u2605 " + statusMessage + " \u2605";
            }
            String promptMessage = StringTable.getFollowLiveText().trim() + "\nwww.buddymap.example\n" + StringTable.getNicknameText() + ": " + nickname + statusMessage + "\n\n" + StringTable.getInternetCostsText();
            // Not cancelable, so the dialog closes only through one of its three buttons, and each
            // button sets both the in-memory flag and the persisted flag.
            new AlertDialog.Builder(context)
                    .setIcon(ResourceIds.Drawable2.trackme)
                    .setCancelable(false)
                    .setTitle(StringTable.getTrackMe())
                    .setMessage(promptMessage)
                    .setPositiveButton(StringTable.getNewTrackText(),
                        new DialogInterface.OnClickListener() {
                            // "New track": the reset flag set here is later sent as the reset
                            // parameter of StartTracking.
                            public void onClick(DialogInterface dialog, int which) {
                                trackingEnabled = true;
                                Settings2.setTrackMeReset(true);
                                Settings2.setTrackMeEnabled(true);
                            }
                        })
                    .setNeutralButton(StringTable.getContinueText(),
                        new DialogInterface.OnClickListener() {
                            // "Continue": same as the new-track button but with reset false, so
                            // StartTracking asks the server not to reset.
                            public void onClick(DialogInterface dialog, int which) {
                                trackingEnabled = true;
                                Settings2.setTrackMeReset(false);
                                Settings2.setTrackMeEnabled(true);
                            }
                        })
                    .setNegativeButton(StringTable.getCancelText(),
                        new DialogInterface.OnClickListener() {
                            // Cancel turns off both flags; if a session is already tracking, the
                            // loop sends StopTracking on its next pass.
                            public void onClick(DialogInterface dialog, int which) {
                                trackingEnabled = false;
                                Settings2.setTrackMeEnabled(false);
                            }
                        })
                    .show();
        }
    }
	
	/**
	 * Server XML responses carry a numeric id that is used directly as an ordinal here (0 is ok, 4
	 * is password_incorrect), so the order of these constants must match the server's numbering.
	 */
	public static enum Result {
		ok,
		email_not_in_correct_format,
		email_not_unique,
		password_not_in_correct_format,
		password_incorrect,
		nickname_not_in_correct_format,
		nickname_not_unique,
		nickname_does_not_exist,
		pincode_not_in_correct_format,
		pincode_incorrect,
		buddy_not_in_your_buddy_list,
		user_id_is_not_known,
		email_not_known,
		session_id_is_not_valid,
		user_is_banned,
		cannot_add_yourself_as_buddy,
		buddy_already_in_your_buddy_list,
		password_sent,
		could_not_create_new_user_account,
		error,
		secret_incorrect
	}

	/**
	 * Clears the buffer first, so the caller's buffer ends up holding only this result's text.
	 * Codes with no user-facing wording get a fixed "internal error N" text instead.
	 */
	static public void describeResult(Result result, StringBuffer stringBuffer) {
        stringBuffer.setLength(0);
        switch (result) {
            case ok:
                stringBuffer.append(StringTable.getOkText());
                break;
            case email_not_in_correct_format:
                stringBuffer.append(StringTable.getEmailFormatError());
                break;
            case email_not_unique:
                stringBuffer.append(StringTable.getEmailInUseError());
                break;
            case password_not_in_correct_format:
                stringBuffer.append(StringTable.getPasswordFormatError());
                break;
            case password_incorrect:
                stringBuffer.append(StringTable.getPasswordIncorrectError());
                break;
            case nickname_not_in_correct_format:
                stringBuffer.append(StringTable.getNicknameFormatError());
                break;
            case nickname_not_unique:
                stringBuffer.append(StringTable.getNicknameExistsError());
                break;
            case nickname_does_not_exist:
                stringBuffer.append(StringTable.getNicknameUnknownError());
                break;
            case pincode_not_in_correct_format:
                stringBuffer.append(StringTable.getPinFormatError());
                break;
            case pincode_incorrect:
                stringBuffer.append(StringTable.getPinIncorrectError());
                break;
            case buddy_not_in_your_buddy_list:
                stringBuffer.append("internal error 10");
                break;
            case user_id_is_not_known:
                stringBuffer.append("internal error 11");
                break;
            case email_not_known:
                stringBuffer.append(StringTable.getEmailUnknownError());
                break;
            case session_id_is_not_valid:
                stringBuffer.append("internal error 13");
                break;
            case user_is_banned:
                stringBuffer.append(StringTable.getNotAllowedError());
                break;
            case cannot_add_yourself_as_buddy:
                stringBuffer.append(StringTable.getAddSelfError());
                break;
            case buddy_already_in_your_buddy_list:
                stringBuffer.append(StringTable.getBuddyListedError());
                break;
            case password_sent:
                stringBuffer.append(StringTable.getPasswordSentText());
                break;
            case could_not_create_new_user_account:
                stringBuffer.append(StringTable.getAccountFailedError());
                break;
            case error:
                // The generic error case has no fixed wording, so it shows whatever the last
                // failing request stored in lastError.
                stringBuffer.append(lastError);
                break;
            case secret_incorrect:
                stringBuffer.append(StringTable.secretIncorrect());
                break;
            default:
                stringBuffer.append(StringTable.error());
                break;
        }
	}
	
	/**
	 * The outgoing message goes into the buddy's chat at once with time 0. A background thread
	 * then sends it and sets its time to the send time on success or to -1 on failure.
	 */
	static public void sendChatMessage(final obbenex.overlay.Buddy buddy, final String text) {
        final TrackEntry message = new TrackEntry(0, true, text, 0, true);
        buddy.addMessage(message);
		new Thread(new Runnable() { public void run() { synchronized (this) { try { Result result;
        result = sendMessageToBuddy(buddy.getBuddyId(), text);
        // -1 is the marker left on the message when sending failed, including when there is no
        // session.
        long time = (OnlineServices.Result.ok == result) ? System.currentTimeMillis() : -1;
        buddy.setMessageTime(message, time);
		} catch (Exception e) { e.printStackTrace(); }}} }).start();
	}

    /**
     * Returns the raw response body, the no-internet text when the fetch yields null, or an empty
     * string when an exception is thrown.
     */
    static public String getTrackInfo(int trackId) {
        String result = "";
        try {
            String urlString = "http://www.buddymap.example/api/info/GetTrack?trackId=" + trackId;
            URL url = new URL(urlString);
            result = HttpUtil.fetchString(url);
            if (result == null) {
                result = StringTable.getNoInternetText();
            }
        } catch (Exception e) { Log.e("OnlineServices", "GetTrackInfoTTP(" + trackId + "): " + e.getMessage()); }
        return result;
    }

	/**
	 * Returns the live shared buffer rather than a copy, so its contents change as the loop writes
	 * to it.
	 */
	static public StringBuffer getStatus() { return statusBuffer; }

    /**
     * True only after a successful login; nothing in this class sets the session back to null.
     */
    static public boolean isConnected() { return session != null; }
	
	/**
	 * Sorts the shared list in place, ignoring case, and returns that same list, so the background
	 * thread's later changes show through it.
	 */
	static public List<Buddy> getBuddies() {
        Collections.sort(buddies, new Comparator<Buddy>() {
            @Override
            public int compare(Buddy lhs, Buddy rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });
        return buddies;
	}
	
	/**
	 * Does nothing while a loop is already running, because context is non-null then. Each new
	 * start resets consent to false, clears the buddy list reference, and forgets the session, so
	 * the loop logs in again.
	 */
	static public void start2(Context context) {
		if (null == OnlineServices.context) {
            OnlineServices.context = context;
			trackingEnabled = false;
			statusBuffer.setLength(0);
			statusBuffer.append(StringTable.getLoginText()); statusBuffer.append("...");
			session = null;
			// The list is wrapped so single add and remove calls are atomic; iteration still needs
			// an explicit lock on it.
			buddies = Collections.synchronizedList(new ArrayList<Buddy>());
			// Each pass runs in a fixed order: log in, start tracking, upload if due, stop
			// tracking. Exceptions are logged and the loop carries on with the next pass.
			Thread onlineThread = new Thread(new Runnable() { public void run() {
                // Starting at 0 makes the first upload due as soon as tracking has started.
                long lastUploadTimeMsec = 0;
				while (OnlineServices.context != null) {
                    if (Settings2.traceEnabled) {
                        Log.v(TAG, "refresh");
                    }
					synchronized (this) {
						try {
							// A failed login leaves the session null, so it is retried on every
							// pass, five seconds apart. A failed first buddy fetch still keeps the
							// session.
							if (null == session) {
								Log.v(TAG, "LogIn...");
								Result result = login();
								if (Result.ok == result) {
									result = fetchBuddyUpdates();
									if (Result.ok == result) {
										UnitFormat.writeSmartTime(System.currentTimeMillis(), statusBuffer);
									} else { describeResult(result, statusBuffer); }
								} else { describeResult(result, statusBuffer); }
							}
							// Sends StartTracking once per session, and only after the user has
							// agreed in this run and the persisted setting is on.
							if ((null != session) && (!session.isTracking() && trackingEnabled && Settings2.isTrackMeEnabled())) {
                                Result result = startTracking();
								if (Result.ok != result) { describeResult(result, statusBuffer); }
							}
							// An upload is due once the interval in seconds has passed since the
							// last success. With an interval of 60 and a last upload at 100000 ms,
							// the next is due at 160000 ms, and the five-second sleep can add up
							// to five more seconds.
							if ((null != session) && session.isTracking() && trackingEnabled && Settings2.isTrackMeEnabled() && (lastUploadTimeMsec + (Settings2.getTrackMeUploadInterval() * 1000L) <= System.currentTimeMillis())) {
                                statusBuffer.setLength(0); statusBuffer.append("...");
                                Result result = updatePosition();
								if (Result.ok != result) { describeResult(result, statusBuffer); } else {
									// Only successful uploads move the timer forward, so after a
									// failure the upload is retried on the next pass. The stored
									// copy is in seconds.
									lastUploadTimeMsec = System.currentTimeMillis(); Settings2.setTrackMeTimeLastUpload((int)(lastUploadTimeMsec / 1000)); UnitFormat.writeSmartTime(System.currentTimeMillis(), statusBuffer);
									// The buddy list is refreshed along with the upload only in
									// full-performance mode; otherwise it changes only on login,
									// refreshBuddies or addBuddy.
									if (PositionTracker.getInstance().isFullPerformance()) {
	                                    result = fetchBuddyUpdates();
	                                    if (Result.ok == result) {
	                                        long updateTime = System.currentTimeMillis();
	                                        UnitFormat.writeSmartTime(System.currentTimeMillis(), statusBuffer);
	                                    } else { describeResult(result, statusBuffer); }
									}
								}
							}
							// This branch depends only on the persisted setting, so clearing that
							// setting (through Cancel or disableTracking) stops a running track on
							// the next pass.
							if ((null != session) && session.isTracking() && !Settings2.isTrackMeEnabled()) {
                                Result result = stopTracking();
								if (Result.ok != result) { describeResult(result, statusBuffer); }
							}
						} catch (Exception e) {
							Log.e(TAG, "unknown error: " + e.getMessage());
						}
					}
					// Fixed five-second period between passes; it also bounds how late an upload
					// or a stop can be.
					try { Thread.sleep(5 * 1000); } catch (InterruptedException e) { e.printStackTrace(); }
				}
				Log.d(TAG, "quit");
				// After release, an active track is stopped on the way out, provided the server
				// can be reached then.
				if ((null != session) && session.isTracking()) {
					stopTracking();
				}
			}});
			onlineThread.start();			
		}		
	}
	
	/**
	 * These wrappers lock the class, so a call from the UI thread waits for any request the loop
	 * is making at that moment.
	 */
	static synchronized public Result configureUser(String name, String pin) { return doConfigureUser(name, pin); }
	
	static synchronized public Result checkUpload(int uploadId) { return doCheckUpload(uploadId); }
	
	/**
	 * The server delete comes first; the buddy leaves the local list and the overlay only when the
	 * server accepts it.
	 */
	static synchronized public Result removeBuddy(Buddy buddy) {
        Result result = deleteBuddy(buddy.getId());
        if (Result.ok == result) {
            buddies.remove(buddy);
            obbenex.overlay.Buddy.remove(buddy);
        }
        return result;
    }
	
	/**
	 * A successful add is followed by a full refresh, so the new buddy's position and messages
	 * arrive at once and its result becomes the returned result.
	 */
	static synchronized public Result addBuddy(String name, String pin) {
        Result result = doAddBuddy(name, pin);
        if (Result.ok == result) {
            result = fetchBuddyUpdates();
        }
        return result;
    }

    static synchronized public Result configureTracky(int userId, String secret) { return doConfigureTracky(userId, secret); }

    static synchronized public Result uploadTrack(int userId, String secret, String filename, byte[] buffer) { return doUploadTrack(userId, secret, filename, buffer); }

    /**
     * Needs a session but returns Result.error without a request when there is none. A JSON body
     * with a "Message" field is a failure; any other JSON body is success.
     */
    static synchronized private Result doConfigureUser(String nickname, String pincode) {
		Result result = Result.error;
        Log.d(TAG, "Online_ConfigureUser");
        try {
			if (null != session) {
				// The nickname and PIN are user text, so they are URL-encoded before being added
				// to the query.
				String urlString = "http://www.buddymap.example/api/TrackMe/ConfigureUser?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid() + "&newName=" + URLEncoder.encode(nickname) + "&newPin=" + URLEncoder.encode(pincode);
				URL url = new URL(urlString);
				String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    JSONObject object = new JSONObject(responseValue);
                    if (object.has("Message")) {
                        lastError = object.getString("Message");
                        result = Result.error;
                    } else {
                        result = Result.ok;
                    }
                }
			}
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
		return result;
	}	
	
	/**
	 * Unlike the JSON helpers, this call reads an XML body; the first result element's id
	 * attribute is the status code. If there is no result element, Result.error is returned.
	 */
	static synchronized private Result doConfigureTracky(int userId, String secret) {
		Result result = Result.error;
        try {
            if (null != session) {
                String urlString = "http://www.buddymap.example/api/tracky/Configure?userId=" + userId + "&trackySecret=" + URLEncoder.encode(secret);
                URL url = new URL(urlString);
                Document doc = HttpUtil.fetchDocument(url);
                NodeList resultNodes = doc.getElementsByTagName("result");
                if (resultNodes.getLength() > 0) {
                    Log.d(TAG, "result response");
                    Node resultNode = resultNodes.item(0);
                    NamedNodeMap attributes = resultNode.getAttributes();
                    Node codeResult = attributes.getNamedItem("id");
                    long code = Long.parseLong(codeResult.getNodeValue());
                    // The numeric code indexes Result.values(), so id 4 maps to
                    // password_incorrect. A code outside the enum throws, and the catch turns that
                    // into Result.error.
                    result = Result.values()[(int)code];
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage();}
        return result;
    }

    /**
     * Same XML result handling as doConfigureTracky, for an upload id obtained earlier from
     * doUploadTrack.
     */
    static synchronized private Result doCheckUpload(int uploadId) {
        Result result = Result.error;
        try {
            if (session != null) {
                String urlString = "http://www.buddymap.example/api/tracky/CheckUpload?uploadId=" + uploadId;
                URL url = new URL(urlString);
                Document doc = HttpUtil.fetchDocument(url);
                NodeList resultNodes = doc.getElementsByTagName("result");
                if (resultNodes.getLength() > 0) {
                    Log.d(TAG, "result response");
                    Node resultNode = resultNodes.item(0);
                    NamedNodeMap attributes = resultNode.getAttributes();
                    Node codeResult = attributes.getNamedItem("id");
                    long code = Long.parseLong(codeResult.getNodeValue());
                    result = Result.values()[(int)code];
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage();}
        return result;
    }

    /**
     * Posts the track as a multipart form and parses the XML reply. Besides the status code, the
     * reply may carry an uploadId that is stored for getUploadId and checkUpload.
     */
    static synchronized private Result doUploadTrack(int userId, String secret, String filename, byte[] buffer) {
        Result result = Result.error;
        Log.d(TAG, "uploading...");
        try {
            if (session != null) {
                final String uploadUrl = "http://upload.buddymap.example/api/tracky/TrackUpload";
                // The upload is driven in this order: begin, the two fields, the file, finish, and
                // only then the response is read.
                MultipartUpload upload = new MultipartUpload(uploadUrl);
                upload.begin();
                upload.addField("userId", Integer.toString(userId));
                upload.addField("secret", secret);
                upload.addFile("file", filename, buffer);
                upload.finish();
                String responseValue = upload.getResponse();
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // never resolve external entities from the server response
                db.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = db.parse(new InputSource(new StringReader(responseValue)));
                NodeList resultNodes = doc.getElementsByTagName("result");
                if (resultNodes.getLength() > 0) {
                    Log.d(TAG, "result response");
                    Node resultNode = resultNodes.item(0);
                    NamedNodeMap attributes = resultNode.getAttributes();
                    Node codeResult = attributes.getNamedItem("id");
                    long code = Long.parseLong(codeResult.getNodeValue());
                    result = Result.values()[(int)code];
                    // The uploadId attribute is optional; when it is missing, the previously
                    // stored id is kept.
                    codeResult = attributes.getNamedItem("uploadId");
                    if (null != codeResult) {
                        uploadId = Integer.parseInt(codeResult.getNodeValue());
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage();}
        return result;
    }

    /**
     * Runs right after a new session is created, so buddies from an earlier login are removed from
     * both the list and the overlay before the first fetch.
     */
    static synchronized private void clearBuddies() {
        Log.d(TAG, "ClearBuddies");
        // Iterating over a synchronized list needs its own monitor held; otherwise another
        // thread's add could break the iteration.
        synchronized (buddies) {
            Iterator<Buddy> iterator = buddies.iterator();
            while (iterator.hasNext()) {
                Buddy buddy = iterator.next();
                obbenex.overlay.Buddy.remove(buddy);
            }	
            buddies.clear();
        }	
    }
	
	/**
	 * The device is identified only by its stored UUID. The reply gives the user id and the
	 * nickname, and the nickname overwrites the locally stored one.
	 */
	static synchronized private Result login() {
		Result result = Result.error;
        try {
            Log.e(TAG, "login in with: " + Settings2.getUuid());
            String urlString = "http://www.buddymap.example/api/TrackMe/LoginUser?uuid=" + Settings2.getUuid();
            URL url = new URL(urlString);
            String responseValue = HttpUtil.fetchString(url);
            if (responseValue == null) {
                lastError = StringTable.getNoInternetText();
                result = Result.error;
            } else {
                JSONObject object = new JSONObject(responseValue);
                // A reply without an integer "id" or a "name" throws, leaving no session and
                // Result.error with the exception message.
                int userId = object.getInt("id");
                Settings2.setTrackMeNickname(object.getString("name"));
                // The session is set before the list is cleared, so for a short time the new
                // session and the old buddies exist together; both happen under the class lock.
                session = new Session(userId);
                clearBuddies();
                result = Result.ok;
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
		return result;	
	}

	/**
	 * Any non-null response body counts as success here; the body is not inspected.
	 */
	static synchronized private Result startTracking() {
		Result result = Result.error;
        try {
            Log.e(TAG, "Online_StartTracking");
            if (null != session) {
                // The reset value comes from the button chosen in the tracking dialog: true for a
                // new track, false to continue.
                String urlString = "http://www.buddymap.example/api/TrackMe/StartTracking?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid() + "&reset=" + Settings2.isTrackMeReset();
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    session.setTracking(true);
                    result = Result.ok;
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
		return result;	
	}

	/**
	 * Only a response clears the tracking flag; on failure the flag stays true, so the loop's stop
	 * branch tries again on the next pass.
	 */
	static synchronized private Result stopTracking() {
		Result result = Result.error;
        try {
            Log.d(TAG, "Online_StopTracking");
            if (null != session) {
                String urlString = "http://www.buddymap.example/api/TrackMe/StopTracking?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid();
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                    Log.e(TAG, "Online_StopTracking err");
                } else {
                    session.setTracking(false);
                    result = Result.ok;
                    Log.d(TAG, "Online_StopTracking ok");
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
		return result;	
	}

	/**
	 * Reads battery level and the current location, then sends them with the upload interval as
	 * the timeout and the status text. Any non-null body counts as success.
	 */
	static synchronized private Result updatePosition() {
		Result result = Result.error;
        try {
            Log.e(TAG, "Online_SetUserPositionInformation");
            if (null != session) {
                // Registering a null receiver for the battery-changed action only returns the last
                // battery broadcast, without subscribing to updates.
                Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // The level is turned into a rounded percentage: level 45 on scale 50 gives 90.0
                // and then 90. If both extras are missing, their -1 defaults give 100.
                float batteryPct = level * 100.0f / scale;
                int battery = Math.round(batteryPct);

                // The location comes from the shared position tracker; a null location throws
                // here, and the catch returns Result.error.
                Location location = PositionTracker.getInstance().getGpsState().getLocation();
                // Degrees are sent as integer microdegrees, truncated toward zero: 52.5200089
                // becomes 52520008, and -0.1275 becomes -127500.
                long lat = (long) (location.getLatitude() * 1000000);
                long lng = (long) (location.getLongitude() * 1000000);
                // Speed from the location is multiplied by ten and truncated when sent: 3.47
                // becomes 34.
                float speed = location.getSpeed() * 10;

                String urlString = "http://www.buddymap.example/api/TrackMe/UpdateTracking?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid() + "&timeout=" + Settings2.getTrackMeUploadInterval() + "&lat=" + lat + "&lng=" + lng + "&speed=" + (int)speed + "&battery=" + battery + "&message=" + URLEncoder.encode(Settings2.getTrackMeStatus());
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    result = Result.ok;
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
		return result;
	}

    /**
     * On success the server's id and name create a new local Buddy, with position and message
     * still at their defaults until the refresh in addBuddy fills them in.
     */
    static synchronized private Result doAddBuddy(String nickname, String pin) {
        Result result = Result.error;
        try {
            Log.e(TAG, "Online_AddBuddy");
            if (null != session) {
                String urlString = "http://www.buddymap.example/api/TrackMe/AddBuddy?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid() + "&nickname=" + URLEncoder.encode(nickname) + "&pin=" + URLEncoder.encode(pin);
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    JSONObject object = new JSONObject(responseValue);
                    if (object.has("Message")) {
                        lastError = object.getString("Message");
                        result = Result.error;
                    } else {
                        long buddyId = object.getLong("id");
                        String buddyName = object.getString("name");
                        Buddy buddy = new Buddy(buddyId);
                        buddy.setName(buddyName);
                        // The add itself is atomic, but updateAll receives the list itself, so the
                        // lock keeps it steady while the overlay walks through it.
                        buddies.add(buddy);
                        synchronized (buddies) {
                            obbenex.overlay.Buddy.updateAll(buddies);
                        }
                        result = Result.ok;
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
        return result;
    }

    /**
     * An empty body means success; any other body is parsed as JSON and its "Message" is stored as
     * the error.
     */
    static synchronized private Result deleteBuddy(long buddyId) {
        Result result = Result.error;
        try {
            Log.e(TAG, "Online_DeleteBuddy");
            if (null != session) {
                String urlString = "http://www.buddymap.example/api/TrackMe/DeleteBuddy?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid() + "&buddyId=" + buddyId;
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    if (responseValue.length() == 0) {
                        result = Result.ok;
                    } else {
                        JSONObject object = new JSONObject(responseValue);
                        lastError = object.getString("Message");
                        result = Result.error;
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
        return result;
    }

    /**
     * Same response convention as deleteBuddy: an empty body means the message was accepted, and
     * any other body holds the error message.
     */
    static synchronized private Result sendMessageToBuddy(long buddyId, String text) {
        Result result = Result.error;
        try {
            Log.e(TAG, "Online_SendChatMessageToBuddy");
            if (null != session) {
                String urlString = "http://www.buddymap.example/api/TrackMe/SendMessage?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid() + "&buddyId=" + buddyId + "&text=" + URLEncoder.encode(text);
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    if (responseValue.length() == 0) {
                        result = Result.ok;
                    } else {
                        JSONObject object = new JSONObject(responseValue);
                        lastError = object.getString("Message");
                        result = Result.error;
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
        return result;
    }

    /**
     * Merges the server's buddy list into the local list and the overlay, then shows incoming chat
     * messages as notifications. A JSON object reply is an error carrying "Message", an array is
     * the buddy list, and anything else is an invalid response.
     */
    static synchronized private Result fetchBuddyUpdates() {
		Result result = Result.error;
        try {
            Log.e(TAG, "Online_GetBuddyUpdates");
            if (null != session) {
                String urlString = "http://www.buddymap.example/api/TrackMe/GetBuddyUpdates?userId=" + session.getUserId() + "&uuid=" + Settings2.getUuid();
                URL url = new URL(urlString);
                String responseValue = HttpUtil.fetchString(url);
                if (responseValue == null) {
                    lastError = StringTable.getNoInternetText();
                    result = Result.error;
                } else {
                    Log.d(TAG, "Online_GetBuddyUpdates response");
                    // A tokener is used instead of a fixed type, so one read can tell an error
                    // object from a buddy array.
                    JSONTokener tokener = new JSONTokener(responseValue);
                    Object value = tokener.nextValue();
                    if (value instanceof JSONObject) {
                        JSONObject object = (JSONObject) value;
                        lastError = object.getString("Message");
                        result = Result.error;
                    } else if (value instanceof JSONArray){
                        JSONArray array = (JSONArray)value;
                        synchronized (buddies) {
                            // Every current buddy starts out as stale; each one that the server
                            // still lists is taken off, and the rest are removed after the loop.
                            List<Buddy> stale = new ArrayList<Buddy>();
                            Iterator<Buddy> iterator = buddies.iterator();
                            while (iterator.hasNext()) {
                                Buddy buddy = iterator.next();
                                stale.add(buddy);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject buddyInfo = array.getJSONObject(i);
                                long id = buddyInfo.getLong("id");
                                Buddy buddy = null;
                                // Linear search by id, so each server entry costs one pass over
                                // the local list; a match updates that record in place.
                                iterator = buddies.iterator();
                                while (iterator.hasNext()) {
                                    Buddy buddy2 = iterator.next();
                                    if (buddy2.getId() == id) {
                                        buddy = buddy2;
                                        stale.remove(buddy);
                                    }
                                }
                                // An id not seen before gets a new record appended to the list; it
                                // has no position until lat and lng arrive.
                                if (null == buddy) {
                                    buddy = new Buddy(id);
                                    buddies.add(buddy);
                                }
                                String buddyName = buddyInfo.getString("name");
                                buddy.setName(buddyName);
                                // Last-seen is always reset to 0 here, and updated is set to the
                                // local time of this refresh rather than a server time.
                                long lastSeen = 0;
                                buddy.setLastSeen(lastSeen);
                                long latitude = 0;
                                long longitude = 0;
                                String message = null;
                                long updated = System.currentTimeMillis();
                                buddy.setUpdated(updated);
                                String v = null;
                                // Coordinates come as integer microdegrees and are scaled back to
                                // degrees: 52520008 becomes about 52.520008. A missing key leaves
                                // the previous value, or 0 for a new buddy.
                                if (buddyInfo.has("lat")) {
                                    v = buddyInfo.getString("lat");
                                    if (null != v) {
                                        if ("null" != v) {
                                            latitude = buddyInfo.getLong("lat");
                                            buddy.setLat(latitude / 1e6f);
                                        }
                                    }
                                }
                                if (buddyInfo.has("lng")) {
                                    v = buddyInfo.getString("lng");
                                    if (null != v) {
                                        if ("null" != v) {
                                            longitude = buddyInfo.getLong("lng");
                                            buddy.setLng(longitude / 1e6f);
                                        }
                                    }
                                }
                                // Each entry must carry a "message" key; getString throws without
                                // one, and the outer catch then turns the whole refresh into an
                                // error.
                                message = buddyInfo.getString("message");
                                if ("null" == message) {
                                    message = null;
                                }
                                buddy.setMessage2(message);
                                // Mirrors this record into the overlay's own buddy collection,
                                // creating an entry there when needed.
                                obbenex.overlay.Buddy.findOrCreate(buddy);
                            }
                            // Stale buddies are removed from the overlay as well as from the local
                            // list, so both show the same set as the server.
                            iterator = stale.iterator();
                            while (iterator.hasNext()) {
                                Buddy buddy = iterator.next();
                                obbenex.overlay.Buddy.remove(buddy);
                                buddies.remove(buddy);
                            }
                            result = Result.ok;
                        }
                        // updateAll receives the list itself, so it is locked again while the
                        // overlay reads it.
                        synchronized (buddies) {
                            obbenex.overlay.Buddy.updateAll(buddies);
                        }
                        // Chats are handled in a second pass over the same array, after the
                        // overlay holds every buddy, so findByBuddyId below can find a buddy added
                        // in this same refresh.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject buddyInfo = array.getJSONObject(i);
                            Object chats = buddyInfo.get("chats");
                            if (chats instanceof JSONArray) {
                                JSONArray messages = buddyInfo.getJSONArray("chats");
                                Log.d(TAG, "chats: " + messages.length());
                                if (messages.length() > 0) {
                                    // Server times carry no zone, so the parser is set to UTC; a
                                    // result of 0 ms would be the start of the Unix epoch in UTC.
                                    SimpleDateFormat imputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    imputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    long id = buddyInfo.getLong("id");
                                    // Chat messages are attached to the overlay's buddy object,
                                    // found by id; messages for an id it does not know are only
                                    // logged.
                                    obbenex.overlay.Buddy buddy = obbenex.overlay.Buddy.findByBuddyId(id);
                                    if (null == buddy) {
                                        Log.w(TAG, "message from unknown buddy " + id);
                                    } else {
                                        for (int j = 0; j < messages.length(); j++) {
                                            // Each message has its own try, so one bad text or
                                            // date skips only that message and the rest are still
                                            // delivered.
                                            try {
                                                JSONObject buddyMessage = messages.getJSONObject(j);
                                                String messageText = buddyMessage.getString("text");
                                                String dateTimeText = buddyMessage.getString("datetime");
                                                Date datetime = imputDateFormat.parse(dateTimeText);
                                                long time = datetime.getTime();

                                                TrackEntry message = new TrackEntry(0, false, messageText, time, false);
                                                buddy.addMessage(message);

                                                // Audio defaults are applied only when audio is
                                                // enabled in the settings; the notification cancels
                                                // itself when tapped.
                                                Notification.Builder m = new Notification.Builder(context)
                                                        .setSmallIcon(ResourceIds.Drawable2.emailnotification)
                                                        .setContentTitle(buddy.d())
                                                        .setContentText(messageText)
                                                        .setDefaults(Settings2.isEnableAudio() ? 5 : 0)
                                                        .setAutoCancel(true)
                                                        .setOnlyAlertOnce(true);
                                                Intent intent = new Intent(context, ChatActivity.class);
                                                intent.putExtra("id", buddy.getId());
                                                intent.putExtra("search", false);
                                                // Using the buddy id as the request code keeps one
                                                // pending intent per buddy, and FLAG_UPDATE_CURRENT
                                                // refreshes its extras.
                                                PendingIntent pIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                                m.setContentIntent(pIntent);
                                                NotificationManager mNotificationManager =
                                                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                                // A fixed notification id is used, so each new
                                                // message replaces the notification that is showing
                                                // instead of adding another.
                                                mNotificationManager.notify(1234, m.build());
                                            } catch (Exception ex) {
                                                Log.e(TAG, "exception in messages update: " + ex.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A reply that is neither a JSON object nor an array (for example a bare
                        // string) ends here as an error.
                        lastError = "invalid response";
                        result = Result.error;
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); lastError = e.getMessage(); result = Result.error; }
		return result;	
	}
	
	/**
	 * Runs one buddy refresh on its own thread and writes either the refresh time or the error
	 * text into the shared status buffer.
	 */
	static public void refreshBuddies() {
		new Thread(new Runnable() { public void run() { synchronized (this) { try {
            Result result;
            result = fetchBuddyUpdates();
			if (Result.ok == result) {
                long updateTime = System.currentTimeMillis();
                UnitFormat.writeSmartTime(updateTime, statusBuffer);
			} else { describeResult(result, statusBuffer); }
		} catch (Exception e) { e.printStackTrace(); }}} }).start();		
	}
	
	/**
	 * Uploads the position once at once, outside the loop's timer, and only when there is a
	 * session. This does not move the loop's next scheduled upload.
	 */
	static public void pushPosition() {
		if (null != session) {
			new Thread(new Runnable() { public void run() { synchronized (this) { try {
                Result result;
                statusBuffer.setLength(0); statusBuffer.append("...");
                result = updatePosition();
                if (Result.ok == result) {
					UnitFormat.writeSmartTime(System.currentTimeMillis(), statusBuffer);
                    // When the session is not marked as tracking, a manual push is followed by
                    // StopTracking, so the server is told to stop after this single position.
                    if ((null != session) && !session.isTracking()) {
                        result = stopTracking();
                        if (Result.ok != result) { describeResult(result, statusBuffer); }
                    }
				} else { describeResult(result, statusBuffer); }
			} catch (Exception e) { e.printStackTrace(); }}} }).start();
		}
	}
    static public String getLastError() { return lastError; }

    /**
     * Holds the id from the last upload reply that included one, and 0 if none has.
     */
    static public int getUploadId() {return uploadId; }

    /**
     * Both flags are cleared; the loop sends StopTracking on its next pass, and tracking resumes
     * only after the dialog is accepted again.
     */
    static public void disableTracking(Context context) {
        Settings2.setTrackMeEnabled(false);
        trackingEnabled = false;
    }
}
