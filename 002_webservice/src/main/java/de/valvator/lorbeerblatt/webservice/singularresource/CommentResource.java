/*
 * Answers a GET for one comment in XML or JSON by looking its id up in the shared comment store.
 */
package de.valvator.lorbeerblatt.webservice.singularresource;

import de.valvator.lorbeerblatt.data.Comment;
import de.valvator.lorbeerblatt.data.dao.CommentDao;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for a single comment.
 */
public class CommentResource {
  String id;

  public CommentResource(UriInfo uriInfo, Request request, String id,
      ServletContext context) {
    this.id = id;
  }

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public Comment getComment() {
    // An unknown id makes the store throw NotFoundException, which answers 404.
    return CommentDao.instance.find(id);
  }
}
