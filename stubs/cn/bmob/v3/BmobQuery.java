// Stand-in for the Bmob SDK's BmobQuery: reads the local store (see Bmob); the bean class comes
// from the listener's type argument.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {
    private final Map<String, JsonElement> equalTo = new LinkedHashMap<>();
    private String order;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, Bmob.GSON.toJsonTree(value));
        return this;
    }

    /** "field" ascending, "-field" descending. */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        Class<T> c = (Class<T>) Bmob.beanClass(listener);
        JsonElement row = objectId == null ? null : Bmob.table(c).get(objectId);
        T bean = row == null ? null : Bmob.GSON.fromJson(row, c);
        BmobException e = row == null ? new BmobException("No row " + objectId + " in " + c.getSimpleName()) : null;
        Bmob.post(() -> listener.done(bean, e));
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<T> c = (Class<T>) Bmob.beanClass(listener);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> row : Bmob.table(c).entrySet()) {
            JsonObject o = row.getValue().getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, JsonElement> w : equalTo.entrySet())
                match &= w.getValue().equals(o.get(w.getKey()));
            if (match)
                rows.add(o);
        }
        if (order != null) {
            boolean desc = order.startsWith("-");
            String key = desc ? order.substring(1) : order;
            Collections.sort(rows, (a, b) -> (desc ? -1 : 1) * compare(a.get(key), b.get(key)));
        }
        List<T> list = new ArrayList<>();
        for (JsonObject o : rows)
            list.add(Bmob.GSON.fromJson(o, c));
        // Every find answers with a null error, even when nothing matches; the Bmob SDK can answer
        // a BmobException, for example when its request to the Bmob cloud fails.
        Bmob.post(() -> listener.done(list, null));
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber())
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.toString().compareTo(b.toString());
    }
}
