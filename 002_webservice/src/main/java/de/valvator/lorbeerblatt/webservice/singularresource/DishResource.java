package de.valvator.lorbeerblatt.webservice.singularresource;

import de.valvator.lorbeerblatt.data.Dish;
import de.valvator.lorbeerblatt.data.dao.DishDao;

import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for a single dish.
 */
public class DishResource {
  String id;

  /**
   * Keeps only the id; the lookup waits for GET, so an unknown id answers 404 then.
   */
  public DishResource(UriInfo uriInfo, Request request, String id) {
    this.id = id;
  }

  /**
   * Looks up a dish
   * 
   * @param id
   *          Dish ID
   * @return the dish; an unknown id answers 404
   */
  public static Dish findDish(String id) {
    // Static, so it can be used without an instance of this resource.
    return DishDao.instance.find(id);
  }

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public Dish getDish() {
    return findDish(id);
  }
}
