/*
 * Builds a Card by reflection through its public Context constructor, passing the container
 * activity, and calls onCreate before returning it. Any failure is logged and gives null.
 */
package com.baidu.mapframework.scenefw;

import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import java.lang.reflect.Constructor;

public class CardFactory {

	public static Card createCard(Class<? extends Card> cardClz) {
		try {
			Constructor<? extends Card> constructor = cardClz.getConstructor(Context.class);
			if (constructor != null) {
				Card card = constructor.newInstance(TaskManagerFactory.getTaskManager().getContainerActivity());
				card.onCreate();
				return card;
			} else {
				RoutePreferenceManager.logMessage("createCard constructor not found");
			}
		} catch (Exception e) {
			// Catches reflection errors and exceptions thrown by the constructor or by onCreate
			// alike.
			RoutePreferenceManager.logException("createCard exception", e);
		}
		return null;
	}
}
