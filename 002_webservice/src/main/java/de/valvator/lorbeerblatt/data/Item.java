package de.valvator.lorbeerblatt.data;

/**
 * Base of everything the service keeps: an item with the id that its DAO
 * gives it.
 */
public abstract class Item {
  /**
   * Null until Dao.addItem sets it; ids are "1", "2" and so on, per kind.
   */
  public String id;
}
