/*
 * Sends one multipart/form-data POST over an HttpURLConnection. Calls must come in order: begin
 * opens the connection and request body, addField and addFile each append one part framed by the
 * shared boundary, finish writes the closing boundary and closes the body, and getResponse reads
 * the reply. Only begin sets the connection and stream fields, so calling any other method first
 * fails.
 */
package obbenex.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A multipart/form-data POST: begin, then the fields and files, then finish and read the response.
 */
public class MultipartUpload {
	/**
	 * Fixed once per class load from the clock in hex, so every upload in the process uses the
	 * same marker.
	 */
	private static final String BOUNDARY = "----MultipartUpload" + Long.toHexString(System.currentTimeMillis());
	private String url;
	private HttpURLConnection connection;
	private OutputStream out;

	public MultipartUpload(String url) {
		this.url = url;
	}

	public void begin() throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// Getting the output stream connects, so every request property must be set before this
		// line.
		out = connection.getOutputStream();
	}

	public void addField(String name, String value) throws IOException {
		write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
	}

	public void addFile(String name, String filename, byte[] data) throws IOException {
		write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n");
		// The file bytes go out as given, not re-encoded; the CRLF after them ends the part before
		// the next boundary.
		out.write(data);
		write("\r\n");
	}

	public void finish() throws IOException {
		write("--" + BOUNDARY + "--\r\n");
		// Closing the body completes the request, so getResponse must come after this.
		out.close();
	}

	public String getResponse() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		StringBuilder response = new StringBuilder();
		String line;
		// readLine drops the line breaks, so the lines are joined with no separator: "a\nb"
		// becomes "ab".
		while ((line = in.readLine()) != null) {
			response.append(line);
		}
		in.close();
		connection.disconnect();
		return response.toString();
	}

	private void write(String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
