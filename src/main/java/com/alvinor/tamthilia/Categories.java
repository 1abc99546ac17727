/*
 * Holds one heading. Only the name has a getter, so a heading built from an id alone keeps a null
 * name.
 */
package com.alvinor.tamthilia;

/**
 * One heading of the Contents table.
 */
public class Categories {
    private int category_id;
    private String name;

    public Categories(String name) {
        this.name = name;
    }

    public Categories(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }
}
