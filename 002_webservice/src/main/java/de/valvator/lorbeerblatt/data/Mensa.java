/*
 * Adding and reading dishes both lock the mensa, and reads hand out copies, so callers never hold
 * the stored lists; a day without dishes gives an empty list.
 */
package de.valvator.lorbeerblatt.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A mensa. Its dishes are kept per calendar day.
 */
@XmlRootElement
public class Mensa extends Item {
  public String name;

  /**
   * Keyed by the day formatted as year-month-day in the default time zone, so any two times within
   * one calendar day share a list.
   */
  private Map<String, List<Dish>> dishesByDay =
      new HashMap<String, List<Dish>>();

  public synchronized void addDishForDay(Date day, Dish dish) {
    String key = dayKey(day);
    if (!dishesByDay.containsKey(key)) {
      dishesByDay.put(key, new ArrayList<Dish>());
    }
    dishesByDay.get(key).add(dish);
  }

  public synchronized List<Dish> getDishesForDay(Date day) {
    List<Dish> dishes = dishesByDay.get(dayKey(day));
    return dishes == null ? new ArrayList<Dish>() : new ArrayList<Dish>(dishes);
  }

  private static String dayKey(Date day) {
    // Uses a fresh formatter on each call, since SimpleDateFormat isn't thread-safe.
    return new SimpleDateFormat("yyyy-MM-dd").format(day);
  }
}
