package de.valvator.lorbeerblatt.data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A user's rating of a dish.
 */
@XmlRootElement
public class Rating extends Item {
  /**
   * Holds the id of the dish it belongs to, as its DAO gave it.
   */
  public String dishId;
  public String username;
  public int value;
}
