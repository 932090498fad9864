package de.valvator.lorbeerblatt.webservice.singularresource;

import de.valvator.lorbeerblatt.data.Photo;
import de.valvator.lorbeerblatt.data.dao.PhotoDao;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for a single photo.
 */
public class PhotoResource {
  /** the web folder of the uploaded photos */
  public static final String PHOTO_PATH = "photos";

  String id;

  /**
   * Keeps only the id; the lookup waits for GET, so an unknown id answers 404 only then.
   */
  public PhotoResource(UriInfo uriInfo, Request request, String id,
      ServletContext context) {
    this.id = id;
  }

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public Photo getPhoto() {
    return PhotoDao.instance.find(id);
  }
}
