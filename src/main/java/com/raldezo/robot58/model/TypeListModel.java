/*
 * One category, parsed by Gson from the type-list reply. The name and pic are shown in a cell, and
 * the whole object, including typeId, goes to the tap listener.
 */
package com.raldezo.robot58.model;

/**
 * A music category.
 */
public class TypeListModel {
    private String typeId;
    private String name;
    private String pic;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
