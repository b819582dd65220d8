/*
 * Holds one chat message: its id, whether the local user sent it, its text, its time and a read
 * flag. Only the id, the date and the read flag can change after construction.
 */
package obbenex.utils;

public class Chat {
	private long _id;
	private boolean _fromMe;
	private String _message;
	private long _date;
	private boolean _read;
	
	public Chat(long id, boolean fromMe, String message, long date, boolean read) {
		_id = id;
		_fromMe = fromMe;
		_message = message;
		_date = date;
		_read = read;
	}
	
	public void setId(long value) { _id = value; }
	public long getId() { return _id; }
	
	public boolean fromMe() { return _fromMe; }
	public String getMessage() { return _message; }
	public long getDate() { return _date; }
	public void setDate(long value) { _date = value; }
	public boolean getRead() { return _read; }
	/**
	 * The read flag can be set but never cleared.
	 */
	public void setRead() { _read = true; }
}
