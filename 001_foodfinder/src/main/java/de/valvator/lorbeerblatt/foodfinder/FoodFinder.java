/*
 * Applies an XSL stylesheet to the page that HtmlUtil reads from a URL and keeps the resulting XML
 * in memory until serializeOutput writes it out.
 */
package de.valvator.lorbeerblatt.foodfinder;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Reads a menu page and turns it into XML with an XSL stylesheet
 */
public class FoodFinder
{
	/**
	 * Never cleared, so each scrape appends its result to what earlier calls produced.
	 */
	private final StringWriter output = new StringWriter();

	public void scrape(URL source, URL xsl) throws IOException
	{
		InputStream stylesheet = xsl.openStream();
		try
		{
			TransformerFactory.newInstance().newTransformer(new StreamSource(stylesheet))
				.transform(new StreamSource(HtmlUtil.getHtmlDocument(source)), new StreamResult(output));
		} catch (Exception e)
		{
			// Transformer and parse failures reach the caller as IOException.
			throw new IOException(e);
		} finally
		{
			stylesheet.close();
		}
	}

	public void serializeOutput(Writer out) throws IOException
	{
		out.write(output.toString());
		out.flush();
	}
}
