package com.cydatro.pojo.response;

import com.cydatro.pojo.SpikeRecords;

import java.util.List;

/**
 * A page of spike records plus statis: the number of successful spikes and the discount they
 * brought in total.
 */
public class SpikeRecordsApiResult extends ListApiResult<List<SpikeRecords>> {
    private Statis statis;

    public Statis getStatis() {
        return statis;
    }

    public static class Statis {
        private int successNum;
        private String discountTotal;

        public int getSuccessNum() {
            return successNum;
        }

        public String getDiscountTotal() {
            return discountTotal;
        }
    }
}
