package de.valvator.lorbeerblatt.data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Information on a photo of a dish; the image itself is a file under
 * photoUrl.
 */
@XmlRootElement
public class Photo extends Item {
  public String dishId;
  public String username;
  public String filename;
  public int width;
  public int height;
  public String photoUrl;

  public Photo() {
  }

  /**
   * Leaves dishId and photoUrl null; in the tests photoUrl is id + "_" + filename, e.g.
   * 3_teller.jpg.
   */
  public Photo(String id, String username, String filename, int width,
      int height) {
    this.id = id;
    this.username = username;
    this.filename = filename;
    this.width = width;
    this.height = height;
  }
}
