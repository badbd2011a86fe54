/*
 * Exposes the spike-record row's views as public final fields and keeps its two bindable variables
 * in protected fields written by the subclass. The constructor stores the views the subclass
 * finds. The setters are abstract so that class can mark changes and rebind, and the getters read
 * the same fields. The subclass's executeBindings only sets a click handler, so the views' content
 * comes from code that holds these fields.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a spike-record row (item_list_spike_records). Variables: spikeRecords (BR 12) and
 * onItemClickListener (BR 7); a tap on the row reports the record. The adapter styles the views.
 */
public abstract class ItemListSpikeRecordsBinding extends ViewDataBinding {
    /**
     * The row layout inside the root. The click handler goes on the outer root, not on this view.
     */
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.cydatro.common.widget.CountdownView customCountdown;
    @NonNull
    public final android.widget.ImageView ivSettle;
    @NonNull
    public final android.widget.TextView tvOrderNum;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvReward;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvStatusDes;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected com.cydatro.pojo.SpikeRecords mSpikeRecords;

    @Bindable
    protected com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnSpikeRecordsItemClickListener mOnItemClickListener;

    /**
     * The view parameters follow field-name order, and the subclass casts each one from the slot
     * that its id table assigns.
     */
    protected ItemListSpikeRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout container, com.cydatro.common.widget.CountdownView customCountdown, android.widget.ImageView ivSettle, android.widget.TextView tvOrderNum, android.widget.TextView tvPrice, android.widget.TextView tvReward, android.widget.TextView tvStatus, android.widget.TextView tvStatusDes, android.widget.TextView tvTime, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.customCountdown = customCountdown;
        this.ivSettle = ivSettle;
        this.tvOrderNum = tvOrderNum;
        this.tvPrice = tvPrice;
        this.tvReward = tvReward;
        this.tvStatus = tvStatus;
        this.tvStatusDes = tvStatusDes;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    public abstract void setSpikeRecords(@Nullable com.cydatro.pojo.SpikeRecords spikeRecords);

    /**
     * Returns the record last set. The row's click handler reads this same field when tapped.
     */
    @Nullable
    public com.cydatro.pojo.SpikeRecords getSpikeRecords() {
        return mSpikeRecords;
    }

    public abstract void setOnItemClickListener(@Nullable com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnSpikeRecordsItemClickListener onItemClickListener);

    @Nullable
    public com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnSpikeRecordsItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
