/*
 * WebView that sits inside a CustomScrollView, found by tag in the activity's content view, and
 * shares vertical drags with it. The outer view calls isContinueScroll to ask whether the web
 * content should take a touch. The answer depends on the outer scroll status, the outer offset
 * against topValue + btnHeight, the web view's own offset, a downward-drag detector and a flag
 * that arrives in StateEvent on the event bus. Attaching links the view to the scroll view and
 * registers for events; detaching unlinks it, unregisters and clears the cached scroll view.
 */
package com.baidu.baidumaps.base.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.event.page.web.scroll.state.model.StateEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.CustomScrollView;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Locale;

public class CustomWebView extends WebView implements CustomScrollView.OnContinueScrollStatus,
        BMEventBus.OnEvent {
    /**
     * init sets btnHeight to 50dp and topValue to the screen height minus 101dp. At density 2 on a
     * 1280px screen the threshold topValue + btnHeight is therefore 1078 + 100 = 1178px of outer
     * scroll.
     */
    protected int btnHeight = 0;
    protected int topValue;
    protected CustomScrollView scrollView;
    private Activity activity;
    protected GestureDetector gestureDetector;
    private OnScrollChangeListener scrollChangeListener;
    /**
     * Last state carried by a StateEvent; while it is false, a downward drag at the top of the web
     * content in TOP or NULL status goes to the outer view.
     */
    private boolean scrollEventFlag = false;// EventBus传入信息中的布尔标志

    /**
     * 监听滚动条的滚动事件并调用相应公开接口
     */
    public interface OnScrollChangeListener {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    public void setBtnHeight(int btnHeight) {
        this.btnHeight = btnHeight;
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        /**
         * 当webview中的内容下拉到头，webview本身不会继续向下滑动，
         * 由父控件接手相应滑动事件
         */
        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());

        btnHeight = ScreenUtils.dip2px(50, CustomWebView.this.getContext());

        topValue = ScreenUtils.getViewScreenHeight(CustomWebView.this.getContext())
                - ScreenUtils.dip2px(101, getContext());
        // Takes the task manager's container activity at construction; without an activity
        // getScrollView never finds the outer view.
        setActivity(TaskManagerFactory.getTaskManager().getContainerActivity());
    }

    public void setTopValue(int value) {
        topValue = value;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected CustomScrollView getScrollView() {
        if (activity != null) {
            final View v = activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            // The lookup runs only while nothing is cached, so the first scroll view found is
            // reused until onDetachedFromWindow clears it.
            if (v != null && scrollView == null) {
                scrollView = (CustomScrollView) v.findViewWithTag(CustomScrollView.TAG);
            }
        }
        return scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScrollView() == null) {
            return super.onTouchEvent(event);
        }
        // Relinking on every touch keeps the outer view pointed at this instance.
        scrollView.setInnerView(CustomWebView.this);
        scrollView.setContinueScrollListener(this);
        // Cancel events never reach WebView, yet the method still reports them as consumed.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            // Past the threshold, the touch y is moved up by the button height plus the status bar
            // height before WebView sees it.
            if (scrollView.getScrollY() >= topValue + btnHeight) {
                /**
                 * 本控件存在于滚动页面中，原生滚动控件的滚动值与该控件的书签按钮的实际位置存在偏移，
                 * 故对触屏事件做偏移量处理
                 */
                event.offsetLocation(0, (0 - btnHeight)
                        - ScreenUtils.getStatusBarHeightFullScreen(CustomWebView.this.getContext()));
            }
            // Exceptions thrown while WebView handles the event are discarded, and the event still
            // counts as consumed.
            try{
                super.onTouchEvent(event);
            }catch (Exception e){

            }
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(CustomWebView.this);
            scrollView.setContinueScrollListener(this);
        }
        /**
         * 注册EventBus，接收滚动状态事件
         */
        BMEventBus.getInstance().regist(this, StateEvent.class);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(null);
            scrollView.setContinueScrollListener(null);
        }
        BMEventBus.getInstance().unregist(this);
        scrollView = null;
        super.onDetachedFromWindow();
    }

    /**
     * 接收到EvenBus返回值的回调函数，消息体为空时不做处理
     */
    @Override
    public void onEvent(Object msg) {
        if (null != msg && msg instanceof StateEvent) {
            // Only the state field is read; other message types are ignored.
            scrollEventFlag = ((StateEvent) msg).state;
        }
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY为负表示手指向下滑动
            boolean flag = (distanceY < 0 ? true : false);
            // GestureDetector returns this result from onTouchEvent, so a detector call is true
            // only while the finger moves down (distanceY negative).
            return flag;
        }
    }
    /**
     * 该方法的返回值决定了该控件的触屏事件，是由自身内部处理还是交给上层的scrollview处理
     */
    @Override
    public boolean isContinueScroll(MotionEvent arg0) {
        boolean retValue = false;
        if (scrollView == null) {
            retValue = false;
        } else {
            // In TOP and NULL status, an inner offset of 0, a downward drag and a false flag send
            // the touch to the outer view. Otherwise the web content keeps the touch past the
            // threshold, and below it only for a downward drag.
            if (scrollView.getStatus() == PageScrollStatus.TOP
                    || scrollView.getStatus() == PageScrollStatus.NULL) {
                int top = this.getScrollY();
                // The detector is consulted only when the inner offset is 0, because && stops at
                // the first false term.
                if (top == 0 && gestureDetector.onTouchEvent(arg0) && !scrollEventFlag) {
                    retValue = false;
                } else {
                    retValue = scrollView.getScrollY() >= topValue
                            + btnHeight ? true : gestureDetector
                            .onTouchEvent(arg0);
                }

            } else if(scrollView.getStatus() == PageScrollStatus.MID){
                // In MID status the web content keeps the touch only past the threshold, and then
                // only when it is already scrolled or the drag is not downward; any other status
                // returns false.
                if (scrollView.getScrollY() >= topValue
                        + btnHeight) { // scrollview是否已经滑动到最顶部的判断标准
                    if (this.getScrollY() > 0) { // 该控件内部已有滚动
                        retValue = true;
                    } else if (!gestureDetector.onTouchEvent(arg0)) { // 未检测到下滑手势
                        retValue = true;
                    }
                }
            }else {
                retValue = false;
            }
        }
        return retValue;
    }

    /**
     * 拦截包含路径穿越的file协议URL
     * @param url
     */
    @Override
    public void loadUrl(String url) {
        // file URLs containing "../" (after decoding, any case) are dropped without loading anything.
        String checkUrl = Uri.decode(url).toLowerCase(Locale.US);
        if(checkUrl.startsWith("file:") && checkUrl.contains("../")){
            return;
        }else if(Build.VERSION.SDK_INT<18){
            getSettings().setSavePassword(false);// 取消保存密码的弹出框
        }
        super.loadUrl(url);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener){
        this.scrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the superclass handles the change.
        if(scrollChangeListener != null){
            scrollChangeListener.onScrolled(l,t,oldl,oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
