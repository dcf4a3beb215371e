package com.baidu.mapframework.scenefw;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one card per class, created on first request.
 */
public class CardPool {

    private static final Map<Class<? extends Card>, Card> CARDS = new HashMap<Class<? extends Card>, Card>();

    private CardPool() {
    }

    public static synchronized Card getCard(Class<? extends Card> cardClass) {
        Card card = CARDS.get(cardClass);
        if (card == null) {
            card = CardFactory.createCard(cardClass);
            if (card != null) {
                CARDS.put(cardClass, card);
            }
        }
        return card;
    }

    public static synchronized void clear() {
        CARDS.clear();
    }
}
