/*
 * Serializable record for a table, stored under table version 1, keyed by tableName, with a
 * version field starting at 1.
 */
package luki.x.db;

import java.io.Serializable;

import luki.x.db.annotation.PrimaryKey;
import luki.x.db.annotation.Table;

@Table(version = 1)
public class TableInfo implements Serializable {

	private static final long serialVersionUID = -5121696252854772406L;

	@PrimaryKey
	public String tableName;
	public String tableClass;
	public int tableVersion=1;

}
