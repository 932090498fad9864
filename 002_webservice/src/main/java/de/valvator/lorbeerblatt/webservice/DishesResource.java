package de.valvator.lorbeerblatt.webservice;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import de.valvator.lorbeerblatt.data.Comment;
import de.valvator.lorbeerblatt.data.Dish;
import de.valvator.lorbeerblatt.data.Photo;
import de.valvator.lorbeerblatt.data.Rating;
import de.valvator.lorbeerblatt.data.dao.CommentDao;
import de.valvator.lorbeerblatt.data.dao.DishDao;
import de.valvator.lorbeerblatt.data.dao.PhotoDao;
import de.valvator.lorbeerblatt.data.dao.RatingDao;
import de.valvator.lorbeerblatt.webservice.exceptions.FileuploadFailedException;
import de.valvator.lorbeerblatt.webservice.exceptions.ParameterNotValidException;
import de.valvator.lorbeerblatt.webservice.singularresource.DishResource;
import de.valvator.lorbeerblatt.webservice.singularresource.PhotoResource;
import de.valvator.lorbeerblatt.webservice.util.PersistenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource for dishes. You cannot add dishes here. They are added to
 * a date in a specific mensa.
 */
@Path("/dishes")
public class DishesResource {
  @Context
  UriInfo uriInfo;
  @Context
  Request request;
  
  @Context
  ServletContext context;

  @GET
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Dish> getDishes() {
    List<Dish> dishes = new ArrayList<Dish>();
    dishes.addAll(DishDao.instance.getModel().values());
    return dishes;
  }

  @GET
  @Path("count")
  @Produces(MediaType.TEXT_PLAIN)
  public String getCount() {
    int count = DishDao.instance.getModel().size();
    return String.valueOf(count);
  }

  /**
   * Return the list of all comments on a dish
   * 
   * @param id
   *          Dish ID
   * @return
   */
  @GET
  @Path("{dish}/comments")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Comment> getComments(@PathParam("dish") String id) {
    List<Comment> comments = new ArrayList<Comment>();
    comments.addAll(DishResource.findDish(id).comments);
    return comments;
  }

  /**
   * Return the list of all ratings on a dish
   * 
   * @param id
   *          Dish ID
   * @return
   */
  @GET
  @Path("{dish}/ratings")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Rating> getRatings(@PathParam("dish") String id) {
    List<Rating> ratings = new ArrayList<Rating>();
    ratings.addAll(DishResource.findDish(id).ratings);
    return ratings;
  }

  /**
   * Return the number how often the dish was viewed
   * 
   * @param id
   *          Dish ID
   * @return
   */
  @GET
  @Path("{dish}/views")
  @Produces(MediaType.TEXT_PLAIN)
  public String getViewCount(@PathParam("dish") String id) {
    return String.valueOf(DishResource.findDish(id).views);
  }

  /**
   * Return a list of all photos on that dish
   * 
   * @param id
   *          Dish ID
   * @return
   */
  @GET
  @Path("{dish}/photos")
  @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
  public List<Photo> getPhotos(@PathParam("dish") String id) {
    List<Photo> photos = new ArrayList<Photo>();
    photos.addAll(DishResource.findDish(id).photos);
    return photos;
  }

  /**
   * Add a new comment to a dish
   * 
   * @param comment
   *          Comment data
   * @param dishid
   *          Dish ID
   * @param servletResponse
   * @return
   */
  // TODO: add TryCatch block
  @POST
  @Path("{dish}/comments")
  @Produces(MediaType.TEXT_HTML)
  @Consumes(MediaType.APPLICATION_XML)
  public Response addComment(Comment comment, @PathParam("dish") String dishid,
      @Context HttpServletResponse servletResponse) {

    Dish dish = DishResource.findDish(dishid);
    String id = CommentDao.instance.addItem(comment);

    dish.comments.add(comment);
    comment.dishId = dishid;
    
    PersistenceManager.persistComments(context.getRealPath(""));

    URI uri = uriInfo.getAbsolutePathBuilder().path(id).build();
    return Response.created(uri).build();
  }

