/*
 * Provides the shared in-memory store of dishes as the static instance.
 */
package de.valvator.lorbeerblatt.data.dao;

import de.valvator.lorbeerblatt.data.Dish;

public class DishDao extends Dao<Dish> {
  public static final DishDao instance = new DishDao();
}
