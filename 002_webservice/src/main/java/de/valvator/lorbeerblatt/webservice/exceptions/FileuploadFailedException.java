package de.valvator.lorbeerblatt.webservice.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Thrown when an uploaded file could not be stored or read; answers
 * INTERNAL_SERVER_ERROR with the message as text.
 */
public class FileuploadFailedException extends WebApplicationException {
  private static final long serialVersionUID = 1L;

  public FileuploadFailedException(String message) {
    // Carries a ready response, so JAX-RS sends 500 with this text instead of a generic error.
    super(Response.status(Status.INTERNAL_SERVER_ERROR).entity(message)
        .type(MediaType.TEXT_PLAIN).build());
  }
}
