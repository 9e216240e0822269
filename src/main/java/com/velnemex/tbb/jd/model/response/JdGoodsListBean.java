package com.velnemex.tbb.jd.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One JD goods item: name, prices, shop, images, coupons and group-buy offers.
 */
public class JdGoodsListBean implements Serializable {
    private String skuName;
    private String materialUrl;
    private String owner;
    private long inOrderCount30Days;
    private Double selfCommission;
    private List<PriceInfoBean> priceInfo;
    private List<ShopInfoBean> shopInfo;
    private List<ImageInfoBean> imageInfo;
    private List<CouponInfoBean> couponInfo;
    private CouponInfoBean.CouponListBean maxCoupons;
    private List<PingGouInfoBean> pingGouInfo;
    /**
     * The images to show, picked out of imageInfo by the list delegates.
     */
    private List<ImageInfoBean.ImageListBean> imageListBeans;
    /**
     * 1 shows the goods in a list row, 2 in a grid cell.
     */
    private int layoutType;

    public String getSkuName() {
        return skuName;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getOwner() {
        return owner;
    }

    public long getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    public Double getSelfCommission() {
        return selfCommission;
    }

    public List<PriceInfoBean> getPriceInfo() {
        return priceInfo;
    }

    public List<ShopInfoBean> getShopInfo() {
        return shopInfo;
    }

    public List<ImageInfoBean> getImageInfo() {
        return imageInfo;
    }

    public List<CouponInfoBean> getCouponInfo() {
        return couponInfo;
    }

    public CouponInfoBean.CouponListBean getMaxCoupons() {
        return maxCoupons;
    }

    public List<PingGouInfoBean> getPingGouInfo() {
        return pingGouInfo;
    }

    public List<ImageInfoBean.ImageListBean> getImageListBeans() {
        return imageListBeans;
    }

    public void setImageListBeans(List<ImageInfoBean.ImageListBean> imageListBeans) {
        this.imageListBeans = imageListBeans;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Sets the layout type of every goods item in the list and returns the same list.
     */
    public static List<JdGoodsListBean> setLayoutType(List<JdGoodsListBean> goods, int layoutType) {
        for (JdGoodsListBean bean : goods) {
            bean.layoutType = layoutType;
        }
        return goods;
    }

    /**
     * The price of a goods item.
     */
    public static class PriceInfoBean implements Serializable {
        private double price;

        public double getPrice() {
            return price;
        }
    }

    /**
     * The shop selling a goods item.
     */
    public static class ShopInfoBean implements Serializable {
        private long shopId;
        private String shopName;

        public long getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }
    }

    /**
     * The images of a goods item.
     */
    public static class ImageInfoBean implements Serializable {
        private List<ImageListBean> imageList;

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        /**
         * One image.
         */
        public static class ImageListBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * The coupons of a goods item.
     */
    public static class CouponInfoBean implements Serializable {
        private List<CouponListBean> couponList;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        /**
         * One coupon: discount off an order of at least quota, taken at link.
         */
        public static class CouponListBean implements Serializable {
            private double quota;
            private double discount;
            private String link;

            public double getQuota() {
                return quota;
            }

            public double getDiscount() {
                return discount;
            }

            public String getLink() {
                return link;
            }
        }
    }

    /**
     * A group-buy offer: its price, group size and link.
     */
    public static class PingGouInfoBean implements Serializable {
        private double pingouPrice;
        private long pingouTmCount;
        private String pingouUrl;

        public double getPingouPrice() {
            return pingouPrice;
        }

        public long getPingouTmCount() {
            return pingouTmCount;
        }

        public String getPingouUrl() {
            return pingouUrl;
        }
    }
}
