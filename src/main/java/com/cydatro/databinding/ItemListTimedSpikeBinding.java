/*
 * Exposes the fourteen views of a timed-spike row as public final fields and keeps its two
 * bindable variables in protected fields for a subclass to write. The constructor stores the views
 * the subclass finds and passes in, in field-name order. The setters are abstract so that subclass
 * can flag each change and rebind, and the getters read the same fields.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a timed-spike row (item_list_timed_spike). Variables: timedSpike (BR 14) and
 * onItemClickListener (BR 7); a tap on the row reports the spike. TimedSpikeAdapter fills the views.
 */
public abstract class ItemListTimedSpikeBinding extends ViewDataBinding {
    @NonNull
    public final com.cydatro.common.widget.CountdownView customCountdown;
    @NonNull
    public final android.widget.ImageView ivImg;
    /**
     * Typed as a plain View, so code using it gets no layout-specific methods without a cast.
     */
    @NonNull
    public final android.view.View layoutSchedule;
    @NonNull
    public final android.widget.FrameLayout layoutTotal;
    @NonNull
    public final android.widget.TextView tvCountdown;
    @NonNull
    public final android.widget.TextView tvOgPrice;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvReward;
    @NonNull
    public final android.widget.TextView tvSchedule;
    @NonNull
    public final android.widget.TextView tvSpiked;
    @NonNull
    public final android.widget.TextView tvTag;
    @NonNull
    public final android.widget.TextView tvTagNew;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTotal;

    @Bindable
    protected com.cydatro.pojo.TimedSpike mTimedSpike;

    /**
     * This listener type differs from the one in ItemListSpikeRecordsBinding, though both are
     * bound to a variable named onItemClickListener.
     */
    @Bindable
    protected com.cydatro.common.interfaces.OnTimedSpikeItemClickListener mOnItemClickListener;

    /**
     * The view order must match the subclass's casts argument by argument: fourteen views follow
     * the three base arguments.
     */
    protected ItemListTimedSpikeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.cydatro.common.widget.CountdownView customCountdown, android.widget.ImageView ivImg, android.view.View layoutSchedule, android.widget.FrameLayout layoutTotal, android.widget.TextView tvCountdown, android.widget.TextView tvOgPrice, android.widget.TextView tvPrice, android.widget.TextView tvReward, android.widget.TextView tvSchedule, android.widget.TextView tvSpiked, android.widget.TextView tvTag, android.widget.TextView tvTagNew, android.widget.TextView tvTitle, android.widget.TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customCountdown = customCountdown;
        this.ivImg = ivImg;
        this.layoutSchedule = layoutSchedule;
        this.layoutTotal = layoutTotal;
        this.tvCountdown = tvCountdown;
        this.tvOgPrice = tvOgPrice;
        this.tvPrice = tvPrice;
        this.tvReward = tvReward;
        this.tvSchedule = tvSchedule;
        this.tvSpiked = tvSpiked;
        this.tvTag = tvTag;
        this.tvTagNew = tvTagNew;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
    }

    /**
     * Abstract here, so the implementing class decides how a new spike reaches the views.
     */
    public abstract void setTimedSpike(@Nullable com.cydatro.pojo.TimedSpike timedSpike);

    /**
     * Returns the last spike set through the subclass's setter, or null before any.
     */
    @Nullable
    public com.cydatro.pojo.TimedSpike getTimedSpike() {
        return mTimedSpike;
    }

    public abstract void setOnItemClickListener(@Nullable com.cydatro.common.interfaces.OnTimedSpikeItemClickListener onItemClickListener);

    @Nullable
    public com.cydatro.common.interfaces.OnTimedSpikeItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
