package de.valvator.lorbeerblatt.webservice.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Thrown when a request parameter is not valid; answers BAD_REQUEST with
 * the message as text.
 */
public class ParameterNotValidException extends WebApplicationException {
  private static final long serialVersionUID = 1L;

  public ParameterNotValidException(String message) {
    // Carries a ready response, so JAX-RS sends 400 with this text; the tests match that text.
    super(Response.status(Status.BAD_REQUEST).entity(message)
        .type(MediaType.TEXT_PLAIN).build());
  }
}
