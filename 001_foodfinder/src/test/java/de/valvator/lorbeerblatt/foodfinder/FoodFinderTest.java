/*
 * Checks the food finder end to end against a stub menu page on disk, in two ways. The first runs
 * the servlet in Jetty from the built war. The second calls the servlet's main method and reads
 * what it prints to standard output.
 */
package de.valvator.lorbeerblatt.foodfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class FoodFinderTest
{
	/**
	 * Resolved against the working directory, so the tests must run from the module folder.
	 */
	private static final String PAGE = new File("../stubs/studentenwerk/mensen/speiseplan/index.html").toURI().toString();

	private static void assertMenu(String xml)
	{
		String[] expected = { "<name>Alte Mensa</name>", "<name>Gemueselasagne mit Salat</name>", "<price>2,10 EUR / 3,90 EUR</price>",
				"<name>Schweinesteak mit Pommes frites</name>", "<price>2,70 EUR / 4,50 EUR</price>", "<name>Mensa Reichenbachstrasze</name>",
				"<name>Kaesespaetzle mit Roestzwiebeln</name>", "<price>1,90 EUR / 3,60 EUR</price>" };
		for (String part : expected)
			assertTrue(part + " in " + xml, xml.contains(part));
	}

	@Test
	public void servletAnswersTheMenuAsXml() throws Exception
	{
		// Port 0 lets Jetty choose a free port, which is read back from the first connector below.
		Server server = new Server(0);
		WebAppContext webapp = new WebAppContext("target/001_foodfinder-1.0-SNAPSHOT.war", "/");
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		System.setProperty("foodfinder.url", PAGE);
		try
		{
			String servlet = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/FoodFinderServlet";
			// The delimiter for the start of input makes next() return the whole body at once.
			Scanner in = new Scanner(new URL(servlet).openStream(), "UTF-8").useDelimiter("\\A");
			assertMenu(in.next());
			in.close();
			// a page of another site, here the server itself, is not read
			assertEquals(400, ((HttpURLConnection) new URL(servlet + "?url=" + servlet).openConnection()).getResponseCode());
		} finally
		{
			// Cleared even on failure, so the property can't leak into the other test.
			System.clearProperty("foodfinder.url");
			server.stop();
		}
	}

	@Test
	public void mainPrintsTheMenuAsXml()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured, and System.out is restored in finally before asserting, so failure
		// messages still reach the real console.
		System.setOut(new PrintStream(printed));
		try
		{
			FoodFinderServlet.main(new String[] { PAGE });
		} finally
		{
			System.setOut(out);
		}
		assertMenu(printed.toString());
	}
}
