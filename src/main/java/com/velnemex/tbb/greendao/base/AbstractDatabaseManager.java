/*
 * Provides generic greenDAO create, read, update and delete operations for one entity type M with
 * key K, for subclasses that supply the DAO through getAbstractDao. The open helper and DAO
 * session are static, so every subclass shares one database, and initOpenHelper must run first
 * because the helper is used without a null check. Every operation first calls openWritableDb or
 * openReadableDb, which builds a fresh DaoMaster and session to replace the shared one, and then
 * calls the DAO. Write methods return false only for SQLiteException or for null and empty input,
 * while query methods let exceptions through. postOnLooper hands a result to a listener on a
 * chosen Looper.
 */
package com.velnemex.tbb.greendao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velnemex.tbb.greendao.dao.DaoMaster;
import com.velnemex.tbb.greendao.dao.DaoSession;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 抽象数据层操作实现类
 */
public abstract class AbstractDatabaseManager<M, K> implements IDatabase<M, K> {
    /**
     * One helper for the whole process: initOpenHelper replaces it and closeDbConnections sets it
     * to null.
     */
    private static DaoMaster.DevOpenHelper mHelper;
    /**
     * Shared by all subclasses and replaced on each open call; it is null after closeDbConnections
     * or clearDaoSession until the next operation opens it again.
     */
    protected static DaoSession daoSession;
    /**
     * Database name used by the one-argument initOpenHelper.
     */
    private static String DEFAULT_DATABASE_NAME = "Tbb.db";
    /**
     * Each instance gets its own executor with one worker, so tasks submitted to it run one at a
     * time in submission order.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor();

    /**
     * 初始化OpenHelper
     *
     * @param context
     */
    public static void initOpenHelper(@NonNull Context context) {
        // getOpenHelper closes any earlier helper and session before creating this one, and the
        // writable session is opened straight away, so a database that cannot be opened fails
        // here.
        mHelper = getOpenHelper(context, DEFAULT_DATABASE_NAME);
        openWritableDb();
    }

    /**
     * 初始化OpenHelper
     *
     * @param context
     * @param databaseName
     */
    public static void initOpenHelper(@NonNull Context context, @NonNull String databaseName) {
        mHelper = getOpenHelper(context, databaseName);
        openWritableDb();
    }

