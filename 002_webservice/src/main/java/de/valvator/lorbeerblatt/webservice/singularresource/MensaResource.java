package de.valvator.lorbeerblatt.webservice.singularresource;

import de.valvator.lorbeerblatt.data.Mensa;
import de.valvator.lorbeerblatt.data.dao.MensaDao;

import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for a single mensa.
 */
public class MensaResource {
  String id;

  /**
   * Keeps only the id; the lookup waits for GET, so an unknown id answers 404 then.
   */
  public MensaResource(UriInfo uriInfo, Request request, String id) {
    this.id = id;
  }

  /**
   * Looks up a mensa
   * 
   * @param id
   *          Mensa ID
   * @return the mensa; an unknown id answers 404
   */
  public static Mensa findMensa(String id) {
    // Static, so it can be used without an instance of this resource.
    return MensaDao.instance.find(id);
  }

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public Mensa getMensa() {
    return findMensa(id);
  }
}
