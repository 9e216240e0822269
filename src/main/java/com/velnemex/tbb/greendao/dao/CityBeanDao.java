/*
 * Maps CityBean objects to rows of the SQLite table "citys" for greenDAO's AbstractDao, keyed by a
 * Long stored in the _id column. createTable and dropTable manage the schema and an index on
 * PARENT_ID. The two bindValues overloads write an entity into statement parameters 1 to 8, and
 * readKey and both readEntity methods read it back from cursor columns offset+0 to offset+7.
 * Properties, the CREATE TABLE text, the bind indices and the cursor offsets must stay in the same
 * order: parameter index is ordinal + 1 and cursor column is offset + ordinal. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.velnemex.tbb.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velnemex.tbb.city.model.db.CityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "citys".
 */
public class CityBeanDao extends AbstractDao<CityBean, Long> {

    /**
     * Queries use this name, but createTable and dropTable repeat the literal, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "citys";

    /**
     * Properties of entity CityBean.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that positions each column everywhere else; for
         * example Level has ordinal 4, so it binds to parameter 5 and is read from cursor column
         * offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Full_name = new Property(1, String.class, "full_name", false, "FULL_NAME");
        public final static Property Simple_name = new Property(2, String.class, "simple_name", false, "SIMPLE_NAME");
        public final static Property Parent_id = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property Full_spell = new Property(5, String.class, "full_spell", false, "FULL_SPELL");
        public final static Property Simple_spell = new Property(6, String.class, "simple_spell", false, "SIMPLE_SPELL");
        public final static Property Short_spell = new Property(7, String.class, "short_spell", false, "SHORT_SPELL");
    }


    public CityBeanDao(DaoConfig config) {
        super(config);
    }

    public CityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so with ifNotExists
        // true, running this on an existing schema creates nothing and raises no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column aliases the rowid, so inserting with _id left
        // NULL makes SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"citys\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FULL_NAME\" TEXT," + // 1: full_name
                "\"SIMPLE_NAME\" TEXT," + // 2: simple_name
                "\"PARENT_ID\" INTEGER," + // 3: parent_id
                "\"LEVEL\" INTEGER," + // 4: level
                "\"FULL_SPELL\" TEXT," + // 5: full_spell
                "\"SIMPLE_SPELL\" TEXT," + // 6: simple_spell
                "\"SHORT_SPELL\" TEXT);"); // 7: short_spell
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_citys_PARENT_ID ON \"citys\"" +
                " (\"PARENT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_citys_PARENT_ID, so no separate index drop
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"citys\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityBean entity) {
        // A reused statement could still hold values from the previous entity; clearing first
        // makes every slot skipped below for a null field bind as SQL NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which is how a new entity gets a fresh rowid on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String full_name = entity.getFull_name();
        if (full_name != null) {
            stmt.bindString(2, full_name);
        }

        String simple_name = entity.getSimple_name();
        if (simple_name != null) {
            stmt.bindString(3, simple_name);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer is widened to long here and narrowed back with getInt when read.
            stmt.bindLong(5, level);
        }

        String full_spell = entity.getFull_spell();
        if (full_spell != null) {
            stmt.bindString(6, full_spell);
        }

        String simple_spell = entity.getSimple_spell();
        if (simple_spell != null) {
            stmt.bindString(7, simple_spell);
        }

        String short_spell = entity.getShort_spell();
        if (short_spell != null) {
            stmt.bindString(8, short_spell);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; the two
     * must bind the same fields to the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String full_name = entity.getFull_name();
        if (full_name != null) {
            stmt.bindString(2, full_name);
        }

        String simple_name = entity.getSimple_name();
        if (simple_name != null) {
            stmt.bindString(3, simple_name);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }

        String full_spell = entity.getFull_spell();
        if (full_spell != null) {
            stmt.bindString(6, full_spell);
        }

        String simple_spell = entity.getSimple_spell();
        if (simple_spell != null) {
            stmt.bindString(7, simple_spell);
        }

        String short_spell = entity.getShort_spell();
        if (short_spell != null) {
            stmt.bindString(8, short_spell);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The entity's columns start at offset in the cursor row, so with offset 3 the key comes
        // from column 3; an SQL NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in property order; each isNull check keeps SQL NULL as
        // Java null instead of 0 or an empty string.
        CityBean entity = new CityBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // full_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // simple_name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent_id
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // full_spell
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // simple_spell
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // short_spell
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityBean entity, int offset) {
        // Refills an existing instance in place rather than allocating a new one, using the same
        // column order as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFull_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSimple_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFull_spell(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSimple_spell(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShort_spell(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityBean entity, long rowId) {
        // Because _id aliases the rowid, the row id SQLite reports is the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityBean entity) {
        // Unlike hasKey, a null entity here yields a null key instead of a dereference.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityBean entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates on rows of this table.
        return true;
    }

}
