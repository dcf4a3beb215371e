package com.baidu.mapframework.app.fpstack;

/**
 * A page opened on behalf of a component; it keeps the id of that component.
 */
public class ComBasePage extends BasePage {
}
