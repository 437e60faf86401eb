package luki.x.db;

import java.io.Serializable;

import unnamed.Key;
import unnamed.Table;

@Table(version = 1)
public class TableInfo implements Serializable {

	private static final long serialVersionUID = -5121696252854772406L;

	@Key
	public String tableName;
	public String tableClass;
	public int tableVersion=1;

}
