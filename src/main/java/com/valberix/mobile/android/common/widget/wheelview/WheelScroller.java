/*
 * Turns touch events on the wheel into scroll distances for a ScrollingListener. While the finger
 * moves, handleTouch reports each vertical change directly. A fling or startScroll drives the
 * shared Scroller, and scrollHandler polls it by re-posting messages to itself, reporting how far
 * the position moved each time. When a stop-phase animation ends, onScrollFinishing is called and
 * a justify phase starts; when that phase finds the Scroller finished, onScrollEnded is reported.
 * isScrolling keeps onScrollStarted from repeating until onScrollEnded has been sent, and the
 * reverse.
 */
package com.valberix.mobile.android.common.widget.wheelview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 手势事件接收器<br>
 **/

public class WheelScroller {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 滑动的动画
     */
    private Scroller scroller;

    /**
     * 上一次滑动的坐標Y
     */
    private int lastScrollY;

    /**
     * 追踪的坐標Y
     */
    private float lastTouchY;

    /**
     * 是否滚动
     */
    private boolean isScrolling;

    /**
     * 滚动监听器
     */
    public interface ScrollingListener {

        /**
         * Scrolling started
         */
        void onScrollStarted();

        /**
         * Scrolling ended
         */
        void onScrollEnded();

        /**
         * Scrolling is going to be finished
         */
        void onScrollFinishing();

        /**
         * 滚动指定距离
         */
        void onScroll2(int distance);

    }

    /** 滚动监听器 **/
    private ScrollingListener listener;
    /** 手势监听器 **/
    private GestureDetector gestureDetector;
    /** 手势回调 **/
    private GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * 构造函数
     * @param context
     * @param listener
     */
    public WheelScroller(Context context, ScrollingListener listener) {
        // onScroll is consumed without action because handleTouch already reports drag distances;
        // onFling starts the stop phase.
        gestureListener = new GestureDetector.SimpleOnGestureListener() {

            /**
             * onScroll中不做处理，拖动由handleTouch处理
             */
            @Override
            public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                    float arg2, float arg3) {
                return true;
            }

            /**
             * 按抬手时的速度开始惯性滑动
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling runs unbounded from 0 with the velocity negated, so the Scroller's Y
                // moves opposite to the finger and lastScrollY minus currY comes out with the
                // finger's sign.
                scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0,
                        -Integer.MAX_VALUE, Integer.MAX_VALUE);
                //开始发送滚动消息
                setNextMessage(0);
                return true;
            }

        };

        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    /** 滚动消息处理器 **/
    private Handler scrollHandler = new Handler() {
        /**
         * 按scroller的当前位置通知滚动，结束后进入下一阶段
         */
        @Override
        public void handleMessage(Message msg) {
            // Each message advances the animation and reports the change since the previous
            // message. Example: lastScrollY 0 and currY -30 report a distance of 30.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onScroll2(delta);
            }
            // 距离终点不足1个象素时结束
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            //缓动至结束
            if (!scroller.isFinished()) {
                // Re-posting the same message type keeps polling until the animation ends, so
                // msg.what carries which phase, stop or justify, is running.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == stopMessage) {
                //滚动已结束，开始校正位置
                finishScrolling();
            } else {
                //停止视图
                notifyScrollEnd();
            }
        }

    };

    /**
     * Pending messages of both phases are removed first, so only one polling chain runs at a time.
     */
    private void setNextMessage(int message) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    private void cancelMessages() {
        scrollHandler.removeMessages(stopMessage);
        scrollHandler.removeMessages(justifyMessage);
    }

    /**
     * stopMessage tags the polling after a fling or startScroll; justifyMessage tags the position
     * correction that follows it.
     */
    private final int stopMessage = 0;
    private final int justifyMessage = 1;

    /**
     * 设置内插器
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        //停止当前滚动
        scroller.forceFinished(true);
        //定义新animation动画的interpolator插值器
        scroller = new Scroller(context, interpolator);
    }

    /**
     * 在指定时间内滚动指定距离，time为0时使用400毫秒
     * @param distance
     * @param time
     */
    public void startScroll(int distance, int time) {
        // The scroll starts at Y 0 to match the reset lastScrollY, and a time of 0 means 400 ms.
        // Because the handler reports lastScrollY minus currY, a distance of 100 reaches onScroll2
        // as a total of -100.
        scroller.forceFinished(true);
        //重置上一次滚动位置
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        setNextMessage(stopMessage);
        //通知开始滚动
        notifyScrollStart();
    }

    /**
     * 停止滚动
     */
    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    /**
     * 处理Touch事件
     * @param event
     * @return
     */
    public boolean handleTouch(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
        // The finger takes over: any running animation and pending polling are stopped, and the
        // starting Y is recorded.
        case MotionEvent.ACTION_DOWN: {
            lastTouchY = event.getY();
            scroller.forceFinished(true);
            cancelMessages();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // 手指移动时按移动距离滚动
            int distance = (int) (event.getY() - lastTouchY);
            if (distance != 0) {
                notifyScrollStart();
                listener.onScroll2(distance);
                lastTouchY = event.getY();
            }
            break;
        }
        }

        // Every event also goes to the gesture detector. An ACTION_UP that the detector does not
        // consume goes straight to the justify phase. A consumed one, such as a fling, is left to
        // the stop phase that onFling started.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    /**
     * The listener is notified before the justify messages are queued, so it can react before that
     * phase begins.
     */
    private void finishScrolling() {
        listener.onScrollFinishing();
        setNextMessage(justifyMessage);
    }

    /**
     * Repeated move events report onScrollStarted only once until notifyScrollEnd has run.
     */
    private void notifyScrollStart() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onScrollStarted();
        }
    }

    /**
     * Package-private, so code in the same package can end a scroll; it does nothing when no
     * scroll is under way.
     */
    void notifyScrollEnd() {
        if (isScrolling) {
            listener.onScrollEnded();
            isScrolling = false;
        }
    }
}
