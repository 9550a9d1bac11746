package com.mivorix.core.wheel.widget.views;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller for wheel view
 */
public class WheelScroller{
    /**
     * Scrolling listener interface
     */
    public interface ScrollListener {
        /**
         * Scrolling callback called when scrolling is performed.
         * @param delta the scrolling delta
         */
        void onScroll(int delta);
        
        /**
         * Starting callback called when scrolling is started
         */
        void onStart();
        
        /**
         * Finishing callback called before justifying
         */
        void onFinish();
        
        /**
         * Callback called after scrolling is finished
         */
        void onStop();
    }
    
    // Instance variables
    private static final int DEFAULT_DURATION = 400;
    private Context context;
    /**
     * The listener gets this scroller so that a fling can restart the animation and post the idle
     * message.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);
    private GestureDetector gestureDetector;
    private float lastTouchY;
    private boolean scrolling;

    Scroller scroller;
    int lastY;

    ScrollListener listener;
    
    // Messages
    static final int MSG_IDLE = 0;
    public final static int MSG_SCROLL_END = 1;

    Handler scrollHandler = new ScrollHandler(this);
    
    /**
     * Constructor
     * @param context the current context
     * @param listener the scrolling listener
     */
    public WheelScroller(Context context, final ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still and then moved still produces scroll and fling
        // events instead of ending in a long press.
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
        
        this.listener = listener;
        this.context = context;
    }
    
    /**
     * Set interpolator
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // Any running animation is ended before the scroller is replaced, because the handler
        // always reads whichever scroller is current.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }
    /**
     * Scroll the wheel
     * @param distance the scrolling distance
     * @param time the scrolling duration, 0 for the default one
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        // lastY must restart at 0 with the animation. ScrollHandler reports lastY minus curY, so
        // with distance 120 a first frame at curY 30 reports -30.
        lastY = 0;
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : DEFAULT_DURATION);
        // MSG_IDLE drives the frame loop, and when it ends it calls finishScroll.
        postMessage(MSG_IDLE);
        
        onScrollStart();
    }
    
    /**
     * Stops scrolling
     */
    public void stopScroll() {
        scroller.forceFinished(true);
    }
    
    /**
     * Handles Touch event 
     * @param event the motion event
     * @return always true
     */
    public boolean onTouchEvent(MotionEvent event) {
        
        switch (event.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            // A down event stops any fling or justify animation and drops pending frames, so the
            // wheel halts under the finger.
            scroller.forceFinished(true);
            cancelMessages();
            break;
            
        case MotionEvent.ACTION_MOVE:
            // perform scrolling
            int distanceY = (int) (event.getY() - lastTouchY);
            if (distanceY != 0) {
                onScrollStart();
                listener.onScroll(distanceY);
                lastTouchY = event.getY();
            }
            break;
        }
        // The detector sees every event. On an up event it returns true only when it handled a
        // fling, which then drives the finish itself; otherwise the wheel is justified here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;
    }
 
    /**
     * Posts a message
     * @param message the message.
     */
    void postMessage(int message) {
        // Only one message kind is ever in flight, so a new loop replaces the old one.
        cancelMessages();
        scrollHandler.sendEmptyMessage(message);
    }
    
    /**
     * Cancels messages
     */
    private void cancelMessages() {
        scrollHandler.removeMessages(MSG_IDLE);
        scrollHandler.removeMessages(MSG_SCROLL_END);
    }
    
    /**
     * Finishes scrolling
     */
    final void finishScroll() {
        listener.onFinish();
        // Posting after onFinish replaces any MSG_IDLE queued by a justify scroll. The justify
        // then runs under MSG_SCROLL_END and ends in onScrollStop, not in another finish.
        postMessage(MSG_SCROLL_END);
    }
    
    /**
     * Control when scrolling stop and start.
     */
    private void onScrollStart() {
        // The flag makes onStart and onStop fire once per scroll session, however many moves or
        // frames happen in between.
        if (!scrolling) {
            scrolling = true;
            listener.onStart();
        }
    }
    
    /**
     * Control when scrolling stop and start.
     */
    void onScrollStop() {
        if (scrolling) {
            listener.onStop();
            scrolling = false;
        }
    }
}
