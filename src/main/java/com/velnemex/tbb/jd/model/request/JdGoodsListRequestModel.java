/*
 * Builds a paged goods query from optional filters, a keyword and sort fields.
 */
package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of JD goods. Every filter left null is not sent (GET).
 */
public class JdGoodsListRequestModel extends BasicRequest {
    private String keyword;
    /**
     * The filters are boxed so that an unset one stays null and is not sent. Their setters take
     * primitives, so once a filter is set it cannot be cleared back to null through them.
     */
    private Integer cid1;
    private Integer isHot;
    private Integer isCoupon;
    private Integer isPG;
    private Integer commissionShareStart;
    private Long shopId;
    private String skuIds;
    /**
     * sort and sortName are plain strings passed on as given; no value is checked here.
     */
    private String sort;
    private String sortName;
    /**
     * Unlike the filters, the page and size setters accept null, so passing null leaves paging
     * unsent.
     */
    private Integer page;
    private Integer size;

    /**
     * keyword is the only filter that has a getter.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCid1(int cid1) {
        this.cid1 = cid1;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
    }

    public void setIsPG(int isPG) {
        this.isPG = isPG;
    }

    public void setCommissionShareStart(int commissionShareStart) {
        this.commissionShareStart = commissionShareStart;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shop.example/1.0/user/jd/goods/list";
    }
}
