/*
 * Places a floating driving-tools button over the navigation activity's fragment container and
 * controls when it is shown, hidden and dragged. A single shared instance holds the inflated
 * layout, the button and the drag state. showForPageType re-inflates and wires the button when
 * needed, then always calls refreshForPage. refreshForPage turns the page type into visibility
 * through setToolsVisible, which also registers or clears the route cache callback. Touch handling
 * moves the button within screen bounds that are read on the first touch. onConfigurationChanged
 * re-anchors the button to the right edge when the orientation changes.
 */
package com.baidu.baidunavis.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.mapframework.common.config.CommonConfigManager;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.drivingtool.DrivingToolConfig;
import com.baidu.navisdk.util.drivingtool.RouteDataManager;
import com.baidu.navisdk.util.drivingtool.ToolVisibilityController;

public class DrivingToolsController {
    /**
     * Nothing in this class resets this, so after the first show only a route key change or a new
     * navigation activity re-inflates the layout.
     */
    public static boolean isShown = false;
    private Button toolButton = null;
    private RelativeLayout toolsLayout;
    private float touchDownX = 0.0F;
    private float touchDownY = 0.0F;
    private int layoutWidth = 0;
    private int layoutHeight = 0;
    private int displayWidth;
    private int displayHeight;
    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;
    /**
     * The screen size and edge inset are read on the first touch only, because nothing sets this
     * back to true.
     */
    private boolean needsInit = true;
    private static final float TOUCH_SLOP = 20.0F;
    private static final int EDGE_MARGIN_DP = 30;
    /**
     * 150 px is used until the first touch replaces it with EDGE_MARGIN_DP converted by dip2px.
     */
    private int edgeInset = 150;
    private boolean isDragging = false;
    private String lastRouteKey = null;
    /**
     * Sends route cache requests to NavControlManager. setToolsVisible registers it only while the
     * tools are visible and clears it otherwise.
     */
    private RouteDataManager.CacheCallback cacheCallback = new RouteDataManager.CacheCallback() {
        public void onCacheRequest(String cachePath, Handler handler, int msgId) {
            NavControlManager.getInstance().loadCache(cachePath, handler, msgId);
        }
    };
    /**
     * Page types that show the tools. Any other type hides them, for example type 4.
     */
    private static final int[] visiblePageTypes = new int[]{3, 2, 1};
    /**
     * Lets ToolVisibilityController show or hide the whole layout. It does nothing until both the
     * button and the layout exist.
     */
    ToolVisibilityController.VisibilityListener visibilityListener = new ToolVisibilityController.VisibilityListener() {
        public void onVisibilityChanged(boolean isVisible) {
            if (DrivingToolsController.this.toolButton != null && DrivingToolsController.this.toolsLayout != null) {
                if (isVisible) {
                    DrivingToolsController.this.toolsLayout.setVisibility(View.VISIBLE);
                } else {
                    DrivingToolsController.this.toolsLayout.setVisibility(View.GONE);
                }

            }
        }

        public int getCurrentCityId() {
            int cityID = NaviControlManager.getInstance().getCurrentCityId();
            return cityID;
        }
    };

    /**
     * The nested holder class creates the instance the first time getInstance touches it.
     */
    private static class InstanceHolder {
        private static final DrivingToolsController INSTANCE = new DrivingToolsController();

        private InstanceHolder() {
        }
    }

    public static DrivingToolsController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DrivingToolsController() {
    }

    // Returns true only when a previously seen key has changed; the first key is just remembered.
    private boolean isRouteChanged() {
        String currentObj = AppContextHolder.getInstance().getCurrentObject().toString();
        // An unchanged key, including the same route seen again, returns false and leaves the
        // stored key alone.
        if (currentObj != null && !currentObj.equals(this.lastRouteKey)) {
            if (this.lastRouteKey != null) {
                this.lastRouteKey = currentObj;
                return true;
            } else {
                this.lastRouteKey = currentObj;
                return false;
            }
        } else {
            return false;
        }
    }

