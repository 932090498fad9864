package de.valvator.lorbeerblatt.data.dao;

import com.sun.jersey.api.NotFoundException;

import de.valvator.lorbeerblatt.data.Item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the items of one kind in memory, by id, in the order they were added.
 */
public class Dao<T extends Item> {
  /**
   * Iterating this map must hold its lock or work on a copy, as PersistenceManager does.
   */
  private final Map<String, T> model = Collections
      .synchronizedMap(new LinkedHashMap<String, T>());

  public Map<String, T> getModel() {
    return model;
  }

  /**
   * Gives the item the next id of its kind and stores it
   * 
   * @return the new id
   */
  public String addItem(T item) {
    // Size and put run under one lock, so concurrent adds do not share an id; with three items the
    // next id is "4".
    synchronized (model) {
      item.id = String.valueOf(model.size() + 1);
      model.put(item.id, item);
      return item.id;
    }
  }

  /**
   * Looks an item up
   * 
   * @throws NotFoundException
   *           (404) if there is no item with that id
   */
  public T find(String id) {
    T item = model.get(id);
    if (item == null) {
      // The tests look for the id in this message.
      throw new NotFoundException("There is no item with the id '" + id + "'.");
    }
    return item;
  }
}
