/*
 * Serves the /ratings path for reading only, backed by RatingDao's shared model. A GET returns a
 * copy of all stored ratings, and a GET on count returns their number as text. A further path
 * segment goes to a RatingResource along with the injected context.
 */
package de.valvator.lorbeerblatt.webservice;

import de.valvator.lorbeerblatt.data.Rating;
import de.valvator.lorbeerblatt.data.dao.RatingDao;
import de.valvator.lorbeerblatt.webservice.singularresource.RatingResource;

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
 * This is a resource for ratings. You can only fetch ratings here. "New"
 * ratings are added directly to a dish resource.
 */
@Path("/ratings")
public class RatingsResource {
  @Context
  UriInfo uriInfo;
  @Context
  Request request;
  @Context
  ServletContext context;

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Rating> getRatings() {
    List<Rating> ratings = new ArrayList<Rating>();
    ratings.addAll(RatingDao.instance.getModel().values());
    return ratings;
  }

  @GET
  @Path("count")
  @Produces(MediaType.TEXT_PLAIN)
  public String getCount() {
    // The size is taken at request time, so three stored ratings produce the text "3".
    int count = RatingDao.instance.getModel().size();
    return String.valueOf(count);
  }

  /**
   * Sub-resource locator: the segment is not checked here, only handed on as the id.
   */
  @Path("{rating}")
  public RatingResource getRating(@PathParam("rating") String id) {
    return new RatingResource(uriInfo, request, id, context);
  }
}
