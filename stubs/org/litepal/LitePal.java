// Stand-in for the LitePal ORM's entry point: real SQLite (litepal.db in the app's databases dir),
// a table per model class with a column per field (other types than int/long/boolean/String, such
// as List<String>, as JSON text) and the field `id` as the row id; values go in as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static final Gson GSON = new Gson();
    private static Context context;
    private static SQLiteDatabase db;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        db = null;
    }

    public static <T> T find(Class<T> c, long id) {
        List<T> list = query(c, "id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> c) {
        return query(c, null);
    }

    public static int delete(Class<?> c, long id) {
        return db().delete(table(c), "id = ?", new String[]{String.valueOf(id)});
    }

    private static synchronized SQLiteDatabase db() {
        if (db == null)
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic())
                    continue;
                f.setAccessible(true);
                list.add(f);
            }
        return list;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == long.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Boolean.class;
    }

    /** The model's table, made on first use. */
    private static String table(Class<?> c) {
        // Unlike LitePal, which builds and upgrades tables from litepal.xml, this only creates a
        // missing table, so a table already made keeps its old columns when the model gains a
        // field.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + c.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c))
            if (!f.getName().equals("id"))
                sql.append(", ").append(f.getName()).append(isInteger(f.getType()) ? " INTEGER" : " TEXT");
        db().execSQL(sql.append(")").toString());
        return c.getSimpleName();
    }

    private static ContentValues values(Object o) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : fields(o.getClass())) {
            String n = f.getName();
            Object v = f.get(o);
            if (n.equals("id"))
                continue;
            // Other field types, such as List<String>, go into one column as Gson JSON text, where
            // LitePal keeps generic collection fields in a table of their own.
            if (v == null)
                cv.putNull(n);
            else if (v instanceof Number)
                cv.put(n, ((Number) v).longValue());
            else if (v instanceof Boolean)
                cv.put(n, (Boolean) v ? 1 : 0);
            else if (v instanceof String)
                cv.put(n, (String) v);
            else
                cv.put(n, GSON.toJson(v));
        }
        return cv;
    }

    private static <T> List<T> query(Class<T> c, String where, String... args) {
        List<T> list = new ArrayList<>();
        try (Cursor cur = db().query(table(c), null, where, args, null, null, "id")) {
            Constructor<T> make = c.getDeclaredConstructor();
            make.setAccessible(true);
            while (cur.moveToNext()) {
                T o = make.newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (cur.isNull(i))
                        continue;
                    if (t == int.class || t == Integer.class)
                        f.set(o, cur.getInt(i));
                    else if (t == long.class || t == Long.class)
                        f.set(o, cur.getLong(i));
                    else if (t == boolean.class || t == Boolean.class)
                        f.set(o, cur.getInt(i) != 0);
                    else if (t == String.class)
                        f.set(o, cur.getString(i));
                    else
                        f.set(o, GSON.fromJson(cur.getString(i), f.getGenericType()));
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /** Inserts the model (replacing the row of its id when it has one) and sets its id. */
    static boolean save(Object o) {
        try {
            ContentValues cv = values(o);
            Field id = o.getClass().getDeclaredField("id");
            id.setAccessible(true);
            long old = ((Number) id.get(o)).longValue();
            if (old > 0)
                cv.put("id", old);
            // A row with the same id is replaced whole through CONFLICT_REPLACE, where LitePal
            // updates the saved record; null fields are written as NULL.
            long row = db().insertWithOnConflict(table(o.getClass()), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            if (row == -1)
                return false;
            if (id.getType() == int.class)
                id.setInt(o, (int) row);
            else
                id.setLong(o, row);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** conditions: a where clause with ? then its values, as in updateAll("id = ?", "3"). */
    static int updateAll(Object o, String... conditions) {
        try {
            String[] args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, 1, args, 0, args.length);
            // Every field except id is written, default values and nulls included, while LitePal
            // skips fields that hold their type's default unless they were set with setToDefault.
            return db().update(table(o.getClass()), values(o), conditions.length == 0 ? null : conditions[0], args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
