// Stand-in for LitePal (not served): an in-memory table per model class instead of SQLite, with the
// calls that the app makes. initialize(context) opens an empty store, as a fresh install would.
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LitePal {
    public static Map<Class<?>, List<LitePalSupport>> tables = new HashMap<>();

    public static void initialize(Context context) {
        tables = new HashMap<>();
    }

    public static List<LitePalSupport> table(Class<?> modelClass) {
        List<LitePalSupport> rows = tables.get(modelClass);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(modelClass, rows);
        }
        return rows;
    }

    /** A new list of copies of the stored rows, in the order they were saved. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        for (LitePalSupport row : table(modelClass)) {
            result.add((T) row.copy());
        }
        return result;
    }

    /** Deletes the rows that match conditions ("num=?", "3"), or all rows when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        int deleted = 0;
        for (Iterator<LitePalSupport> it = table(modelClass).iterator(); it.hasNext(); ) {
            if (it.next().matches(conditions)) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }
}
