/*
 * Provides the shared in-memory store of photos as the static instance.
 */
package de.valvator.lorbeerblatt.data.dao;

import de.valvator.lorbeerblatt.data.Photo;

public class PhotoDao extends Dao<Photo> {
  public static final PhotoDao instance = new PhotoDao();
}
