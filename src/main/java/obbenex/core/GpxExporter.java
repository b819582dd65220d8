package obbenex.core;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlSerializer;

import obbenex.com.TrackDatabaseHelper;
import obbenex.overlay.Buddy;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

/**
 * This is a simple GPX builder class for exporting POIs and tracks.
 */
public class GpxExporter {

    private boolean cancelled = false;
    private StringBuffer messageBuffer = new StringBuffer(128);
    private ExportListener listener;

    /**
     * Export targets.
     */
    public enum ExportTarget {
        /** Export to file. */
        ExportToFile,

        /** Share the gpx. */
        Share,

        /** Upload to TTP. */
        UploadToTTP
    }

    /**
     * Listener interface for the gpx export progress.
     */
    public abstract class ExportListener {

        /**
         * Called when item being exported has begun.
         */
        public abstract void onItemStarted(Poi item);

        /**
         * Called when export has been cancelled.
         */
        public abstract void onCancelled();

        /**
         * Called when export has finished.
         */
        public abstract void onFinished();

        /**
         * Called when exporting has failed due to an error.
         * @param errorMessage is the error message.
         */
        public abstract void onError(String errorMessage);

        /**
         * Called during export with a progress message.
         * @param message is the message.
         */
        public abstract void onMessage(String message);

        /**
         * Called when a track is not uploaded because it has already been uploaded.
         * @param name is the gpx name of the track.
         */
        public abstract void onItemReplaced(String name);

        /**
         * Called when the specified item has been skipped.
         * @param name is the name of the item skipped.
         */
        public abstract void onItemSkipped(String name);

        /**
         * Called when an existing file is about to be overwritten.
         * @param name is the file name.
         */
        public abstract void onFileRemoved(String name);

        /**
         * Called before the gpx is written.
         * @param name is the file name.
         */
        public abstract void onFileCreated(String name);
    }

