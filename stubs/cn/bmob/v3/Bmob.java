// Stand-in for the Bmob SDK's entry point: the Bmob cloud can't be reached, so every table is a
// JSON file (objectId -> row) in the app's files dir; callbacks are posted on the main thread.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;

import cn.bmob.v3.listener.QueryListener;

public class Bmob {
    static final Gson GSON = new Gson();
    private static Context context;

    /**
     * appKey is ignored here. Bmob's SDK uses it to reach the app's cloud store.
     */
    public static void initialize(Context ctx, String appKey) {
        context = ctx.getApplicationContext();
    }

    public static void getServerTime(QueryListener<Long> listener) {
        // This uses the local clock in seconds, where Bmob's SDK asks its server.
        long seconds = System.currentTimeMillis() / 1000;
        post(() -> listener.done(seconds, null));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The bean class named by an anonymous listener's type argument. */
    static Class<?> beanClass(Object listener) {
        return (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static File file(Class<?> c) {
        return new File(context.getFilesDir(), "bmob_" + c.getSimpleName() + ".json");
    }

    static synchronized JsonObject table(Class<?> c) {
        File f = file(c);
        if (!f.exists())
            return new JsonObject();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static synchronized void put(BmobObject o) {
        JsonObject t = table(o.getClass());
        t.add(o.getObjectId(), GSON.toJsonTree(o));
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file(o.getClass())), StandardCharsets.UTF_8)) {
            GSON.toJson(t, w);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
