/*
 * A Bmob row describing one membership offer: a display name, a price in yuan, a per text and a
 * vipType.
 */
package com.ralmezo.apptzj.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row of one membership offer; money is in yuan.
 */
public class Price extends BmobObject {
    /**
     * Held as an int, so a price has no fraction of a yuan.
     */
    private int money;
    private String name;
    private String per;
    private int vipType;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
