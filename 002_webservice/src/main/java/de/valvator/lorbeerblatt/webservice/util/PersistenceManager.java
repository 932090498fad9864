/*
 * Serializes the comments, ratings or photos in their in-memory stores into one XML file per kind.
 * For example, persistComments(folder) writes folder/comments.xml as a comments element holding
 * one comment element per stored comment, in insertion order.
 */
package de.valvator.lorbeerblatt.webservice.util;

import de.valvator.lorbeerblatt.data.Comment;
import de.valvator.lorbeerblatt.data.Photo;
import de.valvator.lorbeerblatt.data.Rating;
import de.valvator.lorbeerblatt.data.dao.CommentDao;
import de.valvator.lorbeerblatt.data.dao.Dao;
import de.valvator.lorbeerblatt.data.dao.PhotoDao;
import de.valvator.lorbeerblatt.data.dao.RatingDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the items that the users add to XML files in a folder (the webapp
 * root), each file replacing the earlier one.
 */
public class PersistenceManager {
  /**
   * Made once, on first use inside the synchronized persist, and then reused; it knows only the
   * comment, rating and photo classes.
   */
  private static JAXBContext jaxb;

  public static void persistComments(String folder) {
    persist(CommentDao.instance, new File(folder, "comments.xml"), "comments");
  }

  public static void persistRatings(String folder) {
    persist(RatingDao.instance, new File(folder, "ratings.xml"), "ratings");
  }

  public static void persistPhotos(String folder) {
    persist(PhotoDao.instance, new File(folder, "photos.xml"), "photos");
  }

  private static synchronized void persist(Dao<?> dao, File file, String root) {
    try {
      OutputStream out = new FileOutputStream(file);
      try {
        XMLStreamWriter xml = XMLOutputFactory.newInstance()
            .createXMLStreamWriter(out, "UTF-8");
        xml.writeStartDocument("UTF-8", "1.0");
        xml.writeStartElement(root);
        if (jaxb == null) {
          jaxb = JAXBContext.newInstance(Comment.class, Rating.class,
              Photo.class);
        }
        Marshaller m = jaxb.createMarshaller();
        // Without this, the marshaller would start each item with its own XML declaration inside
        // the root element.
        m.setProperty(Marshaller.JAXB_FRAGMENT, true);
        // Copies the values first; the synchronized map makes the copy in one step, so items added
        // meanwhile can't break the loop.
        for (Object item : new ArrayList<Object>(dao.getModel().values())) {
          m.marshal(item, xml);
        }
        xml.writeEndDocument();
        xml.close();
      } finally {
        out.close();
      }
    } catch (Exception e) {
      // Any failure, including I/O, reaches the caller as an unchecked web exception, which
      // answers 500.
      throw new WebApplicationException(e);
    }
  }
}
