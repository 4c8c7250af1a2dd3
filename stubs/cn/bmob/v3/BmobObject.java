// Stand-in for the Bmob SDK's BmobObject: a row of the local store (see Bmob), saved and updated
// as a Gson copy of the bean.
package cn.bmob.v3;

import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** Stores a copy; an objectId set beforehand is kept, else a new one is given. A store that can't be written answers an error. */
    public void save(SaveListener<String> listener) {
        if (objectId == null || objectId.isEmpty())
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        try {
            Bmob.put(this);
        } catch (RuntimeException failed) {
            Bmob.post(() -> listener.done(null, new BmobException(failed.getMessage())));
            return;
        }
        String id = objectId;
        Bmob.post(() -> listener.done(id, null));
    }

    public void update(UpdateListener listener) {
        BmobException e = objectId == null || !Bmob.table(getClass()).has(objectId)
                ? new BmobException("No row " + objectId + " in " + getClass().getSimpleName()) : null;
        if (e == null)
            Bmob.put(this);
        Bmob.post(() -> listener.done(e));
    }
}