  /**
   * Add a new rating to a dish
   * 
   * @param rating
   *          Rating data
   * @param dishid
   *          Dish ID
   * @param servletResponse
   * @return
   */
  // TODO: add TryCatch block
  @POST
  @Path("{dish}/ratings")
  @Produces(MediaType.TEXT_HTML)
  @Consumes(MediaType.APPLICATION_XML)
  public Response addRating(Rating rating, @PathParam("dish") String dishid,
      @Context HttpServletResponse servletResponse) {

    Dish dish = DishResource.findDish(dishid);
    String id = RatingDao.instance.addItem(rating);

    dish.ratings.add(rating);
    rating.dishId = dishid;
    
    PersistenceManager.persistRatings(context.getRealPath(""));

    URI uri = uriInfo.getAbsolutePathBuilder().path(id).build();
    return Response.created(uri).build();
  }

  /**
   * Increments a view count of a dish
   * 
   * @param dishid
   *          Dish ID
   * @param servletResponse
   * @return
   */
  // TODO: add TryCatch block
  @POST
  @Path("{dish}/views")
  @Produces(MediaType.TEXT_HTML)
  @Consumes(MediaType.TEXT_PLAIN)
  public Response incrementViewCount(@PathParam("dish") String dishid,
      @Context HttpServletResponse servletResponse) {

    Dish dish = DishResource.findDish(dishid);
    dish.views++;

    URI uri = uriInfo.getAbsolutePathBuilder().path(dishid).build();
    return Response.created(uri).build();
  }

  /**
   * Add a photo to a dish
   * 
   * @param dishid
   *          Dish ID
   * @param file
   *          File data
   * @param fileDisposition
   *          File metadata
   * @param username
   *          Username of the author
   * @return
   */
  @POST
  @Path("{dish}/photos")
  @Produces(MediaType.TEXT_HTML)
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public Response addPhoto(@PathParam("dish") String dishid,
      @FormDataParam("file") InputStream file,
      @FormDataParam("file") FormDataContentDisposition fileDisposition,
      @FormDataParam("username") String username) {
    Dish dish = DishResource.findDish(dishid);

    // -------- Check file and description --------
    if (file == null) {
      throw new ParameterNotValidException("Es wurde kein Foto hochgeladen.");
    }

    if (fileDisposition == null) {
      throw new ParameterNotValidException("Beim hochgeladenen Foto fehlen die HTTP-Metainformationen.");
    }

    // only the last path component of the client-supplied name is used
    String filename = new File(fileDisposition.getFileName()).getName();
    File f = new File(context.getRealPath(PhotoResource.PHOTO_PATH + "/temp/"
        + filename));

    if (!filename.toLowerCase().endsWith(".jpg")) {
      throw new ParameterNotValidException("Die Datei '" + filename
          + "' scheint kein JPEG-Bild zu sein.");
    }

    // -------- Write file to server --------
    try {
      writeToFile(file, f);
    } catch (IOException e) {
      throw new FileuploadFailedException("Die Datei '"
          + fileDisposition.getFileName()
          + "' konnte nicht auf dem Server gespeichert werden (Details: "
          + e.getLocalizedMessage() + ").");
    }

    // -------- Check file by loading it as an image --------
    ImageIcon ico = new ImageIcon(f.getAbsolutePath());
    if (ico.getIconHeight() == -1) {
      throw new FileuploadFailedException("Die Datei '"
          + fileDisposition.getFileName()
          + "' konnte nicht als Bild ausgelesen werden!");
    }

    // -------- Add to service --------
    Photo photo = new Photo("", username, filename, ico.getIconWidth(),
            ico.getIconHeight());
    String id = PhotoDao.instance.addItem(photo);
    photo.dishId = dishid;
    
    dish.photos.add(photo);
    
    f.renameTo(new File(context.getRealPath(PhotoResource.PHOTO_PATH + "/"
        + id + "_" + filename)));
    photo.photoUrl = id + "_" + filename;
    
    PersistenceManager.persistPhotos(context.getRealPath(""));

    URI uri = uriInfo.getAbsolutePathBuilder().path(id).build();
    return Response.created(uri).build();
  }

  /**
   * Get a single dish
   * 
   * @param id
   *          Dish ID
   * @return
   */
  @Path("{dish}")
  public DishResource getDish(@PathParam("dish") String id) {
    return new DishResource(uriInfo, request, id);
  }

  // save uploaded file to a defined location on the server
  private void writeToFile(InputStream uploadedInputStream, File uploadedFile)
      throws IOException {

    int read = 0;
    byte[] bytes = new byte[1024];

    OutputStream out = new FileOutputStream(uploadedFile);
    while ((read = uploadedInputStream.read(bytes)) != -1) {
      out.write(bytes, 0, read);
    }
    out.flush();
    out.close();
  }
}
