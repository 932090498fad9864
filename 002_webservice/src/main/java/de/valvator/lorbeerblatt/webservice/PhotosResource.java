package de.valvator.lorbeerblatt.webservice;

import de.valvator.lorbeerblatt.data.Photo;
import de.valvator.lorbeerblatt.data.dao.PhotoDao;
import de.valvator.lorbeerblatt.webservice.singularresource.PhotoResource;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for photos. You can only fetch photo information here.
 * "New" photos are added directly to a dish resource.
 */
@Path("/photos")
public class PhotosResource {
  @Context
  UriInfo uriInfo;
  @Context
  Request request;
  
  @Context
  ServletContext context;

  /**
   * gets all photos with photo information (not binary files!)
   * @return
   */
  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Photo> getPhotos() {
    List<Photo> photos = new ArrayList<Photo>();
    photos.addAll(PhotoDao.instance.getModel().values());
    return photos;
  }

  /**
   * Gets a count of photos we store
   * @return
   */
  @GET
  @Path("count")
  @Produces(MediaType.TEXT_PLAIN)
  public String getCount() {
    int count = PhotoDao.instance.getModel().size();
    return String.valueOf(count);
  }

  /**
   * gets one photo
   * 
   * @param id
   * @return
   */
  @Path("{photo}")
  public PhotoResource getPhoto(@PathParam("photo") String id) {
    return new PhotoResource(uriInfo, request, id, context);
  }
}
