/*
 * Holds one row of the "citys" table, a greenDAO entity for a province, city or district. Places
 * form a tree through parent_id, and level gives the depth. As a SoreModelMethod it gives sorting
 * its simple spelling.
 */
package com.velnemex.tbb.city.model.db;

import com.velnemex.tbb.city.model.interfaces.SoreModelMethod;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

import java.io.Serializable;

/**
 * One province (level 1), city (2) or district (3), stored in the "citys" table by CityBeanDao
 * and read from assets/citys.json, whose keys are the field names.
 */
@Entity(nameInDb = "citys")
public class CityBean implements Serializable, SoreModelMethod {
    /**
     * Boxed Long, so a new row may have a null id.
     */
    @Id
    private Long id;
    private String full_name;
    private String simple_name;
    @Index
    private Long parent_id;
    /**
     * Callers that compare it as an int unbox it, so a stored place must have a level.
     */
    private Integer level;
    /**
     * Three spellings of the name; modelSpell uses only simple_spell.
     */
    private String full_spell;
    private String simple_spell;
    private String short_spell;

    public CityBean(Long id, String full_name, String simple_name, Long parent_id, Integer level,
                    String full_spell, String simple_spell, String short_spell) {
        this.id = id;
        this.full_name = full_name;
        this.simple_name = simple_name;
        this.parent_id = parent_id;
        this.level = level;
        this.full_spell = full_spell;
        this.simple_spell = simple_spell;
        this.short_spell = short_spell;
    }

    /**
     * Empty instance to be filled through the setters.
     */
    public CityBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getSimple_name() {
        return simple_name;
    }

    public void setSimple_name(String simple_name) {
        this.simple_name = simple_name;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getFull_spell() {
        return full_spell;
    }

    public void setFull_spell(String full_spell) {
        this.full_spell = full_spell;
    }

    public String getSimple_spell() {
        return simple_spell;
    }

    public void setSimple_spell(String simple_spell) {
        this.simple_spell = simple_spell;
    }

    public String getShort_spell() {
        return short_spell;
    }

    public void setShort_spell(String short_spell) {
        this.short_spell = short_spell;
    }

    @Override
    public String modelSpell() {
        return simple_spell;
    }
}
