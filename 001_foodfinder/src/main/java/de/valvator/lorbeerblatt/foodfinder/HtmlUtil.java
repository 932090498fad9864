/*
 * Downloads a page line by line into a new temporary .xhtml file. Along the way it swaps the XHTML
 * 1.0 Strict doctype for an inline one that declares nbsp, the umlaut letters and a few other
 * entities as plain-text replacements.
 */
package de.valvator.lorbeerblatt.foodfinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HtmlUtil
{

	private static final String customDoctype = "<!DOCTYPE test [<!ENTITY nbsp \" \"><!ENTITY uuml \"ue\"><!ENTITY auml \"ae\"><!ENTITY ouml \"oe\"><!ENTITY Ouml \"Oe\"><!ENTITY Uuml \"Ue\"><!ENTITY Auml \"Ae\"><!ENTITY euro \"EUR\"><!ENTITY acute \"a\"><!ENTITY szlig \"sz\"><!ENTITY amp \"+\">]>";
	
	public static File getHtmlDocument(URL source) throws Exception
	{
		//get url data
		URLConnection connection = source.openConnection();
		// Both this reader and the FileWriter use the platform default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		String inputLine;
		File f = File.createTempFile("buffer", ".xhtml");		
		FileWriter fw = new FileWriter(f);
		while ((inputLine = in.readLine()) != null)
		{
			// The doctype is swapped only where it appears whole and exactly spelled on one line;
			// other lines are copied unchanged, each ended with "\n".
			fw.append(
					inputLine.replace("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">", customDoctype)
						+ "\n");
		}
		in.close();
		fw.close();		
		System.out.println(f.getAbsolutePath());
		return f;
	}

}
