// Stand-in for the Bmob SDK's SaveListener: the callback of a local store call, run on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T t, BmobException e);
}
