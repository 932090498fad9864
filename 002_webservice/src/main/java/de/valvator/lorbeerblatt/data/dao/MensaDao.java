/*
 * Provides the shared in-memory store of mensas as the static instance.
 */
package de.valvator.lorbeerblatt.data.dao;

import de.valvator.lorbeerblatt.data.Mensa;

public class MensaDao extends Dao<Mensa> {
  public static final MensaDao instance = new MensaDao();
}
