/*
 * Answers a GET for one rating in XML or JSON by looking its id up in the shared rating store.
 */
package de.valvator.lorbeerblatt.webservice.singularresource;

import de.valvator.lorbeerblatt.data.Rating;
import de.valvator.lorbeerblatt.data.dao.RatingDao;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for a single rating.
 */
public class RatingResource {
  String id;

  public RatingResource(UriInfo uriInfo, Request request, String id,
      ServletContext context) {
    this.id = id;
  }

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public Rating getRating() {
    // An unknown id makes the store throw NotFoundException, which answers 404.
    return RatingDao.instance.find(id);
  }
}
