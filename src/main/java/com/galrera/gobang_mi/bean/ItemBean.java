/*
 * Holds one level as Gson reads it from the asset list. id, name and content come from the JSON;
 * pass, lock and itemType are state set after loading. getItemType lets the multi-type adapter
 * pick a row layout.
 */
package com.galrera.gobang_mi.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One level of gobang/data/data.json. lock (1 locked, 2 open) and itemType (the row layout) are
 * set by the list.
 */
public class ItemBean implements MultiItemEntity {

    /**
     * Ids count from 1. The game screen receives id - 1 as its position and finds the following
     * level by id.
     */
    private int id;
    private String name;
    private String content;
    private boolean pass;
    private int lock;
    private int itemType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
