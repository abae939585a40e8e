// Stand-in for LitePal's model base class (not served): rows live in LitePal's in-memory tables.
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps rows as reflective field copies in LitePal's in-memory tables, so assigning a field of a
 * saved object afterwards does not change its stored row.
 */
public class LitePalSupport {

    public boolean save() {
        LitePal.table(getClass()).add(copy());
        return true;
    }

    /**
     * Sets the fields of this object that differ from a new object's defaults on each stored row
     * that matches conditions: a clause such as "num=? and tone=?" followed by its values.
     */
    public int updateAll(String... conditions) {
        LitePalSupport defaults = newInstance(getClass());
        int updated = 0;
        for (LitePalSupport row : LitePal.table(getClass())) {
            if (!row.matches(conditions)) continue;
            for (Field field : fields(getClass())) {
                Object value = get(field, this);
                if (!Objects.equals(value, get(field, defaults))) set(field, row, value);
            }
            updated++;
        }
        return updated;
    }

    public boolean matches(String... conditions) {
        if (conditions == null || conditions.length == 0) return true;
        // Only equality clauses joined by "and" are read here; LitePal itself passes the clause to
        // SQLite as a where clause, so other operators, "or" or parentheses are not understood by
        // this stub.
        String[] clauses = conditions[0].split("(?i)\\s+and\\s+");
        for (int i = 0; i < clauses.length; i++) {
            String name = clauses[i].replace("?", "").replace("=", "").trim();
            Field field = null;
            for (Field f : fields(getClass())) {
                if (f.getName().equalsIgnoreCase(name)) field = f;
            }
            if (field == null) throw new IllegalArgumentException("no column " + name);
            if (!String.valueOf(get(field, this)).equals(conditions[i + 1])) return false;
        }
        return true;
    }

    public LitePalSupport copy() {
        LitePalSupport copy = newInstance(getClass());
        for (Field field : fields(getClass())) set(field, copy, get(field, this));
        return copy;
    }

    public static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static LitePalSupport newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (LitePalSupport) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
