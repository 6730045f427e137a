package dao;

/**
 * Data access for the tasbeh history table; the counter queries nothing from it yet.
 */
public interface TasbehDao {
}
