package com.cydatro.common.net.retrofit;

/**
 * How far an upload or download has got: bytes done out of total (-1 when unknown).
 */
public class TransferProgress {
    private final long current;
    private final long total;

    public TransferProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    /**
     * 0 to 100; 0 while the total is unknown.
     */
    public int getPercent() {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }
}
