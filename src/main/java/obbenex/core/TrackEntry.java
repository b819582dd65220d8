/*
 * Holds one track's id, name, timestamp, active flag and finished flag as set at construction. Id
 * and timestamp can be replaced later, but name and active cannot. Finished can only be turned on
 * through markFinished and is never set back off.
 */
package obbenex.core;

public class TrackEntry {
	private long trackId;
	private boolean active;
	private String name;
	private long timestamp;
	private boolean finished;

	public TrackEntry(long theTrackId, boolean isActive, String theName, long theTimestamp, boolean isFinished) {
		trackId = theTrackId;
		active = isActive;
		name = theName;
		timestamp = theTimestamp;
		finished = isFinished;
	}

	public long getTrackId() {
		return trackId;
	}
	public void setTrackId(long theTrackId) {
		trackId = theTrackId;
	}
	public void setTimestamp(long theTimestamp) {
		timestamp = theTimestamp;
	}
	public boolean isActive() {
		return active;
	}
	public String getName() {
		return name;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public boolean isFinished() {
		return finished;
	}
	public void markFinished() {
		finished = true;
	}
}
