/*
 * Lifecycle hook for the personal map state. On create it makes the overlay visible and starts a
 * new FavLayerController. On destroy it sets the overlay visible again and stops that controller.
 */
package com.baidu.baidumaps.mymap;

import com.baidu.mapframework.util.acd.Stateful;

public class MyMapStateController implements Stateful {

    private FavLayerController overlayController = null;

    @Override
	public void onStateCreate() {
	    MyMapControl.getInstance().setOverlayVisible(true);
		overlayController = new FavLayerController();
		overlayController.onStateCreate();
	}

	@Override
	public void onStateDestroy() {
	    MyMapControl.getInstance().setOverlayVisible(true);
	    if (overlayController != null) {
	        overlayController.onStateDestroy();
	    }
	}
}
