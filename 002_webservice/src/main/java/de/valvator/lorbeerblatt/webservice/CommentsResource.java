/*
 * Serves the /comments path for reading only. A GET returns all values of CommentDao's shared
 * model, and a GET on count returns the model's size as plain text. Any other single path segment
 * is passed as an id to a CommentResource, along with the injected request context.
 */
package de.valvator.lorbeerblatt.webservice;

import de.valvator.lorbeerblatt.data.Comment;
import de.valvator.lorbeerblatt.data.dao.CommentDao;
import de.valvator.lorbeerblatt.webservice.singularresource.CommentResource;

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
 * This is a resource for comments. You can only fetch comments here. "New"
 * comments are added directly to a dish resource.
 */
@Path("/comments")
public class CommentsResource {
  @Context
  UriInfo uriInfo;
  @Context
  Request request;
  
  @Context
  ServletContext context;

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Comment> getComments() {
    List<Comment> comments = new ArrayList<Comment>();
    comments.addAll(CommentDao.instance.getModel().values());
    return comments;
  }

  @GET
  @Path("count")
  @Produces(MediaType.TEXT_PLAIN)
  public String getCount() {
    int count = CommentDao.instance.getModel().size();
    return String.valueOf(count);
  }

  /**
   * Has no HTTP method annotation, so JAX-RS treats this as a sub-resource locator and lets the
   * returned object handle the rest of the request.
   */
  @Path("{comment}")
  public CommentResource getComment(@PathParam("comment") String id) {
    return new CommentResource(uriInfo, request, id, context);
  }
}
