/*
 * Starts the built web service once in Jetty and drives it over HTTP with the Jersey client. It
 * posts mensas, dishes, comments, ratings, views and photos, then reads them back as XML, JSON,
 * counts and persisted files. All tests share that one server, so the in-memory stores keep
 * earlier tests' items. For that reason each test makes its own mensa or dish and reads ids from
 * Location headers. Error cases check the status and part of the message.
 */
package de.valvator.lorbeerblatt.webservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.file.StreamDataBodyPart;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.ws.rs.core.MediaType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls the service over HTTP, as its web.xml sets it up in Jetty.
 */
public class WebserviceTest {
  /**
   * Port 0 lets Jetty bind any free port; start() reads the real one back from the first
   * connector.
   */
  static Server server = new Server(0);
  static WebResource service;

  @BeforeClass
  public static void start() throws Exception {
    WebAppContext webapp = new WebAppContext(
        "target/002_webservice-1.0-SNAPSHOT.war", "/");
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
    service = Client.create().resource("http://localhost:"
        + ((ServerConnector) server.getConnectors()[0]).getLocalPort());
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /** posts XML and returns the new id */
  static String post(WebResource resource, String xml) {
    // Sends the body as application/xml; created checks for 201 and takes the id from the answer's
    // Location.
    return created(resource.type(MediaType.APPLICATION_XML).post(
        ClientResponse.class, xml));
  }

  /** expects 201 and returns the id at the end of Location */
  static String created(ClientResponse response) {
    assertEquals(201, response.getStatus());
    String location = response.getLocation().getPath();
    // Takes the last path segment: a Location path of /rest/mensas/3 yields 3.
    return location.substring(location.lastIndexOf('/') + 1);
  }

  static String get(String path) {
    return service.path(path).get(String.class);
  }

  static void assertAnswer(int status, String message, ClientResponse response) {
    assertEquals(status, response.getStatus());
    assertTrue(response.getEntity(String.class).contains(message));
  }

  static String newDish(String name, String day) {
    String mensa = post(service.path("rest/mensas"),
        "<mensa><name>Alte Mensa</name></mensa>");
    return post(service.path("rest/mensas/" + mensa + "/dishes").queryParam(
        "day", day), "<dish><name>" + name + "</name></dish>");
  }

  /**
   * Posts a multipart form with a username field and the bytes as the part named file under the
   * given file name. It returns the raw answer so callers can check failures too.
   */
  static ClientResponse upload(String dish, String filename, byte[] data) {
    FormDataMultiPart form = new FormDataMultiPart().field("username", "anna");
    form.bodyPart(new StreamDataBodyPart("file", new ByteArrayInputStream(
        data), filename));
    return service.path("rest/dishes/" + dish + "/photos")
        .type(MediaType.MULTIPART_FORM_DATA).post(ClientResponse.class, form);
  }

  @Test
  public void mensas() {
    String id = post(service.path("rest/mensas"),
        "<mensa><name>Neue Mensa</name></mensa>");
    String mensa = "<id>" + id + "</id><name>Neue Mensa</name>";
    assertTrue(get("rest/mensas").contains(mensa));
    // Ids are the store size plus one and nothing is removed, so right after a post the count
    // answers the same number: the third mensa gets id 3 and count 3.
    assertEquals(id, get("rest/mensas/count"));
    assertTrue(get("rest/mensas/" + id).contains(mensa));
  }

  @Test
  public void dishesOfADay() {
    String mensa = post(service.path("rest/mensas"),
        "<mensa><name>Siedepunkt</name></mensa>");
    WebResource dishes = service.path("rest/mensas/" + mensa + "/dishes");
    // Formatted like the service's day keys; a GET without a day parameter is expected to answer
    // this day's dishes.
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    post(dishes.queryParam("day", "2026-12-24"), "<dish><name>Stollen</name></dish>");
    post(dishes.queryParam("day", today), "<dish><name>Soljanka</name></dish>");

    assertTrue(dishes.queryParam("day", "2026-12-24").get(String.class)
        .contains("Stollen"));
    assertFalse(dishes.queryParam("day", "2026-12-25").get(String.class)
        .contains("Stollen"));
    String todays = dishes.get(String.class);
    assertTrue(todays.contains("Soljanka") && !todays.contains("Stollen"));

    // Posting a dish without a day is refused with 400, while reading without one falls back to
    // today.
    assertAnswer(400, "you must supply a day parameter", dishes
        .type(MediaType.APPLICATION_XML).post(ClientResponse.class,
            "<dish><name>Stollen</name></dish>"));
    // A day not in year-month-day form is refused with 400 rather than guessed.
    assertAnswer(400, "'24.12.2026' could not be parsed", dishes
        .queryParam("day", "24.12.2026").get(ClientResponse.class));
    // Assumes fewer than 999 mensas exist, so this id is unknown and the 404 text names it.
    assertAnswer(404, "999", service.path("rest/mensas/999/dishes")
        .get(ClientResponse.class));
  }

  @Test
  public void dishes() {
    String id = newDish("Broccoli", "2026-12-24");
    assertTrue(get("rest/dishes").contains("<id>" + id + "</id><name>Broccoli</name>"));
    assertAnswer(404, "999", service.path("rest/mensas/999/dishes").queryParam(
        "day", "2026-12-24").type(MediaType.APPLICATION_XML).post(
        ClientResponse.class, "<dish/>"));
    assertEquals(id, get("rest/dishes/count"));
    assertTrue(get("rest/dishes/" + id).contains("<name>Broccoli</name>"));
    assertAnswer(404, "999", service.path("rest/dishes/999").get(
        ClientResponse.class));
  }

  @Test
  public void commentsAndRatings() {
    String dish = newDish("Eintopf", "2026-12-24");
    String[][] kinds = { { "comment", "<text>lecker</text>" },
        { "rating", "<value>4</value>" } };
    for (String[] kind : kinds) {
      // Appending s gives both the collection path and the persisted file name: comment becomes
      // comments and comments.xml.
      String all = kind[0] + "s";
      String id = post(service.path("rest/dishes/" + dish + "/" + all), "<"
          + kind[0] + "><username>anna</username>" + kind[1] + "</" + kind[0] + ">");
      String item = "<dishId>" + dish + "</dishId><username>anna</username>"
          + kind[1];
      // The item must show up in four places: the dish's list, the list of all, the single
      // resource and the XML file written to the webapp root.
      for (String path : new String[] { "rest/dishes/" + dish + "/" + all,
          "rest/" + all, "rest/" + all + "/" + id, all + ".xml" }) {
        assertTrue(path, get(path).contains(item));
      }
      assertAnswer(404, "999", service.path("rest/dishes/999/" + all).type(
          MediaType.APPLICATION_XML).post(ClientResponse.class, "<" + kind[0] + "/>"));
      assertEquals(id, get("rest/" + all + "/count"));
      assertAnswer(404, "999", service.path("rest/" + all + "/999").get(
          ClientResponse.class));
    }
  }

  @Test
  public void views() {
    String dish = newDish("Nudeln", "2026-12-24");
    WebResource views = service.path("rest/dishes/" + dish + "/views");
    // A new dish starts at zero views, and each plain-text POST adds one, so two posts read back
    // as 2.
    assertEquals("0", views.get(String.class));
    views.type(MediaType.TEXT_PLAIN).post();
    views.type(MediaType.TEXT_PLAIN).post();
    assertEquals("2", views.get(String.class));
  }

  @Test
  public void photos() throws Exception {
    String dish = newDish("Kartoffelsuppe", "2026-12-24");
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
        jpeg);
    String id = created(upload(dish, "teller.jpg", jpeg.toByteArray()));

    // The photo URL is the photo id, an underscore and the uploaded file name: id 5 and teller.jpg
    // give 5_teller.jpg.
    String photo = "<width>40</width><height>30</height><photoUrl>" + id
        + "_teller.jpg</photoUrl>";
    for (String path : new String[] { "rest/dishes/" + dish + "/photos",
        "rest/photos", "rest/photos/" + id, "photos.xml" }) {
      assertTrue(path, get(path).contains(photo));
    }
    assertAnswer(404, "999", upload("999", "teller.jpg", jpeg.toByteArray()));
    assertEquals(id, get("rest/photos/count"));
    // The stored file is served under photos/ with exactly the bytes that were uploaded.
    assertArrayEquals(jpeg.toByteArray(), service.path("photos/" + id
        + "_teller.jpg").get(byte[].class));

    // The same JPEG bytes under a .png name are refused with 400, so the file name is checked as
    // well as the content.
    assertAnswer(400, "'teller.png' scheint kein JPEG-Bild zu sein",
        upload(dish, "teller.png", jpeg.toByteArray()));
    // Bytes that are not an image but carry a .jpg name fail later, when read as an image, with
    // 500.
    assertAnswer(500, "'kein.jpg' konnte nicht als Bild ausgelesen werden",
        upload(dish, "kein.jpg", "kein Bild".getBytes()));
  }

  @Test
  public void listsAnswerJson() {
    String dish = newDish("Quarkkeulchen", "2026-12-24");
    ClientResponse response = service.path("rest/dishes")
        .accept(MediaType.APPLICATION_JSON).get(ClientResponse.class);
    assertEquals(MediaType.APPLICATION_JSON_TYPE, response.getType());
    assertTrue(response.getEntity(String.class).contains(
        "\"id\":\"" + dish + "\",\"name\":\"Quarkkeulchen\""));
  }
}
