/*
 * Read-only category holding an int id and a display name, with no setters.
 */
package com.velnemex.tbb.jd.model.response;

import java.io.Serializable;

/**
 * One JD category.
 */
public class JdCategoryBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
