/*
 * Shows a countdown for a time window given as start and end times in epoch milliseconds.
 * setStartAndEndTime parses the times, works out the status (not yet open, open or ended) and
 * draws the matching text. Unless the window has ended, it also starts a one-second ticker on a
 * shared scheduled pool. Each tick posts a message to the view's handler, and updateStatus then
 * recomputes the status, redraws and tells the listener of the two forward changes. The ticker
 * stops when the window ends, when the view leaves its window or when new times are set, and
 * onAttachedToWindow starts it again.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanrovo.app.html.util.ScheduledThreadManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimeDownView extends AppCompatTextView {
    /**
     * Epoch millis, set only by setStartAndEndTime, like startTime below.
     */
    private long endTime;
    private long startTime;
    /** The ticker of the current times; null until they are first set. */
    private ScheduledFuture<?> timeDownFuture;
    /**
     * 0 until times are first set, then one of the three STATUS constants.
     */
    private int status = 0;
    private OnTimeStatusChangeListener mOnTimeStatusChangeListener;

    public static final int STATUS_UNOPEN = 101;
    public static final int STATUS_OPENING = 102;
    public static final int STATUS_ENDED = 103;

    /**
     * Created with no explicit looper, so it handles messages on the thread that built the view,
     * and the pool's ticks reach the view through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateStatus();
        }
    };

    public TimeDownView(Context context) {
        super(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartAndEndTime(String startTime, String endTime) {
        // A second call replaces the times, so the ticker of the first stops.
        if (timeDownFuture != null) {
            timeDownFuture.cancel(false);
        }
        // With either time empty the view shows a fixed notice, keeps its old status and schedules
        // nothing; the earlier ticker is already cancelled by then.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            setText("时间异常");
            return;
        }
        // Non-numeric text throws NumberFormatException out of this method.
        this.startTime = Long.parseLong(startTime);
        this.endTime = Long.parseLong(endTime);
        long currentTime = System.currentTimeMillis();
        // At exactly the start time the window counts as open, and at exactly the end time as
        // ended.
        if (this.startTime > currentTime) {
            status = STATUS_UNOPEN;
        } else if (currentTime < this.endTime) {
            status = STATUS_OPENING;
        } else {
            status = STATUS_ENDED;
        }
        if (status == STATUS_UNOPEN || status == STATUS_OPENING) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    mHandler.sendMessage(msg);
                }
            };
            // The first run comes at once, but the status is already current, so that tick only
            // redraws the countdown if open.
            timeDownFuture = ScheduledThreadManager.getThreadPollProxy().scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
        }
        // The text is drawn here at once rather than waiting for the first tick.
        switch (status) {
            case STATUS_UNOPEN:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(this.startTime);
                setStarText(calendar);
                break;
            case STATUS_OPENING:
                setTimeDownText(genResidueTime());
                break;
            case STATUS_ENDED:
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(this.endTime);
                setEndText(endCalendar);
                break;
        }
    }

    private void updateStatus() {
        // oldStatus lets the redraw and the listener react only to a change.
        int oldStatus = status;
        long currentTime = System.currentTimeMillis();
        if (startTime > currentTime) {
            status = STATUS_UNOPEN;
        } else if (currentTime < endTime) {
            status = STATUS_OPENING;
        } else {
            status = STATUS_ENDED;
        }
        switch (status) {
            case STATUS_UNOPEN: {
                if (oldStatus != status) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(startTime);
                    setStarText(calendar);
                }
                break;
            }
            case STATUS_OPENING:
                // The listener hears only open after not-open and ended after open; a jump from
                // not-open straight to ended, or a change found inside setStartAndEndTime, is not
                // reported.
                if (oldStatus == STATUS_UNOPEN) {
                    if (mOnTimeStatusChangeListener != null) {
                        mOnTimeStatusChangeListener.onStatusChanged(oldStatus, status);
                    }
                }
                // While open, the countdown is redrawn on every tick.
                setTimeDownText(genResidueTime());
                break;
            case STATUS_ENDED: {
                if (oldStatus == STATUS_OPENING) {
                    if (mOnTimeStatusChangeListener != null) {
                        mOnTimeStatusChangeListener.onStatusChanged(oldStatus, status);
                    }
                }
                if (oldStatus != status) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(endTime);
                    setEndText(calendar);
                }
                // Nothing changes after the end, so the ticker stops.
                timeDownFuture.cancel(false);
                break;
            }
        }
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
        // Only a cancelled ticker whose window had not ended is restarted; the stored millis go
        // back through their string form because setStartAndEndTime takes strings. If the window
        // ended while detached, that call draws the ended text directly.
        if (timeDownFuture != null && timeDownFuture.isCancelled() && status != STATUS_ENDED) {
            setStartAndEndTime(startTime + "", endTime + "");
        }
    }

    /**
     * 生成距结束的剩余时间，未开始或已结束时为0
     */
    private ResidueTime genResidueTime() {
        // For example, with the end 90 seconds away this carries 90000 ms; both outside branches
        // keep 0.
        ResidueTime residueTime = new ResidueTime(0);
        long currentTime = System.currentTimeMillis();
        if (currentTime < startTime) {
            return residueTime;
        } else if (currentTime >= startTime && currentTime < endTime) {
            residueTime.setTimeMillons(endTime - currentTime);
            return residueTime;
        } else if (currentTime >= endTime) {
            return residueTime;
        }
        return residueTime;
    }


    private void setStarText(Calendar calendar) {
        StringBuffer sb = new StringBuffer();
        // Calendar.MONTH counts from 0, hence the plus one; Html.fromHtml turns the red font tags
        // around month, day and time into coloured spans.
        sb.append("<font color='red'>" + (calendar.get(Calendar.MONTH) + 1) + "</font>月");
        sb.append("<font color='red'>" + (calendar.get(Calendar.DAY_OF_MONTH)) + "</font>日");
        // Formats a 24-hour time in the default time zone, as the Calendar uses.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String hourAndMinute = format.format(calendar.getTimeInMillis());
        sb.append("<font color='red'>" + hourAndMinute + "</font>");
        sb.append(" 开始");
        Spanned info = Html.fromHtml(sb.toString());
        setText(info);
    }

    private void setEndText(Calendar calendar) {
        StringBuffer sb = new StringBuffer();
        // Same layout as the start text, with a different suffix.
        sb.append("<font color='red'>" + (calendar.get(Calendar.MONTH) + 1) + "</font>月");
        sb.append("<font color='red'>" + (calendar.get(Calendar.DAY_OF_MONTH)) + "</font>日");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String hourAndMinute = format.format(calendar.getTimeInMillis());
        sb.append("<font color='red'>" + hourAndMinute + "</font>");
        sb.append(" 已结束");
        Spanned info = Html.fromHtml(sb.toString());
        setText(info);
    }

    private void setTimeDownText(ResidueTime residueTime) {
        StringBuffer sb = new StringBuffer();
        sb.append("距结束：");
        // Days appear only when at least one remains, and seconds only when none does: 1 day 2
        // hours shows days, hours and minutes; 59 minutes shows hours (0), minutes and seconds.
        if (residueTime.getDay() > 0) {
            sb.append("<font color='red'>" + residueTime.getDay() + "</font>天");
        }
        sb.append("<font color='red'>" + residueTime.getHour() + "</font>小时");
        sb.append("<font color='red'>" + residueTime.getMinute() + "</font>分");
        if (residueTime.getDay() <= 0)
            sb.append("<font color='red'>" + residueTime.getSecond() + "</font>秒");
        Spanned info = Html.fromHtml(sb.toString());
        setText(info);
    }

    /**
     * One listener at a time; a new call replaces the previous one.
     */
    public void setOnTimeStatusChangeListener(OnTimeStatusChangeListener onTimeStatusChangeListener) {
        this.mOnTimeStatusChangeListener = onTimeStatusChangeListener;
    }

    public interface OnTimeStatusChangeListener {
        void onStatusChanged(int oldStatus, int newStatus);
    }
}
