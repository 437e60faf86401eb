package luki.x.base;

import java.util.List;

/**
 * Stores beans in SQLite, one table per bean class. A bean is matched by its
 * {@link luki.x.db.annotation.PrimaryKey} field; a class without one matches every row.
 */
public interface IDBHelper {

    <T> T findByBean(T bean);

    <T> void save(T bean);

    <T> void save(List<T> beans);

    <T> void delete(T bean);
}