    /**
     * Writes every POI and track sharing one gpx name into a single GPX 1.1 document, either as a
     * file in the directory or as a byte buffer for upload. All errors, skips and progress go to
     * the listener, so it must be set before any export starts.
     */
    private void writeGpx(final String fileName, String directory, boolean shouldUnload, boolean createBuffer) {
        OutputStream outputStream = null;
        try {
            // The literal 'Z' is only correct because the formatter is forced to UTC on the next
            // line; without that, local times would be labelled as UTC.
            SimpleDateFormat dateFormatZulu = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormatZulu.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Create a file reference and check does it exist.
            File dir = new File(directory);
            // The name match ignores case, so a file differing only in case still counts as
            // existing, while the new file is created under the exact given name.
            File files[] = dir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                return name.equalsIgnoreCase(fileName); }});

            // listFiles returns null when the directory does not exist or cannot be read, so this
            // line then throws and the outer catch reports it through onError.
            boolean exists = files.length > 0;

            // Uploads always write, since they go to an in-memory buffer and never touch an
            // existing file; otherwise an existing file is only replaced when the overwrite
            // setting allows it.
            if (!exists || Settings2.isOverwriteFiles() || createBuffer) {
                // if we should overwrite it, just inform the user about this.
                if (exists && !createBuffer)
                    listener.onFileRemoved(fileName);

                listener.onFileCreated(fileName);
                listener.onMessage(fileName);

                // Fetch its contents
                ArrayList<Poi> items = Poi.findByGpxName(fileName);
                File file = null;

                // if we're going to upload the gpx, we need to store into a buffer
                if (createBuffer)
                    outputStream = new ByteArrayOutputStream();

                else {
                    String pathName = directory + '/' + fileName;
                    file = new File(pathName);
                    file.createNewFile();
                    outputStream = new FileOutputStream(file); }

                // Start composing gpx
                XmlSerializer serializer = Xml.newSerializer();
                // The encoding passed to setOutput and startDocument has to be the same, or the
                // declared encoding would not match the bytes written.
                serializer.setOutput(outputStream, "ISO-8859-1");
                serializer.startDocument("ISO-8859-1", false);
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

                serializer.startTag(null, "gpx");
                serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
                serializer.attribute(null, "creator", "Tracky");
                serializer.attribute(null, "version", "1.1");
                serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");

                // First, dump all waypoints to the gpx file
                for (Poi item : items) {
                    if (cancelled) break;
                    if (item instanceof TrackOverlay) continue;

                    listener.onItemStarted(item);

                    // The shared buffer is cleared before each message because it is reused for
                    // every progress line on this exporter.
                    messageBuffer.setLength(0);
                    messageBuffer.append(fileName)
                            .append('\n')
                            .append('\n')
                            .append(StringTable.getPoiLabel())
                            .append(':')
                            .append(' ')
                            .append(item.d());
                    listener.onMessage(messageBuffer.toString());

                    serializer.startTag(null, "wpt");
                    // Locale.US keeps the decimal separator a dot; a locale using commas would
                    // produce coordinates a GPX reader cannot parse. "%f" keeps six decimals, so
                    // 52.1234567 is written as 52.123457.
                    serializer.attribute(null, "lat", String.format(Locale.US, "%f", item.getLocation().getLatitude()));
                    serializer.attribute(null, "lon", String.format(Locale.US, "%f", item.getLocation().getLongitude()));

                    serializer.startTag(null, "ele");
                    serializer.text(String.format(Locale.US, "%f", item.getAltitude()));
                    serializer.endTag(null, "ele");

                    serializer.startTag(null, "time");
                    serializer.text(dateFormatZulu.format(new Date(item.getTimestamp())));
                    serializer.endTag(null, "time");

                    serializer.startTag(null, "name");
                    serializer.text(item.d());
                    serializer.endTag(null, "name");

                    serializer.startTag(null, "desc");
                    serializer.text(item.getDescription());
                    serializer.endTag(null, "desc");

                    serializer.startTag(null, "link");
                    serializer.attribute(null, "href", item.getSourceId());
                    serializer.endTag(null, "link");

                    serializer.endTag(null, "wpt"); }

                // Now add tracks to the gpx.
                TrackOverlay firstTrack = null;

                for (Poi item : items) {
                    if (cancelled) break;
                    if (!(item instanceof TrackOverlay)) continue;
                    TrackOverlay track = (TrackOverlay)item;

                    if (firstTrack == null)
                        firstTrack = track;

                    listener.onItemStarted(track);

                    messageBuffer.setLength(0);
                    messageBuffer.append(fileName)
                            .append('\n')
                            .append('\n')
                            .append(StringTable.getTrackLabel())
                            .append(':')
                            .append(' ')
                            .append(track.d());
                    listener.onMessage(messageBuffer.toString());

                    // Ensure points are loaded.
                    track.load();

                    serializer.startTag(null, "trk");

                    serializer.startTag(null, "name");
                    serializer.text(track.d());
                    serializer.endTag(null, "name");

                    serializer.startTag(null, "desc");
                    serializer.text(track.getDescription());
                    serializer.endTag(null, "desc");

                    serializer.startTag(null, "link");
                    serializer.attribute(null, "href", item.getSourceId());
                    serializer.endTag(null, "link");

                    // <trkseg> should appear inside a <trk> so it is opened before iteration.
                    serializer.startTag(null, "trkseg");

                    // Breaking out on cancel still falls through to the closing tags below, so the
                    // document stays well formed before the file is deleted.
                    for (TrackPoint point : track.getPoints()) {
                        if (cancelled) break;

                        // A null point marks a track split, so a new segment is started.
                        if (point == null) {
                            // Closing and reopening trkseg on a null point splits the track into
                            // segments while staying inside the same trk.
                            serializer.endTag(null, "trkseg");
                            serializer.startTag(null, "trkseg");
                            continue; }

                        messageBuffer.setLength(0);
                        messageBuffer.append(fileName)
                                .append('\n')
                                .append('\n')
                                .append(StringTable.getTrackLabel())
                                .append(':')
                                .append(' ')
                                .append(track.d())
                                .append(" (");
                        UnitFormat.appendDistance(point.getDistance(), messageBuffer);
                        messageBuffer.append(")");
                        listener.onMessage(messageBuffer.toString());

                        serializer.startTag(null, "trkpt");
                        serializer.attribute(null, "lat", String.format(Locale.US, "%f", point.getLatitude()));
                        serializer.attribute(null, "lon", String.format(Locale.US, "%f", point.getLongitude()));

                        serializer.startTag(null, "ele");
                        serializer.text(String.format(Locale.US, "%f", point.getAltitude()));
                        serializer.endTag(null, "ele");

                        serializer.startTag(null, "time");
                        serializer.text(dateFormatZulu.format(new Date(point.getTime())));
                        serializer.endTag(null, "time");

                        serializer.endTag(null, "trkpt"); }

                    serializer.endTag(null, "trkseg");
                    serializer.endTag(null, "trk");
                    // Unload the points after writing when requested.
                    if (shouldUnload)
                        track.unload(); }

                serializer.endTag(null, "gpx");
                serializer.endDocument();
                serializer.flush();

                // An upload failure is reported here and does not stop the stream close below;
                // with a buffer there is no file to delete on cancel.
                if (createBuffer) {
                    try {
                        byte[] data = ((ByteArrayOutputStream)outputStream).toByteArray();
                        OnlineServices.Result result = OnlineServices.uploadTrack(Settings2.getTtpExplorerId(), Settings2.getTtpTrackySecret(), fileName, data);

                        if (result == OnlineServices.Result.ok) {
                            int id = OnlineServices.getUploadId();
                            // The id is only stored when the service returned a positive id and
                            // the gpx actually held a track, since getStatusCode above 0 later
                            // marks a track as already uploaded.
                            if (id > 0 && firstTrack != null) {
                                firstTrack.setStatusCode(id);
                                TrackDatabaseHelper.updateTtpTrackId(firstTrack.getId(), id); }}

                        // Show the error to the user.
                        else {
                            StringBuffer error = new StringBuffer(128);
                            OnlineServices.describeResult(result, error);
                            error.append('\n')
                                    .append(OnlineServices.getLastError());
                            listener.onError(fileName + "\n\n" + error); }}

                    catch (Exception ex) {
                        ex.printStackTrace();

                        StringBuffer error = new StringBuffer(128);
                        error.setLength(0);
                        error.append(ex.getMessage());

                        listener.onError(fileName + "\n\n" + error); }
                }

                // A cancelled export to file leaves a partial file only until the delete below.
                outputStream.close();

                // If the task was cancelled, clean up by deleting the file.
                if (cancelled && file != null)
                    file.delete(); }

                // Just skip the item
                else listener.onItemSkipped(fileName); }

        catch (Exception ex) {
            ex.printStackTrace();
            if (outputStream != null) {
                try { outputStream.close(); } catch (Exception ignored) { }}
            listener.onError(fileName + "\n\n" + ex.getMessage()); }
    }

    /**
     * Aborts the tracks and POIs export.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Exports a track to the disk or uploads it to TTP.
     * @param gpxPath is the GPX file name.
     * @param upload flag, true if the purpose isn't create a file into the disk but to upload the track into TTP.
     */
    public void exportTrack(final String gpxPath, final String directory, final boolean upload) {
        // Runs on a new thread, so listener calls arrive off the caller's thread. onCancelled or
        // onFinished is always sent exactly once at the end, even after onError.
        Thread thread = new Thread() {
            public void run() {
                try {
                    writeGpx(gpxPath, directory, false, upload); }
                catch (Exception ex) {
                    listener.onError(ex.getMessage()); }
                finally {
                    if (cancelled) {
                        listener.onCancelled(); }
                    else listener.onFinished(); }}};

        thread.start();
    }

    /**
     * Exports a list of track, POIs or a combination into the disk.
     * @param items is the list of items.
     * @param upload flag, true if the purpose isn't create a file into the disk but to upload the tracks into TTP.
     */
    public void exportTracks(final List<Poi> items,  final String directory, final boolean upload) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Items are grouped by gpx name, compared ignoring case, so each file is
                    // written once even when several items share it.
                    ArrayList<String> names = new ArrayList<String>();

                    // Iterate through all items on the list and pick just their gpx file names.
                    for (Poi item : items) {
                        // skip buddies
                        if (item instanceof Buddy)
                            continue;

                        // otherwise, fetch the gpx name and check whether it already exists on the list
                        String name = item.getFileName();

                        boolean found = false;

                        for (String other : names) {
                            if (other.equalsIgnoreCase(name)) {
                                found = true;
                                break; }}

                        // For uploads, non-track items are skipped and tracks with a positive
                        // status code are reported as already uploaded; found is set so their
                        // names are not added. A name already on the list from an earlier item
                        // still gets written, though.
                        if (upload) {
                            if (!(item instanceof TrackOverlay)) {
                                listener.onItemSkipped(name);
                                found = true;
                            } else if (((TrackOverlay) item).getStatusCode() > 0) {
                                // The track has already been uploaded.
                                listener.onItemReplaced(name);
                                found = true; }}

                        if (!found)
                            names.add(name); }

                    // Each name is written in turn; a cancel stops before the next file is opened.
                    for (String name : names) {
                        if (cancelled) break;
                        writeGpx(name, directory, true, upload); }}

                catch (Exception ex) {
                    listener.onError(ex.getMessage()); }

                finally {
                    if (cancelled) {
                        listener.onCancelled(); }

                    else listener.onFinished(); }}};

        thread.start();
    }

    /**
     * Sets the listener for this object.
     */
    public void setListener(ExportListener listener) {
        // Must be called before exporting, since every export path calls the listener without a
        // null check.
        this.listener = listener;
    }
}
