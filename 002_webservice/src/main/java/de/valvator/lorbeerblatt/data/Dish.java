package de.valvator.lorbeerblatt.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A dish, served in one mensa on one day, with what the users said of it.
 */
@XmlRootElement
public class Dish extends Item {
  public String name;
  public String mensaId;
  public Date date;
  /**
   * Starts at 0; the tests expect one more for each POST to the dish's views.
   */
  public int views;
  public List<Comment> comments = new ArrayList<Comment>();
  public List<Rating> ratings = new ArrayList<Rating>();
  public List<Photo> photos = new ArrayList<Photo>();
}
