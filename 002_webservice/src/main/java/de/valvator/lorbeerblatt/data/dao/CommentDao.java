/*
 * Provides the shared in-memory store of comments as the static instance.
 */
package de.valvator.lorbeerblatt.data.dao;

import de.valvator.lorbeerblatt.data.Comment;

public class CommentDao extends Dao<Comment> {
  public static final CommentDao instance = new CommentDao();
}
