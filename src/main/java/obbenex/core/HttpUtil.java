package obbenex.core;

import android.text.Html;
import android.text.Spanned;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility functions for fetching and reading XML.
 */
public class HttpUtil {	
	/**
	 * Returns the contents of the first &lt;name&gt; tag in source, with HTML entities decoded.
	 */
	public static String getTagValue(String source, String name)
	{
		// If the tag is absent, StringIndexOutOfBoundsException is thrown.
		int tagStart = source.indexOf("<" + name + ">");
		if (tagStart < 0)
			throw new StringIndexOutOfBoundsException("Tag not found: " + name);
		// Skips the opening tag: for "<a>x</a>" and name "a", posStart is 3 and posEnd is 4,
		// giving "x".
		int posStart = tagStart + name.length() + 2;
		// A missing closing tag gives -1, and substring then throws
		// StringIndexOutOfBoundsException.
		int posEnd = source.indexOf("</" + name + ">");
		String contents = source.substring(posStart, posEnd);
		// Html.fromHtml decodes entities; toString drops the styling spans.
		Spanned contentsReadable = Html.fromHtml(contents);
		return contentsReadable.toString();
	}
	
	/**
	 * Lines are joined without separators, so line breaks are lost. Synchronized, so only one
	 * fetch runs at a time.
	 */
	public synchronized static String fetchString(URL url) throws IOException {
		URLConnection c = url.openConnection();
		// Connecting may take up to 5 s and each read may wait up to 10 s; a timeout throws an
		// IOException.
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		// The cast assumes an http or https URL; any other scheme throws ClassCastException.
		HttpURLConnection hc = (HttpURLConnection) c;

		// A reply with an error status (400 and up) carries its text, such as {"Message": ...},
		// in the error stream.
		InputStream stream = hc.getResponseCode() >= 400 ? hc.getErrorStream() : null;
		if (stream == null)
			stream = c.getInputStream();
		// Decodes with the platform default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));
		
		String inputLine;
		StringBuilder responseBuilder = new StringBuilder();
		while ((inputLine = in.readLine()) != null)
			responseBuilder.append(inputLine);
		String response = responseBuilder.toString();
		
		in.close();

		hc.disconnect();
		
		return response;
	}
	
	public static Document fetchDocument(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		
		URLConnection c = url.openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);

		// Only a success body is read here; for an http error status getInputStream throws.
		BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		// Never load external entities referenced by the document
		db.setEntityResolver(new EntityResolver() {
			// An empty InputSource makes every external entity resolve to nothing, so the parser
			// never fetches it.
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		
		InputSource is = new InputSource();
		is.setCharacterStream(in);
		Document doc = db.parse(is);
		
		// The stream is not closed if parse throws.
		in.close();

		// A URL that is not http or https throws ClassCastException here, after the document has
		// already been parsed.
		HttpURLConnection hc = (HttpURLConnection) c;
		hc.disconnect();
		return doc;
	}
}
