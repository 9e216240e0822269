/*
 * Generic data-access contract over greenDAO, typed by entity and key: load the whole table, run
 * work in a transaction, build queries or query with a raw where clause.
 */
package com.velnemex.tbb.greendao.base;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 数据层操作接口：M 为实体类型，K 为主键类型
 */
public interface IDatabase<M, K> {

    List<M> loadAll();

    void runInTx(Runnable runnable);

    QueryBuilder<M> getQueryBuilder();

    List<M> queryRaw(String where, String... selectionArg);
}
