package de.valvator.lorbeerblatt.webservice;

import de.valvator.lorbeerblatt.data.Dish;
import de.valvator.lorbeerblatt.data.Mensa;
import de.valvator.lorbeerblatt.data.dao.DishDao;
import de.valvator.lorbeerblatt.data.dao.MensaDao;
import de.valvator.lorbeerblatt.webservice.exceptions.ParameterNotValidException;
import de.valvator.lorbeerblatt.webservice.singularresource.MensaResource;

import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for mensas. Dishes are added here to a date in a
 * specific mensa.
 */
@Path("/mensas")
public class MensasResource {
  @Context
  UriInfo uriInfo;
  @Context
  Request request;

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Mensa> getMensas() {
    List<Mensa> mensas = new ArrayList<Mensa>();
    mensas.addAll(MensaDao.instance.getModel().values());
    return mensas;
  }

  @GET
  @Path("count")
  @Produces(MediaType.TEXT_PLAIN)
  public String getCount() {
    int count = MensaDao.instance.getModel().size();
    return String.valueOf(count);
  }

  /**
   * Return a list of all dishes on a specific day
   * 
   * @param id
   *          Mensa ID
   * @param day
   *          YYYY-MM-DD
   * @return
   */
  @GET
  @Path("{mensa}/dishes")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Dish> getDishesForDay(@PathParam("mensa") String id,
      @QueryParam("day") String day) {
    Date d;

    if (day == null) {
      d = new Date(); // today
    } else {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      try {
        d = df.parse(day);
      } catch (ParseException e) {
        throw new ParameterNotValidException("Date '" + day
            + "' could not be parsed. Please use ISO format, e.g., 2011-12-24");
      }
    }

    return MensaResource.findMensa(id).getDishesForDay(d);
  }

  /**
   * Add a new mensa to the service
   * 
   * @param mensa
   *          Mensa data
   * @param servletResponse
   * @return
   */
  // TODO: add TryCatch block
  @POST
  @Produces(MediaType.TEXT_HTML)
  @Consumes(MediaType.APPLICATION_XML)
  public Response newMensa(Mensa mensa,
      @Context HttpServletResponse servletResponse) {

    String id = MensaDao.instance.addItem(mensa);
    URI uri = uriInfo.getAbsolutePathBuilder().path(id).build();

    return Response.created(uri).build();
  }

  /**
   * Add a new dish to a mensa on a specific day
   * 
   * @param dish
   *          Dish data
   * @param mensaid
   *          Mensa ID
   * @param day
   *          YYYY-MM-DD
   * @param servletResponse
   * @return
   * @throws IOException
   */
  // TODO: add TryCatch block
  @POST
  @Path("{mensa}/dishes")
  @Produces(MediaType.TEXT_HTML)
  @Consumes(MediaType.APPLICATION_XML)
  public Response addDish(Dish dish, @PathParam("mensa") String mensaid,
      @QueryParam("day") String day,
      @Context HttpServletResponse servletResponse) throws IOException {

    if (day == null) {
      throw new ParameterNotValidException(
          "To add a dish to a mensa, you must supply a day parameter.");
    }

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    Date date;
    try {
      date = df.parse(day);
    } catch (ParseException e) {
      throw new ParameterNotValidException("Date '" + day
          + "' could not be parsed. Please use ISO format, e.g., 2011-12-24.");
    }

    Mensa mensa = MensaResource.findMensa(mensaid);
    String id = DishDao.instance.addItem(dish);

    mensa.addDishForDay(date, dish);
    dish.mensaId = mensaid;
    dish.date = date;

    URI uri = uriInfo.getAbsolutePathBuilder().path(id).build();

    return Response.created(uri).build();
  }

  /**
   * Returns a specific mensa
   * 
   * @param id
   *          Mensa ID
   * @return
   */
  @Path("{mensa}")
  public MensaResource getMensa(@PathParam("mensa") String id) {
    return new MensaResource(uriInfo, request, id);
  }
}
