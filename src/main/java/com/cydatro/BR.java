package com.cydatro;

/**
 * Binding variable ids; the names sort in the order the compiler would number them. 6, 9, 11 and
 * 16 are kept for the search rows' variables.

 */
public class BR {
    public static final int _all = 0;
    public static final int category = 1;
    public static final int goods = 2;
    public static final int messageDetail = 3;
    public static final int messageList = 4;
    public static final int msg = 5;
    public static final int onAgainSearchClickListener = 6;
    public static final int onItemClickListener = 7;
    public static final int onNewUserRuleClickListener = 8;
    public static final int onShowMoreClickListener = 9;
    public static final int position = 10;
    public static final int resultType = 11;
    public static final int spikeRecords = 12;
    public static final int spikeRecordsAttach = 13;
    public static final int timedSpike = 14;
    public static final int timedSpikeAttach = 15;
    public static final int type = 16;
    public static final int viewModel = 17;
    public static final int vm = 18;
}
