/*
 * Serves a menu page as transformed output. doGet takes the page address from the url request
 * parameter, or else from the foodfinder.url system property with a built-in default, and rejects
 * any address whose site root differs from the configured site's root. It then passes that address
 * and the WEB-INF/transform.xsl stylesheet to a FoodFinder and writes its output to the response.
 * main runs the same steps from the command line, with Saxon set as the XSLT factory.
 */
package de.valvator.lorbeerblatt.foodfinder;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class FoodFinderServlet
 */
public class FoodFinderServlet extends HttpServlet {
	private static final long serialVersionUID = -872614429132257521L;  

	/**
     * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
     */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		URL site = new URL(System.getProperty("foodfinder.url", "http://www.studentenwerk-dresden.de/mensen/speiseplan/"));
		String urlSource = request.getParameter("url");
		if(urlSource == null)
			urlSource = site.toString();
		// A malformed url parameter throws MalformedURLException, which leaves doGet as an
		// IOException.
		URL url = new URL(urlSource);
		// only pages of the menu's own site are read
		String siteRoot = new URL(site, "/").toString();
		if(!new URL(url, "/").toString().equalsIgnoreCase(siteRoot))
		{
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Only pages of " + siteRoot + " can be read.");
			return;
		}
		FoodFinder ff = new FoodFinder();
		ff.scrape(url,new URL("file", "", getServletContext().getRealPath("WEB-INF/transform.xsl")));
		ff.serializeOutput(response.getWriter());
	}
	
	public static void main(String args[])
	{
		System.setProperty("javax.xml.transform.TransformerFactory", "net.sf.saxon.TransformerFactoryImpl");
		FoodFinder ff = new FoodFinder();
		try
		{
			// The stylesheet path is relative to the working directory, so this must run from the
			// project folder.
			ff.scrape(new URL(args.length > 0 ? args[0] : "http://www.studentenwerk-dresden.de/mensen/speiseplan/"),new URL("file", "", "WebContent/WEB-INF/transform.xsl"));
			ff.serializeOutput(new PrintWriter(System.out));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}

}