    public void showForPageType(int type) {
        // The layout belongs to an older activity when its context is not the current navigation
        // activity, so it has to be rebuilt there.
        boolean otherActivity = this.toolsLayout != null
                && this.toolsLayout.getContext() != NaviActivityHolder.getInstance().getActivity();
        // Rebuilds only on the first show, after an activity change or after a route change, and
        // only when both feature switches are on. Otherwise it falls through to the visibility
        // refresh below.
        if ((!isShown || otherActivity || this.isRouteChanged()) && CommonConfigManager.getInstance().isFeatureEnabled() && DrivingToolConfig.isEnabled()) {
            isShown = true;

            // Detaches the previous layout first so that the old view does not stay in its parent
            // next to the new one.
            if (this.toolsLayout != null && this.toolsLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.toolsLayout.getParent()).removeView(this.toolsLayout);
            }

            try {
                // Inflates with no parent; the layout is attached to the fragment container just
                // below.
                this.toolsLayout = (RelativeLayout) NaviActivityHolder.getInstance().getActivity().getLayoutInflater()
                        .inflate(R.layout.carnavi_driving_tools, null);
                this.toolButton = (Button) this.toolsLayout.findViewById(R.id.drving_tool_btn);
            } catch (Exception e1) {
                this.toolsLayout = null;
            }

            ViewGroup viewGroup = (ViewGroup) NaviActivityHolder.getInstance().getActivity().findViewById(R.id.fragment_container);
            if (viewGroup != null) {
                viewGroup.addView(this.toolsLayout);
            }

            // Listeners are wired only when both the layout and the button were found.
            if (this.toolButton != null && this.toolsLayout != null) {
                this.toolsLayout.setVisibility(View.VISIBLE);
                ToolVisibilityController.getInstance().setVisibilityListener(this.visibilityListener);
                this.toolButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ToolVisibilityController.getInstance().openTools(NaviActivityHolder.getInstance().getActivity());
                        // Hides the button while the tools are open; the visibility listener can
                        // show it again.
                        DrivingToolsController.this.toolsLayout.setVisibility(View.GONE);
                    }
                });
                this.toolButton.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (DrivingToolsController.this.needsInit) {
                            DisplayMetrics displayMetrics = NaviActivityHolder.getInstance().getActivity().getResources().getDisplayMetrics();
                            DrivingToolsController.this.layoutWidth = displayMetrics.widthPixels;
                            DrivingToolsController.this.layoutHeight = displayMetrics.heightPixels;
                            DrivingToolsController.this.edgeInset = DimensionUtils.getInstance().dip2px(EDGE_MARGIN_DP);
                            DrivingToolsController.this.needsInit = false;
                        }

                        // Android action codes: 0 is down, 1 is up and 2 is move. A down resets
                        // the drag flag so that a plain tap still reaches the click listener.
                        switch (event.getAction()) {
                            case 0:
                                DrivingToolsController.this.touchDownX = event.getRawX();
                                DrivingToolsController.this.touchDownY = event.getRawY();
                                DrivingToolsController.this.isDragging = false;
                                break;
                            case 1:
                                // Swallow the release after a drag so it is not treated as a click.
                                if (DrivingToolsController.this.isDragging) {
                                    return true;
                                }
                                break;
                            case 2:
                                float distanceX = event.getRawX() - DrivingToolsController.this.touchDownX;
                                float distanceY = event.getRawY() - DrivingToolsController.this.touchDownY;
                                // A drag starts once the move exceeds the slop on either axis.
                                if (Math.abs(distanceX) <= TOUCH_SLOP && Math.abs(distanceY) <= TOUCH_SLOP) {
                                    // A move within the slop on both axes does not start a
                                    // drag.
                                    return false;
                                } else {
                                    DrivingToolsController.this.isDragging = true;
                                    DrivingToolsController.this.updatePosition(distanceX, distanceY, v);
                                    // Copies the current params and sets the margins to the
                                    // clamped bounds computed by updatePosition.
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DrivingToolsController.this.toolButton.getLayoutParams());
                                    lp.leftMargin = DrivingToolsController.this.boundLeft;
                                    lp.topMargin = DrivingToolsController.this.boundTop;
                                    DrivingToolsController.this.toolButton.setLayoutParams(lp);
                                    // The anchor is reset after each step, so each step moves by a
                                    // fresh delta. For example, with a down at (100,100) and a
                                    // move to (130,140), the button shifts by (30,40). The next
                                    // step must then pass 20 px on either axis from (130,140).
                                    DrivingToolsController.this.touchDownX = event.getRawX();
                                    DrivingToolsController.this.touchDownY = event.getRawY();
                                    if (DrivingToolsController.this.isDragging) {
                                        return true;
                                    }
                                }
                        }

                        return false;
                    }
                });
            }
        }
        this.refreshForPage(type);
    }

    // Moves the bounds by the drag distance and clamps them to the screen minus the edge inset.
    private void updatePosition(float distanceX, float distanceY, View v) {
        // Worked example with layoutWidth 1080, edgeInset 90, a button at left 900 and right 1050,
        // and distanceX 60. The raw bounds are left 960 and right 1110, so the right-edge check
        // clamps right to 990 and left to 840.
        this.boundLeft = (int) ((float) v.getLeft() + distanceX);
        this.boundTop = (int) ((float) v.getTop() + distanceY);
        this.boundRight = (int) ((float) v.getRight() + distanceX);
        this.boundBottom = (int) ((float) v.getBottom() + distanceY);
        if (this.boundLeft <= this.edgeInset) {
            this.boundLeft = this.edgeInset;
            this.boundRight = this.edgeInset + v.getWidth();
        }

        // The right and bottom checks run after the left and top checks, so they win whenever the
        // button cannot fit between both insets.
        if (this.boundRight >= this.layoutWidth - this.edgeInset) {
            this.boundRight = this.layoutWidth - this.edgeInset;
            this.boundLeft = this.layoutWidth - this.edgeInset - v.getWidth();
        }

        if (this.boundTop <= this.edgeInset) {
            this.boundTop = this.edgeInset;
            this.boundBottom = this.edgeInset + v.getHeight();
        }

        if (this.boundBottom >= this.layoutHeight - this.edgeInset) {
            this.boundBottom = this.layoutHeight - this.edgeInset;
            this.boundTop = this.layoutHeight - this.edgeInset - v.getHeight();
        }

    }

    public void setToolsVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        if (this.toolsLayout != null) {
            this.toolsLayout.setVisibility(visibility);
        }

        // Cache requests are forwarded only while the tools are visible. Hiding the tools passes
        // null.
        RouteDataManager.getInstance().setCacheCallback(isVisible ? this.cacheCallback : null);
    }

    private void setVisibleForPage(int navPageType) {
        boolean canShow = false;

        // The loop does not break; a single match is enough to make canShow true.
        for (int type : visiblePageTypes) {
            if (type == navPageType) {
                canShow = true;
            }
        }

        this.setToolsVisible(canShow);
    }

    public void refreshForPage(int type) {
        // When either feature switch is off, the current visibility and cache callback are left as
        // they are.
        if (!CommonConfigManager.getInstance().isFeatureEnabled() || !DrivingToolConfig.isEnabled()) {
            return;
        }

        this.setVisibleForPage(type);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.toolButton != null && this.toolsLayout != null) {
            // Starts from the size recorded at the first touch or by the previous configuration
            // change.
            this.displayWidth = this.layoutWidth;
            this.displayHeight = this.layoutHeight;
            // A height of 0 means no touch has set the size yet, so the default display's size is
            // read instead.
            if (this.layoutHeight == 0) {
                WindowManager wMng = (WindowManager) NaviActivityHolder.getInstance().getActivity().getSystemService("window");
                if (wMng != null) {
                    this.displayWidth = wMng.getDefaultDisplay().getWidth();
                    this.displayHeight = wMng.getDefaultDisplay().getHeight();
                }
            }

            NaviLogger.log("moveding", "dis is " + this.displayWidth + "," + this.displayHeight);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.toolButton.getLayoutParams());
            // Configuration orientation 1 is portrait and 2 is landscape. Taking min and max puts
            // the short side in the right dimension whichever way the display reported it. Any
            // other value leaves the button where it is.
            switch (newConfig.orientation) {
                case 1:
                    this.layoutWidth = Math.min(this.displayWidth, this.displayHeight);
                    this.layoutHeight = Math.max(this.displayWidth, this.displayHeight);
                    // Places the button 8 dp in from the right edge of the new width.
                    lp.leftMargin = this.layoutWidth - DimensionUtils.getInstance().dip2px(8) - this.toolButton.getWidth();
                    // Integer division comes first. With a height of 2340, 2340/5 is 468, so the
                    // top margin is 1404.
                    lp.topMargin = this.layoutHeight / 5 * 3;
                    this.toolButton.setLayoutParams(lp);
                    break;
                case 2:
                    this.layoutWidth = Math.max(this.displayWidth, this.displayHeight);
                    this.layoutHeight = Math.min(this.displayWidth, this.displayHeight);
                    lp.leftMargin = this.layoutWidth - DimensionUtils.getInstance().dip2px(8) - this.toolButton.getWidth();
                    // In landscape the top margin is half the short side. For example, a height of
                    // 1080 gives 540.
                    lp.topMargin = this.layoutHeight / 2;
                    this.toolButton.setLayoutParams(lp);
            }
        }

    }

    private String getSimpleClassName() {
        String s = "Crash";

        try {
            String name = this.getClass().getName();
            // With no dot in the name, lastIndexOf returns -1 and the whole name is kept. "Crash"
            // is returned only if an exception is thrown.
            int nameIndex = name.lastIndexOf(".");
            s = name.substring(nameIndex + 1);
        } catch (Throwable e1) {
        }

        return s;
    }

    public void onRouteData(Object args) {
        try {
            // Any exception, including a failed cast when args is not a String, is swallowed, and
            // then nothing is opened.
            String url = (String) args;
            this.openUrl(AppContextHolder.getInstance().getContext(), url, "", "", "");
        } catch (Exception e1) {
        }

    }

    public void openUrl(Context context, String linkUrl, String imgUrl, String title, String desc) {
    }
}