    /**
     * 开启读操作
     */
    protected static void openReadableDb() {
        SQLiteDatabase db = getReadableDatabase();
        // A new DaoMaster and session are made on every call, so entities cached by the previous
        // session are not in the new session's cache.
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * 开启写操作
     */
    protected static void openWritableDb() {
        SQLiteDatabase db = getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * 获取可写DB
     *
     * @return
     */
    private static SQLiteDatabase getWritableDatabase() {
        // If initOpenHelper was never called, mHelper is null and this throws
        // NullPointerException.
        return mHelper.getWritableDatabase();
    }

    /**
     * 获取可读DB
     *
     * @return
     */
    private static SQLiteDatabase getReadableDatabase() {
        return mHelper.getReadableDatabase();
    }

    /**
     * 获取openHelper
     *
     * @param context
     * @param databaseName
     * @return
     */
    private static DaoMaster.DevOpenHelper getOpenHelper(@NonNull Context context, @Nullable String databaseName) {
        // Closing first means that switching databases never leaves the old helper or session
        // open.
        closeDbConnections();
        // The null cursor factory makes SQLite use its default cursor.
        return new DaoMaster.DevOpenHelper(context, databaseName, null);
    }

    /**
     * 关闭连接
     */
    public static void closeDbConnections() {
        // The null checks let this be called repeatedly; closing the helper closes its open
        // database.
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    /**
     * 获取Dao
     *
     * @return
     */
    protected abstract AbstractDao<M, K> getAbstractDao();

    /**
     * Only the session is cleared and the helper stays open; the next operation's open call
     * creates a new session.
     */
    public void clearDaoSession() {
        if (null != daoSession) {
            daoSession.clear();
            daoSession = null;
        }
    }

    /**
     * 重新开启写操作
     *
     * @return
     */
    public boolean dropDatabase() {
        try {
            // Opens a fresh writable session and touches no tables; the result is false only if
            // opening throws.
            openWritableDb();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 单个数据插入
     *
     * @param entity
     * @return
     */
    public boolean insert(@NonNull M entity) {
        // A null entity returns false without opening the database.
        if (entity == null) {
            return false;
        }
        try {
            // The write pattern used from here on: open a writable session, call the DAO, return
            // true. Only SQLiteException becomes false; other runtime exceptions reach the caller.
            openWritableDb();
            getAbstractDao().insert(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 数据插入或替换(根据主键判断）
     *
     * @param entity
     * @return
     */
    public boolean insertOrReplace(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            openWritableDb();
            // Replacement is decided by primary key: a row with the same key is overwritten,
            // otherwise a new row is inserted.
            getAbstractDao().insertOrReplace(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 单个数据删除
     *
     * @param entity
     * @return
     */
    public boolean delete(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().delete(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 根据主键删除
     *
     * @param key
     * @return
     */
    public boolean deleteByKey(K key) {
        try {
            // A key whose toString is empty, such as an empty String, returns false without
            // deleting. A null key throws NullPointerException here, which is not caught.
            if (!key.toString().isEmpty()) {
                openWritableDb();
                getAbstractDao().deleteByKey(key);
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 根据主键批量删除
     *
     * @param key
     * @return
     */
    public boolean deleteByKeyInTx(K... key) {
        try {
            openWritableDb();
            // All keys are deleted in one transaction; an empty argument list is not rejected, so
            // it still opens a session and returns true.
            getAbstractDao().deleteByKeyInTx(key);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 根据list数据删除数据
     *
     * @param entity
     * @return
     */
    public boolean deleteList(List<M> entity) {
        try {
            // A null or empty list returns false before the database is opened.
            if (entity != null && entity.size() != 0) {
                openWritableDb();
                getAbstractDao().deleteInTx(entity);
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 删除所有数据，但不删库
     * 所有表结构还在
     *
     * @return
     */
    public boolean deleteAll() {
        try {
            openWritableDb();
            getAbstractDao().deleteAll();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 单个数据更新
     *
     * @param entity
     * @return
     */
    public boolean update(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().update(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 多个数据更新
     *
     * @param entity
     * @return
     */
    public boolean updateInTx(M... entity) {
        // Only a null array is rejected; an empty array is passed to the DAO and gives true unless
        // a SQLiteException occurs.
        if (entity == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().updateInTx(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * list数据更新
     *
     * @param entity
     * @return
     */
    public boolean updateList(List<M> entity) {
        try {
            if (entity != null && entity.size() != 0) {
                openWritableDb();
                getAbstractDao().updateInTx(entity);
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 根据主键返回对应的单个对象
     *
     * @param key
     * @return
     */
    @Nullable
    public M selectByPrimaryKey(@NonNull K key) {
        try {
            // Reads use openReadableDb. A SQLiteException yields null, so null means either no row
            // for the key or a read error.
            openReadableDb();
            return getAbstractDao().load(key);
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * 返回所有实体类
     *
     * @return
     */
    @Override
    public List<M> loadAll() {
        // Nothing is caught here: database errors reach the caller.
        openReadableDb();
        return getAbstractDao().loadAll();
    }

    /**
     * 刷新，把数据从数据库重新读入对象中。有可能对象的某些属性通过外部代码或触发器更改了
     *
     * @param entity
     * @return
     */
    public boolean refresh(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().refresh(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 在事务中执行
     *
     * @param runnable
     */
    @Override
    public void runInTx(Runnable runnable) {
        try {
            openWritableDb();
            // A SQLiteException is passed on, so the caller learns that the transaction did not
            // run.
            daoSession.runInTx(runnable);
        } catch (SQLiteException e) {
            throw e;
        }
    }


    /**
     * 数据批量插入
     *
     * @param list 数据集合
     * @return true 插入成功 false 插入失败
     */

    public boolean insertList(@NonNull List<M> list) {
        try {
            // A null or empty list gives false without touching the database. All rows are
            // inserted in one transaction, so a failure inserts none of them.
            if (list != null && list.size() != 0) {
                openWritableDb();
                getAbstractDao().insertInTx(list);
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 数据批量插入或替换
     *
     * @param list 数据集合
     * @return true 插入成功 false 插入失败
     */
    public boolean insertOrReplaceList(@NonNull List<M> list) {
        try {
            if (list != null && list.size() != 0) {
                openWritableDb();
                // Same as insertList, but rows whose primary key already exists are overwritten
                // instead of causing a failure.
                getAbstractDao().insertOrReplaceInTx(list);
                return true;
            }
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 获取QueryBuilder
     *
     * @return
     */
    @Override
    public QueryBuilder<M> getQueryBuilder() {
        // Errors are not caught here or in the raw query methods below.
        openReadableDb();
        return getAbstractDao().queryBuilder();
    }

    /**
     * 执行"select * from xxx where xxx"原生语句
     *
     * @return
     */
    @Override
    public List<M> queryRaw(String where, String... selectionArg) {
        openReadableDb();
        // where is the SQL that follows the SELECT of the entity's columns, and its ? placeholders
        // are filled in order from selectionArg; for example "WHERE AGE > ?" with "16" returns the
        // rows whose age is over 16.
        return getAbstractDao().queryRaw(where, selectionArg);
    }

    /**
     * 执行"select * from user where age > ? and age < ?",16,38原生语句
     *
     * @param where
     * @param selectionArg 条件
     * @return
     */
    public Query<M> queryRawCreate(String where, Object... selectionArg) {
        openReadableDb();
        // Returns a reusable Query rather than results, with Object arguments; for example "WHERE
        // AGE > ? AND AGE < ?" with 16 and 38 matches integer ages 17 to 37.
        return getAbstractDao().queryRawCreate(where, selectionArg);
    }

    /**
     * 在集合中传参,执行
     * "select * from user where age > ? and age < ?",16,38原生语句
     *
     * @param where
     * @param selectionArg
     * @return
     */
    public Query<M> queryRawCreateListArgs(String where, Collection<Object> selectionArg) {
        openReadableDb();
        // Same as queryRawCreate, but the arguments come from a Collection and are bound in its
        // iteration order.
        return getAbstractDao().queryRawCreateListArgs(where, selectionArg);
    }

    /**
     * 在指定Looper回调，未指定时用主线程
     *
     * @param looper
     * @param listener
     * @param t
     * @param <T>
     */
    public <T> void postOnLooper(Looper looper, DMListener<T> listener, T t) {
        // With no looper given, the main thread's looper is used, so the listener then runs on the
        // UI thread.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        LooperCallback<T> callback = new LooperCallback<>(listener, t);
        // The Handler is built around the callback, and the empty message with what 0 makes it run
        // LooperCallback.handleMessage on the looper's thread; t is captured when the message is
        // posted.
        new Handler(looper, callback).sendEmptyMessage(0);
    }

}
