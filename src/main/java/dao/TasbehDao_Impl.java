package dao;

import java.util.Collections;
import java.util.List;

public final class TasbehDao_Impl implements TasbehDao {
    /**
     * The DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
