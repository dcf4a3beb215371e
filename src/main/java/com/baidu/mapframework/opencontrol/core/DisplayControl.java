/*
 * Declares the commands an outside controller can send to the result or route page on screen,
 * covering list and display index, follow mode, route preference, search mode, navigation exit and
 * resume, and a set of text getters that return page text. Every method declares ControlException,
 * so a call may fail on any page that cannot carry it out, and the UnsupportedControlException
 * subclass marks a command the current state does not offer.
 */
package com.baidu.mapframework.opencontrol.core;

import com.baidu.mapframework.opencontrol.unsupported.ControlException;

/**
 * Result/route display commands of the page on screen.
 */
public interface DisplayControl {

    void setIndex(int index) throws ControlException;

    void setDisplayIndex(int index) throws ControlException;

    void setEnabled(boolean enabled) throws ControlException;

    void start() throws ControlException;

    void clear() throws ControlException;

    void setFollow(boolean isFollow) throws ControlException;

    void setPreference(int prefer) throws ControlException;

    void resetPreference() throws ControlException;

    void setSearchMode(int mode) throws ControlException;

    String getInfo() throws ControlException;

    String getName() throws ControlException;

    String getText() throws ControlException;

    String getStatusText() throws ControlException;

    String getLabel() throws ControlException;

    String getTitle() throws ControlException;

    void exitNav() throws ControlException;

    void resumeNavi() throws ControlException;

    String getNextTurnDistance() throws ControlException;
}
