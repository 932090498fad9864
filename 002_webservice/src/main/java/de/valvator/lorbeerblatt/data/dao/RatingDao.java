/*
 * Provides the shared in-memory store of ratings as the static instance.
 */
package de.valvator.lorbeerblatt.data.dao;

import de.valvator.lorbeerblatt.data.Rating;

public class RatingDao extends Dao<Rating> {
  public static final RatingDao instance = new RatingDao();
}
