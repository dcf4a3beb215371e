package com.baidu.mapframework.app.mvc;

import java.util.Observable;

/**
 * Base of the controllers of the MVC pages: views observe a controller and are told when its data
 * changes.
 */
public class BaseController extends Observable {
}
