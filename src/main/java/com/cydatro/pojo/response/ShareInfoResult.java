package com.cydatro.pojo.response;

import java.io.Serializable;

/**
 * What opening or sharing a product needs. couponData is the Taobao command (a URL for jd);
 * pddInfo holds the pdd links; couponResult.result.data.clickUrl is the coupon link; ulandUrl opens
 * the Taobao page, msUrl is appended to the spike share text and qrCode is the poster's QR image.
 * Serializable with all parts, because it goes into a fragment's arguments.
 */
public class ShareInfoResult extends ApiResult<Object> {
    private String couponData;
    private PddInfo pddInfo;
    private CouponResult couponResult;
    private String ulandUrl;
    private String msUrl;
    private String qrCode;

    public String getCouponData() {
        return couponData;
    }

    public PddInfo getPddInfo() {
        return pddInfo;
    }

    public CouponResult getCouponResult() {
        return couponResult;
    }

    public String getUlandUrl() {
        return ulandUrl;
    }

    public String getMsUrl() {
        return msUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public static class PddInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String schemaUrl;
        private String url;
        private String shortUrl;

        public String getSchemaUrl() {
            return schemaUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getShortUrl() {
            return shortUrl;
        }
    }

    public static class CouponResult implements Serializable {
        private static final long serialVersionUID = 1L;

        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result implements Serializable {
        private static final long serialVersionUID = 1L;

        private CouponData data;

        public CouponData getData() {
            return data;
        }
    }

    public static class CouponData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String clickUrl;

        public String getClickUrl() {
            return clickUrl;
        }
    }
}
