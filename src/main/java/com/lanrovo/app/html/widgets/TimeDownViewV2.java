/*
 * Shows a countdown for a time window given as epoch-millisecond strings: before the start a
 * not-started label with zeros, inside the window the time left until the end, and after the end
 * an ended label with zeros. setStartAndEndTime parses the times, picks a status, draws at once
 * and starts a one-second ticker on a pool thread. Each tick posts a message to mHandler, whose
 * handleMessage runs updateStatus to recompute the status, redraw and notify the listener on
 * certain transitions. Window detach stops the ticker and reattach restarts it from the stored
 * times.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.util.ScheduledThreadManager;

import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时
 */

public class TimeDownViewV2 extends ConstraintLayout {

    private TextView tvStatus;
    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private LinearLayout llBottom;

    /**
     * These codes are stored in status and passed to the listener as the old and new values.
     */
    public static final int STATUS_UNOPEN = 101;
    public static final int STATUS_OPENING = 102;
    public static final int STATUS_ENDED = 103;

    /**
     * Zero until the first call with non-empty times sets a real status.
     */
    private int status = 0;

    /**
     * Parsed once and kept, so each tick and a reattach can reuse the window.
     */
    private long startTime;
    private long endTime;
    /** The ticker of the current times; null until they are first set. */
    private ScheduledFuture<?> timeDownFuture;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * view; ticks from the pool thread therefore run updateStatus on that thread, where the
     * TextViews are changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateStatus();
        }
    };
    private Context context;

    public TimeDownViewV2(Context context) {
        super(context);
        initView(context);
        // Kept for setCustomView, which inflates with it later.
        this.context = context;
    }

    public TimeDownViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public TimeDownViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_down_view_item_goods_detail, this);
        tvStatus = findViewById(R.id.tv_status);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMinute = findViewById(R.id.tv_minute);
        tvSecond = findViewById(R.id.tv_second);
        llBottom = findViewById(R.id.ll_bottom);
    }

    /**
     * The replacement layout must use the same ids; findViewById returns null for a missing id and
     * the later setText calls would then throw.
     */
    public void setCustomView(int resId) {
        removeAllViews();
        LayoutInflater.from(context).inflate(resId, this);
        tvStatus = findViewById(R.id.tv_status);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMinute = findViewById(R.id.tv_minute);
        tvSecond = findViewById(R.id.tv_second);
        llBottom = findViewById(R.id.ll_bottom);
    }


    /**
     * Returned in day, hour, minute, second order.
     */
    public TextView[] getAllNumberViews() {
        return new TextView[]{tvDay, tvHour, tvMinute, tvSecond};
    }

    /**
     * 设置开始时间和结束时间
     * 倒计时开始
     */
    public void setStartAndEndTime(String startTime, String endTime) {
        // A second call replaces the times, so the ticker of the first stops.
        if (timeDownFuture != null) {
            timeDownFuture.cancel(false);
        }
        // An empty string in either argument shows an error label, hides the bottom row and starts
        // no ticker; status and the stored times keep their earlier values.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            tvStatus.setText("时间异常");
            llBottom.setVisibility(View.GONE);
            return;
        }
        // Long.parseLong throws NumberFormatException on text that is not a whole number.
        this.startTime = Long.parseLong(startTime);
        this.endTime = Long.parseLong(endTime);
        long nowTime = System.currentTimeMillis();
        // Example: a start 1000 ms in the future gives UNOPEN; start <= now < end gives OPENING;
        // now >= end gives ENDED. updateStatus uses the same boundaries.
        if (this.startTime > nowTime) {//未开始
            status = STATUS_UNOPEN;
        } else if (nowTime < this.endTime) {
            status = STATUS_OPENING;
        } else {
            status = STATUS_ENDED;
        }
        // An ended window gets no ticker, since its display never changes.
        if (status == STATUS_UNOPEN || status == STATUS_OPENING) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    mHandler.sendMessage(msg);
                }
            };
            // Zero initial delay makes the first tick almost immediate, then one per second.
            timeDownFuture = ScheduledThreadManager.getThreadPollProxy().scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
        }
        // Draws now instead of waiting for the first tick to arrive.
        switch (status) {
            case STATUS_UNOPEN:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(this.startTime);
                setStarText(calendar);
                break;
            case STATUS_ENDED:
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(this.endTime);
                setEndText(endCalendar);
                break;
            case STATUS_OPENING:
                setTimeDownText(genResidueTime());
                break;
        }
    }

    private void updateStatus() {
        // The previous status limits redraws for UNOPEN and ENDED to real changes, and fires the
        // listener only for UNOPEN to OPENING and OPENING to ENDED; a jump straight from UNOPEN to
        // ENDED fires nothing.
        int oldStatus = this.status;
        long nowTime = System.currentTimeMillis();
        if (startTime > nowTime) {//未开始
            status = STATUS_UNOPEN;
        } else if (nowTime < endTime) {
            status = STATUS_OPENING;
        } else {
            status = STATUS_ENDED;
        }
        switch (status) {
            case STATUS_UNOPEN:
                if (oldStatus != STATUS_UNOPEN) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(this.startTime);
                    setStarText(calendar);
                }
                break;
            case STATUS_ENDED:
                if (oldStatus == STATUS_OPENING && mOnTimeStatusChangeListener != null) {
                    mOnTimeStatusChangeListener.onStatusChanged(oldStatus, status);
                }
                if (oldStatus != STATUS_ENDED) {
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTimeInMillis(this.endTime);
                    setEndText(endCalendar);
                }
                // Nothing changes after the end, so the ticker stops.
                timeDownFuture.cancel(false);
                break;
            case STATUS_OPENING:
                if (oldStatus == STATUS_UNOPEN && mOnTimeStatusChangeListener != null) {
                    mOnTimeStatusChangeListener.onStatusChanged(oldStatus, status);
                }
                // Redrawn on every tick because the remaining time changes each second.
                setTimeDownText(genResidueTime());
                break;
        }
    }

    /**
     * Returns zero before the start and at or after the end; inside the window it carries endTime
     * minus now, e.g. an end 90,061,000 ms away gives 90,061,000.
     */
    private ResidueTime genResidueTime() {
        ResidueTime residueTime = new ResidueTime(0);//初始化为0
        long nowTime = System.currentTimeMillis();
        if (nowTime < startTime) {
            return residueTime;
        } else if (nowTime >= startTime && nowTime < endTime) {
            residueTime.setTimeMillons(endTime - nowTime);
        } else if (nowTime >= endTime) {
            return residueTime;
        }

        return residueTime;
    }


    private void setStarText(Calendar c) {
        tvStatus.setText("未开始");
        tvDay.setText("00");
        tvHour.setText("00");
        tvMinute.setText("00");
        tvSecond.setText("00");
    }

    private void setEndText(Calendar c) {
        tvStatus.setText("已结束");
        tvDay.setText("00");
        tvHour.setText("00");
        tvMinute.setText("00");
        tvSecond.setText("00");
    }

    private void setTimeDownText(ResidueTime timeDown) {
        tvStatus.setText("距结束");
        llBottom.setVisibility(View.VISIBLE);
        int day = timeDown.getDay();
        int hour = timeDown.getHour();
        int minute = timeDown.getMinute();
        int second = timeDown.getSecond();
        // Values under 10 get a leading zero, so 7 shows as "07" and 12 as "12"; larger values are
        // shown as they are.
        tvDay.setText((day < 10 ? "0" + day : "" + day));
        tvHour.setText((hour < 10 ? "0" + hour : "" + hour));
        tvMinute.setText((minute < 10 ? "0" + minute : "" + minute));
        tvSecond.setText((second < 10 ? "0" + second : "" + second));

    }

    /**
     * Off the window (a list row scrolled away, a closed screen) the ticker stops; attached again,
     * it goes on from the same times.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timeDownFuture != null) {
            timeDownFuture.cancel(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when a ticker existed, was cancelled and the window had not ended; passing
        // the stored times back as strings reruns setStartAndEndTime, which judges the status
        // again from the current clock.
        if (timeDownFuture != null && timeDownFuture.isCancelled() && status != STATUS_ENDED) {
            setStartAndEndTime(startTime + "", endTime + "");
        }
    }

    /**
     * Called from updateStatus, so it runs on the thread that mHandler is bound to.
     */
    public interface OnTimeStatusChangeListener {

        void onStatusChanged(int oldStatus, int newStatus);
    }

    private OnTimeStatusChangeListener mOnTimeStatusChangeListener;

    public void setOnTimeStatusChangeListener(OnTimeStatusChangeListener l) {
        mOnTimeStatusChangeListener = l;
    }

}
