// Stand-in for the LitePal ORM's LitePalSupport: the base of a model stored by LitePal (SQLite).
package org.litepal;

public class LitePalSupport {
    public boolean save() {
        return LitePal.save(this);
    }

    public int updateAll(String... conditions) {
        return LitePal.updateAll(this, conditions);
    }
}
